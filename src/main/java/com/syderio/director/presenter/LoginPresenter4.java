/*
 * Handles SMS-code login. requestSmsCode validates the phone number and stores the value the
 * server returns in smsCode, and login sends the phone, that value and the typed code. A
 * successful login saves the session in SPUtils and registers the JPush alias and tags, then
 * uploads device info. Only when that upload reports success does onLoginSuccess open
 * MainActivity, one second later. Requests share the subscription field so the loading dialog can
 * cancel the current one.
 */
package com.syderio.director.presenter;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.MainActivity;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.request.UpClientInfoRequest;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetSmsCodeResponse;
import com.syderio.director.model.response.LoginResponse;
import com.syderio.director.view.CountdownInputViews;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.SystemUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.HashSet;
import java.util.Set;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter4 extends BasePresenter<CountdownInputViews> {
    /**
     * Set only by a successful SMS request. While it is null, login refuses to run and resets the
     * countdown.
     */
    String smsCode = null;

    public LoginPresenter4(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void login() {
        // The password input field holds the phone number; requestSmsCode validates this same
        // field as a mobile number.
        String phone = getView().getPasswordInput().getText().toString().trim();
        String code = getView().getCodeInput().getText().toString().trim();
        if (this.smsCode == null) {
            getView().getCountdownText().reset();
            this.activity.showProgress("验证码获取异常，请重新获取");
            return;
        }
        this.subscription = DirectorApi.getInstance().loginByCode(phone, this.smsCode, code, 3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLoginResult(response), this::handleThrowable);
        this.activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelLogin(dialog));
    }

    private void onLoginResult(LoginResponse loginResponse) {
        int code = loginResponse.code;
        this.activity.dismissProgress();
        if (code == 200) {
            SPUtils.getInstance().put("show_dialog_agreement", true);
            SPUtils.getInstance().put("userId", loginResponse.data.UserId);
            // ChatGroupListPresenter4 reads schoolId from these preferences for every one of its
            // requests.
            SPUtils.getInstance().put("schoolId", loginResponse.data.SchoolId);
            SPUtils.getInstance().put("schoolName", loginResponse.data.SchoolName);
            SPUtils.getInstance().put("Cookie", loginResponse.data.Ticket);
            // message_tag falls back to "unknown" when the school ID is null.
            SPUtils.getInstance().put("message_tag", loginResponse.data.SchoolId == null ? "unknown" : loginResponse.data.SchoolId);
            JPushInterface.setAlias(this.activity, 1000, loginResponse.data.UserId);
            // The tags are the school ID plus one fixed tag, chosen by whether
            // AppConstants.BASE_URL equals one given address. 1000 and 100 are the sequence
            // arguments of the JPush calls.
            Set<String> tags = new HashSet<>();
            tags.add(loginResponse.data.SchoolId);
            if (AppConstants.BASE_URL.equals("https://www.school-app.example/")) {
                tags.add("congmiqq");
            } else {
                tags.add("congmiqq_test");
            }
            JPushInterface.setTags(this.activity, 100, tags);
            // Login is not finished here; MainActivity opens only after the client info upload
            // succeeds.
            uploadClientInfo();
            return;
        }
        int responseCode = loginResponse.code;
        String msg = loginResponse.msg;
        handleError(responseCode, FaceErrorMessages.prefixErrorMessage(responseCode, msg == null ? UiUtils.getString(2131887667) : msg));
    }

    private void cancelLogin(LoadingDialog loadingDialog) {
        this.subscription.unsubscribe();
    }

    public void uploadClientInfo() {
        // Without a JPush registration ID the upload is skipped and a wait message is shown, so
        // this login attempt does not reach MainActivity.
        if (StringUtils.isEmpty(JPushInterface.getRegistrationID(this.activity))) {
            this.activity.dismissProgress();
            this.activity.showProgress("应用初始化中，请稍候登录");
            return;
        }
        this.subscription = DirectorApi.getInstance().upClientInfo(new UpClientInfoRequest(JPushInterface.getRegistrationID(this.activity), SystemUtils.getVendorId(), DeviceUtils.getModel(), DeviceUtils.getSDKVersionCode() + "", AppUtils.getAppVersionName())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onClientInfoUploaded(response), e -> onRequestError(e));
    }

    private void onClientInfoUploaded(CustomResponse customResponse) {
        int code = customResponse.code;
        if (code == 200) {
            if (customResponse.data) {
                BaseApp.getMainHandler().postDelayed(() -> onLoginSuccess(), 1000L);
                return;
            } else {
                // With code 200 but a false data flag, a failure message is shown and the user
                // stays on this screen.
                this.activity.showProgress("登录失败，请重新登录");
                return;
            }
        }
        String msg = customResponse.msg;
        handleError(code, FaceErrorMessages.prefixErrorMessage(code, msg == null ? UiUtils.getString(2131887667) : msg));
    }

    private void onRequestError(Throwable th) {
        this.activity.dismissProgress();
        handleThrowable(th);
    }

    private void onLoginSuccess() {
        this.activity.dismissProgress();
        this.activity.showSuccessToast(UiUtils.getString(2131887176));
        SPUtils.getInstance().put("hasLogined", true);
        this.activity.openActivity(MainActivity.class);
        this.activity.finish();
    }

    public void onLoginClick() {
        // Checks the phone field and then the code field. Only when both are non-empty does login
        // run, and login still needs smsCode.
        if (StringUtils.isEmpty(getView().getPasswordInput().getText().toString())) {
            this.activity.showProgress("手机号码不能为空");
            getView().getCountdownText().reset();
        } else if (TextUtils.isEmpty(getView().getCodeInput().getText().toString())) {
            UiUtils.showToast(UiUtils.getString(2131886678));
        } else {
            login();
        }
    }

    public void requestSmsCode() {
        if (StringUtils.isEmpty(getView().getPasswordInput().getText().toString())) {
            this.activity.showProgress("请填写手机号码");
            getView().getCountdownText().reset();
        } else if (!RegexUtils.isMobileSimple(getView().getPasswordInput().getText().toString())) {
            this.activity.showProgress("请填写正确的手机号码");
            // Each validation failure resets the countdown so the user can request a code again.
            getView().getCountdownText().reset();
        } else {
            // Request signature: MD5 of the shared key and the phone number
            String sign = "key=YOUR_SMS_SIGN_KEY&strUser=" + getView().getPasswordInput().getText().toString();
            this.subscription = DirectorApi.getInstance().getSmsCode(getView().getPasswordInput().getText().toString(), AppUtils2.md5(sign)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onSmsCodeResult(response), this::handleThrowable);
            this.activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelRequest(dialog));
        }
    }

    private void cancelRequest(LoadingDialog loadingDialog) {
        this.subscription.unsubscribe();
    }

    private void onSmsCodeResult(GetSmsCodeResponse getSmsCodeResponse) {
        int code = getSmsCodeResponse.code;
        this.activity.dismissProgress();
        if (code == 200) {
            // The countdown starts only after the server accepts the request, and the returned
            // data replaces any earlier smsCode.
            getView().getCountdownText().start();
            this.smsCode = getSmsCodeResponse.data;
            return;
        }
        int responseCode = getSmsCodeResponse.code;
        String msg = getSmsCodeResponse.msg;
        handleError(responseCode, FaceErrorMessages.prefixErrorMessage(responseCode, msg == null ? UiUtils.getString(2131887667) : msg));
    }
}
