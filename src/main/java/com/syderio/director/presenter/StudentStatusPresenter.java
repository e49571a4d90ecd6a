/*
 * Manages a checkable student list for revoking students. loadStudents fetches one large page of
 * students for the stored school, maps each row into a StudentDetailInfo and shows the list
 * through a new adapter. Selection lives in each item's isChecked flag: confirmRevoke gathers
 * checked items into selectedStudents and asks for confirmation, and revokeSelected sends their
 * ids to the server. On success those items leave the list, the adapter is rebuilt, the select-all
 * checkbox is cleared and two EventBus events announce the change.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageEventGraduationListUpdateFragment;
import com.syderio.director.model.bean.MessageEventUpdateStudentList;
import com.syderio.director.model.bean.StudentDetailInfo;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetPageHistoryStudentResponse;
import com.syderio.director.view.CheckableRefreshHolder;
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

public class StudentStatusPresenter extends BasePresenter<CheckableRefreshHolder> {
    /**
     * Rebuilt after each load and each revoke; selectAll and deselectAll call into it, so a load
     * must have finished before they run.
     */
    StudentStatusEditRecycleViewAdapter adapter;
    /**
     * Backing list of the adapter, cleared at the start of each load.
     */
    List<StudentDetailInfo> students = new ArrayList<>();
    /**
     * Filled only by confirmRevoke from checked items, then read by revokeSelected and
     * handleRevokeResponse.
     */
    List<StudentDetailInfo> selectedStudents = new ArrayList<>();
    private String keyword;

    public StudentStatusPresenter(BaseActivity activity) {
        super(activity);
    }

    private void handleStudentsResponse(GetPageHistoryStudentResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        if (code == 200) {
            // A null ListObj still leads to a new adapter over the current, possibly empty, list.
            if (response.data.ListObj != null) {
                for (int i = 0; i < response.data.ListObj.size(); i++) {
                    // Copies id, name, sex and image path from each server row into a new item,
                    // leaving isChecked at its default.
                    StudentDetailInfo s = new StudentDetailInfo();
                    s.StudentId = response.data.ListObj.get(i).STUDENT_ID;
                    s.StudentName = response.data.ListObj.get(i).STUDENTNAME;
                    s.Sex = response.data.ListObj.get(i).Sex;
                    s.ImgUrl = response.data.ListObj.get(i).IMGPATH;
                    students.add(s);
                }
            }
            adapter = new StudentStatusEditRecycleViewAdapter(activity, students, this);
            getView().getRecyclerView().setAdapter(adapter);
            EventBus.getDefault().post(new MessageEventUpdateStudentList(0));
        } else {
            String message = FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.faceNetErrorMsg) : response.msg);
            handleError(code, message);
        }
    }

    /**
     * 向服务器发送信息
     */
    private void onConfirmRevoke(View v) {
        // Confirm button of the dialog opened by confirmRevoke.
        revokeSelected();
    }

    /**
     * 关闭窗口
     */
    private void onCancelRevoke(View v) {
        activity.dismissDialog();
    }

    /**
     * 处理撤销响应
     */
    private void handleRevokeResponse(CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        if (code == 200) {
            activity.showSuccessToast("撤销成功");
            // Removes each selected item through List.remove(Object), then rebuilds the adapter so
            // the view matches the shortened list.
            for (int i = 0; i < selectedStudents.size(); i++) {
                students.remove(selectedStudents.get(i));
            }
            adapter = new StudentStatusEditRecycleViewAdapter(activity, students, this);
            getView().getRecyclerView().setAdapter(adapter);
            // Clears the select-all checkbox now that the checked items are gone.
            getView().getCheckBox().setChecked(false);
            EventBus.getDefault().post(new MessageEventUpdateStudentList(0));
            // The event carries selectedStudents, so listeners receive the revoked items.
            MessageEventGraduationListUpdateFragment event = new MessageEventGraduationListUpdateFragment(0, selectedStudents);
            EventBus.getDefault().post(event);
        } else {
            String message = FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.faceNetErrorMsg) : response.msg);
            handleError(code, message);
        }
    }

    /**
     * 取消撤销请求
     */
    private void onRevokeCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * 选择全部
     */
    public void selectAll() {
        // Sets the flag on every item and tells the adapter; these flags are what confirmRevoke
        // reads.
        for (int i = 0; i < students.size(); i++) {
            students.get(i).isChecked = true;
        }
        adapter.selectAll();
        getView().getRecyclerView().notifyDataChanged();
    }

    /**
     * 确认撤销
     */
    public void confirmRevoke() {
        // Rebuilt from scratch on each call, so items unchecked since the last attempt are
        // dropped.
        selectedStudents.clear();
        for (int i = 0; i < students.size(); i++) {
            if (students.get(i).isChecked) {
                selectedStudents.add(students.get(i));
            }
        }
        // With nothing checked only a message is shown, and no dialog or request follows.
        if (selectedStudents.size() == 0) {
            activity.showProgress("请选取学生");
        } else {
            activity.showTwoButtonDialog("是否确定撤销？", "确定", "取消", this::onConfirmRevoke, this::onCancelRevoke);
        }
    }

    /**
     * 向服务器发送撤销列表
     */
    public void revokeSelected() {
        // Closes the confirmation dialog before starting the request.
        activity.dismissDialog();
        StringBuilder studentIds = new StringBuilder();
        // Joins ids with commas and no trailing comma, so ids 11, 12 and 13 become 11,12,13; an
        // empty selection yields an empty string.
        for (int i = 0; i < selectedStudents.size(); i++) {
            if (i == selectedStudents.size() - 1) {
                studentIds.append(selectedStudents.get(i).StudentId);
            } else {
                studentIds.append(selectedStudents.get(i).StudentId);
                studentIds.append(",");
            }
        }
        subscription = DirectorApi.getInstance().cancelDeleteStudent(studentIds.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleRevokeResponse, this::handleThrowable);
        // Cancelling the dialog calls onRevokeCancel, which unsubscribes the revoke request.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.dialogHint), this::onRevokeCancel);
    }

    /**
     * 取消全选
     */
    public void deselectAll() {
        // Mirror of selectAll: clears every item's flag and the adapter's selection.
        for (int i = 0; i < students.size(); i++) {
            students.get(i).isChecked = false;
        }
        adapter.unselectAll();
        getView().getRecyclerView().notifyDataChanged();
    }

    /**
     * 加载学生数据
     */
    public void loadStudents(String aliasName) {
        // Both lists are cleared before fetching, so handleStudentsResponse appends to an empty
        // list.
        students.clear();
        selectedStudents.clear();
        this.keyword = aliasName;

        // Requests page 0 with size 10000 for the stored school id, so the list arrives in one
        // response; aliasName is passed as the last argument.
        subscription = DirectorApi.getInstance().getPageHistoryStudent(SPUtils.getInstance().getString("schoolId"),
                0,
                10000,
                "" ,
                "",
                1,
                aliasName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleStudentsResponse, this::handleThrowable);
    }
}
