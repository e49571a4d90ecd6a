/*
 * Drives the screen that creates a custom task. loadClasses fetches the school's classes, puts an
 * all-classes entry at the front and asks the hosting activity to build its popup. submitTask
 * checks four chooser texts before it sends the task request. Both requests run on the io
 * scheduler, deliver on the main thread and store their handle in the shared subscription field,
 * which the loading dialog's dismiss callback unsubscribes. Each response closes progress, stops
 * if the view is gone, and sends any code other than 200 to handleError.
 */
package com.syderio.director.presenter;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetTeachClassesResponse;
import com.syderio.director.view.StatsTextHolder;
import com.syderio.director.ui.activity.AddAlbumMadeTaskMainActivity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomTaskPresenter extends BasePresenter<StatsTextHolder> {
    /**
     * 发起班级的班级列表数据
     */
    private List<GetTeachClassesResponse.TeachClassesData> classList;

    public CustomTaskPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 校验通过后发起定制任务
     */
    public void submitTask(String templateId, String time, String duration, String classId, String exceptionUserId, String requirement) {
        // Only the view's texts are checked, not the arguments; when validation fails nothing is
        // sent and no dialog is shown.
        if (validateInput()){
            subscription = DirectorApi.getInstance().addTask(templateId,time, duration, classId, exceptionUserId, requirement)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onCreateResult(response),
                            throwable -> onCreateError(throwable));
            // Dismissing this dialog unsubscribes the request just assigned, so onCreateResult is
            // not called for it.
            activity.showDialogWithDismiss(UiUtils.getString(R.string.dialog_loading_default),
                    dialog -> cancelCreateLoading(dialog));
        }

    }

    /**
     * 检验各部件内容是否为空
     * true: 均已填写
     * false: 未填写
     */
    private boolean validateInput() {
        // Checks run in the order first, second, fourth, third stat, and only the first failure is
        // reported. A field counts as unfilled when its text is empty or still equals its prompt
        // text, and that same text is passed to showProgress.
        if (StringUtils.isEmpty(getView().getFirstStat().getText().toString())
                ||getView().getFirstStat().getText().toString().equals("请选择模板")){
            activity.showProgress("请选择模板");
            return false;
        }else if(StringUtils.isEmpty(getView().getSecondStat().getText().toString())
                ||getView().getSecondStat().getText().toString().equals("请选择定制时间")){
            activity.showProgress("请选择定制时间");
            return false;
        }else if(StringUtils.isEmpty(getView().getFourthStat().getText().toString())
                ||getView().getFourthStat().getText().toString().equals("请选择时间范围")){
            activity.showProgress("请选择时间范围");
            return false;
        }
        else if(StringUtils.isEmpty(getView().getThirdStat().getText().toString())
                ||getView().getThirdStat().getText().toString().equals("请选择发起班级")){
            activity.showProgress("请选择发起班级");
            return false;
        }else{
            return true;
        }
    }

    /**
     * 请求班级列表
     */
    public void loadClasses(){
        // The school id is read from the default SPUtils store under the key schoolId.
        subscription = DirectorApi.getInstance().getClasses(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onClassesLoaded(response),
                        throwable -> onClassesError(throwable));
        activity.showDialogWithDismiss(UiUtils.getString(R.string.dialog_loading_default), dialog -> cancelClassesLoading(dialog));
    }

    private void cancelClassesLoading(LoadingDialog dialog){
        // Unsubscribes whichever request last set the shared field.
        this.subscription.unsubscribe();
    }

    private void onClassesError(Throwable throwable) {
        if (this.getView() == null){
            return;
        }
        this.handleThrowable(throwable);
    }

    private void onClassesLoaded(GetTeachClassesResponse response) {
        int code = response.code;
        // Progress closes before the view check, so the dialog is dismissed even when the view has
        // gone.
        activity.dismissProgress();
        if (this.getView() == null){
            return;
        }
        if (code == 200){
            classList = response.data;

            // The new entry has only Name set, so three server classes become a list of four and
            // server class k sits at index k+1.
            GetTeachClassesResponse.TeachClassesData classData= new GetTeachClassesResponse.TeachClassesData();
            classData.Name = "全部班级";
            // The cast that follows requires this presenter to be built with an
            // AddAlbumMadeTaskMainActivity, or a ClassCastException is thrown.
            classList.add(0,classData);
            ((AddAlbumMadeTaskMainActivity)activity).initPopupWindow();

        }else{

            String msg = response.msg;
            // A null msg falls back to the generic request-exception string before the code prefix
            // is added.
            String message = FaceErrorMessages.prefixErrorMessage(response.code, msg != null ? msg : UiUtils.getString(R.string.request_exception));
            handleError(code, message);
        }
    }

    private void cancelCreateLoading(LoadingDialog dialog) {
        this.subscription.unsubscribe();
    }
    private void onCreateError(Throwable throwable) {
        if (this.getView() == null){
            return;
        }
        this.handleThrowable(throwable);
    }
    /**
     * 请求发起定制任务后的回馈函数
     */
    private void onCreateResult(CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (this.getView() == null){
            return;
        }
        if(code == 200){
            activity.showSimpleDialog("已成功发起定制任务，系统将自动成册，请耐心等待",
                    "确定", false,
                    v -> onSuccessConfirmed(v));
        }else{
            String msg = response.msg;
            String message = FaceErrorMessages.prefixErrorMessage(response.code, msg != null ? msg : UiUtils.getString(R.string.request_exception));
            handleError(code, message);
        }
    }

    /**
     * 确认成功提示后返回结果并关闭页面
     */
    private void onSuccessConfirmed(View v) {
        // RESULT_OK tells the activity that started this screen for a result that a task was
        // created.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    public List<GetTeachClassesResponse.TeachClassesData> getClasses() {
        return classList;
    }
}
