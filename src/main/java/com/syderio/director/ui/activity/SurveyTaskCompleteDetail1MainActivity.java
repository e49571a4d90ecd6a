/*
 * Shows one student's answers to a survey task and lets the viewer post a comment with text and an
 * optional image or video. initView reads the student name and the list of marks from the intent
 * extras, then sets up the list, the EventBus subscription and the two picker launchers. initData
 * depends on markDays already being read, and asks the presenter for the first mark's detail; when
 * there are several marks, a picker lets the user switch between them. Picked images are
 * compressed on a background thread into mediaList, and either submit button hands the text and
 * mediaList to the presenter. Upload progress events reset the input on success.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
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
import com.syderio.director.presenter.SurveyCommentPresenter;
import com.syderio.director.view.InputListHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.ThreadUtils;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.MediaTypeUtils;
import com.syderio.director.util.PictureHelper;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tuikit.tuichat.R;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SurveyTaskCompleteDetail1MainActivity extends BaseActivity<InputListHolder, SurveyCommentPresenter> implements InputListHolder {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(2131363254)
    LinearLayout ll_null;
    @BindView(2131362378)
    EditText edt_add_comment;
    @BindView(2131364852)
    TextView tv_submit;
    @BindView(2131364854)
    TextView tv_submit_t;
    @BindView(2131363809)
    RelativeLayout rl_add_comment;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(2131362967)
    ImageView iv_media;
    @BindView(2131363296)
    LinearLayout ll_submit;
    @BindView(R.id.iv_picture)
    AppCompatImageView iv_picture;
    @BindView(R.id.iv_video)
    AppCompatImageView iv_video;
    @BindView(2131363215)
    LinearLayout ll_frame;
    @BindView(2131362946)
    ImageView iv_delete;
    @BindView(2131363886)
    RelativeLayout rl_reply;
    /**
     * Picker rows built from markDays, one per mark and in the same order; each row's Key is the
     * MarkId to load when it is picked.
     */
    private ArrayList<CustomKeyValue> markItems = new ArrayList<>();
    private SinglePicker<CustomKeyValue> markPicker;

    /**
     * Media attached to the comment being written. Submit and preview read it, and iv_media shows
     * only its first item.
     */
    private ArrayList<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Result of the last image pick, waiting for compression; processMediaTask reads it and
     * appends the converted items to mediaList.
     */
    private ArrayList<LocalMedia> pendingMediaList = new ArrayList<>();
    private ActivityResultLauncher<Intent> imagePickLauncher;
    private ActivityResultLauncher<Intent> videoPickLauncher;

    /**
     * registerForActivityResult must be called before the activity is started, which is why both
     * launchers are created in initView rather than when a picker button is clicked.
     */
    private ActivityResultLauncher<Intent> createImagePickLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onImagePicked
        );
    }

    private ActivityResultLauncher<Intent> createVideoPickLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onVideoPicked
        );
    }

    /**
     * Needs markDays to be non-null; it is only called from initView when there are more than one.
     * Row i is labeled with its 1-based ordinal and the date, so the third mark gets the prefix
     * "第3次 ".
     */
    private void setupMarkPicker() {
        for (int i = 0; i < markDays.size(); i++) {
            CustomKeyValue customKeyValue = new CustomKeyValue();
            customKeyValue.Key = markDays.get(i).MarkId;
            String date = markDays.get(i).MarkDate;
            // The length > 9 check keeps substring(0, 10) in range. A value of 19 characters is
            // cut to its first 10, while an empty value or one of 9 characters or fewer is used
            // whole.
            if (!StringUtils.isEmpty(markDays.get(i).MarkDate) && markDays.get(i).MarkDate.length() > 9) {
                date = markDays.get(i).MarkDate.substring(0, 10);
            }
            customKeyValue.Name = "第" + (i + 1) + "次 " + date;
            markItems.add(customKeyValue);
        }
        markPicker = new SinglePicker<>(this, markItems);
        markPicker.setTextColor(Color.parseColor("#FFFF6F61"));
        // Picking a row reloads the detail for that row's mark id through onMarkPicked.
        markPicker.setOnItemPickListener(this::onMarkPicked);
    }

    /**
     * Filled from the "Marks" extra. It stays null when the intent has no extras; initView then
     * hides the reply area, and initData shows the empty footer.
     */
    private ArrayList<SurveyTaskState.MarkDay> markDays;
    /**
     * Runs on a background thread. The callback appends the converted items to mediaList and then
     * touches views, both on the main thread. The preview always shows the first item.
     */
    private final Runnable processMediaTask = new Runnable() {
        @Override
        public void run() {
            // Compresses pendingMediaList against AppConstants.MAX_PHOTO_SIZE. On success the
            // converted items are appended, so images attached earlier stay in mediaList.
            PictureHelper.convertAndCompress(pendingMediaList, AppConstants.MAX_PHOTO_SIZE, false, new com.netease.image.library.callback.ImageCompressCallback() {
                @Override
                public void onSuccess(ArrayList<com.netease.image.library.bean.ImageInfo> arrayList) {
                    ArrayList<LocalMedia> converted = PictureHelper.toLocalMedia(arrayList);
                    ThreadUtils.runOnUiThread(() -> {
                        mediaList.addAll(converted);
                        if (mediaList.size() > 0) {
                            iv_media.setVisibility(View.VISIBLE);
                            iv_delete.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().loadImage(SurveyTaskCompleteDetail1MainActivity.this, new File(FileUtils2.getMediaPath(mediaList.get(0))),
                                    2, 0, iv_media, 2131231219);
                        }
                        // Closes the progress dialog that onImagePicked opened, after the preview
                        // has been updated.
                        dismissProgress();
                    });
                }

                @Override
                public void onFailure(ArrayList<com.netease.image.library.bean.ImageInfo> arrayList, String str) {
                    // On failure only a toast is shown, and mediaList is left unchanged.
                    ThreadUtils.runOnUiThread(() -> showErrorToast("图片处理失败，请重试"));
                }
            });
        }
    };

    @Override
    protected SurveyCommentPresenter createPresenter() {
        return new SurveyCommentPresenter(this);
    }

    /**
     * These InputListHolder getters give the presenter the list, the empty-state footer, the input
     * field, the clear icon and the media preview.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public LinearLayout getFooterLayout() {
        return ll_null;
    }

    @Override
    public EditText getInputView() {
        return edt_add_comment;
    }

    @Override
    public ImageView getClearIcon() {
        return iv_delete;
    }

    @Override
    public ImageView getMediaView() {
        return iv_media;
    }

    @Override
    public void afterInitData() {
        // tv_submit_t and tv_submit run the same submit; onKeyboardVisibilityChanged shows only
        // one of them at a time.
        iv_delete.setOnClickListener(v -> clearMedia(v));
        iv_picture.setOnClickListener(v -> openImagePicker(v));
        iv_video.setOnClickListener(v -> openVideoPicker(v));
        tv_submit_t.setOnClickListener(v -> submitComment(v));
        tv_submit.setOnClickListener(v -> submitCommentFromText(v));
        iv_media.setOnClickListener(v -> previewMedia(v));
        // A global layout listener fires on every layout pass, so the keyboard state is recomputed
        // each time the window is resized.
        edt_add_comment
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        () -> onKeyboardVisibilityChanged());
    }

    @Override
    public void initData() {
        // With no marks there is nothing to load, so the list is hidden and the empty footer shown
        // instead.
        if (markDays == null || markDays.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            ll_null.setVisibility(View.VISIBLE);
            return;
        }
        // The first mark loads by default; other marks are loaded only through the picker.
        presenter.loadMarkDetail(markDays.get(0).MarkId);
    }

    @Override
    public void initView() {
        // Without extras the title is not set and markDays stays null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            setTitle(getIntent().getExtras().getString("StudentName") + "的答案");
            markDays = (ArrayList<SurveyTaskState.MarkDay>) getIntent().getExtras().getSerializable("Marks");
        }
        if (markDays != null && markDays.size() > 1) {//多次，显示日期切换和答疑
            setMoreButtonBackground(2131232064);
            setMoreButtonStyle(2131232064, 40, 30);
            setMoreButton(true, (view) -> toggleMarkPicker(view));
            // Must run after markDays is read from the extras, because the rows are built from it.
            setupMarkPicker();
            rl_reply.setVisibility(View.VISIBLE);
        } else if (markDays != null && markDays.size() == 1) {//1次，不显示日期切换，显示答疑
            rl_reply.setVisibility(View.VISIBLE);
        } else {
            rl_reply.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        imagePickLauncher = createImagePickLauncher();
        videoPickLauncher = createVideoPickLauncher();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_survey_task_complete_detail1_main;
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops upload events from reaching a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUploadProgress messageEvent) {
        // Type 30002 parses the VOD description as a TaskComment when it is JSON and adds it to
        // the list without a reload; the input and the attachments are reset either way. Type
        // 30003 shows a failure toast, and other types are ignored.
        switch (messageEvent.getMessageType()) {
            case 30002: {
                String desc = messageEvent.getUploadFileInfo().getVodInfo().getDesc();
                if (!StringUtils.isEmpty(desc) && AppUtils2.isJson(desc)) {
                    TaskComment taskComment = new Gson()
                            .fromJson(desc, TaskComment.class);
                    presenter.addCommentLocally(taskComment);

                }
                showSuccessToast("评论成功");
                edt_add_comment.setText("");
                iv_delete.setVisibility(View.GONE);
                iv_media.setVisibility(View.GONE);
                // Assigning a new list drops the submitted media, so the next comment starts with
                // nothing attached.
                mediaList = new ArrayList<>();
            }
            break;
            case 30003:
                showErrorToast("添加评论失败，请重试");
                break;
        }
    }

    /**
     * A picked image replaces an attached video but is added to any images attached earlier.
     * Compression runs on processMediaTask, and cancelling the dialog cancels that task.
     */
    private void onImagePicked(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            pendingMediaList = PictureSelector.obtainSelectorList(result.getData());
            // Checking only the first item works because a video attachment always comes from
            // onVideoPicked, which replaces the whole list.
            if (mediaList.size() > 0 && MediaTypeUtils.isVideo(FileUtils2.getMediaPath(mediaList.get(0)))) {//视频
                mediaList.clear();
            }
            if (pendingMediaList.size() > 0) {
                showDialogWithDismiss("图片处理中，请稍等", dialog -> {//点取消
                    ThreadUtils.cancel(processMediaTask);
                });
                ThreadUtils.execute(processMediaTask);
            }
        }
    }

    /**
     * A picked video replaces the whole attachment list, dropping any images, and is used without
     * compression; the preview shows its first item.
     */
    private void onVideoPicked(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            mediaList = PictureSelector.obtainSelectorList(result.getData());
            if (mediaList.size() > 0) {
                iv_media.setVisibility(View.VISIBLE);
                iv_delete.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(this, new File(FileUtils2.getMediaPath(mediaList.get(0))),
                        2, 0, iv_media, 2131231219);
            }
        }
    }

    /**
     * Hides the preview and the delete icon and drops all attached media.
     */
    private void clearMedia(View v) {
        iv_media.setVisibility(View.GONE);
        iv_delete.setVisibility(View.GONE);
        mediaList = new ArrayList<>();
    }

    /**
     * Results come back through imagePickLauncher to onImagePicked.
     */
    private void openImagePicker(View v) {
        PictureSelectorHelper.getInstance().launchWithCropAndSelection(
                SelectMimeType.ofImage(),
                1,
                true,
                false,
                false,
                1,
                0,
                new ArrayList<>(),
                1001,
                3,
                imagePickLauncher,
                null);
    }

    /**
     * Results come back through videoPickLauncher to onVideoPicked.
     */
    private void openVideoPicker(View v) {
        PictureSelectorHelper.getInstance().launchWithCropAndSelection(
                SelectMimeType.ofVideo(),
                2,
                true,
                false,
                false,
                1,
                1,
                new ArrayList<>(),
                1001,
                3,
                videoPickLauncher,
                null);
    }

    private void submitComment(View v) {
        // The keyboard is hidden before submitting, and the text is sent as typed, including when
        // it is empty.
        KeyboardUtils.hideSoftInput(this);
        presenter.submitComment(edt_add_comment.getText().toString(), mediaList);
    }

    private void submitCommentFromText(View v) {
        KeyboardUtils.hideSoftInput(this);
        presenter.submitComment(edt_add_comment.getText().toString(), mediaList);
    }

    /**
     * Opens the preview at the first item; nothing happens when no media is attached.
     */
    private void previewMedia(View v) {
        if (mediaList != null && mediaList.size() > 0) {
            PictureSelectorUtil.preview(this, 0, mediaList, false);
        }
    }

    /**
     * Treats the keyboard as shown when the part of the window hidden below the visible frame is
     * more than a third of the root height. For example, a root height of 2400 px with a visible
     * bottom of 1400 leaves 1000, which is more than 800, so the keyboard counts as shown.
     */
    private void onKeyboardVisibilityChanged() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        int keypadHeight = screenHeight - r.bottom;
        boolean isKeyboardShown = keypadHeight > screenHeight / 3;
        // While the keyboard is shown, tv_submit hides and the ll_submit row and the ll_frame
        // media row appear; when it is hidden, the reverse applies.
        if (isKeyboardShown) {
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
     * index is not used; the row's Key already holds the MarkId set in setupMarkPicker.
     */
    private void onMarkPicked(int index, CustomKeyValue customKeyValue) {
        presenter.loadMarkDetail(customKeyValue.Key);
    }

    /**
     * Does nothing with one mark or none, because markPicker is only built when there is more than
     * one.
     */
    private void toggleMarkPicker(View view) {
        if (markPicker != null && markPicker.isShowing()) {
            markPicker.dismiss();
        } else if (markPicker != null) {
            markPicker.show();
        }
    }
}
