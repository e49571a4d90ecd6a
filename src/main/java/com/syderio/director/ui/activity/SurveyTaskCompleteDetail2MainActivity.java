/*
 * Shows a student's answers to a survey task one mark at a time and lets the user post a comment
 * with an optional image or video. initView reads the mark list, student name and image path from
 * the intent extras, and initData asks the presenter to load the first mark; with more than one
 * mark, a picker lets the user load another. Picked images are compressed on a worker thread and
 * appended to selectedMedia on the UI thread, while a picked video replaces the list. Submitting
 * hands the typed text and selectedMedia to the presenter, and the outcome returns as an EventBus
 * MessageEventUploadProgress that adds the comment locally and resets the input. A global layout
 * listener switches the input bar between two layouts depending on how much of the screen the soft
 * keyboard seems to cover.
 */
package com.syderio.director.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.app.AppConstants;
import com.syderio.director.model.bean.CustomKeyValue;
import com.syderio.director.model.bean.MessageEventUploadProgress;
import com.syderio.director.model.bean.SurveyTaskState;
import com.syderio.director.model.bean.TaskComment;
import com.syderio.director.presenter.SurveyCommentPresenter2;
import com.syderio.director.view.FramedInputListHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.ThreadUtils;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.MediaTypeUtils;
import com.syderio.director.util.PictureHelper;
import com.syderio.director.widget.CacheVideoView;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.dueeeke.videocontroller.StandardVideoController2;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SurveyTaskCompleteDetail2MainActivity extends BaseActivity<FramedInputListHolder, SurveyCommentPresenter2> implements FramedInputListHolder {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_null)
    LinearLayout ll_null;
    @BindView(R.id.edt_add_comment)
    EditText edt_add_comment;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_submit_t)
    TextView tv_submit_t;
    @BindView(R.id.rl_add_comment)
    RelativeLayout rl_add_comment;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.iv_media)
    ImageView iv_media;
    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;
    @BindView(R.id.iv_picture)
    AppCompatImageView iv_picture;
    @BindView(R.id.iv_video)
    AppCompatImageView iv_video;
    @BindView(R.id.ll_frame)
    LinearLayout ll_frame;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.frame_data)
    FrameLayout frame_data;
    @BindView(R.id.rl_reply)
    RelativeLayout rl_reply;

    /**
     * Read from the "ImgPath" extra and passed unchanged to the presenter with every mark load.
     */
    private String imgPath;
    private CacheVideoView videoView;
    /**
     * Media attached to the next comment. Images accumulate here, a video replaces the whole list,
     * and it is swapped for a fresh list after a clear or after the success event.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * The latest image-picker result, waiting for compressTask; each image pick replaces it.
     */
    private ArrayList<LocalMedia> pendingMedia = new ArrayList<>();
    /**
     * From the "Marks" extra; when it is null or empty, initData shows ll_null instead of the
     * answer area.
     */
    private ArrayList<SurveyTaskState.MarkDay> marks;
    private String studentName;

    private ActivityResultLauncher<Intent> imageLauncher;
    private ActivityResultLauncher<Intent> videoLauncher;

    /**
     * item.Key holds the MarkId set in buildMarkPicker, so choosing an entry reloads that mark's
     * detail with the same student name and image path.
     */
    private void onMarkPicked(int position, CustomKeyValue item) {
        presenter.loadMarkDetail(item.Key, studentName, imgPath);
    }

    /**
     * Adds one picker entry per mark, in list order, to markItems, so entry i matches marks i. The
     * label combines the 1-based index with the date, so the third mark carries 3. A MarkDate of
     * 19 characters is cut to its first 10, while one of 9 or fewer characters is shown whole.
     */
    private void buildMarkPicker() {
        for (int i = 0; i < marks.size(); i++) {
            CustomKeyValue keyValue = new CustomKeyValue();
            keyValue.Key = marks.get(i).MarkId;
            String markDate = marks.get(i).MarkDate;
            // Only the date part (yyyy-MM-dd) is shown
            if (!StringUtils.isEmpty(marks.get(i).MarkDate) && marks.get(i).MarkDate.length() > 9) {
                markDate = marks.get(i).MarkDate.substring(0, 10);
            }
            keyValue.Name = "第" + (i + 1) + "次 " + markDate;
            markItems.add(keyValue);
        }
        markPicker = new SinglePicker<>(this, markItems);
        markPicker.setTextColor(Color.parseColor("#FFFF6F61"));
        markPicker.setOnItemPickListener((i, item) -> onMarkPicked(i, item));
    }

    /**
     * Does nothing when the picker was never built (one mark or none), because markPicker then
     * stays null.
     */
    private void toggleMarkPicker(View v) {
        if (markPicker != null && markPicker.isShowing()) {
            markPicker.dismiss();
        } else if (markPicker != null) {
            markPicker.show();
        }
    }

    /**
     * Runs off the main thread. Compressed results are appended to selectedMedia, so several
     * picked images accumulate. The append and the view update are posted back to the UI thread,
     * where the list and the views are touched.
     */
    private final Runnable compressTask = new Runnable() {
        @Override
        public void run() {
            // Compresses pendingMedia against the AppConstants.MAX_PHOTO_SIZE limit; the result
            // comes back only through this callback, which posts every view and list change to the
            // UI thread.
            PictureHelper.convertAndCompress(pendingMedia, AppConstants.MAX_PHOTO_SIZE, false, new com.netease.image.library.callback.ImageCompressCallback() {
                @Override
                public void onSuccess(ArrayList<com.netease.image.library.bean.ImageInfo> infos) {
                    ThreadUtils.runOnUiThread(() -> {
                        selectedMedia.addAll(PictureHelper.toLocalMedia(infos));
                        showSelectedMedia();
                    });
                }

                @Override
                public void onFailure(ArrayList<com.netease.image.library.bean.ImageInfo> infos, String errorMsg) {
                    // selectedMedia is left unchanged on failure, so an earlier selection
                    // survives.
                    ThreadUtils.runOnUiThread(() -> showErrorToast("图片处理失败，请重试"));
                }

                // Only the first item is previewed, so when several images have accumulated the
                // thumbnail stays on the first one. dismissDialog runs even when the list is empty
                // and closes the dialog opened in onImagePicked.
                private void showSelectedMedia() {
                    if (selectedMedia.size() > 0) {
                        iv_media.setVisibility(View.VISIBLE);
                        iv_delete.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().loadImage(SurveyTaskCompleteDetail2MainActivity.this,
                                new File(FileUtils2.getMediaPath(selectedMedia.get(0))),
                                2, 0, iv_media, 2131231219);
                    }
                    dismissDialog();
                }
            });
        }
    };

    /**
     * Called when the processing dialog is dismissed; it cancels compressTask through ThreadUtils.
     */
    private void cancelImageProcessing(LoadingDialog dialog) {
        ThreadUtils.cancel(compressTask);
    }

    /**
     * Results other than RESULT_OK are ignored. Earlier images are kept and the new ones are added
     * after compression, but a video already in selectedMedia is dropped first, so images and a
     * video never mix.
     */
    private void onImagePicked(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            pendingMedia = PictureSelector.obtainSelectorList(result.getData());
            if (selectedMedia.size() > 0 && MediaTypeUtils.isVideo(FileUtils2.getMediaPath(selectedMedia.get(0)))) {
                selectedMedia.clear();
            }
            if (pendingMedia.size() > 0) {
                // The dialog is shown before the task starts, so dismissing it can cancel the
                // compression.
                showDialogWithDismiss("图片处理中，请稍等", dialog -> cancelImageProcessing(dialog));
                ThreadUtils.execute(compressTask);
            }
        }
    }

    /**
     * Replaces selectedMedia with the picker result, which drops any images. Videos skip
     * compression and the processing dialog.
     */
    private void onVideoPicked(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            selectedMedia = PictureSelector.obtainSelectorList(result.getData());
            if (selectedMedia.size() > 0) {
                iv_media.setVisibility(View.VISIBLE);
                iv_delete.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(this,
                        new File(FileUtils2.getMediaPath(selectedMedia.get(0))),
                        2, 0, iv_media, 2131231219);
            }
        }
    }

    /**
     * Each launcher routes its picker result to the matching handler: images to onImagePicked,
     * videos to onVideoPicked.
     */
    private ActivityResultLauncher<Intent> createImageLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onImagePicked(result));
    }

    private ActivityResultLauncher<Intent> createVideoLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onVideoPicked(result));
    }

    /**
     * Hides the preview and the delete icon and empties the selection; the typed text stays.
     */
    private void clearMedia(View v) {
        iv_media.setVisibility(View.GONE);
        iv_delete.setVisibility(View.GONE);
        selectedMedia = new ArrayList<>();
    }

    /**
     * The picker result returns through imageLauncher to onImagePicked.
     */
    private void openImagePicker(View v) {
        PictureSelectorHelper.getInstance().launchWithCropAndSelection(
                SelectMimeType.ofImage(), 1, true, false, false, 1, 0,
                new ArrayList<>(), 1001, 3, imageLauncher, null);
    }

    /**
     * The picker result returns through videoLauncher to onVideoPicked.
     */
    private void openVideoPicker(View v) {
        PictureSelectorHelper.getInstance().launchWithCropAndSelection(
                SelectMimeType.ofVideo(), 2, true, false, false, 1, 1,
                new ArrayList<>(), 1001, 3, videoLauncher, null);
    }

    /**
     * Picker entries built by buildMarkPicker; they stay empty when there are fewer than two
     * marks.
     */
    private ArrayList<CustomKeyValue> markItems = new ArrayList<>();
    private SinglePicker<CustomKeyValue> markPicker;
    /**
     * Bound to tv_submit_t; submitCommentBottom does the same for tv_submit. The keyboard is
     * hidden first, and the result arrives later in onMessageEvent rather than as a return value.
     */
    private void submitCommentTop(View v) {
        KeyboardUtils.hideSoftInput(this);
        presenter.submitComment(edt_add_comment.getText().toString(), selectedMedia);
    }

    private void submitCommentBottom(View v) {
        KeyboardUtils.hideSoftInput(this);
        presenter.submitComment(edt_add_comment.getText().toString(), selectedMedia);
    }

    /**
     * Opens the preview at index 0 over the whole selection; with nothing selected it does
     * nothing.
     */
    private void previewMedia(View v) {
        if (selectedMedia != null && selectedMedia.size() > 0) {
            PictureSelectorUtil.preview(this, 0, selectedMedia, false);
        }
    }

    /**
     * Runs on every global layout pass of the input's view tree. For example, with a root height
     * of 1800 and a visible frame bottom of 1000, the keypad height is 800, which is more than
     * 600, so the submit row and ll_frame appear and tv_submit and the divider hide. A bottom of
     * 1750 gives 50, which restores the other layout.
     */
    private void onKeyboardVisibilityChanged() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        int keypadHeight = screenHeight - r.bottom;
        // Keyboard is treated as shown when it covers more than a third of the screen
        if (keypadHeight > screenHeight / 3) {
            rl_add_comment.setBackgroundResource(2131232760);
            view_line.setVisibility(View.GONE);
            tv_submit.setVisibility(View.GONE);
            ll_submit.setVisibility(View.VISIBLE);
            ll_frame.setVisibility(View.VISIBLE);
        } else {
            rl_add_comment.setBackgroundResource(2131232756);
            view_line.setVisibility(View.VISIBLE);
            tv_submit.setVisibility(View.VISIBLE);
            ll_submit.setVisibility(View.GONE);
            ll_frame.setVisibility(View.GONE);
        }
    }

    /**
     * The methods that return views to FramedInputListHolder map frame_data, recyclerView and the
     * input field directly.
     */
    @Override
    public FrameLayout getFrameLayout() {
        return frame_data;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_survey_task_complete_detail1_main;
    }

    @Override
    protected SurveyCommentPresenter2 createPresenter() {
        return new SurveyCommentPresenter2(this);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public EditText getInputView() {
        return edt_add_comment;
    }

    /**
     * Wires the click handlers and the keyboard-driven layout switch once the data is initialised.
     */
    @Override
    public void afterInitData() {
        iv_delete.setOnClickListener(v -> clearMedia(v));
        iv_picture.setOnClickListener(v -> openImagePicker(v));
        iv_video.setOnClickListener(v -> openVideoPicker(v));
        tv_submit_t.setOnClickListener(v -> submitCommentTop(v));
        tv_submit.setOnClickListener(v -> submitCommentBottom(v));
        iv_media.setOnClickListener(v -> previewMedia(v));

        edt_add_comment.getViewTreeObserver().addOnGlobalLayoutListener(() -> onKeyboardVisibilityChanged());
        // ll_frame is visible only in the keyboard-shown layout; tapping it hides the keyboard
        // when it is visible.
        ll_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (KeyboardUtils.isSoftInputVisible(SurveyTaskCompleteDetail2MainActivity.this)) {
                    KeyboardUtils.hideSoftInput(v);
                }
            }
        });
    }

    /**
     * Uses marks, studentName and imgPath set in initView and loads the first mark by default.
     */
    @Override
    public void initData() {
        if (marks != null && marks.size() != 0) {
            ll_null.setVisibility(View.GONE);
            frame_data.setVisibility(View.VISIBLE);
            presenter.loadMarkDetail(marks.get(0).MarkId, studentName, imgPath);
        } else {
            ll_null.setVisibility(View.VISIBLE);
            frame_data.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the extras that initData relies on, registers for upload events and creates both
     * activity-result launchers.
     */
    @Override
    public void initView() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            marks = (ArrayList<SurveyTaskState.MarkDay>) getIntent().getExtras().getSerializable("Marks");
        }
        studentName = getIntent().getExtras().getString("StudentName");
        setTitle(studentName + "的答案");
        imgPath = getIntent().getExtras().getString("ImgPath");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        // With more than one mark, the more button toggles the picker. With exactly one mark, the
        // reply bar shows without a picker, and with none it is hidden.
        if (marks != null && marks.size() > 1) {
            setMoreButtonBackground(2131232064);
            setMoreButtonStyle(2131232064, 40, 30);
            setMoreButton(true, v -> toggleMarkPicker(v));
            buildMarkPicker();
            rl_reply.setVisibility(View.VISIBLE);
        } else {
            if (marks != null && marks.size() == 1) {
                rl_reply.setVisibility(View.VISIBLE);
            } else {
                rl_reply.setVisibility(View.GONE);
            }
        }
        // The check avoids registering twice, which EventBus rejects with an exception; onDestroy
        // undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        videoView = new CacheVideoView(this);
        StandardVideoController2 controller = new StandardVideoController2(this);
        videoView.setVideoController(controller);
        // Both launchers must exist before a picker is opened, since the open methods pass them to
        // PictureSelectorHelper.
        imageLauncher = createImageLauncher();
        videoLauncher = createVideoLauncher();
    }

    /**
     * Unregisters before super.onDestroy so no further upload events reach this activity.
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. Type 30003 shows a retry message through showProgress. Type
     * 30002 shows the success toast and clears the text, the preview and the selection. Any other
     * type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUploadProgress messageEvent) {
        switch (messageEvent.getMessageType()) {
            case 30003:
                showProgress("添加评论失败，请重试");
                break;
            case 30002:
                String Description = messageEvent.getUploadFileInfo().getVodInfo().getDesc();
                // The isJson check keeps Gson from parsing a non-JSON description; in that case no
                // comment is added locally, but the toast and the reset still happen.
                if (!StringUtils.isEmpty(Description) && AppUtils2.isJson(Description)) {
                    TaskComment comment = new Gson().fromJson(Description, TaskComment.class);
                    presenter.addCommentLocally(comment);
                }
                showSuccessToast("评论成功");
                edt_add_comment.setText("");
                iv_delete.setVisibility(View.GONE);
                iv_media.setVisibility(View.GONE);
                selectedMedia = new ArrayList<>();
                break;
        }
    }

    /**
     * getClearIcon returns iv_delete, getSearchIcon returns iv_media and getFooterLayout returns
     * ll_null, so the holder's icons and footer are the media delete button, the media preview and
     * the empty view.
     */
    @Override
    public ImageView getClearIcon() {
        return iv_delete;
    }

    @Override
    public LinearLayout getFooterLayout() {
        return ll_null;
    }

    @Override
    public ImageView getSearchIcon() {
        return iv_media;
    }

}
