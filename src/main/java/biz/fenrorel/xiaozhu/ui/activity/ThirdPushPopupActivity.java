/*
 * Opens the app from a tapped system notification delivered through the push SDK's popup activity.
 * The extras map is turned into JSON and parsed as a PushMessage, which is handed to
 * PushMessageHandler. If nothing handles it, the splash screen opens instead, and the activity
 * always closes afterward.
 */
package biz.fenrorel.xiaozhu.ui.activity;

import json.JsonConverter;

import android.os.Bundle;
import android.util.Log;

import app.common.PushMessageHandler;

import biz.fenrorel.xiaozhu.dto.base.PushMessage;

import com.alibaba.sdk.android.push.AndroidPopupActivity;

import java.util.Map;

public class ThirdPushPopupActivity extends AndroidPopupActivity {

    public final String TAG = "ThirdPushPopupActivity";
    public JsonConverter pushMessageParser = new JsonConverter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
        Log.d(TAG, "Receive ThirdPush notification, title: " + title + ", content: " + summary + ", extraMap: " + extraMap);
        boolean hasHandled = false;
        try {
            //noinspection ConstantConditions
            PushMessage message = pushMessageParser.fromJson(pushMessageParser.toJsonString(extraMap), PushMessage.class);
            if (message != null) {
                hasHandled = PushMessageHandler.handlePush(this, message);
            }
        } catch (Exception ignore) {
        }
        if (!hasHandled) {
            PushMessageHandler.openSplash(this);
        }
        // Runs on every path, so this popup activity never stays on screen.
        finish();
    }

}
