/*
 * Screen for adding a student to a class or editing an existing one, chosen from the launching
 * intent: a studentId extra means edit, otherwise a classId extra means add. Edit mode fetches the
 * student detail, fills the form, then loads the school's classes for the class picker. Add mode
 * starts from an empty StudentDetailInfo tied to the given class. Pickers and the photo screen
 * write into studentDetail and the view fields, and validateInput copies the form into a request.
 * Every load, submit or transfer call keeps its RxJava subscription in one shared field, which the
 * cancel callbacks and onDestroy release.
 */
package com.syderio.director.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageEventUpdateStudentList;
import com.syderio.director.model.bean.StudentDetailInfo;
import com.syderio.director.model.request.updateStudentDetailRequest;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetStudentDetailResponse;
import com.syderio.director.model.response.GetTeachClassesResponse;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.IMUtils;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddOrEditStudentMainActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    AppCompatImageView iv_head;

    @BindView(R.id.tv)
    TextView hintText;

    @BindView(R.id.edt_name)
    EditText edt_name;

    @BindView(R.id.edt_address)
    EditText edt_address;

    @BindView(R.id.ll_birthday)
    LinearLayout ll_birthday;

    @BindView(R.id.tv_birthday)
    TextView tv_birthday;

    @BindView(R.id.ll_sex)
    LinearLayout ll_sex;

    @BindView(R.id.tv_sex)
    TextView tv_sex;

    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @BindView(R.id.ll_class)
    LinearLayout ll_class;

    @BindView(R.id.tv_class_name)
    TextView tv_class_name;

    @BindView(R.id.iv_05)
    AppCompatImageView iv_05;

    /**
     * Created lazily on the first tap and reused. Index 0 is 女 (female) and 1 is 男 (male), and the
     * index is stored directly as studentDetail.Sex.
     */
    private SinglePicker<String> sexPicker;
    /**
     * Replaced by each successful class response; the names are stripped of their prefix in place
     * by buildClassPicker.
     */
    private List<GetTeachClassesResponse.TeachClassesData> classList = new ArrayList<>();
    private ArrayList<String> sexOptions;

    /**
     * Form model. In add mode it is created in initView. In edit mode it is null until the detail
     * response arrives.
     */
    private StudentDetailInfo studentDetail;
    private SinglePicker<GetTeachClassesResponse.TeachClassesData> classPicker;

    /**
     * Holds only the most recent request, since each call overwrites it, so cancelling or
     * destroying affects only that one.
     */
    Subscription subscription;

    /**
     * A non-empty value switches initData, submitStudent and validateInput to edit behaviour.
     */
    private String studentId = null;

    /**
     * Sent as the student's class on add and update, and as the destination on transfer. It starts
     * from the intent and is replaced by the class picker.
     */
    private String classId = null;

    private String className = null;

    /**
     * Passed back to the photo screen as the current image. In edit mode fillForm sets it to the
     * server's ImgUrl.
     */
    private String imagePath = "";
    /**
     * Built by validateInput as a side effect; submitStudent reads it only after validation
     * passes.
     */
    updateStudentDetailRequest updateRequest;

    /**
     * MD5 of a newly picked local image. It stays empty when no new photo is chosen, so the
     * request then carries an empty hash.
     */
    String imageMd5 = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_edit_student;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    @SuppressLint("SimpleDateFormat")
    public void afterInitData() {

        // Birthday and photo listeners are set in both modes, while the sex listener depends on
        // the mode and is set elsewhere.
        ll_birthday.setOnClickListener(view -> showBirthdayPicker(view));
        iv_head.setOnClickListener(view -> pickPhoto(view));

    }

    /**
     * The first tap only starts the load, and buildClassPicker creates the picker without showing
     * it, so it opens on a later tap. In edit mode the load has already run after the detail
     * arrived.
     */
    public void showClassPicker() {
        if (classPicker != null) {
            classPicker.show();
        } else {
            loadTeachClasses();
        }
    }

    public void loadTeachClasses() {

        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // handlers can touch views.
        subscription = DirectorApi.getInstance()
                .getClasses(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleClassesResponse(response), error -> handleError(error));
    }

    private void handleClassesResponse(GetTeachClassesResponse response) {
        int code = response.code;

        dismissProgress();
        if (code == 200) {
            classList = response.data;
            buildClassPicker();
        } else if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.login_expired), "确定", true, view -> onClassLoginRedirectClick(view));
        } else {
            // For any other code, FaceErrorMessages prefixes the server message, or the generic
            // retry text when msg is null, with the code.
            showProgress(com.syderio.director.util.FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.network_error_retry)));
        }
    }

    private void onClassLoginRedirectClick(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    private void buildClassPicker() {
        // Each load builds a fresh picker, so any existing one is dismissed before it is replaced.
        if (classPicker != null) {
            classPicker.dismiss();
        }

        // A null or empty list leaves classPicker unchanged. A later tap then either shows the
        // previous picker or loads again.
        if (classList == null || classList.size() == 0) {
            return;
        }

        // 去掉班级名称中 "_" 及其之前的前缀
        for (GetTeachClassesResponse.TeachClassesData data : classList) {
            try {
                // For example, "A_Class1" gives index 1 and becomes "Class1". A name without "_"
                // gives -1, so substring(0) keeps it whole. A null Name throws, and the catch
                // skips it.
                int index = data.Name.indexOf("_");
                data.Name = data.Name.substring(index + 1, data.Name.length());
            } catch (Exception e) {

            }

        }

        classPicker = new SinglePicker<>(this, classList);
        classPicker.setTextColor(Color.parseColor("#FFFF6F61"));
        classPicker.setOnItemPickListener(
                (pos, data) -> onClassPicked(pos, data));
    }

    private void onClassPicked(int pos, GetTeachClassesResponse.TeachClassesData data) {

        // Only classId and the label change here; validateInput copies classId into
        // studentDetail.ClassId at submit time.
        this.classId = data.Key;

        this.tv_class_name.setText(data.Name);
    }

    @Override
    public void initData() {
        // studentId is filled only by initView, so the edit branch depends on initView having run
        // first.
        if (!StringUtils.isEmpty(this.studentId)) {
            loadStudentDetail();
        } else {

            // 性别
            ll_sex.setOnClickListener(view -> showSexPickerNew(view));
        }
    }

    @Override
    public void initView() {

        Intent intent = getIntent();
        // Edit mode wins when both extras are present.
        if (intent != null && intent.getStringExtra("studentId") != null) {
            this.studentId = intent.getStringExtra("studentId");
            this.classId = intent.getStringExtra("classId");
            this.className = intent.getStringExtra("className");

            setTitle("修改学生");
            // In edit mode the bottom button transfers the student, while the toolbar subtitle
            // submits the edits.
            btnSubmit.setText("转学");
            tv_class_name.setText(className);
            setSubTitle("完成");
            setToolbarSubTitleClickListener((v) -> onToolbarSubmitClick(v));
            btnSubmit.setOnClickListener((v) -> onTransferClick(v));

        } else if (intent != null && intent.getStringExtra("classId") != null) {

            // 添加
            ll_class.setVisibility(View.GONE);
            iv_05.setVisibility(View.GONE);
            studentDetail = new StudentDetailInfo();
            this.classId = intent.getStringExtra("classId");

            this.studentDetail.ClassId = classId;

            this.className = intent.getStringExtra("className");
            tv_class_name.setText(className);

            setTitle("添加学生");
            btnSubmit.setTextColor(Color.WHITE);
            btnSubmit.setBackgroundResource(R.drawable.shape_search_match_start);
            btnSubmit.setText("添加");
            btnSubmit.setOnClickListener(view -> onSubmitClick(view));
        }

        setTvTitleCancelEnable(view -> onBackClick(view));
        // Set in both modes, although the row is hidden in add mode.
        ll_class.setOnClickListener(view -> onClassClick(view));
    }

    private void onClassClick(View view) {
        showClassPicker();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSubmitClick(View view) {
        submitStudent();
    }

    private void showSexPickerNew(View view) {
        if (sexPicker == null) {
            sexOptions = new ArrayList<>();
            sexOptions.add("女");
            sexOptions.add("男");
            sexPicker = new SinglePicker<>(this, sexOptions);
            sexPicker.setTopLineColor(Color.parseColor("#F2F2F2"));
            sexPicker.setTextColor(Color.parseColor("#FFFF6F61"));
            sexPicker.setOnItemPickListener(
                    (pos, data) -> onSexPickedFromList(pos, data));
        }
        sexPicker.show();
    }

    private void onSexPickedFromList(int pos, String data) {
        // The picker position becomes the stored value, so picking 男 at index 1 stores 1.
        this.studentDetail.Sex = pos;
        tv_sex.setText(sexOptions.get(pos));
    }

    private void showBirthdayPicker(View view) {
        // The chosen date, in a range from 2000-01-01 to today, is written into tv_birthday as
        // yyyy-MM-dd. validateInput later copies that text into Birthday.
        showTimePicker(tv_birthday, AppUtils2.parseDate("2000-01-01"), Calendar.getInstance(), new SimpleDateFormat("yyyy-MM-dd"), new boolean[]{true, true, true, false, false, false});
    }

    private void pickPhoto(View view) {
        // Request code 1092 is matched in onActivityResult.
        startActivityForResult(new Intent(this, CustomAddPhotoNewActivity.class).putExtra("isUseCustomCamera", true).putExtra("path", imagePath), 1092);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1092) {
            if (resultCode == RESULT_OK) {
                // imagePath is updated before the check below. Only a path containing the app
                // package name is hashed, stored in ImgUrl and shown.
                imagePath = data.getStringExtra("path");

                // 仅处理应用目录下的本地图片
                if (imagePath != null && imagePath.contains("com.syderio.director")) {

                    // The hash becomes imageMd5 in the request built by validateInput.
                    imageMd5 = FileUtils2.getFileMd5(new File(imagePath));

                    this.studentDetail.ImgUrl = imagePath;
                    hintText.setVisibility(View.GONE);
                    ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(), new File(imagePath), 2, 4, iv_head, R.mipmap.default_user);
                }
            }
        }
    }

    private void onToolbarSubmitClick(View view) {
        submitStudent();
    }

    private void onTransferClick(View view) {
        // Transfer runs only after the user confirms this dialog.
        showTwoButtonDialog("确认学生转学？", "确定", "取消", (v) -> onConfirmTransfer(v), (v) -> onCancelTransfer(v));
    }

    private void onConfirmTransfer(View view) {
        dismissDialog();
        // The destination is the current classId, which may have been changed through the class
        // picker.
        transferStudent(this.studentId);
    }

    private void onCancelTransfer(View view) {
        dismissDialog();

    }

    private void loadStudentDetail() {
        subscription = DirectorApi.getInstance()
                .getStudentDetail(this.studentId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleDetailResponse(response),
                        error -> handleError(error));

        // Dismissing the loading dialog unsubscribes the request.
        showDialogWithDismiss(UiUtils.getString(R.string.loading), (v) -> onLoadCancel(v));
    }

    private void handleTransferResponse(CustomResponse response) {
        int code = response.code;
        dismissProgress();
        if (code == 200) {
            showSuccessToast("转学成功");
            // On success the list-update event is posted at once, and after 2000 ms the screen
            // finishes with remove=true so the caller can drop the student.
            BaseApp.getMainHandler().postDelayed(() -> finishWithRemoveResult(), 2000);

            // 通知列表更新
            EventBus.getDefault().post(new MessageEventUpdateStudentList(0));
        } else if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.login_expired), "确定", true, view -> onTransferLoginRedirectClick(view));
        } else {
            showProgress(com.syderio.director.util.FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.network_error_retry)));
        }
    }

    /**
     * Unlike the other login-expired handlers, this logs out of IM instead of opening the
     * login screen.
     */
    private void onTransferLoginRedirectClick(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        IMUtils.logout();
    }

    private void onTransferCancel(LoadingDialog dialog) {
        // Cancels whichever request the shared field holds at that moment.
        this.subscription.unsubscribe();
    }

    private void onLoginRedirectClick(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    private void finishWithRemoveResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("remove", true);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void handleDetailResponse(GetStudentDetailResponse response) {
        int code = response.code;
        if (code == 200) {
            // Replaces the whole form model with the server copy, which fillForm and later submits
            // rely on.
            this.studentDetail = response.data;
            fillForm();
            // Classes are loaded after the detail so the picker is ready. That response's handler
            // calls dismissProgress.
            loadTeachClasses();

        } else if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.login_expired), "确定", true, view -> onDetailLoginRedirectClick(view));
        } else {
            // Unlike the class and transfer handlers, the message is not prefixed with the code.
            showProgress(response.msg == null ? UiUtils.getString(R.string.network_error_retry) : response.msg);
        }
    }

    private void onDetailLoginRedirectClick(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    private void onLoadCancel(LoadingDialog dialog) {
        this.subscription.unsubscribe();
    }

    private void fillForm() {

        // A path containing the package name is loaded as a local File. Anything else, including
        // null, goes through ImageLoader.getImageUrl with 0.
        if (this.studentDetail.ImgUrl != null && this.studentDetail.ImgUrl.contains("com.syderio.director")) {
            ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(), new File(studentDetail.ImgUrl), 2, 4, iv_head, R.mipmap.default_user);
        } else {
            ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(), ImageLoader.getImageUrl(studentDetail.ImgUrl, 0), 2, 4, iv_head, R.mipmap.default_user);
        }


        hintText.setVisibility(View.GONE);

        // Keeps the photo screen's starting path in line with the server image.
        imagePath = studentDetail.ImgUrl;

        // Sex 0 shows 女 and any other value shows 男, matching the picker indices.
        tv_sex.setText(studentDetail.Sex == 0 ? "女" : "男");
        // The listener is attached only now, so the picker always writes into a non-null
        // studentDetail.
        ll_sex.setOnClickListener(view -> showSexPicker(view));

        edt_name.setText(this.studentDetail.StudentName != null ? this.studentDetail.StudentName : "");
        // Birthday is cut to its first 10 characters, so "2015-03-09T00:00:00" becomes
        // "2015-03-09". A null or shorter value shows empty, and validateInput then requires a new
        // pick.
        tv_birthday.setText(this.studentDetail.Birthday != null && this.studentDetail.Birthday.length() > 9 ? this.studentDetail.Birthday.substring(0, 10) : "");
        edt_address.setText(this.studentDetail.Address != null ? this.studentDetail.Address : "");
    }

    private void onUpdateCancel(LoadingDialog dialog) {
        this.subscription.unsubscribe();
    }

    private void onUpdateLoginRedirectClick(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    public void transferStudent(String _id) {

        ArrayList<String> childs = new ArrayList<>();
        // The transfer call takes a list of student ids; here it holds the single student.
        childs.add(_id);

        subscription = DirectorApi.getInstance()
                .transfer(SPUtils.getInstance().getString("schoolId"), classId, childs)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleTransferResponse(response),
                        error -> handleError(error));

        showDialogWithDismiss(UiUtils.getString(R.string.loading), (v) -> onTransferCancel(v));
    }

    public void submitStudent() {

        // validateInput returns true on failure. On success it builds updateRequest, which both
        // calls below send.
        if (validateInput()) {
            return;
        }

        // Throttles repeated taps, checked only after the input is valid.
        if (AppUtils2.isFastClick()) {
            return;
        }

        // An empty studentId adds the student; otherwise the same request updates it.
        if (StringUtils.isEmpty(this.studentId)) {
            subscription = DirectorApi.getInstance()
                    .addStudent(updateRequest)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> handleAddResponse(response), error -> handleError(error));

        } else {
            subscription = DirectorApi.getInstance()
                    .updateStudent(updateRequest)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> handleUpdateResponse(response), error -> handleError(error));
        }

        showDialogWithDismiss(UiUtils.getString(R.string.loading), (v) -> onUpdateCancel(v));
    }

    private void handleAddResponse(CustomResponse response) {
        int code = response.code;
        dismissProgress();
        if (code == 200) {
            showSuccessToast("提交成功！");
            // Add success finishes after 2000 ms with RESULT_OK and no data.
            BaseApp.getMainHandler().postDelayed(() -> finishWithOkResult(), 2000);

        } else if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.login_expired), "确定", true, view -> onLoginRedirectClick(view));
        } else {
            showProgress(response.msg == null ? UiUtils.getString(R.string.network_error_retry) : response.msg);
        }
    }


    private void handleUpdateResponse(CustomResponse response) {
        int code = response.code;
        dismissProgress();
        if (code == 200) {
            showSuccessToast("提交成功！");
            // Update success finishes after 1000 ms, returning the edited studentDetail under
            // "studentInfo".
            BaseApp.getMainHandler().postDelayed(() -> finishWithStudentResult(), 1000);

        } else if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.login_expired), "确定", true, view -> onUpdateLoginRedirectClick(view));
        } else {
            showProgress(response.msg == null ? UiUtils.getString(R.string.network_error_retry) : response.msg);
        }
    }

    private void finishWithStudentResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("studentInfo", this.studentDetail);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void finishWithOkResult() {
        this.setResult(RESULT_OK);
        finish();
    }

    public void handleError(Throwable error) {
        // Any transport error logs, dismisses the progress and shows the generic retry text.
        LogUtils.e(error.getLocalizedMessage());
        dismissProgress();
        showProgress(UiUtils.getString(R.string.network_error_retry));
    }

    private boolean validateInput() {
        // In edit mode before the detail arrives, studentDetail is null, so submission is blocked.
        if (!StringUtils.isEmpty(this.studentId) && this.studentDetail == null) {
            showProgress("数据错误，请退出重试");
            return true;
        }

        if (StringUtils.isEmpty(edt_name.getText().toString())) {
            showProgress("学生姓名不能为空！");
            return true;
        }

        if (StringUtils.isEmpty(tv_birthday.getText().toString()) ||
                tv_birthday.getText().toString().equals("出生年月")) {
            showProgress("请选择出生日期！");
            return true;
        }

        if (StringUtils.isEmpty(tv_sex.getText().toString()) ||
                tv_sex.getText().toString().equals("请选择性别")) {
            showProgress("请选择学生性别！");
            return true;
        }

        // The model is written only after every check passes, so a failed validation leaves it
        // untouched.
        this.studentDetail.Birthday = tv_birthday.getText().toString();
        this.studentDetail.StudentName = edt_name.getText().toString();
        this.studentDetail.Address = edt_address.getText().toString();

        this.studentDetail.StudentId = this.studentId;
        this.studentDetail.ClassId = this.classId;

        // In add mode studentId is null, so StudentId is sent as "". Sex is whatever the picker or
        // the server stored.
        updateRequest = new updateStudentDetailRequest(StringUtils.isEmpty(this.studentDetail.StudentId) ? "" : this.studentDetail.StudentId, this.studentDetail.ClassId, imageMd5, this.studentDetail.StudentName, this.studentDetail.Birthday, this.studentDetail.Sex, this.studentDetail.Address
        );

        return false;
    }

    /**
     * Used by the edit-mode picker. Both sex pickers share the sexPicker field, so whichever
     * method runs first creates the picker with its own listener.
     */
    private void onSexPicked(int pos, String text) {
        this.studentDetail.Sex = pos;
        tv_sex.setText(sexOptions.get(pos));
    }

    private void showSexPicker(View view) {
        if (sexPicker == null) {
            sexOptions = new ArrayList<>();
            sexOptions.add("女");
            sexOptions.add("男");
            sexPicker = new SinglePicker<>(this, sexOptions);
            sexPicker.setTopLineColor(Color.parseColor("#F2F2F2"));
            sexPicker.setTextColor(Color.parseColor("#FFFF6F61"));
            sexPicker.setOnItemPickListener(
                    (pos, text) -> onSexPicked(pos, text));
        }
        sexPicker.show();
    }

    @Override
    protected void onDestroy() {
        // Releases only the latest subscription held in the shared field.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports with scene id 161001 on every resume.
        CrashReport.setUserSceneTag(this, 161001);
    }


}
