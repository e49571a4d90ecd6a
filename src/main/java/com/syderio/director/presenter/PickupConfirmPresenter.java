/*
 * Manages the pickup-person form. It looks up people already registered under a phone number,
 * offers the first match for binding, checks whether an authorization code is needed, and then
 * either adds a new person or binds the existing one; it also updates an existing relation and
 * runs faceQualityCheck on a code. Each request is an Rx call run on the io scheduler and observed
 * on the main thread. The call is stored in the shared subscription field so the wait dialog's
 * dismiss handler can unsubscribe it. Successful add, bind and update responses close the activity
 * with RESULT_OK after one second.
 */
package com.syderio.director.presenter;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.StudentPickeds;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.CustomResponse3;
import com.syderio.director.model.response.FeederConfirmResponse;
import com.syderio.director.view.CommentInputViews;
import com.syderio.director.ui.activity.LoginActivityTeacher;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.CommonDialog;
import com.syderio.director.widget.ImageConfirmDialog;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PickupConfirmPresenter extends BasePresenter<CommentInputViews> {

    /**
     * Set only by queryFeederList and read by submitPickup, bindFeeder and checkExistedPerson, so
     * it is null if those run first.
     */
    private String pickupId;
    /**
     * The list from the latest feeder query; only its first entry is offered or bound.
     */
    public List<FeederConfirmResponse.ExistedPerson> existedPersons;

    /**
     * Kept as fields because the confirm handler reads the builder's input and dismisses the
     * dialog after it has been shown.
     */
    private CommonDialog authDialog;
    private CommonDialog.CommonDialogBuilder authDialogBuilder;

    private ImageConfirmDialog.ImageConfirmDialogBuilder personDialogBuilder;
    /**
     * Kept so that a dialog still showing from an earlier query is dismissed before a new one
     * opens.
     */
    private ImageConfirmDialog personDialog;


    public PickupConfirmPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Code 200 with data false shows the server message, or an empty one if msg is null; 200 with
     * true shows nothing. Other codes go to handleError with the message prefixed by
     * FaceErrorMessages.
     */
    private void onCheckAuthorizedResult(CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            if (!response.data) {
                activity.showProgress(response.msg == null ? "" : response.msg);
            }
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.tip_unknown_exception) : response.msg));
        }
    }

    /**
     * Dismiss handler for the wait dialog. Like the other cancel handlers, it unsubscribes
     * whatever request is in subscription, which is the one most recently started.
     */
    private void cancelCheckAuthorized(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Clears stored user data, opens teacher login and closes this screen. The token-expired
     * handler below does the same.
     */
    private void onKickedOutConfirm(View v) {
        activity.dismissProgress();
        BaseApp.clearUserData();
        activity.openActivity(LoginActivityTeacher.class);
        activity.finish();
    }

    private void onTokenExpiredConfirm(View v) {
        activity.dismissProgress();
        BaseApp.clearUserData();
        activity.openActivity(LoginActivityTeacher.class);
        activity.finish();
    }

    /**
     * content is the photo path and s is the phone number, as passed by queryFeederList. With no
     * existing person, the flow goes straight to the authorization check with an empty person id.
     * Otherwise a dialog shows the first person's image, name and phone, and confirming it runs
     * the check with that person's id. Codes 10010, 10011 and 10020 send the user back to login;
     * any other code shows the prefixed error.
     */
    private void onFeederListResult(String content, String s, FeederConfirmResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            existedPersons = response.data;
            if (existedPersons == null || existedPersons.size() == 0) {
                p(content, s, "", existedPersons);

            } else {
                //有就添加有的人
                if (personDialog != null && personDialog.isShowing()) {
                    personDialog.dismiss();
                }
                // A new builder each time. personDialog is assigned before the confirm lambda can
                // run, so the dismiss inside it closes this same dialog.
                personDialogBuilder = new ImageConfirmDialog.ImageConfirmDialogBuilder(activity);
                /**
                 * 是否绑定
                 */
                personDialog = personDialogBuilder.setContent(v -> {
                    personDialog.dismiss();
                    p(content, s, existedPersons.get(0).PersonId, existedPersons);
                }, existedPersons.get(0).ImgUrl, existedPersons.get(0).PersonName, existedPersons.get(0).Celphone, "取消");
                personDialog.show();
            }
        } else if (code == 10011 || code == 10010) {
            activity.showSimpleDialog(UiUtils.getString(R.string.account_kick_out), "确定", true, v -> onKickedOutConfirm(v));
        } else if (code == 10020) {
            activity.showSimpleDialog(UiUtils.getString(R.string.token_expired), "确定", true, v -> onTokenExpiredConfirm(v));
        } else {
            activity.showProgress(FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.tip_unknown_exception) : response.msg));
        }
    }

    private void cancelQueryFeeders(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Runs 1000 ms after the success toast; RESULT_OK tells the caller the change went through.
     * The bind and update variants below behave the same way.
     */
    private void finishAfterPickup() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    private void onSubmitPickupResult(CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            activity.showSuccessToast(UiUtils.getString(R.string.success_submit));
            BaseApp.getMainHandler().postDelayed(() -> finishAfterPickup(), 1000);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.tip_unknown_exception) : response.msg));
        }
    }

    private void cancelSubmitPickup(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void finishAfterBind() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    private void onBindFeederResult(CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            activity.showSuccessToast(UiUtils.getString(R.string.success_bind));
            BaseApp.getMainHandler().postDelayed(() -> finishAfterBind(), 1000);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.tip_unknown_exception) : response.msg));
        }
    }

    private void cancelBindFeeder(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void finishAfterUpdate() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    private void onUpdateRelationResult(CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            activity.showSuccessToast(UiUtils.getString(R.string.success_save));
            BaseApp.getMainHandler().postDelayed(() -> finishAfterUpdate(), 1000);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.tip_unknown_exception) : response.msg));
        }
    }

    private void cancelUpdateRelation(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Returns true when a problem was found and reported, so callers go on only when it returns
     * false. It checks for an empty name, then for a relation that is empty or still the
     * placeholder text.
     */
    private boolean validateInput(String content) {
        if (StringUtils.isEmpty(getView().getCommentInput().getText().toString())) {
            activity.showProgress("请填写姓名");
            return true;
        }
        if (StringUtils.isEmpty(getView().getSendText().getText().toString())
                || getView().getSendText().getText().toString().equals("接送人与宝宝关系")) {
            activity.showProgress("请选择与宝宝关系");
            return true;
        }
        return false;
    }

    /**
     * Returns early if the view is gone, because the later branches read view text. A non-zero
     * data value asks for an authorization code first; zero adds or binds at once with an empty
     * code. A null or empty existedPersons adds a new person; otherwise the first entry's PersonId
     * is bound.
     */
    private void onExistedPersonResult(List existedPersons, String content, String phone, CustomResponse3 response) {
        int code = response.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        if (code == 200) {
            if (response.data != 0) {
                authDialogBuilder = new CommonDialog.CommonDialogBuilder(activity);
                authDialog = authDialogBuilder.setup(v -> onAuthCodeConfirm(existedPersons, content, phone, v), v -> { }, "授权码绑定",
                        "请输入您的授权码，进行绑定。\n如下：", "授权码", "", false, true);
                authDialog.show();
            } else {
                if (existedPersons == null || existedPersons.size() == 0) {
                    //不用输入授权码
                    submitPickup(content, phone, true, "", 0);
                } else {
                    bindFeeder(((FeederConfirmResponse.ExistedPerson) existedPersons.get(0)).PersonId, "", 0);
                }
            }
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.tip_unknown_exception) : response.msg));
        }
    }

    private void cancelCheckExisted(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Empty input turns the hint red and keeps the dialog open. Otherwise the typed code becomes
     * LicenseCode for the same add-or-bind choice as in onExistedPersonResult.
     */
    private void onAuthCodeConfirm(List existedPersons, String content, String phone, View v) {
        if (StringUtils.isEmpty(authDialogBuilder.getInputText())) {
            authDialogBuilder.setHintRed();
        } else {
            authDialog.dismiss();
            if (existedPersons == null || existedPersons.size() == 0) {
                submitPickup(content, phone, true, authDialogBuilder.getInputText(), 0);
            } else {
                //有就添加有的人
                bindFeeder(((FeederConfirmResponse.ExistedPerson) existedPersons.get(0)).PersonId, authDialogBuilder.getInputText(), 0);
            }
        }
    }

    /**
     * Name and relation are read from the view. content is a photo path, encoded to Base64 only
     * when it is non-empty. The encoding runs on the calling thread, because the argument is built
     * before subscribeOn takes effect. Both internal callers pass showDialog true.
     */
    public void submitPickup(String content, String phone, boolean showDialog, String LicenseCode, int SourceLicenseCode) {
        if (!validateInput(content)) {
            subscription = DirectorApi.getInstance().addPerson2(pickupId,
                    getView().getCommentInput().getText().toString(),
                    phone,
                    getView().getSendText().getText().toString(),
                    StringUtils.isEmpty(content) ? "" : FileUtils2.fileToBase64(new File(content)),
                    LicenseCode,
                    0, "", 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSubmitPickupResult, this::handleThrowable);
            if (showDialog) {
                activity.showDialogWithDismiss(UiUtils.getString(R.string.tip_please_wait), this::cancelSubmitPickup);
            }
        }
    }

    /**
     * Only the relation check from validateInput is repeated here, since this call sends the
     * existing PersonId and no name.
     */
    public void bindFeeder(String PersonId, String LicenseCode, int SourceLicenseCode) {
        if (StringUtils.isEmpty(getView().getSendText().getText().toString())
                || getView().getSendText().getText().toString().equals("接送人与宝宝关系")) {
            activity.showProgress("请选择与宝宝关系");
            return;
        }
        subscription = DirectorApi.getInstance()
                .bindingPersonStudent(pickupId, PersonId, getView().getSendText().getText().toString(), LicenseCode, 0, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBindFeederResult, this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.tip_please_wait), this::cancelBindFeeder);
    }

    /**
     * Id, name and phone come from pickup, the relation from the view, and the photo only when
     * photoPath is non-empty. No input check is done before sending.
     */
    public void updatePickup(StudentPickeds pickup, String photoPath) {
        subscription = DirectorApi.getInstance()
                .updatePickPerson(pickup.RelationId, pickup.Name,
                        StringUtils.isEmpty(photoPath) ? "" : FileUtils2.fileToBase64(new File(photoPath)),
                        pickup.CellPhone, getView().getSendText().getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUpdateRelationResult, this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.tip_please_wait), this::cancelUpdateRelation);
    }

    /**
     * The school id is read from SPUtils under "schoolId". The response, together with the
     * captured content, phone and list, goes to onExistedPersonResult.
     */
    public void checkExistedPerson(String content, String phone, String personId, List<FeederConfirmResponse.ExistedPerson> existedPersons) {
        subscription = DirectorApi.getInstance()
                .needLiceseCount(2, SPUtils.getInstance().getString("schoolId"),
                        pickupId, "", personId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ex -> onExistedPersonResult(existedPersons, content, phone, ex), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.tip_please_wait), this::cancelCheckExisted);
    }

    public void checkAuthorized(String qrCode) {
        subscription = DirectorApi.getInstance()
                .faceQualityCheck(qrCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCheckAuthorizedResult, this::handleThrowable);
        // The wait dialog's dismiss handler unsubscribes this check.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.tip_please_wait), this::cancelCheckAuthorized);
    }

    /**
     * Stores pickupId for the later add and bind calls, then fetches existing persons by school
     * and phone. photoPath and phone are carried into onFeederListResult.
     */
    public void queryFeederList(String phone, String photoPath, String pickupId) {
        this.pickupId = pickupId;
        subscription = DirectorApi.getInstance()
                .getExitPersons(SPUtils.getInstance().getString("schoolId"), phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ex -> onFeederListResult(photoPath, phone, ex), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.tip_please_wait), this::cancelQueryFeeders);
    }

    /**
     * Forwards to checkExistedPerson; both branches of onFeederListResult go through here.
     */
    private void p(String content, String phone, String personId, List<FeederConfirmResponse.ExistedPerson> existedPersons) {
        checkExistedPerson(content, phone, personId, existedPersons);
    }
}
