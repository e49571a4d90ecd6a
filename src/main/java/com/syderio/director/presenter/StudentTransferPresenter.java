/*
 * Lets the user check students in a class list and transfer the checked ones through the director
 * API. setStudents or addStudents fill the list and build a new adapter, and selectAll and
 * deselectAll set every isChecked flag. confirmTransfer gathers the checked students and asks for
 * confirmation. transferStudents then sends their ids with the class id, and onTransferResponse
 * removes them from the list and notifies other screens through EventBus. selectedStudents
 * therefore holds the set from the latest confirmTransfer when the request goes out.
 */
package com.syderio.director.presenter;

import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageEventRemoveListUpdateTwoFragment;
import com.syderio.director.model.bean.MessageEventUpdateStudentList;
import com.syderio.director.model.bean.StudentDetailInfo;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.ui.adapter.StudentStatusEditRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.CheckableListHolder2;
import com.syderio.director.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StudentTransferPresenter extends BasePresenter<CheckableListHolder2> {
    /**
     * setStudents stores the caller's list itself, so later removals and additions also show in
     * that list.
     */
    List<StudentDetailInfo> students = new ArrayList<>();
    /**
     * Filled only by confirmTransfer; read by transferStudents and onTransferResponse.
     */
    List<StudentDetailInfo> selectedStudents = new ArrayList<>();
    StudentStatusEditRecycleViewAdapter adapter;
    private String classId;

    public StudentTransferPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Sets the flag on each student model, tells the adapter as well, then refreshes the list.
     */
    public void selectAll() {
        for (int i = 0; i < students.size(); i++) {
            students.get(i).isChecked = true;
        }
        adapter.selectAll();
        getView().getRecyclerView().notifyDataChanged();
    }

    public void deselectAll() {
        for (int i = 0; i < students.size(); i++) {
            students.get(i).isChecked = false;
        }
        adapter.unselectAll();
        getView().getRecyclerView().notifyDataChanged();
    }

    private void onConfirmClick(View v) {
        transferStudents();
    }

    private void onCancelClick(View v) {
        activity.dismissDialog();
    }

    /**
     * Closes the confirmation dialog, then sends one StudentId per selected student with the saved
     * schoolId and classId. Results come back through the main-thread scheduler, so the loading
     * dialog shown afterwards is up before onTransferResponse dismisses it.
     */
    public void transferStudents() {
        activity.dismissDialog();
        ArrayList<String> studentIds = new ArrayList<>();
        for (int i = 0; i < selectedStudents.size(); i++) {
            studentIds.add(selectedStudents.get(i).StudentId);
        }
        subscription = DirectorApi.getInstance().transfer(SPUtils.getInstance().getString("schoolId"),
                classId,
                studentIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTransferResponse, this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading_data), this::cancelRequest);
    }

    /**
     * On 200 the selected students are removed from students by equality, and a fresh adapter is
     * built. For example, 30 listed with 4 confirmed leaves 26. Without a view the list is still
     * changed but not shown. Other codes report the server message, or the unknown-error text when
     * msg is null.
     */
    private void onTransferResponse(CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            activity.showSuccessToast("转学成功");
            for (int i = 0; i < selectedStudents.size(); i++) {
                students.remove(selectedStudents.get(i));
            }
            adapter = new StudentStatusEditRecycleViewAdapter(activity, students, this);
            if (getView() == null) {
                return;
            }
            getView().getRecyclerView().setAdapter(adapter);
            // Clears the header checkbox, since the checked rows have just been removed.
            getView().getCheckBox().setChecked(false);
            EventBus.getDefault().post(new MessageEventUpdateStudentList(0));
            EventBus.getDefault().post(new MessageEventRemoveListUpdateTwoFragment(0));
        }  else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.unknown_error) : response.msg));
        }
    }
    private void cancelRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * Needs the view attached. The classId kept here is sent with every later transfer.
     */
    public void setStudents(List<StudentDetailInfo> students, String classId) {
        this.students = students;
        this.classId = classId;
        adapter = new StudentStatusEditRecycleViewAdapter(activity, students, this);
        getView().getRecyclerView().setAdapter(adapter);
    }

    /**
     * Appends to the current list and builds a new adapter over it, calling unselectAll on that
     * adapter before it is shown.
     */
    public void addStudents(List<StudentDetailInfo> students) {
        this.students.addAll(students);
        adapter = new StudentStatusEditRecycleViewAdapter(activity, this.students, this);
        adapter.unselectAll();
        getView().getRecyclerView().setAdapter(adapter);
    }

    /**
     * Rebuilds the selection from the isChecked flags each time, so earlier selections never carry
     * over. With nothing checked, a toast is shown and no dialog opens.
     */
    public void confirmTransfer() {
        selectedStudents.clear();
        for (int i = 0; i < students.size(); i++) {
            if (students.get(i).isChecked) {
                selectedStudents.add(students.get(i));
            }
        }
        if (selectedStudents.size() == 0) {
            Toast.makeText(activity, "请选取学生", Toast.LENGTH_SHORT).show();
        } else {
            activity.showTwoButtonDialog("是否确定转学？", "确定", "取消", this::onConfirmClick, this::onCancelClick);
        }
    }
}
