/*
 * Shows and edits the current user's profile and settings page. It wraps the profile layout in a
 * title-bar page, fills rows from a UserInfo passed in the arguments, and routes taps through one
 * shared click listener to pickers, confirm dialogs, cache clearing, avatar upload and logout.
 * Edits go out through postUserInfo, and each UserInfoEvent replaces userInfo, which is then saved
 * through UserManager and rebound. onCreate reads the argument, createView builds viewBinder, and
 * onActivityCreated finds the views before binding data. Static bridges let the separate listener
 * and callback classes reach the fragment's private members.
 */
package app.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.AgreementTextBuilder;
import app.common.CityPicker;
import app.common.DatePicker;
import app.common.UserManager;
import app.dialog.ActionSheet;
import app.dialog.ConfirmDialog;
import app.image.ImageLoader;
import app.net.ApiClient;
import app.upload.AvatarUploader;
import app.util.AppInfo;
import app.util.CacheManager;
import app.util.LifecycleTransformers;
import app.widget.TitleBarPage;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.dto.UserExtInfo;
import biz.fenrorel.xiaozhu.dto.UserInfo;
import biz.fenrorel.xiaozhu.event.UserInfoEvent;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import fragment.base.BaseFragment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的页面
 */

public class UserProfileFragment extends BaseFragment {

    /**
     * Returning true opts this fragment into event bus handling, which onMessageEvent needs in
     * order to receive UserInfoEvent.
     */
    @Override
    public boolean needsEventBus() {
        return true;
    }

