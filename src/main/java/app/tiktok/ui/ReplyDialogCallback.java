/*
 * Runs after a comment or reply has been accepted: it closes the input dialog when one exists and
 * reloads the reply list from page one, so the new entry appears.
 */
package app.tiktok.ui;

public class ReplyDialogCallback implements ReplyDialogFragment.ReplySuccessCallback {
    public final ReplyInputCallback callbackOwner;

    public ReplyDialogCallback(ReplyInputCallback callbackOwner) {
        this.callbackOwner = callbackOwner;
    }

    @Override
    public void onSuccess() {
        if (ReplyDialogFragment.getInputDialog(callbackOwner.dialog) != null) {
            ReplyDialogFragment.getInputDialog(callbackOwner.dialog).dismiss();
        }
        ReplyDialogFragment.refreshReplies(callbackOwner.dialog);
    }
}
