/*
 * Drives a phone-number and SMS-code screen that binds the account and then registers this device
 * for push messages. requestSmsCode checks the number, fetches a code and keeps the server's value
 * in smsCode. login checks the number again and hands off to handleLoginAction, which sends the
 * number, the stored code, the typed code, and either loginCode or registerCode, chosen by the
 * mode set in setCredentials. In login mode a successful reply goes to saveLoginInfo, which sets
 * up push and calls upClientInfo, and only a true reply there finishes the activity. The shared
 * subscription field holds the most recently started request, which is what the loading dialogs
 * cancel.
 */
package com.syderio.director.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.request.UpClientInfoRequest;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetSmsCodeResponse;
import com.syderio.director.model.response.LoginResponse;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.SystemUtils;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.RoleUtils;
import com.syderio.director.view.VerifyCodeViews;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.HashSet;
import java.util.Set;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<VerifyCodeViews> {

    /**
     * Null until an SMS request succeeds, and handleLoginAction stops while it is null, so
     * requestSmsCode must succeed before login can proceed.
     */
    private String smsCode = null;
    /**
     * Only the exact value "login" selects the login call; any other value, including null, takes
     * the register branch.
     */
    private String mode = null;
    /**
     * Only one of these is sent per attempt: loginCode in login mode, registerCode otherwise.
     */
    private String registerCode, loginCode;

    public LoginPresenter(BaseActivity activity) {
        super(activity);
    }

    private void handleLoginError(Throwable throwable) {
        activity.dismissProgress();
        handleThrowable(throwable);
    }

    /**
     * On 200 the register path finishes with RESULT_OK straight away. Unlike the login path, it
     * saves nothing to preferences and does not call upClientInfo.
     */
    private void handleRegisterResponse(LoginResponse response) {
        int code = response.code;
        if (code == 200) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            activity.dismissProgress();
        } else {
            String errorMsg = response.msg != null ? response.msg : UiUtils.getString(R.string.server_error);
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, errorMsg));
        }
    }

    private void handleRegisterError(Throwable throwable) {
        activity.dismissProgress();
        handleThrowable(throwable);
    }

    /**
     * Runs when the loading dialog is dismissed. Unsubscribing stops the pending bind request, so
     * neither its response handler nor its error handler runs.
     */
    private void cancelLoginRequest(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * 200 starts the countdown and keeps the returned code. -1 shows an "account does not exist"
     * dialog. Any other code goes to handleError with the server message.
     */
    private void handleSmsCodeResponse(GetSmsCodeResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            // The view may have been detached while the request was in flight. Returning here also
            // means smsCode is not stored.
            if (getView() == null) {
                return;
            }
            getView().getCountdownText().start();
            // The server's code is kept so that handleLoginAction can send it back together with
            // the code the user typed.
            smsCode = response.data;
        } else if (code == -1) {
            activity.showSimpleDialog("该账号不存在，请先联系管理人员注册园长账号", "确定", true, it -> {
                onAccountMissingConfirm(it);
            });
        } else {
            String errorMsg = response.msg != null ? response.msg : UiUtils.getString(R.string.server_error);
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, errorMsg));
        }
    }

    private void onAccountMissingConfirm(View it) {
        activity.dismissDialog();
    }

    private void cancelSmsRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Writes the user id, school id, school name and ticket (under the key "Cookie") to
     * preferences. message_tag gets the school id, or "unknown" when it is null. The push alias is
     * then set to the user id.
     */
    private void saveLoginInfo(LoginResponse response) {
        SPUtils.getInstance().put("userId", response.data.UserId);
        SPUtils.getInstance().put("schoolId", response.data.SchoolId);
        SPUtils.getInstance().put("schoolName", response.data.SchoolName);
        SPUtils.getInstance().put("Cookie", response.data.Ticket);
        SPUtils.getInstance().put("message_tag", response.data.SchoolId == null ? "unknown" : response.data.SchoolId);
        JPushInterface.setAlias(activity,1000,response.data.UserId);

        // The tag set holds the school id plus one environment tag. That tag depends on whether
        // BASE_URL equals one fixed address; any other base URL gets "congmiqq_test".
        Set<String> sets = new HashSet();
        sets.add(response.data.SchoolId);
        if (AppConstants.BASE_URL.equals("https://www.app.example/")) {
            sets.add("congmiqq");
        } else {
            sets.add("congmiqq_test");
        }
        JPushInterface.setTags(activity,100,sets);
        // Login is not finished yet. upClientInfo's reply decides whether the screen closes, even
        // though the preferences above are already written.
        upClientInfo();
    }

    private void handleLoginResponse(LoginResponse response) {
        int code = response.code;

        if (code == 200) {
            saveLoginInfo(response);
        } else {
            String errorMsg = response.msg != null ? response.msg : UiUtils.getString(R.string.server_error);
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, errorMsg));
        }
    }

    private void handleClientInfoResponse(CustomResponse response) {
        int code = response.code;

        if (code == 200) {
            // The data field is a boolean. False leaves the screen open with a message asking the
            // user to log in again.
            if (response.data) {
                // Toast, the hasLogined flag and finish run 100 ms later on the main handler, not
                // inside this callback.
                BaseApp.getMainHandler().postDelayed(() -> {
                    onLoginSuccess();
                }, 100);
            } else {
                activity.showProgress("登录失败，请重新登录");
            }
        } else {
            String errorMsg = response.msg != null ? response.msg : UiUtils.getString(R.string.server_error);
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, errorMsg));
        }
    }

    private void handleClientInfoError(Throwable throwable) {
        activity.dismissProgress();
        handleThrowable(throwable);
    }

    private void onLoginSuccess() {
        activity.showSuccessToast(UiUtils.getString(R.string.action_login));
        SPUtils.getInstance().put("hasLogined",true);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * Must be called before login. Otherwise mode is null and login goes down the register branch
     * with a null registerCode.
     */
    public void setCredentials(String verifyMode, String registerCode, String loginCode) {
        this.mode = verifyMode;
        this.registerCode = registerCode;
        this.loginCode = loginCode;
    }

    /**
     * Needs the push registration ID. If it is still empty, the method shows a "still
     * initialising" message and returns, the screen stays open, and the user has to log in again.
     */
    public void upClientInfo() {
        if(StringUtils.isEmpty(JPushInterface.getRegistrationID(activity))) {
            activity.dismissProgress();
            activity.showProgress("应用初始化中，请稍候登录");
            return;
        }

        // Sends the registration ID, vendor id, device model, SDK version (converted to a string)
        // and app version name.
        subscription = DirectorApi.getInstance().upClientInfo(new UpClientInfoRequest(
                JPushInterface.getRegistrationID(activity),
                SystemUtils.getVendorId(),
                DeviceUtils.getModel(),
                String.valueOf(DeviceUtils.getSDKVersionCode()),
                AppUtils.getAppVersionName())
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleClientInfoResponse(response), throwable -> handleClientInfoError(throwable));
    }

    /**
     * Checks run in this order: the typed code must be non-empty, then a server code must already
     * exist.
     */
    private void handleLoginAction(String phoneNumber, String verifyCode) {
        if (TextUtils.isEmpty(verifyCode)) {
            activity.showProgress(activity.getString(R.string.empty_verify_code));
            return;
        }
        if (smsCode == null) {
            activity.showProgress("请先获取验证码");
            return;
        }

        if ("login".equals(mode)) {
            subscription = DirectorApi.getInstance().bandingWX(phoneNumber, smsCode, verifyCode, loginCode, RoleUtils.getAppRole(activity))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> handleLoginResponse(response), throwable -> handleLoginError(throwable));
        } else {
            subscription = DirectorApi.getInstance().bandingWXTag(phoneNumber, smsCode, verifyCode, registerCode, RoleUtils.getAppRole(activity))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> handleRegisterResponse(response), throwable -> handleRegisterError(throwable));
        }

        // The dialog is shown after subscribing, so dismissing it always has a subscription to
        // cancel.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.data_loading), dialog -> cancelLoginRequest(dialog));
    }

    public void login() {
        if (getView() == null) {
            return;
        }
        String phoneNumber = getView().getPasswordInput().getText().toString();
        // The number is read from the password input and must be exactly 11 characters starting
        // with '1'. For example, "13800000000" passes, while "1380000000" (10 characters) or
        // "23800000000" is rejected.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11 || !phoneNumber.startsWith("1")) {
            activity.showProgress("请填写正确的手机号码");
            return;
        }
        String verifyCode = getView().getCodeInput().getText().toString();

        handleLoginAction(phoneNumber, verifyCode);
    }

    public void requestSmsCode() {
        if (getView() == null) {
            return;
        }
        String phoneNumber = getView().getPasswordInput().getText().toString();
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11 || !phoneNumber.startsWith("1")) {
            activity.showProgress("请填写正确的手机号码");
            // Resets the countdown so the send button is usable again after a rejected number.
            getView().getCountdownText().reset();
            return;
        }

        // The request signature is the MD5 of a fixed key string joined with the phone number as
        // "key=...&strUser=<phone>".
        String keyString="key=SMS_SIGN_KEY_PLACEHOLDER&strUser="+phoneNumber;
        String keyMD5= AppUtils2.md5(keyString);

        subscription = DirectorApi.getInstance().getSmsCode(phoneNumber, keyMD5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleSmsCodeResponse(response), this::handleThrowable);

        activity.showDialogWithDismiss(UiUtils.getString(R.string.data_loading), dialog -> cancelSmsRequest(dialog));
    }
}
