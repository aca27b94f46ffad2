/*
 * Finishes a report or feedback submission: success shows the message chosen by the report type
 * and leaves the screen through the activity's back action, while failure changes nothing.
 */
package app.tiktok.ui;

import app.net.ApiResponse;
import app.net.ApiSubscriber;
import app.net.ApiView;
import biz.fenrorel.xiaozhu.dto.base.EmptyDTO;
import app.toast.ToastHelper;

public class ReportCallback extends ApiSubscriber<EmptyDTO> {
    public final ReportFragment fragment;

    /**
     * The view, the loading flag and its text are handed to ApiSubscriber unchanged.
     */
    public ReportCallback(ReportFragment fragment, ApiView view, boolean showLoading, String loadingText) {
        super(view, showLoading, loadingText);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResponse<EmptyDTO> result) {
        ToastHelper.show(ReportFragment.getSuccessHint(fragment));
        fragment.activity.onBackPressed();
    }

    @Override
    public void onFailure(String msg, boolean isNetworkError) {

    }
}
