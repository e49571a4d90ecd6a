/*
 * Base presenter that holds the host activity and an optional view, and turns server error codes
 * and request failures into dialogs, progress messages or a return to login. attachView and
 * detachView bracket the view's lifetime, and detachView also unsubscribes the tracked request.
 * Codes 10010 and 10011 run requestSchoolData, which asks for a new token for the stored schoolId
 * and saves it under the Cookie key on success.
 */
package com.syderio.director.ui.base;

import android.annotation.SuppressLint;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.response.CustomResponse2;
import com.syderio.director.ui.activity.LoginActivityTeacher;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BasePresenter<V>
{
    public BaseActivity activity;
    /**
     * Only requestSchoolData assigns this; detachView and cancelling the loading dialog
     * unsubscribe it.
     */
    public Subscription subscription;
    protected V view;

    public BasePresenter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Both confirm handlers do the same thing: clear user data, open LoginActivityTeacher and
     * finish this activity.
     */
    private void onLoginExpiredConfirm(View clickedView) {
        this.activity.dismissProgress();
        BaseApp.clearUserData();
        this.activity.openActivity(LoginActivityTeacher.class);
        this.activity.finish();
    }

    private void onLoginRetryConfirm(View clickedView) {
        this.activity.dismissProgress();
        BaseApp.clearUserData();
        this.activity.openActivity(LoginActivityTeacher.class);
        this.activity.finish();
    }

    /**
     * Code 200 stores response.data as the Cookie preference and shows a progress message. Any
     * other code is passed with its message to FaceErrorMessages.prefixErrorMessage and then
     * routed through handleError, with a string resource used when msg is null.
     */
    private void handleLoginResponse(CustomResponse2 response) {
        int result = response.code;
        activity.dismissProgress();
        if (result == 200) {
            SPUtils.getInstance().put("Cookie", response.data);
            activity.showProgress("\u767b\u9646\u72b6\u6001\u5df2\u8fc7\u671f\uff0c\u91cd\u65b0\u767b\u9646\u4e2d\uff0c\u8bf7\u91cd\u8bd5~");
        } else {
            String errorMessage = FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(2131887667));
            handleError(result, errorMessage);
        }
    }

    private void onLoadingCancelled(LoadingDialog dialog) {
        // subscription is set here because requestSchoolData assigns it before showing the dialog
        // that calls this.
        this.subscription.unsubscribe();
    }

    public void attachView(V view) {
        this.view = view;

    }

    public void detachView() {
        if (this.view != null) {
            this.view = null;
        }
        if ((this.subscription != null) && (!this.subscription.isUnsubscribed())) {
            this.subscription.unsubscribe();
            this.subscription = null;
        }
    }

    public V getView() {
        return this.view;
    }

    public void handleError(int code, String message) {
        activity.dismissProgress();
        // For example, 10011 starts a token refresh, 10012 and 10020 show a one-button dialog that
        // leads to login, and 500 shows message as progress text.
        if ((code == 10011) || (code == 10010)) {
            requestSchoolData();
        } else if (code == 10012) {
            this.activity.showSimpleDialog(UiUtils.getString(2131886404), "\u786e\u5b9a", true, view -> onLoginExpiredConfirm(view));
        } else if (code == 10020) {
            activity.showSimpleDialog(UiUtils.getString(2131887174), "\u786e\u5b9a", true, view ->  onLoginRetryConfirm(view));
        } else {
            activity.showProgress(message);
        }
    }

    public boolean isViewAttached() {
        return this.view != null;
    }

    @SuppressLint("MissingPermission")
    public void handleThrowable(Throwable throwable) {
        activity.dismissProgress();
        // With a network the throwable is reported to Bugly and its message is shown; offline,
        // only a toast appears.
        if (com.xuexiang.xutil.net.NetworkUtils.isNetworkAvailable()) {
            CrashReport.postCatchedException(throwable);
            activity.showProgress(throwable.getMessage());
        } else {
            com.xuexiang.xutil.tip.ToastUtils.toast("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
        }
    }

    public void requestSchoolData() {
        this.subscription = DirectorApi.getInstance()
                .getNewToken(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleLoginResponse(response), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> onLoadingCancelled(dialog));
    }
}
