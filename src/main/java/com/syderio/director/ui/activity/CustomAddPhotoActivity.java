/*
 * Lets the user pick one photo from the gallery, checks its size, compresses it off the main
 * thread and returns its file path to the caller. initView reads any earlier path from the
 * launching intent and shows it. Tapping the image opens a popup whose gallery button starts the
 * picture selector through pickImageLauncher, and onPickResult checks the picked item before
 * queueing processMediaTask on a worker thread. That task swaps selectedMedia for the compressed
 * copy and, back on the UI thread, stores its path in photoPath, which onSubmitClick returns as
 * the "path" extra with RESULT_OK.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.DialogHolder;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.PictureHelper;
import com.syderio.director.util.ThreadUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.image.library.callback.ImageCompressCallback;

import java.io.File;
import java.util.ArrayList;

public class CustomAddPhotoActivity extends BaseActivity {
    @BindView(R.id.iv_head)
    ImageView iv_head;

    /**
     * Camera and gallery popup, created in initView; showPhotoOptions and both click handlers rely
     * on it already existing.
     */
    private DialogHolder photoPopup;

    private ActivityResultLauncher<Intent> pickImageLauncher;

    /**
     * Path returned on submit: empty at first, seeded from the "path" extra and replaced after
     * each compression; an empty value blocks submission.
     */
    private String photoPath = "";
    private boolean useCustomCamera;
    /**
     * Items of the last pick; onPickResult replaces them, and the compression callback swaps in
     * the compressed copies before reading index 0.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();

    @BindView(R.id.iv)
    ImageView iv;

    // 初始化 ActivityResultLauncher
    private ActivityResultLauncher<Intent> createResultLauncher() {
        // AndroidX requires registerForActivityResult to run before the activity reaches STARTED,
        // or it throws IllegalStateException, so this is called from initView rather than from a
        // click handler.
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onPickResult(result));
    }

    /**
     * A single shared instance, so cancelProcessing can hand the very same object to
     * ThreadUtils.cancel; it compresses whatever selectedMedia holds when it runs, within the
     * AppConstants size, width and height limits.
     */
    private final Runnable processMediaTask = new Runnable() {
        @Override
        public void run() {
            // 将耗时的图片处理操作放在Runnable中执行
            PictureHelper.convertAndCompressWithSize(selectedMedia, AppConstants.CUSTOM_PHOTO_MAX_SIZE, AppConstants.CUSTOM_PHOTO_MAX_WIDTH, AppConstants.CUSTOM_PHOTO_MAX_HEIGHT, true, new ImageCompressCallback() {
                @Override
                public void onSuccess(ArrayList<com.netease.image.library.bean.ImageInfo> arrayList) {
                    selectedMedia = PictureHelper.toLocalMedia(arrayList);

                    // 在处理完成后更新UI
                    ThreadUtils.runOnUiThread(() -> {
                        photoPath = selectedMedia.get(0).getPath();
                        Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                        // The image is shown only if the path is non-empty and decodes; either way
                        // photoPath already holds the new path and the loading dialog is
                        // dismissed.
                        if (!StringUtils.isEmpty(photoPath) && bitmap != null) {
                            iv_head.setVisibility(View.VISIBLE);
                            iv.setVisibility(View.GONE);
                            iv_head.setBackground(null);

                            ImageLoader.getInstance().loadImage(CustomAddPhotoActivity.this, new File(photoPath), 0, 0, iv_head, R.drawable.defult_head);
                        }
                        dismissProgress();
                    });
                }

                @Override
                public void onFailure(ArrayList<com.netease.image.library.bean.ImageInfo> arrayList, String error) {
                    ThreadUtils.runOnUiThread(() -> showErrorToast("图片处理失败，请重试"));
                }
            });
        }
    };

    // 取消图片处理任务
    private void cancelProcessing(LoadingDialog dialog) {
        ThreadUtils.cancel(processMediaTask);
    }

    /**
     * Nothing happens unless the result code is RESULT_OK, so a cancelled pick leaves photoPath
     * and the shown image as they were.
     */
    private void onPickResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            selectedMedia = PictureSelector.obtainSelectorList(result.getData());
            if (selectedMedia.size() == 0) {
                showProgress("选取照片出错，请重新选择");
                return;
            }
            // Decodes the cropped file only to read its size; if it cannot be decoded the bitmap
            // is null and the pick is dropped without a message.
            Bitmap bitmap = BitmapFactory.decodeFile(selectedMedia.get(0).getCutPath());
            if (bitmap != null) {
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                // Both sides must be at least 300 pixels: 300x300 passes, while 1080x299 is
                // rejected with a message.
                if (height >= 300 && width >= 300) {
                    // Dismissing this dialog calls cancelProcessing, which cancels the shared task
                    // queued just below.
                    showDialogWithDismiss("图片处理中，请稍等", dialog -> cancelProcessing(dialog));

                    // 在线程中执行耗时操作
                    ThreadUtils.execute(processMediaTask);
                } else {
                    showProgress("图片像素不能低于300，请重新选择");
                }
            }
        }
    }

    private void onAvatarClick(View view) {
        showPhotoOptions();
    }

    /**
     * An empty path, or one whose file no longer exists, is refused with a message, so RESULT_OK
     * is only sent with the path of an existing file.
     */
    private void onSubmitClick(View view) {
        if (StringUtils.isEmpty(photoPath)) {
            showProgress("请选择头像照片");
            return;
        }

        File uploadFile = new File(photoPath);
        if (!uploadFile.exists()) {
            showProgress("请选择照片");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("path", photoPath == null ? "" : photoPath));
        finish();
    }

    // 仅关闭弹窗
    private void onCameraClick(View v) {
        photoPopup.dismissDialog();
    }

    private void onGalleryClick(View v) {
        photoPopup.dismissDialog();
        // pickImageLauncher carries the selector's result back to onPickResult.
        PictureSelectorHelper.getInstance().launchWithMinSize(SelectMimeType.ofImage(), 1, true, true, true, true, false, 1, 0, new ArrayList<>(), 188, 3, pickImageLauncher, null);
    }

    @Override
    public void afterInitData() {
        iv_head.setOnClickListener(v -> onAvatarClick(v));
    }

    @Override
    public void initView() {
        photoPopup = new DialogHolder(this);
        // A missing "path" extra becomes an empty string, so the isEmpty and contains checks below
        // never see null.
        photoPath = getIntent().getStringExtra("path") != null ? getIntent().getStringExtra("path") : "";
        useCustomCamera = getIntent().getBooleanExtra("isUseCustomCamera", false);
        if (!StringUtils.isEmpty(photoPath)) {
            iv_head.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);
            iv_head.setBackground(null);
            // Paths containing the app's package name load as a File; any other string goes
            // through ImageLoader.toUri first.
            if (photoPath.contains("com.syderio.director")) {
                ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(), new File(photoPath), 0,
                        0, iv_head, R.drawable.defult_head);
            } else {
                ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(), ImageLoader.toUri(photoPath, 0), 0,
                        0, iv_head, R.drawable.defult_head);
            }
        }
        setTitle(UiUtils.getString(R.string.text_district_manager_photo));
        // The toolbar subtitle is this screen's submit action.
        setSubTitle("完成");
        setToolbarSubTitleClickListener(v -> onSubmitClick(v));
        // 初始化 ActivityResultLauncher
        pickImageLauncher = createResultLauncher();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_add_photo;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    public void showPhotoOptions() {
        AppUtils2.initAppConfig();
        photoPopup.showDialog(true,v -> onCameraClick(v),v -> onGalleryClick(v));
    }
}
