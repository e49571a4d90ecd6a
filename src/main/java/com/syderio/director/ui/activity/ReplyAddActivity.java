/*
 * Lets the user write a reply of up to 400 characters and attach either up to three images or one
 * video, then passes the attachments to FeedbackPresenter on submit. The adapter's add button
 * opens a choice menu. The image path stores picks in selectedVideos, compresses them on a worker
 * thread and appends the results to selectedImages, while the video path replaces selectedImages
 * directly. selectedImages is the list the grid shows, the preview reads and submit sends.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.director.app.AppConstants;
import com.syderio.director.presenter.FeedbackPresenter;
import com.syderio.director.view.SingleInputHolder;
import com.syderio.director.ui.adapter.SelectGridImageAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.PictureHelper;
import com.syderio.director.util.ThreadUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.FullyGridLayoutManager;
import com.syderio.director.widget.GridSpacingItemNotBothDecoration;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.qcloud.tuicore.R;

import java.util.ArrayList;

import me.leefeng.promptlibrary.PromptButton;

/**
 * Serves as the SingleInputHolder, exposing the reply field to the presenter through getInput.
 */
public class ReplyAddActivity extends BaseActivity<SingleInputHolder, FeedbackPresenter> implements SingleInputHolder {
    /**
     * These ids must match those in ReplyAddActivity_ViewBinding, which assigns the fields.
     */
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(2131362012)
    Button btnSubmit;
    @BindView(R.id.tv_2022)
    TextView tv_03;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerSchool)
    RecyclerView recyclerView2;
    /**
     * selectedImages holds what is displayed and submitted; selectedVideos holds raw image picks
     * only until sendImagesTask compresses them.
     */
    private ArrayList<LocalMedia> selectedImages = new ArrayList<>();
    private ArrayList<LocalMedia> selectedVideos = new ArrayList<>();
    /**
     * Used both for the counter text and for trimming in the text watcher.
     */
    int maxLength = 400;
    private SelectGridImageAdapter imageAdapter;
    private ActivityResultLauncher<Intent> imagePickerLauncher;
    private ActivityResultLauncher<Intent> videoPickerLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_reply_main;
    }

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this);
    }


    @Override
    public void initView() {
        // The toolbar subtitle serves as the submit button.
        setTitle(UiUtils.getString(2131886420));
        setSubTitle("提交");
        setToolbarSubTitleClickListener(this::onSubmitClick);
        // Three columns, matching the three-image limit that openPicker applies.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,3,GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(3,0, true,false));
        imageAdapter = new SelectGridImageAdapter(this,addImageClickListener);
        imageAdapter.setMedias(selectedImages == null ? new ArrayList<>() : selectedImages);
        // A starting cap only; the pick handlers lower it to 3 after images and to 1 after a
        // video.
        imageAdapter.setMaxCount(999);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(this::onImageItemClick);
        editText.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With maxLength at 400 this equals the text length, so 25 characters show as
                // 25/400.
                int number = maxLength + s.length() - 400;
                tv_num.setText(number + "/400");

                int selectionStart = editText.getSelectionStart();
                int selectionEnd = editText.getSelectionEnd();
                // temp holds the text as it is after the edit. When it is longer than maxLength,
                // the characters over the limit just before the cursor are removed; typing a 401st
                // character at the end leaves the cursor at 400.
                if (temp.length() > maxLength) {
                    int excess = temp.length() - maxLength;
                    s.delete(selectionStart - excess, selectionEnd);
                    editText.setText(s);
                    editText.setSelection(selectionStart - excess);
                }

            }
        });
        imagePickerLauncher = createImagePickerLauncher();
        videoPickerLauncher = createVideoPickerLauncher();
    }

    private ActivityResultLauncher<Intent> createImagePickerLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::handleImagePickResult
        );
    }

    private ActivityResultLauncher<Intent> createVideoPickerLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::handleVideoPickResult
        );
    }

    /**
     * Each image pick replaces selectedVideos, but its compressed results are appended to
     * selectedImages, so earlier images stay in the grid. An empty pick still shows the dialog and
     * runs the task.
     */
    private void handleImagePickResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            selectedVideos = PictureSelector.obtainSelectorList(result.getData());
            showDialogWithDismiss("图片处理中，请稍等", dialog1 -> {
                ThreadUtils.cancel(sendImagesTask);
            });
            ThreadUtils.execute(sendImagesTask);
        }
    }

    /**
     * A video pick replaces the whole grid list with the chosen item and caps the adapter at 1.
     */
    private void handleVideoPickResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            selectedImages = PictureSelector.obtainSelectorList(result.getData());
            if (null != imageAdapter) {
                imageAdapter.setMedias(selectedImages);
                imageAdapter.setMaxCount(1);
                // Setting the adapter again makes the RecyclerView rebind every item from the new
                // list.
                recyclerView.setAdapter(imageAdapter);
            }

        }
    }

    @Override
    public EditText getInput() {
        return editText;
    }

    /**
     * Sends selectedImages, which holds the video after a video pick.
     */
    private void onSubmitClick(View view) {
        presenter.submit(selectedImages);
    }

    /**
     * Initialised along with the other fields, so it is already set when initView hands it to the
     * adapter.
     */
    private SelectGridImageAdapter.AddClickListener addImageClickListener = this::showPickMenu;

    /**
     * Previews the tapped grid item from selectedImages by its position.
     */
    private void onImageItemClick(int position, View view) {
        PictureSelectorUtil.preview(this, position, selectedImages, false);
    }

    /**
     * Compresses selectedVideos off the UI thread, appends the results to selectedImages, then
     * refreshes the grid on the UI thread with a cap of 3.
     */
    private final Runnable sendImagesTask = new Runnable() {
        @Override
        public void run() {
            PictureHelper.convertAndCompress(selectedVideos, AppConstants.MAX_PHOTO_SIZE, false, new com.netease.image.library.callback.ImageCompressCallback() {
                @Override
                public void onSuccess(ArrayList<com.netease.image.library.bean.ImageInfo> resultItems) {
                    selectedImages.addAll(PictureHelper.toLocalMedia(resultItems));
                    ThreadUtils.runOnUiThread(() -> refreshImages());
                }

                @Override
                public void onFailure(ArrayList<com.netease.image.library.bean.ImageInfo> results, String erroFile) {
                    ThreadUtils.runOnUiThread(() -> showErrorToast("图片处理失败，请重试"));
                }

                private void refreshImages() {
                    if (imageAdapter != null) {
                        imageAdapter.setMedias(selectedImages);
                        imageAdapter.setMaxCount(3);
                        recyclerView.setAdapter(imageAdapter);
                    }
                    dismissProgress();
                }
            });
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Attaches a fixed scene tag to crash reports while this screen is in the foreground.
        CrashReport.setUserSceneTag(this, 160629);
    }

    private void onPickImageClick(PromptButton item) {
        openPicker(0);
    }

    private void onPickVideoClick(PromptButton item) {
        openPicker(1);
    }

    /**
     * A num of 0 opens the image picker allowing 3 minus the images already chosen, so one
     * attached image leaves room for two more. A num of 1 opens the video picker for one item,
     * passing selectedImages as the current selection. Any other value does nothing.
     */
    public void openPicker(int num) {
        AppUtils2.initAppConfig();
        if (num == 0) {  //0图片
            PictureSelectorHelper.getInstance().launchWithCropAndSelection(SelectMimeType.ofImage(), 2, true, false, false, 3 - selectedImages.size(), 0, new ArrayList<>(), 1001, 3, imagePickerLauncher, null);
        } else if (num == 1) {   //视频
            PictureSelectorHelper.getInstance().launchWithCropAndSelection(SelectMimeType.ofVideo(), 2, true, false, false, 1, 1, selectedImages, 1002, 3, videoPickerLauncher, null);
        }
    }

    /**
     * Shows a two-option dialog whose buttons lead to openPicker(0) and openPicker(1).
     */
    private void showPickMenu() {
        PictureHelper.getInstance().showPickMediaDialog(promptDialog, this::onPickImageClick, this::onPickVideoClick);
    }


}
