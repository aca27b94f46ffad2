/*
 * Handles taps on a row of the reply list, first checking the reply's author against the signed-in
 * user id.
 */
package app.tiktok.ui;

import android.text.TextUtils;

import app.account.AccountManager;
import app.ui.adapter.ReplyAdapter;
import biz.fenrorel.xiaozhu.dto.reply.ReplyItem;
import biz.fenrorel.xiaozhu.ui.activity.UserDetailActivity;
import app.toast.ToastHelper;

public class ReplyActionListener implements ReplyAdapter.OnReplyActionListener {
    public final ReplyDialogFragment dialog;

    public ReplyActionListener(ReplyDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAvatarClick(ReplyItem reply) {
        // Tapping your own avatar does nothing; any other author opens their user page.
        if(TextUtils.equals(AccountManager.getInstance().getUserId(),reply.getUser_id())){
            return;
        }
        UserDetailActivity.launchFromActivity(dialog.getActivity(),reply.getUser_info());
    }

    @Override
    public void onReplyClick(ReplyItem reply) {

        // Replying to your own reply is refused with a toast; otherwise the input dialog opens
        // aimed at this reply.
        if(TextUtils.equals(AccountManager.getInstance().getUserId(),reply.getUser_id())){
            ToastHelper.show("不能给自己回复!");
            return;
        }

        ReplyDialogFragment.showReplyDialog(dialog,reply);
    }
}
