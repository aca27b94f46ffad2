/*
 * Switches the main screen's bottom tabs by view id. The first tab always opens, while the second
 * and third open only when LoginGuard.guardLogin returns false. Clicks on any other id do nothing.
 */
package listener;

import android.view.View;

import app.common.LoginGuard;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.ui.activity.MainActivity;

/**
 * 底部标签点击：首页人人可看，消息和我的需要登录
 */
public class TabClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public TabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tabItem_one) {
            // There's no login check here, so a guest can always get back to the first tab.
            MainActivity.showTab(activity, MainActivity.TAB_INDEX_0);
        } else if (id == R.id.tabItem_two) {
            // The message list needs the IM login and the my page needs the user: guests go to
            // login (or to the profile form) and stay on the current tab.
            if (!LoginGuard.guardLogin(activity)) {
                MainActivity.showTab(activity, MainActivity.TAB_INDEX_1);
            }
        } else if (id == R.id.tabItem_three) {
            // This is the same guard as the second tab: a true result leaves the tab unchanged.
            if (!LoginGuard.guardLogin(activity)) {
                MainActivity.showTab(activity, MainActivity.TAB_INDEX_2);
            }
        }
    }
}
