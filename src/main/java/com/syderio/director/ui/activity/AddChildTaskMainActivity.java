/*
 * Collects a task with a title, a description, a question list, target classes, a check-in count,
 * a time range, tags, an optional approver and either images or one video, then validates it and
 * publishes it. onSubmitClick builds surveyRequest and picks one of three paths: submitTask posts
 * it directly, cropVideoIfNeeded crops the single video before requestVideoUpload, or
 * requestImageUploadTokens asks for image upload slots. The two upload handlers pass surveyRequest
 * as JSON, with selectedMedia, to UploadToAliServiceAddSurveyTask, whose result comes back as a
 * MessageEventUploadProgress on EventBus. Questions live in the presenter, and other screens
 * return questions and tags through onActivityResult.
 */
package com.syderio.director.ui.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.aliyun.svideosdk.crop.CropCallback;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.download.UploadToAliServiceAddSurveyTask;
import com.syderio.director.model.bean.CustomKeyValue;
import com.syderio.director.model.bean.MarkBean;
import com.syderio.director.model.bean.MessageEventRemoveClassNotify;
import com.syderio.director.model.bean.MessageEventUploadProgress;
import com.syderio.director.model.bean.UploadDataBean;
import com.syderio.director.model.request.AddSurveyTaskRequest;
import com.syderio.director.model.response.CreateUploadFileResponse;
import com.syderio.director.model.response.CreateUploadImageResponse;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetTeachClassesResponse;
import com.syderio.director.presenter.ChildTaskQuestionPresenter;
import com.syderio.director.view.RecyclerHolder;
import com.syderio.director.ui.adapter.ChildTaskGridImageAdapter;
import com.syderio.director.ui.adapter.ClassSelectPopRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.ThreadUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.MediaTypeUtils;
import com.syderio.director.util.PictureHelper;
import com.syderio.director.util.VideoCropper;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.FullyGridLayoutManager;
import com.syderio.director.widget.GridSpacingItemNotBothDecoration;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tuicore.R;

import com.google.gson.Gson;

import rx.Subscription;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements RecyclerHolder so the presenter can reach the recycle_view list through
 * getRecyclerView; the question list itself is kept by the presenter.
 */
