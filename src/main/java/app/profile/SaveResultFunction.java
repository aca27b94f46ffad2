package app.profile;

import android.text.TextUtils;

import app.network.ApiResponse;
import biz.fenrorel.xiaozhu.dto.SaveUserInfoDTO;
import biz.fenrorel.xiaozhu.dto.UserInfoDTO;

/**
 * Chains the save call to the user info request.
 */
public class SaveResultFunction implements nf.o_2<ApiResponse<SaveUserInfoDTO>, ff.H_2<ApiResponse<UserInfoDTO>>> {
	public final UserInfoFragment fragment;
	public final ff.C_2 resultObservable;

	public SaveResultFunction(UserInfoFragment fragment, ff.C_2 resultObservable) {
		this.fragment = fragment;
		this.resultObservable = resultObservable;
	}

	// Continues with the user info request only when the save returned code "0".
	@Override
	public ff.H_2<ApiResponse<UserInfoDTO>> apply(ApiResponse<SaveUserInfoDTO> response)
			throws Exception {
		if (TextUtils.equals(response.getCode(), "0")) {
			return resultObservable;
		} else {
			// The exception ends the stream with an error, so the user info request never starts
			// and onFailure gets the server message.
			throw new Exception(response.getMessage());
		}
	}
}
