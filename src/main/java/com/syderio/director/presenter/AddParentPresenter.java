/*
 * Collects a parent's name, phone number and relation from the view, checks them, and then either
 * adds the parent to a student or updates an existing one. For adding, loadLicenseThenAdd stores
 * the student id and photo path in fields. It then asks the server for a license count for the
 * school saved in SPUtils, and either opens AddCodeMain2Activity to pick a license or goes
 * straight on. addParentUser then reads those fields, so it depends on loadLicenseThenAdd having
 * run first. Each request is kept in the inherited subscription, which the dismiss handler of the
 * processing dialog unsubscribes. A successful add or update ends the activity with RESULT_OK.
 */
package com.syderio.director.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.CustomKeyValue;
import com.syderio.director.model.request.AddPerantUserRequest;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.CustomResponse3;
import com.syderio.director.view.LabelInputHolder;
import com.syderio.director.ui.activity.AddCodeMain2Activity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import rx.functions.Action1;

import java.io.File;
import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddParentPresenter extends BasePresenter<LabelInputHolder> {
    /**
     * Set by loadLicenseThenAdd and read later by addParentUser, which may run only after the
     * license picker returns.
     */
    private String studentId;
    private String photoPath;

    public AddParentPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Registered when the presenter is built; a result from the license picker comes back through
     * onLicenseResult, which then triggers the add.
     */
    private ActivityResultLauncher<Intent> licenseLauncher =
            activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> onLicenseResult(result));

    /**
     * Acts only on RESULT_OK. The picker returns a serializable list of CustomKeyValue under
     * "data". Only the first entry's Value is sent as the license key, and a null or empty list
     * sends nothing, leaving the form open.
     */
    private void onLicenseResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            Bundle bundle = data.getExtras();
            //CustomKeyValue
            ArrayList<CustomKeyValue> list =  (ArrayList<CustomKeyValue>)bundle.getSerializable("data");
            if(list != null && list.size() > 0)
                addParentUser(list.get(0).Value);
        }
    }

    /**
     * The dialog argument is unused; whatever request is currently held in subscription is
     * unsubscribed.
     */
    private void cancelLicenseRequest(LoadingDialog dialog) {
        this.subscription.unsubscribe();
    }

    /**
     * Returns true when a check fails, after showing that check's message through showProgress;
     * callers stop on true. Checks run in the order name, phone present, phone format, relation,
     * so only the first failure is reported. A relation label still reading its "请选择" placeholder
     * counts as unselected.
     */
    private boolean validateInputs() {
        if (StringUtils.isEmpty(getView().getSecondaryInput().getText().toString())) {
            activity.showProgress("请填写家长姓名");
            return true;
        }
        if (StringUtils.isEmpty(getView().getPrimaryInput().getText().toString())) {
            activity.showProgress("请填写手机号");
            return true;
        }
        if(!RegexUtils.isMobileSimple(getView().getPrimaryInput().getText().toString())){
            activity.showProgress("请填写正确的手机号");
            return true;
        }

        if (StringUtils.isEmpty(getView().getLabelView().getText().toString()) || getView().getLabelView().getText().toString().equals("请选择")) {
            activity.showProgress("请选择与宝宝关系");
            return true;
        }
        return false;
    }

    /**
     * Validation runs after the fields are stored, so a rejected form still updates studentId and
     * photoPath.
     */
    public void loadLicenseThenAdd(String studentId, String photoPath) {
        this.studentId = studentId;
        this.photoPath = photoPath;
        if (validateInputs()) return;

        // The count request is subscribed on a new thread with no subscribeOn, while its result is
        // delivered on the main thread through observeOn. The processing dialog is shown after
        // start(), so it may appear after the thread has begun.
        new Thread(new Runnable() {
            @Override
            public void run() {
                subscription = DirectorApi.getInstance().needLicenseCount1(SPUtils.getInstance().getString("schoolId"), 0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(r -> onLicenseCountResponse(r), new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                BaseApp.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.dismissProgress();
                                        AddParentPresenter.this.handleThrowable(throwable);
                                    }
                                });
                            }
                        });
            }

            // Runs on the main thread. With code 200, a positive count such as 3 opens the picker
            // with extra "count" 3 and waits for onLicenseResult. A count of 0 or less calls
            // addParentUser with an empty key at once, and that call shows its own dialog. Any
            // other code closes the progress and reports the server message, or the server_error
            // string when msg is null, prefixed by FaceErrorMessages.
            private void onLicenseCountResponse(CustomResponse3 r) {
                int code = r.code;
                if (code == 200) {
                    //有可用授权码时先选择授权码，否则直接录入
                    if (r.data > 0) {
                        BaseApp.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.dismissProgress();
                                Intent intent = new Intent(activity, AddCodeMain2Activity.class);
                                intent.putExtra("count", r.data);
                                licenseLauncher.launch(intent);
                            }
                        });
                    } else {
                        addParentUser("");
                    }
                } else {
                    activity.dismissProgress();
                    AddParentPresenter.this.handleError(r.code, FaceErrorMessages.prefixErrorMessage(r.code, r.msg != null ? r.msg : UiUtils.getString(R.string.server_error)));
                }

            }
        }).start();

        activity.showDialogWithDismiss(UiUtils.getString(R.string.processing), d -> cancelLicenseRequest(d));
    }

    private void cancelAddParentRequest(LoadingDialog dialog) {
        this.subscription.unsubscribe();
    }

    /**
     * Closes the progress first. On 200 a confirmation dialog is shown whose button ends the
     * activity with RESULT_OK; otherwise handleError gets the code and the prefixed message.
     */
    private void onAddParentResponse(CustomResponse resp) {

        int code = resp.code;
        activity.dismissProgress();
        if (code == 200) {
            activity.showSimpleDialog("录入成功", "确定", true,
                    v -> finishAfterRecord(v));
        } else {
            handleError(resp.code, FaceErrorMessages.prefixErrorMessage(resp.code, resp.msg != null ? resp.msg : UiUtils.getString(R.string.server_error)));
        }
    }

    private void finishAfterRecord(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * Builds a request with exactly one StudentRelation. It uses studentId from the last
     * loadLicenseThenAdd call and the relation, phone and name read from the view at this moment.
     * The photo is base64-encoded only when photoPath is non-empty; otherwise ImgStr is left
     * unset.
     */
    public void addParentUser(String licenseKey) {
        AddPerantUserRequest request = new AddPerantUserRequest();
        AddPerantUserRequest.StudentRelation r = new AddPerantUserRequest.StudentRelation();
        r.StudentId = studentId;
        r.Relation = getView().getLabelView().getText().toString();
        r.LicenseKey = licenseKey;
        request.Cellphone = getView().getPrimaryInput().getText().toString();
        request.PName = getView().getSecondaryInput().getText().toString();
        //根据图片的本地路径  进行转码
        if (StringUtils.isEmpty(photoPath))
            ;
        else
            request.ImgStr = FileUtils2.fileToBase64(new File(photoPath));
        //单个例子
        ArrayList<AddPerantUserRequest.StudentRelation> studentRelations = new ArrayList<>();
        studentRelations.add(r);
        request.Children = studentRelations;
        subscription = DirectorApi.getInstance().addPerantUser(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> onAddParentResponse(resp), t -> handleThrowable(t));
        activity.showDialogWithDismiss(UiUtils.getString(R.string.processing), d -> cancelAddParentRequest(d));
    }

    private void cancelUpdateRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void finishAfterModify(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    private void onModifyResponse(CustomResponse resp) {
        int code = resp.code;
        activity.dismissProgress();
        if (code == 200) {
            activity.showSimpleDialog("修改成功", "确定", true,
                    v -> finishAfterModify(v));
        } else {
            handleError(resp.code, FaceErrorMessages.prefixErrorMessage(resp.code, resp.msg != null ? resp.msg : UiUtils.getString(R.string.server_error)));
        }
    }


    /**
     * Unlike the add path, it takes the id and photo path as arguments without storing them, and
     * needs no license. An empty photoPath sends an empty string as the photo; the other values go
     * in the order name, photo, phone, relation.
     */
    public void updateParent(String studentId, String photoPath) {
        if (validateInputs()) return;
        String photoStr = "";
        if (StringUtils.isEmpty(photoPath))
            ;
        else
            photoStr = FileUtils2.fileToBase64(new File(photoPath));
        subscription = DirectorApi.getInstance().updatePerentUser(studentId, getView().getSecondaryInput().getText().toString(), photoStr,
                getView().getPrimaryInput().getText().toString(),
                getView().getLabelView().getText().toString())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(r -> onModifyResponse(r), t -> handleThrowable(t));
        activity.showDialogWithDismiss(UiUtils.getString(R.string.processing), d -> cancelUpdateRequest(d));
    }
}
