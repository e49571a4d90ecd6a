/*
 * Drives the form for adding or editing a teacher-type person. It fetches positions, schedules,
 * classes and roles in a fixed chain, fills the form from an existing Person, and lets the user
 * choose values through pickers that are built once. It then submits an add or an update request.
 * Picker choices are held as indexes into the loaded lists and turned back into keys when a
 * request or the result Person is built. For a new person, saving may first upload a photo, then
 * check whether the phone number is already registered and, if it is registered only at other
 * schools, require an SMS code before submitting.
 */
package com.syderio.director.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.qqtheme.framework.picker.DoublePicker;
import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.ClassPost;
import com.syderio.director.model.bean.Person;
import com.syderio.director.model.request.updatePersonRequest;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetAllSchedulsResponse;
import com.syderio.director.model.response.GetExitAdmUserResponse;
import com.syderio.director.model.response.GetSmsCodeResponse;
import com.syderio.director.model.response.GetTeachClassesResponse;
import com.syderio.director.model.response.GetTeachPositionResponse;
import com.syderio.director.model.response.GetTeachRoleResponse;
import com.syderio.director.view.FormHolder;
import com.syderio.director.ui.activity.PersonAddActivity;
import com.syderio.director.ui.adapter.PersonClassRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.OssUploadUtil;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：人员编辑/添加
 */

public class PersonEditPresenter extends BasePresenter<FormHolder> {
    /**
     * URL of the last uploaded photo. UploadRunnable sets it after a successful upload, and save
     * passes it as the image path once SMS verification is required.
     */
    String uploadedPath;
    /**
     * Data lists filled by the load chain. They start empty, so bindPerson attaches no picker
     * listener and matches no key until data has been stored.
     */
    private List<GetTeachPositionResponse.TeachPositionData> positionData = new ArrayList<>();
    /**
     * Display names for the single pickers. bindPerson creates each list empty, and it is filled
     * only when its picker is first shown.
     */
    private List<String> positionNames;
    private List<String> schedulNames;
    private List<GetAllSchedulsResponse.AllSchedulsData> schedulData = new ArrayList<>();
    private List<GetTeachClassesResponse.TeachClassesData> classData = new ArrayList<>();
    private List<GetTeachRoleResponse.TeachRoleData> roleData = new ArrayList<>();
    private List<String> roleNames;
    private List<String> pendingNames;
    /**
     * Built lazily on first show and reused afterwards, so their entries reflect the data at the
     * time they were first opened.
     */
    private SinglePicker<String> positionPicker;
    private SinglePicker<String> schedulPicker;
    private SinglePicker<String> rolePicker;

    /**
     * Selected entry in roleData, positionData and schedulData. -1 means nothing is picked; for
     * position and schedule it also means the "无" entry was picked.
     */
    private int roleIndex = -1;
    private int positionIndex = -1;
    private int unusedIndex = -1;
    private int schedulIndex = -1;

    /**
     * Built once in showClassPicker, together with its two column lists.
     */
    private DoublePicker classPicker;
    private List<String> classNames;
    private List<String> postNames;
    private PersonClassRecycleViewAdapter classAdapter;
    /**
     * Class/post pairs for the person. The adapter shows this same list object, so every change to
     * it needs notifyDataSetChanged to appear on screen.
     */
    private ArrayList<ClassPost> classPosts = new ArrayList<>();
    /**
     * Becomes 1 when the add check finds the phone registered only at other schools. While it is
     * 1, save goes through SMS verification and validateInput demands a code. The value is also
     * sent with addPerson.
     */
    private int verifyRequired = 0;
    /**
     * Value the server returns when a code is sent. verifySmsAndSubmit refuses to proceed without
     * it and sends it back together with the code the user typed.
     */
    private String smsCode;

    public PersonEditPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Last step of the load chain. By the time this runs, positions, schedules and classes are
     * already stored, and its handler binds the person.
     */
    public void loadRoles(final Person person) {
        subscription = DirectorApi.getInstance().getRoles(SPUtils.getInstance().getString("schoolId")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> this.onRolesLoaded(person, response), this::handleThrowable);
    }

