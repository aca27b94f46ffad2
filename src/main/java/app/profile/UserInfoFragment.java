/*
 * Lets the user set an avatar and a nickname. onCreate loads the stored user, and createView
 * places fragment_userinfo_perfect inside a TitleBarPage. onActivityCreated binds the views and
 * fills them from that user. A picked image returns through onActivityResult and is uploaded with
 * AvatarUploadCallback. Saving the nickname chains saveUserInfo to getUserInfo through
 * SaveResultFunction and ends in UserInfoSaveCallback. The back arrow and the back key both open
 * the logout confirmation.
 */
package app.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.UserManager;
import app.dialog.ConfirmDialog;
import app.image.ImageLoader;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.upload.AvatarUploader;
import app.util.LifecycleTransformers;
import app.widget.TitleBarPage;
import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.dto.SaveUserInfoDTO;
import biz.fenrorel.xiaozhu.dto.UserInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import fragment.base.BaseFragment;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class UserInfoFragment extends BaseFragment {

	public TitleBarPage holder;
	public UserInfo userInfo;
	public EditText nickEdit;
	public TextView infoView;
	public ImageView avatarView;
	/**
	 * Exposed through getMaxNickLength; this class never reads it itself.
	 */
	public int maxNickLength = 16;

	public static int getMaxNickLength(UserInfoFragment fragment) {
		return fragment.maxNickLength;
	}

	public static TextView getInfoView(UserInfoFragment fragment) {
		return fragment.infoView;
	}

	public static UserInfo getUserInfo(UserInfoFragment fragment) {
		return fragment.userInfo;
	}

	public static EditText getNickEdit(UserInfoFragment fragment) {
		return fragment.nickEdit;
	}

	public static ImageView getAvatarView(UserInfoFragment fragment) {
		return fragment.avatarView;
	}

	/**
	 * Static bridge so UserInfoClickListener can reach the private saveUserInfo.
	 */
	public static void saveUserInfo(UserInfoFragment fragment, Map map) {
		fragment.saveUserInfo(map);
	}

	public static final UserInfoFragment newInstance() {
		return new UserInfoFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		holder.setTitle("");
		holder.setBackListener(new LogoutClickListener(this));
		// bindViews must run before fillData, which writes into the views that bindViews looks up.
		bindViews();
		fillData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Results other than RESULT_OK, such as a cancelled picker, are ignored.
		if (resultCode == Activity.RESULT_OK) {
			// 图片选择结果回调
			if (requestCode == PictureConfig.CHOOSE_REQUEST) {
				List<LocalMedia> medias = PictureSelector.obtainMultipleResult(intent);
				if (!medias.isEmpty()) {
					// Only the first picked item is uploaded, and an empty list uploads nothing.
					uploadAvatar(medias.get(0));
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// AvatarUploadCallback later writes the new URL into the object held here and saves it.
		userInfo = UserManager.getUser();
	}

	@Override
	public boolean onBackPressed() {
		ConfirmDialog dialog = new ConfirmDialog();
		dialog.setMessage("您确定要退出登录吗?");
		dialog.setTitle("退出登录");
		dialog.setConfirmListener(new LogoutConfirmListener(this));
		dialog.show(getChildFragmentManager(), "LogoutPerfectDialog");
		// Returning true reports the back press as handled once the logout dialog is shown.
		return true;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		holder = TitleBarPage.create(baseActivity, inflater, container);
		View rootView = inflater.inflate(R.layout.fragment_userinfo_perfect, container, false);
		holder.setContentView(rootView);
		return holder.getRootView();
	}

	/**
	 * Created during construction, before any views exist; bindViews later attaches it to
	 * choose_photo and action_btn.
	 */
	public View.OnClickListener clickListener = new UserInfoClickListener(this);

	private void bindViews() {
		nickEdit = (EditText) rootView.findViewById(R.id.nick_edit);
		infoView = (TextView) rootView.findViewById(R.id.text_info);
		avatarView = (ImageView) rootView.findViewById(R.id.avatar_view);

		rootView.findViewById(R.id.choose_photo).setOnClickListener(clickListener);
		rootView.findViewById(R.id.action_btn).setOnClickListener(clickListener);

		nickEdit.addTextChangedListener(new NickTextWatcher(this));
	}

	private void uploadAvatar(LocalMedia localMedia) {
		AvatarUploader avatarUploader = new AvatarUploader();
		avatarUploader.setCallback(new AvatarUploadCallback(this));
		// The upload uses the media's cut path.
		avatarUploader.startUpload(localMedia.getCutPath());
	}

	private void fillData() {
		ImageLoader.load(avatarView, userInfo.getAvatar_url(), R.drawable.default_avatar);
		nickEdit.setText(userInfo.getNick());
	}

	private void saveUserInfo(Map<String, String> params) {
		Observable<ApiResponse<SaveUserInfoDTO>> saveObservable =
				ApiClient.getInstance().saveUserInfo(params);
		Observable resultObservable =
				ApiClient.getInstance().getUserInfo();
		// flatMap subscribes to resultObservable only after the save answers with code "0". The
		// lifecycle transformer ties the chain to this fragment, and the callback shows a progress
		// message while it runs.
		saveObservable
				.flatMap(new SaveResultFunction(this, resultObservable))
				.compose(LifecycleTransformers.lifecycleTransformer(this))
				.subscribe(new UserInfoSaveCallback(this, this, true, "请稍后..."));
	}

}
