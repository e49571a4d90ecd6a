/*
 * Drives a login by phone number and SMS code. onSendSmsClick validates the number in the second
 * input, requests a code signed with an MD5 digest of the key and number, and on success starts
 * the countdown and keeps the returned data. onLoginClick checks the number and the code typed in
 * the first input, then submitLogin sends both together with the stored value. A 200 login saves
 * user, school and ticket to SPUtils and opens MainActivity one second later. Each request shows a
 * waiting dialog whose dismissal cancels that request.
 */
package com.syderio.director.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.MainActivity;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.response.GetSmsCodeResponse;
import com.syderio.director.model.response.LoginResponse;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.view.InputCountdownHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter2 extends BasePresenter<InputCountdownHolder> {

    /**
     * Set only by a successful SMS response; while it is null, submitLogin refuses to send a login
     * request.
     */
    String smsCode = null;


    public LoginPresenter2(BaseActivity activity) {
        super(activity);
    }

    /**
     * Checks run in order: empty phone, malformed phone, empty code; the first failing check
     * returns before any request is made.
     */
    public void onLoginClick(boolean flag) {

        // Phone errors are shown through showProgress and also reset the countdown, so the send
        // button can be used again.
        if (StringUtils.isEmpty(getView().getSecondInput().getText().toString())) {
            activity.showProgress("手机号码不能为空");
            getView().getCountDownView().reset();
            return;
        }
        if (!RegexUtils.isMobileSimple(getView().getSecondInput().getText().toString())) {
            activity.showProgress("请填写正确的手机号码");
            getView().getCountDownView().reset();
            return;
        }

        // A missing code only toasts and leaves the countdown running.
        if (TextUtils.isEmpty(getView().getFirstInput().getText().toString())) {
            UiUtils.showToast(UiUtils.getString(R.string.verification_code));
            return;
        }

        submitLogin();
    }

    public void onSendSmsClick() {
        if (StringUtils.isEmpty(getView().getSecondInput().getText().toString())) {
            activity.showProgress("请填写手机号码");
            getView().getCountDownView().reset();
            return;
        }
        if (!RegexUtils.isMobileSimple(getView().getSecondInput().getText().toString())) {
            activity.showProgress("请填写正确的手机号码");
            getView().getCountDownView().reset();
            return;
        }
        String key = "YOUR_SMS_API_KEY";
        // The signature is the MD5 of "key=<key>&strUser=<phone>"; the phone is sent both on its
        // own and inside this digest, so both must come from the same input text.
        String json = "key="+key+"&strUser="+getView().getSecondInput().getText().toString();

        subscription = DirectorApi.getInstance().getSmsCode(getView().getSecondInput().getText().toString(), AppUtils2.md5(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleSmsResponse, this::handleThrowable);
        // subscription was just reassigned, so closing the dialog cancels this SMS request rather
        // than an earlier one.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.text_waitting), loadingDialog -> subscription.unsubscribe());
    }

    private void handleSmsResponse(GetSmsCodeResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            //更新界面
            getView().getCountDownView().start();
            // This value is sent back at login together with the code the user typed.
            smsCode = response.data;
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.text_unknown_error) : response.msg));
        }
    }

    /**
     * Public and callable without onLoginClick, so it repeats the guard on smsCode; both inputs
     * are trimmed here but not in the earlier checks.
     */
    public void submitLogin() {
        String phone = getView().getSecondInput().getText().toString().trim();
        String code = getView().getFirstInput().getText().toString().trim();
        if (smsCode == null) {
            // Resetting the countdown lets the user request a fresh code straight away.
            getView().getCountDownView().reset();
            activity.showProgress("验证码获取异常，请重新获取");
            return;
        }
        subscription = DirectorApi.getInstance().loginByCode(phone, smsCode, code, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleLoginResponse, this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.text_waitting), loadingDialog -> subscription.unsubscribe());
    }

    private void handleLoginResponse(LoginResponse response) {
        int code = response.code;
        activity.dismissProgress();

        if (code == 200) //调用登陆成功的处理
        {
            activity.showSuccessToast(UiUtils.getString(R.string.text_login_success));

            // response.data is read without a null check on a 200 response; the ticket is stored
            // under the key "Cookie".
            SPUtils.getInstance().put("userId", response.data.UserId);
            SPUtils.getInstance().put("schoolId", response.data.SchoolId);
            SPUtils.getInstance().put("Cookie", response.data.Ticket);

            // gotoMain runs 1000 ms later on the main handler, after the success toast has been
            // shown.
            BaseApp.getMainHandler().postDelayed(this::gotoMain, 1000);

        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.text_unknown_error) : response.msg));
        }
    }

    private void gotoMain() {
        // The flag is written only just before navigation; clearing the top and finishing leave
        // MainActivity without this screen beneath it.
        SPUtils.getInstance().put("hasLogined", true);
        activity.openActivityClearTop(MainActivity.class);
        activity.finish();
    }
}
