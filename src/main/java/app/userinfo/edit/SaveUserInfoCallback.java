/*
 * Completes an EditProfileFragment save: on success it updates the field named by the fragment's
 * type in the shared UserInfo, posts a UserInfoEvent and backs out of the screen; on failure it
 * shows the message.
 */
package app.userinfo.edit;

import android.text.TextUtils;

import biz.fenrorel.xiaozhu.dto.SaveUserInfoDTO;
import biz.fenrorel.xiaozhu.dto.UserExtInfo;
import biz.fenrorel.xiaozhu.event.UserInfoEvent;

import org.greenrobot.eventbus.EventBus;
import app.toast.ToastHelper;
import app.net.ApiResponse;
import app.net.ApiSubscriber;
import app.net.ApiView;

public class SaveUserInfoCallback extends ApiSubscriber<SaveUserInfoDTO> {

    public final EditProfileFragment fragment;

    /**
     * Value the fragment chose for the local update: the typed text for short and desc, asterisks
     * for passwd, and empty for nick.
     */
    public final String value;

    public SaveUserInfoCallback(EditProfileFragment fragment, ApiView apiView, boolean showLoading,
        String loadingText, String value) {
        super(apiView, showLoading, loadingText);
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public void onFailure(String msg, boolean isSystemError) {
        ToastHelper.show(msg);
    }

    @Override
    public void onSuccess(ApiResponse<SaveUserInfoDTO> response) {
        if (TextUtils.equals(fragment.getType(), "nick")) {
            // Nick is the only field taken from the response data rather than from value.
            fragment.getUser().setNick(response.getData().getNick());
        } else if (TextUtils.equals(fragment.getType(), "short")) {
            fragment.getUser().setShort_id(value);
        } else if (TextUtils.equals(fragment.getType(), "desc")) {
            UserExtInfo extInfo = fragment.getUser().getExt_info();
            extInfo.setDesc(value);
            fragment.getUser().setExt_info(extInfo);
        } else if (TextUtils.equals(fragment.getType(), "passwd")) {
            // For passwd this stores the masked placeholder "*****", not the typed password.
            UserExtInfo extInfo = fragment.getUser().getExt_info();
            extInfo.setPasswd(value);
            fragment.getUser().setExt_info(extInfo);
        }


        EventBus.getDefault().post(new UserInfoEvent(fragment.getUser()));

        fragment.activity.onBackPressed();
    }
}
