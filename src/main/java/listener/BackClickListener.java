/*
 * Click handler for the play screen's back view; it calls the activity's onBackPressed, so both
 * ways out behave the same.
 */
package listener;

import android.view.View;

import biz.fenrorel.xiaozhu.ui.activity.TikTokActivity;

/**
 * 播放页左上角返回，与系统返回键相同
 */
public class BackClickListener implements View.OnClickListener {
    public final TikTokActivity activity;

    public BackClickListener(TikTokActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
