/*
 * Handles a password reset by SMS verification. requestSmsCode checks the phone number, signs it
 * with an MD5 of a fixed key plus the number, and on success starts the countdown and keeps the
 * returned data in smsCode. submitReset validates the inputs, requires that stored value, and
 * sends the phone, smsCode, the typed code and an MD5 of the new password. Both requests share the
 * inherited subscription field, which the loading dialog's cancel handlers unsubscribe.
 */
package com.syderio.director.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetSmsCodeResponse;
import com.syderio.director.view.DualInputHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResetPasswordPresenter extends BasePresenter<DualInputHolder> {

    /**
     * Null until a code request succeeds; submitReset refuses to send without it, so
     * requestSmsCode must succeed first.
     */
    String smsCode = null;

    public ResetPasswordPresenter(BaseActivity activity) {
        super(activity);
    }

    public void submitReset() {
        String phone = getView().getPhoneInput().getText().toString().trim();
        // The text from getPwdInput is used as the verification code the user typed.
        String verifyCode = getView().getPwdInput().getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            UiUtils.showToast(UiUtils.getString(R.string.msg_mobile_required));
            return;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            UiUtils.showToast(UiUtils.getString(R.string.tip_sms_code));
            return;
        }

        // The two password fields are not trimmed, so surrounding spaces count both in the
        // emptiness checks and in the match.
        if (TextUtils.isEmpty(getView().getSecretInput1().getText().toString())) {
            UiUtils.showToast(UiUtils.getString(R.string.tip_pwd_required));
            return;
        }

        if (TextUtils.isEmpty(getView().getSecretInput2().getText().toString())) {
            UiUtils.showToast(UiUtils.getString(R.string.tip_pwd_required));
            return;
        }

        if (!getView().getSecretInput1().getText().toString().equals(getView().getSecretInput2().getText().toString())) {
            UiUtils.showToast(UiUtils.getString(R.string.tip_pwd_match));
            return;
        }

        // Without a stored smsCode the countdown is reset so a code can be requested again, and
        // the message is shown through showProgress.
        if (smsCode == null) {
            getView().getCountDownView().reset();
            activity.showProgress("验证码获取异常，请重新获取");
            return;
        }
        // Only the MD5 of the first password field is sent; the second one serves only the
        // equality check.
        subscription = DirectorApi.getInstance().updatePasswordByCode(phone, smsCode, verifyCode, AppUtils2.md5(getView().getSecretInput1().getText().toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> onResetResult(response), (error) -> handleThrowable(error));

        activity.showDialogWithDismiss(UiUtils.getString(R.string.txt_loading), (dialog) -> cancelResetRequest(dialog));
    }


    private void onSmsCodeLoaded(GetSmsCodeResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            // The countdown starts only once the server accepts the request, and the returned data
            // is kept for submitReset.
            getView().getCountDownView().start();
            smsCode = response.data;
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.err_system) : response.msg));
        }
    }

    private void cancelSmsRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void cancelResetRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onResetResult(CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            activity.showSuccessToast(UiUtils.getString(R.string.txt_reset_password_success));
            // The activity closes 2000 ms later on the main handler, giving the success toast time
            // to show.
            BaseApp.getMainHandler().postDelayed(() -> finishActivity(), 2000L);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.err_system) : response.msg));
        }
    }

    private void finishActivity() {
        activity.finish();
    }

    public void requestSmsCode() {

        // Each failed phone check resets the countdown; isEmpty runs on untrimmed text, so spaces
        // alone pass it but then fail the mobile pattern.
        if (StringUtils.isEmpty(getView().getPhoneInput().getText().toString())) {
            activity.showProgress("请填写手机号码");
            getView().getCountDownView().reset();
            return;
        }

        if (!RegexUtils.isMobileSimple(getView().getPhoneInput().getText().toString())) {
            activity.showProgress("请填写正确的手机号码");
            getView().getCountDownView().reset();
            return;
        }
        // The signature is the MD5 of the fixed key string followed by strUser and the phone
        // number, sent along with the number.
        String signBuilder = "key=YOUR_SMS_SIGN_KEY&strUser=" + getView().getPhoneInput().getText().toString();
        subscription = DirectorApi.getInstance().getSmsCode(getView().getPhoneInput().getText().toString(), AppUtils2.md5(signBuilder))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> onSmsCodeLoaded(response), (error) -> handleThrowable(error));

        activity.showDialogWithDismiss(UiUtils.getString(R.string.txt_loading), (dialog) -> cancelSmsRequest(dialog));
    }
}