    /**
     * Set in createView and used by onActivityCreated, so createView must run before the title and
     * back button are set.
     */
    public TitleBarPage viewBinder;
    @Override
    public View createView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // The page wrapper is built first, and layout_profile is inflated without attaching
        // because setContentView places it inside the wrapper.
        viewBinder = TitleBarPage.create(baseActivity, layoutInflater, viewGroup);
        viewBinder.setContentView(layoutInflater.inflate(R.layout.layout_profile, viewGroup, false));
        return viewBinder.getRootView();
    }

    /**
     * initViews must run before bindUserInfo, because binding writes into the view fields that
     * initViews looks up.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewBinder.setTitle("");
        viewBinder.showBackButton();

        initViews();
        bindUserInfo();
    }

    /**
     * Comes from the "userInfo" argument and is replaced by each UserInfoEvent; bindUserInfo
     * dereferences it without a check, so the fragment needs that argument, as newInstance
     * supplies.
     */
    public UserInfo userInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments, userInfo stays null.
        if (args == null) {
            return;
        }

        userInfo = args.getParcelable("userInfo");
    }


    public TextView agreementView;
    public TextView versionView;

    public ImageView avatarView;
    public TextView nickView;
    public TextView shortIdView;
    public TextView descView;
    public TextView sexView;
    public TextView birthdayView;
    public TextView addressView;
    public TextView mobileView;
    public TextView passwordView;
    public TextView cacheSizeView;


    private void initViews() {
        agreementView = rootView.findViewById(R.id.agreement_view);
        // LinkMovementMethod lets clickable spans in the agreement text respond to taps; without
        // it the links show but do nothing.
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        agreementView.setText(AgreementTextBuilder.buildAgreementText(activity, "《 服务协议 》 | 《 隐私政策 》"));

        versionView = rootView.findViewById(R.id.version_view);
        // Reads as the current_version string, a space, then the app's version name.
        versionView.setText(getResources().getString(R.string.current_version) + " " + AppInfo.getVersionName(activity));



        avatarView = rootView.findViewById(R.id.avatar);
        nickView = rootView.findViewById(R.id.nick);
        shortIdView = rootView.findViewById(R.id.short_id);
        descView = rootView.findViewById(R.id.desc);
        sexView = rootView.findViewById(R.id.sex);
        birthdayView = rootView.findViewById(R.id.birthday);
        addressView = rootView.findViewById(R.id.address);
        mobileView = rootView.findViewById(R.id.mobile);
        passwordView = rootView.findViewById(R.id.password);
        cacheSizeView = rootView.findViewById(R.id.cache_size);

        // Every row, plus refresh and logout, shares one listener instance that holds this
        // fragment.
        rootView.findViewById(R.id.avatar_layout).setOnClickListener(clickListener);
        rootView.findViewById(R.id.nick_layout).setOnClickListener(clickListener);
        rootView.findViewById(R.id.short_id_layout).setOnClickListener(clickListener);
        rootView.findViewById(R.id.desc_layout).setOnClickListener(clickListener);
        rootView.findViewById(R.id.sex_layout).setOnClickListener(clickListener);
        rootView.findViewById(R.id.birthday_layout).setOnClickListener(clickListener);
        rootView.findViewById(R.id.address_layout).setOnClickListener(clickListener);
        rootView.findViewById(R.id.mobile_layout).setOnClickListener(clickListener);
        rootView.findViewById(R.id.password_layout).setOnClickListener(clickListener);
        rootView.findViewById(R.id.clear_cache).setOnClickListener(clickListener);
        rootView.findViewById(R.id.agreement_layout).setOnClickListener(clickListener);

        rootView.findViewById(R.id.refresh).setOnClickListener(clickListener);
        rootView.findViewById(R.id.logout).setOnClickListener(clickListener);

        // Called last because it writes into cacheSizeView, which is found above.
        refreshCacheSize();
    }

    private void bindUserInfo() {
        // getExt_info is used without a null check for the description, mobile and password rows.
        UserExtInfo extInfo = userInfo.getExt_info();

        ImageLoader.load(avatarView, userInfo.getAvatar_url(), R.drawable.default_head);
        nickView.setText(userInfo.getNick());
        shortIdView.setText(userInfo.getShort_id());
        descView.setText(extInfo.getDesc());
        sexView.setText(sexLabel(userInfo.getSex()));
        birthdayView.setText(userInfo.getBirthday());
        addressView.setText(userInfo.getAddress());
        mobileView.setText(extInfo.getMobile());
        // Only whether a password exists is shown: null or empty gives 未设置, and anything else
        // gives 已设置.
        passwordView.setText(TextUtils.isEmpty(extInfo.getPasswd()) ? "未设置" : "已设置");
    }

    private void refreshUserInfo() {
        // Saving comes before rebinding, so the stored user and the screen show the same data.
        UserManager.saveUser(userInfo);

        bindUserInfo();
    }

    private void refreshCacheSize() {
        // CacheManager is created lazily on first use and kept in the field, which setCacheManager
        // can also replace.
        if (cacheManager == null) {
            cacheManager = new CacheManager();
        }

        String cacheSize = cacheManager.getCacheSize();
        cacheSizeView.setText(cacheSize);
    }

    public CacheManager cacheManager;

    /**
     * Built during construction with only the fragment reference, before any view exists;
     * initViews attaches it to views.
     */
    public View.OnClickListener clickListener = new SettingsClickListener(this);

    private void uploadAvatar(LocalMedia localMedia) {
            AvatarUploader uploader = new AvatarUploader();
            uploader.setCallback(new SettingsAvatarCallback(UserProfileFragment.this));
            // Uploads the cut path of the chosen media, and SettingsAvatarCallback receives this
            // fragment.
            uploader.startUpload(localMedia.getCutPath());
    }

    private void showAddressPicker() {
        CityPicker picker = new CityPicker();
        picker.showPicker(activity, new AddressPickListener(UserProfileFragment.this));
    }

    private void showBirthdayPicker() {
        DatePicker picker = new DatePicker();
        picker.showPicker(activity, new BirthdayPickListener(UserProfileFragment.this));
    }

    private void showClearCacheDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setMessage("您确定要清除缓存吗?");
        confirmDialog.setConfirmText("确定");
        // ClearCacheListener also receives the dialog instance it is attached to.
        confirmDialog.setConfirmListener(new ClearCacheListener(this, confirmDialog));

        confirmDialog.show(getChildFragmentManager(), "ClearCache");
    }

    private void showLogoutDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setMessage("您确定要退出登录吗?");
        confirmDialog.setConfirmText("退出登录");
        confirmDialog.setConfirmListener(new ExitAppListener(UserProfileFragment.this));

        confirmDialog.show(getChildFragmentManager(), "LogoutDialog");
    }

    /**
     * Created on first use and reused for later sex picks.
     */
    public ActionSheet sexDialog;

    private void showSexPicker() {
        if (sexDialog == null) {
            sexDialog = new ActionSheet();
        }

        // The labels match sexLabel's outputs, in the order 男, 女, 不显示; SexPickListener receives
        // this fragment to handle the pick.
        List<String> sexLabels = Arrays.asList("男", "女", "不显示");
        sexDialog.showActionSheet(activity, "", sexLabels, new SexPickListener(this));
    }


    /**
     * The request is tied to this fragment's lifecycle through the transformer. key and
     * value go to SettingsSaveCallback along with a "please wait" progress text.
     */
    private void postUserInfo(Map<String, String> params, final String key, String value) {
        // Only params reaches saveUserInfo; key and value are not merged into it here.
        ApiClient.getInstance()
                .saveUserInfo(params)
                .compose(LifecycleTransformers.lifecycleTransformer(UserProfileFragment.this))
                .subscribe(new SettingsSaveCallback(this, this, true, "请稍后...", key, value));
    }

    private String sexLabel(String sex) {
        // TextUtils.equals is null-safe: "1" gives 男, "0" gives 女, and null or any other code,
        // such as "2", gives 不显示.
        if (TextUtils.equals(sex, "1")) {
            return "男";
        }
        if (TextUtils.equals(sex, "0")) {
            return "女";
        }

        return "不显示";
    }

    public static final UserProfileFragment newInstance(UserInfo userInfo) {
        UserProfileFragment fragment = new UserProfileFragment();

        Bundle args = new Bundle();
        // Stored under the same "userInfo" key that onCreate reads back.
        args.putParcelable("userInfo", userInfo);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so refreshUserInfo can update views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfoEvent event) {
        userInfo = event.getUserInfo();

        refreshUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Result of the picture selector.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The selector can return several items; an empty list ends here, otherwise only the
            // first item is uploaded.
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            if (localMediaList.isEmpty()) {
                return;
            }

            uploadAvatar(localMediaList.get(0));
        }
    }

    /**
     * These static bridges let the separate listener and callback classes in this package reach
     * private members and fields, and each one takes the fragment explicitly.
     */
    public static CacheManager getCacheManager(UserProfileFragment fragment) {
        return fragment.cacheManager;
    }

    public static CacheManager setCacheManager(UserProfileFragment fragment, CacheManager cacheManager) {
        fragment.cacheManager = cacheManager;
        // Returns the value it stored, so a caller can assign and use it in one expression.
        return cacheManager;
    }

    public static TextView getCacheSizeView(UserProfileFragment fragment) {
        return fragment.cacheSizeView;
    }

    public static UserInfo getUserInfo(UserProfileFragment fragment) {
        return fragment.userInfo;
    }

    public static void showSexPicker(UserProfileFragment fragment) {
        fragment.showSexPicker();
    }

    public static void showAddressPicker(UserProfileFragment fragment) {
        fragment.showAddressPicker();
    }

    public static void showBirthdayPicker(UserProfileFragment fragment) {
        fragment.showBirthdayPicker();
    }

    public static void showClearCacheDialog(UserProfileFragment fragment) {
        fragment.showClearCacheDialog();
    }

    public static void showLogoutDialog(UserProfileFragment fragment) {
        fragment.showLogoutDialog();
    }

    public static void refreshUserInfo(UserProfileFragment fragment) {
        fragment.refreshUserInfo();
    }

    public static void postUserInfo(UserProfileFragment fragment, Map<String, String> params, String key, String value) {
        fragment.postUserInfo(params, key, value);
    }

    /**
     * The pick listeners pass the picked value as the last argument; SettingsSaveCallback stores it.
     */
    public static void postUserInfoFrom(UserProfileFragment fragment, Map<String, String> params, String key, String value) {
        // Does the same as postUserInfo above.
        fragment.postUserInfo(params, key, value);
    }

    /**
     * Re-saves and rebinds the userInfo already held; no request goes to the server here.
     */
    public static void onRefreshRequested(UserProfileFragment fragment) {
        fragment.refreshUserInfo();
    }

    /**
     * This method and the requested methods below call the same private methods as the show
     * bridges above.
     */
    public static void onClearCacheRequested(UserProfileFragment fragment) {
        fragment.showClearCacheDialog();
    }

    public static void onLogoutRequested(UserProfileFragment fragment) {
        fragment.showLogoutDialog();
    }

    public static void onSexPickerRequested(UserProfileFragment fragment) {
        fragment.showSexPicker();
    }

    public static void onAddressPickerRequested(UserProfileFragment fragment) {
        fragment.showAddressPicker();
    }

    public static void onBirthdayPickerRequested(UserProfileFragment fragment) {
        fragment.showBirthdayPicker();
    }
}
