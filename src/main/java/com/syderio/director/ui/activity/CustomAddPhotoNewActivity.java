/*
 * Photo picker that also takes a parentId string and a pos index from the launching intent and
 * returns both unchanged with the chosen path. The avatar tap opens a popup, the gallery button
 * starts the picture selector through pickImageLauncher, and onPickResult checks the picked image
 * before processMediaTask compresses it on a worker thread. The compression callback then sets
 * photoPath on the UI thread. Unlike CustomAddPhotoActivity it also enforces a minimum file size
 * and submits from btn_submit rather than the toolbar.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.app.AppConstants;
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
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;

public class CustomAddPhotoNewActivity extends BaseActivity {
    @BindView(R.id.iv_head)
    ImageView iv_head;

    private DialogHolder photoPopup;

    /**
     * Read from the "parentId" extra in initView, null when absent, and put back unchanged into
     * the result.
     */
    private String parentId;
    /**
     * From the "pos" extra, 0 when absent, and returned as "pos".
     */
    private int position;
    private String photoPath = "";
    /**
     * Items of the last pick; onPickResult replaces them, and the compression callback swaps in
     * the compressed copies before reading index 0.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();

    @BindView(R.id.iv)
    ImageView iv;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    private ActivityResultLauncher<Intent> pickImageLauncher;

    private ActivityResultLauncher<Intent> createResultLauncher() {
        // AndroidX requires registerForActivityResult to run before the activity reaches STARTED,
        // or it throws IllegalStateException, so this is called from initView.
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onPickResult(result));
    }

    /**
     * One shared instance, so cancelProcessing passes the same object to ThreadUtils.cancel; it
     * compresses whatever selectedMedia holds when it runs.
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
                        // The image is shown only if the path is non-empty and decodes; photoPath
                        // keeps the new value either way and the loading dialog is dismissed.
                        if (!StringUtils.isEmpty(photoPath) && bitmap != null) {
                            iv_head.setVisibility(View.VISIBLE);
                            iv.setVisibility(View.GONE);
                            iv_head.setBackground(null);

                            ImageLoader.getInstance().loadImage(CustomAddPhotoNewActivity.this, new File(photoPath), 0, 0, iv_head, R.drawable.defult_head);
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

    private void onPickResult(ActivityResult result) {
        // A cancelled pick returns another result code and leaves everything unchanged.
        if (result.getResultCode() == RESULT_OK) {
            selectedMedia = PictureSelector.obtainSelectorList(result.getData());
            if (selectedMedia.size() == 0) {
                showProgress("选取照片出错，请重新选择");
                return;
            }
            // Files under 30 * 1024 = 30720 bytes are refused: a 29 KB crop (29696 bytes) fails, a
            // 30 KB one passes. File.length returns 0 for a missing file, so a missing crop also
            // stops here.
            if (new File(selectedMedia.get(0).getCutPath()).length() < 30 * 1024L) {
                showProgress("照片质量不能小于30kb，请重新采取");
                return;
            }
            // If the crop cannot be decoded the bitmap is null and the pick is dropped without a
            // message.
            Bitmap bitmap = BitmapFactory.decodeFile(selectedMedia.get(0).getCutPath());
            if (bitmap != null) {
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                // Both sides must be at least 300 pixels: 300x300 passes, 1080x299 is rejected.
                if (height >= 300 && width >= 300) {
                    showDialogWithDismiss("图片处理中，请稍等", dialog -> cancelProcessing(dialog));
                    // 在线程中执行耗时操作
                    ThreadUtils.execute(processMediaTask);
                } else {
                    showProgress("图片像素不能低于300，请重新选择");
                }
            }
        }
    }


    private void onAvatarClick(View v) {
        showPhotoOptions();
    }

    /**
     * An empty path or a path whose file is gone is refused, so RESULT_OK always carries the path
     * of an existing file.
     */
    private void onSubmitClick(View v) {
        if (StringUtils.isEmpty(photoPath)) {
            showProgress("请选择头像照片");
            return;
        }

        File uploadFile = new File(photoPath);
        if (!uploadFile.exists()) {
            showProgress("请选择头像照片");
            return;
        }
        // parentId and pos are returned exactly as received, so the caller can match the path to
        // the item it launched this screen for.
        setResult(RESULT_OK, new Intent().putExtra("parentId", parentId).putExtra("path", photoPath == null ? "" : photoPath).putExtra("pos", position));
        finish();
    }

    // 仅关闭弹窗
    private void onCameraClick(View v) {
        photoPopup.dismissDialog();
    }

    private void onGalleryClick(View v) {
        photoPopup.dismissDialog();
        PictureSelectorHelper.getInstance().launchWithMinSize(SelectMimeType.ofImage(), 1, true, true, true, true, false, 1, 0, new ArrayList<>(), 188, 3, pickImageLauncher, null);
    }

    @Override
    public void afterInitData() {
        iv_head.setOnClickListener(v -> onAvatarClick(v));
    }

    @Override
    public void initView() {
        photoPopup = new DialogHolder(this);
        photoPath = getIntent().getStringExtra("path") != null ? getIntent().getStringExtra("path") : "";
        parentId = getIntent().getStringExtra("parentId");
        position = getIntent().getIntExtra("pos", 0);
        if (!StringUtils.isEmpty(photoPath)) {
            iv_head.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);
            iv_head.setBackground(null);
            // Paths containing the app's package name load as a File; other strings go through
            // ImageLoader.toUri first.
            if (photoPath.contains("com.syderio.director")) {
                ImageLoader.getInstance().loadImage(this, new File(photoPath), 0,
                        0, iv_head, R.drawable.defult_head);
            } else {
                ImageLoader.getInstance().loadImage(this, ImageLoader.toUri(photoPath, 0), 0,
                        0, iv_head, R.drawable.defult_head);
            }
        }
        setTitle(UiUtils.getString(R.string.text_district_manager_photo));
        // 初始化 ActivityResultLauncher
        pickImageLauncher = createResultLauncher();
        // Submission comes from this button on this screen, not from the toolbar.
        btn_submit.setOnClickListener(v -> onSubmitClick(v));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_add_photo1;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    public void showPhotoOptions() {
        AppUtils2.initAppConfig();
        photoPopup.showDialog(true,v -> onCameraClick(v),v -> onGalleryClick(v));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bugly's setUserSceneTag is applied on every resume, so the tag is set again each time
        // this screen returns to the foreground.
        CrashReport.setUserSceneTag(this, 160649);
    }
}
