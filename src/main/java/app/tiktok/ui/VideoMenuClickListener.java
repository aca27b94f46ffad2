/*
 * Handles the buttons of a video's more menu in the feed; each acts on the video returned by
 * getDialogBean. Most actions end by cancelling the menu dialog, but a missing video or a failed
 * login check returns before that. Download, delete and share are reported to the server through
 * callUpdateInteraction with the current page holder.
 */
package app.tiktok.ui;

import android.view.View;

import app.common.LoginGuard;
import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.ui.activity.CommActivity;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessage;
import json.JsonConverter;

public class VideoMenuClickListener implements View.OnClickListener {
    public final TikTokFeedFragment fragment;

    public VideoMenuClickListener(TikTokFeedFragment tikTokFeedFragment) {
        this.fragment = tikTokFeedFragment;
    }

    @Override
    public void onClick(View v) {
        // Without a video there is nothing to act on, so the click is ignored and the menu stays
        // open.
        if (TikTokFeedFragment.getDialogBean(fragment) == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.action_download:
                // Download converts the video from its download URL using the author's short id,
                // then records a "down" interaction.
                TikTokFeedFragment.callConvertVideo(fragment, TikTokFeedFragment.getDialogBean(fragment).getDownload_url(), TikTokFeedFragment.getDialogBean(fragment).getUser_info().getShort_id());
                TikTokFeedFragment.callUpdateInteraction(fragment, "down", TikTokFeedFragment.getDialogBean(fragment), TikTokFeedFragment.getCurrentHolder(fragment));
                break;
            case R.id.del_btn:
                TikTokFeedFragment.callUpdateInteraction(fragment, "del", TikTokFeedFragment.getDialogBean(fragment), TikTokFeedFragment.getCurrentHolder(fragment));
                break;
            case R.id.share_btn:
                if (LoginGuard.guardLogin(fragment.activity)) {
                    return;
                }
                // The share payload holds the video's id, small cover, play URL and size,
                // serialized to JSON and passed to the friend picker.
                CustomMessage customMessage = new CustomMessage();
                customMessage.data_type = "video";
                customMessage.video_id = TikTokFeedFragment.getDialogBean(fragment).getId();
                customMessage.cover_url = TikTokFeedFragment.getDialogBean(fragment).getCover_small_url();
                customMessage.video_url = TikTokFeedFragment.getDialogBean(fragment).getPlay_url();
                customMessage.width = TikTokFeedFragment.getDialogBean(fragment).getWidth();
                customMessage.height = TikTokFeedFragment.getDialogBean(fragment).getHeight();
                CommActivity.startChatFriendList(fragment.activity, new JsonConverter().toJson(customMessage));
                TikTokFeedFragment.callUpdateInteraction(fragment, "share", TikTokFeedFragment.getDialogBean(fragment), TikTokFeedFragment.getCurrentHolder(fragment));
                break;
            case R.id.action_report:
                // Reporting needs a login and opens the report screen with the video type and the
                // video's id.
                if (LoginGuard.guardLogin(fragment.activity)) {
                    return;
                }
                CommActivity.startReport(fragment.activity,ReportFragment.TYPE_VIDEO, TikTokFeedFragment.getDialogBean(fragment).getId());
                break;
            case R.id.action_check:
                TikTokFeedFragment.callShowPrivacyPicker(fragment, TikTokFeedFragment.getDialogBean(fragment));
                break;
            case R.id.action_manage:
                TikTokFeedFragment.callShowActionMenu(fragment, TikTokFeedFragment.getDialogBean(fragment));
                break;
        }

        // Reached after every handled or unknown id, but not after the early returns above.
        if (TikTokFeedFragment.getMoreDialog(fragment) != null) {
            TikTokFeedFragment.getMoreDialog(fragment).cancel();
        }
    }
}
