/*
 * Routes clicks from the reply sheet to it: tv_comment opens the input dialog with no reply
 * target, close_dialog_btn hides the sheet, and any other id is ignored.
 */
package app.tiktok.ui;

import android.view.View;

import biz.fenrorel.xiaozhu.R;

public class CommentClickListener implements View.OnClickListener {
    public final ReplyDialogFragment dialog;

    public CommentClickListener(ReplyDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_comment:
                ReplyDialogFragment.onCommentButton(dialog);
                break;
            case R.id.close_dialog_btn:
                dialog.hide();
                break;
        }
    }
}
