/*
 * Completes a request whose outcome needs no reaction: both handlers are empty, so only
 * ApiSubscriber's own handling, such as the loading flag, applies.
 */
package app.tiktok.ui;

import app.net.ApiResponse;
import app.net.ApiSubscriber;
import app.net.ApiView;
import biz.fenrorel.xiaozhu.dto.base.EmptyDTO;

public class SilentCallback extends ApiSubscriber<EmptyDTO> {
    public final TikTokFeedFragment fragment;

    public SilentCallback(TikTokFeedFragment fragment, ApiView view, boolean showLoading) {
        super(view, showLoading);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResponse<EmptyDTO> response) {
    }

    @Override
    public void onFailure(String msg, boolean isNetworkError) {
    }
}
