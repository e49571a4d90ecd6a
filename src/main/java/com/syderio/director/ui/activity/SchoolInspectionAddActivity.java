/*
 * Screen for writing a new inspection record: a title, a description with a character counter, and
 * a grid of photos. Picked photos are compressed on a worker thread and replace selectedMedia
 * before the grid is refreshed. Submitting checks the fields and asks for confirmation. It then
 * requests one upload slot per photo from DirectorApi and starts UploadToAliGetUrlService once per
 * slot, handing the record JSON only to the last one. Cancel and the back key share one path,
 * which asks before discarding anything typed or picked.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.download.UploadToAliGetUrlService;
import com.syderio.director.model.request.AddPatrolRecordRequest;
import com.syderio.director.model.response.CreateUploadImageResponse;
import com.syderio.director.ui.adapter.SchoolActivityEditGridImageAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.PictureHelper;
import com.syderio.director.util.ThreadUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.FullyGridLayoutManager;
import com.syderio.director.widget.GridSpacingItemNotBothDecoration;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import com.google.gson.Gson;

import rx.Subscription;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public  class SchoolInspectionAddActivity extends BaseActivity {


    @BindView(R.id.edt_describe)
    EditText edt_describe;

    @BindView(R.id.edt_title_name)
    EditText edt_title_name;

    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Starts out holding the same list object as selectedMedia from initView; after a new pick it
     * only sees the new list once processImagesTask calls setMediaList.
     */
    SchoolActivityEditGridImageAdapter imageAdapter;


    @BindView(R.id.tv_cancel_upload)
    TextView tv_cancel_upload;

    @BindView(R.id.tv_submit_upload)
    TextView tv_submit_upload;


    /**
     * Photos chosen for the record. It is created empty in initView, replaced by each pick and
     * replaced again by the compressed result. Its size drives the confirm text, the number of
     * upload slots requested and the discard check.
     */
    private ArrayList<LocalMedia> selectedMedia;
    /**
     * The pending createUploadImages call, kept so that cancelUpload can unsubscribe when the
     * loading dialog is dismissed.
     */
    private Subscription subscription;
    private ActivityResultLauncher<Intent> pickerLauncher;


    /**
     * AndroidX only allows registerForActivityResult before the activity is started; initView
     * calls this once, and openImagePicker hands the launcher to the selector.
     */
    private ActivityResultLauncher<Intent> registerPicker() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onPickerResult
        );
    }

    private void onPickerResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            ArrayList<LocalMedia> picked = PictureSelector.obtainSelectorList(result.getData());
            // A cancelled picker or an empty selection leaves the current photos untouched.
            if (picked.size() > 0) {
                selectedMedia = picked;
                // The dialog is shown before the task starts, so dismissing it runs processImages,
                // which cancels the compression task.
                showDialogWithDismiss("图片处理中，请稍等", this::processImages);

                ThreadUtils.execute(processImagesTask);
            }
        }
    }

    /**
     * 启动图片选择器
     */
    private void openImagePicker() {
        // Results come back through pickerLauncher into onPickerResult.
        PictureSelectorHelper.getInstance().launchWithCropAndSelection(
                SelectMimeType.ofImage(),
                2,
                true,
                false,
                false,
                18,
                0,
                selectedMedia,
                1001,
                3,
                pickerLauncher,
                null
        );
    }

    /**
     * A non-empty title is enough on its own. The description counts only when it also differs
     * from the R.string.hintdescribe text. Unlike validateAndConfirm, this check does not compare
     * the title with R.string.title.
     */
    private boolean hasContent() {
        if (!StringUtils.isEmpty(edt_title_name.getText().toString())) {
            return true;
        }
        return !StringUtils.isEmpty(edt_describe.getText().toString())
                && !getString(R.string.hintdescribe).equals(edt_describe.getText().toString());
    }

    /**
     * Called only for the last upload slot in onUploadResponse, so it reads the fields as they are
     * when the server reply arrives.
     */
    private String buildRequestJson() {
        AddPatrolRecordRequest params = new AddPatrolRecordRequest();
        params.Content = edt_describe.getText().toString();
        params.Title = edt_title_name.getText().toString();

        return new Gson().toJson(params);
    }

    /**
     * RESULT_OK is set once the upload services have been started; the uploads themselves are not
     * awaited here.
     */
    private void finishWithResult(View dialogView) {
        dismissProgress();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Used for the three account codes in onUploadResponse: user data is cleared before the login
     * screen opens and this screen closes.
     */
    private void logoutAndRestart(View dialogView) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    private void onSubmitClick(View view) {
        validateAndConfirm();
    }

    private void onConfirmUpload(View dialogView) {
        dismissDialog();
        uploadImages();
    }

    private void onCancelUpload(View dialogView) {
        dismissDialog();
    }


    /**
     * Checks run in the order title, description, photos, and stop at the first failure, so only
     * one message is shown. Placeholder text equal to R.string.title or R.string.hintdescribe
     * counts as empty. Example: with a filled title and description and 3 photos, it asks to
     * confirm 3 photos; with 0 photos it reports the missing photos instead.
     */
    private void validateAndConfirm() {
        if (StringUtils.isEmpty(edt_title_name.getText().toString())
                || getString(R.string.title).equals(edt_title_name.getText().toString())) {
            showProgress("请填写标题");
            return;
        }
        if (StringUtils.isEmpty(edt_describe.getText().toString())
                || getString(R.string.hintdescribe).equals(edt_describe.getText().toString())) {
            showProgress("请填写内容");
            return;
        }
        if (selectedMedia.size() > 0) {
            showTwoButtonDialog("确定上传" + selectedMedia.size() + "张照片？",
                    "确定", "取消",
                    this::onConfirmUpload, this::onCancelUpload);
        } else {
            showProgress("请选择照片");
        }
    }

    private void onConfirmExit(View view) {
        dismissDialog();
        finish();
    }

    private void onCancelExit(View view) {
        dismissDialog();
    }

    /**
     * Leaves at once only when there are no photos and hasContent is false; otherwise the user has
     * to confirm through onConfirmExit.
     */
    private void onCancelClick(View view) {
        if (selectedMedia.size() > 0 || hasContent()) {
            showTwoButtonDialog("将不保留编辑内容\n是否确定退出？",
                    "确定", "取消",
                    this::onConfirmExit, this::onCancelExit);
        } else {
            finish();
        }
    }

    /**
     * Replaces selectedMedia with the converted images and refreshes the grid on the UI thread.
     * On an error the uncompressed picks stay, and an error note replaces the loading dialog.
     */
    private final Runnable processImagesTask = new Runnable() {
        @Override
        public void run() {
            // Both callbacks post back through ThreadUtils.runOnUiThread because the adapter and
            // the dialogs must only be touched on the UI thread.
            PictureHelper.convertAndCompress(selectedMedia, AppConstants.MAX_PHOTO_SIZE, false,
                    new com.netease.image.library.callback.ImageCompressCallback() {
                        @Override
                        public void onSuccess(ArrayList<com.netease.image.library.bean.ImageInfo> result) {
                            selectedMedia = PictureHelper.toLocalMedia(result);
                            ThreadUtils.runOnUiThread(() -> showImages());
                        }

                        @Override
                        public void onFailure(ArrayList<com.netease.image.library.bean.ImageInfo> partialData, String error) {
                            ThreadUtils.runOnUiThread(() -> showErrorToast("图片处理失败，请重试"));
                        }

                        // The adapter's max count changes from the 999 set in initView to 18 once
                        // a processed batch is shown; dismissProgress closes the dialog opened in
                        // onPickerResult.
                        private void showImages() {
                            imageAdapter.setMediaList(selectedMedia);
                            imageAdapter.setMaxCount(18);
                            imageAdapter.notifyDataSetChanged();
                            dismissProgress();
                        }
                    }
            );
        }
    };

    /**
     * Dismiss callback of the processing dialog: it cancels the compression task through
     * ThreadUtils.
     */
    private void processImages(LoadingDialog callback) {
        ThreadUtils.cancel(processImagesTask);
    }

    /**
     * The subscription is stored before the dialog appears so that cancelUpload has it to
     * unsubscribe. The server is asked for exactly selectedMedia.size() upload slots.
     */
    private void uploadImages() {
        subscription = DirectorApi.getInstance().createUploadImages(selectedMedia.size())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUploadResponse, this::onUploadError);
        showDialogWithDismiss("正在上传图片，请稍后", this::cancelUpload);
    }

    private void onUploadResponse(CreateUploadImageResponse response) {
        if (response.code == 200) {
            if (response.data != null && response.data.size() > 0) {
                // Key 18 is also the reqeustType given to the final upload below; both maps are
                // set to false before any service starts.
                BaseApp.pendingFlags.put(18, false);
                BaseApp.featureFlags.put(18, false);
                // Slot i is paired with selectedMedia.get(i), so the reply is expected to hold no
                // more slots than there are photos. Each slot starts its own service intent.
                // Example with 3 slots: indexes 0 and 1 go out as they are, while the third gets
                // index -1, reqeustType 18 and the record JSON, so only the last upload carries
                // the record itself.
                for (int i = 0; i < response.data.size(); i++) {
                    UploadToAliGetUrlService.UploadParams uploadParams = new UploadToAliGetUrlService.UploadParams();
                    uploadParams.lastAId = response.data.get(i).AId;
                    uploadParams.uploadAddress = response.data.get(i).UploadAddress;
                    uploadParams.uploadAuth = response.data.get(i).UploadAuth;
                    uploadParams.title = "园所巡检照片信息";
                    uploadParams.filePath = selectedMedia.get(i).getRealPath();
                    uploadParams.urlType = 277;
                    uploadParams.index = i;
                    if (response.data.size() - 1 == i) {
                        uploadParams.index = -1;
                        uploadParams.reqeustType = 18;
                        uploadParams.requestJson = buildRequestJson();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", uploadParams);
                    Intent intent = new Intent(SchoolInspectionAddActivity.this, UploadToAliGetUrlService.class);
                    intent.putExtras(bundle);
                    startService(intent);
                }
            }
            // Shown even when data is null or empty, in which case no service has started.
            showSimpleDialog("开始上传，请稍后查看上传结果", "确定", true,
                    this::finishWithResult);
        } else {
            dismissProgress();
            // These three codes end the session. Code 10020 shows R.string.login_in_other and the
            // other two show R.string.notRelate; confirming the dialog then runs logoutAndRestart.
            if (response.code == 10011 || response.code == 10010 || response.code == 10020) {
                String msg = response.code == 10020 ? UiUtils.getString(R.string.login_in_other) :
                        UiUtils.getString(R.string.notRelate);
                showSimpleDialog(msg, "确定", true, this::logoutAndRestart);
                return;
            }
            // Any other code shows the server message, or R.string.upload_failed when msg is null,
            // passed together with the code through FaceErrorMessages.prefixErrorMessage.
            showProgress(FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(R.string.upload_failed) :
                            response.msg));
        }
    }

    /**
     * Any error from the createUploadImages stream lands here before any service has been started.
     */
    private void onUploadError(Throwable throwable) {
        showProgress(getString(R.string.upload_failed));
    }

    /**
     * After unsubscribe, neither onUploadResponse nor onUploadError runs for that request.
     */
    private void cancelUpload(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void onAddImageClick() {
        pickImages();
    }

    /**
     * position indexes straight into selectedMedia; the size check keeps a tap from opening a
     * preview when there are no photos.
     */
    private void onImageItemClick(int position, View v) {
        if (selectedMedia.size() > 0) {
            PictureSelectorUtil.preview(SchoolInspectionAddActivity.this, position,
                    selectedMedia, false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_inspection_add;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void afterInitData() {
        super.afterInitData();

        // The counter is refreshed after every edit as length/400; for example, 12 characters show
        // 12/400, and a null Editable shows 0/400.
        edt_describe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s != null) {
                    tv_count.setText(s.length() + "/400");
                } else {
                    tv_count.setText("0/400");
                }
            }
        });

        tv_cancel_upload.setOnClickListener(this::onCancelClick);

        tv_submit_upload.setOnClickListener(this::onSubmitClick);
    }

    @Override
    public void initView() {
        super.initView();
        // Must exist before the adapter is created and before any click handler reads its size.
        selectedMedia = new ArrayList<>();
        StatusBarUtils.setColor(this, UiUtils.getColor(R.color.white), 0);

        FullyGridLayoutManager manager = new FullyGridLayoutManager(
                this, 4, GridLayoutManager.VERTICAL, false
        );
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 0, true, false));

        imageAdapter = new SchoolActivityEditGridImageAdapter(SchoolInspectionAddActivity.this, this::onAddImageClick);
        imageAdapter.setMediaList(selectedMedia);
        // Starts at 999 and is lowered to 18 after the first processed batch is shown.
        imageAdapter.setMaxCount(999);
        recyclerView.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener(this::onImageItemClick);
        pickerLauncher = registerPicker();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through the cancel button so it gets the same discard confirmation as
        // onCancelClick; returning true keeps the default back handling from running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tv_cancel_upload.performClick();
            return true;
        } else return super.onKeyDown(keyCode, event);
    }

    /**
     * Called from the add tile; AppUtils2.initAppConfig runs before every picker launch.
     */
    public void pickImages() {
        AppUtils2.initAppConfig();
        openImagePicker();
    }
}
