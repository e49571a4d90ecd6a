/*
 * Checks and submits the form for publishing a school notice, reading the title, content and
 * second field from the three inputs of TripleInputHolder. openNoticeDetail validates and then
 * opens NoticeDetailMainActivity with every value in a Bundle under request code 1200.
 * publishNotice sends through DirectorApi.addNoticeV3 with one of two payloads, chosen by whether
 * the cover is a local file. Both success handlers post the same EventBus event and show a dialog
 * whose button either opens the notice list or sets RESULT_OK before finishing the activity;
 * fetchAddMessageData loads a default poster for a host that must be an AddMessageActivity.
 */
package com.syderio.director.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.download.UploadRequestBuilder;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.CustomResponse2;
import com.syderio.director.view.TripleInputHolder;
import com.syderio.director.ui.activity.AddMessageActivity;
import com.syderio.director.ui.activity.NoticeDetailMainActivity;
import com.syderio.director.ui.activity.SchoolNoticeListMainActivity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.syderio.director.api.DirectorApi;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoticePublishPresenter extends BasePresenter<TripleInputHolder> {
    public NoticePublishPresenter(BaseActivity act) {
        super(act);
    }

    /**
     * Returns true when a check fails, after showing its message through showProgress; checks run
     * in the order title (third input), content (first input), cover, receiver and need-check, and
     * the first failure stops the rest. A value of -1 means not chosen, and a missing view returns
     * false.
     */
    private boolean validateInput(String posterPic, int receiverCode, int needCheck) {
        if (getView() == null) return false;
        if (StringUtils.isEmpty(getView().getThirdInput().getText().toString())) {
            activity.showProgress("请填写通知标题");
            return true;
        }
        if (StringUtils.isEmpty(getView().getFirstInput().getText().toString())) {
            activity.showProgress("请填写通知内容");
            return true;
        }
        if (StringUtils.isEmpty(posterPic)) {
            activity.showProgress("请选择封面");
            return true;
        }
        if (receiverCode == -1) {
            activity.showProgress("请选择通知对象");
            return true;
        }
        if (needCheck == -1) {
            activity.showProgress("请选择是否需要确认");
            return true;
        }
        return false;
    }

    /**
     * typeCode is the receiver choice that validateInput checks against -1.
     */
    public void openNoticeDetail(List<LocalMedia> selectList, String posterPic, int typeCode,
                                 int needCheck, boolean isLocalPic, int modelCode, String modelName) {
        if (getView() == null) return;

        boolean isInputInvalid = validateInput(posterPic, typeCode, needCheck);
        if (!isInputInvalid) {
            Intent intent = new Intent(activity, NoticeDetailMainActivity.class);
            Bundle bundle = new Bundle();
            // The cast needs the list to be Serializable; a null list is stored as null.
            bundle.putSerializable("photos", selectList == null ? null : (Serializable) selectList);
            bundle.putString("title", getView().getThirdInput().getText().toString());
            bundle.putString("content", getView().getFirstInput().getText().toString());
            bundle.putString("posterImg", posterPic);
            bundle.putBoolean("local_file", isLocalPic);
            bundle.putInt("type", typeCode);
            bundle.putInt("type2", needCheck);
            bundle.putInt("conType", modelCode);
            bundle.putString("uri", modelName);
            bundle.putBoolean("sendNotice", true);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 1200);
        }
    }

    public void publishNotice(List<LocalMedia> selectList, String posterPic, int typeCode,
                              int needCheck, boolean isLocalPic, int modelCode, boolean isSend) {
        if (getView() == null) return;
        // A local cover is added to the photo list as a LocalMedia with path, real path and
        // compress path all set to posterPic, so it goes out with the photos.
        boolean isNative = isLocalPic;
        if (isNative) {
            //本地图片 添加到集合
            LocalMedia media = new LocalMedia();
            media.setPath(posterPic);
            media.setRealPath(posterPic);
            media.setCompressPath(posterPic);
            // The cover entry goes on a copy, so the caller's list stays as picked and calling
            // twice sends the cover once each time.
            selectList = selectList == null ? new ArrayList<>() : new ArrayList<>(selectList);
            selectList.add(media);
            // This payload passes empty strings for the poster and the already-uploaded paths, and
            // its result goes to handleSendResponse.
            subscription = DirectorApi.getInstance()
                    .addNoticeV3(modelCode, getView().getThirdInput().getText().toString(),
                            typeCode, needCheck, getView().getSecondInput().getText().toString(),
                            "", "", "", getView().getFirstInput().getText().toString(), selectList, isNative, "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(it -> handleSendResponse(isSend, it), e -> handleThrowable(e));
        } else {
            // Photos whose upload path contains "/UploadFiles/" are comma-joined and sent as
            // paths, other non-empty paths go in localMedias, and empty paths are dropped. For
            // example, ".../UploadFiles/x.jpg" and "/sdcard/y.jpg" give sb ".../UploadFiles/x.jpg"
            // and localMedias holding only y.
            List<LocalMedia> localMedias = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; selectList != null && i < selectList.size(); i++) {
                if (!StringUtils.isEmpty(UploadRequestBuilder.getUploadPath(selectList.get(i)))
                        && UploadRequestBuilder.getUploadPath(selectList.get(i)).contains("/UploadFiles/")) {
                    if (sb.length() == 0) {
                        sb.append(UploadRequestBuilder.getUploadPath(selectList.get(i)));
                    } else {
                        sb.append(",");
                        sb.append(UploadRequestBuilder.getUploadPath(selectList.get(i)));
                    }
                } else if (!StringUtils.isEmpty(UploadRequestBuilder.getUploadPath(selectList.get(i)))) {
                    localMedias.add(selectList.get(i));
                }

            }
            // Here posterPic is sent as the poster value and the result goes to
            // handlePublishResponse.
            subscription = DirectorApi.getInstance()
                    .addNoticeV3(modelCode, getView().getThirdInput().getText().toString(),
                            typeCode, needCheck, getView().getSecondInput().getText().toString(),
                            "", posterPic, "", getView().getFirstInput().getText().toString(), localMedias, isNative, sb.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(it -> handlePublishResponse(isSend, it), e -> handleThrowable(e));
        }
        // Closing the loading dialog cancels the request held in subscription.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> {
            cancelPublish(dialog);
        });
    }

    /**
     * Its success dialog leads to onSendSuccessClick, which on isSend also posts a second event.
     */
    private void handlePublishResponse(boolean isSend, CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            EventBus.getDefault().post(new MessageEvent(20004));
            activity.showSimpleDialog("发布成功", "确定", false, v -> onSendSuccessClick(isSend, v));
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, response.msg == null ? UiUtils.getString(R.string.internet_failed) : response.msg));
        }
    }

    /**
     * Used by the local-cover branch; its success dialog leads to onPublishSuccessClick, which
     * posts no second event.
     */
    private void handleSendResponse(boolean isSend, CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            EventBus.getDefault().post(new MessageEvent(20004));
            activity.showSimpleDialog("发布成功", "确定", false, v -> onPublishSuccessClick(isSend, v));
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, response.msg == null ? UiUtils.getString(R.string.internet_failed) : response.msg));
        }
    }

    /**
     * When isSend is false the notice list is opened; otherwise an extra event is posted and
     * RESULT_OK is set; either way the activity finishes.
     */
    private void onSendSuccessClick(boolean isSend, View v) {
        activity.dismissDialog();
        if (!isSend) {
            activity.openActivity(SchoolNoticeListMainActivity.class);
        } else {
            EventBus.getDefault().post(new MessageEvent(20031));
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }

    /**
     * Same as onSendSuccessClick but without the extra event.
     */
    private void onPublishSuccessClick(boolean isSend, View v) {
        activity.dismissDialog();
        if (!isSend) {
            activity.openActivity(SchoolNoticeListMainActivity.class);
        } else {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }

    private void cancelPublish(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Loads the default poster, which a dismissed loading dialog cancels through cancelSubmit.
     */
    public void fetchAddMessageData() {
        subscription = DirectorApi.getInstance()
                .getDefaultPoster()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> handleAddMessageResponse(it), e -> handleThrowable(e));
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> {
            cancelSubmit(dialog);
        });
    }

    /**
     * Code 200 hands response.data to the host activity; the cast fails unless the host is an
     * AddMessageActivity.
     */
    private void handleAddMessageResponse(CustomResponse2 response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            ((AddMessageActivity) activity).setPosterPath(response.data);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, response.msg == null ? UiUtils.getString(R.string.internet_failed) : response.msg));
        }
    }

    private void cancelSubmit(LoadingDialog dialog) {
        subscription.unsubscribe();
    }
}
