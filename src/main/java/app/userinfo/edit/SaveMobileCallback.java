/*
 * On success, copies the mobile returned by the server into the fragment's UserInfo, broadcasts it
 * as a UserInfoEvent on the default EventBus and closes the screen with a back press; on failure
 * it only shows the message.
 */
package app.userinfo.edit;

import biz.fenrorel.xiaozhu.dto.SaveUserInfoDTO;
import biz.fenrorel.xiaozhu.dto.UserExtInfo;
import biz.fenrorel.xiaozhu.event.UserInfoEvent;

import org.greenrobot.eventbus.EventBus;
import app.toast.ToastHelper;
import app.net.ApiResponse;
import app.net.ApiSubscriber;
import app.net.ApiView;

public class SaveMobileCallback extends ApiSubscriber<SaveUserInfoDTO> {

    public final MobileBindFragment fragment;

    public SaveMobileCallback(MobileBindFragment fragment, ApiView apiView, boolean showLoading,
        String loadingText) {
        super(apiView, showLoading, loadingText);
        this.fragment = fragment;
    }

    @Override
    public void onFailure(String msg, boolean isSystemError) {
        ToastHelper.show(msg);
    }

    @Override
    public void onSuccess(ApiResponse<SaveUserInfoDTO> response) {
        // Expects extended info to exist; the same object is changed and set back before the post,
        // so subscribers see the new number.
        UserExtInfo extInfo = fragment.getUser().getExt_info();
        extInfo.setMobile(response.getData().getMobile());
        fragment.getUser().setExt_info(extInfo);

        EventBus.getDefault().post(new UserInfoEvent(fragment.getUser()));

        fragment.activity.onBackPressed();
    }
}
