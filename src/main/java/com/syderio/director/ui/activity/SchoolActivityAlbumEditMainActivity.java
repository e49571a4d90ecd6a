/*
 * Lets a user edit an existing album passed in the launching Intent: its title, description, tag
 * and visibility level with an optional class list, and more images to add. initData reads the
 * album. loadTagList builds the fixed tag choices, fillFromAlbum copies the album into the form,
 * and loadClassList then fetches classes and builds the visibility popup. Picked images are
 * compressed on a background thread, kept in mediaList and shown in the drag view. On submit the
 * form is validated; with no new images only the album data is updated, otherwise upload
 * credentials are requested, a local record is saved and an upload service is started per
 * credential.
 */
package com.syderio.director.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.download.UploadToAliService;
import com.syderio.director.download.greendao.DBManager;
import com.syderio.director.download.greendao.FileUploadModel;
import com.syderio.director.download.greendao.SchoolActivityModel;
import com.syderio.director.model.bean.AlbumBean;
import com.syderio.director.model.bean.CustomKeyValue;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.request.UpdateAlyAlbumRequest;
import com.syderio.director.model.response.CreateUploadImageResponse;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetTeachClassesResponse;
import com.syderio.director.ui.adapter.ClassSelectPopRecycleViewAdapter;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.PictureHelper;
import com.syderio.director.util.RoleUtils;
import com.syderio.director.util.ThreadUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.DragLinearView;
import com.syderio.director.widget.FullyGridLayoutManager;
import com.syderio.director.widget.GridSpacingItemNotBothDecoration;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.qcloud.tuicore.R;

import rx.Subscription;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Has no presenter: every network call is made directly through DirectorApi, subscribed on the io
 * scheduler with results handled on the main thread, and each handler calls dismissProgress before
 * branching on the response code.
 */
public class SchoolActivityAlbumEditMainActivity extends BaseActivity {


    @BindView(R.id.tv_cancel_upload)
    TextView tv_cancel_upload;

    @BindView(R.id.tv_submit_upload)
    TextView tv_submit_upload;

    @BindView(R.id.tv_tag_name)
    TextView tv_tag_name;

    @BindView(R.id.dragLinearView)
    DragLinearView dragLinearView;

