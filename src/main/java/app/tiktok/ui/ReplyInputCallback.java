/*
 * Receives text from the input dialog and passes it, with the sheet's video and the author of the
 * reply being answered, to the sheet's submit listener.
 */
package app.tiktok.ui;

import biz.fenrorel.xiaozhu.dto.UserInfo;
import biz.fenrorel.xiaozhu.dto.reply.ReplyItem;
import dialog.InputDialog;

public class ReplyInputCallback implements InputDialog.InputCallback {

    public final ReplyDialogFragment dialog;
    public final ReplyItem reply;

    public ReplyInputCallback(ReplyDialogFragment dialog, ReplyItem reply) {
        this.dialog = dialog;
        this.reply = reply;
    }

    @Override
    public void onSubmit(String content) {
        // Without a listener the text is dropped; with one, a ReplyDialogCallback is attached so
        // that success closes the input and reloads the list.
        if (ReplyDialogFragment.getListener(dialog) != null) {
            UserInfo userInfo = null;
            if(reply != null && reply.getUser_info() != null){
                userInfo = reply.getUser_info();
            }
            ReplyDialogFragment.getListener(dialog).submit(content, ReplyDialogFragment.getTiktok(dialog), userInfo, new ReplyDialogCallback(this));
        }
    }

    @Override
    public void dismiss() {

    }
}
