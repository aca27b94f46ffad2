/*
 * Opens the video player at the tapped grid position. It passes the loaded video list, the
 * profile's user and the current page value, which after each load is the next page to request.
 */
package app.main;

import app.ui.adapter.TiktokGridAdapter;

import biz.fenrorel.xiaozhu.ui.activity.TikTokActivity;

/**
 * 作品列表点击事件
 */
public class VideoItemClickListener implements TiktokGridAdapter.OnGridItemClickListener {
    public final UserProfileFragment fragment;

    public VideoItemClickListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int pos) {
        TikTokActivity.launchFromList(fragment.activity,
                UserProfileFragment.getVideos(fragment), pos,
                UserProfileFragment.getPage(fragment), UserProfileFragment.getUserInfo(fragment));
    }
}
