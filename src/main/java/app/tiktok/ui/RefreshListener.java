/*
 * Connects the reply list's pull-to-refresh and load-more gestures to the reply sheet: refresh
 * restarts at page one, while load-more asks for the page currently stored.
 */
package app.tiktok.ui;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class RefreshListener implements XRecyclerView.LoadingListener {
    public final ReplyDialogFragment dialog;

    public RefreshListener(ReplyDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRefresh() {
        ReplyDialogFragment.refreshReplies(dialog);
    }

    @Override
    public void onLoadMore() {
        ReplyDialogFragment.loadMore(dialog);
    }
}
