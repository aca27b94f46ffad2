/*
 * Opens ThirdPushPopupActivity with an "extraMap" of target and id, as a push notice tap would. It
 * checks which screen the popup starts before finishing itself: the user profile, the video
 * player, or the splash screen for any other target. It also waits for the push device id obtained
 * at start-up to appear in the stub server's state. The server and waitFor come from ImTestBase.
 */
package biz.fenrorel.xiaozhu.ui.activity;

import android.content.Intent;

import app.main.ImTestBase;

import biz.fenrorel.xiaozhu.dto.UserInfo;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.HashMap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThirdPushPopupActivityTest extends ImTestBase {

    /**
     * Builds the popup with the given extras and requires it to finish at once. It returns the
     * intent it started, and that call consumes the intent from the shadow's queue.
     */
    static Intent open(String target, String id) {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("target", target);
        extras.put("id", id);
        ThirdPushPopupActivity popup = Robolectric.buildActivity(ThirdPushPopupActivity.class, new Intent().putExtra("extraMap", extras)).setup().get();
        assertTrue(popup.isFinishing());
        return shadowOf(popup).getNextStartedActivity();
    }

    @Test
    public void noticeTapOpensUserVideoOrSplashAndTheDeviceIdReachesTheServer() throws Exception {
        Intent user = open("user", "10002");
        assertEquals(UserDetailActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("10002", ((UserInfo) user.getParcelableExtra("userInfo")).getId());
        Intent video = open("video", "20001");
        assertEquals(TikTokActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("20001", video.getStringExtra("videoId"));
        // A target other than user or video falls back to the splash screen.
        assertEquals(SplashActivity.class.getName(), open("other", "1").getComponent().getClassName());

        // the device id registered at start-up is sent to the server
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        waitFor(() -> server.state().pushDevices.contains(deviceId));
        // Whatever way waitFor ends, this assertion fails the test if the device id never reached
        // the server.
        assertTrue(server.state().pushDevices.contains(deviceId));
    }
}
