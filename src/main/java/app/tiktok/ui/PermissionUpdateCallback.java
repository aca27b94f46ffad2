/*
 * Handles the reply to a permission update: success shows a fixed confirmation toast, and failure
 * does nothing beyond what ApiSubscriber itself does.
 */
package app.tiktok.ui;

import app.net.ApiResponse;
import app.net.ApiSubscriber;
import app.net.ApiView;
import biz.fenrorel.xiaozhu.dto.base.EmptyDTO;
import app.toast.ToastHelper;

public class PermissionUpdateCallback extends ApiSubscriber<EmptyDTO> {
    public final TikTokFeedFragment fragment;

    public PermissionUpdateCallback(TikTokFeedFragment fragment, ApiView view, boolean showLoading) {
        super(view, showLoading);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResponse<EmptyDTO> response) {
        ToastHelper.show("权限已经更新!");
    }

    @Override
    public void onFailure(String msg, boolean isNetworkError) {

    }
}
