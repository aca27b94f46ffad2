/*
 * Shows the comments of one video in a bottom sheet 64% of the screen high, with a paged reply
 * list and an input dialog for new comments or replies. The video comes in through the newInstance
 * arguments; onCreateDialog builds the views, and onStart expands the sheet and starts the first
 * load. Loads go through fetchReplies to ReplyListCallback, which fills replies, notifies adapter
 * and advances page. Posting is handed to the ReplySubmitListener given by setListener, and the
 * static helpers let the package's listener and callback classes reach the private members.
 */
package app.tiktok.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.net.ApiClient;
import app.common.LoginGuard;
import app.ui.adapter.ReplyAdapter;
import app.util.LifecycleTransformers;
import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.dto.UserInfo;
import biz.fenrorel.xiaozhu.dto.reply.ReplyItem;
import biz.fenrorel.xiaozhu.dto.video.TiktokBean;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import dialog.InputDialog;
import sheet.AppBottomSheetDialog;
import sheet.BaseDialogFragment;

import java.util.ArrayList;

public class ReplyDialogFragment extends BaseDialogFragment {

    /**
     * The video is stored as a Parcelable under the key "TiktokBean", which onCreate reads back.
     */
    public static ReplyDialogFragment newInstance(TiktokBean tiktok) {
        ReplyDialogFragment f = new ReplyDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("TiktokBean", tiktok);
        f.setArguments(args);
        return f;
    }

    /**
     * Video whose comments are shown; stays null if the fragment was given no arguments.
     */
    public TiktokBean tiktok;

    /**
     * Next page to request: starts at 1, is reset to 1 by refreshReplies and is advanced after
     * each successful load, so once the first page arrives it holds 2.
     */
    public int page = 1;
    /**
     * Backing list for adapter; ReplyListCallback clears it on a page-1 result and appends to it
     * otherwise, then notifies the adapter.
     */
    public ArrayList<ReplyItem> replies = new ArrayList<>();
    public BottomSheetBehavior behavior;
    public View rootView;
    public TextView titleView;
    public XRecyclerView recyclerView;
    public ReplyAdapter adapter;
    /**
     * Current comment input dialog, or null when none has been opened or after dismissInputDialog.
     */
    public InputDialog inputDialog;
    /**
     * Receives submitted text; while it is null, submitting from the input dialog does nothing.
     */
    public ReplySubmitListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle data = getArguments();

        if (data == null) {
            return;
        }
        tiktok = data.getParcelable("TiktokBean");
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppBottomSheetDialog dialog = (AppBottomSheetDialog) super.onCreateDialog(savedInstanceState);

        rootView = View.inflate(getContext(), R.layout.dialog_reply, null);

        initViews();

