/*
 * Shows the family members bound to one student and runs the actions offered on each row: removing
 * a member, unbinding an IC card, face entry, IC card binding, photo preview and head-image
 * update. fetchFamilies keeps the four result launchers and the family type, requests the
 * student's parents on an IO thread and renders them on the main thread into an adapter that is
 * built once and refilled afterwards. Every server call stores its subscription in the shared
 * subscription field and shows a dismissable loading dialog whose cancel callback unsubscribes
 * that field. On code 200 the call edits adapter rows by position or reloads the list; on any
 * other code it passes the code and a prefixed message to handleError. setStudentId and
 * setStudentName must be called before the first fetch, because the request and the adapter read
 * them at that point.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MyFamilyBean;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.CustomResponse2;
import com.syderio.director.model.response.CustomResponse3;
import com.syderio.director.model.response.GetFamiliesResponse;
import com.syderio.director.view.ListPanelHolder;
import com.syderio.director.ui.activity.AddLicenseMainActivity;
import com.syderio.director.ui.activity.CustomAddPhotoNewActivity;
import com.syderio.director.ui.adapter.MyFamilyMainRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.OssUploadUtil;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.io.File;
import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyFamilyPresenter extends BasePresenter<ListPanelHolder> {
    /**
     * Stays null until a fetch returns a non-empty list, so the row setters and handlers that
     * index into adapter.getData() need at least one such fetch first.
     */
    private MyFamilyMainRecycleViewAdapter adapter;
    /**
     * Sent with the parents request and the license-count request, and passed to the license
     * screen as the "studentId" extra.
     */
    private String studentId;
    private String studentName;
    private String parentId;
    /**
     * Supplied by the host activity on each fetchFamilies call and kept so reloadFamilies and the
     * face and license flows can start their screens later.
     */
    private ActivityResultLauncher<Intent> photoLauncher, addPhotoLauncher, scanLauncher, addLicenseLauncher;
    /**
     * Handed to the adapter only when it is created, and passed unchanged on every reload.
     */
    private int familyType;

    public MyFamilyPresenter(BaseActivity activity) {
        super(activity);
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    /**
     * The loading dialog appears only when loading is true, and reloadFamilies passes false, so a
     * reload shows no dialog and relies on the refresh layout being stopped in the handlers.
     */
    public void fetchFamilies(boolean loading, ActivityResultLauncher<Intent> photoLauncher, ActivityResultLauncher<Intent> addPhotoLauncher, ActivityResultLauncher<Intent> scanLauncher, ActivityResultLauncher<Intent> addLicenseLauncher, int familyType) {
        this.photoLauncher = photoLauncher;
        this.addPhotoLauncher = addPhotoLauncher;
        this.scanLauncher = scanLauncher;
        this.addLicenseLauncher = addLicenseLauncher;
        this.familyType = familyType;
        // Overwrites the shared subscription, so any cancel callback unsubscribes whichever
        // request was stored last.
        subscription = DirectorApi.getInstance().getStudentParentsNew(studentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> handleFamiliesResponse(photoLauncher, addPhotoLauncher, scanLauncher, familyType, customResponse), this::onFamiliesError);
        if (loading) {
            activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelFamiliesRequest);
        }
    }

    private void handleFamiliesResponse(ActivityResultLauncher<Intent> photoLauncher, ActivityResultLauncher<Intent> addPhotoLauncher, ActivityResultLauncher<Intent> scanLauncher, int familyType, GetFamiliesResponse response) {
        int statusCode = response.code;
        // The progress dialog is dismissed before the view check, so it closes even when the view
        // has already gone.
        activity.dismissProgress();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        if (statusCode == 200) {
            // A missing or empty list clears any existing rows and shows the back icon and the
            // empty text in place of the list.
            if (response.data == null || response.data.size() == 0) {
                if (adapter != null) adapter.setNewData(new ArrayList<>());
                getView().getBackIcon().setVisibility(View.VISIBLE);
                getView().getEmptyText().setVisibility(View.VISIBLE);
            } else {
                getView().getBackIcon().setVisibility(View.GONE);
                getView().getEmptyText().setVisibility(View.GONE);
                ArrayList<MyFamilyBean> studentDetails = response.data;
                // The adapter is created and attached only once. studentName, studentId and
                // familyType are captured at that moment, so setting them later does not reach an
                // existing adapter.
                if (adapter == null) {
                    adapter = new MyFamilyMainRecycleViewAdapter(studentDetails, photoLauncher, addPhotoLauncher, scanLauncher, this, studentName, studentId, familyType);
                    getView().getRecyclerView().setAdapter(adapter);
                } else {
                    adapter.setNewData(studentDetails);
                }
            }
        } else {
            // When the server sends no msg, a fixed string resource is used instead, and
            // FaceErrorMessages prefixes it with the status code.
            handleError(statusCode, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    /**
     * The refresh spinner is stopped only while the view is still attached, and then the throwable
     * goes to the base handler.
     */
    private void onFamiliesError(Throwable e) {
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        handleThrowable(e);
    }

    private void cancelFamiliesRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Reuses the launchers and family type from the last fetchFamilies call; before any such call
     * they are all null or 0.
     */
    public void reloadFamilies() {
        fetchFamilies(false, photoLauncher, addPhotoLauncher, scanLauncher, addLicenseLauncher, familyType);
    }

    /**
     * Closes the confirmation dialog, deletes the binding, and on success shows message as a toast
     * and removes row pos.
     */
    public void transferMember(String bindingStudentId, String message, int pos) {
        activity.dismissDialog();
        subscription = DirectorApi.getInstance().deleteBindingStudent(bindingStudentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> handleRemoveResponse(message, pos, customResponse), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelTransferRequest);
    }

    private void handleRemoveResponse(String successMessage, int position, CustomResponse response) {
        int statusCode = response.code;
        activity.dismissProgress();
        if (statusCode == 200) {
            activity.showSuccessToast(successMessage);
            // The row is removed from the adapter's own list and then announced, so every later
            // row shifts up by one and any position captured earlier for those rows now points one
            // row too far.
            adapter.getData().remove(position);
            adapter.notifyItemRemoved(position);
        } else {
            handleError(statusCode, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    private void cancelTransferRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void confirmRemove(String bindingStudentId, int pos) {
        // Confirming calls transferMember with a fixed success text; cancelling only closes the
        // dialog.
        activity.showTwoButtonDialog("是否确认移除？",
                UiUtils.getString(R.string.sure),
                UiUtils.getString(R.string.cancel),
                v -> onTransferConfirmed(bindingStudentId, pos, v),
                this::onTransferCancelled);
    }

    private void onTransferConfirmed(String bindingStudentId, int pos, View v) {
        transferMember(bindingStudentId, "转学成功", pos);
    }

    private void onTransferCancelled(View v) {
        activity.dismissDialog();
    }

    /**
     * Edits the row in place and redraws only that item; pos must be a valid index into the
     * adapter's data.
     */
    public void updateNameRelation(int pos, String name, String relation) {
        adapter.getData().get(pos).Name = name;
        adapter.getData().get(pos).Relation = relation;
        adapter.notifyItemChanged(pos);
    }

    public void confirmUnbind(int pos) {
        // The warning says an unbound card can afterwards only be rebound to parents of this same
        // child; the dialog uses literal button texts instead of string resources.
        activity.showTwoButtonDialog("解绑IC卡后，该卡只能用于重新绑定当前宝宝的家长，无法用于其他宝宝，\n是否继续解绑？",
                "确定",
                "取消",
                v -> onUnbindConfirmed(pos, v),
                this::onUnbindCancelled);
    }

    private void onUnbindConfirmed(int pos, View v) {
        activity.dismissDialog();
        // The row's Card value is what gets sent to the server as schoolPersonId.
        unbindCard(adapter.getData().get(pos).Card, pos);
    }

    private void onUnbindCancelled(View v) {
        activity.dismissDialog();
    }

    /**
     * The school id is read from the "schoolId" preference at call time; a successful unbind
     * reloads the whole list instead of editing one row.
     */
    public void unbindCard(String schoolPersonId, int pos) {
        subscription = DirectorApi.getInstance().unbindPersonLicense(schoolPersonId,
                        SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> handleUnbindResponse(customResponse), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelUnbindRequest);
    }

    private void handleUnbindResponse(CustomResponse response) {
        int statusCode = response.code;
        activity.dismissProgress();
        if (statusCode == 200) {
            reloadFamilies();
        } else {
            handleError(statusCode, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    private void cancelUnbindRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Asks the server for the original image URL of code; a successful reply opens the image in a
     * preview.
     */
    public void verifyFamilyCode(String code) {
        subscription = DirectorApi.getInstance().getOssOriUrl(code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> handlePhotoResponse(customResponse), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelBindRequest);
    }

    private void handlePhotoResponse(CustomResponse2 response) {
        int statusCode = response.code;
        activity.dismissProgress();
        if (statusCode == 200) {
            ArrayList<LocalMedia> data = new ArrayList<>();
            LocalMedia media = new LocalMedia();
            // The returned value goes through ImageLoader.getImageUrl with 0 as its second
            // argument, and both paths of the single LocalMedia get that result, which is then
            // previewed starting at index 0.
            media.setRealPath(ImageLoader.getImageUrl(response.data, 0));
            media.setPath(ImageLoader.getImageUrl(response.data, 0));
            data.add(media);
            PictureSelectorUtil.preview(activity, 0, data, false);
        } else {
            handleError(statusCode, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    private void cancelBindRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * First checks the face type of parentId. The value given as imageUrl is carried through and
     * later used as the parent id for the photo screen or for bindIcCard.
     */
    public void addFace(String filePath, String imageUrl, int index, String parentId) {
        subscription = DirectorApi.getInstance().getParentFaceType(parentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> handleFaceResponse(filePath, index, imageUrl, customResponse), this::onFaceError);
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelFaceUploadRequest);
    }

    private void handleFaceResponse(String filePath, int index, String imageUrl, CustomResponse3 response) {
        int statusCode = response.code;
        activity.dismissProgress();
        if (statusCode == 200) {
            // A data value of 2 ends the flow with a toast, and no screen is started.
            if (response.data == 2) {
                com.xuexiang.xutil.tip.ToastUtils.toast("您无法录入人脸");
            } else {
                // When the "IsLiveMode" preference is true, only a toast is shown and face entry
                // stops.
                if (SPUtils.getInstance().getBoolean("IsLiveMode")) {
                    com.xuexiang.xutil.tip.ToastUtils.toast("您的学校未使用考勤设备，无需录入人脸");
                } else {
                    // With a local file path, the photo screen opens with that path. Without one,
                    // the flow moves to the IC card check for the same parent.
                    if (!StringUtils.isEmpty(filePath)) {
                        Intent intent = new Intent(activity, CustomAddPhotoNewActivity.class);
                        intent.putExtra("pos", index);
                        intent.putExtra("parentId", imageUrl);
                        intent.putExtra("path", filePath);
                        addPhotoLauncher.launch(intent);
                    } else {
                        bindIcCard(imageUrl, index);
                    }
                }
            }
        } else {
            // Failures here show the prefixed message through activity.showProgress rather than
            // through handleError.
            activity.showProgress(FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    private void onFaceError(Throwable e) {
        if (getView() == null) return;
        handleThrowable(e);
    }

    private void cancelFaceUploadRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Asks how many licenses are needed for this parent and student, with type 2 and the stored
     * school id.
     */
    public void bindIcCard(String parentId, int index) {
        subscription = DirectorApi.getInstance().needLicenseCount_1(2, SPUtils.getInstance().getString("schoolId"), parentId, studentId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> handleLicenseCheck(index, parentId, customResponse), this::onBindError);
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelIcBindRequest);
    }

    private void handleLicenseCheck(int index, String parentId, CustomResponse3 response) {
        int statusCode = response.code;
        activity.dismissProgress();
        if (statusCode == 200) {
            // A positive count opens the license screen with that count; for example, data 3 sends
            // "count" 3. A count of 0 or below skips straight to the photo screen without a "path"
            // extra.
            if (response.data > 0) {
                addLicenseLauncher.launch(new Intent(activity, AddLicenseMainActivity.class)
                        .putExtra("pos", index)
                        .putExtra("parentId", parentId)
                        .putExtra("studentId", studentId)
                        .putExtra("type", 2)
                        .putExtra("count", response.data));
            } else {
                Intent intent = new Intent(activity, CustomAddPhotoNewActivity.class);
                intent.putExtra("pos", index);
                intent.putExtra("parentId", parentId);
                addPhotoLauncher.launch(intent);
            }
        } else {
            activity.showProgress(FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    private void onBindError(Throwable e) {
        if (getView() == null) return;
        handleThrowable(e);
    }

    private void cancelIcBindRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Like the other row setters, this needs the adapter to exist and pos to be within its data.
     */
    public void setCard(String card, int pos) {
        adapter.getData().get(pos).Card = card;
        adapter.notifyItemChanged(pos);
    }

    public void setImgUrl(String url, int pos) {
        adapter.getData().get(pos).ImgUrl = url;
        adapter.notifyItemChanged(pos);
    }

    /**
     * Updates the head image on the server from class_url to newUrl. On success the row's ImgUrl
     * is set to filePath, not to newUrl.
     */
    public void submitPhotoUpload(String filePath, String class_url, String newUrl, int pos) {
        subscription = DirectorApi.getInstance().updateHeadImgParent(class_url, newUrl)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> handleCardResponse(filePath, pos, customResponse), this::handleThrowable);
    }

    private void handleCardResponse(String imgUrl, int position, CustomResponse response) {
        int statusCode = response.code;
        activity.dismissProgress();
        if (statusCode == 200) {
            setImgUrl(imgUrl, position);
        } else {
            handleError(statusCode, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    public void uploadFile(String filePath, String ossImgUrl, int position) {
        // A missing file does nothing: no upload starts and no dialog appears.
        if (new File(filePath).exists()) {
            // The upload result reaches this presenter through MyFamilyUploadCallback, which
            // receives the same path, OSS URL and row position.
            OssUploadUtil.fetchOssAndUpload(filePath, ossImgUrl, new MyFamilyUploadCallback(this, filePath, ossImgUrl, position));
            activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelUploadRequest);
        }
    }

    private void cancelUploadRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void setLicensekey(String licensekey, int pos) {
        adapter.getData().get(pos).Licensekey = licensekey;
        adapter.notifyItemChanged(pos);
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
