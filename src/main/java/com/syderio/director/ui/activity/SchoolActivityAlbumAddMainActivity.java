/*
 * Builds a photo album post: the user gathers up to 50 photos in a reorderable drag view, then
 * sets a title, description, tag and visibility level, and picks classes when the level needs
 * them. Picked photos are compressed on a worker thread and added to selectedMedia, which the
 * drag, preview and upload steps all share. On submit, the input is validated and confirmed, and
 * selectedMedia is rebuilt in drag order. The server is then asked for one upload credential per
 * photo. On success the album and its files are written to the local database and one
 * UploadToAliService start is issued per photo. The class popup must exist before visibility can
 * be chosen, and photoLauncher must be registered before the picker is opened.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import com.syderio.director.download.UploadRequestBuilder;
import com.syderio.director.model.bean.CustomKeyValue;
import com.syderio.director.model.bean.UploadDataBean;
import com.syderio.director.model.response.CreateUploadImageResponse;
import com.syderio.director.model.response.GetTeachClassesResponse;
import com.syderio.director.ui.adapter.ClassSelectPopRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.ThreadUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.RoleUtils;
import com.syderio.director.util.PictureHelper;
import com.syderio.director.widget.DragLinearView;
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
import com.tencent.qcloud.tuicore.R;

import rx.Subscription;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity uses no presenter, so each network call goes straight through DirectorApi with
 * RxJava, observed on the main thread and cancellable from its wait dialog.
 */
