/*
 * One screen edits a single profile field chosen by the type argument (nick, short, desc or
 * passwd), and that type sets the title, length cap, hint, initial text and request key. onCreate
 * reads the arguments, createView builds the views, and onActivityCreated configures them. Tapping
 * save runs save, which checks the text and passes a map to submit. The callback then writes the
 * result back into the same UserInfo object and leaves the screen.
 */
package app.userinfo.edit;

import app.util.InputValidator;
import app.util.LifecycleTransformers;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.dto.UserInfo;

import java.util.HashMap;
import java.util.Map;

import app.toast.ToastHelper;
import app.widget.TitleBarPage;
import app.screen.ScreenUtils;
import fragment.base.BaseFragment;
import app.net.ApiClient;

public class EditProfileFragment extends BaseFragment {

    public TitleBarPage titleBar;

    public EditText editText;

    public TextView hintView;

    public TextView countView;

    /**
     * Default cap, which maxLengthFor replaces in onActivityCreated before the views are
     * configured.
     */
    public int maxLength = 20;

    public String type;

    public UserInfo user;

    public static void doSave(EditProfileFragment fragment) {
        fragment.save();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, user and type stay null; TextUtils.equals matches null against none
        // of the known types, so the screen gets an empty title, a cap of 20 and empty text.
        if (arguments == null) {
            return;
        }
        user = arguments.getParcelable("userInfo");
        type = arguments.getString("type");
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        titleBar = TitleBarPage.create(baseActivity, inflater, container);

        titleBar.setContentView(inflater.inflate(R.layout.layout_profile_nick_edit, container, false));

        return titleBar.getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        titleBar.setTitle(titleFor(type));
        titleBar.showBackButton();

        // The right title-bar text acts as the save button, routed through SaveClickListener to
        // doSave.
        titleBar.setRightText("保存", new SaveClickListener(this));

        // Must run before initViews, which builds the LengthFilter and the "0/max" counter from
        // this value; for desc the counter starts at 0/100.
        maxLength = maxLengthFor(type);

        initViews();

        fillText();
    }

    /**
     * Prefills from the passed-in UserInfo; the password and any unknown type start empty.
     */
    private void fillText() {
        if (TextUtils.equals(type, "nick")) {
            editText.setText(user.getNick());
        } else if (TextUtils.equals(type, "short")) {
            editText.setText(user.getShort_id());
        } else if (TextUtils.equals(type, "desc")) {
            editText.setText(user.getExt_info().getDesc());
        }else {
            editText.setText("");
        }
    }

    private void initViews() {
        hintView = rootView.findViewById(R.id.count_hint_text);
        hintView.setText(hintFor(type));
        countView = rootView.findViewById(R.id.input_count_text);
        countView.setText("0/" + maxLength);
        editText = rootView.findViewById(R.id.edit_text);
        // The LengthFilter cuts off typed or pasted input beyond maxLength characters.
        InputFilter[] filters = { new InputFilter.LengthFilter(maxLength) };
        editText.setFilters(filters);
        editText.addTextChangedListener(new CounterTextWatcher(this));

        // Descriptions get a taller 150 dp box with text anchored at the top for multi-line input,
        // and passwords get masked input.
        if (TextUtils.equals(type, "desc")) {
            ViewGroup.LayoutParams layoutParams = editText.getLayoutParams();
            layoutParams.height = ScreenUtils.dpToPx(activity, 150.0F);
            editText.setLayoutParams(layoutParams);
            editText.setGravity(Gravity.TOP);
        } else if (TextUtils.equals(type, "passwd")) {
            editText.setInputType(
                InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD); // 设置为登录密码输入类型
        }
    }

    /**
     * Factory that stores the user and field type as arguments for onCreate to read back; fragment
     * arguments survive the fragment being recreated.
     */
    public static final EditProfileFragment newInstance(UserInfo userInfo, String type) {
        EditProfileFragment fragment = new EditProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("userInfo", userInfo);
        bundle.putString("type", type);

        fragment.setArguments(bundle);
        return fragment;
    }

    private String titleFor(String type) {
        String title = "";
        if (TextUtils.equals(type, "nick")) {
            title = "修改昵称";
        } else if (TextUtils.equals(type, "short")) {
            title = "修改铲屎官号";
        } else if (TextUtils.equals(type, "desc")) {
            title = "修改简介";
        } else if (TextUtils.equals(type, "passwd")) {
            title = "修改密码";
        }

        return title;
    }

    /**
     * nick and passwd keep the default 20, short allows 16 and desc allows 100.
     */
    private int maxLengthFor(String type) {
        int max = 20;
        if (TextUtils.equals(type, "short")) {
            max = 16;
        } else if (TextUtils.equals(type, "desc")) {
            max = 100;
        }
        return max;
    }

    private String hintFor(String type) {
        String hint = "";
        if (TextUtils.equals(type, "short")) {
            hint = "最多16个字符,只允许包含字母、数字、下划线和点,30天内仅能修改一次";
        } else if (TextUtils.equals(type, "passwd")) {
            hint = "密码为8-20位";
        }
        return hint;
    }

    /**
     * Each known type sends "oper" equal to the type plus one field keyed by its name, and the
     * second argument to submit is what the callback stores locally. Nick passes an empty value
     * because its callback takes the nickname from the response.
     */
    private void save() {
        Map<String, String> req = new HashMap<>();
        if (TextUtils.equals(type, "nick")) {
            String nick = editText.getText().toString();
            if (TextUtils.isEmpty(nick)) {
                ToastHelper.show("请输入昵称!");
                return;
            } else {
                req.put("oper", type);
                req.put("nick", nick);
                submit(req, "");
            }
        } else if (TextUtils.equals(type, "short")) {
            String shortId = editText.getText().toString();
            if (TextUtils.isEmpty(shortId)) {
                ToastHelper.show("请输铲屎官号!");
                return;
            } else {
                req.put("oper", type);
                req.put("short", shortId);
                submit(req, shortId);
            }
        } else if (TextUtils.equals(type, "desc")) {
            String desc = editText.getText().toString();
            if (TextUtils.isEmpty(desc)) {
                ToastHelper.show("请输简介!");
                return;
            } else {
                req.put("oper", type);
                req.put("desc", desc);
                submit(req, desc);
            }
        } else if (TextUtils.equals(type, "passwd")) {
            String passwd = editText.getText().toString();
            // The password is checked with isValidPassword, not just for emptiness.
            if (!InputValidator.isValidPassword(passwd)) {
                ToastHelper.show("请输入正确的密码");
                return;
            } else {
                req.put("oper", type);
                req.put("passwd", passwd);
                // Passwords pass a masked placeholder rather than the typed text, so only
                // asterisks reach the locally stored user object.
                submit(req, "*****");
            }
        }
    }

    /**
     * Sends the map through the API client, tied to this fragment's lifecycle by the transformer,
     * with loading shown using the wait text; the callback receives value for its local update.
     */
    private void submit(Map<String, String> req, String value) {
        ApiClient.getInstance()
            .saveUserInfo(req)
            .compose(LifecycleTransformers.lifecycleTransformer(this))
            .subscribe(new SaveUserInfoCallback(this, this, true, "请稍后...", value));
    }

    /**
     * getType and getUser are read by SaveUserInfoCallback, which lives in a separate class.
     */
    public TextView getCountView() {
        return countView;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public String getType() {
        return type;
    }

    public UserInfo getUser() {
        return user;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
