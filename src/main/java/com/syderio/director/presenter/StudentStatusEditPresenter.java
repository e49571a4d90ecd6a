/*
 * Lists one class's students and lets the user tick some and revoke them in a single request.
 * loadStudents fetches up to 10000 students for the class, and onStudentsResult turns them into
 * StudentDetailInfo rows and builds the adapter. confirmRevoke gathers the ticked rows into
 * selectedStudents and asks for confirmation, then submitRevoke sends their ids. onRevokeResult
 * drops those rows and informs other screens through EventBus.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageEventRemoveListUpdateFragment;
import com.syderio.director.model.bean.MessageEventUpdateStudentList;
import com.syderio.director.model.bean.StudentDetailInfo;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetPageHistoryStudentResponse;
import com.syderio.director.view.CheckableRefreshHolder2;
import com.syderio.director.ui.adapter.StudentStatusEditRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StudentStatusEditPresenter extends BasePresenter<CheckableRefreshHolder2> {
    StudentStatusEditRecycleViewAdapter adapter;
    List<StudentDetailInfo> students = new ArrayList<>();
    /**
     * Filled by confirmRevoke from the checked rows and read again by submitRevoke and
     * onRevokeResult, so it must not change between those calls.
     */
    List<StudentDetailInfo> selectedStudents = new ArrayList<>();
    private String classId;

    public StudentStatusEditPresenter(BaseActivity activity) {
        super(activity);
    }

    public void selectAllStudents() {
        // The flag is set on every model as well as through the adapter, because confirmRevoke
        // reads isChecked from the models.
        for (int i = 0; i < students.size(); i++) {
            students.get(i).isChecked = true;
        }
        adapter.selectAll();
        getView().getRecyclerView().notifyDataChanged();
    }

    public void deselectAllStudents() {
        for (int i = 0; i < students.size(); i++) {
            students.get(i).isChecked = false;
        }
        adapter.unselectAll();
        getView().getRecyclerView().notifyDataChanged();
    }

    public void confirmRevoke() {
        // Rebuilt from scratch each time, so rows unticked since the last attempt drop out.
        selectedStudents.clear();
        for (int i = 0; i < students.size(); i++) {
            if (students.get(i).isChecked) {
                selectedStudents.add(students.get(i));
            }
        }
        // With no rows ticked, a prompt is shown and no confirmation dialog opens.
        if (selectedStudents.size() == 0) {
            activity.showProgress("请选取学生");
            return;
        }
        activity.showTwoButtonDialog("是否确定撤销？", "确定", "取消", view -> onRevokeConfirm(view), view -> onRevokeCancel(view));
    }

    private void onRevokeConfirm(View view) {
        submitRevoke();
    }

    private void onRevokeCancel(View view) {
        activity.dismissDialog();
    }

    public void submitRevoke() {
        activity.dismissDialog();
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the ids with commas and no trailing comma: ids A, B and C give "A,B,C", and a
        // single row gives just its id.
        for (int i = 0; i < selectedStudents.size(); i++) {
            if (i == selectedStudents.size() - 1) {
                stringBuilder.append(selectedStudents.get(i).StudentId);
            } else {
                stringBuilder.append(selectedStudents.get(i).StudentId);
                stringBuilder.append(",");
            }
        }
        subscription = DirectorApi.getInstance().cancelDeleteStudent(stringBuilder.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onRevokeResult(response), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), (LoadingDialog loading) -> cancelRevokeLoad(loading));

    }

    private void cancelRevokeLoad(LoadingDialog loading) {
        subscription.unsubscribe();
    }

    private void onRevokeResult(CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        if (code == 200) {
            activity.showSuccessToast("撤销成功");
            // The selected objects are the same instances taken from students, so remove(Object)
            // finds each one.
            for (int i = 0; i < selectedStudents.size(); i++) {
                students.remove(selectedStudents.get(i));
            }

            // A new adapter replaces the old one and the select-all checkbox is unticked, so no
            // earlier selection stays visible.
            adapter = new StudentStatusEditRecycleViewAdapter(activity, students, this);
            getView().getRecyclerView().setAdapter(adapter);
            getView().getCheckBox().setChecked(false);
            EventBus.getDefault().post(new MessageEventUpdateStudentList(0));
            // The event carries the selectedStudents list itself, which the next confirmRevoke or
            // loadStudents clears.
            MessageEventRemoveListUpdateFragment event = new MessageEventRemoveListUpdateFragment(0, selectedStudents);
            EventBus.getDefault().post(event);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    public void loadStudents(String classId) {
        // Both lists are emptied before the request, so the data stays empty until the reply
        // arrives. No loading dialog is shown here.
        students.clear();
        selectedStudents.clear();
        this.classId = classId;
        String schoolId = SPUtils.getInstance().getString("schoolId");
        // Requests page 0 with room for 10000 rows, passing 2 and the class id as filters, so the
        // whole class arrives in one reply.
        subscription = DirectorApi.getInstance().getPageHistoryStudent(schoolId, 0, 10000, "", "", 2, classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onStudentsResult(response), this::handleThrowable);
    }

    private void onStudentsResult(GetPageHistoryStudentResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        if (code == 200) {
            // response.data must be non-null on success, since only ListObj is checked. A null
            // ListObj still builds an adapter, over an empty list.
            if (response.data.ListObj != null) {
                for (int i = 0; i < response.data.ListObj.size(); i++) {
                    // Each record's id, name, image path and sex are copied into a fresh row.
                    StudentDetailInfo info = new StudentDetailInfo();
                    info.StudentId = response.data.ListObj.get(i).STUDENT_ID;
                    info.StudentName = response.data.ListObj.get(i).STUDENTNAME;
                    info.ImgUrl = response.data.ListObj.get(i).IMGPATH;
                    info.Sex = response.data.ListObj.get(i).Sex;
                    students.add(info);
                }
            }
            adapter = new StudentStatusEditRecycleViewAdapter(activity, students, this);
            getView().getRecyclerView().setAdapter(adapter);
            EventBus.getDefault().post(new MessageEventUpdateStudentList(0));
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }
}
