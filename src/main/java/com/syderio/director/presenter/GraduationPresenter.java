/*
 * Presenter for a checkable student list in which checked students are marked as graduated for one
 * class. setData installs the list and its adapter, and it must run before any other call, since
 * studentAdapter is only created there or in addStudents. selectAll and deselectAll flip each
 * student's isChecked flag and the adapter's selection. confirmGraduate gathers checked students
 * into selectedStudents and asks for confirmation, and confirming leads to submitGraduate. On a
 * 200 reply, handleGraduateResponse removes those same students from the list, rebuilds the
 * adapter and posts update events for other screens.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageEventGraduationListUpdateTwoFragment;
import com.syderio.director.model.bean.MessageEventUpdateStudentList;
import com.syderio.director.model.bean.StudentDetailInfo;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.ui.adapter.StudentStatusEditRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.CheckableListHolder;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GraduationPresenter extends BasePresenter<CheckableListHolder> {

    private String classId;

    List<StudentDetailInfo> students = new ArrayList<>();
    List<StudentDetailInfo> selectedStudents = new ArrayList<>();

    StudentStatusEditRecycleViewAdapter studentAdapter;

    public GraduationPresenter(BaseActivity activity) {
        super(activity);
    }

    public void setData(List<StudentDetailInfo> students, String classId) {
        // Keeps the caller's list itself rather than a copy, so later additions and removals here
        // also change the caller's list.
        this.students = students;
        this.classId = classId;
        studentAdapter = new StudentStatusEditRecycleViewAdapter(activity, students, this);
        getView().getRecyclerView().setAdapter(studentAdapter);
    }

    public void addStudents(List<StudentDetailInfo> students) {
        this.students.addAll(students);
        // A new adapter is built over the combined list, and its selection is cleared before it is
        // attached.
        studentAdapter = new StudentStatusEditRecycleViewAdapter(activity, this.students, this);
        studentAdapter.unselectAll();
        getView().getRecyclerView().setAdapter(studentAdapter);
    }

    public void selectAll() {
        for (int i = 0; i < students.size(); i++) {
            students.get(i).isChecked = true;
        }
        studentAdapter.selectAll();
        getView().getRecyclerView().notifyDataChanged();
    }

    public void deselectAll() {
        for (int i = 0; i < students.size(); i++) {
            students.get(i).isChecked = false;
        }
        studentAdapter.unselectAll();
        getView().getRecyclerView().notifyDataChanged();
    }

    public void confirmGraduate() {
        // Cleared first so that repeated confirm taps do not pile up duplicates from earlier
        // passes.
        selectedStudents.clear();
        for (int i = 0; i < students.size(); i++) {
            if (students.get(i).isChecked) {
                selectedStudents.add(students.get(i));
            }
        }
        // With nothing checked, no dialog or request is made; only a prompt asking the user to
        // pick students is shown.
        if (selectedStudents.size() == 0) {
            activity.showProgress("请选取学生");
        } else {
            activity.showTwoButtonDialog("是否确定毕业？", "确定", "取消", this::onConfirmGraduateClick, this::onCancelGraduateClick);
        }
    }

    private void onConfirmGraduateClick(View view) {
        submitGraduate();
    }

    private void onCancelGraduateClick(View view) {
        activity.dismissDialog();
    }

    public void submitGraduate() {
        // Closes the confirmation dialog before the request starts and the progress dialog
        // replaces it.
        activity.dismissDialog();
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < selectedStudents.size(); i++) {
            ids.add(selectedStudents.get(i).StudentId);
        }

        // The school id is read from shared preferences under "schoolId"; the class id is the one
        // given to setData.
        subscription = DirectorApi.getInstance()
                .graduation(SPUtils.getInstance().getString("schoolId"), classId, ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleGraduateResponse, this::handleThrowable)
        ;
        // Dismissing this progress dialog calls unsubscribeRequest, which cancels the request in
        // flight.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.top_tip_progress), this::unsubscribeRequest);
    }

    private void handleGraduateResponse(CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            activity.showSuccessToast("设置成功");
            for (int i = 0; i < selectedStudents.size(); i++) {
                // List.remove(Object) matches by equals; for example, students A, B and C with B
                // selected leave A and C.
                students.remove(selectedStudents.get(i));
            }
            studentAdapter = new StudentStatusEditRecycleViewAdapter(activity, students, this);
            // If the view is gone, the list is still trimmed, but the adapter swap, checkbox reset
            // and events are skipped.
            if (getView() == null) {
                return;
            }
            getView().getRecyclerView().setAdapter(studentAdapter);
            getView().getCheckBox().setChecked(false);
            EventBus.getDefault().post(new MessageEventUpdateStudentList(0));
            EventBus.getDefault().post(new MessageEventGraduationListUpdateTwoFragment(0));
        } else {
            // For any code other than 200, the message is prefixed with the code, and the
            // api_error string is used when the server sent no msg.
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.api_error) : response.msg));
        }
    }

    private void unsubscribeRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }
}
