/*
 * Reopens a saved video upload draft from the local database so the user can retry, replace or
 * resubmit it with a title and a visibility scope. initData loads the first saved activity record
 * and its file records, rebuilds selectedMediaList from them, restores the visibility level and
 * starts the class list request, whose response builds the class selection popup. Retrying
 * re-uploads the first file in place and writes status, progress, url and file id back to its
 * record, while replacing swaps its local path through the media picker. On submit, a first record
 * with status 0 is registered directly through uploadVideoFile; otherwise the video is cropped on
 * a worker thread, upload auth is requested, and the upload is handed to UploadToAliService. Only
 * the first element of fileUploadModels and selectedMediaList is ever uploaded.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.syderio.director.download.UploadRequestBuilder;
import com.syderio.director.download.UploadToAliService;
import com.syderio.director.download.greendao.DBManager;
import com.syderio.director.download.greendao.FileUploadModel;
import com.syderio.director.download.greendao.SchoolActivityModel;
import com.syderio.director.model.bean.CustomKeyValue;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MessageEventUploadProgress;
import com.syderio.director.model.response.CreateUploadFileResponse;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetTeachClassesResponse;
import com.syderio.director.ui.adapter.ClassSelectPopRecycleViewAdapter;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.RoleUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.VodUploadUtil;
import com.syderio.director.util.VideoCropper;
import com.syderio.director.widget.FullyGridLayoutManager;
import com.syderio.director.widget.GridSpacingItemNotBothDecoration;
import com.syderio.director.widget.MyRoundImageView;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.qcloud.tuicore.R;
import com.xuexiang.xui.widget.progress.CircleProgressView;
import com.xuexiang.xutil.tip.ToastUtils;

import rx.Subscription;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchoolVideoAlbumAddFailItemMainActivity extends BaseActivity {

    @BindView(R.id.progressView_circle)
    CircleProgressView progressView_circle;

    @BindView(R.id.fiv)
    MyRoundImageView fiv;

    @BindView(R.id.edt_title_name)
    EditText edt_title_name;

    @BindView(R.id.tv_count)
    TextView tv_count;

    /**
     * Holds the upload auth request so both its loading dialog and onDestroy can cancel it; each
     * requestUploadAuth call replaces it.
     */
    Subscription uploadSubscription;
    private Subscription classesSubscription;

    @BindView(R.id.ll)
    LinearLayout ll;

    @BindView(R.id.rl_fail)
    RelativeLayout rl_fail;

    @BindView(R.id.ll_success)
    LinearLayout ll_success;

    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;

    @BindView(R.id.tv_cancel_upload)
    TextView tv_cancel_upload;

    @BindView(R.id.tv_submit_upload)
    TextView tv_submit_upload;

    @BindView(R.id.tv_retry)
    TextView tv_retry;

    @BindView(R.id.tv_replace)
    TextView tv_replace;

    @BindView(R.id.rl_edit)
    LinearLayout rl_edit;

    @BindView(R.id.ll_mode)
    LinearLayout ll_mode;

    @BindView(R.id.tv_mode_name)
    TextView tv_mode_name;

    /**
     * 可选视频
     */
    private ArrayList<LocalMedia> selectedMediaList;

    /**
     * First record returned by querySchoolActivityList. It supplies the title, album id, stored
     * class ids and level, and stays null when no record exists.
     */
    private SchoolActivityModel schoolActivityModel;

    /**
     * File records for the draft's album, loaded in initData. The retry, replace, submit and title
     * paths all work on element 0, whose status is 0 after a finished upload, 1 while progress
     * arrives, 2 after an error or an interrupted upload and 3 after a replacement.
     */
    private List<FileUploadModel> fileUploadModels;

    private final ArrayList<CustomKeyValue> customKeyValues = new ArrayList<>();

    // 班级选择 PopupWindow
    private AnchoredPopupWindow classSelectPopup;
    private View classSelectPopupView;
    private TextView tvModeAll, tvModeClass, tvModeTeacher, tvModeSpecific, tvModeCustom;
    private ClassSelectPopRecycleViewAdapter classSelectAdapter;
    private List<GetTeachClassesResponse.TeachClassesData> teachClassList;
    private List<GetTeachClassesResponse.TeachClassesData> selectedTeachClassList;

    /**
     * Committed visibility level sent with the upload. -1 means nothing chosen, which
     * onSubmitClicked rejects; it changes only in initData and when the popup's confirm is
     * accepted.
     */
    private int uploadLevel = -1;

    /**
     * Tab currently highlighted in the popup. Tab clicks change it at once, so after a cancelled
     * popup it can differ from uploadLevel until the next accepted confirm.
     */
    private int modeIndex = -1;

    private com.xiasuhuei321.loadingdialog.view.LoadingDialog loadingDialog;

    /**
     * Re-uploads the first record's local path with VodUploadUtil. Every callback except onSuccess
     * moves to the main thread before touching views or the record; onSuccess writes the url on
     * whatever thread it is called from.
     */
    private final View.OnClickListener retryClickListener = v -> {
        VodUploadUtil.uploadVideo(fileUploadModels.get(0).getLocalPath(), new VodUploadUtil.VodUploadListener() {
            @Override
            public void onError(int code) {
                BaseApp.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Status 2 marks the failure, and the edit controls come back so the user
                        // can retry or replace again.
                        fileUploadModels.get(0).setStatus(2);
                        DBManager.getInstance().updateFileUpload(fileUploadModels.get(0));
                        rl_edit.setVisibility(View.VISIBLE);
                        progressView_circle.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onSuccess(String url) {
                fileUploadModels.get(0).setUrl(url);
                DBManager.getInstance().updateFileUpload(fileUploadModels.get(0));
            }

            @Override
            public void onProgress(long uploadedSize, long totalSize) {
                BaseApp.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Integer percent first, then formatted and parsed back: 512 of 2048 bytes
                        // gives 51200 / 2048 = 25, formatted as 25.00 and parsed to 25.0. The long
                        // division drops the fraction, so 1023 of 2048 gives 49, not 49.95.
                        float progress = Float.parseFloat(decimalFormat.format((float) (uploadedSize * 100L / totalSize)));
                        fileUploadModels.get(0).setStatus(1);
                        fileUploadModels.get(0).setProgress(progress);
                        DBManager.getInstance().updateFileUpload(fileUploadModels.get(0));
                        // The first progress tick swaps the edit controls for the progress ring;
                        // later ticks only update its value.
                        if (progressView_circle.getVisibility() == View.GONE) {
                            progressView_circle.setVisibility(View.VISIBLE);
                            rl_edit.setVisibility(View.GONE);
                        }
                        progressView_circle.setProgress(progress);
                    }
                });
            }

            @Override
            public void onFinish(String fileId) {
                BaseApp.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Status 0 plus the file id is what onUploadConfirmed checks to register
                        // this file without uploading it again.
                        fileUploadModels.get(0).setStatus(0);
                        fileUploadModels.get(0).setFileId(fileId);
                        DBManager.getInstance().updateFileUpload(fileUploadModels.get(0));
                        rl_fail.setVisibility(View.GONE);
                        ll_success.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    };

    /**
     * Locale.ROOT keeps a dot as the decimal separator, so Float.parseFloat can read the formatted
     * text back even in locales that write a comma.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));

    /**
     * Created in initView because registerForActivityResult has to be called before the activity
     * is started; the picker's result goes to handlePickResult.
     */
    private ActivityResultLauncher<Intent> pickMediaLauncher;

    /**
     * Opens the video picker through the shared helper and routes its result through
     * pickMediaLauncher, so the chosen file reaches handlePickResult.
     */
    private final View.OnClickListener replaceClickListener = v -> {
        PictureSelectorHelper.getInstance()
                .launchWithCropAndSelection(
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
                        pickMediaLauncher,
                        null
                );
    };

    /**
     * Builds the popup once. The null check turns later calls into no-ops, so the adapter keeps
     * the class list from the first successful response.
     */
    private void initClassPopup() {
        if (classSelectPopup != null) return;
        // 加载自定义 PopupWindow 布局：班级选择面板
        classSelectPopupView = LayoutInflater.from(this).inflate(R.layout.popup_class_select, null);
        classSelectPopup = new AnchoredPopupWindow(classSelectPopupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        classSelectPopup.setFocusable(true);
        // A non-null background lets the focusable PopupWindow close on outside touches and the
        // back key.
        classSelectPopup.setBackgroundDrawable(new BitmapDrawable());
        classSelectPopup.setAnimationStyle(R.style.popwin_anim_style);
        classSelectPopup.setAnimStyle(-1);
        classSelectPopup.setMaskColor(Color.parseColor("#a0000000"));
        classSelectPopup.clearAnchors();
        // The inner views are wired before the anchor is set, and the grid adapter relies on
        // teachClassList already holding the response data.
        initClassPopupViews();
        classSelectPopup.setBottomAnchor(mAppBar);
    }

    /**
     * Wires the popup: a three-column class grid, cancel and confirm buttons, and five visibility
     * tabs whose index goes into modeIndex. Tabs 1 and 3 show the class grid and hint; the others
     * hide them.
     */
    private void initClassPopupViews() {
        RecyclerView rvClasses = classSelectPopupView.findViewById(R.id.rv_classes);
        rvClasses.setLayoutManager(new FullyGridLayoutManager(this, 3));
        rvClasses.addItemDecoration(new GridSpacingItemNotBothDecoration(3, UiUtils.dp2px(10), true, false));
        classSelectAdapter = new ClassSelectPopRecycleViewAdapter(teachClassList);
        rvClasses.setAdapter(classSelectAdapter);

        // 取消按钮
        classSelectPopupView.findViewById(R.id.tv_cancel).setOnClickListener(v -> classSelectPopup.dismiss());
        classSelectPopupView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            List<GetTeachClassesResponse.TeachClassesData> selected = classSelectAdapter.getSelectedData();
            // The selection is stored before validation, so even a rejected confirm leaves it in
            // selectedTeachClassList for buildSelectedClassIds.
            selectedTeachClassList = selected;

            // Only modes 1 and 3 need classes. Mode 3 with nothing ticked toasts and keeps the
            // popup open, while mode 0 with nothing ticked is accepted.
            if (selectedTeachClassList == null || selectedTeachClassList.size() == 0) {
                if (modeIndex == 3 || modeIndex == 1) {
                    ToastUtils.toast("请至少选择一个班级");
                    return;
                }
            }

            classSelectPopup.dismiss();

            tv_mode_name.setText(RoleUtils.getVisibilityLabel(modeIndex));

            // Only here does the tab choice become the level used by submit and upload.
            uploadLevel = modeIndex;
        });

        tvModeAll = classSelectPopupView.findViewById(R.id.tv_mode_all);
        tvModeClass = classSelectPopupView.findViewById(R.id.tv_mode_class);
        tvModeTeacher = classSelectPopupView.findViewById(R.id.tv_mode_teacher);
        tvModeSpecific = classSelectPopupView.findViewById(R.id.tv_mode_specific);
        tvModeCustom = classSelectPopupView.findViewById(R.id.tv_mode_custom);
        TextView tvSubtitle = classSelectPopupView.findViewById(R.id.tv_subtitle);
        tvSubtitle.setText("谁可以看");

        TextView tvHint = classSelectPopupView.findViewById(R.id.tv_hint);

        // Restores the highlighted tab from the level loaded in initData, which sets modeIndex
        // before the class request returns.
        if (modeIndex != -1) {
            resetModeTabStyles();
            switch (modeIndex) {
                case 0:
                    tvModeAll.setBackgroundResource(R.drawable.bg_btn_login_disable);
                    tvModeAll.setTextColor(Color.parseColor("#FF6F61"));
                    rvClasses.setVisibility(View.GONE);
                    tvHint.setVisibility(View.GONE);
                    break;
                case 1:
                    tvModeClass.setBackgroundResource(R.drawable.bg_btn_login_disable);
                    tvModeClass.setTextColor(Color.parseColor("#FF6F61"));
                    rvClasses.setVisibility(View.VISIBLE);
                    tvHint.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvModeTeacher.setBackgroundResource(R.drawable.bg_btn_login_disable);
                    tvModeTeacher.setTextColor(Color.parseColor("#FF6F61"));
                    rvClasses.setVisibility(View.GONE);
                    tvHint.setVisibility(View.GONE);
                    break;
                case 3:
                    tvModeSpecific.setBackgroundResource(R.drawable.bg_btn_login_disable);
                    tvModeSpecific.setTextColor(Color.parseColor("#FF6F61"));
                    rvClasses.setVisibility(View.VISIBLE);
                    tvHint.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    tvModeCustom.setBackgroundResource(R.drawable.bg_btn_login_disable);
                    tvModeCustom.setTextColor(Color.parseColor("#FF6F61"));
                    rvClasses.setVisibility(View.GONE);
                    tvHint.setVisibility(View.GONE);
                    break;
            }
        }

        tvModeAll.setOnClickListener(v -> {
            resetModeTabStyles();
            tvModeAll.setBackgroundResource(R.drawable.bg_btn_login_disable);
            tvModeAll.setTextColor(Color.parseColor("#FF6F61"));
            rvClasses.setVisibility(View.GONE);
            tvHint.setVisibility(View.GONE);
            modeIndex = 0;
        });

        tvModeClass.setOnClickListener(v -> {
            resetModeTabStyles();
            tvModeClass.setBackgroundResource(R.drawable.bg_btn_login_disable);
            tvModeClass.setTextColor(Color.parseColor("#FF6F61"));
            rvClasses.setVisibility(View.VISIBLE);
            tvHint.setVisibility(View.VISIBLE);
            modeIndex = 1;
        });

        tvModeTeacher.setOnClickListener(v -> {
            resetModeTabStyles();
            tvModeTeacher.setBackgroundResource(R.drawable.bg_btn_login_disable);
            tvModeTeacher.setTextColor(Color.parseColor("#FF6F61"));
            rvClasses.setVisibility(View.GONE);
            tvHint.setVisibility(View.GONE);
            modeIndex = 2;
        });

        tvModeSpecific.setOnClickListener(v -> {
            resetModeTabStyles();
            tvModeSpecific.setBackgroundResource(R.drawable.bg_btn_login_disable);
            tvModeSpecific.setTextColor(Color.parseColor("#FF6F61"));
            rvClasses.setVisibility(View.VISIBLE);
            tvHint.setVisibility(View.VISIBLE);
            modeIndex = 3;
        });

        tvModeCustom.setOnClickListener(v -> {
            resetModeTabStyles();
            tvModeCustom.setBackgroundResource(R.drawable.bg_btn_login_disable);
            tvModeCustom.setTextColor(Color.parseColor("#FF6F61"));
            rvClasses.setVisibility(View.GONE);
            tvHint.setVisibility(View.GONE);
            modeIndex = 4;
        });

    }

    /**
     * Puts all five tabs back in the unselected style. Every tab listener calls it first, so only
     * the tapped tab ends up highlighted.
     */
    public void resetModeTabStyles() {
        tvModeAll.setBackgroundResource(R.drawable.bg_tab_normal);
        tvModeClass.setBackgroundResource(R.drawable.bg_tab_normal);
        tvModeTeacher.setBackgroundResource(R.drawable.bg_tab_normal);
        tvModeSpecific.setBackgroundResource(R.drawable.bg_tab_normal);
        tvModeCustom.setBackgroundResource(R.drawable.bg_tab_normal);
        tvModeAll.setTextColor(Color.parseColor("#999999"));
        tvModeClass.setTextColor(Color.parseColor("#999999"));
        tvModeTeacher.setTextColor(Color.parseColor("#999999"));
        tvModeSpecific.setTextColor(Color.parseColor("#999999"));
        tvModeCustom.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Requests the class list for the schoolId saved in SPUtils. Results go to
     * handleTeachClassesResponse and failures to handleRequestError, both on the main thread.
     */
    public void fetchTeachClasses() {
        classesSubscription = DirectorApi.getInstance()
                .getClasses(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleTeachClassesResponse, this::handleRequestError);

        // Dismissing the loading dialog or onDestroy cancels the class request, so no response
        // handler runs after it.
        showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> classesSubscription.unsubscribe());
    }

    /**
     * On code 200 it prepends an all-classes entry, pre-ticks the classes stored on the draft and
     * builds the popup. Codes 10010 and 10011 lead to login, and any other code shows the server
     * message or the no-network text.
     */
    private void handleTeachClassesResponse(GetTeachClassesResponse response) {
        int code = response.code;

        dismissProgress();

        if (code == 200) {
            teachClassList = response.data;

            GetTeachClassesResponse.TeachClassesData firstItem = new GetTeachClassesResponse.TeachClassesData();
            firstItem.Name = "全部班级";
            firstItem.Key = "";
            // The entry goes in at index 0, so the grid starts with it. A null data list skips the
            // popup, and the mode row then stays inert.
            if (teachClassList != null) teachClassList.add(0, firstItem);

            if (teachClassList != null) {
                if (!StringUtils.isEmpty(schoolActivityModel.getClassId())) {
                    // Stored class ids 12,34 tick the items keyed 12 and 34 and leave one keyed
                    // 123 unticked.
                    for (GetTeachClassesResponse.TeachClassesData classesData : teachClassList) {
                        // Matching compares whole ids from the comma-separated stored id string.
                        if (Arrays.asList(schoolActivityModel.getClassId().split(",")).contains(classesData.Key)) {
                            classesData.selected = true;
                        }
                    }
                }

                initClassPopup();
            }
        } else if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.http_auth_error), "确定", true, view -> redirectToLoginOnClassFetchError(view));
        } else {
            showProgress(FaceErrorMessages.prefixErrorMessage(response.code, null == response.msg ? UiUtils.getString(R.string.no_network) : response.msg));
        }
    }

    /**
     * Auth failure path: dismisses progress, clears stored user data, opens the teacher login and
     * closes this screen.
     */
    private void redirectToLoginOnClassFetchError(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Confirm action of the dialog shown when submit finds no class for levels 1 or 3. It reopens
     * the popup so a class can be ticked, but only if the class response already built it.
     */
    private void showClassPopupOnConfirm(View view) {
        dismissDialog();
        if (classSelectPopup != null && !classSelectPopup.isShowing()) {
            classSelectPopup.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Joins the keys of the selected classes with commas, so keys 7 and 9 give 7,9. No selection
     * gives an empty string, which onSubmitClicked treats as missing for levels 1 and 3.
     */
    private String buildSelectedClassIds() {
        StringBuilder classIds = new StringBuilder();
        if (selectedTeachClassList != null && selectedTeachClassList.size() > 0) {
            for (GetTeachClassesResponse.TeachClassesData data : selectedTeachClassList) {
                // A comma is added only once the builder already has text, so the result never
                // starts with a comma.
                if (!StringUtils.isEmpty(classIds.toString())) {
                    classIds.append(",");
                }
                classIds.append(data.Key);
            }
        }
        return classIds.toString();
    }

    // 请求视频上传授权，拿到凭证和uploadAuth
    public void requestUploadAuth() {
        // Sends the title and the first media file's name. After cropVideo has run, that media
        // points at the cropped file, so its name is the one sent.
        uploadSubscription = DirectorApi.getInstance()
                .createUploadVideo(edt_title_name.getText().toString(), FileUtils2.getFileName(selectedMediaList.get(0).getPath()), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleCreateUploadResponse, this::handleRequestError);
        // Dismissing the loading dialog cancels this request through cancelBusyDialog.
        showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> cancelBusyDialog(dialog));
    }

    /**
     * On 200 it shows a dialog and, without waiting for it, starts UploadToAliService with the
     * credentials, path, title, level and class ids. Codes 10010, 10011 and 10020 lead to login,
     * and other codes show the server message or the no-network text.
     */
    private void handleCreateUploadResponse(CreateUploadFileResponse createScheduleResponse) {
        int code = createScheduleResponse.code;

        dismissProgress();

        if (code == 200) {
            // The dialog's button only closes this screen; the upload goes on in the service
            // started below.
            showSimpleDialog("开始上传，请稍后查看上传结果", "确定", false, v -> onUploadStartedConfirmed(v));

            Bundle bundle = new Bundle();
            bundle.putString("uploadAuth", createScheduleResponse.data.UploadAuth); // 上传凭证
            bundle.putString("uploadAddress", createScheduleResponse.data.UploadAddress); // 上传地址
            bundle.putString("filePath", selectedMediaList.get(0).getPath()); // 上传文件路径
            bundle.putString("AId", createScheduleResponse.data.AId);
            bundle.putString("Title", edt_title_name.getText().toString());
            bundle.putString("Remark", "");
            bundle.putString("fileType", "0");
            bundle.putString("CREATE_TAG", "END");
            // uploadLevel and the joined class ids carry the visibility choice to the service.
            bundle.putInt("Level", uploadLevel);
            bundle.putString("ClassId", buildSelectedClassIds());

            Intent intent = new Intent(this, UploadToAliService.class);
            intent.putExtras(bundle);
            startService(intent);
        } else if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.http_auth_error), "确定", true, view -> redirectToLoginOnCreateError(view));
        } else if (code == 10020) {
            showSimpleDialog(UiUtils.getString(R.string.toke_invalid_header), "确定", true, view -> redirectToLoginOnTokenError(view));
        } else {
            showProgress(FaceErrorMessages.prefixErrorMessage(createScheduleResponse.code, null == createScheduleResponse.msg ? UiUtils.getString(R.string.no_network) : createScheduleResponse.msg));
        }
    }


    private void onUploadStartedConfirmed(View view) {
        dismissDialog();
        finish();
    }

    /**
     * Same steps as the other login redirects, reached from the auth error dialog of the upload
     * auth request.
     */
    private void redirectToLoginOnCreateError(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Same steps as the other login redirects, reached from the 10020 dialog of the upload auth
     * request.
     */
    private void redirectToLoginOnTokenError(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Dismiss handler of the upload auth loading dialog. It cancels the request so
     * handleCreateUploadResponse does not run after the dialog is gone.
     */
    private void cancelBusyDialog(LoadingDialog dialog) {
        uploadSubscription.unsubscribe();
    }

    /**
     * Same login redirect, used by the 10020 branch of handleUploadResponse.
     */
    private void redirectToLoginOnUploadFailure(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Called from onUploadConfirmed when the first record has status 0, with that record's file id
     * and url, the current title and the committed level.
     */
    public synchronized void uploadVideoFile(String fileId, String aliUrl, String title, String remark, int uploadLevel) {

        // This registers an already uploaded file. The class ids come from the popup selection.
        Subscription subscription = DirectorApi.getInstance()
                .createAlyVideo(fileId, aliUrl, title, remark, buildSelectedClassIds(), "",  uploadLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleUploadResponse, this::handleRequestError);

        showDialogWithDismiss("上传中，请稍等", dialog -> subscription.unsubscribe());
    }

    /**
     * A 200 with data true deletes all saved drafts, posts EventBus events and closes the screen.
     * Every failure branch posts event 20053 instead of 20052.
     */
    private void handleUploadResponse(CustomResponse customResponse) {
        int code = customResponse.code;

        dismissProgress();

        if (code == 200) {
            if (customResponse.data) {
                DBManager.getInstance().deleteAllSchoolActivity();
                // The flag is cleared as event 30021 is posted, so a later success posts it again
                // only if the flag has been set anew.
                if (BaseApp.isRestarting) {
                    BaseApp.isRestarting = false;
                    EventBus.getDefault().post(new MessageEvent(30021));
                }
                EventBus.getDefault().post(new MessageEventUploadProgress(20052, null));

                showSuccessToast("上传成功");
                // The finish waits 2000 ms so the success toast stays visible first.
                BaseApp.getMainHandler().postDelayed(this::finish, 2000);
            } else {
                showProgress("上传失败，请重试");
                EventBus.getDefault().post(new MessageEventUploadProgress(20053, null));
            }
        } else if (code == 10011 || code == 10010) {
            EventBus.getDefault().post(new MessageEventUploadProgress(20053, null));
            showSimpleDialog(UiUtils.getString(R.string.http_auth_error), "确定", true, v -> redirectToLoginOnUploadError(v));
        } else if (code == 10020) {
            EventBus.getDefault().post(new MessageEventUploadProgress(20053, null));
            showSimpleDialog(UiUtils.getString(R.string.toke_invalid_header), "确定", true, v -> redirectToLoginOnUploadFailure(v));
        } else {
            EventBus.getDefault().post(new MessageEventUploadProgress(20053, null));
            showProgress(FaceErrorMessages.prefixErrorMessage(customResponse.code, null == customResponse.msg ? UiUtils.getString(R.string.no_network) : customResponse.msg));
        }
    }

    /**
     * Same login redirect, used by the 10010 and 10011 branch of handleUploadResponse.
     */
    private void redirectToLoginOnUploadError(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_video_album_main_add_fail;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; every request here is made directly through DirectorApi.
        return null;
    }

    @Override
    public void initView() {
        StatusBarUtils.setColor(this, UiUtils.getColor(R.color.white), 0);
        pickMediaLauncher = registerPickMediaLauncher();
        loadingDialog = new com.xiasuhuei321.loadingdialog.view.LoadingDialog(this);
    }

    private ActivityResultLauncher<Intent> registerPickMediaLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handlePickResult(result));
    }

    /**
     * Only RESULT_OK with at least one item changes anything. The thumbnail shows the new file,
     * the first record gets its path and status 3, and the edit controls are hidden; uploading
     * waits for submit.
     */
    private void handlePickResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            selectedMediaList = PictureSelector.obtainSelectorList(result.getData());
            if (selectedMediaList.size() > 0) {
                ImageLoader.getInstance().loadImage(this, selectedMediaList.get(0).getPath(), 0, 0, fiv, R.drawable.bg_color);
                fileUploadModels.get(0).setLocalPath(UploadRequestBuilder.getUploadPath(selectedMediaList.get(0)));
                fileUploadModels.get(0).setStatus(3);
                DBManager.getInstance().updateFileUpload(fileUploadModels.get(0));
                rl_edit.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData() {
        // Without a saved draft nothing is loaded and the class request is never made.
        if (DBManager.getInstance().querySchoolActivityList() != null && DBManager.getInstance().querySchoolActivityList().size() > 0) {
            schoolActivityModel = DBManager.getInstance().querySchoolActivityList().get(0);
            edt_title_name.setText(schoolActivityModel.getTitle());
            fileUploadModels = DBManager.getInstance().queryFileUploadByAlbumId(schoolActivityModel.getAlbumId());

            // Must run before the thumbnail load below, since it creates selectedMediaList from
            // the records.
            buildFileUploadMedia();
            ImageLoader.getInstance().loadImage(this, UploadRequestBuilder.getUploadPath(selectedMediaList.get(0)), 0, 0, fiv, R.drawable.bg_color);

            // After 500 ms the bottom area has been measured; its height is then set to its width,
            // so a width of 1080 px gives a 1080 px square.
            BaseApp.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_bottom.getLayoutParams();
                    layoutParams.height = rl_bottom.getMeasuredWidth();
                    rl_bottom.setLayoutParams(layoutParams);
                }
            }, 500);

            // Stored levels 0 to 4 set both the committed level and the highlighted tab. Any other
            // value leaves both at -1, so submit asks for a choice.
            switch (schoolActivityModel.getLevel()) {
                case 0:
                    uploadLevel = 0;
                    modeIndex = 0;
                    tv_mode_name.setText(RoleUtils.getVisibilityLabel(0));
                    break;
                case 1:
                    uploadLevel = 1;
                    modeIndex = 1;
                    tv_mode_name.setText(RoleUtils.getVisibilityLabel(1));
                    break;
                case 2:
                    uploadLevel = 2;
                    modeIndex = 2;
                    tv_mode_name.setText(RoleUtils.getVisibilityLabel(2));
                    break;
                case 3:
                    uploadLevel = 3;
                    modeIndex = 3;
                    tv_mode_name.setText(RoleUtils.getVisibilityLabel(3));
                    break;
                case 4:
                    uploadLevel = 4;
                    modeIndex = 4;
                    tv_mode_name.setText(RoleUtils.getVisibilityLabel(4));
                    break;
            }

            // Started last, so the popup built from the response sees the modeIndex set above.
            fetchTeachClasses();
        }
    }

    @Override
    public void afterInitData() {

        fiv.setOnClickListener(v -> {
        });

        tv_cancel_upload.setOnClickListener(v -> onCancelUploadClicked(v));

        tv_submit_upload.setOnClickListener(v -> onSubmitClicked(v));

        edt_title_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != s) {
                    // The counter shows the typed length against 150, so 12 characters show
                    // 12/150.
                    tv_count.setText(s.length() + "/150");
                } else {
                    tv_count.setText("0/150");
                }
                // The title is set on the draft model in memory, and the first file record is then
                // written back to the database.
                schoolActivityModel.setTitle(edt_title_name.getText().toString());
                DBManager.getInstance().updateFileUpload(fileUploadModels.get(0));
                // The toast fires at 150 or more characters.
                if (edt_title_name.getText().toString().length() >= 150) {
                    ToastUtils.toast("输入内容不能超过150字哦~");
                }
            }
        });

        tv_retry.setOnClickListener(retryClickListener);

        tv_replace.setOnClickListener(replaceClickListener);
        ll_mode.setOnClickListener(v -> onModeLayoutClicked(v));
    }


    /**
     * Does nothing until the class response has built the popup, or while the popup is already
     * showing.
     */
    private void onModeLayoutClicked(View view) {
        if (classSelectPopup != null && !classSelectPopup.isShowing()) {
            classSelectPopup.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Rebuilds selectedMediaList from the file records, one LocalMedia per record using its local
     * path. Status 0 puts the uploaded url on the media and switches to the success layout, and
     * status 1 is saved as 2 so an interrupted upload reads as failed. With no records the list is
     * left as it was.
     */
    public void buildFileUploadMedia() {
        if (fileUploadModels != null && fileUploadModels.size() > 0) {
            selectedMediaList = new ArrayList<>();
            for (FileUploadModel model : fileUploadModels) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(model.getLocalPath());
                localMedia.setRealPath(model.getLocalPath());
                if (model.getStatus() == 0) {
                    localMedia.setCustomData(model.getUrl());
                    ll_success.setVisibility(View.VISIBLE);
                    rl_fail.setVisibility(View.GONE);
                } else if (model.getStatus() == 1) {
                    model.setStatus(2);
                    DBManager.getInstance().updateFileUpload(model);
                }
                selectedMediaList.add(localMedia);
            }
        }
    }

    /**
     * Checks run in order: title, chosen level, classes for levels 1 and 3, then media. Each
     * failure shows a message and stops before the confirm dialog.
     */
    private void onSubmitClicked(View view) {
        if (StringUtils.isEmpty(edt_title_name.getText().toString())) {
            showProgress("请输入标题");
            return;
        }

        if (uploadLevel == -1) {
            showProgress("请选择谁可以看");
            return;
        }

        // 可见范围为 1 或 3 时必须至少选择一个班级
        if (uploadLevel == 1 || uploadLevel == 3) {
            if (StringUtils.isEmpty(buildSelectedClassIds())) {
                showSimpleDialog("请至少选择一个可见班级", "确定", false, v -> showClassPopupOnConfirm(v));
                return;
            }
        }

        // The list is rebuilt from the records so that a file swapped in through the picker is the
        // one uploaded.
        buildFileUploadMedia();

        if (selectedMediaList.size() > 0) {
            showTwoButtonDialog("确定上传视频？", "确定", "取消", v -> onUploadConfirmed(v), v -> onUploadCancelled(v));
        } else {
            showProgress("请选择视频");
        }
    }

    /**
     * A first record with status 0 is already uploaded and is only registered. Any other status,
     * or no records, goes through cropping and a fresh upload; the confirm dialog closes in both
     * cases.
     */
    private void onUploadConfirmed(View view) {
        if (fileUploadModels != null && fileUploadModels.size() > 0) {
            if (fileUploadModels.get(0).getStatus() == 0) {
                uploadVideoFile(fileUploadModels.get(0).getFileId(), fileUploadModels.get(0).getUrl(), edt_title_name.getText().toString(), "", uploadLevel);
            } else {
                startVideoCut();
            }
        } else {
            startVideoCut();
        }

        dismissDialog();
    }

    private void onUploadCancelled(View view) {
        dismissDialog();
    }

    /**
     * With media present the user confirms first. Discarding only finishes the activity and leaves
     * the saved draft in the database.
     */
    private void onCancelUploadClicked(View view) {
        buildFileUploadMedia();
        if (selectedMediaList.size() > 0) {
            showTwoButtonDialog("放弃上传视频？", "确定", "取消", v -> onDiscardConfirmed(v), v -> onDiscardCancelled(v));
        } else {
            finish();
        }
    }

    private void onDiscardConfirmed(View view) {
        dismissDialog();
        finish();
    }

    private void onDiscardCancelled(View view) {
        dismissDialog();
    }

    /**
     * Shared error handler for all three requests: the exception goes to Bugly's crash report, the
     * loading dialog closes and the no-network text shows.
     */
    public void handleRequestError(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
        dismissProgress();
        showProgress(UiUtils.getString(R.string.no_network));
    }

    @Override
    public void onDestroy() {
        // The upload auth and class requests are kept in fields. The register request is
        // cancelled only through its dialog.
        if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
        }
        if (classesSubscription != null && !classesSubscription.isUnsubscribed()) {
            classesSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports from this screen with a scene id.
        CrashReport.setUserSceneTag(this, 160644);
    }

    public void startVideoCut() {
        // Each run writes to a new cache file named from the current milliseconds, so 5000 ms
        // gives 5000_cut_video.mp4 in the cache directory.
        String tempVideoClipOutputPath = FileUtils2.getCacheDir() + TimeUtils.getNowMills() + "_cut_video.mp4";

        // An empty source path stops here, before any thread is started or dialog shown.
        if (StringUtils.isEmpty(UploadRequestBuilder.getUploadPath(selectedMediaList.get(0)))) {
            showProgress("视频路径错误，请重新选择");
            return;
        }

        // The crop runs off the main thread; its callbacks return to the UI thread with
        // runOnUiThread.
        Thread cropThread = new Thread(() -> cropVideo(tempVideoClipOutputPath));
        cropThread.start();

        // Dismissing the wait dialog interrupts the crop thread and cancels the crop. Completion,
        // cancel and error are still reported only through the callbacks.
        showDialogWithDismiss("视频处理中，请稍等", dialog -> {
            cropThread.interrupt();
            VideoCropper.cancelCrop();
        });
    }

    /**
     * Crops the first media file into the temp path. Each terminal callback calls cancelCrop first
     * and then hands off to the UI thread.
     */
    private void cropVideo(final String tempVideoClipOutputPath) {
        VideoCropper.crop(UploadRequestBuilder.getUploadPath(selectedMediaList.get(0)), tempVideoClipOutputPath, new CropCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onComplete(long duration) {
                VideoCropper.cancelCrop();
                // All three path fields point at the cropped file, so requestUploadAuth and the
                // service work on the cropped copy, not the original.
                selectedMediaList.get(0).setPath(tempVideoClipOutputPath);
                selectedMediaList.get(0).setRealPath(tempVideoClipOutputPath);
                selectedMediaList.get(0).setCompressPath(tempVideoClipOutputPath);
                // Success continues into startUpload, which requests upload auth.
                runOnUiThread(() -> startUpload());
            }

            @Override
            public void onCancelComplete() {
                VideoCropper.cancelCrop();
                runOnUiThread(() -> onCropCancelled());
            }

            @Override
            public void onError(int errorCode) {
                VideoCropper.cancelCrop();
                runOnUiThread(() -> onCropFailed(errorCode));
            }
        });
    }

    /**
     * Single step from a finished crop to the upload auth request.
     */
    private void startUpload() {
        requestUploadAuth();
    }

    /**
     * Closes the processing dialog and reports that editing was cancelled.
     */
    private void onCropCancelled() {
        dismissProgress();
        showProgress("视频编辑取消");
    }

    /**
     * Closes the processing dialog and shows the crop error code in the failure message.
     */
    private void onCropFailed(int errorCode) {
        dismissProgress();
        showProgress("视频编辑失败：" + errorCode);
    }
}
