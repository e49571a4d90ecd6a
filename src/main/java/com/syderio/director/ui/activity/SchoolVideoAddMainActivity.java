/*
 * Lets a user pick one video, title it and choose who may see it, then either crops and uploads it
 * as a new post or, when an existing album id is passed in, sends only the new title and
 * visibility. initData reads the launch extras and restores an existing entry, and the bottom
 * popup only records a pending choice in modeIndex until its confirm button copies it into
 * chooseMode. For a new video the flow runs onSubmitClick, startCropVideo on a worker thread, then
 * uploadVideo, and handleCreateUploadResponse stores local records and starts UploadToAliService.
 * For an edit, updateVideoInfo and handleUpdateResponse finish by posting the changed AlbumBean on
 * EventBus.
 */
package com.syderio.director.ui.activity;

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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliyun.svideosdk.crop.CropCallback;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.download.UploadToAliService;
import com.syderio.director.download.UploadRequestBuilder;
import com.syderio.director.download.greendao.DBManager;
import com.syderio.director.download.greendao.FileUploadModel;
import com.syderio.director.download.greendao.SchoolActivityModel;
import com.syderio.director.model.bean.AlbumBean;
import com.syderio.director.model.bean.CustomKeyValue;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.request.UpdateAlyVideoRequest;
import com.syderio.director.model.response.CreateUploadFileResponse;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetTeachClassesResponse;
import com.syderio.director.ui.adapter.ClassSelectPopRecycleViewAdapter;
import com.syderio.director.ui.adapter.SchoolActivityEditGridImageAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.RoleUtils;
import com.syderio.director.util.OssUploadUtil;
import com.syderio.director.util.VideoCropper;
import com.syderio.director.widget.FullyGridLayoutManager;
import com.syderio.director.widget.GridSpacingItemNotBothDecoration;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.qcloud.tuicore.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class SchoolVideoAddMainActivity extends BaseActivity {

    // 可见范围选项编号，与弹窗中各选项的顺序一致
    private static final int MODE_ALL = 0;
    /**
     * Only MODE_GROUP and MODE_CLASS need at least one chosen class; onSubmitClick and
     * onClassSelectConfirm both check for exactly this pair.
     */
    private static final int MODE_GROUP = 1;
    private static final int MODE_TEACHER = 2;
    private static final int MODE_CLASS = 3;
    private static final int MODE_PRIVATE = 4;

    /**
     * Created in initView and handed to the picture selector, so the picked media comes back
     * through onVideoPicked.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;
    @BindView(com.syderio.director.R.id.iv_video)
    ImageView iv_video;
    @BindView(com.syderio.director.R.id.ll)
    LinearLayout ll;
    @BindView(com.syderio.director.R.id.tv_cancel_upload)
    TextView tv_cancel_upload;
    @BindView(com.syderio.director.R.id.tv_submit_upload)
    TextView tv_submit_upload;
    @BindView(com.syderio.director.R.id.tv_count)
    TextView tv_count;
    @BindView(com.syderio.director.R.id.edt_title)
    EditText edt_title;
    @BindView(com.syderio.director.R.id.tv_mode_name)
    TextView tv_mode_name;
    @BindView(com.syderio.director.R.id.ll_mode)
    LinearLayout ll_mode;

    /**
     * Only index 0 is cropped, named and uploaded, while saveUploadRecords writes one
     * FileUploadModel row for every entry; initData replaces a null extra with an empty list so
     * size checks never see null.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * A non-empty albumId from the extras puts the screen into edit mode, where only the title and
     * visibility are sent to the server.
     */
    private String albumId;
    private String albumTitle;
    /**
     * When set, this image is shown in place of a thumbnail of the first selected video.
     */
    private String coverPath;
    private ArrayList<CustomKeyValue> customKeyValues = new ArrayList<>();
    /**
     * The committed visibility sent to the server, where -1 means nothing chosen yet and blocks
     * submit; it changes only in initData and onClassSelectConfirm.
     */
    private int chooseMode = -1;
    /**
     * Filled either from the "classes" extra or by loadClasses; the popup adapter is built from
     * this list, so it must be set before showModePopup runs.
     */
    private List<GetTeachClassesResponse.TeachClassesData> classes;
    private ClassSelectPopRecycleViewAdapter classSelectAdapter;
    /**
     * Read from the extras and only passed back in the MessageEvent that onEditConfirm posts.
     */
    private int pos;
    private int likeCount;
    private int tabIndex;
    /**
     * Set in initData once an album id is present; it disables picking another video and sends
     * submit to updateVideoInfo rather than to cropping.
     */
    private boolean isEditMode = false;
    private com.xiasuhuei321.loadingdialog.view.LoadingDialog loadingDialog;

    /**
     * Shared by uploadVideo and updateVideoInfo, so it holds whichever of those requests started
     * last, and both dialog dismiss handlers cancel it.
     */
    Subscription subscription;
    private Subscription classesSubscription;
    private AlbumBean album;
    // 可见范围选择弹窗的内容 View
    private View popupContentView;

    /**
     * Like the other option handlers, this clears all five tabs, highlights one and sets only the
     * pending modeIndex; this option hides the class grid because it needs no classes.
     */
    private void onModePrivateClick(RecyclerView recyclerView, TextView tv_class_all_name, View view) {
        resetModeTabs();
        tvModePrivate.setBackgroundResource(2131232667);
        tvModePrivate.setTextColor(Color.parseColor("#FF6F61"));
        recyclerView.setVisibility(View.GONE);
        tv_class_all_name.setVisibility(View.GONE);

        modeIndex = MODE_PRIVATE;
    }

    /**
     * In edit mode the video cannot be replaced, so tapping the thumbnail does nothing.
     */
    private void onAddVideoClick(View view) {
        if (!this.isEditMode) {
            this.imageAdapterListener.onClick();
        }
    }

    private void onDiscardConfirm(View view) {
        dismissDialog();
        finish();
    }

    private void onDiscardCancel(View view) {
        dismissDialog();
    }

    /**
     * Asks for confirmation only when a video has been picked; with nothing picked the screen
     * closes at once.
     */
    private void onCancelUploadClick(View view) {
        if (selectedMedia.size() > 0) {
            showTwoButtonDialog("放弃上传视频吗？", "确定", "取消",
                    this::onDiscardConfirm,
                    this::onDiscardCancel);
        } else {
            dismissDialog();
            finish();
        }
    }

    /**
     * Reached from the "choose at least one class" dialog: it reopens the visibility popup so the
     * user can pick classes, and does nothing if the popup was never built.
     */
    private void onSelectClassClick(View view) {
        dismissDialog();
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * The crop starts before the confirm dialog is dismissed; startCropVideo then shows its own
     * cancellable progress dialog.
     */
    private void onCropConfirm(View view) {
        startCropVideo();
        dismissDialog();
    }

    private void onCropCancel(View view) {
        dismissDialog();
    }

    /**
     * Checks run in order: a title, then a visibility choice, then at least one class id for group
     * or class visibility, and only then does the screen split into the upload path or the edit
     * path.
     */
    private void onSubmitClick(View view) {
        if (StringUtils.isEmpty(edt_title.getText().toString())) {
            showProgress("请输入标题");
        } else if (this.chooseMode == -1) {
            showProgress("请选择谁可以看");
        } else if ((this.chooseMode == MODE_CLASS || this.chooseMode == MODE_GROUP)
                && StringUtils.isEmpty(getSelectedClassIds())) {
            showSimpleDialog("请至少选择一个可见班级", "确定", false,
                    this::onSelectClassClick);
        } else {
            if (!this.isEditMode) {
                if (selectedMedia.size() > 0) {
                    showTwoButtonDialog("确定上传视频吗？", "确定", "取消",
                            this::onCropConfirm,
                            this::onCropCancel);
                } else {
                    showProgress("请选择视频");
                }
            } else {
                updateVideoInfo();
            }
        }
    }

    /**
     * AndroidX only accepts launcher registration before the activity is started, so this is
     * called from initView and not from a click handler.
     */
    private ActivityResultLauncher<Intent> registerActivityLauncher() {
        return this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                (r) -> {
                    this.onVideoPicked(r);
                }
        );
    }

    /**
     * If no classes have loaded yet the popup is null, and tapping the visibility row has no
     * effect.
     */
    private void onModeClick(View view) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Changes the AlbumBean received in the extras and posts it with the list position and tab
     * index for any EventBus subscriber, then closes the screen.
     */
    private void onEditConfirm(View view) {
        this.album.Title = edt_title.getText().toString();
        this.album.Level = this.chooseMode;
        MessageEvent msg = new MessageEvent(20054, this.album);
        msg.setMessagePosition(this.pos);
        msg.setMessageCount(this.tabIndex);
        EventBus.getDefault().post(msg);
        finish();
    }

    /**
     * Joins class keys with commas and adds a comma only once the text is non-empty; for example
     * keys "", "7", "9" give "7,9", and the "all classes" entry alone, whose key is "", gives an
     * empty string.
     */
    private String getSelectedClassIds() {
        StringBuilder classIds = new StringBuilder("");
        if (this.selectedClasses != null && this.selectedClasses.size() > 0) {
            for (GetTeachClassesResponse.TeachClassesData cls : selectedClasses) {
                if (!StringUtils.isEmpty(classIds.toString())) {
                    classIds.append(",");
                }
                classIds.append(cls.Key);
            }
        }
        return classIds.toString();
    }

    /**
     * Must run after popupContentView is inflated, because it caches the five option tabs that
     * resetModeTabs and the click handlers use later.
     */
    private void initPopupViews() {
        RecyclerView recyclerView = (RecyclerView) popupContentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new FullyGridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(3,
                UiUtils.dp2px(10), true, false));
        this.classSelectAdapter = new ClassSelectPopRecycleViewAdapter(this.classes);
        recyclerView.setAdapter(this.classSelectAdapter);

        popupContentView.findViewById(2131364455).setOnClickListener(this::dismissPopup);
        popupContentView.findViewById(R.id.tv_sure).setOnClickListener(this::onClassSelectConfirm);

        // The option handlers get the grid and its heading as lambda arguments, so they can change
        // their visibility without keeping them in fields.
        tvModeAll = (TextView) popupContentView.findViewById(2131364644);
        tvModeGroup = (TextView) popupContentView.findViewById(2131364645);
        tvModeTeacher = (TextView) popupContentView.findViewById(2131364646);
        tvModeClass = (TextView) popupContentView.findViewById(2131364649);
        tvModePrivate = (TextView) popupContentView.findViewById(2131364650);
        TextView tv_class_select_title = (TextView) popupContentView.findViewById(2131364602);
        tv_class_select_title.setText("谁可以看");
        TextView tv_class_all_name = (TextView) popupContentView.findViewById(R.id.tv_class);
        tvModeAll.setOnClickListener(v -> onModeAllClick(recyclerView, tv_class_all_name, v));
        tvModeGroup.setOnClickListener(v -> onModeGroupClick(recyclerView, tv_class_all_name, v));
        tvModeTeacher.setOnClickListener(v -> onModeTeacherClick(recyclerView, tv_class_all_name, v));
        tvModeClass.setOnClickListener(v -> onModeClassClick(recyclerView, tv_class_all_name, v));
        tvModePrivate.setOnClickListener(v -> onModePrivateClick(recyclerView, tv_class_all_name, v));
        // 默认选中第一个选项
        tvModeAll.setBackgroundResource(2131232667);
        tvModeAll.setTextColor(Color.parseColor("#FF6F61"));
    }

    /**
     * Used as the button action when a changed album comes back with an expired-login code: it
     * clears stored user data and goes to the teacher login screen.
     */
    private void onLoginExpiredConfirm(View view) {
        this.dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        this.finish();
    }

    /**
     * Writes one activity row keyed by the current time in milliseconds, then one file row per
     * selected media item that points back to it through the same album id, for example "12345"
     * shared by the activity row and each file row.
     */
    private void saveUploadRecords() {
        SchoolActivityModel model = new SchoolActivityModel();
        model.setAlbumId(String.valueOf(TimeUtils.getNowMills()));
        model.setLevel(this.chooseMode);
        model.setClassId(getSelectedClassIds());
        model.setTitle(edt_title.getText().toString());
        model.setType(0);
        DBManager.getInstance().insertSchoolActivity(model);
        for (int i = 0; i < selectedMedia.size(); i++) {
            FileUploadModel fileModel = new FileUploadModel();
            fileModel.setAlbumId(model.getAlbumId());
            fileModel.setLocalPath(UploadRequestBuilder.getUploadPath(selectedMedia.get(i)));
            fileModel.setStatus(3);
            fileModel.setType(0);
            DBManager.getInstance().insertFileUpload(fileModel);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_video_add;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: every request in this screen is made directly through DirectorApi.
        return null;
    }

    @Override
    public void initView() {
        StatusBarUtils.setColor(this, UiUtils.getColor(R.color.white), 0);
        // The launcher is registered before initData runs, which may build the popup and later
        // needs the launcher to pick media.
        this.activityResultLauncher = this.registerActivityLauncher();
        loadingDialog = new com.xiasuhuei321.loadingdialog.view.LoadingDialog(this);

    }

    @Override
    public void initData() {

        Intent intent = this.getIntent();
        // Without extras every field keeps its default, chooseMode stays -1, and only loadClasses
        // runs.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A non-empty class list lets the popup be built at once, which skips the network
                // call at the end of this method.
                this.classes = (List) bundle.getSerializable("classes");
                if (this.classes != null && this.classes.size() > 0) {
                    showModePopup();
                }
                selectedMedia = bundle.getParcelableArrayList("datas");
                albumId = bundle.getString("albumId");
                albumTitle = bundle.getString("title");
                coverPath = bundle.getString("CoverPath");
                this.chooseMode = bundle.getInt("chooseMode", -1);
                this.pos = bundle.getInt("pos", 0);
                this.likeCount = bundle.getInt("LikeCount", 0);
                this.tabIndex = bundle.getInt("tabIndex", 0);
                this.album = (AlbumBean) bundle.getSerializable("data");
                if (selectedMedia == null) {
                    selectedMedia = new ArrayList<LocalMedia>();
                }
                // 封面图片
                Object cover = null;
                // Cover choice: the first picked file is the default and a non-empty CoverPath
                // extra replaces it, so with both present the CoverPath image is shown.
                if (selectedMedia.size() > 0) {
                    cover = new File(UploadRequestBuilder.getUploadPath(selectedMedia.get(0)));
                }
                if (!StringUtils.isEmpty(coverPath)) {
                    cover = coverPath;
                }
                if (cover != null) {
                    ImageLoader.getInstance().loadImage(this, cover, 2, 8, 2131231219, true, -5, iv_video);
                }
                // In edit mode the "data" extra must also hold the AlbumBean, since its Level is
                // read here.
                if (!StringUtils.isEmpty(albumId)) {
                    edt_title.setText(albumTitle);
                    // 按已有视频的可见范围恢复选中项
                    int mode;
                    // Known levels 0 to 4 map onto themselves and become both the pending and the
                    // committed choice; any other level keeps the chooseMode extra and does not
                    // update the label.
                    switch (album.Level) {
                        case MODE_ALL:
                            mode = MODE_ALL;
                            this.chooseMode = MODE_ALL;
                            break;
                        case MODE_GROUP:
                            mode = MODE_GROUP;
                            this.chooseMode = MODE_GROUP;
                            break;
                        case MODE_TEACHER:
                            mode = MODE_TEACHER;
                            this.chooseMode = MODE_TEACHER;
                            break;
                        case MODE_CLASS:
                            mode = MODE_CLASS;
                            this.chooseMode = MODE_CLASS;
                            break;
                        case MODE_PRIVATE:
                            mode = MODE_PRIVATE;
                            this.chooseMode = MODE_PRIVATE;
                            break;
                        default:
                            mode = -1;
                            break;
                    }
                    if (mode != -1) {
                        modeIndex = mode;
                        tv_mode_name.setText(RoleUtils.getVisibilityLabel(mode));
                    }
                    isEditMode = true;
                } else {
                    // 新建视频：默认选中第一个选项
                    modeIndex = MODE_ALL;
                    this.chooseMode = MODE_ALL;
                    tv_mode_name.setText(RoleUtils.getVisibilityLabel(MODE_ALL));
                }
            }
        }
        iv_video.setOnClickListener((v) -> {
            this.onAddVideoClick(v);
        });
        // Runs after the extras are read, so classes are fetched only when the caller did not pass
        // any.
        if (this.classes == null || this.classes.size() == 0) {
            this.loadClasses();
        }
    }

    /**
     * A cancelled pick keeps the earlier selection; an OK result with no items also returns early,
     * but it has already replaced the list with the empty result.
     */
    private void onVideoPicked(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            this.selectedMedia = PictureSelector.obtainSelectorList(result.getData());
            if (selectedMedia.size() == 0) return;
            ImageLoader.getInstance().loadImage(this, new File(UploadRequestBuilder.getUploadPath(selectedMedia.get(0))), 2, 8, this.iv_video, 2131231219);
        }
    }

    @Override
    public void afterInitData() {
        tv_cancel_upload.setOnClickListener((v) -> {
            this.onCancelUploadClick(v);
        });
        tv_submit_upload.setOnClickListener((v) -> {
            this.onSubmitClick(v);
        });
        edt_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the length against a limit of 150, for example "12/150"; the watcher only
                // reports the length and warns, it does not shorten the text.
                if (s != null) {
                    tv_count.setText(s.length() + "/150");
                } else {
                    tv_count.setText("0/150");
                }
                if (edt_title.getText().toString().length() >= 150) {
                    com.xuexiang.xutil.tip.ToastUtils.toast("输入内容不能超过150字哦~");
                }
            }
        });
        ll_mode.setOnClickListener((v) -> {
            this.onModeClick(v);
        });
    }

    /**
     * Loads the classes for the school id stored in SPUtils; on success handleClassesResponse
     * builds the popup.
     */
    public void loadClasses() {
        // This request is held in its own field, so dismissing the loading dialog or onDestroy
        // cancels it.
        classesSubscription = DirectorApi.getInstance().getClasses(
                SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
            this.handleClassesResponse(response);
        }, this::onRequestError);
        // Dismissing the loading dialog cancels the class request.
        this.showDialogWithDismiss(UiUtils.getString(2131887511), (dialog) -> {
            classesSubscription.unsubscribe();
        });
    }

    /**
     * Builds the popup only the first time it is called, so later calls, including one from
     * handleClassesResponse, leave the existing window unchanged.
     */
    public void showModePopup() {
        if (popupWindow == null) {
            popupContentView = LayoutInflater.from(this).inflate(R.layout.pop_choose_mode_new, null);
            popupWindow = new AnchoredPopupWindow(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(2131952084);
            popupWindow.setAnimStyle(-1);
            // A semi-transparent black mask is drawn behind the popup while it is shown.
            popupWindow.setMaskColor(Color.parseColor("#a0000000"));
            popupWindow.clearAnchors();
            initPopupViews();
            // The anchors are cleared before the bottom anchor is set on mAppBar, so only that one
            // anchor applies.
            popupWindow.setBottomAnchor(mAppBar);
        }
    }

    private TextView tvModeAll;
    private TextView tvModeGroup;
    private TextView tvModeTeacher;
    private TextView tvModeClass;
    private TextView tvModePrivate;
    /**
     * The option highlighted in the popup but not yet confirmed; onClassSelectConfirm copies it
     * into chooseMode.
     */
    private int modeIndex = -1;

    /**
     * Puts all five tabs in the unselected style before a handler highlights one, so exactly one
     * tab looks selected after each tap.
     */
    public void resetModeTabs() {
        tvModeAll.setBackgroundResource(2131232562);
        tvModeGroup.setBackgroundResource(2131232562);
        tvModeTeacher.setBackgroundResource(2131232562);
        tvModeClass.setBackgroundResource(2131232562);
        tvModePrivate.setBackgroundResource(2131232562);
        tvModeAll.setTextColor(Color.parseColor("#999999"));
        tvModeGroup.setTextColor(Color.parseColor("#999999"));
        tvModeTeacher.setTextColor(Color.parseColor("#999999"));
        tvModeClass.setTextColor(Color.parseColor("#999999"));
        tvModePrivate.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Class and group visibility show the class grid so that classes can be picked before
     * confirming.
     */
    private void onModeClassClick(RecyclerView recyclerView, TextView tv_class_all_name, View view) {
        // 该选项需要选择班级，显示班级列表
        resetModeTabs();
        tvModeClass.setBackgroundResource(2131232667);
        tvModeClass.setTextColor(Color.parseColor("#FF6F61"));
        recyclerView.setVisibility(View.VISIBLE);
        tv_class_all_name.setVisibility(View.VISIBLE);

        modeIndex = MODE_CLASS;
    }

    /**
     * Teacher visibility hides the class grid, and a class selection is not required to confirm
     * it.
     */
    private void onModeTeacherClick(RecyclerView recyclerView, TextView tv_class_all_name, View view) {
        resetModeTabs();
        tvModeTeacher.setBackgroundResource(2131232667);
        tvModeTeacher.setTextColor(Color.parseColor("#FF6F61"));
        recyclerView.setVisibility(View.GONE);
        tv_class_all_name.setVisibility(View.GONE);

        modeIndex = MODE_TEACHER;
    }

    private void onModeGroupClick(RecyclerView recyclerView, TextView tv_class_all_name, View view) {
        // 该选项需要选择班级，显示班级列表
        resetModeTabs();
        tvModeGroup.setBackgroundResource(2131232667);
        tvModeGroup.setTextColor(Color.parseColor("#FF6F61"));
        recyclerView.setVisibility(View.VISIBLE);
        tv_class_all_name.setVisibility(View.VISIBLE);

        modeIndex = MODE_GROUP;
    }

    private void onModeAllClick(RecyclerView recyclerView, TextView tv_class_all_name, View view) {
        resetModeTabs();
        tvModeAll.setBackgroundResource(2131232667);
        tvModeAll.setTextColor(Color.parseColor("#FF6F61"));
        recyclerView.setVisibility(View.GONE);
        tv_class_all_name.setVisibility(View.GONE);

        modeIndex = MODE_ALL;
    }

    private AnchoredPopupWindow popupWindow;

    /**
     * Reads the adapter's current selection even for options that hide the grid; only group and
     * class visibility refuse an empty selection and keep the popup open.
     */
    private void onClassSelectConfirm(View view) {
        this.selectedClasses = this.classSelectAdapter.getSelectedData();
        if (selectedClasses == null || selectedClasses.size() == 0) {
            if (modeIndex == MODE_CLASS || modeIndex == MODE_GROUP) {
                com.xuexiang.xutil.tip.ToastUtils.toast("请至少选择一个班级");
                return;
            }
        }
        popupWindow.dismiss();
        tv_mode_name.setText(RoleUtils.getVisibilityLabel(modeIndex));
        this.chooseMode = modeIndex;

    }

    /**
     * 关闭可见范围选择弹窗
     */
    private void dismissPopup(View view) {
        this.popupWindow.dismiss();
    }

    /**
     * Set only when the popup is confirmed; getSelectedClassIds reads it for the submit check, the
     * local records and the upload extras.
     */
    private List<GetTeachClassesResponse.TeachClassesData> selectedClasses;

    /**
     * On 200 the list is kept and shown; codes 10010 and 10011 lead to signing in again; any other
     * code shows the server message, or a fallback string when it is null, with the code added in
     * front.
     */
    private void handleClassesResponse(GetTeachClassesResponse response) {
        int code = response.code;
        dismissProgress();
        if (code == 200) {
            this.classes = response.data;
            // A synthetic "all classes" entry with an empty key is put first in the list, and its
            // empty key drops out of getSelectedClassIds.
            GetTeachClassesResponse.TeachClassesData item = new GetTeachClassesResponse.TeachClassesData();
            item.Name = "全部班级";
            item.Key = "";
            // When the response has no data no popup is built, so the visibility row stays
            // inactive.
            if (this.classes != null) {
                this.classes.add(0, item);
                showModePopup();
            }
        } else if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(2131887175), "确定", true,
                    this::onReloginConfirm);
        } else {
            String apiErrorMsg = response.msg;
            if (apiErrorMsg == null) apiErrorMsg = UiUtils.getString(2131887667);
            showProgress(FaceErrorMessages.prefixErrorMessage(response.code, apiErrorMsg));
        }
    }

    /**
     * Same sign-out path as the other two expired-login handlers: clear user data, open teacher
     * login, finish.
     */
    private void onReloginConfirm(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Passed nowhere else in this class; onAddVideoClick calls it to open the video selector.
     */
    private SchoolActivityEditGridImageAdapter.AddClickListener imageAdapterListener = () -> this.openVideoSelector();

    @Override
    public void onDestroy() {
        // Both requests are cancelled if still running, so no response handler touches the views
        // after the activity is destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (classesSubscription != null && !classesSubscription.isUnsubscribed()) {
            classesSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bugly 页面场景标签
        CrashReport.setUserSceneTag(this, 160644);
    }

    /**
     * Sign-out action used when creating the upload returns an expired-login code.
     */
    private void onLogoutConfirm(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Runs on the main thread after the crop has finished, so selectedMedia.get(0) already points
     * at the cropped file.
     */
    private void handleCreateUploadResponse(CreateUploadFileResponse response) {
        int code = response.code;
        dismissProgress();
        if (code == 200) {
            // Local records are stored before the service starts, and the success dialog only
            // closes the screen, while the upload itself runs in UploadToAliService.
            saveUploadRecords();
            showSimpleDialog("开始上传，请稍后查看上传结果", "确定", false,
                    this::onUploadStartedConfirm);
            // The service gets the upload credentials and target from the server response, plus
            // the title, class ids, visibility level and a file type of "0", which matches the
            // type written by saveUploadRecords.
            Bundle bundle = new Bundle();
            bundle.putString("uploadAuth", response.data.UploadAuth);
            bundle.putString("uploadAddress", response.data.UploadAddress);
            bundle.putString("filePath", selectedMedia.get(0).getPath());
            bundle.putString("AId", response.data.AId);
            bundle.putString("Title", edt_title.getText().toString());
            bundle.putString("ClassId", getSelectedClassIds());
            bundle.putString("Remark", "");
            bundle.putString("fileType", "0");
            bundle.putString("CREATE_TAG", "END");
            bundle.putInt("Level", chooseMode);
            Intent intent = new Intent(this, UploadToAliService.class);
            intent.putExtras(bundle);
            this.startService(intent);
        } else if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(2131887175), "确定", true,
                    this::onLogoutConfirm);
        } else {
            String apiErrorMsg = response.msg;
            if (apiErrorMsg == null) apiErrorMsg = UiUtils.getString(2131887667);
            showProgress(FaceErrorMessages.prefixErrorMessage(response.code, apiErrorMsg));
        }
    }

    /**
     * A 200 code is not enough on its own: the boolean data must also be true before the album is
     * changed and the event is posted.
     */
    private void handleUpdateResponse(CustomResponse response) {
        int code = response.code;
        dismissProgress();
        if (code == 200) {
            if (response.data) {
                showSimpleDialog("修改成功", "确定", true,
                        this::onEditConfirm);
            } else {
                showProgress("修改失败");
            }
        } else if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(2131887175), "确定", true,
                    this::onLoginExpiredConfirm);
        } else {
            String apiErrorMsg = response.msg;
            if (apiErrorMsg == null) apiErrorMsg = UiUtils.getString(2131887667);
            showProgress(FaceErrorMessages.prefixErrorMessage(response.code, apiErrorMsg));
        }
    }

    /**
     * Closes the screen once the upload has been handed to the service.
     */
    private void onUploadStartedConfirm(View view) {
        dismissDialog();
        finish();
    }

    public void uploadVideo() {
        // The file name sent to the server comes from the path of the first item, which cropVideo
        // has already replaced with the cropped output.
        subscription = DirectorApi.getInstance().createUploadVideo(
                this.edt_title.getText().toString(),
                FileUtils2.getFileName(this.selectedMedia.get(0).getPath()), "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    this.handleCreateUploadResponse(response);
                }, this::onRequestError);
        // Dismissing the loading dialog cancels this create request through the shared
        // subscription field.
        this.showDialogWithDismiss(UiUtils.getString(2131887511), (dialog) -> {
            this.unsubscribeUpload(dialog);
        });
    }

    /**
     * The app config is set up before the selector opens; the current selection is passed in so
     * that picked items come back through activityResultLauncher.
     */
    public void openVideoSelector() {
        AppUtils2.initAppConfig();
        //相册
        PictureSelectorHelper.getInstance().launchWithCropAndSelection(SelectMimeType.ofVideo(), 2, true,
                false, false, 1, 1,
                this.selectedMedia, 1001, 3,
                this.activityResultLauncher, null);
    }

    /**
     * Sends the album id, title and visibility; the class id is taken from the stored "classId"
     * preference, not from the classes chosen in the popup.
     */
    public void updateVideoInfo() {
        UpdateAlyVideoRequest request = new UpdateAlyVideoRequest();
        request.setId(albumId);
        request.setClassId(SPUtils.getInstance().getString("classId"));
        request.setLevel(chooseMode);
        request.setTitle(edt_title.getText().toString());
        request.setRemark("");
        subscription = DirectorApi.getInstance().updateAlyVideo(request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    this.handleUpdateResponse(response);
                }, this::onRequestError);
        this.showDialogWithDismiss(UiUtils.getString(2131887511), (dialog) -> {
            this.unsubscribeEdit(dialog);
        });
    }

    /**
     * Cancels the request held in the shared subscription field; the dialog argument is not used.
     */
    private void unsubscribeUpload(LoadingDialog dialog) {
        this.subscription.unsubscribe();
    }

    /**
     * Error handler for every request in this screen: it reports the exception to Bugly, hides the
     * progress view and shows a generic message.
     */
    public void onRequestError(Throwable ex) {
        CrashReport.postCatchedException(ex);
        dismissProgress();
        showProgress(UiUtils.getString(2131887667));
    }

    /**
     * Same as unsubscribeUpload; both exist only to match the dismiss callback signature.
     */
    private void unsubscribeEdit(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void startCropVideo() {
        // 输出文件以当前时间毫秒数命名
        String output = FileUtils2.getAppDir() + TimeUtils.getNowMills() + "_cut_video.mp4";
        // The source path is checked on the main thread before any worker starts, so an empty path
        // shows a message and nothing is cropped; the output is named from the current time, for
        // example "12345_cut_video.mp4" in the app directory.
        if (StringUtils.isEmpty(UploadRequestBuilder.getUploadPath(selectedMedia.get(0)))) {
            showProgress("视频路径错误，请重新选择");
            return;
        }
        // The crop runs off the main thread, and each callback in cropVideo goes back to the UI
        // thread before touching views.
        Thread thread = new Thread(() -> {
            cropVideo(output);
        });
        thread.start();
        // Dismissing the dialog interrupts the worker thread and cancels the crop.
        showDialogWithDismiss("视频处理中，请稍等", (dialog) -> {
            thread.interrupt();
            VideoCropper.cancelCrop();
        });
    }

    /**
     * 将所选视频处理到 output 路径，成功后开始上传。
     */
    private void cropVideo(String output) {
        // Crops only the first selected item, reading the same path that startCropVideo has just
        // checked.
        String src = UploadRequestBuilder.getUploadPath(selectedMedia.get(0));
        VideoCropper.crop(src, output, new CropCallback() {
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onComplete(long outputFileDuration) {
                VideoCropper.cancelCrop();
                // Path, real path and compress path are all set to the output, so every later
                // reader of this item, including uploadVideo, sees the cropped file.
                selectedMedia.get(0).setPath(output);
                selectedMedia.get(0).setRealPath(output);
                selectedMedia.get(0).setCompressPath(output);
                // uploadVideo shows a dialog and builds a request, so it is posted to the UI
                // thread rather than run on the crop thread.
                runOnUiThread(() -> uploadVideo());
            }

            @Override
            public void onError(int errorCode) {
                VideoCropper.cancelCrop();
                runOnUiThread(() -> {
                    dismissProgress();
                    // -11 gets a closable dialog; any other code is shown with its number after
                    // the message, for example "视频编辑失败：-3".
                    if (errorCode == -11) {
                        showSimpleDialog("视频压缩工具初始化失败",
                                "关闭", true,
                                v -> dismissDialog());
                    } else {
                        showProgress("视频编辑失败：" + errorCode);
                    }
                    // After a failure, each file in the app's ShortVideo folder is sent through
                    // OssUploadUtil as a log file; nothing is sent when the folder is missing.
                    File dir = new File(FileUtils2.getAppDir() + "/ShortVideo/");
                    if (dir.exists() && dir.isDirectory()) {
                        for (File file : Objects.requireNonNull(dir.listFiles())) {
                            new OssUploadUtil().uploadLogFile(file.getAbsolutePath());
                        }
                    }
                });
            }

            @Override
            public void onCancelComplete() {
                VideoCropper.cancelCrop();
                runOnUiThread(() -> {
                    dismissProgress();
                    showProgress("视频编辑取消");
                });
            }
        });
    }
}
