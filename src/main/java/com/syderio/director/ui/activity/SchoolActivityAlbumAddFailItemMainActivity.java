/*
 * Reopens the first album draft stored in the local database so the user can edit its title,
 * description, tag and visibility, add, replace or re-upload its photos, and then hand the photos
 * to UploadToAliService. initData reads the album and its FileUploadModel rows into uploadList.
 * syncUploadList rebuilds selectedMedia from uploadList in the same order, and later steps match
 * the two lists by index. Picked images are compressed off the main thread by addImagesTask or
 * replaceImageTask, then written to both the database and uploadList. The class list request
 * builds the visibility popup, whose pending choice becomes modeLevel only when saved. Submitting
 * validates the form, asks the server for one upload credential per photo, starts the service once
 * for each credential returned, and finishes after the user confirms.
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
import android.widget.EditText;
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
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.download.UploadToAliService;
import com.syderio.director.download.UploadRequestBuilder;
import com.syderio.director.download.greendao.DBManager;
import com.syderio.director.download.greendao.FileUploadModel;
import com.syderio.director.download.greendao.SchoolActivityModel;
import com.syderio.director.model.bean.CustomKeyValue;
import com.syderio.director.model.response.CreateUploadImageResponse;
import com.syderio.director.model.response.GetTeachClassesResponse;
import com.syderio.director.ui.adapter.ClassSelectPopRecycleViewAdapter;
import com.syderio.director.ui.adapter.SelectGridImageAdapter5;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.ThreadUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.RoleUtils;
import com.syderio.director.util.PictureHelper;
import com.syderio.director.util.VodUploadUtil;
import com.syderio.director.widget.FullyGridLayoutManager;
import com.syderio.director.widget.GridSpacingItemNotBothDecoration;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchoolActivityAlbumAddFailItemMainActivity extends BaseActivity {

    @BindView(R.id.edt_title_name)
    EditText edt_title_name;
    @BindView(R.id.edt_describe)
    EditText edt_describe;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_tag_name)
    TextView tv_tag_name;
    @BindView(R.id.tv_mode_name)
    TextView tv_mode_name;
    @BindView(R.id.ll_mode)
    LinearLayout ll_mode;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_cancel_upload)
    TextView tv_cancel_upload;
    @BindView(R.id.tv_submit_upload)
    TextView tv_submit_upload;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    /**
     * The reference is replaced, not cleared, on each rebuild, so code holding the old list does
     * not see later rows. Index i here matches index i of uploadList, and in onUploadAuthResponse
     * it also matches the credential at index i.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();    // 已选图片（包括上传中的）
    /**
     * Overwritten by each picker result, then read on a worker thread by addImagesTask or
     * replaceImageTask.
     */
    private ArrayList<LocalMedia> pickedMedia = new ArrayList<>();  // 图片选择器最后返回的图片列表
    private final ArrayList<CustomKeyValue> mediaBackup = new ArrayList<>();

    SelectGridImageAdapter5 imageAdapter;
    /**
     * The committed level, 0 to 4, is sent as Level. Levels 1 and 3 also need at least one class
     * id before submit is allowed.
     */
    private int modeLevel = -1; // 谁可以看，-1 表示未选择
    private List<CustomKeyValue> tagOptions = new ArrayList<>();
    /**
     * Empty means no tag is chosen, and submit is blocked. Otherwise onUploadAuthResponse parses
     * it with Integer.parseInt, so it holds a numeric key such as "3".
     */
    private String tagId = "";
    /**
     * Set by uploadImages. It is unsubscribed when its loading dialog is dismissed or the activity
     * is destroyed.
     */
    Subscription uploadSubscription;
    private Subscription classesSubscription;
    private com.xiasuhuei321.loadingdialog.view.LoadingDialog loadingDialog;
    /**
     * The first row of querySchoolActivityList, loaded in initData. The add task, class matching
     * and the upload bundles all read it.
     */
    private SchoolActivityModel albumModel;
    /**
     * Upload rows for this album, shared with imageAdapter through setUploads. New items are
     * appended here and inserted in the database in the same step.
     */
    private List<FileUploadModel> uploadList;
    private SinglePicker<CustomKeyValue> tagPicker;
    private AnchoredPopupWindow modePopup;
    private TextView modeTabAll;
    private TextView modeTabClass;
    private TextView modeTabPrivate;
    private TextView modeTabGroup;
    private TextView modeTabCustom;
    /**
     * The server class list with an extra first entry whose Key is empty. It backs the class grid
     * in the popup.
     */
    private List<GetTeachClassesResponse.TeachClassesData> classList;
    private View popupView;
    private ClassSelectPopRecycleViewAdapter classAdapter;
    /**
     * A snapshot taken from classAdapter on every save press, even when the save is rejected.
     * joinSelectedClassIds builds ClassId from it.
     */
    private List<GetTeachClassesResponse.TeachClassesData> selectedClasses;
    /**
     * Launcher for adding images; its results go to onPickResult.
     */
    private ActivityResultLauncher<Intent> firstPickLauncher;
    /**
     * Launcher for replacing one image; its results go to onReplacePickResult.
     */
    private ActivityResultLauncher<Intent> secondPickLauncher;
    // 替换单张图片
    private final SelectGridImageAdapter5.CancelListener addImageListener = new SelectGridImageAdapter5.CancelListener() {
        @Override
        public void onCancel(Long id) {
            // Remembers which upload row the user wants to replace, then opens the picker for
            // exactly one image. The result comes back through secondPickLauncher, and
            // replaceImageTask later reads currentItemId to find the row.
            currentItemId = id;
            PictureSelectorHelper.getInstance().launchWithMimeQuery(
                SelectMimeType.ofImage(),
                2,
                true, false, false,
                1,
                0,
                new ArrayList<>(),
                1001, 3,
                secondPickLauncher, null
            );
        }
    };
    /**
     * Runs on a worker thread through ThreadUtils.execute. It compresses pickedMedia against
     * AppConstants.MAX_PHOTO_SIZE and records each result as a new upload row before any UI work.
     */
    private final Runnable addImagesTask = new Runnable() {
        @Override public void run() {
            PictureHelper.convertAndCompress(
                pickedMedia, AppConstants.MAX_PHOTO_SIZE,false, new com.netease.image.library.callback.ImageCompressCallback() {
                    @Override public void onSuccess(ArrayList<com.netease.image.library.bean.ImageInfo> compressedImages) {
                        ArrayList<LocalMedia> selected = PictureHelper.toLocalMedia(compressedImages);
                        if(selected.size() > 0) {
                            for(LocalMedia mediaInfo : selected) {
                                // Each compressed image becomes a new row for the current album
                                // with status 3. The row goes into uploadList and the database
                                // together, so the grid and the stored draft agree. For example,
                                // picking 4 images while 10 rows exist leaves 14 rows.
                                FileUploadModel model = new FileUploadModel();
                                model.setLocalPath(UploadRequestBuilder.getUploadPath(mediaInfo));
                                model.setAlbumId(albumModel.getAlbumId());
                                model.setStatus(3);
                                uploadList.add(model);
                                DBManager.getInstance().insertFileUpload(model);
                            }
                        }
                        // Appends the same images, in the same order, that were just added to
                        // uploadList, which keeps the two lists aligned by index.
                        selectedMedia.addAll(selected);
                        // The adapter and views may only be touched on the main thread, so the
                        // refresh is posted there.
                        ThreadUtils.runOnUiThread(()->refreshImages());
                    }
                    @Override public void onFailure(ArrayList<com.netease.image.library.bean.ImageInfo> images, String message) {
                        ThreadUtils.runOnUiThread(() -> showErrorToast("图片处理失败，请重试"));
                    }

                    // Gives the grown list to the adapter and caps the grid at 50 items. It
                    // reattaches the adapter so the grid is rebuilt. refreshProgressHeights is
                    // posted to the main handler 500 ms later, and the processing dialog is
                    // closed.
                    private void refreshImages() {
                        imageAdapter.setUploads(uploadList);
                        imageAdapter.setMaxCount(50);
                        recyclerView.setAdapter(imageAdapter);
                        BaseApp.getMainHandler().postDelayed(new Runnable() {
                            @Override public void run() {
                                imageAdapter.refreshProgressHeights();
                            }
                        }, 500L);
                        SchoolActivityAlbumAddFailItemMainActivity.this.dismissProgress();
                    }
                }
            );
        }
    };
    /**
     * The worker-thread counterpart of addImagesTask for one picked image. The row keeps its id
     * and album but gets the new local path and status 3, both in the database and in uploadList.
     */
    private final Runnable replaceImageTask = new Runnable() {
        @Override public void run() {
            PictureHelper.convertAndCompress(
                pickedMedia, AppConstants.MAX_PHOTO_SIZE,false, new com.netease.image.library.callback.ImageCompressCallback() {
                    @Override public void onSuccess(ArrayList<com.netease.image.library.bean.ImageInfo> compressedImages) {
                        ArrayList<LocalMedia> selected = PictureHelper.toLocalMedia(compressedImages);
                        if(selected.size() > 0) {
                            for(LocalMedia mediaInfo : selected) {
                                // 更新单个 item 的本地路径
                                FileUploadModel model = DBManager.getInstance().queryFileUploadById(currentItemId);
                                model.setLocalPath(UploadRequestBuilder.getUploadPath(mediaInfo));
                                model.setStatus(3);
                                DBManager.getInstance().updateFileUpload(model);
                                // The in-memory row with the same id is edited too, because the
                                // adapter draws from uploadList and not from the database.
                                for (FileUploadModel item : uploadList) {
                                    if(item.getId().equals(currentItemId)) {
                                        item.setLocalPath(UploadRequestBuilder.getUploadPath(mediaInfo));
                                        item.setStatus(3);
                                    }
                                }
                                // 更新 selectedMedia
                                for (int i = 0; i < selectedMedia.size(); i++) {
                                    if(UploadRequestBuilder.getUploadPath(selectedMedia.get(i)) != null && UploadRequestBuilder.getUploadPath(selectedMedia.get(i)).equals(UploadRequestBuilder.getUploadPath(mediaInfo))) {
                                        selectedMedia.set(i, mediaInfo);
                                    }
                                }
                            }
                        }
                        ThreadUtils.runOnUiThread(()->refreshList());
                    }
                    @Override public void onFailure(ArrayList<com.netease.image.library.bean.ImageInfo> images, String message) {
                        ThreadUtils.runOnUiThread(() -> showErrorToast("图片处理失败，请重试"));
                    }

                    // A data-set notification is enough here because the row objects were edited
                    // in place. The adapter does not need new lists.
                    private void refreshList() {
                        imageAdapter.notifyDataSetChanged();
                        dismissProgress();
                    }
                }
            );
        }
    };
    private int pendingModeLevel = -1; // 弹窗中当前选中的可见范围，确认后写入 modeLevel
    private Long currentItemId;
    DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));// 构造方法的字符格式这里如果小数不足2位,会以0补足.

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_school_album;
    }

    /**
     * registerForActivityResult must be called before the activity reaches STARTED, so initView
     * creates both launchers up front instead of when a pick begins.
     */
    private ActivityResultLauncher<Intent> createPickLauncher() {
        return registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                onPickResult(result);
            }
        );
    }

    /**
     * Negative button of the discard dialog. It only closes the dialog and leaves the form as it
     * is.
     */
    private void keepEditing(View view) {
        dismissDialog();
    }

    private ActivityResultLauncher<Intent> createAddPickLauncher() {
        return registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                onReplacePickResult(result);
            }
        );
    }

    /**
     * Positive button of the upload confirmation dialog.
     */
    private void startUpload(View view) {
        startUploadAll();
    }

    /**
     * Runs when the loading dialog opened by uploadImages is dismissed. It drops the credential
     * request so onUploadAuthResponse is never called for it.
     */
    private void cancelUpload(LoadingDialog dialog) {
        //取消上传
        uploadSubscription.unsubscribe();
    }

    /**
     * This handler and the next two share one body. Each clears stored user data, opens the
     * teacher login screen, and finishes this screen so back navigation cannot return to it.
     */
    private void logoutOnTeachClassError(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    private void logoutOnAuthError(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    private void logoutOnUploadError(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    private void dismissModePopup(View view) {
        modePopup.dismiss();
    }

    private void cancelSubmit(View view) {
        dismissDialog();
    }

    /**
     * Rebuilds selectedMedia first, so the position from the grid indexes a list in the same order
     * as uploadList.
     */
    private void previewImage(int position, View v) {
        syncUploadList();
        PictureSelectorUtil.preview(SchoolActivityAlbumAddFailItemMainActivity.this, position, selectedMedia, false);
    }

    /**
     * Shared error path for both network requests. The throwable is reported to Bugly as a caught
     * exception, the loading state is closed, and the generic data_error text is shown.
     */
    public void onUploadError(Throwable e) {
        CrashReport.postCatchedException(e);
        dismissProgress();
        showProgress(UiUtils.getString(R.string.data_error));
    }

    /**
     * Appends the four fixed tags with keys 2 to 5 in picker order, then starts the class request.
     * Entries are appended, not replaced, so a second call would list each tag twice.
     */
    public void initTagOptions(int level) {
        CustomKeyValue optionVisitor = new CustomKeyValue();
        optionVisitor.Key = "2";
        optionVisitor.Name = "活动";
        tagOptions.add(optionVisitor);
        CustomKeyValue optionCourse = new CustomKeyValue();
        optionCourse.Key = "3";
        optionCourse.Name = "作品集";
        tagOptions.add(optionCourse);
        CustomKeyValue optionAdmission = new CustomKeyValue();
        optionAdmission.Key = "4";
        optionAdmission.Name = "荣誉墙";
        tagOptions.add(optionAdmission);
        CustomKeyValue optionCelebrity = new CustomKeyValue();
        optionCelebrity.Key = "5";
        optionCelebrity.Name = "环创";
        tagOptions.add(optionCelebrity);
        loadSchoolTags();
    }

    /**
     * Requests the classes for the school id stored under schoolId in SPUtils. The request runs on
     * the io scheduler and delivers its result on the main thread.
     */
    public void loadSchoolTags() {
        // Kept apart from uploadSubscription; dismissing the loading dialog or onDestroy cancels
        // it.
        classesSubscription = DirectorApi.getInstance().getClasses(SPUtils.getInstance().getString("schoolId"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> onTeachClassesResponse(response), this::onUploadError);
        // Dismissing this dialog cancels the class request. In that case the popup is never built,
        // and tapping the mode row does nothing.
        showDialogWithDismiss(UiUtils.getString(R.string.loading), loadingDialog -> classesSubscription.unsubscribe());
    }

    @Override
    public void afterInitData() {

        // Listeners are attached here, after the bound views exist.
        tv_tag_name.setOnClickListener(this::showTagPicker);
        tv_cancel_upload.setOnClickListener(this::onCancelUploadClick);
        tv_submit_upload.setOnClickListener(this::onSubmitClick);
        edt_describe.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    // The counter shows the current length against 1000. For example, 37 typed
                    // characters display 37/1000.
                    tv_count.setText( editable.length() +"/1000");
                } else {
                    tv_count.setText( "0/1000");
                }
            }
        });
        ll_mode.setOnClickListener(this::onModeClick);
    }

    /**
     * The count comes from selectedMedia after a resync, so it includes rows in every status. With
     * no rows, the screen closes without asking.
     */
    private void onCancelUploadClick(View view) {
        syncUploadList();
        if (selectedMedia.size() > 0) {
            showTwoButtonDialog("放弃上传"+selectedMedia.size()+"张照片？",
                "确定",
                "取消",
                this::discardAndExit,
                this::keepEditing
            );
        } else {
            finish();
        }
    }

    /**
     * Checks run in this order and stop at the first failure: title, tag, visibility, classes for
     * levels 1 and 3, and then at least one photo. Each failure text goes through showProgress.
     */
    private void onSubmitClick(View view) {
        if (StringUtils.isEmpty(edt_title_name.getText().toString())) {
            showProgress("请填写标题");
            return;
        }
        if (StringUtils.isEmpty(tagId)) {
            showProgress("请选择标签");
            return;
        }
        if (modeLevel == -1) {
            showProgress("请选择谁可以看");
            return;
        }
        // Levels 1 and 3 are the two tabs that show the class grid. An empty id string sends the
        // user back into the popup through showModePopup. If only the all-classes entry, whose key
        // is empty, is ticked, the joined string is empty, so that case also ends here.
        if (modeLevel == 1 || modeLevel == 3) {
            if (StringUtils.isEmpty(joinSelectedClassIds())) {
                showSimpleDialog("请至少选择一个可见班级",
                    "确定",
                    false,
                    this::showModePopup
                );
                return;
            }
        }
        // The resync happens right before counting, so the number shown in the dialog is the
        // number startUploadAll will request.
        syncUploadList();
        if (selectedMedia.size() > 0) {
            showTwoButtonDialog("确定上传"+selectedMedia.size()+"张照片？",
                "确定",
                "取消",
                this::startUpload,
                this::cancelSubmit
            );
        } else {
            showProgress("请选择照片");
        }


    }

    private void showModePopup(View v) {
        dismissDialog();
        KeyboardUtils.hideSoftInput(this);
        // Does nothing until the class response has built the popup, or while the popup is already
        // showing.
        if(modePopup != null  && !modePopup.isShowing()) {
            modePopup.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
        }
    }

    private void discardAndExit(View view) {
        dismissDialog();
        finish();
    }

    /**
     * Dismiss callback of the processing dialog. It cancels addImagesTask through ThreadUtils.
     */
    private void runAddImages(LoadingDialog dialog) {
        ThreadUtils.cancel(addImagesTask);
    }

    private void onPickResult(ActivityResult result) {
        // Processing starts only for RESULT_OK with at least one item. A cancelled picker or an
        // empty list changes nothing.
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            pickedMedia = PictureSelector.obtainSelectorList(data);
            if(pickedMedia.size() > 0) {
                showDialogWithDismiss("图片处理中，请稍等", this::runAddImages);
                ThreadUtils.execute(addImagesTask);
            }

        }
    }

    private void onReplacePickResult(ActivityResult result) {
        // Same gate as onPickResult, but the single picked image goes to replaceImageTask.
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            pickedMedia = PictureSelector.obtainSelectorList(data);
            if(pickedMedia.size() > 0) {
                showDialogWithDismiss("图片处理中，请稍等", this::runReplaceImage);
                ThreadUtils.execute(replaceImageTask);
            }

        }
    }

    /**
     * Dismiss callback of the replace processing dialog. It cancels replaceImageTask through
     * ThreadUtils.
     */
    private void runReplaceImage(LoadingDialog dialog) {
        ThreadUtils.cancel(replaceImageTask);
    }

    private void onModeClick(View view) {
        // 哪些人可以看--选择popwindow
        KeyboardUtils.hideSoftInput(this);
        // Like showModePopup, this stays inert until onTeachClassesResponse has built the popup.
        if(modePopup != null  && !modePopup.isShowing()) {
            modePopup.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
        }
    }

    private void onTagPicked(int position, CustomKeyValue data) {
        // A null key or name becomes an empty string, so a null key leaves the tag unset for the
        // submit check.
        tagId = data.Key == null ? "" : data.Key;
        tv_tag_name.setText(data.Name == null ? "" : data.Name);
    }

    /**
     * The picker is built once over tagOptions and reused on later taps. With no options the tap
     * is ignored.
     */
    private void showTagPicker(View view) {
        if (tagOptions == null || tagOptions.size() == 0) {
            return;
        }
        if (tagPicker == null) {
            tagPicker = new SinglePicker<>(this, tagOptions);
            tagPicker.setTextColor(Color.parseColor("#FFFF6F61"));
            tagPicker.setOnItemPickListener((position, data) -> {
                onTagPicked(position, data);
            });
        }
        KeyboardUtils.hideSoftInput(this);
        tagPicker.show();
    }

    /**
     * Each returned credential at index i is paired with selectedMedia at index i and sent as its
     * own UploadToAliService start. This relies on selectedMedia holding at least as many entries
     * as the credentials returned. An empty or null data list only closes the loading state.
     */
    private void onUploadAuthResponse(CreateUploadImageResponse response) {
        int code = response.code;
        dismissProgress();
        if(code == 200) {
            if(response.data != null && response.data.size() > 1) {
                for(int i = 0; i < response.data.size(); i++) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uploadAuth", response.data.get(i).UploadAuth);
                    bundle.putString("uploadAddress", response.data.get(i).UploadAddress);
                    bundle.putString("filePath", UploadRequestBuilder.getUploadPath(selectedMedia.get(i)));
                    bundle.putString("AId", response.data.get(i).AId);
                    bundle.putString("Title", edt_title_name.getText().toString());
                    bundle.putString("Remark", edt_describe.getText().toString());
                    bundle.putBoolean("IsEdit", albumModel.isEdit());
                    bundle.putString("albumId", albumModel.getAlbumIdOnline());
                    bundle.putString("fileType", "1");
                    // CREATE_TAG marks the credential's place in the batch: the first gets START,
                    // the last gets END, and the rest get MID. With 3 credentials that gives
                    // START, MID, END; with 2 it gives START, END.
                    if(i == 0) {
                        bundle.putString("CREATE_TAG", "START");
                    } else  if(i == response.data.size() - 1) {
                        bundle.putString("CREATE_TAG", "END");
                    } else {
                        bundle.putString("CREATE_TAG", "MID");
                    }
                    bundle.putInt("Level", modeLevel);
                    bundle.putString("ClassId", joinSelectedClassIds());
                    // Type is the tag key as an int, for example "4" becomes 4.
                    bundle.putInt("Type", Integer.parseInt(tagId));
                    // url is the remote address that syncUploadList stores only for rows in status
                    // 0. Other rows leave it unset.
                    bundle.putString("url", selectedMedia.get(i).getCustomData());
                    Intent startIntent = new Intent(this, UploadToAliService.class);
                    startIntent.putExtras(bundle);
                    startService(startIntent);
                }
                // The multi-photo path closes through finishWithResultOk, which sets RESULT_OK
                // before finishing.
                showSimpleDialog("开始上传，请稍后查看上传结果",
                    "确定",
                    false,
                    this::finishWithResultOk
                );
            } else  if(response.data != null && response.data.size() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("uploadAuth", response.data.get(0).UploadAuth);
                bundle.putString("uploadAddress", response.data.get(0).UploadAddress);
                bundle.putString("filePath", UploadRequestBuilder.getUploadPath(selectedMedia.get(0)));
                bundle.putString("AId", response.data.get(0).AId);
                bundle.putString("Title", edt_title_name.getText().toString());
                bundle.putString("Remark", edt_describe.getText().toString());
                bundle.putString("fileType", "1");
                // A single credential always gets END because it is both first and last in the
                // batch.
                bundle.putString("CREATE_TAG", "END");
                bundle.putInt("Level", modeLevel);
                bundle.putString("ClassId", joinSelectedClassIds());
                bundle.putBoolean("IsEdit", albumModel.isEdit());
                bundle.putString("albumId", albumModel.getAlbumIdOnline());
                bundle.putInt("Type", Integer.parseInt(tagId));
                bundle.putString("url", selectedMedia.get(0).getCustomData());
                Intent startIntent = new Intent(this, UploadToAliService.class);
                startIntent.putExtras(bundle);
                startService(startIntent);

                // The single-photo path closes through finishAfterUploadStart, which finishes
                // without setting a result.
                showSimpleDialog("开始上传，请稍后查看上传结果",
                    "确定",
                    false,
                    this::finishAfterUploadStart
                );
            }

        } else if(code == 10011 || code == 10010) {
            // Codes 10011 and 10010 force a re-login after the user confirms.
            showSimpleDialog(UiUtils.getString(R.string.please_re_login),
                "确定",
                true,
                this::logoutOnUploadError
            );
        }  else if(code == 10020) {
            // Code 10020 shows the timestamp tip and also logs the user out.
            showSimpleDialog(UiUtils.getString(R.string.timestamp_error_tip),
                "确定",
                true,
                this::logoutOnAuthError
            );
        } else {
            // Any other code shows the server message, or data_error when the message is null,
            // prefixed through FaceErrorMessages.
            showProgress(FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.data_error) : response.msg));
        }
    }

    private void finishAfterUploadStart(View view) {
        dismissDialog();
        finish();
    }

    private void finishWithResultOk(View view) {
        dismissDialog();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Closes the confirm dialog and asks for one credential per entry in selectedMedia. An empty
     * or null list requests nothing.
     */
    private void startUploadAll() {
        dismissDialog();
        if(selectedMedia != null && selectedMedia.size() > 0) {
            uploadImages(selectedMedia.size());
        }
    }

    /**
     * Requests imageCount upload credentials, and the result goes to onUploadAuthResponse on the
     * main thread. The loading dialog opened right after can cancel the request through
     * cancelUpload.
     */
    public synchronized void uploadImages(int imageCount){
        uploadSubscription = DirectorApi.getInstance().createUploadImages(imageCount)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> onUploadAuthResponse(response), this::onUploadError);

        showDialogWithDismiss(UiUtils.getString(R.string.loading), this::cancelUpload);
    }

    private void openImagePicker() {
        // Allows up to 50 minus the rows already listed. For example, 12 existing rows leave room
        // for 38 more. Results return through firstPickLauncher to onPickResult.
        PictureSelectorHelper.getInstance().launchWithMimeQuery(
            SelectMimeType.ofImage(),
            2,
            true, false, false,
            50 - uploadList.size(),
            0,
            new ArrayList<>(),
            1001, 3,
            firstPickLauncher, null
        );
    }

    /**
     * Grid callback that starts or retries a direct upload of one row.
     */
    private final SelectGridImageAdapter5.ActionListener uploadItemListener = new UploadItemListener(this);
    /**
     * Grid callback for the add cell, which opens the multi-image picker.
     */
    private final SelectGridImageAdapter5.AddClickListener pickImageListener = this::openImagePicker;

    /**
     * Uploads one row directly through VodUploadUtil and mirrors its progress into that row, the
     * database, and the grid cell at the given position. It keeps the activity to reach
     * imageAdapter and decimalFormat.
     */
    private static class UploadItemListener implements SelectGridImageAdapter5.ActionListener {

        private final SchoolActivityAlbumAddFailItemMainActivity activity;
        UploadItemListener(SchoolActivityAlbumAddFailItemMainActivity activity) { this.activity = activity; }

        @Override public void onAction(Long uploadId, int position) {
            // Searches the adapter's current rows by id. A matching row starts its own upload, and
            // an id with no match starts none.
            for (FileUploadModel item : activity.imageAdapter.getUploads()) {
                if (uploadId.equals(item.getId())) {
                    VodUploadUtil.uploadImage(item.getLocalPath(), new UploadProgressCallback(this, item, position));
                }
            }
        }

        /**
         * Binds one upload to its row and grid position. Each callback posts a task to the main
         * thread, where the row edit, the database write and the adapter notification happen.
         */
        private static class UploadProgressCallback implements VodUploadUtil.VodUploadListener {

            private final UploadItemListener listener;
            private final FileUploadModel model;
            private final int position;

            private UploadProgressCallback(
                UploadItemListener listener, FileUploadModel model, int position
            ) {
                this.listener = listener;
                this.model = model;
                this.position = position;
            }

            /**
             * Any error code marks the row as failed with status 2.
             */
            @Override public void onError(int code) {
                BaseApp.runOnMainThread(new MarkFailedTask(this));
            }

            @Override public void onProgress(long uploaded, long total) {
                BaseApp.runOnMainThread(new UpdateProgressTask(this, uploaded, total));
            }

            /**
             * Completion is recorded through the fileId given here.
             */
            @Override public void onFinish(String fileId) {
                BaseApp.runOnMainThread(new MarkUploadedTask(this, fileId));
            }

            @Override public void onSuccess(String url) {}

            private static class MarkUploadedTask implements Runnable {

                private final UploadProgressCallback callback;
                private final String fileId;

                private MarkUploadedTask(UploadProgressCallback callback, String fileId) {
                    this.callback = callback;
                    this.fileId = fileId;
                }

                /**
                 * Status 0 is the value syncUploadList treats as complete. The cell at the saved
                 * position is redrawn, so that position must still point to this row.
                 */
                @Override public void run() {
                    callback.model.setStatus(0);
                    callback.model.setFileId(fileId);
                    DBManager.getInstance().updateFileUpload(callback.model);
                    callback.listener.activity.imageAdapter.notifyItemChanged(callback.position);
                }
            }

            private static class UpdateProgressTask implements Runnable {

                private final UploadProgressCallback callback;
                private final long uploaded;
                private final long total;

                private UpdateProgressTask(UploadProgressCallback callback, long uploaded, long total) {
                    this.callback = callback;
                    this.uploaded = uploaded;
                    this.total = total;
                }

                @Override public void run() {
                    // Long division runs before the float cast, so progress moves in whole
                    // percents. For example, 1536 of 2048 bytes gives 75, and 1 of 3 gives 33, not
                    // 33.33. total must be above zero.
                    float progress = (float) (uploaded * 100 / total);
                    // Formatting to two decimals and parsing back keeps the stored value at two
                    // places. Locale.ROOT keeps the dot separator that Float.parseFloat expects.
                    progress = Float.parseFloat(callback.listener.activity.decimalFormat.format((double) progress));
                    // Status 1 is the in-progress value. Any later syncUploadList call rewrites it
                    // as failed.
                    callback.model.setStatus(1);
                    callback.model.setProgress(progress);
                    DBManager.getInstance().updateFileUpload(callback.model);
                    callback.listener.activity.imageAdapter.notifyItemChanged(callback.position);
                }

            }

            private static class MarkFailedTask implements Runnable {

                private final UploadProgressCallback callback;

                private MarkFailedTask(UploadProgressCallback callback) {
                    this.callback = callback;
                }

                @Override public void run() {
                    // Status 2 is the failed value that the grid shows for this row.
                    callback.model.setStatus(2);
                    DBManager.getInstance().updateFileUpload(callback.model);
                    callback.listener.activity.imageAdapter.notifyItemChanged(callback.position);
                }
            }
        }
    }

    /**
     * Fills the freshly inflated popup. It sets up a 3-column class grid over classList with 10 dp
     * spacing, the cancel and save buttons, and five level tabs numbered 0 to 4 in the order All,
     * Class, Private, Group, Custom.
     */
    private void initModePopupContent() {
        RecyclerView mRecyclerView = (RecyclerView)this.popupView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new FullyGridLayoutManager(this, 3));
        mRecyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(3, UiUtils.dp2px(10), true, false));
        this.classAdapter = new ClassSelectPopRecycleViewAdapter(this.classList);
        mRecyclerView.setAdapter(this.classAdapter);
        (this.popupView.findViewById(R.id.tv_cancel)).setOnClickListener(v -> {
            dismissModePopup(v);
        });
        (this.popupView.findViewById(R.id.tv_save)).setOnClickListener(v -> {
            confirmModeSelection(v);
        });
        this.modeTabAll = (TextView)this.popupView.findViewById(R.id.tab_all);
        this.modeTabClass = (TextView)this.popupView.findViewById(R.id.tab_class);
        this.modeTabPrivate = (TextView)this.popupView.findViewById(R.id.tab_private);
        this.modeTabGroup = (TextView)this.popupView.findViewById(R.id.tab_group);
        this.modeTabCustom = (TextView)this.popupView.findViewById(R.id.tab_custom);
        ((TextView)this.popupView.findViewById(R.id.tv_info)).setText("谁可以看");
        TextView customHint = (TextView)this.popupView.findViewById(R.id.tv_custom_hint);
        // Restores the highlight for a level read from the stored album. Only levels 1 and 3 show
        // the class grid and its hint.
        if (this.pendingModeLevel != -1) {
            resetModeTabs();
            switch (pendingModeLevel) {
                case 0:
                    this.modeTabAll.setBackgroundResource(R.drawable.class_atts_item_bg_checked);
                    this.modeTabAll.setTextColor(Color.parseColor("#FF6F61"));
                    mRecyclerView.setVisibility(View.GONE);
                    customHint.setVisibility(View.GONE);
                    break;
                case 1:
                    this.modeTabClass.setBackgroundResource(R.drawable.class_atts_item_bg_checked);
                    this.modeTabClass.setTextColor(Color.parseColor("#FF6F61"));
                    mRecyclerView.setVisibility(View.VISIBLE);
                    customHint.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    this.modeTabPrivate.setBackgroundResource(R.drawable.class_atts_item_bg_checked);
                    this.modeTabPrivate.setTextColor(Color.parseColor("#FF6F61"));
                    mRecyclerView.setVisibility(View.GONE);
                    customHint.setVisibility(View.GONE);
                    break;
                case 3:
                    this.modeTabGroup.setBackgroundResource(R.drawable.class_atts_item_bg_checked);
                    this.modeTabGroup.setTextColor(Color.parseColor("#FF6F61"));
                    mRecyclerView.setVisibility(View.VISIBLE);
                    customHint.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    this.modeTabCustom.setBackgroundResource(R.drawable.class_atts_item_bg_checked);
                    this.modeTabCustom.setTextColor(Color.parseColor("#FF6F61"));
                    mRecyclerView.setVisibility(View.GONE);
                    customHint.setVisibility(View.GONE);
                    break;
            }
        }
        // Tab taps change only the highlight and pendingModeLevel. modeLevel changes only on save.
        this.modeTabAll.setOnClickListener(v -> {
            selectModeAll(mRecyclerView,customHint,v);
        });
        this.modeTabClass.setOnClickListener(v -> {
            selectModeClass(mRecyclerView,customHint,v);
        });
        this.modeTabPrivate.setOnClickListener(v -> {
            selectModePrivate(mRecyclerView,customHint,v);
        });
        this.modeTabGroup.setOnClickListener(v -> {
            selectModeGroup(mRecyclerView,customHint,v);
        });
        this.modeTabCustom.setOnClickListener(v -> {
            selectModeCustom(mRecyclerView,customHint,v);
        });
        // When no level was read from the stored album, these lines end on the All tab and set
        // both pendingModeLevel and modeLevel to 0, with the matching label.
        if (this.pendingModeLevel == -1) {
            selectModeAll(mRecyclerView,customHint,this.modeTabAll);
            tv_mode_name.setText(RoleUtils.getVisibilityLabel(0));
            this.modeLevel = 0;
        }
    }

    /**
     * Each of the five select methods clears all tabs, highlights its own tab, shows the class
     * grid and hint only for levels 1 and 3, and records its level as pending.
     */
    private void selectModeAll(RecyclerView mRecyclerView,TextView customHint,View v) {
        resetModeTabs();
        this.modeTabAll.setBackgroundResource(R.drawable.class_atts_item_bg_checked);
        this.modeTabAll.setTextColor(Color.parseColor("#FF6F61"));
        mRecyclerView.setVisibility(View.GONE);
        customHint.setVisibility(View.GONE);
        this.pendingModeLevel = 0;
    }

    private void selectModeClass(RecyclerView mRecyclerView,TextView customHint,View v) {
        resetModeTabs();
        this.modeTabClass.setBackgroundResource(R.drawable.class_atts_item_bg_checked);
        this.modeTabClass.setTextColor(Color.parseColor("#FF6F61"));
        mRecyclerView.setVisibility(View.VISIBLE);
        customHint.setVisibility(View.VISIBLE);
        this.pendingModeLevel = 1;
    }

    private void selectModePrivate(RecyclerView mRecyclerView,TextView customHint,View v) {
        resetModeTabs();
        this.modeTabPrivate.setBackgroundResource(R.drawable.class_atts_item_bg_checked);
        this.modeTabPrivate.setTextColor(Color.parseColor("#FF6F61"));
        mRecyclerView.setVisibility(View.GONE);
        customHint.setVisibility(View.GONE);
        this.pendingModeLevel = 2;
    }

    private void selectModeGroup(RecyclerView mRecyclerView,TextView customHint,View v) {
        resetModeTabs();
        this.modeTabGroup.setBackgroundResource(R.drawable.class_atts_item_bg_checked);
        this.modeTabGroup.setTextColor(Color.parseColor("#FF6F61"));
        mRecyclerView.setVisibility(View.VISIBLE);
        customHint.setVisibility(View.VISIBLE);
        this.pendingModeLevel = 3;
    }

    private void selectModeCustom(RecyclerView mRecyclerView,TextView customHint,View v) {
        resetModeTabs();
        this.modeTabCustom.setBackgroundResource(R.drawable.class_atts_item_bg_checked);
        this.modeTabCustom.setTextColor(Color.parseColor("#FF6F61"));
        mRecyclerView.setVisibility(View.GONE);
        customHint.setVisibility(View.GONE);
        this.pendingModeLevel = 4;
    }

    /**
     * A save for level 1 or 3 with no class ticked is rejected with a toast, and the popup stays
     * open. Any other case closes the popup and commits pendingModeLevel to modeLevel and the
     * label. Classes ticked under other levels stay in selectedClasses and are still sent as
     * ClassId.
     */
    private void confirmModeSelection(View v) {
        this.selectedClasses = this.classAdapter.getSelectedData();
        if (this.selectedClasses == null || this.selectedClasses.size() == 0) {
            if (this.pendingModeLevel == 3 || this.pendingModeLevel == 1) {
                com.xuexiang.xutil.tip.ToastUtils.toast("请至少选择一个班级");
                return;
            }
        }
        this.modePopup.dismiss();
        tv_mode_name.setText(RoleUtils.getVisibilityLabel(this.pendingModeLevel));
        this.modeLevel = this.pendingModeLevel;
    }

    // 创建“谁可以看”弹出框
    public void ensureModePopup() {
        // The popup is built only on the first call. Width -1 and height -2 are MATCH_PARENT and
        // WRAP_CONTENT, so it spans the width and sizes to its content.
        if (this.modePopup == null) {
            this.popupView = LayoutInflater.from(this).inflate(R.layout.dlg_send_personl_pop_layout, null);
            this.modePopup = new AnchoredPopupWindow(this.popupView, -1, -2);
            this.modePopup.setFocusable(true);
            this.modePopup.setBackgroundDrawable(new BitmapDrawable());
            this.modePopup.setAnimationStyle(R.style.popwin_anim_bottom_in_out_style);
            this.modePopup.setAnimStyle(-1);
            this.modePopup.setMaskColor(Color.parseColor("#a0000000"));
            this.modePopup.clearAnchors();
            initModePopupContent();
            this.modePopup.setBottomAnchor(this.mAppBar);
        }
    }

    @Override
    public void initData() {
        // Only the first stored album row is edited. If there is no row, nothing on the form is
        // filled and no adapter is created.
        if (DBManager.getInstance().querySchoolActivityList() != null && DBManager.getInstance().querySchoolActivityList().size() > 0) {
            albumModel = DBManager.getInstance().querySchoolActivityList().get(0);
            edt_title_name.setText(albumModel.getTitle());
            edt_describe.setText(albumModel.getRemark());
            tv_tag_name.setText(albumModel.getTagName());
            tagId = albumModel.getTagId();
            uploadList = DBManager.getInstance().queryFileUploadByAlbumId(albumModel.getAlbumId());
            // Runs before the adapter exists, so interrupted uploads in status 1 are already
            // marked failed in the database and in the rows the adapter receives.
            syncUploadList();
            imageAdapter = new SelectGridImageAdapter5(this, pickImageListener, uploadItemListener, addImageListener);
            imageAdapter.setUploads(uploadList == null ? new ArrayList<>() : uploadList);
            // Capacity is 999 on load. refreshImages lowers it to 50 once images are added.
            imageAdapter.setMaxCount(999);
            recyclerView.setAdapter(imageAdapter);
            imageAdapter.setOnItemClickListener(this::previewImage);
            BaseApp.getMainHandler().postDelayed(new Runnable() {
                @Override public void run() {
                    imageAdapter.refreshProgressHeights();
                }
            }, 500L);
            // Copies the stored level into both the committed and the pending value, so the popup
            // opens with that tab highlighted. Any value outside 0 to 4 leaves both at -1, and the
            // popup then defaults to All with modeLevel 0.
            switch (albumModel.getLevel()) {
                case 0:
                    modeLevel = 0;
                    pendingModeLevel = 0;
                    tv_mode_name.setText(RoleUtils.getVisibilityLabel(0));
                    break;
                case 1:
                    modeLevel = 1;
                    pendingModeLevel = 1;
                    tv_mode_name.setText(RoleUtils.getVisibilityLabel(1));
                    break;
                case 2:
                    modeLevel = 2;
                    pendingModeLevel = 2;
                    tv_mode_name.setText(RoleUtils.getVisibilityLabel(2));
                    break;
                case 3:
                    modeLevel = 3;
                    pendingModeLevel = 3;
                    tv_mode_name.setText(RoleUtils.getVisibilityLabel(3));
                    break;
                case 4:
                    modeLevel = 4;
                    pendingModeLevel = 4;
                    tv_mode_name.setText(RoleUtils.getVisibilityLabel(4));
                    break;
            }
            // The class request is started from inside initTagOptions.
            initTagOptions(albumModel.getLevel());
        }
    }

    /**
     * Returns every tab to the unchecked background and grey text before one tab is highlighted.
     */
    public void resetModeTabs() {
        this.modeTabAll.setBackgroundResource(R.drawable.class_atts_item_bg_unchecked);
        this.modeTabClass.setBackgroundResource(R.drawable.class_atts_item_bg_unchecked);
        this.modeTabPrivate.setBackgroundResource(R.drawable.class_atts_item_bg_unchecked);
        this.modeTabGroup.setBackgroundResource(R.drawable.class_atts_item_bg_unchecked);
        this.modeTabCustom.setBackgroundResource(R.drawable.class_atts_item_bg_unchecked);
        this.modeTabAll.setTextColor(Color.parseColor("#999999"));
        this.modeTabClass.setTextColor(Color.parseColor("#999999"));
        this.modeTabPrivate.setTextColor(Color.parseColor("#999999"));
        this.modeTabGroup.setTextColor(Color.parseColor("#999999"));
        this.modeTabCustom.setTextColor(Color.parseColor("#999999"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports from this screen with a fixed scene id.
        CrashReport.setUserSceneTag(this, 160644);
    }

    @Override
    public void initView() {
        StatusBarUtils.setColor(this, UiUtils.getColor(R.color.white), 0);
        // Three columns to match the class grid style; the picked-image grid relies on this column
        // count for its item decoration.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(3, 5, true, false));
        // Both launchers are registered here so they exist before the activity starts.
        firstPickLauncher = createPickLauncher();
        secondPickLauncher = createAddPickLauncher();
        loadingDialog = new com.xiasuhuei321.loadingdialog.view.LoadingDialog(this);
    }

    /**
     * Joins the Key of each selected class with commas. It returns an empty string when nothing is
     * selected.
     */
    private String joinSelectedClassIds() {
        StringBuilder ids = new StringBuilder();
        if (selectedClasses != null && selectedClasses.size() > 0) {
            for (GetTeachClassesResponse.TeachClassesData item : selectedClasses) {
                // A comma is added only after something has been written, so empty keys add
                // nothing. For example, keys "", "12", "15" give "12,15".
                if (!StringUtils.isEmpty(ids.toString())) {
                    ids.append(",");
                }
                ids.append(item.Key);
            }
        }
        return ids.toString();
    }

    /**
     * On code 200 it prepares classList and builds the popup. 10011 and 10010 force a re-login,
     * and other codes show the server message.
     */
    private void onTeachClassesResponse(GetTeachClassesResponse response) {
        int code = response.code;
        dismissProgress();
        if(code == 200) {
            classList = response.data;
            if (this.classList != null) {
                // Prepends an all-classes entry with an empty Key so it appears first in the grid.
                GetTeachClassesResponse.TeachClassesData allClasses = new GetTeachClassesResponse.TeachClassesData();
                allClasses.Name = "全部班级";
                allClasses.Key = "";
                classList.add(0, allClasses);
                if(!StringUtils.isEmpty(albumModel.getClassId())) {
                    for (GetTeachClassesResponse.TeachClassesData classItem : this.classList) {
                        // Matching compares each comma-separated stored id with the key exactly.
                        if (Arrays.asList(albumModel.getClassId().split(",")).contains(classItem.Key)) {
                            classItem.selected = true;
                        }
                    }
                }
                // The popup is built only when a class list arrived. A null list leaves the mode
                // row inert.
                ensureModePopup();
            }

        } else if(code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.please_re_login),
                "确定",
                true,
                this::logoutOnTeachClassError
            );
        } else {
            showProgress(FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.data_error) : response.msg));
        }

    }

    @Override
    public void onDestroy() {
        // Cancels whichever request is still pending, so no callback reaches the views after
        // destruction.
        if (null != uploadSubscription && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
        }
        if (null != classesSubscription && !classesSubscription.isUnsubscribed()) {
            classesSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Rebuilds selectedMedia in uploadList order using local paths. An empty or null uploadList
     * leaves the previous selectedMedia untouched.
     */
    public void syncUploadList() {
        if(uploadList != null && uploadList.size() > 0) {
            selectedMedia = new ArrayList<>();
            for(FileUploadModel item : uploadList) {
                LocalMedia media = new LocalMedia();
                media.setPath(item.getLocalPath());
                media.setRealPath(item.getLocalPath());
                if(item.getStatus() == 0) {//上传完成
                    // Only completed rows carry a url, which onUploadAuthResponse passes on as
                    // url.
                    media.setCustomData(item.getUrl());
                } else if(item.getStatus() == 1) {//上传中
                    item.setStatus(2);//中断的上传标记为失败
                    // This runs on every sync, including preview, cancel and submit taps, so any
                    // row in status 1 at that moment is written back as 2.
                    DBManager.getInstance().updateFileUpload(item);
                }
                selectedMedia.add(media);
            }
        }

    }
}
