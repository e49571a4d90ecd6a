/*
 * Lists a school's classes and deletes the checked ones one at a time. deleteCheckedClasses copies
 * the checked items of allClasses into checkedClasses. It stops if none are checked or any has
 * students, and otherwise asks for confirmation. On confirm, deleteNextClass and
 * handleDeleteResponse call each other, moving del_index forward after each success. After the
 * last deletion, loadClasses reloads the list, which replaces allClasses and the adapter. Every
 * request is stored in the shared subscription field, so a cancel from a loading dialog stops
 * whichever request is current.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.ClassInfoSimple;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.SchoolListResponse;
import com.syderio.director.view.ClassRemoveView;
import com.syderio.director.ui.adapter.ClassRemoveRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassRemovePresenter extends BasePresenter<ClassRemoveView> {

    /**
     * The isChecked flags on these items are the selection. The list is replaced by reference on
     * each successful load.
     */
    List<ClassInfoSimple> allClasses = new ArrayList<>();
    /**
     * Rebuilt on every delete request, in the same order as allClasses. deleteNextClass indexes
     * into it with del_index.
     */
    List<ClassInfoSimple> checkedClasses = new ArrayList<>();
    /**
     * Null until the first successful load. checkAll and uncheckAll skip it while null.
     */
    ClassRemoveRecycleViewAdapter classAdapter;
    /**
     * Index into checkedClasses of the class being deleted. It returns to 0 when a batch starts and
     * after the last deletion succeeds.
     */
    private int del_index = 0;

    public ClassRemovePresenter(BaseActivity baseActivity) {
        super(baseActivity);

    }

    /**
     * 删除班级
     */
    public void deleteCheckedClasses() {
        // Cleared first so classes from an earlier batch are not deleted again.
        checkedClasses.clear();
        for (int i = 0; i < allClasses.size(); i++) {
            if (allClasses.get(i).isChecked) {
                checkedClasses.add(allClasses.get(i));
            }
        }
        // With nothing checked, a prompt is shown and no request is made.
        if (checkedClasses.size() == 0) {
            activity.showProgress("请选取班级");
            return;
        }
        // One checked class with a non-zero StudentCount stops the whole batch before any request.
        // For example, if the second of three checked classes has 5 students, none of the three is
        // deleted.
        for (int i = 0; i < checkedClasses.size(); i++) {
            if (checkedClasses.get(i).StudentCount != 0) {
                activity.showProgress(checkedClasses.get(i).ClassName+"存在学生，无法删除");
                return;
            }
        }
        // Confirm runs onDeleteConfirm, and cancel only closes the dialog.
        activity.showTwoButtonDialog("确定删除选中班级吗？", "确定", "取消",
                this::onDeleteConfirm, view -> activity.dismissDialog());

    }

    private void onDeleteConfirm(View view) {
        activity.dismissDialog();
        // Reset so the batch starts from the first checked class.
        del_index = 0;
        deleteNextClass(true);
    }

    /**
     * 删除下一个班级
     */
    public void deleteNextClass(boolean showLoading) {

        // Expects del_index to be within checkedClasses. Only one class is deleted per call, and
        // the next call is made from handleDeleteResponse.
        subscription = DirectorApi.getInstance()
                .deleteClass(checkedClasses.get(del_index).ClassId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleDeleteResponse, this::handleThrowable);

        // Only the first call passes true, so one loading dialog covers the whole batch.
        if (showLoading) {
            activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelDelete);
        }
    }

    private void handleDeleteResponse(CustomResponse response) {
        int retCode = response.code;
        if (retCode == 200) {
            // With three checked classes: after success on index 0 it becomes 1 and 3 > 1
            // continues, then 2, then 3. Since 3 > 3 is false, the batch ends.
            del_index += 1;
            if (checkedClasses.size() > del_index) {
                deleteNextClass(false);

            } else {
                activity.dismissProgress();
                del_index = 0;
                activity.showSimpleDialog("删除成功", "确定", true, view -> dismissSuccessDialog(view));
                // Reloading with an empty school year gives fresh items, so all selections are
                // cleared.
                loadClasses("",true);
            }
        } else {
            // A non-200 code stops the chain. Classes before del_index have already been deleted.
            final String msg = response.msg;
            handleError(retCode, FaceErrorMessages.prefixErrorMessage(retCode,msg == null ? UiUtils.getString(2131887667) : msg));
        }
    }

    private void dismissSuccessDialog(View view) {
        activity.dismissDialog();
    }

    private void cancelDelete(LoadingDialog loadingDialog) {
        // Because the next deletion starts only from a success response, unsubscribing the current
        // request ends the batch.
        subscription.unsubscribe();
    }


    public void checkAll() {
        for (int i = 0; i < allClasses.size(); i++) {
            allClasses.get(i).isChecked = true;
        }
        // The beans are already updated before the adapter is told, so the model changes even when
        // the view is gone.
        if (classAdapter != null) {
            classAdapter.checkAll();
        }
        if (getView() == null) {
            return;
        }
        getView().getRefreshRecyclerView().notifyDataChanged();
    }

    public void uncheckAll() {
        for (int i = 0; i < allClasses.size(); i++) {
            allClasses.get(i).isChecked = false;
        }
        if (classAdapter != null) {
            classAdapter.uncheckAll();
        }
        if (getView() == null) {
            return;
        }
        getView().getRefreshRecyclerView().notifyDataChanged();
    }

    /**
     * 加载班级
     */
    public void loadClasses(String schoolYear,boolean showLoading) {

        // The school id is read from SPUtils under "schoolId".
        subscription = DirectorApi.getInstance()
                .getPrinClassList(SPUtils.getInstance().getString("schoolId"),schoolYear)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleClassListResponse, this::handleClassListError);

        if (showLoading) {
            activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelClassList);
        }
    }

    private void handleClassListResponse(SchoolListResponse schoolListResponse) {
        int retCode = schoolListResponse.code;
        // Dismissed before the view check so the dialog closes even if the view is detached.
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);

        if (retCode == 200) {
            ArrayList<ClassInfoSimple> data = schoolListResponse.data;
            if (data == null) {
                data = new ArrayList<>();
            }
            allClasses = data;
            // A new adapter is built on every load, and the select-all check box is reset to match
            // the fresh, unchecked items.
            classAdapter = new ClassRemoveRecycleViewAdapter(activity,allClasses);
            getView().getRefreshRecyclerView().setAdapter(classAdapter);
            getView().getCheckBox().setChecked(false);
        } else {
            final String msg = schoolListResponse.msg;
            handleError(retCode,FaceErrorMessages.prefixErrorMessage(schoolListResponse.code, msg == null ? UiUtils.getString(2131887667): msg));
        }
    }

    private void handleClassListError(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        // The error path also stops the pull-to-refresh spinner before the shared throwable
        // handling.
        getView().getSwipeRefreshLayout().setRefreshing(false);

        handleThrowable(throwable);
    }

    private void cancelClassList(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }
}
