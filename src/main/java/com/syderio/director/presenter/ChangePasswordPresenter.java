/*
 * Drives a password reset by SMS code. requestSmsCode asks the server for a code tied to the
 * stored phone number; on success it keeps the returned code and starts the view's countdown
 * button. changePassword later sends that kept code, the typed code and an MD5 hash of the new
 * password. Both requests run on the io scheduler, deliver on the Android main thread and show a
 * loading dialog whose cancel unsubscribes the shared subscription. After a successful change, a
 * dialog's button logs the user out and opens the teacher login screen.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetSmsCodeResponse;
import com.syderio.director.view.ChangePasswordView;
import com.syderio.director.ui.activity.LoginActivityTeacher;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.IMUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordView> {
    /**
     * Holds the code returned by a successful SMS request; it stays null until then, and
     * changePassword refuses to submit while it is null.
     */
    private String smsCode = null;

    public ChangePasswordPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 校验表单，校验未通过时返回true
     */
    private boolean validateForm() {
        // Checks run in order and stop at the first failure, so only one message appears; both
        // password fields must be non-empty and equal as strings.
        if (StringUtils.isEmpty(getView().getVerificationCodeInput().getText().toString())) {
            activity.showProgress("验证码不能为空");
            return true;
        }else if (StringUtils.isEmpty(getView().getSecret1Input().getText().toString())) {
            activity.showProgress("新密码不能为空");
            return true;
        }else if (StringUtils.isEmpty(getView().getSecret2Input().getText().toString())) {
            activity.showProgress("新密码不能为空");
            return true;
        }else if(!getView().getSecret1Input().getText().toString().equals(getView().getSecret2Input().getText().toString())){
            activity.showProgress("密码不一致");
            return true;
        }
        return false;
    }

    /**
     * 处理验证码请求响应
     */
    private void handleSmsResponse(GetSmsCodeResponse response) {
        int code = response.code;
        // The dialog is dismissed before branching so it closes on both success and error.
        activity.dismissProgress();
        if (code == 200) {
            // Success starts the countdown on the code button and keeps response.data for the
            // later change request.
            getView().getCodeButton().start();
            smsCode = response.data;
        } else {
            // A null server message falls back to the generic network error string before the
            // response code is prefixed.
            String message = FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.faceNetErrorMsg) : response.msg);
            handleError(response.code, message);
        }
    }

    /**
     * 取消短信请求
     */
    private void onSmsCancel(LoadingDialog dialog) {
        // Unsubscribes whatever request the shared subscription holds last, which here is the SMS
        // request started alongside this dialog.
        subscription.unsubscribe();
    }


    /**
     * 跳转到登陆页面
     */
    private void onLoginRedirect(View v) {
        // Order matters: close the dialog, post the event, clear stored user data and sign out of
        // messaging, then open login and finish this activity so back cannot return to the form.
        activity.dismissDialog();
        EventBus.getDefault().post(new MessageEvent(20021));
        BaseApp.clearUserData();
        IMUtils.logout();
        // 跳转到登录页
        activity.openActivity(LoginActivityTeacher.class);
        activity.finish();
    }

    /**
     * 处理修改密码响应
     */
    private void handlePasswordResponse(CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            // The dialog's only button leads to onLoginRedirect, so a successful change always
            // ends at the login screen once it is pressed.
            activity.showSimpleDialog("修改成功，请重新登录", "确定", false, this::onLoginRedirect);
        } else {
            String message = FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.faceNetErrorMsg) : response.msg);
            handleError(code, message);
        }
    }

    /**
     * 取消密码修改
     */
    private void onPasswordCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * 修改密码
     */
    public void changePassword() {
        if (!validateForm()) {
            // Reached only when the form passed; without a stored server code the countdown button
            // is reset so the user can request a new code.
            if (smsCode == null) {
                getView().getCodeButton().reset();
                activity.showProgress("验证码获取异常，请重新获取");
                return;
            }
            // The phone number is read from SPUtils preferences under userPhoneNum, and the new
            // password goes out as its MD5 hash rather than the typed text.
            subscription = DirectorApi.getInstance().updatePasswordByCode(SPUtils.getInstance().getString("userPhoneNum"),
                    smsCode,
                    getView().getVerificationCodeInput().getText().toString(),
                    AppUtils2.md5(getView().getSecret1Input().getText().toString())
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::handlePasswordResponse, this::handleThrowable);
            // The dialog is shown right after subscribing; cancelling it calls onPasswordCancel,
            // which drops the pending request.
            activity.showDialogWithDismiss(UiUtils.getString(R.string.dialogHint), this::onPasswordCancel);
        }
    }

    /**
     * 请求验证码
     */
    public void requestSmsCode() {
        // The request signature is the MD5 of a query-style string that joins a key with the
        // stored phone number.
        String md5String = "key=YOUR_SIGN_KEY&strUser=" + SPUtils.getInstance().getString("userPhoneNum");
        subscription = DirectorApi.getInstance().getSmsCode(SPUtils.getInstance().getString("userPhoneNum"), AppUtils2.md5(md5String)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleSmsResponse, this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.dialogHint), this::onSmsCancel);
    }

}
