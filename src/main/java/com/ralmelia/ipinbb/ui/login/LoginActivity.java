/*
 * Logs in by phone captcha in two server round trips. The captcha button validates the phone,
 * remembers it and asks for an auth key; a successful reply stores the key and starts
 * CaptchaTimerHandler, which disables the button for 60 seconds. The login button then sends the
 * remembered phone, the typed code and the auth key, and a "SUCCESS" reply saves the session,
 * returns RESULT_OK and closes the page. Text watchers keep both buttons enabled only when the
 * input lengths fit, and the countdown state decides whether the captcha button may come back.
 */
package com.ralmelia.ipinbb.ui.login;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.api.SMSAuthorizeService;
import com.ralmelia.ipinbb.api.SMSLoginService;
import com.ralmelia.ipinbb.network.ServiceFactory;
import com.ralmelia.ipinbb.model.LoginReq;
import com.ralmelia.ipinbb.model.LoginResp;
import com.ralmelia.ipinbb.mvp.Presenter;
import com.ralmelia.ipinbb.presenter.LoginPresenter;
import com.ralmelia.ipinbb.presenter.LoginResultCallback;
import com.ralmelia.ipinbb.presenter.RegisterResultCallback;
import com.ralmelia.ipinbb.callback.BaseCallback;
import com.ralmelia.ipinbb.callback.LoginCallback;
import com.ralmelia.ipinbb.ui.base.BaseActivity;
import com.ralmelia.ipinbb.ui.dialog.LoginDialog;
import com.ralmelia.ipinbb.util.CommonUtils;
import com.ralmelia.ipinbb.util.ValidationUtils;
import com.ralmelia.ipinbb.UserSession;

import java.util.Locale;

/**
 * 登录页面，使用手机验证码登录
 */
public class LoginActivity extends BaseActivity implements LoginCallback {

    private static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * Created on the first successful captcha request and reused afterwards; onDestroy clears its
     * pending tick.
     */
    private CaptchaTimerHandler captchaHandler;
    /**
     * Non-null while a login request is in flight; onRegister dismisses it and sets it back to
     * null.
     */
    private LoginDialog loginDialog;
    @Bind(R.id.pb_loading)
    View mLoadingLayout;
    @Bind(R.id.login_under_ll)
    View mLoginLayout;
    @Bind(R.id.userPhoneEt)
    EditText mPhoneEt;
    @Bind(R.id.yanzhengCodeEt)
    EditText mPhoneCaptchaEt;
    @Bind(R.id.getyanzhengCodeTv)
    TextView mObtainPhoneCaptchaTv;
    @Bind(R.id.loginTv)
    TextView mLoginTv;

    /**
     * The phone a captcha was requested for; login is refused if the field no longer matches it.
     */
    private String phoneNumber = "";
    /**
     * Empty until a captcha request succeeds; an empty key means no SMS was sent, so login is
     * blocked.
     */
    private String authKey = "";

    /**
     * Seconds left before another captcha may be requested; above zero it keeps the captcha button
     * disabled while the phone is edited.
     */
    int captchaCountdown = 0;

    void showCaptchaCountdown(int seconds) {
        captchaCountdown = seconds;
        mObtainPhoneCaptchaTv.setText(
            String.format(Locale.CHINESE, getString(R.string.text_get_vcode_secs), seconds));
    }

    /**
     * Called when the countdown ends; the button comes back only if the phone field still holds at
     * least 11 characters.
     */
    void resetCaptchaButton() {
        mObtainPhoneCaptchaTv.setText(R.string.text_get_vcode);
        captchaCountdown = 0;
        mObtainPhoneCaptchaTv.setEnabled(mPhoneEt.getText().length() >= 11);
    }

