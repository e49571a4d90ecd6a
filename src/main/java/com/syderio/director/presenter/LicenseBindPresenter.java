/*
 * Submits license keys for a person through one of two DirectorApi calls chosen by bindType, using
 * the school id read from SPUtils storage. While a request runs, a loading dialog is shown.
 * Dismissing that dialog cancels the request held in the shared subscription field. On success,
 * the activity returns RESULT_OK with the list position, the relation person id and the first
 * license key in its result intent, and then finishes. A bindType other than 1 or 2 sends nothing
 * and shows no dialog.
 */
package com.syderio.director.presenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LicenseBindPresenter extends BasePresenter {

    public LicenseBindPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * position is only passed through to the result intent. licenseKeyList must hold at least one
     * key, because the result intent always reads the first one.
     */
    public void submitLicenseChange(final ArrayList<String> licenseKeyList,
                                    final int position,
                                    int bindType,
                                    String targetPersonId,
                                    String relationPersonId) {
        // Type 1 sends the whole list in one multipart request. Type 2 sends only the first key as
        // a plain parameter.
        if (bindType == 1) {
            List<MultipartBody.Part> multipartBodyParts = new ArrayList<>();
            // license keys are sent as a single JSON array form field
            String licenseKeyListJson = new Gson().toJson(licenseKeyList);
            // For example, keys A and B become the form value ["A","B"] under the name
            // licenseKeys.
            MultipartBody.Part arrayPart =
                    MultipartBody.Part.createFormData("licenseKeys", licenseKeyListJson);
            multipartBodyParts.add(arrayPart);

            subscription = DirectorApi.getInstance().supplementLicenses_1(
                    SPUtils.getInstance().getString("schoolId"), relationPersonId, targetPersonId, multipartBodyParts)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> onBindResult(position, relationPersonId, licenseKeyList, r),
                            this::handleThrowable);
            // The dialog is shown after subscribing, so cancelBind has a request to unsubscribe.
            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), this::cancelBind);
        } else if (bindType == 2) {
            // relationPersonId and targetPersonId are both sent for type 1, but only
            // relationPersonId is sent here.
            subscription = DirectorApi.getInstance().supplementPersonLicense(
                    licenseKeyList.get(0), SPUtils.getInstance().getString("schoolId"), relationPersonId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> onUnbindResult(position, relationPersonId, licenseKeyList, r),
                            this::handleThrowable);
            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), this::cancelUnbind);
        }
    }

    /**
     * Success needs both code 200 and a true data flag. A 200 with false data shows a toast with
     * the server message and keeps the activity open.
     */
    private void onUnbindResult(int position, String relationPersonId, ArrayList<String> licenseKeyList, CustomResponse response) {
        int responseCode = response.code;
        activity.dismissProgress();

        if (responseCode == 200) {
            if (response.data) {
                activity.showSuccessToast("绑定成功");
                Intent data = new Intent();
                data.putExtra("pos", position);
                data.putExtra("parentId", relationPersonId);
                data.putExtra("licenseKey", licenseKeyList.get(0));
                // The caller receives pos, parentId and licenseKey to update its own list entry.
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            } else {
                Toast.makeText(activity, "绑定失败->" + response.msg, Toast.LENGTH_SHORT).show();
            }

        } else {
            handleError(responseCode, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.error2) : response.msg));
        }
    }

    private void cancelUnbind(LoadingDialog d) {
        subscription.unsubscribe();
    }

    /**
     * This follows the same flow as onUnbindResult. The one difference is that a 200 with false
     * data shows the server message in the progress dialog instead of a toast.
     */
    private void onBindResult(int position, String relationPersonId, ArrayList<String> licenseKeyList, CustomResponse response) {
        int responseCode = response.code;
        activity.dismissProgress();

        if (responseCode == 200) {
            if (response.data) {
                activity.showSuccessToast("绑定成功");
                Intent data = new Intent();
                data.putExtra("pos", position);
                data.putExtra("parentId", relationPersonId);
                // Only the first key is returned, even when several keys were sent.
                data.putExtra("licenseKey", licenseKeyList.get(0));
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            } else {
                activity.showProgress("绑定失败->" + response.msg);
            }

        } else {
            // Non-200 codes go to handleError, with a stock error string used when the server gave
            // no message.
            handleError(responseCode, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.error2) : response.msg));
        }
    }

    private void cancelBind(LoadingDialog d) {
        subscription.unsubscribe();
    }
}
