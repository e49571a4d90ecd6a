/*
 * Binds an IC card number to a person of the current school, and unbinds it again. bindCard sends
 * the typed number with the school id kept in SPUtils. A confirmed bind returns the number and the
 * caller's tag to the calling screen, then finishes it. unbindCard runs after confirmUnbind's
 * dialog is confirmed. It turns the screen back into an empty input whose save button is wired to
 * onSaveCardClick, which starts a new bind.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.view.ButtonInputHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IcCardBindPresenter extends BasePresenter<ButtonInputHolder> {
    public IcCardBindPresenter(BaseActivity activity) {
        super(activity);
    }

    private void onBindResult(int tag, CustomResponse response) {
        int intCode = response.code;
        activity.dismissProgress();
        if (intCode == 200) {
            // A 200 code alone does not mean the card was bound; data must also be true, otherwise
            // the server message is shown.
            if (response.data) {
                activity.showSuccessToast("绑定成功");

                Intent intent = new Intent();
                // The calling screen gets "pos" as the tag passed to bindCard and "card" as the
                // typed number, read from the input again here.
                intent.putExtra("pos", tag);
                intent.putExtra("card", getView().getInputView().getText().toString());
                activity.setResult(activity.RESULT_OK, intent);

                activity.finish();
            } else {
                activity.showProgress("绑定失败->" + response.msg);
            }
        } else {
            handleError(intCode, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(R.string.get_api_data_fail) : response.msg));
        }
    }

    /**
     * Cancels whatever request the shared subscription holds; cancelUnbind does the same.
     */
    private void cancelBind(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onUnbindResult(CustomResponse response) {
        int intCode = response.code;
        activity.dismissProgress();
        if (intCode == 200) {
            activity.showSuccessToast("解绑成功");
            // After unbinding, the input becomes editable and empty, and the button saves a new
            // card instead of unbinding.
            getView().getInputView().setEnabled(true);
            getView().getInputView().setText("");
            getView().getSubmitButton().setText("保存");
            getView().getSubmitButton().setOnClickListener(this::onSaveCardClick);
        } else {
            handleError(intCode, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(R.string.get_api_data_fail) : response.msg));
        }
    }

    private void cancelUnbind(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onSaveCardClick(View v) {
        // An empty number is rejected before any request is made.
        if (StringUtils.isEmpty(getView().getInputView().getText().toString())) {
            activity.showProgress("请输入IC卡号");
            return;
        }
        // A save from this screen binds to the stored user id, with tag 0 and an empty student id.
        bindCard(0, SPUtils.getInstance().getString("userId"), "");
    }

    /**
     * tag is not sent to the server; it only comes back in the result intent. The card number is
     * read from the input at call time.
     */
    public void bindCard(int tag, String userId, String studentId) {
        subscription = DirectorApi.getInstance()
                .bindPersonLicense(getView().getInputView().getText().toString(),
                        SPUtils.getInstance().getString("schoolId"),
                        userId,
                        studentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    onBindResult(tag, response);
                }, this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.waiting_msg), (dialog) -> {
            cancelBind(dialog);
        });

    }

    public void confirmUnbind(String cardNo) {
        activity.showTwoButtonDialog("解绑IC卡后，该卡只能用于重新绑定当前宝宝的家长，无法用于其他宝宝，\n是否继续解绑？",
                "确定", "取消", v -> confirmUnbindClick(cardNo, v), this::onCancelUnbind);
    }

    /**
     * Closes the confirmation dialog before the unbind request shows its waiting dialog.
     */
    private void confirmUnbindClick(String cardNo, View v) {
        activity.dismissDialog();
        unbindCard(cardNo);
    }

    private void onCancelUnbind(View v) {
        activity.dismissDialog();
    }

    public void unbindCard(String cardNo) {
        subscription = DirectorApi.getInstance()
                .unbindPersonLicense(cardNo,
                        SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUnbindResult, this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.waiting_msg), (dialog) -> {
            cancelUnbind(dialog);
        });
    }
}
