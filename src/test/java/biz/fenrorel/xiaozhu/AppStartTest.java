package biz.fenrorel.xiaozhu;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.account.AccountManager;

import biz.fenrorel.xiaozhu.dto.UserInfo;
import biz.fenrorel.xiaozhu.dto.UserInfoDTO;
import biz.fenrorel.xiaozhu.ui.activity.MainActivity;
import biz.fenrorel.xiaozhu.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsThroughSplashToTheThreeTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationMaster);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                ((ApplicationMaster) RuntimeEnvironment.getApplication()).storagePermissions);

        // first run: the agreement dialog; agreeing with the permissions held opens the main screen
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        clickText(dialog.getWindow().getDecorView(), "同意");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        UserInfo user = new UserInfo();
        user.setId("1001");
        user.setNick("小红");
        user.setAvatar_url("http://127.0.0.1/a.png");
        UserInfoDTO login = new UserInfoDTO();
        login.setInfo(user);
        AccountManager.getInstance().saveLogin(login);
        app.prefs.ConfigSettings.getInstance().setLocationPermission("1001"); // asked before: no location prompt

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int[] tabs = {R.id.tabItem_one, R.id.tabItem_two, R.id.tabItem_three};
        for (int i : new int[]{1, 2, 0}) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; j < 3; j++) {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag("index=" + j);
                if (j == i) assertTrue(f != null && f.isVisible());
                else assertTrue(f == null || f.isHidden());
            }
        }
    }

    private static void clickText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
