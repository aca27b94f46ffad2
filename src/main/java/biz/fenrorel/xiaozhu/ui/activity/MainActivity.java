/*
 * Main screen with three bottom tabs, each backed by one fragment kept in the FragmentManager
 * under the tag index=0, index=1 or index=2. showTab moves the selection indicator and toggles the
 * map container. It then adds the chosen tab's fragment the first time, or shows it later, and
 * hides the other two. The screen also keeps an unread badge fed by sticky EventBus events, and a
 * one-shot AMap location client started from onResume when location permission is held. An update
 * dialog is shown from onResume whenever ConfigSettings holds both an update message and a URL.
 */
package biz.fenrorel.xiaozhu.ui.activity;

import org.greenrobot.eventbus.Subscribe;

import app.tiktok.ui.TikTokFeedFragment;

import app.main.ConversationFragment;
import app.main.UserProfileFragment;

import app.account.AccountManager;
import app.account.DeviceInfo;

import app.prefs.ConfigSettings;

import util.StatusBarUtils;

import app.dialog.ConfirmDialog;

import com.yanzhenjie.permission.AndPermission;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import com.yanzhenjie.permission.runtime.Permission;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.baseui.activity.BaseActivity;
import biz.fenrorel.xiaozhu.event.MessageUnreadEvent;

import com.amap.api.location.AMapLocationClientOption;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import fragment.base.BaseFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import androidx.fragment.app.FragmentTransaction;

import listener.MapLocationCallback;
import listener.TabClickListener;
import listener.PermissionDeniedListener;
import listener.PermissionGrantedListener;
import listener.PermissionRationaleListener;
import listener.UpdateDialogListener;

/**
 * 主屏
 */
public class MainActivity extends BaseActivity {

    /**
     * A tab index is also the position in the arrays of updateTabSelection and the suffix of the
     * fragment tag: 0 is TikTokFeedFragment, 1 is ConversationFragment and 2 is
     * UserProfileFragment.
     */
    public static final int TAB_INDEX_0 = 0;
    public static final int TAB_INDEX_1 = 1;
    public static final int TAB_INDEX_2 = 2;

    public static final int DEFAULT_TAB_INDEX = 1;
    /**
     * The tab that onCreate opens first.
     */
    public int defaultTab = TAB_INDEX_0;

    public int currentTab = defaultTab;
    public long unreadCount = 0;

    public View badgeView;

    public Fragment tabFragmentOne, tabFragmentTwo;

    /**
     * Built on the first onResume that finds an update pending and reused after that, so its
     * listener keeps the ConfigSettings instance from that first build.
     */
    public ConfirmDialog updateDialog;
    public AMapLocationClient locationClient = null;
    public AMapLocationListener locationListener = new MapLocationCallback(this);
    public View.OnClickListener clickListener = new TabClickListener(this);
    public View mapContainer;

    // Accessor used by the callbacks in the listener package
    public static void showTab(MainActivity activity, int tabIndex) {
        activity.showTab(tabIndex);
    }