public class SchoolActivityAlbumAddMainActivity extends BaseActivity {
    @BindView(R.id.dragLinearView)
    DragLinearView dragLinearView;
    @BindView(R.id.edt_title_name)
    EditText edt_title_name;
    @BindView(R.id.edt_describe)
    EditText edt_describe;
    @BindView(R.id.tv_cancel_upload)
    TextView tv_cancel_upload;
    @BindView(R.id.tv_submit_upload)
    TextView tv_submit_upload;
    @BindView(R.id.ll_mode)
    LinearLayout ll_mode;
    @BindView(R.id.tv_mode_name)
    TextView tv_mode_name;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_tag_name)
    TextView tv_tag_name;
    /**
     * Registered in initView. openImagePicker hands it to the picker helper, so it must be set
     * before the add button is tapped.
     */
    private ActivityResultLauncher<Intent> photoLauncher;
    /**
     * Photos to upload, in display order once collectDraggedMedia has run. The compression task,
     * the drag delete listener and the upload response handler all read or change it, and
     * handleUploadResponse indexes it in parallel with the server's credential list.
     */
    private ArrayList<LocalMedia> selectedMedia=new ArrayList<>();
    private AnchoredPopupWindow classPopup;
    private View popupView;
    private ClassSelectPopRecycleViewAdapter classAdapter;
    private TextView modeAllView;
    private TextView modeClassView;
    private TextView modeTeacherView;
    private TextView modeGroupView;
    private TextView modePublicView;
    /**
     * Class list shown in the popup, from the intent or from getClasses. After
     * handleClassesResponse its index 0 holds an "all classes" entry with an empty Key.
     */
    private List<GetTeachClassesResponse.TeachClassesData> teachClasses;
    /**
     * Classes chosen in the popup, set on each confirm tap even when that confirm is rejected.
     * getSelectedClassIds joins their keys.
     */
    private List<GetTeachClassesResponse.TeachClassesData> selectedClasses;
    private SinglePicker<CustomKeyValue> tagPicker;
    /**
     * Raw picker result waiting for imageLoadTask to compress it. It is replaced on every
     * successful pick.
     */
    private ArrayList<LocalMedia> pickedMedia=new ArrayList<>();
    private com.xiasuhuei321.loadingdialog.view.LoadingDialog loadingDialog;
    private List<CustomKeyValue> tagOptions=new ArrayList<>();
    private ArrayList<CustomKeyValue> tagList = new ArrayList<>();
    /**
     * Key of the chosen tag, one of "2" to "5" from initTagOptions. handleUploadResponse parses it
     * to an int, so it must stay numeric once uploads start.
     */
    private  String tagId="";
    /**
     * Confirmed visibility level: -1 until the class popup sets it, then 0 to 4. onSubmitClick
     * blocks while it is -1.
     */
    private int level=-1;
    /**
     * Mode highlighted inside the popup but not yet confirmed. It is copied into level only when
     * onModeConfirmClick accepts it.
     */
    private int selectedMode = -1;



    /**
     * Confirms the popup choice. Modes 1 and 3 need at least one class, so an empty selection
     * there shows a toast and leaves the popup open with level unchanged. The other modes are
     * accepted even with no classes.
     */
    private void onModeConfirmClick(View view) {
        List<GetTeachClassesResponse.TeachClassesData> selected =
                classAdapter.getSelectedData();
        selectedClasses = selected;
        if (selected== null || selected.size() == 0) {
            if (selectedMode == 3 || selectedMode == 1) {
                com.xuexiang.xutil.tip.ToastUtils.toast("请至少选择一个班级");
                return;
            }
        }
        classPopup.dismiss();
        tv_mode_name.setText(RoleUtils.getVisibilityLabel(selectedMode));
        level = selectedMode;
    }

    /**
     * The five selectModeX handlers share one pattern: clear all buttons, highlight one, and show
     * the class grid and hint only for modes 1 and 3. For example, tapping the group button sets
     * selectedMode to 3 and shows the grid.
     */
    private void selectModeAll(RecyclerView view, TextView textView, View v) {
        resetModeButtons();
        modeAllView.setBackgroundResource(R.drawable.school_tag_red_bg_n);

        modeAllView.setTextColor(Color.parseColor("#FF6F61"));

        view.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);

        selectedMode = 0;
    }

    private void selectModeClass(RecyclerView view, TextView textView, View v) {
        resetModeButtons();
        modeClassView.setBackgroundResource(R.drawable.school_tag_red_bg_n);
        modeClassView.setTextColor(Color.parseColor("#FF6F61"));
        view.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        selectedMode = 1;
    }

    private void selectModeTeacher(RecyclerView view, TextView textView, View v) {
        resetModeButtons();
        modeTeacherView.setBackgroundResource(R.drawable.school_tag_red_bg_n);

        modeTeacherView.setTextColor(Color.parseColor("#FF6F61"));
        view.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        selectedMode = 2;
    }

    private void selectModeGroup(RecyclerView view, TextView textView, View v) {
        resetModeButtons();
        modeGroupView.setBackgroundResource(R.drawable.school_tag_red_bg_n);
        modeGroupView.setTextColor(Color.parseColor("#FF6F61"));
        view.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        selectedMode = 3;
    }

    private void selectModePublic(RecyclerView view, TextView textView, View v) {
        resetModeButtons();
        modePublicView.setBackgroundResource(R.drawable.school_tag_red_bg_n);
        modePublicView.setTextColor(Color.parseColor("#FF6F61"));
        view.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        selectedMode = 4;
    }

    /**
     * Null Key or Name from the picker falls back to an empty string. An empty tagId then fails
     * the tag check in onSubmitClick.
     */
    private void onTagPicked(int index, CustomKeyValue picked) {
        this.tagId = picked.Key != null ? picked.Key : "";
        this.tv_tag_name.setText(picked.Name != null ? picked.Name : "");
    }

    /**
     * The picker is built lazily on first use from tagOptions, then reused. Nothing happens while
     * the option list is empty.
     */
    private void showTagPicker(View view) {
        if (tagOptions == null || tagOptions.size() == 0) return;
        if (tagPicker == null) {
            tagPicker = new SinglePicker<>(this, tagOptions);
            tagPicker.setTextColor(Color.parseColor("#FFFF6F61"));
            tagPicker.setOnItemPickListener((i, item) -> onTagPicked(i, item));
        }
        KeyboardUtils.hideSoftInput(this);
        tagPicker.show();
    }

    /**
     * Closes at once when no photos are held. Otherwise it first asks to discard, showing the
     * photo count, for example "放弃上传3张照片？" for three photos.
     */
    private void onCancelUploadClick(View view) {
        if (selectedMedia.size()>0) {
            showTwoButtonDialog("放弃上传"+selectedMedia.size() + "张照片？","确定","取消",v->onDiscardConfirm(v),v->onDiscardCancel(v));
        } else {
            finish();
        }
    }

    private void onDiscardConfirm(View view) {
        dismissDialog();
        finish();
    }

    private void onDiscardCancel(View view) {
        dismissDialog();
    }

    private ActivityResultLauncher<Intent> registerPhotoLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onPictureResult(result));
    }


    /**
     * Runs after the "pick at least one class" dialog: it reopens the class popup so the user can
     * fix the selection. The isShowing check avoids showing it twice.
     */
    private void onClassPopupConfirm(View view) {
        dismissDialog();
        KeyboardUtils.hideSoftInput(this);
        if (classPopup != null && !classPopup.isShowing()) {
            classPopup.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is reported: title, tag, level,
     * classes for levels 1 and 3, then at least one photo. Only when all pass is the upload
     * confirmation dialog shown.
     */
    private void onSubmitClick(View view) {
        if (StringUtils.isEmpty(edt_title_name.getText().toString())) {
            showProgress("请填写标题");
        }else if (StringUtils.isEmpty(tagId)) {
            showProgress("请选择标签");
        }else if (level==-1) {
            showProgress("请选择谁可以看");
        }else if(  (level==1||level==3) && StringUtils.isEmpty(getSelectedClassIds()) ){
            showSimpleDialog("请至少选择一个可见班级", "确定", false,  v->onClassPopupConfirm(v));
        } else {
            if (selectedMedia.size() > 0) {
// Confirm before dispatching the upload request
                showTwoButtonDialog("确定上传" + selectedMedia.size() + "张照片？","确定","取消", v->onUploadConfirm(v), v->onUploadCancel(v));
            } else {
                showProgress("请选择照片");
            }
        }

    }

    /**
     * Confirming the upload goes through collectDraggedMedia, which reorders the photos and then
     * calls uploadImages.
     */
    private void onUploadConfirm(View view) {
        collectDraggedMedia();
    }

    private void onUploadCancel(View view) {
        dismissDialog();
    }

    /**
     * Closes the screen after the multi-photo upload services are started, reporting RESULT_OK to
     * the caller.
     */
    private void onUploadSuccess(View view) {
        dismissDialog();
        // RESULT_OK tells the caller that uploads have started. The single-photo path sets it
        // too.
        setResult(RESULT_OK);
        finish();
    }

    private void onSingleUploadDone(View view) {
        dismissDialog();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Login expired: clears stored user data, opens the teacher login screen and closes this one.
     */
    private void onAuthExpiredConfirm(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Writes one album row keyed by the current time in milliseconds, then one file row per photo
     * with the same albumId. The order of selectedMedia here matches the order used for the upload
     * services. Level, joined class ids, text fields and tag are copied from the current screen
     * state at call time.
     */
    private void saveAlbumToDb() {
        SchoolActivityModel model = new SchoolActivityModel();
        model.setAlbumId( String.valueOf(TimeUtils.getNowMills()) );
        model.setLevel(level);
        model.setClassId(getSelectedClassIds());
        model.setRemark(edt_describe.getText().toString());
        model.setTitle(edt_title_name.getText().toString());
        model.setTagId(tagId);
        model.setType(1);
        model.setTagName(tv_tag_name.getText().toString());

        DBManager.getInstance().insertSchoolActivity(model);
        for (int i=0;i<selectedMedia.size();i++){
            FileUploadModel fileUploadModel = new FileUploadModel();
            fileUploadModel.setAlbumId(model.getAlbumId());
            fileUploadModel.setLocalPath(UploadRequestBuilder.getUploadPath(selectedMedia.get(i)));
            fileUploadModel.setStatus(3);
            fileUploadModel.setType(1);
            DBManager.getInstance().insertFileUpload(fileUploadModel);
        }

    }



    /**
     * Opens the visibility popup only once initClassPopup has built it. Before the class list
     * arrives, the tap does nothing.
     */
    private void showModePopup(View view) {
        KeyboardUtils.hideSoftInput(this);
        if (classPopup != null && !classPopup.isShowing()) {
            classPopup.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
        }
    }



    /**
     * Handles the credential response. Code 200 saves to the database first, then starts one
     * upload service per returned entry. Entry i is paired with selectedMedia.get(i), so the
     * server must return no more entries than photos sent. Codes 10010 and 10011 lead to re-login.
     * Any other code shows the server message with a code prefix, or a generic network error when
     * msg is null.
     */
    private void handleUploadResponse(CreateUploadImageResponse response) {
        int code = response.code;
        dismissProgress();
        if (code == 200) {
            saveAlbumToDb();
            // With more than one entry, CREATE_TAG marks the position in the batch. For three
            // entries the tags are START, MID, END; for two, START and END.
            if (response.data != null && response.data.size() > 1) {
                for (int i=0;i<response.data.size();i++){

                    Bundle bundle = new Bundle();
                    bundle.putString("uploadAuth",response.data.get(i).UploadAuth);
                    bundle.putString("uploadAddress",response.data.get(i).UploadAddress);
                    bundle.putString("filePath",UploadRequestBuilder.getUploadPath(selectedMedia.get(i)));
                    bundle.putString("AId",response.data.get(i).AId);
                    bundle.putString("Title",edt_title_name.getText().toString());
                    bundle.putString("Remark",edt_describe.getText().toString());
                    bundle.putString("fileType","1");
                    // i==0 is tested first, so the first entry is always START, even though the
                    // END branch would also match the last index.
                    if(i==0){
                        bundle.putString("CREATE_TAG", "START");
                    }else if (i==response.data.size()-1 ){
                        bundle.putString("CREATE_TAG", "END");
                    }else {
                        bundle.putString("CREATE_TAG", "MID");
                    }
                    bundle.putInt("Level",level);
                    bundle.putString("ClassId",getSelectedClassIds());
                    // Type carries the numeric tag key: tagId "3" becomes 3.
                    bundle.putInt("Type",Integer.parseInt(tagId));

                    Intent intent = new Intent(this, UploadToAliService.class);
                    intent.putExtras(bundle);
                    startService(intent);
                }

                showSimpleDialog("开始上传，请稍后查看上传结果", "确定", false,  v->onUploadSuccess(v));
            }else if (response.data != null && response.data.size() == 1 ){
                Bundle bundle = new Bundle();
                bundle.putString("uploadAuth",response.data.get(0).UploadAuth);
                bundle.putString("uploadAddress",response.data.get(0).UploadAddress);
                bundle.putString("filePath",UploadRequestBuilder.getUploadPath(selectedMedia.get(0)));
                bundle.putString("AId",response.data.get(0).AId);
                bundle.putString("Title",edt_title_name.getText().toString());
                bundle.putString("Remark",edt_describe.getText().toString());
                bundle.putString("fileType","1");
                bundle.putString("CREATE_TAG","END" );

                bundle.putInt("Level",level);
                bundle.putString("ClassId",getSelectedClassIds());
                bundle.putInt("Type",Integer.parseInt(tagId));

                Intent intent = new Intent(this, UploadToAliService.class);
                intent.putExtras(bundle);
                startService(intent);

                showSimpleDialog("开始上传，请稍后查看上传结果", "确定", false,  v->onSingleUploadDone(v));
            }


        } else if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.login_status_expire), "确定", true, v->onAuthExpiredConfirm(v));
        } else {
            String msg = response.msg;
            if (msg == null) msg = UiUtils.getString(R.string.net_request_error);
            showProgress(FaceErrorMessages.prefixErrorMessage(response.code, msg));
        }

    }

    /**
     * The drag view may have been reordered, so selectedMedia is rebuilt from its item views. Each
     * view's tag holds the file path, which is written to path, realPath and originalPath. When
     * the drag view has no items, the existing list is kept. The upload request then asks for one
     * credential per photo.
     */
    private void collectDraggedMedia() {
        // Rebuild the media list in the order shown by the drag view
        dismissDialog();
        if (dragLinearView.getItemViewList() != null && dragLinearView.getItemViewList().size() > 0) {
            selectedMedia = new ArrayList<>();
            for (View v : dragLinearView.getItemViewList()) {
                LocalMedia lm = new LocalMedia();
                lm.setPath(String.valueOf(v.getTag()));
                lm.setRealPath(String.valueOf(v.getTag()));
                lm.setOriginalPath(String.valueOf(v.getTag()));
                selectedMedia.add(lm);
            }
        }

        if (selectedMedia != null && selectedMedia.size() > 0) {
            uploadImages(selectedMedia.size());
        }
    }

    /**
     * Dismissing the wait dialog stops the pending credential request, so handleUploadResponse is
     * not called for it.
     */
    private void cancelUpload(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Runs on a worker thread from ThreadUtils.execute. It compresses pickedMedia to
     * AppConstants.MAX_PHOTO_SIZE, appends the results to selectedMedia off the main thread, and
     * then moves to the UI thread to show them.
     */
    private final Runnable imageLoadTask = new Runnable() {
        @Override
        public void run() {
            PictureHelper.convertAndCompress(pickedMedia, AppConstants.MAX_PHOTO_SIZE, false, new com.netease.image.library.callback.ImageCompressCallback() {
                @Override
                public void onSuccess(ArrayList<com.netease.image.library.bean.ImageInfo> infos) {
                    ArrayList<LocalMedia> localMedia = PictureHelper.toLocalMedia(infos);
                    selectedMedia.addAll(localMedia);
                    ThreadUtils.runOnUiThread(() -> showImages(localMedia));
                }

                @Override
                public void onFailure(ArrayList<com.netease.image.library.bean.ImageInfo> infos, String errorMessage) {
                    ThreadUtils.runOnUiThread(() -> showErrorToast("图片处理失败，请重试"));
                }

                // Builds drag items from the newly compressed photos only, using the upload path
                // as both item values. The delete and click listeners later compare against that
                // value. The processing dialog is closed once the items are set.
                private void showImages(ArrayList<LocalMedia> localMedia) {
                    LinkedList<DragLinearView.DragItem> dragList = new LinkedList<>();
                    for (int i=0;i<localMedia.size();i++){
                        DragLinearView.DragItem dragItem = new DragLinearView.DragItem(UploadRequestBuilder.getUploadPath(localMedia.get(i)), UploadRequestBuilder.getUploadPath(localMedia.get(i)));
                        dragList.add(dragItem);
                    }
                    dragLinearView.setItems(dragList);
                    dismissProgress();
                }
            });
        }
    };

    private void dismissClassPopup(View view) {
        classPopup.dismiss();
    }

    private void onAuthExpiredDialogConfirm(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * On success, inserts an "all classes" entry with an empty Key at the head of the returned
     * list before building the popup. An empty Key adds nothing to getSelectedClassIds.
     */
    private void handleClassesResponse(GetTeachClassesResponse response) {
        int code = response.code;
        dismissProgress();
        if (code == 200) {
            teachClasses = response.data;
            if (teachClasses != null) {
                GetTeachClassesResponse.TeachClassesData teachClassesData = new GetTeachClassesResponse.TeachClassesData();
                teachClassesData.Name = "全部班级";
                teachClassesData.Key = "";
                teachClasses.add(0, teachClassesData);
                initClassPopup();
            }
        } else if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.login_status_expire),"确定", true, v->onAuthExpiredDialogConfirm(v));
        } else {
            String msg = response.msg;
            if (msg == null) msg = UiUtils.getString(R.string.net_request_error);
            showProgress(FaceErrorMessages.prefixErrorMessage(response.code, msg));
        }
    }

    Subscription subscription;

    /**
     * Requests `count` upload credentials on the io scheduler and handles the result on the main
     * thread. The Subscription is kept in a field so cancelUpload and onDestroy can stop it. The
     * wait dialog is shown right after subscribing, and dismissing it cancels the request.
     */
    public synchronized void uploadImages(int count) {
        subscription= DirectorApi.getInstance().createUploadImages(count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleUploadResponse(response),
                        throwable -> SchoolActivityAlbumAddMainActivity.this.handleError(throwable)
                );
        showDialogWithDismiss(UiUtils.getString(R.string.progress_dialog_wait),  dialog->cancelUpload(dialog));
    }


    /**
     * Fills four fixed tags and preselects key "2", so the tag check passes by default. The class
     * list is fetched from the server only when the intent did not supply one.
     */
    public void initTagOptions() {
        CustomKeyValue option1 = new CustomKeyValue();
        option1.Key = "2";
        option1.Name = "活动";
        tagOptions.add(option1);
        CustomKeyValue option2 = new CustomKeyValue();
        option2.Key = "3";
        option2.Name = "作品集";
        tagOptions.add(option2);
        CustomKeyValue option3 = new CustomKeyValue();
        option3.Key = "4";
        option3.Name = "荣誉墙";
        tagOptions.add(option3);
        CustomKeyValue option4 = new CustomKeyValue();
        option4.Key = "5";
        option4.Name = "环创";
        tagOptions.add(option4);
        tagId = "2";
        tv_tag_name.setText("活动");
        if (teachClasses == null || teachClasses.size() == 0) {
            loadTeachClasses();
        }
    }

    /**
     * The school id comes from SPUtils. The subscription is held locally, and only the wait
     * dialog's dismiss callback can cancel it.
     */
    public void loadTeachClasses() {
        Subscription getClasses=DirectorApi.getInstance().getClasses(SPUtils.getInstance().getString("schoolId") )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleClassesResponse(response),
                        throwable -> SchoolActivityAlbumAddMainActivity.this.handleError(throwable)
                );
        showDialogWithDismiss(UiUtils.getString(R.string.progress_dialog_wait),  (dialog)->getClasses.unsubscribe());
    }



    /**
     * Builds the popup only once. Later calls, such as a second class response, leave the existing
     * adapter and its class list as they are.
     */
    public void initClassPopup() {
        if (classPopup == null) {
            popupView = LayoutInflater.from(this).inflate(R.layout.layout_popop_select_class_list, null);
            classPopup = new AnchoredPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            classPopup.setFocusable(true);
            classPopup.setBackgroundDrawable(new BitmapDrawable());
            classPopup.setAnimationStyle(R.style.AnchorPopAnimationStyle);
            classPopup.setAnimStyle(-1);
            classPopup.setMaskColor(Color.parseColor("#a0000000"));
            classPopup.clearAnchors();
            initClassPopupContent();
            classPopup.setBottomAnchor(mAppBar);
        }
    }

    public void resetModeButtons() {
        modeAllView.setBackgroundResource(R.drawable.school_tag_bg_n);
        modeClassView.setBackgroundResource(R.drawable.school_tag_bg_n);
        modeTeacherView.setBackgroundResource(R.drawable.school_tag_bg_n);
        modeGroupView.setBackgroundResource(R.drawable.school_tag_bg_n);
        modePublicView.setBackgroundResource(R.drawable.school_tag_bg_n);
        modeAllView.setTextColor(Color.parseColor("#999999"));
        modeClassView.setTextColor(Color.parseColor("#999999"));
        modeTeacherView.setTextColor(Color.parseColor("#999999"));
        modeGroupView.setTextColor(Color.parseColor("#999999"));
        modePublicView.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Lays out the class grid with three columns and 10dp spacing, and wires the cancel, confirm
     * and five mode buttons. It then defaults to mode 0, setting both selectedMode and level to 0
     * and the visible label to match. So after the popup is built, the level check in
     * onSubmitClick passes without user input.
     */
    private void initClassPopupContent() {
        RecyclerView recyclerClasses = popupView.findViewById(R.id.recycler_classes);
        recyclerClasses.setLayoutManager(new FullyGridLayoutManager(this, 3));
        recyclerClasses.addItemDecoration(new GridSpacingItemNotBothDecoration(3, UiUtils.dp2px(10), true, false));
        classAdapter = new ClassSelectPopRecycleViewAdapter(teachClasses);
        recyclerClasses.setAdapter(classAdapter);
        popupView.findViewById(R.id.iv_cancel).setOnClickListener(v->dismissClassPopup(v));
        popupView.findViewById(R.id.tv_confirm).setOnClickListener(v->onModeConfirmClick(v));

        modeAllView = popupView.findViewById(R.id.tv_choice_mode_all);
        modeClassView = popupView.findViewById(R.id.tv_choice_mode_class);
        modeTeacherView = popupView.findViewById(R.id.tv_choice_mode_teacher);
        modeGroupView = popupView.findViewById(R.id.tv_choice_mode_group);
        modePublicView = popupView.findViewById(R.id.tv_choice_mode_public);
        TextView tv_title = popupView.findViewById(R.id.tv_title);
        tv_title.setText("谁可以看");
        TextView modeHintView = popupView.findViewById(R.id.tv_mode_hint);
        modeAllView.setOnClickListener(v->selectModeAll(recyclerClasses, modeHintView, v));
        modeClassView.setOnClickListener(v->selectModeClass(recyclerClasses, modeHintView, v));
        modeTeacherView.setOnClickListener(v->selectModeTeacher(recyclerClasses, modeHintView, v));
        modeGroupView.setOnClickListener(v->selectModeGroup(recyclerClasses, modeHintView, v));
        modePublicView.setOnClickListener(v->selectModePublic(recyclerClasses, modeHintView, v));
        resetModeButtons();
        int mode = 0;
        modeAllView.setBackgroundResource(R.drawable.school_tag_red_bg_n);
        modeAllView.setTextColor(Color.parseColor("#FF6F61"));
        recyclerClasses.setVisibility(View.GONE);
        modeHintView.setVisibility(View.GONE);
        selectedMode = 0;
        tv_mode_name.setText(RoleUtils.getVisibilityLabel(mode));
        level = mode;
    }

    /**
     * Wires the add button to the picker. Item taps preview the photo whose upload path equals the
     * item data, and the last match wins. When nothing matches, index 0 is used.
     */
    private void initDragView() {
        dragLinearView.setOnAddClickListener(()->openImagePicker());
        dragLinearView.setOnItemViewListener(new DragLinearView.ItemViewListener() {
            @Override
            public void onItemClick(View view, Object dragData) {
                int idx = 0;
                for (int i = 0; i < selectedMedia.size(); i++) {
                    if (dragData != null && dragData.equals(UploadRequestBuilder.getUploadPath(selectedMedia.get(i)))) {
                        idx = i;
                    }
                }
                PictureSelectorUtil.preview(SchoolActivityAlbumAddMainActivity.this, idx, selectedMedia, false);
            }
            @Override
            public void onLoadImage(ImageView imageView, Object dragData) {

            }
        });

        dragLinearView.setOnItemViewDelListener(new DragLinearView.ItemDelListener() {
            @Override
            public void onItemDeleted(View view, Object dragData) {
                // Finds the index to remove by comparing the item data with
                // FileUtils2.getMediaPath. When no entry matches, idx stays 0 and the first photo
                // is removed.
                int idx = 0;
                for (int i = 0; i <  selectedMedia.size(); i++) {
                    if (dragData != null && dragData.equals(FileUtils2.getMediaPath(selectedMedia.get(i)))) {
                        idx = i;
                    }
                }
                selectedMedia.remove(idx);
            }
        });

        // Show the images passed in with the intent after a short delay
        Handler handler = BaseApp.getMainHandler();
        // After a 1000 ms delay on the main handler, shows any photos passed in the intent. It
        // draws nothing when selectedMedia is empty.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (selectedMedia != null && selectedMedia.size() > 0) {
                    LinkedList<DragLinearView.DragItem> dragViewList = new LinkedList<>();
                    for (int i = 0; i < selectedMedia.size(); i++) {
                        DragLinearView.DragItem item = new DragLinearView.DragItem(UploadRequestBuilder.getUploadPath(selectedMedia.get(i)), UploadRequestBuilder.getUploadPath(selectedMedia.get(i)));
                        dragViewList.add(item);
                    }
                    dragLinearView.setItems(dragViewList);
                }
            }
        }, 1000L);
    }




    /**
     * Passes 50 minus the photos already held, so with 12 held the helper gets 38. The result
     * comes back through photoLauncher to onPictureResult.
     */
    public void openImagePicker() {
        AppUtils2.initAppConfig();
        PictureSelectorHelper.getInstance().launchWithCropAndSelection(SelectMimeType.ofImage(), 2, true,
                false, false, 50 - selectedMedia.size(), 0, new ArrayList<>()
                , 1001, 3, photoLauncher, null);
    }

    /**
     * Joins the selected class keys with commas, adding a comma only when the builder is already
     * non-empty. Keys "7" and "9" give "7,9". An "all classes" entry with Key "" placed before "7"
     * gives just "7". No selection gives an empty string.
     */
    private String getSelectedClassIds() {
        StringBuilder ids = new StringBuilder();
        if (selectedClasses != null && selectedClasses.size() > 0) {
            for (GetTeachClassesResponse.TeachClassesData data : selectedClasses) {
                if (!StringUtils.isEmpty(ids.toString())) {
                    ids.append(",");
                }
                ids.append(data.Key);
            }
        }
        return ids.toString();
    }

    /**
     * Ignores cancelled picks and empty selections. Otherwise it stores the pick and starts
     * compression, and closing the processing dialog cancels that task through handleImageLoading.
     */
    private void onPictureResult(ActivityResult result) {
        // Handle picker result
        if (result.getResultCode() == RESULT_OK) {
            pickedMedia = PictureSelector.obtainSelectorList(result.getData());
            if (pickedMedia.size() > 0) {
                // Show processing while images are prepared
                showDialogWithDismiss("图片处理中，请稍等", dialog->handleImageLoading(dialog));
                ThreadUtils.execute(imageLoadTask);
            }
        }
    }

    private void handleImageLoading(LoadingDialog loadingDialog) {
        ThreadUtils.cancel(imageLoadTask);
    }



    @Override
    public void afterInitData() {
        tv_tag_name.setOnClickListener(v->showTagPicker(v));
        tv_cancel_upload.setOnClickListener(v->onCancelUploadClick(v));
        tv_submit_upload.setOnClickListener(v->onSubmitClick(v));
        // Only afterTextChanged acts: it shows the description length out of 1000, for example
        // "42/1000".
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
                    tv_count.setText(s.length() + "/1000");
                }else {
                    tv_count.setText("0/1000");
                }
            }
        });
        ll_mode.setOnClickListener(v->showModePopup(v));
    }

    /**
     * Reads the photo list from the "datas" extra, replacing a null with an empty list, and the
     * class list from "classes". The popup is built right away when classes were passed.
     * initDragView runs before initTagOptions, which may then start the class request.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                selectedMedia = bundle.getParcelableArrayList("datas");
                if (selectedMedia == null) {
                    selectedMedia = new ArrayList<>();
                }
                teachClasses = (List<GetTeachClassesResponse.TeachClassesData>) bundle.getSerializable("classes");
                if (teachClasses != null && teachClasses.size() > 0) {
                    initClassPopup();
                }

            }
        }
        initDragView();
        initTagOptions();
    }

    /**
     * photoLauncher is registered here. registerForActivityResult has to be called before the
     * activity is started, so it cannot be moved into a click handler.
     */
    @Override
    public void initView() {
        StatusBarUtils.setColor( this, UiUtils.getColor(R.color.white), 0);
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        photoLauncher = registerPhotoLauncher();
        loadingDialog = new com.xiasuhuei321.loadingdialog.view.LoadingDialog(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_activity_album_edit;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Reports the throwable to the crash reporter, closes any progress dialog and shows the
     * generic network error. Both network calls send their failures here.
     */
    public void handleError(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
        dismissProgress();
        showProgress(UiUtils.getString(R.string.net_request_error));
    }

    /**
     * Stops a pending credential request so its result is not handled after the activity is gone.
     * The class request is not held in a field and is not stopped here.
     */
    @Override
    public void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

}
