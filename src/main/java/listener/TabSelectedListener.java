/*
 * Keeps LoginActivity's current tab in step with the tab layout: selecting a tab stores its text
 * as currentTab and asks the activity to update its login panels.
 */
package listener;

import com.google.android.material.tabs.TabLayout;

import biz.fenrorel.xiaozhu.ui.activity.LoginActivity;

/**
 * 切换免密登录 / 密码登录
 */
public class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final LoginActivity activity;

    public TabSelectedListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab text is the key: it equals TAB_TITLE_FIRST or TAB_TITLE_SECOND.
        activity.currentTab = String.valueOf(tab.getText());
        LoginActivity.updateLoginPanels(activity);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