    /**
     * The client is built on the application context. With once-location set, each startLocation
     * call from onResume asks for a single fix, delivered to locationListener.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(this.getApplication());
        locationClient.setLocationListener(locationListener);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
    }

    private void initView() {
        mapContainer = findViewById(R.id.mapContainer);
        findViewById(R.id.tabItem_one).setOnClickListener(clickListener);
        findViewById(R.id.tabItem_three).setOnClickListener(clickListener);
        findViewById(R.id.tabItem_two).setOnClickListener(clickListener);
        badgeView = findViewById(R.id.badgeView);
    }

    /**
     * Guards a call made before initView has set badgeView. INVISIBLE rather than GONE keeps the
     * badge's layout space when the count is zero or below.
     */
    private void updateBadge() {
        if (badgeView != null) {
            badgeView.setVisibility(unreadCount > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Asks only when the current account differs from the stored one, and records the current
     * account through setLocationPermission before asking. When the two are equal, nothing
     * happens, and that resume starts no location.
     */
    private void requestLocationPermission() {
        DeviceInfo deviceInfo = AccountManager.getDeviceInfo();
        String currentAccount = deviceInfo.getCurrentAccount();
        if (!TextUtils.equals(currentAccount, deviceInfo.getStoredAccount())) {
            ConfigSettings.getInstance().setLocationPermission(currentAccount);
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.LOCATION)
                    .rationale(new PermissionRationaleListener(this))
                    .onGranted(new PermissionGrantedListener(this))
                    .onDenied(new PermissionDeniedListener(this))
                    .start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setTransparent(this, (View) null);
        setContentView(R.layout.act_main);
        initView();
        // showTab needs the tab views that initView looks up, so initView runs first.
        showTab(defaultTab);
        updateBadge();
        // Created here so that onResume, which always runs after onCreate, finds locationClient
        // non-null.
        initLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the client created in initLocation.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where the badge view may be changed.
     * Sticky, so a count posted before this screen registered still reaches it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageUnreadEvent event) {
        unreadCount = event.getUnReadCount();
        updateBadge();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Any new Intent delivered to this running activity switches to tab 0. The Intent's
        // contents are not read.
        showTab(TAB_INDEX_0);
    }

    @Override
    public void onResume() {
        super.onResume();

        // With permission, locationClient, set in onCreate, is asked for one fix on every resume.
        if (AndPermission.hasPermissions(this, Permission.Group.LOCATION)) {
            locationClient.startLocation();
        } else {
            requestLocationPermission();
        }

        // A dialog still showing from an earlier resume is left alone, so returning to the screen
        // does not show the same dialog fragment a second time.
        if (updateDialog != null && updateDialog.getDialog() != null && updateDialog.getDialog().isShowing()) {
            return;
        } else {
            ConfigSettings settings = ConfigSettings.getInstance();
            // The update is offered only when both the message and the URL are non-empty. The
            // dialog is built once and only shown again later, so its message is the one read at
            // the first build.
            if (!(TextUtils.isEmpty(settings.getVersionUpdateMsg()) || TextUtils.isEmpty(settings.getVersionUpdateUrl()))) {
                if (updateDialog == null) {
                    updateDialog = new ConfirmDialog();
                    updateDialog.setMessage(settings.getVersionUpdateMsg());
                    updateDialog.setConfirmText("确定升级");
                    updateDialog.setConfirmListener(new UpdateDialogListener(this, settings));
                }
                updateDialog.show(getSupportFragmentManager(), "mUpdateDialog_MainAcitivity");
            }
        }
    }

    /**
     * Position i in both arrays belongs to the same tab, and the indicator is looked up inside its
     * tab item. Index 1 hides mapContainer and selects tabIndicator_two, while index 0 or 2 shows
     * the map container. An index outside 0 to 2 selects no indicator.
     */
    private void updateTabSelection(int index) {
        int tabViewIds[] = {R.id.tabItem_one, R.id.tabItem_two, R.id.tabItem_three};
        int tabIndicatorIds[] = {R.id.tabIndicator_one, R.id.tabIndicator_two, R.id.tabIndicator_three};

        if (index == TAB_INDEX_1) {
            mapContainer.setVisibility(View.GONE);
        } else {
            mapContainer.setVisibility(View.VISIBLE);
        }


        for (int i = 0; i < tabViewIds.length; i++) {
            View tabItem = findViewById(tabViewIds[i]);
            View indicatorView = tabItem.findViewById(tabIndicatorIds[i]);
            if (index == i) {
                indicatorView.setSelected(true);
            } else {
                indicatorView.setSelected(false);
            }
        }
    }

    /**
     * Example from a fresh activity: showTab(0) finds no tagged fragments, builds
     * TikTokFeedFragment and adds it as index=0. A later showTab(2) finds index=0, builds
     * UserProfileFragment, adds it as index=2 and hides index=0. Returning to 0 then shows the
     * existing index=0 fragment instead of building a new one.
     */
    private void showTab(int tabIndex) {
        this.currentTab = tabIndex;
        updateTabSelection(tabIndex);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        ArrayList<BaseFragment> fragmentArrayList = new ArrayList<>();

        String currentTag = "";
        BaseFragment fragmentZero = (BaseFragment) manager.findFragmentByTag("index=" + TAB_INDEX_0);
        BaseFragment fragmentOne = (BaseFragment) manager.findFragmentByTag("index=" + TAB_INDEX_1);
        BaseFragment fragmentTwo = (BaseFragment) manager.findFragmentByTag("index=" + TAB_INDEX_2);
        BaseFragment currentFragment = null;
        switch (tabIndex) {
            case TAB_INDEX_0:
                currentFragment = fragmentZero;
                if (currentFragment == null) {
                    currentFragment = TikTokFeedFragment.newInstance();
                }
                currentTag = "index=" + TAB_INDEX_0;
                fragmentArrayList.add(fragmentOne);
                fragmentArrayList.add(fragmentTwo);
                break;
            case TAB_INDEX_1:
                currentFragment = fragmentOne;
                if (currentFragment == null) {
                    currentFragment = ConversationFragment.newInstance();
                }
                currentTag = "index=" + TAB_INDEX_1;
                fragmentArrayList.add(fragmentZero);
                fragmentArrayList.add(fragmentTwo);
                break;
            case TAB_INDEX_2:

                currentFragment = fragmentTwo;
                if (currentFragment == null) {
                    currentFragment = UserProfileFragment.newInstance();
                }
                currentTag = "index=" + TAB_INDEX_2;
                fragmentArrayList.add(fragmentZero);
                fragmentArrayList.add(fragmentOne);
                break;
            default:
                // An index outside 0 to 2 returns here without adding, showing or hiding any
                // fragment.
                return;

        }

        // add the fragment the first time, otherwise show it; the others are hidden
        if (manager.findFragmentByTag(currentTag) == null) {
            transaction.add(R.id.viewPager, currentFragment, currentTag);
        } else {
            transaction.show(currentFragment);
        }
        // Null entries are tabs not opened yet, so they are skipped.
        for (BaseFragment fragment : fragmentArrayList) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }


        transaction.commit();
    }

    @Override
    public boolean needsEventBus() {
        // Returns true, so this screen is registered on EventBus for the unread count.
        return true;
    }

}
