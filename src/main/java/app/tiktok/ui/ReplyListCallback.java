/*
 * Merges one page of replies from the server into the sheet's list and updates the list view's
 * loading state.
 */
package app.tiktok.ui;

import android.text.TextUtils;

import app.net.ApiResponse;
import app.net.ApiSubscriber;
import biz.fenrorel.xiaozhu.dto.reply.ReplyDTO;
import biz.fenrorel.xiaozhu.dto.reply.ReplyItem;

import java.util.List;

public class ReplyListCallback extends ApiSubscriber<ReplyDTO> {
    public final ReplyDialogFragment dialog;

    public ReplyListCallback(ReplyDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(ApiResponse<ReplyDTO> response) {

        List<ReplyItem> replies = response.getData().getInfo();

        // Page 1 means a fresh load, so old rows are cleared before the new ones are added.
        if (ReplyDialogFragment.getPage(dialog) == 1) {
            ReplyDialogFragment.getReplies(dialog).clear();
        }

        ReplyDialogFragment.getReplies(dialog).addAll(replies);

        // A fresh load redraws the whole list and takes the server total for the title when it is
        // non-empty; a later page only announces its own rows, e.g. 20 rows plus 10 new inserts at
        // position 20 with count 10.
        if (ReplyDialogFragment.getPage(dialog) == 1) {
            ReplyDialogFragment.getAdapter(dialog).notifyDataSetChanged();
            String total = response.getData().getTotal();
            if (!TextUtils.isEmpty(total)) {
                ReplyDialogFragment.setCommentCount(dialog, total);
            }
        } else {
            ReplyDialogFragment.getAdapter(dialog).notifyItemRangeInserted(ReplyDialogFragment.getReplies(dialog).size() - replies.size(), replies.size());
        }

        // Advanced only on success, so a failed request leaves the same page to be asked for
        // again.
        ReplyDialogFragment.nextPage(dialog);

        ReplyDialogFragment.getRecyclerView(dialog).loadMoreComplete();
        ReplyDialogFragment.getRecyclerView(dialog).refreshComplete();
        // Pull-to-refresh is switched off after any successful load, and load-more stays on only
        // while the server reports a next page.
        ReplyDialogFragment.getRecyclerView(dialog).setPullRefreshEnabled(false);
        ReplyDialogFragment.getRecyclerView(dialog).setLoadingMoreEnabled(response.getData().isNext());
    }

    @Override
    public void onFailure(String msg, boolean isNetworkError) {

    }
}
