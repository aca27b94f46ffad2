/*
 * Subscriber for the push device id upload; it holds the push init callback that created it and
 * ignores both success and failure, so the result is discarded.
 */
package app.main2;

import biz.fenrorel.xiaozhu.dto.base.EmptyDTO;

import app.net.ApiResponse;
import app.net.ApiSubscriber;

/**
 * 推送相关回调
 */
public class EmptyDtoCallback extends ApiSubscriber<EmptyDTO> {

    public final CloudPushInitCallback owner;

    public EmptyDtoCallback(CloudPushInitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String errorMsg, boolean isNetworkError) {

    }

    @Override
    public void onSuccess(ApiResponse<EmptyDTO> response) {
    }
}