    @BindView(R.id.edt_title_name)
    EditText edt_title_name;

    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.ll)
    LinearLayout ll;


    @BindView(R.id.edt_describe)
    EditText edt_describe;

    @BindView(R.id.ll_mode)
    LinearLayout ll_mode;

    @BindView(R.id.tv_mode_name)
    TextView tv_mode_name;

    /**
     * The five level buttons live in the mode popup and stay null until setupModePopupView runs,
     * so resetLevelButtons and the selectLevel handlers can only run after the popup has been
     * built.
     */
    private TextView levelText0, levelText1, levelText2, levelText3, levelText4;

    private com.xiasuhuei321.loadingdialog.view.LoadingDialog loadingDialog;

    private AlbumBean album;//专辑实体类，传递过来的数据，用于初始化UI

    /**
     * Both default to 0 when the Intent lacks the "pos" or "tabIndex" extra; applyEditedAlbum
     * sends position as the event's message position and tabIndex as its message count.
     */
    private int tabIndex;//tab页数，用于传递通知事件页数
    private int position; //当前条目子Pos，用于传递通知事件页数


    /**
     * Holds the latest update or upload-credential request so that cancelUpdate, cancelUpload and
     * onDestroy can unsubscribe it; each new request overwrites it, so only the newest one can be
     * cancelled through this field.
     */
    private Subscription subscription;

    /**
     * Built lazily from tagList on the first showTagPicker call and reused afterwards.
     */
    private SinglePicker<CustomKeyValue> tagPicker;
    private List<CustomKeyValue> tagList = new ArrayList<>();
    /**
     * The Key of the chosen tag, such as "3"; submitAlbum rejects an empty value, and submitUpdate
     * and applyEditedAlbum parse it with Integer.parseInt.
     */
    private String tagId = "";

    private final ArrayList<CustomKeyValue> customKeyValues = new ArrayList<>();

    /**
     * -1 means no visibility has been confirmed, and submitAlbum refuses to continue until it
     * changes; only fillFromAlbum and confirmModeSelection write it, while modeIndex holds the
     * popup's unconfirmed choice.
     */
    private int level = -1;//可见范围
    // 弹出框选择器
    private ClassSelectPopRecycleViewAdapter classAdapter;

    /**
     * Filled by handleClassesResponse, with a synthetic "all classes" entry whose Key is empty at
     * index 0; the popup's adapter shows this same list.
     */
    private List<GetTeachClassesResponse.TeachClassesData> teachClasses;
    /**
     * Taken from the adapter on confirm or submit; getSelectedClassIds joins its Keys into the
     * comma-separated string that is sent and saved.
     */
    private List<GetTeachClassesResponse.TeachClassesData> selectedClasses;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_image;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    //region 图片上传

    private ActivityResultLauncher<Intent> pickerLauncher;

    // 待上传的图片
    private ArrayList<LocalMedia> mediaList = new ArrayList<>();
    // 选择器返回的图片
    private ArrayList<LocalMedia> pickedMedia = new ArrayList<>();


    /**
     * 选择了图片后的结果
     */
    private void handlePickResult(ActivityResult result) {
        // A cancelled picker returns another code and is ignored.
        if (result.getResultCode() == Activity.RESULT_OK) {
            // A RESULT_OK result carries the selection in its Intent, which PictureSelector turns
            // into a list.
            Intent data = result.getData();
            // Replacing pickedMedia means the background task compresses only this batch; earlier
            // images are already in mediaList.
            pickedMedia = PictureSelector.obtainSelectorList(data);
            // An empty selection returns before any dialog appears, so there is nothing to
            // dismiss.
            if (pickedMedia.size() <= 0)
                return;
            // The dialog is shown before the task is queued; dismissing it by hand calls
            // onImagesProcessed, which cancels the task, while normal completion closes it from
            // addCompressedItems.
            showDialogWithDismiss("图片处理中，请稍等", this::onImagesProcessed);
            ThreadUtils.execute(processImagesTask);
        }
    }

    // 后台线程运行
    private final Runnable processImagesTask = new Runnable() {
        @Override
        public void run() {
            // Compresses every picked image with AppConstants.MAX_PHOTO_SIZE as the size limit,
            // then reports either the whole processed list or a failure message.
            PictureHelper.convertAndCompress(pickedMedia, AppConstants.MAX_PHOTO_SIZE, false, new com.netease.image.library.callback.ImageCompressCallback() {
                @Override
                public void onSuccess(ArrayList<com.netease.image.library.bean.ImageInfo> images) {
                    // The converted results are appended to mediaList here, in the callback,
                    // before the matching drag items are added on the UI thread.
                    ArrayList<LocalMedia> mLocalMedias = PictureHelper.toLocalMedia(images);
                    mediaList.addAll(mLocalMedias);
                    // View changes must run on the main thread, so only this part is posted there.
                    ThreadUtils.runOnUiThread(() -> addCompressedItems(mLocalMedias));
                }

                @Override
                public void onFailure(ArrayList<com.netease.image.library.bean.ImageInfo> list, String msg) {
                    // On failure no image is added to mediaList or the drag view; only an error
                    // toast is shown on the main thread.
                    ThreadUtils.runOnUiThread(() -> showErrorToast("图片处理失败，请重试"));
                }
            });
        }
    };

    // 需要主线程的部分，把图片加入到控件中
    private void addCompressedItems(ArrayList<LocalMedia> mLocalMedias) {
        // Each drag item gets the media path twice, built with the same FileUtils2.getMediaPath
        // call that the click and delete listeners use to match item tags against mediaList.
        LinkedList<DragLinearView.DragItem> dragItems = new LinkedList<>();
        for (int i = 0; i < mLocalMedias.size(); i++) {
            String pathUrl = FileUtils2.getMediaPath(mLocalMedias.get(i));
            dragItems.add(new DragLinearView.DragItem(pathUrl, pathUrl));
        }
        dragLinearView.setItems(dragItems);
        // Closes the processing dialog opened in handlePickResult.
        dismissProgress();
    }

    /**
     * 注册一个回调，并在创建视图时调用。
     */
    private ActivityResultLauncher<Intent> registerPicker() {
        // registerForActivityResult must be called before the activity is started, which is why
        // initView calls this and keeps the launcher in pickerLauncher.
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::handlePickResult
        );
    }

    public void openImagePicker() {
        AppUtils2.initAppConfig();
        // The selection limit is 50 minus the images already queued; for example, with 12 in
        // mediaList the picker allows up to 38 more, and results come back through pickerLauncher
        // to handlePickResult.
        PictureSelectorHelper.getInstance()
                .launchWithCropAndSelection(SelectMimeType.ofImage(), 2, true, false,
                        false, 50 - mediaList.size(), 0, new ArrayList<>(), 1001, 3, pickerLauncher, null);
    }
    //endregion

    @Override
    public void initView() {
        StatusBarUtils.setColor(
                SchoolActivityAlbumEditMainActivity.this,
                UiUtils.getColor(R.color.white),
                0);

        new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        // Registered during initView so the launcher exists before the add button can call
        // openImagePicker.
        pickerLauncher = registerPicker();
        setupDragView();
        loadingDialog = new com.xiasuhuei321.loadingdialog.view.LoadingDialog(this);// 数据加载中
    }

    private void setupDragView() {
        dragLinearView.setMaxRows(100);//最大数量
        // Tapping the drag view's add button opens the image picker.
        dragLinearView.setOnAddClickListener(this::openImagePicker);
        dragLinearView.setOnItemViewListener(new DragLinearView.ItemViewListener() {
            @Override
            public void onItemClick(View itemView, Object tag) {
                // Finds the index of the last mediaList entry whose path equals the tapped item's
                // tag, defaulting to 0 when nothing matches; for example a tag equal to the third
                // entry's path opens the preview at index 2.
                int infoPosition = 0;
                for (int i = 0; i < mediaList.size(); i++) {
                    if (tag != null && tag.equals(FileUtils2.getMediaPath(mediaList.get(i))))
                        infoPosition = i;
                }
                PictureSelectorUtil.preview(SchoolActivityAlbumEditMainActivity.this, infoPosition, mediaList, false);
            }

            @Override
            public void onLoadImage(ImageView itemImageView, Object tag) {
            }
        });


        dragLinearView.setOnItemViewDelListener(new DragLinearView.ItemDelListener() {
            @Override
            public void onItemDeleted(View itemImageView, Object tag) {
                // Uses the same path match as onItemClick, so the removed entry is the one whose
                // path equals the deleted item's tag, keeping mediaList in step with the items in
                // the view.
                int infoPosition = 0;
                for (int i = 0; i < mediaList.size(); i++) {
                    if (tag != null && tag.equals(FileUtils2.getMediaPath(mediaList.get(i))))
                        infoPosition = i;
                }
                mediaList.remove(infoPosition);
            }
        });
    }

    /**
     * The popup and its inflated view are created once by initModePopup and reused each time the
     * popup opens.
     */
    private View modePopupView;
    private AnchoredPopupWindow modePopup;

    /**
     * The level highlighted in the popup, from 0 to 4, or -1 when none; it becomes level only when
     * confirmModeSelection accepts it.
     */
    private int modeIndex = -1;

    /**
     * Builds the popup only once; handleClassesResponse calls it after classes arrive, so the
     * adapter made in setupModePopupView gets the loaded teachClasses list.
     */
    public void initModePopup() {
        if (modePopup == null) {
            modePopupView = LayoutInflater.from(this).inflate(R.layout.layout_popup_recycle_view_2, null);

            modePopup = new AnchoredPopupWindow(modePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            modePopup.setFocusable(true);
            modePopup.setBackgroundDrawable(new BitmapDrawable());
            modePopup.setAnimationStyle(R.style.SelectPopupDialogStyle);
            modePopup.setAnimStyle(-1);
            modePopup.setMaskColor(Color.parseColor("#a0000000"));
            modePopup.clearAnchors();

            // Wires the class grid, the buttons and the highlight of the current modeIndex before
            // the popup is anchored.
            setupModePopupView();

            modePopup.setBottomAnchor(mAppBar);
        }
    }

    private void closeModePopup(View view) {
        modePopup.dismiss();
    }

    /**
     * Levels 1 and 3 need at least one checked class: with none, a toast appears and the popup
     * stays open, so level keeps its old value. Other levels accept an empty selection and commit
     * straight away; for example modeIndex 2 with nothing checked sets level to 2 and updates the
     * label.
     */
    private void confirmModeSelection(View view) {
        selectedClasses = classAdapter.getSelectedData();
        if (selectedClasses == null || selectedClasses.size() == 0) {
            //选择关联项
            if (modeIndex == 3 || modeIndex == 1) {
                com.xuexiang.xutil.tip.ToastUtils.toast("请至少选择一个班级");
                return;
            }
        }
        modePopup.dismiss();
        tv_mode_name.setText(RoleUtils.getVisibilityLabel(modeIndex));
        level = modeIndex;
    }

    /**
     * Each selectLevel handler clears all five buttons, highlights its own and sets modeIndex
     * without touching level; levels 0, 2 and 4 hide the class grid and student count.
     */
    private void selectLevel0(RecyclerView rl_view, TextView tvStudentCount, View view) {
        // 处理点击事件
        resetLevelButtons();
        levelText0.setBackgroundResource(R.drawable.seletect_right_angle_r6_green_bg);
        levelText0.setTextColor(Color.parseColor("#FF6F61"));
        // 切换分班列表的选择器
        rl_view.setVisibility(View.GONE);
        tvStudentCount.setVisibility(View.GONE);
        //选择关联项
        modeIndex = 0;
    }

    /**
     * Levels 1 and 3 show the class grid and count, matching the levels that confirmModeSelection
     * and submitAlbum require classes for.
     */
    private void selectLevel1(RecyclerView rl_view, TextView tvStudentCount, View view) {
        // 处理点击事件
        resetLevelButtons();
        levelText1.setBackgroundResource(R.drawable.seletect_right_angle_r6_green_bg);
        levelText1.setTextColor(Color.parseColor("#FF6F61"));
        // 切换分班列表的选择器
        rl_view.setVisibility(View.VISIBLE);
        tvStudentCount.setVisibility(View.VISIBLE);
        //选择关联项
        modeIndex = 1;
    }

    private void selectLevel2(RecyclerView rl_view, TextView tvStudentCount, View view) {
        // 处理点击事件
        resetLevelButtons();
        levelText2.setBackgroundResource(R.drawable.seletect_right_angle_r6_green_bg);
        levelText2.setTextColor(Color.parseColor("#FF6F61"));
        // 切换分班列表的选择器
        rl_view.setVisibility(View.GONE);
        tvStudentCount.setVisibility(View.GONE);
        //选择关联项
        modeIndex = 2;

    }

    private void selectLevel3(RecyclerView rl_view, TextView tvStudentCount, View view) {
        // 处理点击事件
        resetLevelButtons();
        levelText3.setBackgroundResource(R.drawable.seletect_right_angle_r6_green_bg);
        levelText3.setTextColor(Color.parseColor("#FF6F61"));
        // 切换分班列表的选择器
        rl_view.setVisibility(View.VISIBLE);
        tvStudentCount.setVisibility(View.VISIBLE);
        //选择关联项
        modeIndex = 3;

    }


    private void selectLevel4(RecyclerView rl_view, TextView tvStudentCount, View view) {
        // 处理点击事件
        resetLevelButtons();
        levelText4.setBackgroundResource(R.drawable.seletect_right_angle_r6_green_bg);
        levelText4.setTextColor(Color.parseColor("#FF6F61"));
        // 切换分班列表的选择器
        rl_view.setVisibility(View.GONE);
        tvStudentCount.setVisibility(View.GONE);
        //选择关联项
        modeIndex = 4;
    }

    private void setupModePopupView() {
        // The class grid has three columns with 10dp spacing; the adapter holds the teachClasses
        // list that handleClassesResponse has already preselected.
        RecyclerView rl_view = modePopupView.findViewById(R.id.rl_classes_pop);
        rl_view.setLayoutManager(new FullyGridLayoutManager(this, 3));
        rl_view.addItemDecoration(new GridSpacingItemNotBothDecoration(3, UiUtils.dp2px(10), true, false));
        classAdapter = new ClassSelectPopRecycleViewAdapter(teachClasses);
        rl_view.setAdapter(classAdapter);

        modePopupView.findViewById(R.id.tv_pop_select_cancel).setOnClickListener(this::closeModePopup);
        modePopupView.findViewById(R.id.tv_pop_select_done).setOnClickListener(this::confirmModeSelection);

        levelText0 = modePopupView.findViewById(R.id.tv_select_l0);
        levelText1 = modePopupView.findViewById(R.id.tv_select_l1);
        levelText2 = modePopupView.findViewById(R.id.tv_select_l2);
        levelText3 = modePopupView.findViewById(R.id.tv_select_l3);
        levelText4 = modePopupView.findViewById(R.id.tv_select_l4);
        TextView tvStudentCount = modePopupView.findViewById(R.id.tv_count_student_pop);

        // When fillFromAlbum has already set modeIndex, the popup opens with that level
        // highlighted, and the grid is shown or hidden by the same rules as the selectLevel
        // handlers.
        if (modeIndex != -1) {
            resetLevelButtons();
            switch (modeIndex) {
                case 0:
                    levelText0.setBackgroundResource(R.drawable.seletect_right_angle_r6_green_bg);
                    levelText0.setTextColor(Color.parseColor("#FF6F61"));
                    // 切换分班列表的选择器
                    rl_view.setVisibility(View.GONE);
                    tvStudentCount.setVisibility(View.GONE);
                    break;
                case 1:
                    levelText1.setBackgroundResource(R.drawable.seletect_right_angle_r6_green_bg);
                    levelText1.setTextColor(Color.parseColor("#FF6F61"));
                    // 切换分班列表的选择器
                    rl_view.setVisibility(View.VISIBLE);
                    tvStudentCount.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    levelText2.setBackgroundResource(R.drawable.seletect_right_angle_r6_green_bg);
                    levelText2.setTextColor(Color.parseColor("#FF6F61"));
                    // 切换分班列表的选择器
                    rl_view.setVisibility(View.GONE);
                    tvStudentCount.setVisibility(View.GONE);
                    break;
                case 3:
                    levelText3.setBackgroundResource(R.drawable.seletect_right_angle_r6_green_bg);
                    levelText3.setTextColor(Color.parseColor("#FF6F61"));
                    // 切换分班列表的选择器
                    rl_view.setVisibility(View.VISIBLE);
                    tvStudentCount.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    levelText4.setBackgroundResource(R.drawable.seletect_right_angle_r6_green_bg);
                    levelText4.setTextColor(Color.parseColor("#FF6F61"));
                    // 切换分班列表的选择器
                    rl_view.setVisibility(View.GONE);
                    tvStudentCount.setVisibility(View.GONE);
                    break;
            }
        }

        // Each listener captures rl_view and tvStudentCount so the handlers can toggle them
        // without looking them up again.
        levelText0.setOnClickListener(v -> selectLevel0(rl_view, tvStudentCount, v));
        levelText1.setOnClickListener(v -> selectLevel1(rl_view, tvStudentCount, v));
        levelText2.setOnClickListener(v -> selectLevel2(rl_view, tvStudentCount, v));
        levelText3.setOnClickListener(v -> selectLevel3(rl_view, tvStudentCount, v));
        levelText4.setOnClickListener(v -> selectLevel4(rl_view, tvStudentCount, v));
    }

    /**
     * Hides the keyboard first; modePopup stays null until the class list has loaded, so a tap
     * before then does nothing.
     */
    private void openModePopup(View view) {
        KeyboardUtils.hideSoftInput(this);
        if (modePopup != null && !modePopup.isShowing()) {
            modePopup.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
        }
    }


    @Override
    public void afterInitData() {
        // Runs after initData, wiring the tag picker, the cancel and submit buttons, the
        // description counter and the visibility row.
        tv_tag_name.setOnClickListener(this::showTagPicker);

        tv_cancel_upload.setOnClickListener(this::onCancelClick);
        tv_submit_upload.setOnClickListener(this::submitAlbum);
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
                    // Only displays the current length against 1000; for example 25 typed
                    // characters show "25/1000".
                    tv_count.setText(s.length() + "/1000");
                } else {
                    tv_count.setText("0/1000");
                }
            }
        });

        ll_mode.setOnClickListener(this::openModePopup);
    }


    @Override
    public void initData() {
        // Reads "pos" and "tabIndex" as ints and the album from the serializable "data" extra.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            position = intent.getIntExtra("pos", 0);
            tabIndex = intent.getIntExtra("tabIndex", 0);
            if (bundle != null) {
                album = (AlbumBean) bundle.getSerializable("data");//专辑实体类，传递过来的数据，用于初始化UI
                // With no album, a message is shown and an empty AlbumBean is used, and the tag
                // and class loading is skipped, so the popup is never built.
                if (album == null) {
                    //提示信息有误
                    showProgress("信息有误");
                    album = new AlbumBean();
                } else {
                    loadTagList();
                }
            }

        }
    }


    /*
     *
     * 加载标签列表
     *
     * */
    public void loadTagList() {
        // Four fixed tags whose Keys "2" to "5" are the strings later parsed into the album Type;
        // fillFromAlbum runs after the list is ready.
        CustomKeyValue activityTag = new CustomKeyValue();
        activityTag.Key = "2";
        activityTag.Name = "活动";
        tagList.add(activityTag);

        CustomKeyValue productTag = new CustomKeyValue();
        productTag.Key = "3";
        productTag.Name = "作品集";
        tagList.add(productTag);

        CustomKeyValue honorTag = new CustomKeyValue();
        honorTag.Key = "4";
        honorTag.Name = "荣誉墙";
        tagList.add(honorTag);

        CustomKeyValue recTag = new CustomKeyValue();
        recTag.Key = "5";
        recTag.Name = "环创";
        tagList.add(recTag);

        fillFromAlbum();
    }

    /*
     *
     * 加载班级列表
     *
     * */
    public void loadClassList() {
        // Uses the school id stored in SPUtils under "schoolId"; this subscription is held only by
        // the dialog's dismiss lambda, not in the subscription field.
        Subscription classesSubscription = DirectorApi.getInstance()
                .getClasses(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleClassesResponse, this::onRequestError);

        showDialogWithDismiss(UiUtils.getString(R.string.loading2), dialog -> classesSubscription.unsubscribe());
    }

    private void handleClassesResponse(GetTeachClassesResponse classesResponse) {
        int code = classesResponse.code;

        // Closing the dialog before branching means every outcome, success or error code, leaves
        // no loading dialog behind.
        dismissProgress();
        if (code == 200) {
            teachClasses = classesResponse.data;
            // A null list becomes an empty one so the "all classes" entry can still be inserted.
            if (teachClasses == null) {
                teachClasses = new ArrayList<>();
            }
            //增加全部班级
            GetTeachClassesResponse.TeachClassesData allClass = new GetTeachClassesResponse.TeachClassesData();
            allClass.Name = "全部班级";
            allClass.Key = "";
            allClass.selected = false;
            teachClasses.add(0, allClass);
            // Preselects the classes whose Keys appear in the album's comma-separated ClassId; for
            // example "12,15" checks the classes keyed 12 and 15, and an entry with an empty Key
            // is never preselected.
            if (!StringUtils.isEmpty(album.ClassId)) {
                List<String> storedIds = Arrays.asList(album.ClassId.split(","));
                for (GetTeachClassesResponse.TeachClassesData teachClass : teachClasses) {
                    teachClass.selected = !StringUtils.isEmpty(teachClass.Key) && storedIds.contains(teachClass.Key);
                }
            }

            // The popup is built only here, after the list is complete and preselected.
            initModePopup();

        } else if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.Loginerror), "确定", true, v -> {
                dismissProgress();
                BaseApp.clearUserData();
                openActivity(LoginActivityTeacher.class);
                finish();
            });
        } else {
            // Any other code shows the server message prefixed with its code, falling back to the
            // generic failure string when msg is null.
            showProgress(FaceErrorMessages.prefixErrorMessage(classesResponse.code, classesResponse.msg == null ? UiUtils.getString(R.string.getdatafail) : classesResponse.msg));
        }
    }

    private void showTagPicker(View view) {
        // An empty tag list leaves the picker closed, so nothing is created.
        if (tagList == null || tagList.size() == 0) {
            return;
        }
        if (tagPicker == null) {
            tagPicker = new SinglePicker<>(this, tagList);
            tagPicker.setTextColor(Color.parseColor("#FFFF6F61"));
            tagPicker.setOnItemPickListener(this::onTagPicked);
        }

        KeyboardUtils.hideSoftInput(this);
        tagPicker.show();
    }

    private void onTagPicked(int position, CustomKeyValue classData) {
        // A null Key becomes "", which submitAlbum later rejects as no tag chosen; a null Name
        // clears the label.
        tagId = classData.Key == null ? "" : classData.Key;
        tv_tag_name.setText(classData.Name == null ? "" : classData.Name);
    }

    private void onCancelClick(View view) {
        dismissDialog();
        finish();
    }

    /**
     * Returns all five level buttons to the unselected white background and grey text before one
     * is highlighted.
     */
    public void resetLevelButtons() {
        levelText0.setBackgroundResource(R.drawable.seletect_right_angle_r6_white_bg);
        levelText1.setBackgroundResource(R.drawable.seletect_right_angle_r6_white_bg);
        levelText2.setBackgroundResource(R.drawable.seletect_right_angle_r6_white_bg);
        levelText3.setBackgroundResource(R.drawable.seletect_right_angle_r6_white_bg);
        levelText4.setBackgroundResource(R.drawable.seletect_right_angle_r6_white_bg);
        levelText0.setTextColor(Color.parseColor("#999999"));
        levelText1.setTextColor(Color.parseColor("#999999"));
        levelText2.setTextColor(Color.parseColor("#999999"));
        levelText3.setTextColor(Color.parseColor("#999999"));
        levelText4.setTextColor(Color.parseColor("#999999"));
    }

    private void submitAlbum(View view) {

        // Checks run in a fixed order and stop at the first failure: title, tag, level, classes
        // for levels 1 and 3, then the image choice.
        if (StringUtils.isEmpty(edt_title_name.getText().toString())) {
            showProgress("请填写标题");
            return;
        }

        if (StringUtils.isEmpty(tagId)) {
            showProgress("请选择标签");
            return;
        }

        if (level == -1) {
            showProgress("请选择谁可以看");
            return;
        }

        // For levels 1 and 3 the latest adapter selection is read when the popup exists, and an
        // empty joined id string opens a dialog whose button reopens the popup through
        // onModeClick.
        if (level == 1 || level == 3) {
            if (classAdapter != null) {
                selectedClasses = classAdapter.getSelectedData();
            }
            if (StringUtils.isEmpty(getSelectedClassIds())) {
                showSimpleDialog(
                        "请至少选择一个可见班级",
                        "确定",
                        false,
                        this::onModeClick
                );
                return;
            }
        }


        // With queued images the user confirms a count such as "3" before confirmUploadImages
        // runs; without images only the metadata update is sent.
        if (mediaList.size() > 0) {
            //确认上传图片
            showTwoButtonDialog(
                    "确定上传" + mediaList.size() + "张照片？",
                    "确定",
                    "取消",
                    this::confirmUploadImages,
                    this::onUploadCancelled
            );
        } else {
            submitUpdate();
        }

    }

    /**
     * Same as openModePopup, but it first dismisses the dialog that called it.
     */
    private void onModeClick(View view) {
        dismissDialog();
        KeyboardUtils.hideSoftInput(this);
        if (modePopup != null && !modePopup.isShowing()) {
            modePopup.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
        }
    }

    private void fillFromAlbum() {
        edt_describe.setText(album.Remark == null ? "" : album.Remark);
        edt_title_name.setText(album.Title == null ? "" : album.Title);
        // tagId follows album.Type, so an untouched tag still passes submitAlbum; for example Type
        // 3 gives "3" and the matching label.
        tagId = String.valueOf(album.Type);
        switch (album.Type) {
            case 2:
                tv_tag_name.setText("活动");
                break;
            case 3:
                tv_tag_name.setText("作品集");
                break;
            case 4:
                tv_tag_name.setText("荣誉墙");
                break;
        }
        // Levels 0 to 4 set both level and modeIndex, so submitting works without reopening the
        // popup; any other value leaves level at -1.
        switch (album.Level) {
            case 0:
                level = 0;
                modeIndex = 0;
                tv_mode_name.setText(RoleUtils.getVisibilityLabel(0));
                break;
            case 1:
                level = 1;
                modeIndex = 1;
                tv_mode_name.setText(RoleUtils.getVisibilityLabel(1));
                break;
            case 2:
                level = 2;
                modeIndex = 2;
                tv_mode_name.setText(RoleUtils.getVisibilityLabel(2));
                break;
            case 3:
                level = 3;
                modeIndex = 3;
                tv_mode_name.setText(RoleUtils.getVisibilityLabel(3));
                break;
            case 4:
                level = 4;
                modeIndex = 4;
                tv_mode_name.setText(RoleUtils.getVisibilityLabel(4));
                break;
        }

        // Classes load last because handleClassesResponse reads album.ClassId and the popup it
        // builds reads modeIndex.
        loadClassList();
    }

    private void confirmUploadImages(View view) {

        dismissDialog();
        // Rebuilds mediaList from the drag view's items in their current order, using each item's
        // tag as the path, so dragging decides which path is paired with which upload credential.
        if (dragLinearView.getItemViewList() != null && dragLinearView.getItemViewList().size() > 0) {
            //从控件处获取图片
            mediaList = new ArrayList<>();
            for (View itemView : dragLinearView.getItemViewList()) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(String.valueOf(itemView.getTag()));
                localMedia.setRealPath(String.valueOf(itemView.getTag()));
                localMedia.setOriginalPath(String.valueOf(itemView.getTag()));
                mediaList.add(localMedia);
            }
        }
        // Requests one credential per image; for example 3 items ask for 3.
        requestUploadTokens(mediaList.size());
    }

    private void onUploadCancelled(View view) {
        dismissDialog();
    }


    /**
     * Shared error handler for every request here: reports the exception through CrashReport,
     * closes the loading dialog and shows the generic failure text.
     */
    public void onRequestError(Throwable error) {
        CrashReport.postCatchedException(error);
        dismissProgress();
        showProgress(UiUtils.getString(R.string.getdatafail));
    }

    /*
     *
     * 发送修改数据请求
     *
     * */
    public void submitUpdate() {
        // Sends the form as it now stands; tagId is known to be non-empty here because submitAlbum
        // checked it, and ClassId is the comma-joined selection.
        UpdateAlyAlbumRequest createOrUpdateAlbumRequest = new UpdateAlyAlbumRequest();
        createOrUpdateAlbumRequest.setAlbumId(album.AlbumId);
        createOrUpdateAlbumRequest.setType(Integer.parseInt(tagId));
        createOrUpdateAlbumRequest.setTitle(edt_title_name.getText().toString());
        createOrUpdateAlbumRequest.setRemark(edt_describe.getText().toString());
        createOrUpdateAlbumRequest.setClassId(getSelectedClassIds());
        createOrUpdateAlbumRequest.setLevel(level);
        // Stored in the field so cancelUpdate and onDestroy can unsubscribe it.
        subscription = DirectorApi.getInstance()
                .updateAlyAlbum(createOrUpdateAlbumRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleUpdateResponse, this::onRequestError);
        showDialogWithDismiss(UiUtils.getString(R.string.loading2), this::cancelUpdate);
    }

    private void handleUpdateResponse(CustomResponse loginResponse) {
        int code = loginResponse.code;

        dismissProgress();
        // Success needs both code 200 and data true; the dialog's button then applies the edits
        // locally, while data false only shows a failure message.
        if (code == 200) {
            if (loginResponse.data) {
                //成功
                showSimpleDialog("修改成功", "确定", true, this::applyEditedAlbum);
            } else {
                showProgress("修改失败");
            }

        } else if (code == 10011 || code == 10010) {
            // Same re-login path as in handleClassesResponse.
            showSimpleDialog(UiUtils.getString(R.string.Loginerror), "确定", true, v -> {
                dismissProgress();
                BaseApp.clearUserData();
                openActivity(LoginActivityTeacher.class);
                finish();
            });
        } else {
            showProgress(FaceErrorMessages.prefixErrorMessage(loginResponse.code, loginResponse.msg == null ? UiUtils.getString(R.string.getdatafail) : loginResponse.msg));
        }
    }

    private void cancelUpdate(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Copies the submitted title, type, remark and level into the album, then posts it under event
     * code 20054 with position and tabIndex before finishing.
     */
    private void applyEditedAlbum(View view) {
        album.Title = edt_title_name.getText().toString();
        album.Type = Integer.parseInt(tagId);
        album.Remark = edt_describe.getText().toString();
        album.Level = level;

        MessageEvent messageEvent = new MessageEvent(
                20054,
                album
        );

        messageEvent.setMessagePosition(position);
        messageEvent.setMessageCount(tabIndex);
        EventBus.getDefault().post(messageEvent);
        finish();
    }

    /**
     * Joins the selected Keys with commas, adding a comma only once the builder holds text; for
     * example Keys "12" and "15" give "12,15", Keys "" and "12" give "12", and a null or empty
     * selection gives "".
     */
    private String getSelectedClassIds() {
        StringBuilder classIds = new StringBuilder();
        if (selectedClasses != null && selectedClasses.size() > 0) {
            for (GetTeachClassesResponse.TeachClassesData selectedClass : selectedClasses) {
                if (!StringUtils.isEmpty(classIds.toString())) {
                    classIds.append(",");
                }
                classIds.append(selectedClass.Key);
            }
        }
        return classIds.toString();
    }

    @Override
    public void onDestroy() {
        // Cancels the update or credential request still in the field so its callback cannot run
        // after the activity is gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }


    /**
     * Asks the server for count upload credentials; the subscription goes into the shared field so
     * the dialog's dismiss callback can cancel it.
     */
    public synchronized void requestUploadTokens(final int count) {
        subscription = DirectorApi.getInstance().createUploadImages(count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleCreateUploadResponse, this::onRequestError);
        showDialogWithDismiss(UiUtils.getString(R.string.loading2), this::cancelUpload);
    }


    /**
     * On 200 the local record is saved before any upload starts, and the credential at index i is
     * paired with mediaList at index i.
     */
    private void handleCreateUploadResponse(CreateUploadImageResponse createUploadResponse) {
        int code = createUploadResponse.code;
        dismissProgress();
        if (code == 200) {
            //成功
            saveLocalAlbum();
            // With several credentials CREATE_TAG is START for the first, END for the last and MID
            // for the rest; for example 3 give START, MID, END. One service start is issued per
            // credential.
            if (createUploadResponse.data != null && createUploadResponse.data.size() > 1) {
                for (int i = 0; i < createUploadResponse.data.size(); i++) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uploadAuth", createUploadResponse.data.get(i).UploadAuth);
                    bundle.putString("uploadAddress", createUploadResponse.data.get(i).UploadAddress);
                    bundle.putString("filePath", FileUtils2.getMediaPath(mediaList.get(i)));
                    bundle.putString("AId", createUploadResponse.data.get(i).AId);
                    bundle.putString("Title", edt_title_name.getText().toString());
                    bundle.putString("Remark", edt_describe.getText().toString());
                    bundle.putString("fileType", "1");
                    bundle.putBoolean("IsEdit", true);
                    bundle.putString("albumId", album.AlbumId);
                    if (i == 0) {
                        bundle.putString("CREATE_TAG", "START");
                    } else if (i == createUploadResponse.data.size() - 1) {
                        bundle.putString("CREATE_TAG", "END");
                    } else {
                        bundle.putString("CREATE_TAG", "MID");
                    }
                    bundle.putInt("Level", level);
                    bundle.putString("ClassId", getSelectedClassIds());
                    bundle.putInt("Type", 1);
                    Intent in = new Intent(SchoolActivityAlbumEditMainActivity.this, UploadToAliService.class);
                    in.putExtras(bundle);
                    startService(in);
                }
                // This branch's dialog sets RESULT_OK before finishing, unlike the single-image
                // branch.
                showSimpleDialog("开始上传，请稍后查看上传结果", "确定", false, this::finishWithResult);
            } else if (createUploadResponse.data != null && createUploadResponse.data.size() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("uploadAuth", createUploadResponse.data.get(0).UploadAuth);
                bundle.putString("uploadAddress", createUploadResponse.data.get(0).UploadAddress);
                bundle.putString("filePath", FileUtils2.getMediaPath(mediaList.get(0)));
                bundle.putString("AId", createUploadResponse.data.get(0).AId);
                bundle.putString("Title", edt_title_name.getText().toString());
                bundle.putString("Remark", edt_describe.getText().toString());
                bundle.putString("fileType", "1");
                bundle.putString("CREATE_TAG", "END");
                bundle.putInt("Level", level);
                bundle.putBoolean("IsEdit", true);
                bundle.putString("albumId", album.AlbumId);
                bundle.putString("ClassId", getSelectedClassIds());
                bundle.putInt("Type", 1);
                Intent in = new Intent(SchoolActivityAlbumEditMainActivity.this, UploadToAliService.class);
                in.putExtras(bundle);
                startService(in);
                showSimpleDialog("开始上传，请稍后查看上传结果", "确定", false, this::finishAfterUpload);
            }

        } else if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.Loginerror), "确定", true, this::reloginAfterUpdate);
        } else if (code == 10020) {
            showSimpleDialog(UiUtils.getString(R.string.GetAliFailure), "确定", true, this::reloginAfterCreate);
        } else {
            showProgress(FaceErrorMessages.prefixErrorMessage(createUploadResponse.code, createUploadResponse.msg == null ? UiUtils.getString(R.string.getdatafail) : createUploadResponse.msg));
        }
    }

    private void finishAfterUpload(View view) {
        dismissDialog();
        finish();
    }

    private void finishWithResult(View view) {
        dismissDialog();
        setResult(RESULT_OK);
        finish();
    }

    private void cancelUpload(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void reloginAfterUpdate(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    private void reloginAfterCreate(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }


    private void saveLocalAlbum() {
        //保存到本地数据库
        SchoolActivityModel schoolActivityModel = new SchoolActivityModel();
        // The local album id comes from the current time in milliseconds, and the file rows below
        // are linked to it; the server album id goes into AlbumIdOnline.
        schoolActivityModel.setAlbumId(String.valueOf(TimeUtils.getNowMills()));
        schoolActivityModel.setLevel(level);
        schoolActivityModel.setClassId(getSelectedClassIds());
        schoolActivityModel.setRemark(edt_describe.getText().toString());
        schoolActivityModel.setTitle(edt_title_name.getText().toString());
        schoolActivityModel.setTagId(tagId);
        schoolActivityModel.setType(1);
        schoolActivityModel.setEdit(true);
        schoolActivityModel.setAlbumIdOnline(album.AlbumId);
        schoolActivityModel.setTagName(tv_tag_name.getText().toString());

        DBManager.getInstance().insertSchoolActivity(schoolActivityModel);

        // Saves one file row per queued image with status 3 and type 1, under the local album id.
        for (int i = 0; i < mediaList.size(); i++) {
            FileUploadModel fileUploadModel = new FileUploadModel();
            fileUploadModel.setAlbumId(schoolActivityModel.getAlbumId());
            fileUploadModel.setLocalPath(FileUtils2.getMediaPath(mediaList.get(i)));
            fileUploadModel.setStatus(3);
            fileUploadModel.setType(1);
            DBManager.getInstance().insertFileUpload(fileUploadModel);
        }

    }

    /**
     * Called when the processing dialog is dismissed; it asks ThreadUtils to cancel the
     * compression task.
     */
    private void onImagesProcessed(LoadingDialog loadingDialog) {
        ThreadUtils.cancel(processImagesTask);
    }
}