        dialog.setContentView(rootView);
        // The behaviour can only be looked up after setContentView, because it belongs to the
        // sheet container, which becomes rootView's parent only then.
        behavior = BottomSheetBehavior.from((View) rootView.getParent());
        // Clears the sheet container's background so that only the layout's own background is
        // drawn.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // Fixes the sheet at 64% of the display height, e.g. 2000 px gives 1280 px; the cast drops
        // any fraction.
        layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.64);
        rootView.setLayoutParams(layoutParams);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the sheet opens fully expanded and the list is reloaded each
        // time the fragment starts again.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        startRefresh();
    }

    private void initViews() {
        rootView.findViewById(R.id.close_dialog_btn).setOnClickListener(clickListener);
        rootView.findViewById(R.id.tv_comment).setOnClickListener(clickListener);
        titleView = rootView.findViewById(R.id.comment_title);
        // The list's change animations are turned off next, so rows rebound in place do not
        // crossfade.
        recyclerView = rootView.findViewById(R.id.reply_list);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new ReplyAdapter(replies, new ReplyActionListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new RefreshListener(this));

        // Shows the count carried by the video until a first page supplies the server's total.
        updateTitle(tiktok.getReply_num());
    }

    private void updateTitle(String count) {
        // Guards calls that arrive before initViews has found the title view.
        if (titleView == null) {
            return;
        }

        titleView.setText(count + "条评论");
    }


    /**
     * Load-more path: unlike refreshReplies it keeps page as it is, so the following page is
     * fetched.
     */
    private void requestReplies() {
        fetchReplies();
    }

    public void hide() {
        // Relies on behavior, which exists only once onCreateDialog has run.
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    private void fetchReplies() {
        // Every result, first or later page, goes to a new ReplyListCallback, which decides by
        // page whether to replace or append.
        ApiClient.getInstance().getReplies(page, tiktok.getId()).compose(LifecycleTransformers.ioMainTransformer()).subscribe(new ReplyListCallback(this));
    }

    // Triggers the list's refresh, which loads the first page
    private void startRefresh() {
        recyclerView.refresh();
    }

    private void showCommentDialog() {
        showInputDialog(null);
    }

    /**
     * Built in the field initializer, so it exists before initViews attaches it to the close and
     * comment buttons.
     */
    public View.OnClickListener clickListener = new CommentClickListener(this);

    private void refreshReplies() {
        page = 1;
        // Re-enables load-more, which a previous last page may have switched off.
        recyclerView.setLoadingMoreEnabled(true);
        fetchReplies();
    }

    private void showDialog() {
        inputDialog.show();
    }

    private void showInputDialog(ReplyItem reply) {
        // When guardLogin reports that a login is needed, no dialog opens.
        if (LoginGuard.guardLogin(getActivity())) {
            return;
        }
        // Dropping the previous dialog means a new one is built on each call, so a reply hint set
        // earlier does not remain on a later top-level comment.
        dismissInputDialog();

        if (inputDialog == null) {
            inputDialog = new InputDialog(getContext(), R.style.app_input_dialog_style);
        }

        // A null reply makes the submission a top-level comment; otherwise it answers that item.
        inputDialog.setCallback(new ReplyInputCallback(this, reply));
        if (reply != null && reply.getUser_info() != null) {
            inputDialog.setHint("回复 "+reply.getUser_info().getNick() + ":");
        }
        showDialog();
    }

    private void dismissInputDialog() {

        if (inputDialog != null) {

            // Only a showing dialog needs dismissing; cancelling and clearing the field follow in
            // every case.
            if (inputDialog.isShowing()) {
                inputDialog.dismiss();
            }

            inputDialog.cancel();
            inputDialog = null;
        }
    }


    public void setListener(ReplySubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Called once a submission succeeds; ReplyDialogCallback closes the input and reloads the
     * list.
     */
    public interface ReplySuccessCallback {
        void onSuccess();
    }

    /**
     * userInfo is the author being answered, or null for a top-level comment; the callback is to
     * be run on success.
     */
    public interface ReplySubmitListener {
        void submit(String content, TiktokBean tiktok, UserInfo userInfo, ReplySuccessCallback callback);
    }


    public static void showReplyDialog(ReplyDialogFragment dialog, ReplyItem reply) {
        dialog.showInputDialog(reply);
    }


    public static TiktokBean getTiktok(ReplyDialogFragment dialog) {
        return dialog.tiktok;
    }

    public static InputDialog getInputDialog(ReplyDialogFragment dialog) {
        return dialog.inputDialog;
    }

    public static void loadMore(ReplyDialogFragment dialog) {
        dialog.requestReplies();
    }

    public static int getPage(ReplyDialogFragment dialog) {
        return dialog.page;
    }

    public static int nextPage(ReplyDialogFragment dialog) {
        // Post-increment: returns the page just loaded and leaves the field one higher.
        return dialog.page++;
    }

    /**
     * Raw list, so callers can add items without a type check; they must notify the adapter
     * afterwards.
     */
    public static ArrayList getReplies(ReplyDialogFragment dialog) {
        return dialog.replies;
    }

    public static ReplyAdapter getAdapter(ReplyDialogFragment dialog) {
        return dialog.adapter;
    }

    public static XRecyclerView getRecyclerView(ReplyDialogFragment dialog) {
        return dialog.recyclerView;
    }

    public static void onCommentButton(ReplyDialogFragment dialog) {
        dialog.showCommentDialog();
    }

    public static void refreshReplies(ReplyDialogFragment dialog) {
        dialog.refreshReplies();
    }

    public static void setCommentCount(ReplyDialogFragment dialog, String count) {
        dialog.updateTitle(count);
    }

    public static ReplySubmitListener getListener(ReplyDialogFragment dialog) {
        return dialog.listener;
    }
}
