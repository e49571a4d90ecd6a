/*
 * Moves the checked students of a class into another class chosen from a picker. initData supplies
 * the students, the class list and the current class id, and installs the adapter, so it must run
 * first. showClassSelectDialog gathers the checked students and builds the class picker once. It
 * then shows a dialog that can open the picker, cancel, or confirm; picking a class sets classId
 * and the dialog message. Confirming calls submitTransfer, which sends the school id, classId and
 * student ids; on success onTransferResponse drops the moved students, rebuilds the list and posts
 * two EventBus events so other screens reload.
 */
package com.syderio.director.presenter;

import android.graphics.Color;
import android.view.View;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.ClassInfoSimple;
import com.syderio.director.model.bean.CustomKeyValue;
import com.syderio.director.model.bean.MessageEventRemoveListUpdateTwoFragment;
import com.syderio.director.model.bean.MessageEventUpdateStudentList;
import com.syderio.director.model.bean.StudentDetailInfo;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.ui.adapter.StudentStatusEditRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.SelectableListHolder;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.director.widget.TipDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassTransferPresenter extends BasePresenter<SelectableListHolder> {

    /**
     * Shared with the adapter; the isChecked flag on each item is the selection state.
     */
    List<StudentDetailInfo> students = new ArrayList<>();
    StudentStatusEditRecycleViewAdapter studentAdapter;

    /**
     * Refilled on each showClassSelectDialog and read by submitTransfer and onTransferResponse, so
     * it reflects the checks at the time the dialog opened.
     */
    List<StudentDetailInfo> checkedStudents = new ArrayList<>();//哪些学生待转班

    /**
     * Built only once, on the first dialog, from the classList held at that moment; a later
     * initData does not rebuild it.
     */
    private SinglePicker<CustomKeyValue> classPicker;
    private ArrayList<ClassInfoSimple> classList;
    private String currentClassId;

    //-----弹窗
    private TipDialog classSelectDialog;
    /**
     * Kept so onClassPicked can set the message to the picked class name.
     */
    private TipDialog.TipDialogBuilder dialogBuilder;

    public ClassTransferPresenter(BaseActivity activity) {
        super(activity);
        dialogBuilder = new TipDialog.TipDialogBuilder(activity);
    }

    //***********************************************************************************************
    //                       初始化
    //***********************************************************************************************

    public void initData(List<StudentDetailInfo> students, ArrayList<ClassInfoSimple> classList, String currentClassId){
        this.classList = classList;
        this.currentClassId = currentClassId;

        //-----设置界面
        this.students = students;

        // The adapter gets the same list object and the presenter.
        studentAdapter = new StudentStatusEditRecycleViewAdapter(activity,students,this);
        getView().getRecyclerView().setAdapter(studentAdapter);

    }

    //***********************************************************************************************
    //                       事件处理函数
    //***********************************************************************************************

    private void cancelRequest(LoadingDialog dialog) {
        // Cancels the request that submitTransfer stored in subscription.
        subscription.unsubscribe();
    }

    //---------------------弹窗回调函数-----------------------//

    //point************************************************点击选择班级
    private String classId;
    /**
     * classId keeps its value across dialog openings until another class is picked; submitTransfer
     * reads it. A null name is shown as empty text.
     */
    private void onClassPicked(int position, CustomKeyValue data) {
        classId = data.Key;
        dialogBuilder.setMessage(data.Name == null ? "" : data.Name);
    }

    //point************************************************点击弹窗选择班级
    private void onPickerConfirm(View v) {
        // Opens the class picker from a dialog button.
        classPicker.show();
    }


    //point************************************************点击弹窗取消选择班级
    private void onDialogCancel(View v) {
        classSelectDialog.dismiss();
    }


    //point************************************************点击弹窗确认转班
    private void onDialogConfirm(View v) {
        // The dialog is closed before the request starts.
        classSelectDialog.dismiss();
        submitTransfer();
    }

    //***********************************************************************************************
    //                       服务器回调函数
    //***********************************************************************************************


    private void onTransferResponse(CustomResponse response){
        int code = response.code;
        activity.dismissProgress();

        if(code == 200){
            activity.showSuccessToast("转班成功");

            //-----studentAdapter显示当前状态
            for(int i = 0;i<checkedStudents.size();i++){
                // Removes by object identity from the same list the checked items came from, so
                // each moved student leaves the list.
                students.remove(checkedStudents.get(i));
            }

            // A fresh adapter over the shortened list; it is created before the view check, and
            // only installed if the view still exists.
            studentAdapter = new StudentStatusEditRecycleViewAdapter(activity,students,this);
            if(getView() == null)
                return;

            getView().getRecyclerView().setAdapter(studentAdapter);
            //clear checkAll
            getView().getCheckBox().setChecked(false);
            //-----设置修改了数据
            //刷新名单页面数据
            EventBus.getDefault().post(new MessageEventUpdateStudentList(0));
            //刷新班级页面数据
            EventBus.getDefault().post(new MessageEventRemoveListUpdateTwoFragment(0));

        }else{
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.prompt_response_failed) : response.msg));
        }
    }

    //***********************************************************************************************
    //                       其他
    //***********************************************************************************************


    public void showClassSelectDialog( ) {
        // Rebuilt from the isChecked flags each time, so unchecking between openings is respected.
        checkedStudents.clear();
        for(int i = 0;i<students.size();i++){
            if(students.get(i).isChecked)
                checkedStudents.add(students.get(i));
        }


        // With no checked student a prompt is shown and no dialog opens.
        if(checkedStudents.size() == 0){
            activity.showProgress("请选取学生");
            return;
        }

        if(classPicker == null) {


            ArrayList<CustomKeyValue> kvClassList = new ArrayList<>();
            for(int i = 0;i<classList.size();i++){
                // Classes without an id and the current class are skipped; for example with
                // current class A and classes A, B, C, the picker lists B and C.
                if(classList.get(i).ClassId == null){
                    continue;
                }
                if(classList.get(i).ClassId.equals(currentClassId)){
                    continue;
                }
                CustomKeyValue customKeyValue = new CustomKeyValue();
                customKeyValue.Key = classList.get(i).ClassId;
                customKeyValue.Name = classList.get(i).ClassName;
                kvClassList.add(customKeyValue);
            }

            classPicker = new SinglePicker<>(activity, kvClassList);
            classPicker.setTextColor(Color.parseColor("#FFFF6F61"));
            classPicker.setOnItemPickListener(this::onClassPicked);
        }

        if (classSelectDialog == null) {

            // setButtons returns the dialog, which is then reused on later calls.
            classSelectDialog = dialogBuilder.setButtons(this::onPickerConfirm, this::onDialogCancel, this::onDialogConfirm);

        }

        classSelectDialog.show();
    }

    public void submitTransfer(){
        activity.dismissDialog();
        // No class picked yet: only a prompt, no request.
        if (StringUtils.isEmpty(classId)) {
            activity.showProgress("请选择班级");
        }else{
            ArrayList<String> studentIds = new ArrayList<>();
            for(int i = 0;i<checkedStudents.size();i++){
                studentIds.add(checkedStudents.get(i).StudentId);
            }
            // The school id comes from shared preferences; the request runs on an IO thread and
            // its result is handled on the main thread.
            subscription = DirectorApi.getInstance().promotion(SPUtils.getInstance().getString("schoolId"),classId,studentIds)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onTransferResponse, this::handleThrowable);

            // Dismissing the loading dialog cancels the transfer through cancelRequest.
            activity.showDialogWithDismiss(UiUtils.getString(R.string.prompt_loading), this::cancelRequest);
        }
    }

    /**
     * Sets the flag on every model item, then tells the adapter and refreshes the list.
     */
    public void selectAllStudents(){
        //正常全选
        for(int i = 0;i<students.size();i++){
            students.get(i).isChecked = true;
        }
        studentAdapter.selectAll();
        getView().getRecyclerView().notifyDataChanged();
    }

    /**
     * Clears the flag on every model item, then tells the adapter and refreshes the list.
     */
    public void deselectAllStudents(){
        //取消全选
        for(int i = 0;i<students.size();i++){
            students.get(i).isChecked = false;
        }
        studentAdapter.unselectAll();
        getView().getRecyclerView().notifyDataChanged();
    }

}