public class AddChildTaskMainActivity extends BaseActivity<RecyclerHolder,
        ChildTaskQuestionPresenter> implements RecyclerHolder {

    /**
     * Root layout, used as the parent view when the class popup is shown at the bottom of the
     * screen.
     */
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.ll_edit_question)
    LinearLayout ll_edit_question;
    @BindView(R.id.icon_question)
    AppCompatImageView icon_question;
    @BindView(R.id.iv_picture)
    AppCompatImageView iv_picture;
    @BindView(R.id.iv_video)
    AppCompatImageView iv_video;
    @BindView(R.id.ll_class)
    LinearLayout ll_class;
    @BindView(R.id.tv_name_class)
    TextView tv_name_class;
    /**
     * Created in setupClassPopup only when the launching Intent carries a non-empty "classes"
     * list, so it stays null otherwise; onMessageEvent checks for that.
     */
    private ClassSelectPopRecycleViewAdapter classSelectAdapter;
    @BindView(R.id.ll_day_check)
    LinearLayout ll_day_check;
    @BindView(R.id.tv_day)
    TextView tv_day;
    /**
     * Built once in setupDayOptions; it offers the 30 entries of dayOptions.
     */
    private SinglePicker<String> dayPicker;
    private ArrayList<String> dayOptions;

    @BindView(R.id.ll_start_time)
    LinearLayout ll_start_time;
    @BindView(R.id.ll_end_time)
    LinearLayout ll_end_time;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.ll_mark)
    LinearLayout ll_mark;
    @BindView(R.id.tv_mark)
    TextView tv_mark;

    /**
     * Class list from the "classes" extra, shared with the popup adapter; onMessageEvent changes
     * the selected flags of its items in place.
     */
    private List<GetTeachClassesResponse.TeachClassesData> allClasses;
    /**
     * Set first from the adapter's preselected items in initView and replaced on each confirmed
     * popup choice; onSubmitClick needs it to be non-empty.
     */
    private List<GetTeachClassesResponse.TeachClassesData> selectedClasses;
    private AnchoredPopupWindow classPopupWindow;
    private View popupView;

    @BindView(R.id.recycler)
    RecyclerView recycler;
    private FullyGridLayoutManager gridLayoutManager;
    private ChildTaskGridImageAdapter imageAdapter;
    //已选择、待发布的媒体
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    //选择器返回、待压缩的图片
    private ArrayList<LocalMedia> pickedMedia = new ArrayList<>();
    /**
     * Bumped by cancelCompress; compressTask saves its value at the start and drops results once
     * it no longer matches. It is volatile because the worker thread reads it while the UI thread
     * writes it.
     */
    private volatile int compressGeneration;
    @BindView(R.id.edt_content)
    TextView edt_content;
    @BindView(R.id.edt_title)
    TextView edt_title;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;


    private com.xiasuhuei321.loadingdialog.view.LoadingDialog loadingDialog;

    //审核人列表
    private SinglePicker<CustomKeyValue> approvalPicker;
    /**
     * Filled asynchronously by loadApprovers; showApprovalPicker builds its picker once, from
     * whatever list is present at the first tap.
     */
    private List<CustomKeyValue> approvalList;
    @BindView(R.id.ll_approve)
    LinearLayout ll_approve;
    @BindView(R.id.tv_approve)
    TextView tv_approve;
    /**
     * Set by onApprovalPicked from the chosen entry's Key and sent as ApprovalUserId.
     */
    private String approvalUserId;
    private String approvalName;

    // 0没有审核人 1有审核人
    private int approvalType = 0;

    /**
     * Current tag selection, sent to the tag screen and replaced by its request-2000 result.
     */
    private List<MarkBean> markBeans = new ArrayList<>();

    @Override
    protected ChildTaskQuestionPresenter createPresenter() {
        // The presenter gets this activity as its RecyclerHolder view.
        return new ChildTaskQuestionPresenter(this);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_child_task_main;

    }

    @Override
    public RecyclerView getRecyclerView(){
        return recycleView;
    }

    /**
     * Registered in initView; every picker launch in this class returns through it to
     * onMediaPicked.
     */
    private ActivityResultLauncher<Intent> mediaLauncher;

    /**
     * Built by onSubmitClick before any upload starts; both upload handlers serialize it with
     * Gson, so it must be set before their responses arrive.
     */
    private AddSurveyTaskRequest surveyRequest;

    /**
     * Sends the presenter's current indexed questions under "data"; the edited list comes back as
     * request 1000 in onActivityResult.
     */
    private void openQuestionEditorFromIcon(View v) {
        Intent intent_question = new Intent(AddChildTaskMainActivity.this, AddQuestionManagerMainActivity
                .class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", presenter.getIndexedQuestions());
        intent_question.putExtras(bundle);
        startActivityForResult(intent_question, 1000);
    }

    /**
     * Same launch as the icon handler, so both entry points edit the same question list.
     */
    private void openQuestionEditor(View v) {
        Intent intent_question = new Intent(AddChildTaskMainActivity.this, AddQuestionManagerMainActivity
                .class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", presenter.getIndexedQuestions());
        intent_question.putExtras(bundle);
        startActivityForResult(intent_question, 1000);
    }

    /**
     * Type 0 opens the image picker.
     */
    private void pickImages(View v) {
        openPicker(0);
    }

    /**
     * Type 1 opens the video picker, limited to one item.
     */
    private void pickVideo(View v) {
        openPicker(1);
    }

    /**
     * Does nothing when the popup was never built (no classes were passed) or is already showing.
     */
    private void showClassPopup(View v) {
        if (classPopupWindow != null && !classPopupWindow.isShowing()) {
            classPopupWindow.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
        }
    }

    private void showClassPopupFromName(View v) {
        if (classPopupWindow != null && !classPopupWindow.isShowing()) {
            classPopupWindow.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Closes the popup without touching selectedClasses, so choices ticked in the adapter are not
     * applied.
     */
    private void onPopupCancel(View view) {
        classPopupWindow.dismiss();
    }

    /**
     * An empty selection keeps the popup open with a hint. Otherwise the names are joined with
     * commas only between items, so classes "A" and "B" show as "A,B".
     */
    private void onClassSelectConfirm(View view) {
        List<GetTeachClassesResponse.TeachClassesData> list = classSelectAdapter.getSelectedData();
        if (list == null || list.size() == 0) {
            com.xuexiang.xutil.tip.ToastUtils.toast("请至少选择一个班级");
        } else {
            selectedClasses = list;
            classPopupWindow.dismiss();
            StringBuilder selectedClassName = new StringBuilder();
            for (GetTeachClassesResponse.TeachClassesData clazz : selectedClasses) {
                if (!StringUtils.isEmpty(selectedClassName.toString())) {
                    selectedClassName.append(",");
                }
                selectedClassName.append(clazz.Name);
            }
            tv_name_class.setText(selectedClassName.toString());
        }
    }

    private void onDayCheckClick(View v) {
        dayPicker.show();
    }

    /**
     * Values look like "3次"; onSubmitClick strips the "次" suffix and parses the number.
     */
    private void onDayPicked(int index, String value) {
        tv_day.setText(value);
    }

    /**
     * Lets the user pick from now up to endDate. The format fixes seconds at "00", and the six
     * flags enable the first five fields and turn off the sixth.
     */
    private void pickStartTime(Calendar endDate, View v) {
        showTimePicker(tv_start_time, Calendar.getInstance(), endDate, new SimpleDateFormat("yyyy-MM-dd HH:mm:00"), new boolean[]{true, true, true, true, true, false});
    }

    /**
     * Same range and format as the start picker, but writes into tv_end_time.
     */
    private void pickEndTime(Calendar endDate, View v) {
        showTimePicker(tv_end_time, Calendar.getInstance(), endDate, new SimpleDateFormat("yyyy-MM-dd HH:mm:00"), new boolean[]{true, true, true, true, true, false});
    }

    /**
     * Passes the current tags so the tag screen can start from them; the result comes back as
     * request 2000.
     */
    private void openMarkSelect(View v) {
        Intent intent = new Intent(AddChildTaskMainActivity.this, TaskMarkSelectMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) markBeans);
        intent.putExtras(bundle);
        startActivityForResult(intent, 2000);
    }

    /**
     * Stores Key as the id that is sent and Name as the text that is shown.
     */
    private void onApprovalPicked(int index, CustomKeyValue value) {
        approvalUserId = value.Key;
        approvalName = value.Name;
        tv_approve.setText(approvalName);
    }

    private void showApprovalPicker(View v) {
        if (approvalPicker == null) {
            approvalPicker = new SinglePicker<>(this, approvalList);
            approvalPicker.setTopLineColor(Color.parseColor("#FFFF6F61"));
            approvalPicker.setTextColor(Color.parseColor("#FFFF6F61"));
            approvalPicker.setOnItemPickListener((index, value) -> onApprovalPicked(index, value));
        }
        approvalPicker.show();
    }

    // The approver picker offers the school's principals.
    private void loadApprovers() {
        // Reads schoolId from SharedPreferences through SPUtils, fetches on the io scheduler and
        // sets approvalList on the main thread; errors go to handleRequestError.
        DirectorApi.getInstance()
                .getPrinciples(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> approvalList = response.data, this::handleRequestError);
    }

    /**
     * Previews the selected media starting at the tapped position; nothing happens while the
     * selection is empty.
     */
    private void onMediaItemClick(View view, int position) {
        if (selectedMedia.size() > 0) {
            PictureSelectorUtil.preview(AddChildTaskMainActivity.this, position, selectedMedia, false);
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing its message
     * through showProgress. No request is built until every check passes.
     */
    private void onSubmitClick(View v) {
        if (StringUtils.isEmpty(edt_title.getText().toString())) {
            showProgress("请填写标题");
            return;
        }

        if (StringUtils.isEmpty(edt_content.getText().toString())) {
            showProgress("请填写任务描述");
            return;
        }

        //审核人
        if (StringUtils.isEmpty(approvalUserId) && approvalType == 1) {
            showProgress("请选择审核人");
            return;
        }

        //班级 多选
        if (selectedClasses == null || selectedClasses.size() == 0) {
            showProgress("请选择发布班级");
            return;
        }

        //打卡次数
        if (StringUtils.isEmpty(tv_day.getText().toString())) {
            showProgress("请选择打卡次数");
            return;
        }

        //开始与结束时间
        if (StringUtils.isEmpty(tv_start_time.getText().toString())) {
            showProgress("请选择开始时间");
            return;
        }
        if (StringUtils.isEmpty(tv_end_time.getText().toString())) {
            showProgress("请选择结束时间");
            return;
        }

        // A fresh request is built on each submit, so earlier attempts leave nothing behind.
        surveyRequest = new AddSurveyTaskRequest();
        surveyRequest.Name = edt_title.getText().toString();
        surveyRequest.Content = edt_content.getText().toString();
        surveyRequest.SartTime = tv_start_time.getText().toString();
        surveyRequest.EndTime = tv_end_time.getText().toString();
        surveyRequest.ApprovalUserId = approvalUserId;
        // Joins the class Keys with commas and no trailing comma; keys 12 and 15 give "12,15".
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < selectedClasses.size(); i++) {
            if (i == selectedClasses.size() - 1) {
                buffer.append(selectedClasses.get(i).Key);
            } else {
                buffer.append(selectedClasses.get(i).Key + ",");
            }
        }
        surveyRequest.ClassId = buffer.toString();
        surveyRequest.Tags = tv_mark.getText().toString();
        // "7次" becomes 7; the text always comes from dayOptions, so parseInt gets 1 to 30.
        String day=tv_day.getText().toString().replace("次","");
        int days =Integer.parseInt(day);
        // The pattern covers only up to minutes; SimpleDateFormat.parse ignores the trailing ":00"
        // seconds in the stored text. An end time equal to the start time passes this check.
        if (surveyRequest.SartTime != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(
                    TimeUtils.string2Date(surveyRequest.SartTime, new SimpleDateFormat("yyyy-MM-dd HH:mm"))
            );
            Calendar cal_end = Calendar.getInstance();
            cal_end.setTime(
                    TimeUtils.string2Date(surveyRequest.EndTime, new SimpleDateFormat("yyyy-MM-dd HH:mm"))
            );
            if (cal_end.before(cal)) {
                showProgress("结束时间必须晚于开始时间");
                return;
            }
        }
        surveyRequest.Days = days;
        // For one check-in the end only has to be after now. For more, it must be no earlier than
        // now plus that many days, counted from now and not from the start time; with 7 days at
        // Monday 10:00, the end must be at or after next Monday 10:00.
        Calendar cal = Calendar.getInstance();
        if(days==1){
            Calendar cal_ends = Calendar.getInstance();
            cal_ends.setTime(
                    TimeUtils.string2Date(surveyRequest.EndTime, new SimpleDateFormat("yyyy-MM-dd HH:mm"))
            );
            if (cal_ends.before(cal)) {
                showProgress("结束时间必须晚于当前时间");
                return;
            }
        }else {
            cal.add(Calendar.DAY_OF_YEAR, days);
            Calendar cal_end = Calendar.getInstance();
            cal_end.setTime(
                    TimeUtils.string2Date(surveyRequest.EndTime, new SimpleDateFormat("yyyy-MM-dd HH:mm"))
            );
            if (cal_end.before(cal)) {
                showProgress("结束日期必须在" + day + "天后");
                return;
            }
        }



        // Questions are attached last, after all checks pass, taken from the presenter's indexed
        // list.
        surveyRequest.Questions = presenter.getIndexedQuestions();

        // 无媒体直接提交；单个视频先裁剪再上传；否则申请图片上传
        if (selectedMedia == null || selectedMedia.size() == 0) {
            submitTask(surveyRequest);
        } else if (selectedMedia.size() == 1 && MediaTypeUtils.isVideo(FileUtils2.getMediaPath(selectedMedia.get(0)))) {
            cropVideoIfNeeded(selectedMedia);
        } else {
            requestImageUploadTokens(selectedMedia.size());
        }
    }

    /**
     * Posts the request without media. Dismissing the waiting dialog unsubscribes, so
     * handlePublishResponse is then never called.
     */
    public void submitTask(AddSurveyTaskRequest request) {
        Subscription subscription = DirectorApi.getInstance().addSurveyTaskNew(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handlePublishResponse(response), this::handleRequestError);
        showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> {
            subscription.unsubscribe();
        });
    }

    /**
     * Code 200 shows a success dialog that finishes with RESULT_OK; any other code shows a retry
     * dialog and keeps the form.
     */
    private void handlePublishResponse(CustomResponse response) {
        int code = response.code;
        dismissProgress();
        if (code == 200) {
            showSimpleDialog("发布成功", "确定", true, v -> {
                dismissAndFinish(v);
            });
        } else {
            showSimpleDialog("发布失败，请重试", "确定", true, v -> {
                dismissAndStay(v);
            });
        }
    }

    private void dismissAndFinish(View v) {
        dismissDialog();
        setResult(RESULT_OK);
        finish();
    }

    private void dismissAndStay(View v) {
        dismissDialog();
    }

    // 0表示选择图片，1表示选择视频
    public void openPicker(int type) {
        AppUtils2.initAppConfig();
        if (type == 0) {
            PictureSelectorHelper.getInstance().launchWithCropAndSelection(
                    SelectMimeType.ofImage(),
                    2,
                    true,
                    false,
                    false,
                    50 - selectedMedia.size(),
                    0,
                    new ArrayList<>(),
                    1001,
                    3,
                    mediaLauncher, null);
        } else if (type == 1) {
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
                    mediaLauncher, null);
        }
    }

    /**
     * Needs the launching Intent to have extras; "classes" may be missing or empty, and then no
     * class popup is built. The presenter starts with an empty question list, and the media
     * launcher is registered before the user can start any pick.
     */
    @Override
    public void initView() {
        setTitle("发布任务");
        setSubTitle("发布");
        setToolbarSubTitleClickListener(this::onSubmitClick);

        loadingDialog = new com.xiasuhuei321.loadingdialog.view.LoadingDialog(this);
        presenter.setQuestions(new ArrayList<>());
        gridLayoutManager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 0, true, false));
        imageAdapter = new ChildTaskGridImageAdapter(this, addClickListener);

        allClasses = (List<GetTeachClassesResponse.TeachClassesData>) getIntent().getExtras()
                .getSerializable("classes");
        if (allClasses != null && allClasses.size() > 0) {
            initClassPopup();
            // 拿到选中的班级
            selectedClasses = classSelectAdapter.getSelectedData();
            StringBuilder selectedClassName = new StringBuilder();
            for (GetTeachClassesResponse.TeachClassesData clazz : selectedClasses) {
                if (!StringUtils.isEmpty(selectedClassName.toString())) {
                    selectedClassName.append(",");
                }
                selectedClassName.append(clazz.Name);
            }
            tv_name_class.setText(selectedClassName.toString());
        }
        setupDayOptions();
        loadApprovers();
        // The guard avoids registering twice if initView runs again; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mediaLauncher = registerMediaLauncher();
    }

    /**
     * Same image launch as openPicker(0), used by the media dialog, but without the initAppConfig
     * call.
     */
    private void onPickImage(PromptButton promptDialog) {
        PictureSelectorHelper.getInstance().launchWithCropAndSelection(
                SelectMimeType.ofImage(),
                2,
                true,
                false,
                false,
                50 - selectedMedia.size(),
                0,
                new ArrayList<>(),
                1001,
                3,
                mediaLauncher, null);
    }

    /**
     * Used by the add tile of the grid; the video branch launches with request code 1002, while
     * the image branch uses 1001.
     */
    private void showMediaPickDialog() {
        PictureHelper.getInstance().showPickMediaDialog(promptDialog, this::onPickImage, new me.leefeng.promptlibrary.PromptButtonListener() {
            @Override
            public void onClick(PromptButton promptDialog) {
                PictureSelectorHelper.getInstance().launchWithCropAndSelection(
                        SelectMimeType.ofVideo(),
                        2,
                        true,
                        false,
                        false,
                        1,
                        1,
                        new ArrayList<>(),
                        1002,
                        3,
                        mediaLauncher, null);
            }
        });
    }

    // 压缩选择的图片，完成后加入已选列表并刷新
    private final Runnable compressTask = new Runnable() {
        @Override
        public void run() {
            final int generation = compressGeneration;
            PictureHelper.convertAndCompress(pickedMedia, AppConstants.MAX_PHOTO_SIZE, false, new com.netease.image.library.callback.ImageCompressCallback() {
                @Override
                public void onSuccess(ArrayList<com.netease.image.library.bean.ImageInfo> images) {
                    ThreadUtils.runOnUiThread(() -> {
                        if (generation != compressGeneration) {
                            return;
                        }
                        // Compressed images are appended, so several picks add up to the 50
                        // allowed by openPicker.
                        selectedMedia.addAll(PictureHelper.toLocalMedia(images));
                        refreshAfterCompress();
                    });
                }

                @Override
                public void onFailure(ArrayList<com.netease.image.library.bean.ImageInfo> images, String error) {
                    ThreadUtils.runOnUiThread(() -> {
                        if (generation != compressGeneration) {
                            return;
                        }
                        // The waiting dialog is closed before the error message is shown.
                        dismissProgress();
                        showProgress("图片处理失败，请重试");
                    });
                }

                private void refreshAfterCompress() {
                    refreshImageAdapter();
                    dismissProgress();
                }
            });
        }
    };

    /**
     * Only moves the generation forward so that pending results are ignored; the compression
     * itself keeps running.
     */
    private void cancelCompress(LoadingDialog d) {
        compressGeneration++;
    }

    /**
     * Tapping the grid's add tile opens the image-or-video choice dialog.
     */
    private ChildTaskGridImageAdapter.AddClickListener addClickListener = this::showMediaPickDialog;

    private ActivityResultLauncher<Intent> registerMediaLauncher() {
        // Every picker result is handled by onMediaPicked, whatever media type was requested.
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onMediaPicked);
    }

    /**
     * Posted 2 seconds after the upload success event, so the toast is visible before the screen
     * closes.
     */
    private void finishActivityWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Builds "1次" through "30次" (30 entries). The list is rebuilt on each call, but the picker is
     * created only once.
     */
    public void setupDayOptions() {
        dayOptions = new ArrayList<>();
        for (int i = 1; i < 31; i++) {
            dayOptions.add(i + "次");
        }
        if (dayPicker == null) {
            dayPicker = new SinglePicker<>(this, dayOptions);
            dayPicker.setTextColor(Color.parseColor("#FFFF6F61"));
            dayPicker.setOnItemPickListener((index, value) -> onDayPicked(index, value));
        }
    }

    /**
     * Makes a new adapter on each call, sharing the selectedMedia list itself, with a limit of 50.
     */
    public void refreshImageAdapter() {
        imageAdapter = new ChildTaskGridImageAdapter(this, addClickListener);
        imageAdapter.setMediaList(selectedMedia == null ? new ArrayList<>() : selectedMedia);
        imageAdapter.setMaxSelectNum(50);
        recycler.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(this::onMediaItemClick);
    }

    /**
     * Results other than RESULT_OK are ignored. A video already in the selection is cleared first,
     * so images and video are never mixed. Picked images are compressed and appended; a video
     * result replaces the whole selection.
     */
    private void onMediaPicked(ActivityResult activityResult) {
        if (activityResult.getResultCode() == RESULT_OK) {
            pickedMedia = PictureSelector.obtainSelectorList(activityResult.getData());
            if (selectedMedia.size() > 0 && MediaTypeUtils.isVideo(FileUtils2.getMediaPath(selectedMedia.get(0)))) {
                selectedMedia.clear();
            }
            if (pickedMedia.size() > 0 && !MediaTypeUtils.isVideo(FileUtils2.getMediaPath(pickedMedia.get(0)))) {
                showDialogWithDismiss("图片处理中，请稍等", this::cancelCompress);
                ThreadUtils.execute(compressTask);
            } else {
                selectedMedia = pickedMedia;
                refreshImageAdapter();
            }
        }
    }

    /**
     * Built only once, at half the screen height with a dark mask, and anchored below the app bar.
     */
    public void initClassPopup() {
        if (classPopupWindow == null) {
            popupView = LayoutInflater.from(this).inflate(R.layout.popup_album_made_class_select, null);
            classPopupWindow = new AnchoredPopupWindow(popupView, ActionBar.LayoutParams.MATCH_PARENT, UiUtils.getScreenHeight() / 2);
            classPopupWindow.setFocusable(true);
            classPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            classPopupWindow.setAnimationStyle(2131952084);
            classPopupWindow.setAnimStyle(-1);
            classPopupWindow.setMaskColor(Color.parseColor("#a0000000"));
            classPopupWindow.clearAnchors();
            setupClassPopup();
            classPopupWindow.setBottomAnchor(mAppBar);
        }
    }

    /**
     * Three-column grid of classes with 20dp spacing; the cancel and confirm buttons are wired
     * here.
     */
    private void setupClassPopup() {
        RecyclerView itemsRecycler = popupView.findViewById(R.id.classes_recycler);
        itemsRecycler.setLayoutManager(new FullyGridLayoutManager(this, 3));
        itemsRecycler.addItemDecoration(new GridSpacingItemNotBothDecoration(3, UiUtils.dp2px(20), true, false));
        classSelectAdapter = new ClassSelectPopRecycleViewAdapter(allClasses);
        itemsRecycler.setAdapter(classSelectAdapter);
        popupView.findViewById(R.id.tv_cancel).setOnClickListener(this::onPopupCancel);
        popupView.findViewById(R.id.tv_confirm).setOnClickListener(this::onClassSelectConfirm);
    }

    /**
     * Shared error handler for every request in this class: it closes any waiting dialog and shows
     * a generic message.
     */
    public void handleRequestError(Throwable e) {
        dismissProgress();
        showProgress(UiUtils.getString(2131887667));
    }

    /**
     * Runs on the thread started by cropVideoIfNeeded. UI work in the callbacks goes through
     * runOnUiThread, and each end state calls cancelCrop. On success the selection becomes one
     * LocalMedia pointing at dstPath, and its upload is then requested.
     */
    private void cropVideo(ArrayList<LocalMedia> list, String dstPath) {
        VideoCropper.crop(FileUtils2.getMediaPath(list.get(0)), dstPath, new CropCallback() {
            private void refreshUpload() {
                requestVideoUpload();
            }

            private void showCropError(int error) {
                dismissProgress();
                showProgress("视频编辑失败" + error);
            }

            private void showCancelled() {
                dismissProgress();
                showProgress("视频编辑取消");
            }

            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onComplete(long outputFileSize) {
                VideoCropper.cancelCrop();
                // 裁剪完成后替换 selectedMedia 为裁剪后的视频
                ArrayList<LocalMedia> cutMedia = new ArrayList<>();
                LocalMedia cutVideo = new LocalMedia();
                cutVideo.setPath(dstPath);
                cutVideo.setRealPath(dstPath);
                cutVideo.setOriginalPath(dstPath);
                cutMedia.add(cutVideo);
                selectedMedia = cutMedia;
                runOnUiThread(this::refreshUpload);
            }

            @Override
            public void onCancelComplete() {
                VideoCropper.cancelCrop();
                runOnUiThread(this::showCancelled);
            }

            @Override
            public void onError(int error) {
                VideoCropper.cancelCrop();
                runOnUiThread(() -> showCropError(error));
            }
        });
    }

    public void cropVideoIfNeeded(ArrayList<LocalMedia> list) {
        // An empty media path stops the flow before any thread starts.
        if (StringUtils.isEmpty(FileUtils2.getMediaPath(list.get(0)))) {
            showProgress("视频路径错误，请重新选择");
            return;
        }
        // The output goes to the cache folder, named with the current time plus "_cut_video.mp4".
        String dstPath = FileUtils2.getCacheDir() + TimeUtils.getNowString() + "_cut_video.mp4";
        Thread cropTask = new Thread(() -> cropVideo(list, dstPath));
        cropTask.start();
        // Dismissing the progress dialog interrupts the thread that started the crop and cancels
        // the crop.
        showDialogWithDismiss("视频处理中，请稍等", d -> {
            cropTask.interrupt();
            VideoCropper.cancelCrop();
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventRemoveClassNotify event) {
        if (event.getMessageType() == 30023 && classSelectAdapter != null && allClasses != null && allClasses.size() > event.getPosition()) {
            allClasses.get(event.getPosition() + 1).selected = event.isSelected();
            allClasses.get(0).selected = false;
            classSelectAdapter.notifyItemChanged(0);
            classSelectAdapter.notifyItemChanged(event.getPosition() + 1);
        }
    }

    @Override
    public void afterInitData() {
        // Wires the click handlers; the latest selectable time is fixed once, at wiring time.
        icon_question.setOnClickListener(this::openQuestionEditorFromIcon);
        ll_edit_question.setOnClickListener(this::openQuestionEditor);
        iv_picture.setOnClickListener(this::pickImages);
        iv_video.setOnClickListener(this::pickVideo);
        ll_class.setOnClickListener(this::showClassPopup);
        tv_name_class.setOnClickListener(this::showClassPopupFromName);
        ll_day_check.setOnClickListener(this::onDayCheckClick);
        Calendar endTime = Calendar.getInstance();
        //可选的最晚时间:5年之后
        endTime.add(Calendar.YEAR, 5);
        ll_start_time.setOnClickListener(v -> pickStartTime(endTime, v));
        ll_end_time.setOnClickListener(v -> pickEndTime(endTime, v));
        ll_mark.setOnClickListener(this::openMarkSelect);
        ll_approve.setOnClickListener(this::showApprovalPicker);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1000 replaces the presenter's questions and shows the question area. Request
        // 2000 replaces markBeans and joins their names with commas; an empty tag list leaves the
        // old tag text shown.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                ll_edit_question.setVisibility(View.VISIBLE);
                presenter.setQuestions((ArrayList) data.getExtras()
                        .getSerializable("data"));
            }
        } else if (requestCode == 2000 && resultCode == RESULT_OK) {
            markBeans = (List<MarkBean>) data.getExtras().
                    getSerializable("data");
            if (markBeans != null && markBeans.size() > 0) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < markBeans.size(); i++) {
                    if (i == markBeans.size() - 1) {
                        buffer.append(markBeans.get(i).Name);
                    } else {
                        buffer.append(markBeans.get(i).Name + ",");
                    }
                }
                tv_mark.setText(buffer.toString());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no EventBus events reach a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUploadProgress event) {
        if (event.getMessageType() == 21054) {
            dismissProgress();
            showSuccessToast("发布成功");
            BaseApp.getMainHandler().postDelayed(this::finishActivityWithSuccess, 2000);
        } else if (event.getMessageType() == 21055) {
            dismissProgress();
            showSuccessToast("发布失败,请重试");
        }
    }

    /**
     * Runs after cropping, so selectedMedia holds only the cropped file; the task title and that
     * file's name are sent. Dismissing the waiting dialog unsubscribes.
     */
    public void requestVideoUpload() {
        String taskName = edt_title.getText().toString();
        String fileName = FileUtils2.getFileName(FileUtils2.getMediaPath(selectedMedia.get(0)));

        Subscription subscription = DirectorApi.getInstance()
                .createUploadVideo(taskName, fileName, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleVideoUploadResponse(response), this::handleRequestError);
        showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> subscription.unsubscribe());
    }

    /**
     * On code 200 with data, the single upload entry is wrapped in a list and the service is
     * started. The waiting dialog stays up until the upload event arrives. Codes 10010 and 10011
     * lead to a re-login dialog; other codes show the server message, or a fallback text, prefixed
     * with the code.
     */
    private void handleVideoUploadResponse(CreateUploadFileResponse response) {
        int code = response.code;
        if (code == 200) {
            if (response.data == null) {
                dismissProgress();
                showProgress("视频上传失败，请重试");
                return;
            }

            ArrayList videoList = new ArrayList<>();
            videoList.add(response.data);

            String strJson = new Gson().toJson(surveyRequest);
            Intent intent = new Intent(AddChildTaskMainActivity.this, UploadToAliServiceAddSurveyTask.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("selectListActivity", selectedMedia);
            bundle.putSerializable("data", videoList);
            bundle.putString("jsonData", strJson);
            intent.putExtras(bundle);
            startService(intent);
        } else if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(2131887175), "确定", true, this::onReloginConfirm);
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = UiUtils.getString(2131887667);
            }
            showProgress(FaceErrorMessages.prefixErrorMessage(code, msg));
        }
    }

    /**
     * Clears stored user data, opens the teacher login screen and closes this one.
     */
    private void onReloginConfirm(View v) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Asks for one upload slot batch sized to the number of selected images; dismissing the
     * waiting dialog unsubscribes.
     */
    public void requestImageUploadTokens(int imageCount) {
        Subscription subscription = DirectorApi.getInstance()
                .createUploadImages(imageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleImageUploadResponse(response), this::handleRequestError);
        showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> subscription.unsubscribe());
    }

    /**
     * Same code handling as the video path, but the whole data list is passed to the service. An
     * empty list is treated as a failure before any upload starts.
     */
    private void handleImageUploadResponse(CreateUploadImageResponse response) {
        int code = response.code;
        if (code == 200) {
            ArrayList<UploadDataBean> uploadDataList = response.data;
            if (uploadDataList == null || uploadDataList.size() == 0) {
                dismissProgress();
                showProgress("图片上传失败，请重试");
                return;
            }

            String strJson = new Gson().toJson(surveyRequest);
            Intent intent = new Intent(AddChildTaskMainActivity.this, UploadToAliServiceAddSurveyTask.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("selectListActivity", selectedMedia);
            bundle.putSerializable("data", response.data);
            bundle.putString("jsonData", strJson);
            intent.putExtras(bundle);
            startService(intent);
        } else if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(2131887175), "确定", true, this::onReloginCancel);
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = UiUtils.getString(2131887667);
            }
            showProgress(FaceErrorMessages.prefixErrorMessage(code, msg));
        }
    }

    /**
     * Despite its name, this does the same as onReloginConfirm: it clears user data, opens the
     * login screen and finishes.
     */
    private void onReloginCancel(View v) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }
}
