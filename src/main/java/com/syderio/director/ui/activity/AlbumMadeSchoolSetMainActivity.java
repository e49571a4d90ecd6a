/*
 * Drives a school-settings form with name, phone, address, introduction, school name, area, a
 * cover picture and a cover video; the presenter gets this activity as its view and reaches the
 * widgets through the getters. initData asks the presenter to load the config, and each text
 * watcher compares its field with the loaded value to set dataChanged, which makes Back ask before
 * leaving. Pictures pass through uCrop and then a background compression task before picMedia is
 * set. Videos are cropped on a separate thread, and videoMedia is set only in the UI-thread
 * completion callback. The toolbar subtitle hands the current media objects to the presenter's
 * submit.
 */
package com.syderio.director.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.aliyun.svideosdk.crop.CropCallback;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.app.AppConstants;
import com.syderio.director.download.UploadRequestBuilder;
import com.syderio.director.presenter.SchoolSetPresenter;
import com.syderio.director.view.AlbumMadeSchoolSetView;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.PictureHelper;
import com.syderio.director.util.ThreadUtils;
import com.syderio.director.util.UriPathUtils;
import com.syderio.director.util.VideoCropper;
import com.syderio.director.widget.AreaPickerDialog;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements AlbumMadeSchoolSetView, so the presenter, built with this activity in
 * createPresenter, can reach the form widgets directly through the getter overrides below.
 */
