/*
 * Opens the video player on a tapped grid cell, passing the whole loaded video list, the tapped
 * position, the current page counter and the profile's user.
 */
package app.profile;

import app.ui.adapter.TiktokGridAdapter;

import biz.fenrorel.xiaozhu.ui.activity.TikTokActivity;

/**
 * Callback for TiktokGridAdapter actions
 */
public class TikTokItemListener implements TiktokGridAdapter.OnGridItemClickListener {
    public final UserDetailFragment fragment;

    public TikTokItemListener(UserDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        TikTokActivity.launchFromList(fragment.activity, UserDetailFragment.getVideos(fragment),position,UserDetailFragment.getPage(fragment), UserDetailFragment.getUserInfo(fragment));
    }
}
