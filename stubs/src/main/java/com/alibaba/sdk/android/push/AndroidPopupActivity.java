// Stand-in for Aliyun push's AndroidPopupActivity: the activity a tapped vendor-channel notification opens.
// The opening intent carries the notification as extras "title", "summary" and "extraMap" (a Serializable
// Map<String, String>); onCreate hands them to onSysNoticeOpened (an absent map comes as an empty one).
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {
    public static final String KEY_TITLE = "title";
    public static final String KEY_SUMMARY = "summary";
    public static final String KEY_EXTRA_MAP = "extraMap";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Map<String, String> extraMap = new HashMap<>();
        Serializable extras = intent.getSerializableExtra(KEY_EXTRA_MAP);
        if (extras instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) extras).entrySet()) {
                extraMap.put(String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        onSysNoticeOpened(intent.getStringExtra(KEY_TITLE), intent.getStringExtra(KEY_SUMMARY), extraMap);
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