    @SuppressWarnings("ConstantConditions")
    @OnClick({R.id.baoming_close_iv, R.id.getyanzhengCodeTv, R.id.loginTv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.baoming_close_iv: // back to previous activity
                finish();
                break;
            case R.id.getyanzhengCodeTv:
                // The phone is checked before anything else is disabled, so an invalid number
                // leaves the button usable.
                String phone = mPhoneEt.getText().toString();
                if (!ValidationUtils.isPhoneNumber(phone)) {
                    CommonUtils.showToast(this, getString(R.string.text_invalid_phone));
                    break;
                }
                mObtainPhoneCaptchaTv.setEnabled(false);
                mLoadingLayout.setVisibility(View.VISIBLE);
                // Recorded when the request is sent, before any reply, so later edits to the field
                // can be detected.
                phoneNumber = phone;
                ((LoginPresenter) presenter).request(
                    ServiceFactory.createForHost("http://192.168.31.56:8088/",
                        SMSAuthorizeService.class).getAuthKey(
                        new LoginReq()
                            .setPhone(phone)
                    ),
                    new LoginResultCallback((LoginPresenter) presenter)
                );
                break;
            case R.id.loginTv:
                if (loginDialog != null) {
                    return;
                }
                if (TextUtils.isEmpty(authKey)) { // authKey为空，则未向服务器请求短信
                    CommonUtils.showToast(this, getString(R.string.text_invalid_captcha));
                    break;
                }
                // The captcha was sent to phoneNumber, so a login with a different phone is
                // refused.
                if (!mPhoneEt.getText().toString().equals(phoneNumber)) {
                    CommonUtils.showToast(this, getString(R.string.text_phone_changed));
                    break;
                }
                if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.dismiss();
                }
                loginDialog = null;
                // The dialog is shown before the request and is dismissed in onRegister whatever
                // the outcome.
                loginDialog = new LoginDialog(this);
                loginDialog.show();
                ((LoginPresenter) presenter).request(
                    ServiceFactory.createForHost("http://192.168.31.56:8088/",
                        SMSLoginService.class).login(
                        new LoginReq()
                            .setPhone(phoneNumber)
                            .setAuthCode(mPhoneCaptchaEt.getText().toString())
                            .setAuthKey(authKey)
                    ),
                    new RegisterResultCallback((LoginPresenter) presenter)
                );
                break;
        }
    }

    @Override
    public final void onLogin(LoginResp response) {
        mLoadingLayout.setVisibility(View.INVISIBLE);
        if (response == null || TextUtils.isEmpty(response.authKey)) {
            CommonUtils.showToast(this, getString(R.string.text_vcode_request_failure));
            // On failure the button is enabled again at once, since no countdown was started.
            mObtainPhoneCaptchaTv.setEnabled(true);
        } else {
            CommonUtils.showToast(this, getString(R.string.text_vcode_request_success));
            authKey = response.authKey;
            // 设置倒计时
            if (captchaHandler == null) {
                captchaHandler = new CaptchaTimerHandler(this);
            }
            // Any tick already queued is removed first, so only one countdown message chain is
            // ever running.
            captchaHandler.removeMessages(1);
            captchaHandler.sendEmptyMessageDelayed(1, 1000);
            // The text shows 60 at once; the first tick one second later shows 59.
            mObtainPhoneCaptchaTv.setText(
                String.format(Locale.CHINESE, getString(R.string.text_get_vcode_secs), 60));
        }
    }

    @Override
    public final void onRegister(LoginResp response) {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        loginDialog = null;
        if (response == null) {
            CommonUtils.showToast(this, "登录失败，请重试");
            return;
        }
        // String.valueOf turns a null errorMsg into "null", so a missing message falls to the
        // failure branch instead of throwing.
        switch (String.valueOf(response.errorMsg)) {
            case "SUCCESS":
                CommonUtils.showToast(this, "登录成功");
                // The session is saved before finish so the caller already sees the login when it
                // gets RESULT_OK.
                UserSession.getInstance()
                    .saveLogin(response.userid, response.token);
                setResult(RESULT_OK);
                finish();
                break;
            default:
                CommonUtils.showToast(this, "登录失败，请重试");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and above the content is laid out behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView()
                .setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected final int getLayoutId() {
        // The layout whose ids the view binder looks up.
        return R.layout.activity_login;
    }

    @Override
    protected final void initData() {
        super.initData();
        // Phone edits decide both buttons: captcha needs at least 11 characters and no running
        // countdown; login also needs a 4-character code.
        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                mObtainPhoneCaptchaTv.setEnabled(
                    s.toString().length() >= 11 && captchaCountdown <= 0);
                mLoginTv.setEnabled(s.toString().length() >= 11
                    && mPhoneCaptchaEt.getText().length() == 4);
            }
        });
        // Code edits only affect the login button, with the same length rules as the phone
        // watcher.
        mPhoneCaptchaEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                mLoginTv.setEnabled(s.length() == 4 && mPhoneEt.getText().length() >= 11);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (captchaHandler != null) {
            // Clears the pending tick so the countdown stops calling into a destroyed activity.
            captchaHandler.removeMessages(1); // remove handler message
        }
    }

    @Override
    protected final Presenter createPresenter() {
        // The presenter is cast to LoginPresenter in onViewClick, so this must stay that type.
        return new LoginPresenter();
    }

    @Override
    protected final BaseCallback createView() {
        // The activity itself receives the callbacks onLogin and onRegister.
        return this;
    }

}
