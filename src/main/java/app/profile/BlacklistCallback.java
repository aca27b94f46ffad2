/*
 * Reports a blacklist request's result with a toast: the server's error text on failure, or a
 * fixed success message on success, with progress settings passed up to ApiSubscriber.
 */
package app.profile;

import app.net.ApiResponse;
import app.net.ApiSubscriber;
import app.net.ApiView;
import app.toast.ToastHelper;

import biz.fenrorel.xiaozhu.dto.base.EmptyDTO;

public class BlacklistCallback extends ApiSubscriber<EmptyDTO>
{
    public final UserDetailFragment fragment;

    public BlacklistCallback(UserDetailFragment fragment, ApiView view, boolean showProgress, String progressContent) {
        super(view, showProgress, progressContent);
        this.fragment = fragment;
    }

    @Override
    public void onFailure(String errorMessage, boolean processed)
    {
        ToastHelper.show(errorMessage);
    }

    @Override
    public void onSuccess(ApiResponse<EmptyDTO> apiResponse)
    {
        ToastHelper.show("加入黑名单成功!");
    }

}
