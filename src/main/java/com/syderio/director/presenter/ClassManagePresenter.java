/*
 * Drives a two-column class grid for the school id stored in SPUtils, plus a drop-down menu and
 * dialogs around it. initAndLoad creates the adapter and grid once and then loads classes, which
 * insertSeparators pads before display. Student search either opens the detail screen for a single
 * hit or shows a picker. Adding a class runs menu click, grade load, grade picker and name dialog,
 * confirmGrade, addClass, then a reload. Every request writes the one shared subscription field,
 * and the loading-dialog cancel callbacks unsubscribe whatever request last wrote it.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.wheel.picker.dialog.ClassPickerDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.ClassInfoSimple;
import com.syderio.director.model.bean.CustomKeyValue;
import com.syderio.director.model.request.addClassRequest;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetGradeSelectesResponse;
import com.syderio.director.model.response.SchoolListResponse;
import com.syderio.director.model.response.StudentListResponse;
import com.syderio.director.view.ClassManageView;
import com.syderio.director.ui.activity.ClassRemoveMainActivity;
import com.syderio.director.ui.activity.StudentDetailMainActivity;
import com.syderio.director.ui.adapter.MySchoolRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.KeyboardUtil;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.EditTextDialog;
import com.syderio.director.widget.SearchStudentDialog;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.example.zhouwei.library.CustomPopWindow;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassManagePresenter extends BasePresenter<ClassManageView> {
    /**
     * onGradePicked sets this from the picked item's Key; confirmGrade refuses to add a class
     * while it still holds -1.
     */
    private int grade = -1;//选择的年级
    /**
     * Text typed in the grade dialog, read in confirmGrade and sent by addClass.
     */
    private String className;
    /**
     * Grade options with a non-empty Name; onGradesLoaded clears and refills this same list object
     * rather than replacing it, and the picker is built from it on the first load.
     */
    ArrayList<CustomKeyValue> grades = new ArrayList<>();
    /**
     * The grade picker and dialog are built on the first successful grade load and reused
     * afterwards; the builder is kept because its input text and message are read and set later.
     */
    private EditTextDialog gradeDialog;
    private EditTextDialog.EditTextDialogBuilder gradeDialogBuilder;
    private ClassPickerDialog<CustomKeyValue> gradePicker;
    /**
     * Rebuilt on every search with several results; onStudentSelected reads the selection back
     * from studentDialogBuilder.
     */
    private SearchStudentDialog studentDialog;
    private SearchStudentDialog.SearchStudentDialogBuilder studentDialogBuilder;

    /**
     * Builds the drop-down menu once: its two rows start the add-class grade flow and open the
     * class removal screen.
     */
    public ClassManagePresenter(BaseActivity activity) {
        super(activity);
        popupView = LayoutInflater.from(activity).inflate(R.layout.dialog_popup, null);
        LinearLayout addClass = popupView.findViewById(R.id.addClass);
        LinearLayout classRemove = popupView.findViewById(R.id.classRemove);
        addClass.setOnClickListener(this::onAddClassClick);
        classRemove.setOnClickListener(v -> onClassRemoveClick(activity, v));
        popupWindow = new CustomPopWindow.PopupWindowBuilder(activity)
                .setView(popupView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create();
    }

    /**
     * The null initializer runs before the constructor body, so the window assigned in the
     * constructor is kept.
     */
    CustomPopWindow popupWindow = null;
    View popupView;

    public void showPopup(View view) {
        // Anchors the menu under view, shifted 75 dp to the left.
        popupWindow.showAsDropDown(view, -UiUtils.dp2px(75), 0);
    }

    LayoutInflater inflater;
    View headerView;
    GridLayoutManager gridLayoutManager;
    MySchoolRecycleViewAdapter classAdapter;

    /**
     * The adapter, the two-span grid and the RecyclerView wiring are created only on the first
     * call; later calls just reload. The list and search handlers use classAdapter, so this must
     * run before any of their responses arrive.
     */
    public void initAndLoad(boolean showDialog) {
        if (classAdapter == null) {
            classAdapter = new MySchoolRecycleViewAdapter(activity);
            inflater = LayoutInflater.from(activity);
            headerView = inflater.inflate(R.layout.activity_school, null);
            gridLayoutManager = new GridLayoutManager(activity, 2);
            getView().getRecyclerView().setLayoutManager(gridLayoutManager);
            getView().getRecyclerView().setAdapter(classAdapter);
        }
        loadClasses(showDialog);
    }

    //----------------------------------------学生搜索---------------------------------------------
    public void searchStudents(String searchText, boolean showDialog) {
        KeyboardUtil.hideKeyboard(activity);
        // An empty query shows a prompt and sends no request.
        if (StringUtils.isEmpty(searchText)) {
            activity.showProgress("请输入搜索内容");
            return;
        }
        // The request replaces subscription, so cancelling the loading dialog stops this search.
        subscription = DirectorApi.getInstance().getPageStudent(SPUtils.getInstance().getString("schoolId"), 0, 100, "", searchText)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStudentSearchLoaded, this::onSearchError);
        // With showDialog false the request runs with no loading dialog; the response handler
        // still calls dismissProgress.
        if (showDialog)
            activity.showDialogWithDismiss(UiUtils.getString(R.string.login_tip), this::cancelSearchDialog);
    }

    /**
     * Unsubscribes whichever request last wrote subscription.
     */
    private void cancelSearchDialog(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void onSearchError(Throwable e) {
        if (getView() != null)
            getView().getSwipeRefreshLayout().setRefreshing(false);
        handleThrowable(e);
    }

    private void onStudentSearchLoaded(StudentListResponse studentListResponse) {
        int code = studentListResponse.code;
        activity.dismissProgress();
        // With the view detached, progress is dismissed and nothing else is touched.
        if (getView() == null)
            return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (code == 200) {
            if (studentListResponse.data != null && studentListResponse.data.ListObj != null && studentListResponse.data.ListObj.size() > 0) {
                // Any non-empty result clears the class grid before navigating or showing the
                // picker.
                classAdapter.clearData();
                // One match opens the detail screen directly with that student's ids and names;
                // two or more show a picker dialog; a missing or empty list shows a not-found
                // message.
                if (studentListResponse.data.ListObj.size() == 1) {
                    Intent intent = new Intent(activity, StudentDetailMainActivity.class);
                    intent.putExtra("studentId", studentListResponse.data.ListObj.get(0).STUDENT_ID);
                    intent.putExtra("studentName", studentListResponse.data.ListObj.get(0).STUDENTNAME);
                    intent.putExtra("className", studentListResponse.data.ListObj.get(0).CLASSNAME);
                    intent.putExtra("classId", studentListResponse.data.ListObj.get(0).CLASS_ID);
                    activity.startActivity(intent);
                } else {
                    studentDialogBuilder = new SearchStudentDialog.SearchStudentDialogBuilder(activity);
                    studentDialog = studentDialogBuilder.setResults(studentListResponse.data.ListObj, v -> onStudentSelected(v));
                    studentDialog.show();
                }
            } else
                activity.showProgress("抱歉，未搜索到结果");
        } else {
            // Non-200 codes go to handleError with a message built from msg, or from the
            // load-failed string when msg is null.
            handleError(studentListResponse.code, FaceErrorMessages.prefixErrorMessage(studentListResponse.code, studentListResponse.msg != null ? studentListResponse.msg : UiUtils.getString(R.string.load_failed)));
        }
    }

    private void onStudentSelected(View view) {
        // With nothing selected the user is prompted and the dialog stays open.
        if (StringUtils.isEmpty(studentDialogBuilder.getSelectedId())) {
            activity.showProgress("请选择学生");
            return;
        }
        Intent intent = new Intent(activity, StudentDetailMainActivity.class);
        intent.putExtra("studentId", studentDialogBuilder.getSelectedId());
        intent.putExtra("studentName", studentDialogBuilder.getSelectedCode());
        intent.putExtra("className", studentDialogBuilder.getSelectedNo());
        intent.putExtra("classId", studentDialogBuilder.getSelectedName());
        activity.startActivity(intent);
    }

    //--------------------------------------班级管理-------------------------------------------------
    public void reloadClasses() {
        loadClasses(false);
    }

    //--------------------------------------添加班级-------------------------------------------------
    public void addClass() {
        // Built from className and grade as set by confirmGrade and onGradePicked, plus the stored
        // school id.
        addClassRequest addClassRequest = new addClassRequest();
        addClassRequest.setClassName(className);
        addClassRequest.setSchoolId(SPUtils.getInstance().getString("schoolId"));
        addClassRequest.setGrade(grade);
        subscription = DirectorApi.getInstance().addClass(addClassRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAddClassResult, this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.login_tip), this::cancelAddClass);
    }

    private void cancelAddClass(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void onAddClassResult(CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        // On success the grid is reloaded with a loading dialog so the new class appears.
        if (code == 200) {
            activity.showSuccessToast("添加成功");
            loadClasses(true);
        } else {
            handleError(response.code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.load_failed)));
        }
    }

    // Pads the two-column grid with a placeholder (Grade -999) so each grade starts on a new row
    private ArrayList<ClassInfoSimple> insertSeparators(ArrayList<ClassInfoSimple> data) {
        // Whenever the grade changes and the output so far has an odd count, one -999 entry fills
        // the right-hand cell. Example with grades 1,1,1,2,2: after three items the size is 3, so
        // a placeholder goes before the first 2, giving rows 1,1 / 1,placeholder / 2,2. Only
        // neighbours are compared, so input must be grouped by grade; null or empty input yields
        // an empty list.
        ArrayList<ClassInfoSimple> ret = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (i > 0 && data.get(i - 1).Grade != data.get(i).Grade && ret.size() % 2 == 1) {
                    ClassInfoSimple sep = new ClassInfoSimple();
                    sep.Grade = -999;
                    ret.add(sep);
                }
                ret.add(data.get(i));
            }
        }
        return ret;
    }

    //--------------------------------------班级列表-------------------------------------------------
    public void loadClasses(boolean showDialog) {
        // Loads the class list for the stored school id, with the second argument passed empty.
        subscription = DirectorApi.getInstance().getPrinClassList(SPUtils.getInstance().getString("schoolId"), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onClassListLoaded, this::onClassListError);
        if (showDialog)
            activity.showDialogWithDismiss(UiUtils.getString(R.string.login_tip), this::cancelSearch);
    }

    private void onClassListLoaded(SchoolListResponse schoolListResponse) {
        int code = schoolListResponse.code;
        activity.dismissProgress();
        if (getView() == null)
            return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        // The adapter is cleared before the code is checked, so an error response leaves the grid
        // empty.
        classAdapter.clearData();
        if (code == 200) {
            // The adapter receives the padded list, so its data holds -999 entries between grades.
            classAdapter.addData(insertSeparators(schoolListResponse.data));
            getView().getRecyclerView().notifyDataChanged();
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(schoolListResponse.code, schoolListResponse.msg != null ? schoolListResponse.msg : UiUtils.getString(R.string.load_failed)));
        }
    }

    private void onClassListError(Throwable e) {
        if (getView() != null)
            getView().getSwipeRefreshLayout().setRefreshing(false);
        handleThrowable(e);
    }

    private void cancelSearch(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    //--------------------------------------添加班级的年级-------------------------------------------
    public void loadGrades() {
        subscription = DirectorApi.getInstance().getGradeSelectes(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGradesLoaded, this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.login_tip), this::cancelGradeLoad);
    }

    private void onGradesLoaded(GetGradeSelectesResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            // Missing or empty data returns without opening the dialog.
            if (response.data == null || response.data.size() <= 0)
                return;
            // Grades with an empty Name are dropped. The existing list is refilled on every load.
            grades.clear();
            for (CustomKeyValue item : response.data) {
                if (!StringUtils.isEmpty(item.Name))
                    grades.add(item);
            }
            // If every entry had an empty Name, no dialog opens.
            if (grades.size() <= 0)
                return;
            if (gradePicker == null) {
                gradePicker = new ClassPickerDialog<>(activity, grades);
                gradePicker.setColor(Color.parseColor("#FFFF6F61"));
                gradePicker.setOnItemPickListener(this::onGradePicked);
            }
            if (this.gradeDialog == null) {
                gradeDialogBuilder = new EditTextDialog.EditTextDialogBuilder(activity);
                this.gradeDialog = gradeDialogBuilder.setButtons(this::resetGradePicker, this::dismissGradeDialog, this::confirmGrade);
            }
            // Shown only when not already visible, so repeated loads do not reopen an open dialog.
            if (this.gradeDialog != null && !this.gradeDialog.isShowing()) {
                this.gradeDialog.show();
            }
        } else {
            handleError(response.code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.load_failed)));
        }
    }

    private void cancelGradeLoad(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void dismissGradeDialog(View view) {
        gradeDialog.dismiss();
    }

    private void confirmGrade(View view) {
        // The dialog is closed and its text kept before the grade check, so a missing grade ends
        // with a prompt and the dialog already closed.
        gradeDialog.dismiss();
        className = gradeDialogBuilder.getInputText();
        if (grade == -1) {
            activity.showProgress("请选择年级");
            return;
        }
        addClass();
    }

    private void resetGradePicker(View view) {
        // Resets only the picker widget; grade keeps its last picked value.
        gradePicker.reset();
    }

    private void onGradePicked(int index, CustomKeyValue value) {
        // Key must be a decimal integer string, otherwise parseInt throws NumberFormatException;
        // the picked Name becomes the dialog message.
        grade = Integer.parseInt(value.Key);
        gradeDialogBuilder.setMessage(value.Name);
    }

    //---------------------------------------班级删除------------------------------------------------
    private void onClassRemoveClick(BaseActivity activity, View view) {
        // Closes the menu, then passes the adapter's list, or an empty list if initAndLoad never
        // ran, to the removal screen as the serializable extra "classes".
        popupWindow.dissmiss();
        Bundle bundle = new Bundle();
        bundle.putSerializable("classes", classAdapter != null ? classAdapter.getData() : new ArrayList<ClassInfoSimple>());
        Intent intent = new Intent(activity, ClassRemoveMainActivity.class);
        intent.putExtras(bundle);
        ActivityUtils.startActivity(intent);
    }

    private void onAddClassClick(View view) {
        // The menu closes before the grade request opens its loading dialog.
        popupWindow.dissmiss();
        loadGrades();
    }
}
