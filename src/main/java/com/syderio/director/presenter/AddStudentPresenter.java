/*
 * Drives an add-student form: a header with name, sex, birthday, class and avatar sits above a
 * list of parent rows, and their inputs are copied into one shared AddStudentParentNewRequest as
 * the user edits. init either builds the form at once for a given class or first loads the
 * school's classes and picks the first one. submit validates the form; when some parents have Sate
 * 0 it asks the server how many license codes are needed and collects them from
 * AddCodeMain2Activity before continuing. addStudentAfterUpload then uploads a local avatar file
 * if there is one, swaps its URL into the request and sends the add call, finishing the activity
 * with RESULT_OK on success. The subscription field holds only the most recent call, which each
 * loading dialog's cancel action unsubscribes.
 */
package com.syderio.director.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.download.UploadRequestBuilder;
import com.syderio.director.model.bean.AddParentParam;
import com.syderio.director.model.bean.CustomKeyValue;
import com.syderio.director.model.bean.StudentParents;
import com.syderio.director.model.request.AddStudentParentNewRequest;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetTeachClassesResponse;
import com.syderio.director.view.ListOnlyHolder;
import com.syderio.director.ui.activity.AddCodeMain2Activity;
import com.syderio.director.ui.activity.CustomAddPhotoNewActivity;
import com.syderio.director.ui.adapter.AddEditStudentRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.OssUploadUtil;
import com.syderio.director.util.PictureHelper;
import com.syderio.director.util.ThreadUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.OptionPickerDialog;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import rx.functions.Action1;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddStudentPresenter extends BasePresenter<ListOnlyHolder> {
    /**
     * One request object is filled piecemeal by the header listeners, validateInput,
     * onLicenseResult and the avatar upload. It lives as long as the presenter, so a second submit
     * starts from the values left by the first.
     */
    private AddStudentParentNewRequest request = new AddStudentParentNewRequest();
    /**
     * Built by initSexOptions. List order matters because onSexFieldClick stores the picked index,
     * not the Key.
     */
    private List<CustomKeyValue> sexOptions;
    private OptionPickerDialog<CustomKeyValue> sexPicker;
    /**
     * Selected class. An empty value at init makes the presenter load the class list and default
     * to its first entry.
     */
    private String classId;
    private String className;
    /**
     * Classes from the last successful getClasses call. showClassPicker does nothing while this is
     * null or empty.
     */
    private List<GetTeachClassesResponse.TeachClassesData> teachClasses;
    private SinglePicker<GetTeachClassesResponse.TeachClassesData> classPicker;
    /**
     * Inflated header holding the student fields. It is set in setupParentList and read by
     * onClassSelected and onAvatarResult, so those need the form to be built first.
     */
    private View headerView;
    private ImageView avatarView;
    private String imagePath;
    /**
     * Launches AddCodeMain2Activity to collect license codes; onLicenseResult handles its result.
     */
    private ActivityResultLauncher<Intent> addCodeLauncher;
    /**
     * Launches CustomAddPhotoNewActivity; onAvatarResult handles its result.
     */
    private ActivityResultLauncher<Intent> avatarLauncher;
    private AddEditStudentRecycleViewAdapter parentAdapter;
    private StudentParents studentParents;
    private ArrayList<LocalMedia> selectedMedia;
    /**
     * Phones of parents with Sate 0. Each validateInput rebuilds this list, and submit sends it to
     * needLicenseCount1_1.
     */
    private ArrayList<AddParentParam> parentParams;
    /**
     * Number of entries in parentParams. When it is zero, submit skips the license step.
     */
    private int parentCount = 0;

    public AddStudentPresenter(BaseActivity activity) {
        super(activity);
        // Both launchers are registered in the constructor because the Activity Result API
        // requires registration before the activity reaches STARTED. The presenter must therefore
        // be created early in the activity's lifecycle.
        this.addCodeLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> this.onLicenseResult(result));
        this.avatarLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> this.onAvatarResult(result));
    }

    /**
     * Index 0 is female with Key "0" and index 1 is male with Key "1", so the index stored in
     * request.Sex matches the Key. For example, picking the second entry gives Sex = 1.
     */
    private void initSexOptions() {
        this.sexOptions = new ArrayList<>();
        CustomKeyValue female = new CustomKeyValue();
        female.Key = "0";
        female.Name = "女";
        CustomKeyValue male = new CustomKeyValue();
        male.Key = "1";
        male.Name = "男";
        this.sexOptions.add(female);
        this.sexOptions.add(male);
    }

    /**
     * 加载班级列表
     */
    public void loadClasses(LinearLayout bottom) {
        final AddStudentPresenter me = this;
        // The class list is fetched for the schoolId kept in SPUtils, on the io scheduler, with
        // results delivered on the main thread. The subscription is stored before the loading
        // dialog appears, so cancelling the dialog can unsubscribe this call.
        this.subscription = DirectorApi.getInstance().getClasses(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        response -> me.handleClassesResponse(bottom, response),
                        throwable -> me.handleClassesError(throwable)
                );
        this.activity.showDialogWithDismiss(UiUtils.getString(R.string.loading_text),
                loadingDialog -> me.onClassesLoadingCancel(loadingDialog));
    }

    /**
     * 处理班级列表响应
     */
    private void handleClassesResponse(LinearLayout bottom, GetTeachClassesResponse response) {
        int responseCode = response.code;
        // The loading dialog is dismissed before the view check, so it is closed even when the
        // view has already gone.
        this.activity.dismissProgress();
        if (this.getView() == null) {
            return;
        }
        if (responseCode == 200) {
            this.teachClasses = response.data;
            // A class passed to init takes precedence. Otherwise the first returned class becomes
            // the default, and only then is the form built; with an empty list the form is not
            // built here.
            if (StringUtils.isEmpty(this.classId) && this.teachClasses != null && this.teachClasses.size() > 0) {
                this.classId = this.teachClasses.get(0).Key;
                this.className = this.teachClasses.get(0).Name;
                this.setupParentList(bottom);
            }
        } else {
            String message = response.msg;
            if (message == null) {
                message = UiUtils.getString(R.string.server_error);
            }
            // A null server message falls back to the generic server error text, and the response
            // code is prefixed before handleError shows it.
            message = FaceErrorMessages.prefixErrorMessage(response.code, message);
            this.handleError(responseCode, message);
        }
    }

    /**
     * 处理班级列表错误
     */
    private void handleClassesError(Throwable throwable) {
        if (this.getView() == null) {
            return;
        }
        this.handleThrowable(throwable);
    }

    /**
     * 班级列表加载取消
     */
    private void onClassesLoadingCancel(LoadingDialog loadingDialog) {
        // Cancelling the loading dialog unsubscribes the pending class request, so its response is
        // no longer handled.
        this.subscription.unsubscribe();
    }

    /**
     * 设置家长列表和头部信息区域
     */
    public void setupParentList(LinearLayout bottom) {
        // The parent list starts with one empty StudentParents row, so the form opens with one
        // parent to fill in.
        StudentParents parents = new StudentParents();
        ArrayList<StudentParents> list = new ArrayList<>();
        list.add(parents);
        this.parentAdapter = new AddEditStudentRecycleViewAdapter(list, bottom);
        this.parentAdapter.setActionListener(this);
        this.getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        this.getView().getRecyclerView().setAdapter(this.parentAdapter);
        // The header is inflated without a parent and added as the adapter's header, so it scrolls
        // with the parent rows. bindViews then wires its fields to the request.
        this.headerView = LayoutInflater.from(this.activity).inflate(R.layout.partial_custom_add_students_data, null);
        this.parentAdapter.addHeaderView(this.headerView);
        this.bindViews(this.headerView, bottom);
    }

    /**
     * 绑定视图事件
     */
    private void bindViews(View headerView , LinearLayout bottom) {
        this.initSexOptions();
        TextView textView = headerView.findViewById(R.id.txtClassName);
        textView.setText(this.className);
        textView = headerView.findViewById(R.id.txtClassName);
        textView.setOnClickListener(view -> this.onClassFieldClick(bottom, view));
        // Seeds ClassId with the class chosen so far; onClassSelected updates it on later picks.
        this.request.ClassId = this.classId;
        ((EditText) headerView.findViewById(R.id.edt_name)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The name is copied into the request after every edit, so the request holds the
                // text as it currently stands.
                request.StudentName=((EditText) headerView.findViewById(R.id.edt_name)).getText().toString();
            }

        });
        headerView.findViewById(R.id.txt_sex).setOnClickListener(view -> this.onSexFieldClick(headerView, view));
        headerView.findViewById(R.id.txt_birth).setOnClickListener(view -> this.onBirthdayFieldClick(headerView, view));
        headerView.findViewById(R.id.img_avatar).setOnClickListener(view -> this.onAvatarClick(view));
    }

    /**
     * 性别选择字段点击
     */
    private void onSexFieldClick(View headerView, View view) {
        // The picker is created once and reused. Its callback writes the chosen index to
        // request.Sex and the label to the header.
        if (this.sexPicker == null) {
            this.sexPicker = new OptionPickerDialog<CustomKeyValue>(this.activity, this.sexOptions, "请选择性别") {
                @Override
                public void onItemSelected(int index, CustomKeyValue item) {
                    ((TextView) headerView.findViewById(R.id.txt_sex)).setText(item.Name);
                    request.Sex = index;
                }
            };
        }
        this.sexPicker.show();
    }

    /**
     * 生日选择字段点击
     */
    private void onBirthdayFieldClick(View headerView, View view) {
        // The selectable range runs from twenty years before now up to today. The flag array
        // enables the first three of six fields, matching the date-only yyyy-MM-dd format.
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -20);
        this.activity.showTimePickerWithListener(
                (TextView) headerView.findViewById(R.id.txt_birth),
                (date, picker) -> onBirthdaySelected(headerView,date,picker),
                startDate,
                Calendar.getInstance(),
                new SimpleDateFormat("yyyy-MM-dd"),
                new boolean[]{true, true, true, false, false, false}
        );
    }

    /**
     * 生日选择回调
     */
    private void onBirthdaySelected(View headerView, Date date, View picker) {
        ((TextView) headerView.findViewById(R.id.txt_birth)).setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
        // The birthday is stored as the same yyyy-MM-dd text shown in the field. validateInput
        // rejects it while it is still empty.
        request.Birthday=TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd"));
    }

    /**
     * 班级选择字段点击
     */
    private void onClassFieldClick(LinearLayout bottom, View view) {
        this.showClassPicker(bottom);
    }

    /**
     * 显示班级选择器
     */
    public void showClassPicker(LinearLayout bottom) {
        // Nothing happens until the class list has loaded with at least one class. That only
        // happens when init received no classId.
        if (this.teachClasses != null && this.teachClasses.size() != 0) {
            if (this.classPicker == null) {
                this.classPicker = new SinglePicker<>(this.activity, this.teachClasses);
                this.classPicker.setTextColor(Color.parseColor("#FFFF6F61"));
                this.classPicker.setOnItemPickListener((index, item) -> this.onClassSelected(index, item));
            }
            this.classPicker.show();
        }
    }

    /**
     * 班级选中回调
     */
    private void onClassSelected(int index, GetTeachClassesResponse.TeachClassesData item) {
        // A null key or name becomes an empty string, so the header and the request never receive
        // null from a pick.
        String key = item.Key;
        if (key == null) {
            key = "";
        }
        this.classId = key;
        String name = item.Name;
        if (name == null) {
            name = "";
        }
        this.className = name;
        TextView classNameView = this.headerView.findViewById(R.id.txtClassName);
        classNameView.setText(this.className);
        // Keeps the request's ClassId in step with the visible class name.
        this.request.ClassId = this.classId;
    }

    /**
     * 头像点击
     */
    private void onAvatarClick(View view) {
        Intent intent = new Intent(this.activity, CustomAddPhotoNewActivity.class);
        this.avatarLauncher.launch(intent);
    }

    /**
     * 授权码页面返回结果
     */
    private void onLicenseResult(ActivityResult result) {
        // Only a successful return proceeds. Cancelling the code screen leaves the student unsaved
        // and the form unchanged.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            Bundle bundle = data.getExtras();
            // Each returned CustomKeyValue contributes its Value as one license key. Two entries
            // give two keys, and a missing list gives an empty key list.
            ArrayList<CustomKeyValue> list = (ArrayList) bundle.getSerializable("data");
            ArrayList<String> keys = new ArrayList<>();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    keys.add(list.get(i).Value);
                }
            }
            this.request.LicenseKeys = keys;
            // Resumes the submit flow: the avatar is uploaded if needed, then the student is
            // added.
            this.addStudentAfterUpload();
        }
    }

    /**
     * 头像选择结果
     */
    private void onAvatarResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            // The returned path is a local file. addStudentAfterUpload later uploads it and
            // replaces request.Img with the resulting URL.
            this.imagePath = result.getData().getStringExtra("path");
            this.request.Img = this.imagePath;
            ImageLoader.getInstance().loadImage(this.activity, new File(this.imagePath), 1, 0,
                    this.headerView.findViewById(R.id.img_avatar), R.mipmap.moments_head);
            this.activity.dismissProgress();
        }

    }

    /**
     * 添加接口响应处理
     */
    private void handleAddResponse(CustomResponse response) {
        // On 200 a confirmation dialog is shown whose button closes the screen through
        // onAddSuccessConfirmed. Any other code is shown as an error: the server message, or the
        // generic error text when there is none, prefixed with the code.
        int responseCode = response.code;
        if (responseCode == 200) {
            BaseApp.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AddStudentPresenter.this.activity.dismissProgress();
                    AddStudentPresenter.this.activity.showSimpleDialog("添加成功！", "确定", false, view -> AddStudentPresenter.this.onAddSuccessConfirmed(view));
                }
            });
        } else {
            BaseApp.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AddStudentPresenter.this.activity.dismissProgress();
                    String msg = response.msg;
                    if (msg == null) {
                        msg = UiUtils.getString(R.string.server_error);
                    }
                    msg = FaceErrorMessages.prefixErrorMessage(response.code, msg);
                    AddStudentPresenter.this.handleError(responseCode, msg);
                }
            });
        }

    }

    /**
     * 添加成功确认回调
     */
    private void onAddSuccessConfirmed(View view) {
        this.activity.dismissProgress();
        this.activity.dismissDialog();
        // RESULT_OK tells the caller that a student was added before the activity closes.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }

    /**
     * 添加接口错误处理
     */
    private void handleAddError(Throwable throwable) {
        // A failed add call only closes the loading dialog. The form stays filled, so the user can
        // submit again.
        this.activity.dismissProgress();
    }

    /**
     * 添加取消回调
     */
    private void onAddCancel(LoadingDialog loadingDialog) {
        this.subscription.unsubscribe();
    }

    /**
     * 校验输入
     */
    private boolean validateInput() {
        // Checks run in order and stop at the first failure, showing its message. The sex check
        // treats -1 as not chosen.
        if (StringUtils.isEmpty(this.request.StudentName)) {
            this.activity.showProgress("请填写学生姓名");
            return false;
        }
        if (this.request.Sex == -1) {
            this.activity.showProgress("请选择学生性别");
            return false;
        }
        if (StringUtils.isEmpty(this.request.Birthday)) {
            this.activity.showProgress("请填写学生出生日期");
            return false;
        }
        // When parent rows exist, every row needs a name, a phone, a relation and a Sate other
        // than -1. Messages number rows from 1, so the first row is parent 1.
        if (this.parentAdapter!=null&&this.parentAdapter.getData().size() > 0) {
            ArrayList<StudentParents> parents = new ArrayList<>();
            // Reset on each call, so repeated submits do not pile up parents from earlier
            // attempts.
            this.parentParams = new ArrayList<>();
            this.parentCount = 0;
            for (int i = 0; i < this.parentAdapter.getData().size(); i++) {
                StudentParents item = this.parentAdapter.getData().get(i);
                if (StringUtils.isEmpty(item.Name)) {
                    this.activity.showProgress("请填写家长" + (i + 1) + "的姓名");
                    return false;
                }
                if (StringUtils.isEmpty(item.CellPhone)) {
                    this.activity.showProgress("请填写家长" + (i + 1) + "的手机号");
                    return false;
                }
                if (StringUtils.isEmpty(item.Relation)) {
                    this.activity.showProgress("请选择家长" + (i + 1) + "的关系");
                    return false;
                }
                if (item.Sate == -1) {
                    this.activity.showProgress("请选择家长" + (i + 1) + "是否需要刷脸签到");
                    return false;
                }
                // Parents with Sate 0 are also listed for the license check, with IsPickUpStudent
                // set. For example, three rows with Sate 0, 1, 0 give parentCount 2 and two phones
                // in parentParams, while all three rows go into request.Parents.
                if (item.Sate == 0) {
                    AddParentParam param = new AddParentParam();
                    param.Phone = item.CellPhone;
                    param.IsPickUpStudent=true;
                    this.parentParams.add(param);
                    this.parentCount++;
                }
                parents.add(item);
            }
            // request.Parents is replaced only once every row passes. An early return leaves
            // whatever an earlier successful validation stored.
            this.request.Parents = parents;
        }
        return true;
    }

    /**
     * 初始化班级信息，未指定班级时先加载班级列表
     */
    public void init(LinearLayout bottom, String classId, String className) {
        this.classId = classId;
        this.className = className;
        if (this.getView() == null) {
            return;
        }
        // An empty classId makes the form wait for the class list, which supplies a default class.
        // Otherwise the form is built at once.
        if (StringUtils.isEmpty(classId)) {
            this.loadClasses(bottom);
        } else {
            this.setupParentList(bottom);
        }
    }

    /**
     * Adapter positions are offset by one for the header view added in setupParentList. Removing
     * data item 0 therefore notifies adapter position 1 and rebinds the rows after it.
     */
    public void removeParent(int position) {
        this.parentAdapter.getData().remove(position);
        this.parentAdapter.notifyItemRemoved(position + 1);
        this.parentAdapter.notifyItemRangeChanged(position + 1, this.parentAdapter.getData().size() - (position + 1));
    }


    /**
     * Only a valid form proceeds. With no Sate-0 parents it goes straight to
     * addStudentAfterUpload; otherwise it first asks how many license codes those parents need.
     */
    public void submit() {
        if (this.validateInput()) {
            if (this.parentCount > 0) {
                new Thread(() -> {
                    // The request is started on a new thread and its result is observed on the
                    // main thread. The subscription is stored so the loading dialog's cancel can
                    // stop it.
                    this.subscription = DirectorApi.getInstance().needLicenseCount1_1(SPUtils.getInstance().getString("schoolId"),
                            this.parentParams).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                                int responseCode = response.code;
                                if (responseCode == 200) {
                                    // A positive count opens AddCodeMain2Activity with that count
                                    // as "count", and onLicenseResult resumes the flow. A count of
                                    // zero skips the code screen and adds the student directly.
                                    if (response.data > 0)
                                    {
                                        BaseApp.runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                activity.dismissProgress();
                                                Intent intent = new Intent(AddStudentPresenter.this.activity, AddCodeMain2Activity.class);
                                                intent.putExtra("count", response.data);
                                                AddStudentPresenter.this.addCodeLauncher.launch(intent);
                                            }
                                        });
                                    } else
                                        BaseApp.runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                AddStudentPresenter.this.activity.dismissProgress();
                                                AddStudentPresenter.this.addStudentAfterUpload();
                                            }
                                        });
                                } else {
                                    BaseApp.runOnMainThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            AddStudentPresenter.this.activity.dismissProgress();
                                            String zh = response.msg;
                                            if (zh == null) {
                                                zh = UiUtils.getString(R.string.server_error);
                                            }
                                            zh = FaceErrorMessages.prefixErrorMessage(response.code, zh);

                                            AddStudentPresenter.this.handleError(responseCode, zh);
                                        }
                                    });

                                }


                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    BaseApp.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            activity.dismissProgress();
                                            // Transport failures close the dialog and go to the
                                            // base throwable handler; the student is not added.
                                            AddStudentPresenter.this.handleThrowable(throwable);
                                        }
                                    });
                                }
                            }

                    );
                }).start();
                // The loading dialog covers the license check. Its cancel unsubscribes whatever
                // call subscription holds at that moment.
                this.activity.showDialogWithDismiss(UiUtils.getString(R.string.loading_text),
                        loadingDialog -> AddStudentPresenter.this.onAddCancel(loadingDialog));

            } else {
                this.addStudentAfterUpload();
            }

        }
    }

    /**
     * 上传后添加学生
     */
    public void addStudentAfterUpload() {
        // Null lists are replaced by empty ones, so the add call carries both lists even when no
        // license step ran or there were no parent rows.
        if (this.request != null && this.request.LicenseKeys == null) {
            this.request.LicenseKeys = new ArrayList<>();
        }
        if (this.request != null && this.request.Parents == null) {
            this.request.Parents = new ArrayList<>();
        }


        // Uploads only when Img names an existing local file; after onSuccess swaps in the URL, a
        // repeated call finds no such file and sends the URL without uploading again.
        if (this.request != null
                && !StringUtils.isEmpty(this.request.Img)
                && new File(this.request.Img).exists()) {
            this.uploadAvatar(this.request.Img);
        } else {
            this.addStudentInBackground();
        }
        // One loading dialog covers both the avatar upload and the add call. Its cancel
        // unsubscribes whatever call subscription holds at that moment.
        this.activity.showDialogWithDismiss(UiUtils.getString(R.string.loading_text),
                dialog -> this.onUploadCancel(dialog));
    }

    /**
     * 上传取消回调
     */
    private void onUploadCancel(LoadingDialog loadingDialog) {
        this.subscription.unsubscribe();
    }

    /**
     * 压缩所选头像后在主线程显示
     */
    private final Runnable uploadAvatarTask = new Runnable() {
        @Override
        public void run() {
            PictureHelper.convertAndCompress(AddStudentPresenter.this.selectedMedia, AppConstants.MAX_PHOTO_SIZE, true, new com.netease.image.library.callback.ImageCompressCallback() {
                @Override
                public void onSuccess(ArrayList<com.netease.image.library.bean.ImageInfo> urlList) {
                    AddStudentPresenter.this.selectedMedia = PictureHelper.toLocalMedia(urlList);
                    ThreadUtils.runOnUiThread(() -> applyCompressedAvatar());
                }

                @Override
                public void onFailure(ArrayList<com.netease.image.library.bean.ImageInfo> urlList, String error) {
                    ThreadUtils.runOnUiThread(() -> activity.showErrorToast("图片处理失败，请重试"));
                }
            });
        }

        private void applyCompressedAvatar() {
            AddStudentPresenter.this.studentParents.HeadImg = FileUtils2.getMediaPath(selectedMedia.get(0));
            AddStudentPresenter.this.studentParents.Img = FileUtils2.fileToBase64(new File(AddStudentPresenter.this.studentParents.HeadImg));
            com.syderio.director.util.ImageLoader.getInstance().loadImage(AddStudentPresenter.this.activity, new File(AddStudentPresenter.this.studentParents.HeadImg), 1, 0, AddStudentPresenter.this.avatarView, R.mipmap.moments_head);
            AddStudentPresenter.this.activity.dismissProgress();
        }
    };
    /**
     * 后台添加学生
     */
    public void addStudentInBackground() {
        // The add call is subscribed from a new thread; requestAddStudent delivers its result on
        // the main thread.
        new Thread(() -> this.requestAddStudent()).start();
    }

    /**
     * 请求添加学生
     */
    private void requestAddStudent() {
        // Sends the fully prepared request. Responses go to handleAddResponse and failures to
        // handleAddError.
        this.subscription = DirectorApi.getInstance().addStudentParent(this.request)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        response -> this.handleAddResponse(response),
                        throwable -> this.handleAddError(throwable)
                );
    }

    /**
     * 上传头像
     */
    public void uploadAvatar(String avatarPath) {
        // A missing file stops the flow with a message instead of adding the student without a
        // photo.
        if (!new File(avatarPath).exists()) {
            this.activity.dismissProgress();
            this.activity.showProgress("图片文件不存在，请重试");
            return;
        }
        // The upload uses the userId stored in SPUtils. On error, the failure text is shown with
        // the returned code appended.
        OssUploadUtil.fetchOssAndUpload(avatarPath, SPUtils.getInstance().getString("userId"), new OssUploadUtil.OssUploadListener() {
            @Override
            public void onError(int code) {
                AddStudentPresenter.this.activity.dismissProgress();
                AddStudentPresenter.this.activity.showProgress("上传失败" + code);
            }

            @Override
            public void onSuccess(String url) {
                // An empty URL counts as a failed upload. Otherwise the URL replaces the local
                // path, and the add call is sent.
                if (StringUtils.isEmpty(url)) {
                    AddStudentPresenter.this.activity.dismissProgress();
                    AddStudentPresenter.this.activity.showProgress("上传失败，请重试");
                    return;
                }
                AddStudentPresenter.this.request.Img = url;
                AddStudentPresenter.this.addStudentInBackground();
            }

        });
    }


    public void addParentRow() {
        StudentParents studentParents = new StudentParents();
        this.parentAdapter.addData(studentParents);
        // Scrolling to the data size lands on the new row because the header shifts every row down
        // one adapter position. With two parents, the new row sits at adapter position 2.
        this.getView().getRecyclerView().scrollToPosition(this.parentAdapter.getData().size());
    }
}
