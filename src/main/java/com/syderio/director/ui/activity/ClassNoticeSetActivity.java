/*
 * A settings screen with one switch that mirrors a server-side notice setting. On start it fetches
 * the value with getNoticeApprovalType, and the switch is checked when the returned data is 1.
 * Toggling the switch sends 1 or 0 through updateNoticeSetting. Both requests store their
 * subscription in the same field, which the loading dialog's close callback and onDestroy
 * unsubscribe. Codes 10010 and 10011 lead to a re-login dialog that clears user data and opens the
 * teacher login screen. Other non-200 codes show a prefixed message.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.CustomResponse3;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.suke.widget.SwitchButton;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassNoticeSetActivity extends BaseActivity {

    @BindView(R.id.switchButton01)
    SwitchButton switchButton01;

    /**
     * Holds only the latest request; starting a new request overwrites the reference.
     */
    public Subscription subscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_notice_set;
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter; this screen calls DirectorApi directly.
        return null;
    }

    @Override
    public void initView() {
        setTitle(getResources().getString(R.string.settings));
    }

    @Override
    public void initData() {
        loadSwitchState();
    }

    @Override
    public void afterInitData() {
        // The listener is attached here, separately from the fetch started in initData.
        switchButton01.setOnCheckedChangeListener(this::onSwitchChanged);
    }

    public void loadSwitchState() {
        subscription = DirectorApi.getInstance().getNoticeApprovalType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSwitchStateResponse, this::onRequestError);
        // Closing the dialog cancels whatever request the field holds at that moment.
        showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelLoadRequest(dialog));
    }

    public void updateSwitchState(int switch_state) {
        subscription = DirectorApi.getInstance().updateNoticeSetting(switch_state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUpdateResponse, this::onRequestError);
        showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelUpdateRequest(dialog));
    }

    @Override
    protected void onDestroy() {
        // Null if no request was ever started.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void cancelLoadRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void cancelUpdateRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onSwitchStateResponse(CustomResponse3 response) {
        int code = response.code;

        // Clears the loading dialog before any result dialog is shown.
        dismissProgress();

        if (code == 200) {
            // Any data value other than 1 leaves the switch unchecked.
            switchButton01.setChecked(response.data == 1);
        } else if (code == 10011 || code == 10010) {
            dismissProgress();
            showSimpleDialog(UiUtils.getString(R.string.please_re_login), "确定", true, this::onLogoutConfirm);
        } else {
            dismissProgress();
            // The error text is shown through showProgress, with the unknown_error string used
            // when msg is null.
            showProgress(FaceErrorMessages.prefixErrorMessage(
                    response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.unknown_error)));
        }
    }

    private void onUpdateResponse(CustomResponse response) {
        int code = response.code;

        dismissProgress();

        switch (code) {
            case 200:

                // A successful save needs no UI change, because the switch already shows the new
                // state.
                break;
            case 10011:
            case 10010:
                dismissProgress();
                showSimpleDialog(UiUtils.getString(R.string.please_re_login), "确定", true, this::onReloginConfirm);
                break;
            default:
                dismissProgress();
                showProgress(FaceErrorMessages.prefixErrorMessage(
                        response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.unknown_error)));
                break;
        }
    }

    /**
     * Clears stored user data before opening the login screen, then finishes so the user cannot go
     * back to this screen.
     */
    private void onReloginConfirm(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    private void onLogoutConfirm(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }


    private void onSwitchChanged(SwitchButton button, boolean isChecked) {
        // Checked maps to 1 and unchecked to 0, the same encoding onSwitchStateResponse reads
        // back.
        updateSwitchState(isChecked ? 1 : 0);
    }

    /**
     * A failure only closes the loading dialog; no message is shown and the switch keeps its
     * current position.
     */
    public void onRequestError(Throwable throwable) {
        dismissProgress();
    }
}
