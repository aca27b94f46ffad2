/*
 * Changes the user's mobile number in two steps: the send button requests an SMS code for the
 * typed number, and the save button submits the number with the code. A successful code request
 * starts a CountdownTask on the fragment's Timer. The task runs off the main thread and reports
 * each tick as a Message to CountdownHandler, the only code that changes the button. Both requests
 * fix the country code to 86. onDestroy cancels the timer and clears pending messages.
 */
package app.userinfo.edit;

import app.util.LifecycleTransformers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.baseui.view.CommonShapeButton;
import biz.fenrorel.xiaozhu.dto.UserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.widget.TitleBarPage;
import fragment.base.BaseFragment;
import app.net.ApiClient;

public class MobileBindFragment extends BaseFragment {

    /**
     * Message what codes read by CountdownHandler: idle re-enables the button, and countdown shows
     * the seconds left.
     */
    public static final int STATE_IDLE = 2;

    public static final int STATE_COUNTDOWN = 1;  //倒计时

    public TitleBarPage titleBar;

    public EditText mobileEdit;

    public EditText codeEdit;

    public CommonShapeButton sendButton;

    public UserInfo user;

    /**
     * Created in onCreate and shared by every countdown; it is cancelled only in onDestroy, after
     * which a Timer accepts no new tasks.
     */
    public Timer timer;

    public View.OnClickListener sendClickListener = new SendCodeClickListener(this);

    /**
     * A Handler built without a Looper binds to the looper of the thread that constructs the
     * fragment, and button updates then run there.
     */
    public Handler handler = new CountdownHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timer = new Timer();
        Bundle arguments = getArguments();
        // Without arguments user stays null, and fillMobile then leaves the number field empty.
        if (arguments == null) {
            return;
        }
        user = arguments.getParcelable("userInfo");
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        titleBar = TitleBarPage.create(baseActivity, inflater, container);

        titleBar.setContentView(inflater.inflate(R.layout.fragment_set_mobile, container, false));

        return titleBar.getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        titleBar.setTitle("修改手机号");
        titleBar.showBackButton();

        // Save checks the number and code in SubmitMobileClickListener before bindMobile runs.
        titleBar.setRightText("保存", new SubmitMobileClickListener(this));

        bindViews();

        fillMobile();
    }

    private void bindViews() {
        mobileEdit = rootView.findViewById(R.id.mobile_edit_text);
        codeEdit = rootView.findViewById(R.id.edit_text_code);
        sendButton = rootView.findViewById(R.id.code_send_button);
        sendButton.setOnClickListener(sendClickListener);
    }

    public static final MobileBindFragment newInstance(UserInfo userInfo) {
        MobileBindFragment fragment = new MobileBindFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("userInfo", userInfo);

        fragment.setArguments(bundle);
        return fragment;
    }

    private void fillMobile() {
        // Prefills the current number only when both the user and its extended info exist.
        if (user != null && user.getExt_info() != null) {
            mobileEdit.setText(user.getExt_info().getMobile());
        }
    }

    public EditText getMobileEdit() {
        return mobileEdit;
    }

    public EditText getCodeEdit() {
        return codeEdit;
    }

    public static void submitMobile(MobileBindFragment fragment,String mobile, String code) {
        fragment.bindMobile(mobile, code);
    }

    /**
     * The "mobile" operation goes to the same profile save endpoint, and SaveMobileCallback writes
     * the returned number back into user.
     */
    private void bindMobile(String mobile, String code) {
        Map<String, String> req = new HashMap<>();
        req.put("oper", "mobile");
        req.put("country", "86");
        req.put("mobile", mobile);
        req.put("code", code);

        ApiClient.getInstance()
            .saveUserInfo(req)
            .compose(LifecycleTransformers.lifecycleTransformer(this))
            .subscribe(new SaveMobileCallback(this, this, true, "请稍后..."));
    }

    public static void requestCode(MobileBindFragment fragment,String mobile) {
        fragment.requestVerificationCode(mobile);
    }

    /**
     * SendCodeCallback starts the countdown only on success, so a failed request leaves the button
     * usable.
     */
    private void requestVerificationCode(String mobile) {
        ApiClient.getInstance()
            .sendVerificationCode("86", mobile)
            .compose(LifecycleTransformers.lifecycleTransformer(this))
            .subscribe(new SendCodeCallback(this, this, true, "正在获取验证码"));
    }

    public static void startCountdown(MobileBindFragment fragment) {
        fragment.scheduleCountdown();
    }

    private void scheduleCountdown() {
        // The first tick runs at once, then one runs every 1000 ms.
        timer.schedule(new CountdownTask(), 0, 1000);
    }

    private class CountdownTask extends TimerTask {
        /**
         * Seconds remaining, counted from 60 down to 0, so the label goes 60s to 0s over 61 ticks;
         * at -1 the button resets and the task cancels itself without stopping the shared Timer.
         */
        public int i = 60;

        @Override public void run() {
            if (i < 0) {
                MobileBindFragment.resetSendButton(MobileBindFragment.this);
                cancel();
                return;
            } else {
                MobileBindFragment.showCountdown(MobileBindFragment.this,i);
            }
            i--;
        }
    }

    public static void showCountdown(MobileBindFragment fragment, int i) {
        fragment.sendCountdownMessage(i);
    }

    public static void resetSendButton(MobileBindFragment fragment) {
        fragment.sendResetMessage();
    }

    private void sendCountdownMessage(int i) {
        // Posted from the timer thread and applied on the handler's thread, with a label such as
        // "42s".
        Message msg = new Message();
        msg.what = MobileBindFragment.STATE_COUNTDOWN; // 倒计时
        msg.obj = i + "s";
        handler.sendMessage(msg);
    }

    private void sendResetMessage() {
        Message msg = new Message();
        msg.what = MobileBindFragment.STATE_IDLE; // 恢复按钮的文字和状态
        msg.obj = "获取验证码";
        handler.sendMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued messages and cancelling the timer stops ticks from updating the button
        // after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    public UserInfo getUser() {
        return user;
    }

    public static CommonShapeButton getSendButton(MobileBindFragment fragment) {
        return fragment.sendButton;
    }

}
