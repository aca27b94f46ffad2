/*
 * Runs the phone login screen in two modes, SMS code and password, chosen by currentTab.
 * currentTab decides both which input panel is visible and which login request submitLogin sends.
 * Listener classes reach the private methods through the public static accessors. Code requests
 * and logins go through ApiClient. The resend countdown runs on a java.util.Timer and reaches the
 * UI only through Messages posted to handler.
 */
package biz.fenrorel.xiaozhu.ui.activity;

import app.util.InputValidator;
import app.util.LifecycleTransformers;

import app.common.AgreementTextBuilder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.baseui.activity.BaseActivity;
import biz.fenrorel.xiaozhu.baseui.view.CommonShapeButton;

import com.google.android.material.tabs.TabLayout;

import java.util.Timer;
import java.util.TimerTask;

import app.net.ApiClient;

import listener.LoginClickListener;
import listener.SendCodeCallback;
import listener.LoginCallback;
import listener.CountdownHandler;
import listener.TabSelectedListener;

import app.toast.ToastHelper;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity {

    /**
     * These titles are also the values compared against currentTab, so the padding spaces are part
     * of the match. A string without them would not equal TAB_TITLE_FIRST.
     */
    public static final String TAB_TITLE_FIRST = "  免密登录  ";
    public static final String TAB_TITLE_SECOND = "  密码登录  ";

    public View passwordPanel;
    public View codePanel;
    public CommonShapeButton loginButton;
    public EditText phoneInput;
    public EditText passwordInput;
    public EditText codeInput;

    /**
     * Starts on the code tab, so the first updateLoginPanels call shows codePanel. Any value other
     * than TAB_TITLE_FIRST counts as the password tab.
     */
    public String currentTab = TAB_TITLE_FIRST;

    /**
     * Created in onCreate and cancelled in onDestroy. Every startCountdown call schedules a new
     * task on this one timer.
     */
    public Timer countdownTimer;

    public View.OnClickListener clickListener = new LoginClickListener(this);

    public static final int TAB_INDEX_FIRST = 1;
    public static final int TAB_INDEX_SECOND = 2;

    /**
     * Receives the countdown messages from showCountdownText and showCodeRetry. Its pending
     * messages are dropped in onDestroy.
     */
    public Handler handler = new CountdownHandler(this);

    // Accessors used by the callbacks in the listener package
    public static void updateLoginPanels(LoginActivity activity) {
        activity.updateLoginPanels();
    }

    public static void submitLogin(LoginActivity activity) {
        activity.submitLogin();
    }

    public static void sendSmsCode(LoginActivity activity, String phone) {
        activity.sendSmsCode(phone);
    }

    public static void startCountdown(LoginActivity activity) {
        activity.startCountdown();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countdownTimer = new Timer();
        setContentView(R.layout.act_login);

        passwordPanel = findViewById(R.id.passwordPanel);
        codePanel = findViewById(R.id.codePanel);
        loginButton = findViewById(R.id.loginButton);

        phoneInput = findViewById(R.id.phoneInput);
        passwordInput = findViewById(R.id.passwordInput);
        codeInput = findViewById(R.id.codeInput);

        findViewById(R.id.closeButton).setOnClickListener(clickListener);
        findViewById(R.id.rightTextView).setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);

        // updateLoginPanels runs after the panels are looked up, so it can match their visibility
        // to the starting currentTab.
        setupTabs();
        setupAgreementText();
        updateLoginPanels();
    }

    private void startCountdown() {
        // With delay 0 and period 1000 ms, the first tick runs at once and then one per second.
        countdownTimer.schedule(new CountdownTask(), 0, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, so a tick queued just before
        // destruction does not reach the views. Cancelling the timer stops further ticks, and a
        // cancelled Timer rejects any later schedule call.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    private void setupAgreementText() {
        TextView agreementTextView = findViewById(R.id.agreementTextView);
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
        agreementTextView.setText(AgreementTextBuilder.buildAgreementText(activity, "登录即同意《 服务协议 》 和 《 隐私政策 》"));
    }

    private void setupTabs() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(TAB_TITLE_FIRST));
        tabLayout.addTab(tabLayout.newTab().setText(TAB_TITLE_SECOND));
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));
    }

    private void updateLoginPanels() {
        if (TextUtils.equals(TAB_TITLE_FIRST, currentTab)) {
            passwordPanel.setVisibility(View.GONE);
            codePanel.setVisibility(View.VISIBLE);
        } else {
            passwordPanel.setVisibility(View.VISIBLE);
            codePanel.setVisibility(View.GONE);
        }
    }

    /**
     * The phone is validated first in both modes. Code mode only needs a non-empty code and sends
     * type 1 with an empty password. Password mode sends type 2 with an empty code. The country
     * code is always 86.
     */
    private void submitLogin() {
        String phone = phoneInput.getText().toString();
        if (!InputValidator.isValidMobile(phone)) {
            ToastHelper.show("请输入正确的手机号");
            return;
        }

        if (TextUtils.equals(TAB_TITLE_FIRST, currentTab)) {
            String code = codeInput.getText().toString();
            if (!TextUtils.isEmpty(code)) {
                login("1", "86", phone, "", code);
            } else {
                ToastHelper.show("请输入验证码");
            }
        } else {
            String password = passwordInput.getText().toString();
            // The toast states the rule as 8 to 20 characters. The check itself is
            // InputValidator.isValidPassword.
            if (InputValidator.isValidPassword(password)) {
                login("2", "86", phone, password, "");
            } else {
                ToastHelper.show("请输入8~20位的密码");
            }
        }
    }

    private void sendSmsCode(String phone) {
        ApiClient.getInstance().sendVerificationCode("86", phone)
                .compose(LifecycleTransformers.lifecycleTransformer(this))
                .subscribe(new SendCodeCallback(this, this, true, "正在获取验证码"));
    }

    private void login(String type, String countryCode, String phone, String password, String code) {
        ApiClient.getInstance().login(type, countryCode, phone, password, code)
                .compose(LifecycleTransformers.lifecycleTransformer(this))
                .subscribe(new LoginCallback(this, this, true, "正在登录..."));
    }

    /**
     * what 1 carries the remaining seconds as text; for example, 42 becomes "42s".
     */
    private void showCountdownText(int current) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = current + "s";
        handler.sendMessage(msg);
    }

    private void showCodeRetry() {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = "获取验证码";
        handler.sendMessage(msg);
    }

    /**
     * Runs on the Timer's thread and posts 60s, 59s and so on down to 0s, one per second, so 0s
     * appears 60 s after the first tick. On the next tick current is -1, so the task posts the
     * retry label and cancels itself. A new task starts again from 60.
     */
    private class CountdownTask extends TimerTask {
        public int current = 60;

        @Override
        public void run() {
            if (current < 0) {
                showCodeRetry();
                this.cancel();
                return;
            }
            showCountdownText(current);
            current--;
        }
    }

}
