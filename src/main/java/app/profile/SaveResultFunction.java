/*
 * Chains a profile save to a follow-up request: given the save response, apply either hands back
 * the stored resultObservable or fails.
 */
package app.profile;

import android.text.TextUtils;

import app.net.ApiResponse;
import biz.fenrorel.xiaozhu.dto.SaveUserInfoDTO;
import biz.fenrorel.xiaozhu.dto.UserInfoDTO;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class SaveResultFunction implements Function<ApiResponse<SaveUserInfoDTO>, ObservableSource<ApiResponse<UserInfoDTO>>> {
	public final UserInfoFragment fragment;
	public final Observable resultObservable;

	public SaveResultFunction(UserInfoFragment fragment, Observable resultObservable) {
		this.fragment = fragment;
		this.resultObservable = resultObservable;
	}

	// Continues with the user info request only when the save returned code "0".
	@Override
	public ObservableSource<ApiResponse<UserInfoDTO>> apply(ApiResponse<SaveUserInfoDTO> response)
			throws Exception {
		if (TextUtils.equals(response.getCode(), "0")) {
			return resultObservable;
		} else {
			// An exception thrown inside a flatMap function ends the stream with an error carrying
			// the server's message, so resultObservable is never subscribed.
			throw new Exception(response.getMessage());
		}
	}
}
