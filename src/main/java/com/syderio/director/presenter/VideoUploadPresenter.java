/*
 * Uploads selected local media to Alibaba Cloud VOD and then records the resulting URLs with the
 * backend. uploadFiles asks the backend for one upload credential per item; onUploadAuthLoaded
 * queues each file with a VodInfo whose file name is a START or END marker and whose tags hold the
 * id, auth and address. onUploadStarted hands each file's auth and address to the client, and
 * onUploadSucceed builds a URL for each finished file; the END file triggers submitUploadRecord. A
 * 200 reply posts a MessageEvent and shows a success dialog that closes the activity. The task id,
 * media type and URL list are shared between these steps.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.download.UploadToAliServiceAddNotice;
import com.syderio.director.download.UploadToAliServiceEditMealDL;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.response.CreateUploadImageResponse;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoUploadPresenter extends BasePresenter {
    /**
     * One client is configured here and reused for every upload made through this presenter.
     */
    public VODUploadClient uploadClient;
    private String uploadTaskId;
    private ArrayList<String> uploadedUrls = new ArrayList<>();
    private int mediaType;

    public VideoUploadPresenter(BaseActivity activity) {
        super(activity);
        uploadClient = new VODUploadClientImpl(activity);
        uploadClient.setRegion(UploadToAliServiceEditMealDL.region);
        uploadClient.setTranscodeMode(false);
        uploadClient.setTemplateGroupId("VOD_NO_TRANSCODE");
        uploadClient.setRecordUploadProgressEnabled(UploadToAliServiceAddNotice.recordProgress);
        // The part size is 1 × 1048576 bytes, so each file is sent in 1 MiB parts.
        uploadClient.setPartSize(1 * 1048576);
        // init registers the callback before any file can be queued.
        uploadClient.init(createUploadCallback());
    }

    private VODUploadCallback createUploadCallback() {
        return new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                String position = info.getVodInfo().getFileName();
                // The VodInfo file name holds the START or END marker set in buildVodInfo rather
                // than a real file name; any other value is ignored.
                switch (position) {
                    case "START":
                        uploadedUrls.add("https://media.example/" + info.getObject());
                        break;
                    case "END":
                        // The URL is a fixed host prefix plus the object key the SDK reports for
                        // the file.
                        uploadedUrls.add("https://media.example/" + info.getObject());
                        // The END file is queued last, so its success submits all URLs gathered up
                        // to that point.
                        submitUploadRecord();
                        break;
                }
            }

            @Override
            public void onUploadFailed(final UploadFileInfo info, String code, String message) {
                // Switches to the UI thread because dismissing progress and showing a dialog touch
                // views.
                activity.runOnUiThread(() -> {
                    activity.dismissProgress();
                    activity.showSimpleDialog(message == null ? UiUtils.getString(R.string.nk) : message,
                            "确定", false, view -> activity.dismissDialog());
                });
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {

            }

            @Override
            public void onUploadTokenExpired() {

            }

            @Override
            public void onUploadRetry(String code, String message) {

            }

            @Override
            public void onUploadRetryResume() {

            }

            @Override
            public void onUploadStarted(UploadFileInfo uploadInfo) {
                // Tag 1 holds the auth and tag 2 the address, matching the order in buildVodInfo;
                // tag 0, the video id, is not read here.
                uploadClient.setUploadAuthAndAddress(uploadInfo, uploadInfo.getVodInfo().getTags().get(1), uploadInfo.getVodInfo().getTags().get(2));
            }
        };

    }

    /**
     * The tag list order is fixed as id, auth, address, which differs from the parameter order of
     * address then auth.
     */
    private VodInfo buildVodInfo(String position, String videoId, String imageAddress, String imageAuth) {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setFileName(position);
        List<String> tags = new ArrayList<>();
        tags.add(videoId);
        tags.add(imageAuth);
        tags.add(imageAddress);
        vodInfo.setTags(tags);
        return vodInfo;
    }

    private void onSuccessConfirm(View view) {
        activity.dismissDialog();
        activity.finish();
    }

    private void onUploadDone(CustomResponse response) {
        if (response.code == 200) {
            // The event carries the number of uploaded URLs and the media type stored by
            // uploadFiles.
            EventBus.getDefault().post(new MessageEvent(20152, uploadedUrls.size(),mediaType));
            activity.showSimpleDialog("上传成功", "确定", false, view -> onSuccessConfirm(view));
        } else {
            handleError(response.code, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(R.string.nk) : response.msg));

        }
    }

    /**
     * The i-th credential in data is paired with the i-th image, so data needs at least as many
     * entries as there are images; the request asked for selection.size().
     */
    private void onUploadAuthLoaded(ArrayList<LocalMedia> images, CreateUploadImageResponse createUploadImageResponse) {
        if (createUploadImageResponse.code == 200) {
            for (int i = 0; i < images.size(); i++) {

                // Only the last file gets END: one image gives END alone, and three images give
                // START, START, END.
                if (images.size() == 1) {
                    uploadClient.addFile(images.get(i).getRealPath(), buildVodInfo("END", createUploadImageResponse.data.get(i).AId, createUploadImageResponse.data.get(i).UploadAddress, createUploadImageResponse.data.get(i).UploadAuth));
                } else {
                    if (i == images.size() - 1) {
                        uploadClient.addFile(images.get(i).getRealPath(), buildVodInfo("END", createUploadImageResponse.data.get(i).AId, createUploadImageResponse.data.get(i).UploadAddress, createUploadImageResponse.data.get(i).UploadAuth));
                    } else {
                        uploadClient.addFile(images.get(i).getRealPath(), buildVodInfo("START", createUploadImageResponse.data.get(i).AId, createUploadImageResponse.data.get(i).UploadAddress, createUploadImageResponse.data.get(i).UploadAuth));
                    }
                }
            }
            // The list is reset before start so URLs from an earlier upload are not sent again.
            uploadedUrls = new ArrayList<>();
            uploadClient.start();
        } else {
            handleError(createUploadImageResponse.code, FaceErrorMessages.prefixErrorMessage(createUploadImageResponse.code,
                    createUploadImageResponse.msg == null ? UiUtils.getString(R.string.nk) : createUploadImageResponse.msg));
        }
    }

    private void cancelAuth(LoadingDialog loadingDialog) {
        // Cancels only the credential request, since files are queued and started only after it
        // succeeds.
        subscription.unsubscribe();
    }

    public void uploadFiles(String id, ArrayList<LocalMedia> selection,int mediaType) {
        this.mediaType=mediaType;
        uploadTaskId = id;
        // A null or empty selection sends no request and shows no dialog.
        if (selection != null && selection.size() > 0) {
            subscription = DirectorApi.getInstance()
                    .createUploadImages(selection.size())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onUploadAuthLoaded(selection, response),
                            throwable -> handleThrowable(throwable));

            activity.showDialogWithDismiss(UiUtils.getString(R.string.dlgTitle),
                    this::cancelAuth);
        }
    }

    /**
     * Sends the stored task id with the collected URLs; the method is synchronized on the
     * presenter.
     */
    public synchronized void submitUploadRecord() {
        DirectorApi.getInstance()
                .addPhotos(uploadTaskId, uploadedUrls)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onUploadDone(response),
                        throwable -> handleThrowable(throwable));
    }
}