public class AlbumMadeSchoolSetMainActivity extends BaseActivity<AlbumMadeSchoolSetView, SchoolSetPresenter> implements AlbumMadeSchoolSetView {
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_address)
    EditText edt_address;
    @BindView(R.id.edt_content)
    EditText edt_content;
    @BindView(R.id.edt_school_name)
    EditText edt_school_name;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.iv_video)
    ImageView iv_video;
    @BindView(R.id.iv_del_01)
    ImageView iv_del_01;
    @BindView(R.id.iv_del_02)
    ImageView iv_del_02;
    @BindView(R.id.iv_del_03)
    ImageView iv_del_03;

    /**
     * picMedia and videoMedia stay null until processing finishes and become null again on delete,
     * so null is what submit receives when nothing new is attached.
     */
    private LocalMedia sourceMedia, picMedia, videoMedia;
    /**
     * Starting area names handed to the area picker; a pick replaces all three, and county becomes
     * empty when the picker returns no county.
     */
    private String province = "广东";
    private String city = "广州";
    private String county = "天河";
    private AreaPickerDialog areaPicker;
    /**
     * Both launchers are registered in initView; the activity result API requires registration
     * before the activity is started.
     */
    private ActivityResultLauncher<Intent> picPickLauncher, videoPickLauncher;
    /**
     * Working lists that each selection or processing step replaces wholesale; only item 0 of
     * either list is ever read.
     */
    private ArrayList<LocalMedia> picList = new ArrayList<>();
    private ArrayList<LocalMedia> videoList = new ArrayList<>();
    private String tempPath = "";
    private String picPath = "";///封面照路径
    private String videoPath = ""; /////封面视频路径
    /**
     * Set by watchers, crops and area picks, and never reset in this class, so once true every
     * Back press in this screen shows the confirm dialog.
     */
    private boolean dataChanged = false;

    @Override
    protected SchoolSetPresenter createPresenter() {
        return new SchoolSetPresenter(this);
    }

    @Override
    public ImageView getPicView() {
        return iv_pic;
    }

    @Override
    public TextView getAreaView() {
        return tv_area;
    }

    @Override
    public ImageView getDelVideoView() {
        return iv_del_03;
    }

    @Override
    public ImageView getDelPicView() {
        return iv_del_02;
    }

    @Override
    public EditText getAddressEdit() {
        return edt_address;
    }

    @Override
    public EditText getNameEdit() {
        return edt_name;
    }

    @Override
    public EditText getContentEdit() {
        return edt_content;
    }

    @Override
    public EditText getPhoneEdit() {
        return edt_phone;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_made_school_set;
    }

    /**
     * Runs after initData; while getSchoolConfig() returns null no watcher flags a change, so
     * edits only count once a config exists.
     */
    @Override
    public void afterInitData() {
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // The counter shows the live length, e.g. 12 characters gives "12/400字"; no
                    // limit is enforced here.
                    tv_count.setText(s.length() + "/400字");
                } else {
                    tv_count.setText("0/400字");
                }
                if (presenter.getSchoolConfig() != null) {
                    // Any difference from the stored value sets the flag, including a null stored
                    // value; typing the original text back does not clear it.
                    if (!edt_content.getText().toString().equals(presenter.getSchoolConfig().Introduction)) {
                        dataChanged = true;
                    }
                }
            }
        });
        edt_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (presenter.getSchoolConfig() != null) {
                    if (!edt_name.getText().toString().equals(presenter.getSchoolConfig().ReceiverName)) {
                        dataChanged = true;
                    }
                }
            }
        });
        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (presenter.getSchoolConfig() != null) {
                    if (!edt_phone.getText().toString().equals(presenter.getSchoolConfig().ReceiverPhone)) {
                        dataChanged = true;
                    }
                }
            }
        });
        edt_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (presenter.getSchoolConfig() != null) {
                    if (!edt_address.getText().toString().equals(presenter.getSchoolConfig().ReceiverAddress)) {
                        dataChanged = true;
                    }
                }
            }
        });
        edt_school_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (presenter.getSchoolConfig() != null) {
                    if (!edt_school_name.getText().toString().equals(presenter.getSchoolConfig().SchoolFullName)) {
                        dataChanged = true;
                    }
                }
            }
        });
        // Click handlers are attached only here, after the views are bound.
        tv_area.setOnClickListener(this::onAreaClick);
        iv_del_02.setOnClickListener(this::onDelPicClick);
        iv_del_03.setOnClickListener(this::onDelVideoClick);
        iv_pic.setOnClickListener(this::onPicClick);
        iv_video.setOnClickListener(this::onVideoClick);
    }


    @Override
    public void initData() {
        presenter.loadSchoolConfig();
    }

    @Override
    public void initView() {
        // The toolbar subtitle serves as the save/preview action.
        setTitle("园所设置");
        setSubTitle("预览");
        setToolbarSubTitleClickListener(this::onSaveClick);
        videoPickLauncher = createVideoLauncher();
        picPickLauncher = createPicLauncher();
    }

    ///预览
    private void onSaveClick(View v) {
        // Passes whatever media is current; a null picMedia or videoMedia means no processed file
        // is attached.
        presenter.submit(sourceMedia, picMedia, videoMedia);
    }

    ///选地区
    private void onAreaClick(View v) {
        showAreaPicker();
    }

    ///删除封面照
    private void onDelPicClick(View v) {
        // Resets the view, the local path and media, and the presenter's copy together so a later
        // submit cannot resend the deleted picture.
        iv_del_02.setVisibility(View.GONE);
        picPath = "";
        picMedia = null;
        presenter.clearImageMedia();
        // A null source makes the loader show the default small placeholder.
        ImageLoader.getInstance().loadImage(this, null, 0, 0, iv_pic, R.drawable.bg_album_pic_default_small);
    }

    ///删除封面视频
    private void onDelVideoClick(View v) {
        // Same reset as picture deletion, for the video slot and its placeholder.
        iv_del_03.setVisibility(View.GONE);
        videoPath = "";
        videoMedia = null;
        presenter.clearVideoMedia();
        ImageLoader.getInstance().loadImage(this, null, 0, 0, iv_video, R.drawable.bg_album_video_default_small);
    }

    ///封面照
    private void onPicClick(View v) {
        pickPicture();
    }

    ///封面视频
    private void onVideoClick(View v) {
        pickVideo();
    }

    public void pickVideo() {
    }

    public void pickPicture() {
    }

    ///确认不保存并退出
    private void onConfirmSaveExit(View v) {
        dismissDialog();
        finish();
    }

    ///关闭对话框
    private void onConfirmSave(View v) {
        dismissDialog();
    }

    ///确认不保存并退出
    private void onKeyConfirmSaveExit(View v) {
        dismissDialog();
        finish();
    }

    ///关闭对话框
    private void onKeyConfirmSave(View v) {
        dismissDialog();
    }

    /**
     * Runs on the worker thread started by processVideo; crops the first selected video into path,
     * and every callback hops to the UI thread before touching views.
     */
    private void cropVideo(ArrayList<LocalMedia> selectedList, String path) {
        VideoCropper.crop(FileUtils2.getMediaPath(selectedList.get(0)),
                path,
                new CropCallback() {

                    // Runs on the UI thread after onComplete has replaced videoList, so item 0
                    // here is the cropped output file, not the original selection.
                    private void onCropped() {
                        dismissProgress();
                        //裁剪完成后，再将路径赋值给视频文件对象
                        iv_del_03.setVisibility(View.VISIBLE);
                        videoMedia = videoList.get(0);
                        videoPath = UploadRequestBuilder.getUploadPath(videoList.get(0));
                        ImageLoader.getInstance().loadImage(AlbumMadeSchoolSetMainActivity.this,
                                new File(UploadRequestBuilder.getUploadPath(videoList.get(0))), 2, 8,
                                iv_video, R.drawable.logo);
                        dismissProgress();
                    }

                    private void onCropCancelled() {
                        dismissProgress();
                        showProgress("视频编辑取消");
                    }

                    private void showCropError(int errorCode) {
                        dismissProgress();
                        showProgress("视频编辑失败" + errorCode);
                    }


                    // Each terminal callback calls cancelCrop first and then posts its UI work.
                    @Override
                    public void onComplete(long outputFileSize) {
                        VideoCropper.cancelCrop();
                        ArrayList<LocalMedia> results = new ArrayList<>();
                        LocalMedia resultMedia = new LocalMedia();
                        resultMedia.setPath(path);
                        resultMedia.setRealPath(path);
                        resultMedia.setOriginalPath(path);
                        results.add(resultMedia);
                        // Must be assigned before onCropped is posted, because onCropped reads
                        // videoList.get(0).
                        videoList = results;
                        runOnUiThread(this::onCropped);
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onError(int errorCode) {
                        VideoCropper.cancelCrop();
                        runOnUiThread(() -> showCropError(errorCode));
                    }

                    @Override
                    public void onCancelComplete() {
                        VideoCropper.cancelCrop();
                        runOnUiThread(this::onCropCancelled);
                    }
                });

    }

    /**
     * The output file is named school_set_<current millis>_edit.png. The name is appended directly
     * to getCacheDir(), so it lands inside that directory only when the returned string ends with
     * a separator.
     */
    private void startCrop(@NonNull Uri uri) {
        String destinationFileName = "school_set_" + TimeUtils.getNowDate().getTime() + "_edit.png";
        File destinationFile = new File(FileUtils2.getCacheDir() + destinationFileName);

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(destinationFile));

        uCrop = applyCropRatio(uCrop);

        // uCrop reports back through onActivityResult with UCrop.REQUEST_CROP.
        uCrop.start(this);
    }

    private UCrop applyCropRatio(UCrop uCrop) {
        // Fixes the crop frame to an aspect ratio of 2013:1352.
        return uCrop.withAspectRatio(2013, 1352);
    }

    /**
     * Result goes to onVideoSelected.
     */
    private ActivityResultLauncher<Intent> createVideoLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onVideoSelected);
    }

    /**
     * Result goes to onPicSelected.
     */
    private ActivityResultLauncher<Intent> createPicLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onPicSelected);
    }

    /**
     * Request 1 forwards the chosen image to uCrop; REQUEST_CROP and request 3 both take the
     * cropped output and mark the form changed. On RESULT_OK data must be non-null. RESULT_ERROR
     * is checked separately, whatever the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {///先选择
                Uri sourceUri = data.getData();
                if (sourceUri != null) {
                    startCrop(sourceUri);
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {///裁剪回调
                handleCropResult(data);
                dataChanged = true;
            } else if (requestCode == 3) {
                handleCropResult(data);
                dataChanged = true;
            }
        }
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation only when something changed; otherwise leaves normally.
        if (dataChanged) {
            showTwoButtonDialog("确定取消保存并退出？", "是", "否", this::onConfirmSaveExit, this::onConfirmSave);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the Back key so the dialog stays open; any other key falls
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dataChanged) {
                showTwoButtonDialog("确定取消保存并退出？", "是", "否", this::onKeyConfirmSaveExit, this::onKeyConfirmSave);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Converts the cropped Uri to a file path, wraps it as the single picList entry, and hands it
     * to picProcessTask on a background thread behind a waiting dialog. Dismissing that dialog
     * does nothing, so compression keeps running.
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            picPath = UriPathUtils.getPathFromUri(AlbumMadeSchoolSetMainActivity.this, resultUri);
            picList = new ArrayList<>();
            LocalMedia resultMedia = new LocalMedia();
            resultMedia.setRealPath(picPath);
            resultMedia.setPath(picPath);
            picList.add(resultMedia);
            showDialogWithDismiss("图片处理中，请稍等", lod -> {
            });
            ThreadUtils.execute(picProcessTask);
        } else {
            Toast.makeText(AlbumMadeSchoolSetMainActivity.this, "裁剪出错请重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(AlbumMadeSchoolSetMainActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(AlbumMadeSchoolSetMainActivity.this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A cancelled pick or an empty selection leaves the video state untouched.
     */
    private void onVideoSelected(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            videoList = PictureSelector.obtainSelectorList(result.getData());
            if (videoList.size() == 0) {
                return;
            }
            processVideo(videoList);
        }
    }

    /**
     * Same as the video path, but the selection goes straight to compression without uCrop.
     */
    private void onPicSelected(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            picList = PictureSelector.obtainSelectorList(result.getData());
            if (picList.size() == 0) {
                return;
            }
            showDialogWithDismiss("图片处理中，请稍等", lod -> {
            });
            ThreadUtils.execute(picProcessTask);
        }
    }


    /**
     * Shared by every picture path; it reads picList when it runs, so picList must be filled
     * before it is executed. On success the compressed results replace picList and loadPic runs on
     * the UI thread.
     */
    final private Runnable picProcessTask = new Runnable() {
        public void run() {
            // Compresses the whole list with AppConstants.MAX_PHOTO_SIZE as the size limit, even
            // though only item 0 is used later.
            PictureHelper.convertAndCompress(picList,
                    AppConstants.MAX_PHOTO_SIZE,
                    false,
                    new com.netease.image.library.callback.ImageCompressCallback() {
                        @Override
                        public void onFailure(ArrayList<com.netease.image.library.bean.ImageInfo> images, String error) {
                            ThreadUtils.runOnUiThread(() -> {
                                dismissProgress();
                                Toast.makeText(AlbumMadeSchoolSetMainActivity.this, "图片处理失败，请重试", Toast.LENGTH_SHORT).show();
                            });
                        }

                        @Override
                        public void onSuccess(ArrayList<com.netease.image.library.bean.ImageInfo> images) {
                            picList = PictureHelper.toLocalMedia(images);
                            ThreadUtils.runOnUiThread(this::loadPic);
                        }

                        private void loadPic() {
                            //将原封面图片替换为预处理后的路径
                            picMedia = new LocalMedia();
                            picMedia.setPath(picList.get(0).getPath());
                            picMedia.setRealPath(picList.get(0).getPath());
                            picMedia.setCutPath(picList.get(0).getPath());
                            //处理完成后，再将路径赋值给图片文件对象
                            Bitmap defaultPic = BitmapFactory.decodeFile(picList.get(0).getPath());
                            if (!StringUtils.isEmpty(picList.get(0).getPath()) && defaultPic != null) {
                                iv_del_02.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().loadImage(AlbumMadeSchoolSetMainActivity.this, new File(picList.get(0).getPath()),
                                        2, 8, iv_pic, R.drawable.logo);
                            }
                            // Closes the waiting dialog whether or not the preview was shown.
                            dismissProgress();
                        }
                    });

        }
    };

    /**
     * Starts the shared picture task; the dialog argument is not read.
     */
    private void runPicTask(LoadingDialog lod) {
        ThreadUtils.execute(picProcessTask);
    }


    /**
     * Identical to runPicTask.
     */
    private void runCroppedPicTask(LoadingDialog lod) {
        ThreadUtils.execute(picProcessTask);
    }

    /**
     * The local videoPath shadows the field, which this method does not change. An empty source
     * path shows a message and stops before any thread is started.
     */
    public void processVideo(ArrayList<LocalMedia> videoList) {
        String videoPath = FileUtils2.getMediaPath(videoList.get(0));
        if (StringUtils.isEmpty(videoPath)) {
            dismissProgress();
            showProgress("视频路径错误，请重新选择");
            return;
        }
        // Output goes to the temp dir as <current time string>_cut_video.mp4, appended directly to
        // getTempDir().
        String path = FileUtils2.getTempDir() + TimeUtils.getNowString() + "_cut_video.mp4";
        Thread ffmpegThread = new Thread(() -> cropVideo(videoList, path));
        ffmpegThread.start();
        // Dismissing the waiting dialog interrupts the cropping thread and cancels the crop.
        showDialogWithDismiss("视频处理中，请稍等", (lod) -> {
            ffmpegThread.interrupt();
            VideoCropper.cancelCrop();
        });
    }

    @Override
    public EditText getSchoolNameEdit() {
        return edt_school_name;
    }

    @Override
    public ImageView getVideoView() {
        return iv_video;
    }

    /**
     * Builds a new non-cancelable dialog on every call and hands it the current province, city and
     * county names.
     */
    public void showAreaPicker() {
        areaPicker = new AreaPickerDialog(this);
        areaPicker.setCancelable(false);
        areaPicker.setCanceledOnTouchOutside(false);
        areaPicker.setOnAreaPickedListener(new AreaPickerDialog.OnAreaPickedListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onAreaPicked(Province province, City city, County county) {
                // The names are stored before the null check because only the county may be
                // missing.
                AlbumMadeSchoolSetMainActivity.this.province = province.getAreaName();
                AlbumMadeSchoolSetMainActivity.this.city = city.getAreaName();
                if (county == null) {
                    // Without a county the label joins two names, e.g. 广东 and 广州 give "广东广州", and
                    // the stored county becomes empty.
                    tv_area.setText(province.getAreaName() + city.getAreaName());
                    AlbumMadeSchoolSetMainActivity.this.county = "";
                } else {
                    tv_area.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                    AlbumMadeSchoolSetMainActivity.this.county = county.getAreaName();
                }
                dataChanged = true;
            }

            @Override
            public void onAreaPickFailed() {
                // Loading failure only shows a message; the stored area stays unchanged.
                showProgress("数据初始化失败");
            }
        });
        areaPicker.execute(new String[]{province, city, county});
    }
}