    /**
     * Second step of the load chain, started by onPositionsLoaded. Its handler starts the classes
     * request.
     */
    public void loadSchedules(final Person person) {
        subscription = DirectorApi.getInstance().getAllScheduls().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> this.onSchedulesLoaded(person, response), this::handleThrowable);
    }

    /**
     * Attaches a picker click handler only for lists that have data, then copies the person's
     * photo, text fields, selections and class posts into the form. A null person, as when adding,
     * only gets the listeners. onRolesLoaded calls it once all four lists are stored.
     */
    public void bindPerson(final Person person) {
        positionNames = new ArrayList<>();
        schedulNames = new ArrayList<>();
        roleNames = new ArrayList<>();
        pendingNames = new ArrayList<>();

        if (roleData != null && roleData.size() > 0) {
            getView().getFirstLayout().setOnClickListener(this::showRolePicker);

        }
        if (positionData != null && positionData.size() > 0) {
            getView().getFourthLayout().setOnClickListener(this::showPositionPicker);

        }
        if (schedulData != null && schedulData.size() > 0) {
            getView().getSecondLayout().setOnClickListener(this::showSchedulPicker);
        }

        if (person != null) {
            // A local file path takes precedence over the server image. The icon view is shown
            // only when the server path is non-empty and no local path exists.
            if (!StringUtils.isEmpty(person.LOCALPATH)) {
                ImageLoader.getInstance().loadImage(activity, new File(person.LOCALPATH), 2, 8, getView().getAvatarImage(), R.drawable.face_default_student);
            } else {
                ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(person.IMAGEPATH, 0), 2, 8, getView().getAvatarImage(), R.drawable.face_default_student);
                if (!StringUtils.isEmpty(person.IMAGEPATH)) {
                    getView().getIconView().setVisibility(View.VISIBLE);
                }
            }

            getView().getSecondInput().setText(person.PERSONNAME == null ? "" : person.PERSONNAME);
            getView().getThirdInput().setText(person.CELLPHONE == null ? "" : person.CELLPHONE);
            getView().getFirstInput().setText(person.CODE == null ? "" : person.CODE);

            // Turns stored keys back into list indexes. The loops do not break, so with duplicate
            // keys the last match is selected; a key with no match leaves the index unchanged (-1
            // on first bind).
            if (!StringUtils.isEmpty(person.RoleId)) {
                for (int i = 0; i < roleData.size(); i++) {
                    if (roleData.get(i).Key.equals(person.RoleId)) {
                        roleIndex = i;
                        getView().getNoteText().setText(roleData.get(i).Name != null ? roleData.get(i).Name : "");
                    }
                }
            }

            if (!StringUtils.isEmpty(person.PostId)) {
                for (int i = 0; i < positionData.size(); i++) {
                    if (positionData.get(i).Key.equals(person.PostId)) {
                        positionIndex = i;
                        getView().getSubtitleText().setText(positionData.get(i).Name != null ? positionData.get(i).Name : "");
                    }
                }
            }

            if (!StringUtils.isEmpty(person.SchedulId)) {
                for (int i = 0; i < schedulData.size(); i++) {
                    if (schedulData.get(i).Key.equals(person.SchedulId)) {
                        schedulIndex = i;
                        getView().getFirstLabel().setText(StringUtils.isEmpty(schedulData.get(i).Name) ? "" : schedulData.get(i).Name);
                    }
                }
            }

            // The person's list becomes classPosts itself, so later adds and removals change that
            // same list. PostType codes 0 to 3 get their post name, and any other code keeps its
            // existing name. The adapter is created here only for a non-empty list; otherwise
            // showClassPicker creates it on the first pick.
            if (person.ClassPostList != null) {
                classPosts = person.ClassPostList;
                if (classPosts.size() > 0) {
                    for (ClassPost item : classPosts) {
                        switch (item.PostType) {
                            case 0:
                                item.PostName = "班主任";
                                break;
                            case 1:
                                item.PostName = "副班主任";
                                break;
                            case 2:
                                item.PostName = "保育员";
                                break;
                            case 3:
                                item.PostName = "任课老师";
                                break;
                        }
                    }

                    classAdapter = new PersonClassRecycleViewAdapter(activity, classPosts, this);
                    getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
                    getView().getRecyclerView().setAdapter(classAdapter);
                }
            }
        }
    }

    /**
     * Dismiss handler of the loading dialog. It unsubscribes whatever request the shared
     * subscription field holds at that moment.
     */
    private void cancelPositionLoad(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Entry point of the load chain: positions, then schedules, classes and roles. Each handler
     * starts the next request only on code 200, so an error at any step stops the chain before
     * bindPerson runs.
     */
    public void loadPositions(final Person person) {
        subscription = DirectorApi.getInstance().getTeachPosition(SPUtils.getInstance().getString("schoolId")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> this.onPositionsLoaded(person, response), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> cancelPositionLoad(dialog));
    }

    public void loadClasses(final Person person) {
        subscription = DirectorApi.getInstance().getClasses(SPUtils.getInstance().getString("schoolId")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> this.onClassesLoaded(person, response), this::handleThrowable);
    }

    /**
     * Keeps position within the list. With three posts, position 2 passes (3 >= 3) and is removed,
     * while position 3 is ignored.
     */
    public void removeClassPost(int position) {
        if (classPosts.size() >= position + 1) {
            classPosts.remove(position);
            classAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With no classes it only shows a message. Otherwise it builds the two-column picker, classes
     * against the four posts, once, and reuses it; class data stored later is not added to it.
     */
    public void showClassPicker() {
        if (classData == null || classData.size() == 0) {
            activity.showProgress("学校没有设置班级");
            return;
        }

        if (classPicker == null) {
            classNames = new ArrayList<>();
            postNames = new ArrayList<>();
            for (int i = 0; i < classData.size(); i++) {
                classNames.add(classData.get(i).Name);
            }
            // This order matches the PostType codes 0 to 3, which lets the second column's index
            // be stored as PostType directly.
            postNames.add("班主任");
            postNames.add("副班主任");
            postNames.add("保育员");
            postNames.add("任课老师");
            classPicker = new DoublePicker(activity, classNames, postNames);
            classPicker.setTopLineColor(Color.parseColor("#F2F2F2"));
            classPicker.setTextColor(Color.parseColor("#FFFF6F61"));
            // index selects the class and postType the post. For example, picking the second class
            // and "保育员" gives ClassId from classData index 1 and PostType 2.
            classPicker.setOnPickListener((index, postType) -> {
                ClassPost classPost = new ClassPost();
                classPost.PostType = postType;

                switch (postType) {
                    case 0:
                        classPost.PostName = "班主任";
                        break;
                    case 1:
                        classPost.PostName = "副班主任";
                        break;
                    case 2:
                        classPost.PostName = "保育员";
                        break;
                    case 3:
                        classPost.PostName = "任课老师";
                        break;
                }

                classPost.ClassId = classData.get(index).Key;
                classPost.ClassName = classData.get(index).Name;

                if (classPosts == null) {
                    classPosts = new ArrayList<>();
                }
                // The same class with the same post is added only once. The same class with a
                // different post becomes a separate entry.
                if (!containsClassPost(classPost)) {
                    classPosts.add(classPost);
                }

                // Needed when bindPerson created no adapter, which happens when adding or when the
                // person had no class posts.
                if (classAdapter == null) {
                    classAdapter = new PersonClassRecycleViewAdapter(activity, classPosts, PersonEditPresenter.this);
                    getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
                    getView().getRecyclerView().setAdapter(classAdapter);
                }

                classAdapter.notifyDataSetChanged();

            });
        }

        classPicker.show();
    }

    /**
     * Chooses the save path. Once verification is required, every save verifies the SMS code and
     * reuses uploadedPath. With a new local photo, the input is checked and the photo is uploaded
     * first, and the upload callback resumes at checkAndSubmit. Otherwise the existing image path
     * goes straight to checkAndSubmit.
     */
    public void save(boolean isEdit, String PID, String thumbIDPath, int position, String localPath, String sfzh) {

        if (verifyRequired == 1) {
            verifySmsAndSubmit(isEdit, PID, uploadedPath, position, localPath, sfzh);
            return;
        }

        if (!StringUtils.isEmpty(localPath)) {
            if (validateInput(isEdit)) return;
            uploadImageThenSubmit(isEdit, PID, position, localPath, sfzh);
        } else {
            checkAndSubmit(isEdit, PID, thumbIDPath, position, localPath, sfzh);
            // Cleared after the request starts, so a later SMS-verified save sends an empty path
            // rather than an earlier upload's URL.
            uploadedPath = "";
        }
    }

    /**
     * Final step of every save path. It validates again because it is also reached after
     * asynchronous checks. Picker indexes become keys, and -1 becomes "". An edit sends
     * updatePerson and ends in onUpdateResult; an add sends addPerson with verifyRequired and ends
     * in showAddSuccess.
     */
    public void submitPerson(boolean isEdit, String PID, String thumbIDPath, int position, String localPath, String sfzh) {
        if (validateInput(isEdit)) return;

        if (isEdit) {
            updatePersonRequest updatePersonRequest = new updatePersonRequest(PID, 1, SPUtils.getInstance().getString("schoolId"),
                    getView().getSecondInput().getText().toString(),
                    getView().getThirdInput().getText().toString(), thumbIDPath, positionIndex >= 0 ? positionData.get(positionIndex).Key : "",
                    schedulIndex >= 0 ? schedulData.get(schedulIndex).Key : "", roleIndex >= 0 ? roleData.get(roleIndex).Key : "",
                    classPosts, sfzh);
            subscription = DirectorApi.getInstance().updatePerson(updatePersonRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> this.onUpdateResult(localPath, thumbIDPath, PID, sfzh, position, response), this::handleThrowable);
        } else {
            subscription = DirectorApi.getInstance().addPerson(SPUtils.getInstance().getString("schoolId"),
                    1, verifyRequired,
                    getView().getSecondInput().getText().toString(),
                    getView().getThirdInput().getText().toString(), thumbIDPath, "",
                    positionIndex >= 0 ? positionData.get(positionIndex).Key : "",
                    schedulIndex >= 0 ? schedulData.get(schedulIndex).Key : "", roleIndex >= 0 ? roleData.get(roleIndex).Key : ""
                    , classPosts, sfzh).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> this.showAddSuccess(response), this::handleThrowable);
        }

        // Dismissing this dialog unsubscribes the request that was just stored in subscription.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> cancelSaveRequest(dialog));
    }

    private void cancelSaveRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Uploads the photo, and the upload callback carries the save arguments so submission can
     * resume afterwards.
     */
    public void uploadImageThenSubmit(boolean isEdit, String PID, int position, String localPath, String sfzh) {
        File file = new File(localPath);
        // The object key is a random number below 1000000 written in front of the current
        // milliseconds. For example, 123 and 5000 give "1235000".
        String key = new Random().nextInt(1000000) + "" + System.currentTimeMillis();
        // If the file is missing, nothing is uploaded and no message is shown.
        if (file.exists()) {
            OssUploadUtil.fetchOssAndUpload(localPath, key, new UploadCallback(this, isEdit, PID, position, localPath, sfzh));
            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> cancelUploadRequest(dialog));
        }
    }

    private void cancelUploadRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Returns true when the form is invalid and a message has already been shown, so callers stop
     * on true. The checks run in this order and stop at the first failure: name, phone present,
     * phone format, SMS code when required, then role. The first two failures also turn the hint
     * red and show an icon.
     */
    private boolean validateInput(boolean isEdit) {
        if (StringUtils.isEmpty(getView().getSecondInput().getText().toString())) {
            activity.showProgress("请填写姓名");
            getView().getSecondInput().setHintTextColor(Color.parseColor("#FF0000"));
            getView().getStatusIcon().setVisibility(View.VISIBLE);
            return true;
        }
        if (StringUtils.isEmpty(getView().getThirdInput().getText().toString())) {
            activity.showProgress("请填写手机号码");
            getView().getThirdInput().setHintTextColor(Color.parseColor("#FF0000"));
            getView().getBadgeIcon().setVisibility(View.VISIBLE);
            return true;
        }
        if (!RegexUtils.isMobileSimple(getView().getThirdInput().getText().toString())) {
            activity.showProgress("手机号码格式不正确");
            return true;
        }

        if (verifyRequired == 1) {
            if (StringUtils.isEmpty(getView().getFourthInput().getText().toString())) {
                activity.showProgress("请填写验证码");
                return true;
            }
        }

        // Role is the only required picker; position and schedule may stay at -1.
        if (roleIndex == -1) {
            activity.showProgress("请选择角色");
            return true;
        }

        return false;
    }

    private void onFinishAdd(View view) {
        activity.dismissProgress();
        activity.dismissDialog();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * Casts the hosting activity to PersonAddActivity to call restartAdd, so any other activity
     * type would make the cast throw.
     */
    private void onAddAnother(View view) {
        activity.dismissProgress();
        activity.dismissDialog();
        ((PersonAddActivity) activity).restartAdd();
    }

    /**
     * On 200 it offers two choices: the first callback keeps adding, and the second finishes with
     * RESULT_OK. Other codes go to handleError with the server message, or a generic text when the
     * message is null.
     */
    private void showAddSuccess(CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            activity.showTwoButtonDialog("添加成功，是否继续添加？", "确定", "返回", this::onAddAnother, this::onFinishAdd);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.get_failed)));
        }
    }

    /**
     * Resets the countdown on an empty or malformed phone number so the send control can be used
     * again.
     */
    public void sendSmsCode() {

        if (StringUtils.isEmpty(getView().getThirdInput().getText().toString())) {
            activity.showProgress("请填写手机号码");
            getView().getCountDownView().reset();
            return;
        }

        if (!RegexUtils.isMobileSimple(getView().getThirdInput().getText().toString())) {
            activity.showProgress("请填写正确的手机号码");
            getView().getCountDownView().reset();
            return;
        }

        // 请求参数签名
        String params = "key=" + "YOUR_SMS_SIGN_KEY" + "&" + "strUser=" + getView().getThirdInput().getText().toString();
        // The signature is an MD5 of the key=...&strUser=<phone> string; only the phone and the
        // signature are sent.
        String signature = AppUtils2.md5(params);
        subscription = DirectorApi.getInstance().getSmsCode(getView().getThirdInput().getText().toString(), signature).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> this.onSmsCodeResponse(response), this::handleThrowable);

        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> cancelSmsRequest(dialog));
    }

    /**
     * On success, confirming the dialog hands the edited person back to the caller through
     * finishWithResult.
     */
    private void onUpdateResult(String localPath, String thumbIDPath, String PID, String sfzh, int position, CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            activity.showSimpleDialog("修改成功!", "确定", true, view -> finishWithResult(localPath, thumbIDPath, PID, sfzh, position, view));
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.get_failed)));
        }
    }

    /**
     * Shows a warning dialog; only the confirm button starts the delete, and cancel just closes
     * the dialog.
     */
    public void confirmDelete(String PID) {
        activity.showTwoButtonDialog("警告！删除教师后，已绑定的IC卡将失效，无法恢复，请谨慎操作该功能或先确保IC卡已解绑！", "确认", "取消", view -> deletePerson(PID, view), view -> onCancelDialog(view));
    }

    /**
     * Closes the warning dialog before starting the delete request and opening its loading dialog.
     */
    private void deletePerson(String PID, View view) {
        activity.dismissDialog();
        subscription = DirectorApi.getInstance().deletePerson(PID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> this.onDeleteResult(response), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> cancelDeleteRequest(dialog));
    }

    private void cancelDeleteRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Rebuilds the Person from the form fields and picker indexes, not from the object given to
     * bindPerson, and returns it with position in the result Intent. Display names are read back
     * from the labels. A schedule index of -1 becomes an empty id with the name "无".
     */
    private void finishWithResult(String localPath, String thumbIDPath, String PID, String sfzh, int position, View view) {
        activity.dismissProgress();
        activity.dismissDialog();

        Person person = new Person();
        person.LOCALPATH = localPath;
        person.IMAGEPATH = thumbIDPath;
        person.PERSON_ID = PID;
        person.CODE = sfzh;
        person.TYPE = 1;
        person.PostId = positionIndex >= 0 ? positionData.get(positionIndex).Key : "";
        person.Post = getView().getSubtitleText().getText().toString();
        person.RoleId = roleIndex >= 0 ? roleData.get(roleIndex).Key : "";
        person.RoleName = getView().getNoteText().getText().toString();
        if (schedulIndex == -1) {
            person.SchedulId = "";
            person.SchedulName = "无";
        } else {
            person.SchedulId = schedulData.get(schedulIndex).Key;
            person.SchedulName = getView().getFirstLabel().getText().toString();
        }
        person.ClassPostList = classPosts;
        person.CELLPHONE = getView().getThirdInput().getText().toString();
        person.PERSONNAME = getView().getSecondInput().getText().toString();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("person", person);
        activity.setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
        activity.finish();
    }

    /**
     * Needs both a typed code and a code obtained through sendSmsCode. The server checks them
     * against the phone, and onVerifyCodeResponse submits only when data is true.
     */
    public void verifySmsAndSubmit(boolean isEdit, String PID, String thumbIDPath, int position, String localPath, String sfzh) {
        if (StringUtils.isEmpty(getView().getFourthInput().getText().toString()) || StringUtils.isEmpty(smsCode)) {
            activity.showProgress("请输入验证码");
            return;
        }

        subscription = DirectorApi.getInstance().validateSmsCode(getView().getThirdInput().getText().toString(), smsCode, getView().getFourthInput().getText().toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> this.onVerifyCodeResponse(isEdit, PID, thumbIDPath, position, localPath, sfzh, response), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> cancelVerifyRequest(dialog));

    }

    private void cancelVerifyRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Linear scan in which a match needs an equal ClassId and PostType. ClassId is read from the
     * new post, which the picker always fills from classData.
     */
    private boolean containsClassPost(ClassPost post) {
        boolean result = false;
        for (ClassPost item : classPosts) {
            if (post.ClassId.equals(item.ClassId) && post.PostType == item.PostType) {
                result = true;
            }
        }
        return result;
    }


    /**
     * On success, confirming the dialog finishes the activity with RESULT_OK.
     */
    private void onDeleteResult(CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            activity.showSimpleDialog("删除成功", "确定", true, view -> onDeleteConfirmed(view));
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.get_failed)));
        }
    }

    /**
     * This is the only load handler that dismisses progress and binds the person, so the form is
     * filled only once all four lists are stored.
     */
    private void onRolesLoaded(Person person, GetTeachRoleResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            roleData = response.data;
            bindPerson(person);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.get_failed)));
        }
    }

    /**
     * Stores the schedules and starts the classes request; an error here stops the chain.
     */
    private void onSchedulesLoaded(Person person, GetAllSchedulsResponse response) {
        int code = response.code;
        if (code == 200) {
            schedulData = response.data;
            loadClasses(person);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, response.msg != null ? response.msg : UiUtils.getString(R.string.get_failed)));
        }
    }

    /**
     * Stores the classes and starts the last request, for roles.
     */
    private void onClassesLoaded(Person person, GetTeachClassesResponse response) {
        int code = response.code;
        if (code == 200) {
            classData = response.data;
            loadRoles(person);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, response.msg != null ? response.msg : UiUtils.getString(R.string.get_failed)));
        }
    }

    private void cancelExitCheck(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void cancelSmsRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Stores the positions and starts the schedules request.
     */
    private void onPositionsLoaded(Person person, GetTeachPositionResponse response) {
        int code = response.code;
        if (code == 200) {
            positionData = response.data;
            loadSchedules(person);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.get_failed)));
        }
    }

    /**
     * Starts the countdown only after the server accepts the request, and keeps the returned value
     * for verification.
     */
    private void onSmsCodeResponse(GetSmsCodeResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            getView().getCountDownView().start();
            smsCode = response.data;
        } else {
            handleError(response.code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.get_failed)));
        }
    }

    /**
     * Code 200 with data false means the check ran but the code was wrong. verifyRequired stays 1,
     * so the user can retype the code and save again.
     */
    private void onVerifyCodeResponse(boolean isEdit, String PID, String thumbIDPath, int position, String localPath, String sfzh, CustomResponse response) {
        int code = response.code;
        if (code == 200) {
            if (response.data) {
                submitPerson(isEdit, PID, thumbIDPath, position, localPath, sfzh);
            } else {
                activity.showProgress("验证码错误，请重新填写");
            }
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, response.msg != null ? response.msg : UiUtils.getString(R.string.get_failed)));
        }
    }

    /**
     * There are three outcomes. With no record for the phone, verification is cleared and the
     * person is submitted. A record at the current school blocks the add. Records only at other
     * schools reveal the code input and set verifyRequired, so the next save goes through
     * verifySmsAndSubmit.
     */
    private void onExitCheckResponse(boolean isEdit, String PID, String thumbIDPath, int position, String localPath, String sfzh, GetExitAdmUserResponse response) {
        int code = response.code;
        if (code == 200) {
            if (response.data == null || response.data.size() == 0) {
                verifyRequired = 0;
                submitPerson(isEdit, PID, thumbIDPath, position, localPath, sfzh);
            } else {
                response.data.size();
                boolean isRegistered = false;
                for (GetExitAdmUserResponse.ExitAdmUserData item : response.data) {
                    if (SPUtils.getInstance().getString("schoolId").equals(item.SchoolId)) {
                        isRegistered = true;
                    }
                }

                activity.dismissProgress();

                if (isRegistered) {
                    activity.showProgress("此手机号码用户已存在，无法添加");
                } else {
                    activity.showProgress("请获取并填写验证码");
                    // If the view is gone by then, the code input stays hidden and verifyRequired
                    // is left unchanged.
                    if (getView() == null) return;
                    getView().getThirdLayout().setVisibility(View.VISIBLE);
                    verifyRequired = 1;
                }
            }
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, response.msg != null ? response.msg : UiUtils.getString(R.string.get_failed)));
        }
    }

    /**
     * In add mode, it first asks the server whether the phone already has a user; in edit mode, it
     * submits directly. It is package-private so UploadRunnable can resume here after an upload.
     */
    final void checkAndSubmit(final boolean isEdit, final String PID, final String thumbIDPath, final int position, final String localPath, final String sfzh) {
        if (validateInput(isEdit)) return;

        if (!isEdit) {
            subscription = DirectorApi.getInstance().getExitAdmUser(getView().getThirdInput().getText().toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> this.onExitCheckResponse(isEdit, PID, thumbIDPath, position, localPath, sfzh, response), this::handleThrowable);
            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> cancelExitCheck(dialog));
        } else {
            submitPerson(isEdit, PID, thumbIDPath, position, localPath, sfzh);
        }
    }

    /**
     * "无" is placed first, so each picker index is one above its list index: index 0 gives -1
     * (none), and index 3 gives schedulData index 2.
     */
    private void showSchedulPicker(View view) {
        if (schedulPicker == null) {
            schedulNames.add("无");
            for (int i = 0; i < schedulData.size(); i++) {
                schedulNames.add(StringUtils.isEmpty(schedulData.get(i).Name) ? "" : schedulData.get(i).Name);
            }
            schedulPicker = new SinglePicker<>(activity, schedulNames);
            schedulPicker.setTopLineColor(Color.parseColor("#F2F2F2"));
            schedulPicker.setTextColor(Color.parseColor("#FFFF6F61"));
            schedulPicker.setOnItemPickListener((index, name) -> {
                getView().getFirstLabel().setText(name);
                schedulIndex = index - 1;
            });
        }
        schedulPicker.show();
    }

    private void onDeleteConfirmed(View view) {
        activity.dismissDialog();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    private void onCancelDialog(View view) {
        activity.dismissDialog();
    }

    /**
     * Same layout as the schedule picker: a leading "无" entry, so the list index is index - 1.
     * Null names are shown as "-".
     */
    private void showPositionPicker(View view) {
        if (positionPicker == null) {
            positionNames.add("无");
            for (int i = 0; i < positionData.size(); i++) {
                positionNames.add(positionData.get(i).Name != null ? positionData.get(i).Name : "-");
            }
            positionPicker = new SinglePicker<>(activity, positionNames);
            positionPicker.setTopLineColor(Color.parseColor("#F2F2F2"));
            positionPicker.setTextColor(Color.parseColor("#FFFF6F61"));
            positionPicker.setOnItemPickListener((index, name) -> {
                getView().getSubtitleText().setText(name);
                positionIndex = index - 1;
            });
        }
        positionPicker.show();
    }

    /**
     * Has no none entry, so the picker index equals the roleData index, and a picked role cannot
     * be cleared back to -1.
     */
    private void showRolePicker(View view) {
        if (rolePicker == null) {
            for (int i = 0; i < roleData.size(); i++) {
                roleNames.add(roleData.get(i).Name != null ? roleData.get(i).Name : "-");
            }
            rolePicker = new SinglePicker<>(activity, roleNames);
            rolePicker.setTopLineColor(Color.parseColor("#F2F2F2"));
            rolePicker.setTextColor(Color.parseColor("#FFFF6F61"));
            rolePicker.setOnItemPickListener((index, name) -> {
                getView().getNoteText().setText(name);
                roleIndex = index;
            });
        }
        rolePicker.show();
    }
}
