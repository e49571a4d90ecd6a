/*
 * Logs in with account and password in two requests: the login itself, then an upload of this
 * device's push registration id and details. The login response is written to SPUtils before the
 * second request, and the main screen opens only when the server accepts the client info. The
 * loading dialog stays up across both steps and closes on a failure or just before the main screen
 * opens.
 */
package com.syderio.director.presenter;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.MainActivity;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.request.UpClientInfoRequest;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.LoginResponse;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.SystemUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.InputFormViews;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.HashSet;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Login with account and password. On success the session is stored like the code login does,
 * the push id is sent to the server, and the main screen opens.
 */
public class LoginPresenter3 extends BasePresenter<InputFormViews> {

    public LoginPresenter3(BaseActivity activity) {
        super(activity);
    }

    /**
     * Fills in the account that last logged in here.
     */
    public void initView() {
        // Reads the value that onLoginResult stores under loginAccount after a successful login.
        getView().getPhoneInput().setText(SPUtils.getInstance().getString("loginAccount"));
    }

    public void login() {
        // Both fields are trimmed, so a password with leading or trailing spaces is sent without
        // them.
        String account = getView().getPhoneInput().getText().toString().trim();
        String password = getView().getPasswordInput().getText().toString().trim();
        if (StringUtils.isEmpty(account)) {
            activity.showProgress("账号不能为空");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            activity.showProgress("密码不能为空");
            return;
        }
        // Client type 3 is this app, the same as in the code login.
        subscription = DirectorApi.getInstance().login(account, AppUtils2.md5(password), 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLoginResult(account, response), this::handleThrowable);
        // Dismissing the dialog cancels whatever subscription holds; once the login has succeeded,
        // that is the client-info request rather than the login.
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelLogin);
    }

    private void cancelLogin(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void onLoginResult(String account, LoginResponse loginResponse) {
        int code = loginResponse.code;
        // A non-200 code stops here, before anything is stored.
        if (code != 200) {
            activity.dismissProgress();
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, loginResponse.msg == null ? UiUtils.getString(2131887667) : loginResponse.msg));
            return;
        }
        // Stored before the push setup and the upload, so these values remain even if the later
        // step fails.
        SPUtils.getInstance().put("loginAccount", account);
        SPUtils.getInstance().put("show_dialog_agreement", true);
        SPUtils.getInstance().put("userId", loginResponse.data.UserId);
        SPUtils.getInstance().put("schoolId", loginResponse.data.SchoolId);
        SPUtils.getInstance().put("schoolName", loginResponse.data.SchoolName);
        SPUtils.getInstance().put("Cookie", loginResponse.data.Ticket);
        // Falls back to unknown when the response has no school id.
        SPUtils.getInstance().put("message_tag", loginResponse.data.SchoolId == null ? "unknown" : loginResponse.data.SchoolId);
        JPushInterface.setAlias(activity, 1000, loginResponse.data.UserId);
        Set<String> tags = new HashSet<>();
        // If SchoolId is null, the set holds one null element.
        tags.add(loginResponse.data.SchoolId);
        JPushInterface.setTags(activity, 100, tags);
        uploadClientInfo();
    }

    private void uploadClientInfo() {
        // Without a registration id the login stops here with a message, although the session
        // values are already stored.
        if (StringUtils.isEmpty(JPushInterface.getRegistrationID(activity))) {
            activity.dismissProgress();
            activity.showProgress("应用初始化中，请稍候登录");
            return;
        }
        // Sends the registration id with the vendor id, device model, SDK level as text and the
        // app version name.
        subscription = DirectorApi.getInstance().upClientInfo(new UpClientInfoRequest(JPushInterface.getRegistrationID(activity),
                        SystemUtils.getVendorId(), DeviceUtils.getModel(), DeviceUtils.getSDKVersionCode() + "", AppUtils.getAppVersionName()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onClientInfoUploaded, this::handleThrowable);
    }

    private void onClientInfoUploaded(CustomResponse response) {
        int code = response.code;
        if (code != 200) {
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
            return;
        }
        // A 200 code with data false still counts as a failed login.
        if (!response.data) {
            activity.dismissProgress();
            activity.showProgress("登录失败，请重新登录");
            return;
        }
        // Opens the main screen after one second on the app's main handler; the dialog stays up
        // until then.
        BaseApp.getMainHandler().postDelayed(this::openMain, 1000L);
    }

    private void openMain() {
        activity.dismissProgress();
        activity.showSuccessToast(UiUtils.getString(2131887176));
        // hasLogined is set only here, after both requests have succeeded.
        SPUtils.getInstance().put("hasLogined", true);
        activity.openActivity(MainActivity.class);
        activity.finish();
    }
}
