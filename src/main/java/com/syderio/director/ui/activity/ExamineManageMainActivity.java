/*
 * Runs a single start/end survey button. The button's label and action come from the
 * "surveyStatus" value stored in SPUtils. Confirming either two-button dialog calls requestSurvey
 * with type 1 (start) or 2 (end). requestSurvey sends the school id from preferences and the type
 * through DirectorApi on an IO thread and handles the reply on the main thread. A code 200 reply
 * stores the new status and, once acknowledged, closes the screen with RESULT_OK. The pending
 * request is kept in subscription so the loading dialog and onDestroy can cancel it.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.tencent.qcloud.tuicore.R;

import com.syderio.director.widget.statusbar.StatusBarUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 考试管理————主界面
 * */
public class ExamineManageMainActivity extends BaseActivity {

    @BindView(2131363161)
    LinearLayout ll_back;
    @BindView(2131362082)
    Button btn_start;
    /**
     * Holds only the latest request, replaced on each requestSurvey call; cancelRequest and
     * onDestroy unsubscribe it.
     */
    Subscription subscription;   //接口请求管理者

    @Override
    protected int getLayoutId() {
        return R.layout.activity_examine_manage_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the screen calls DirectorApi itself.
        return null;
    }

    @Override
    public void initView() {
        StatusBarUtils.setColor(this, UiUtils.getColor(R.color.white), 0);
        ll_back.setOnClickListener(this::onBackClicked);
        // Stored status 0 or 2 offers the start action. Any other stored value, including the 1
        // written after a successful start, offers the end action.
        if (SPUtils.getInstance().getInt("surveyStatus") ==0||SPUtils.getInstance().getInt("surveyStatus") ==2){//开始调查
            btn_start.setOnClickListener(this::onStartSurveyClicked);
        }else {//结束调查
            // Only the end branch replaces the label; the start branch keeps the text from the
            // layout.
            btn_start.setText("结束调查");
            btn_start.setOnClickListener(this::onEndSurveyClicked);
        }
    }

    private void onBackClicked(View view){
        finish();
    }

    /*开始调查*/
    private void onStartSurveyClicked(View view){
        showTwoButtonDialog("确定开始调查吗？",
                "确定",
                "取消",
                this::onConfirmStartSurvey,
                this::onCancelStartSurvey);
    }
    private void onConfirmStartSurvey(View view){
        dismissDialog();
        // Type 1 means start; onSurveyResponse turns a successful type 1 into stored status 1.
        requestSurvey(true,1);
    }
    private void onCancelStartSurvey(View view){
        dismissDialog();
    }

    /*结束调查*/
    private void onEndSurveyClicked(View view){
        showTwoButtonDialog("确定结束调查吗？",
                "确定",
                "取消",
                this::onConfirmEndSurvey,
                this::onCancelEndSurvey);
    }
    private void onConfirmEndSurvey(View view){
        dismissDialog();
        // Type 2 means end; success stores status 0, so the next visit shows the start action
        // again.
        requestSurvey(true,2);
    }
    private void onCancelEndSurvey(View view){
        dismissDialog();
    }

    private void onLoadError(Throwable throwable){
        showError(throwable);
    }

    /**
     * Dismiss callback of the loading dialog. Unsubscribing drops the pending reply, so neither
     * onSurveyResponse nor onLoadError runs for it.
     */
    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onSubmitSuccess(View view){
        // RESULT_OK tells the calling screen that the stored survey status changed.
        setResult(RESULT_OK); // 设置结果：成功
        finish(); // 关闭当前Activity
    }

    /**
     * Session-expired path: clears the stored user data, opens the teacher login screen and closes
     * this one.
     */
    private void onLogout(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    private void onSurveyResponse(int type, CustomResponse response) {
        int code = response.code;
        // The loading dialog is closed before branching, so every outcome starts from a dismissed
        // indicator.
        dismissProgress();
        if (code == 200) {
            // Maps the request type to the stored status: type 2 gives 0 and type 1 gives 1.
            // Status 2 is never written here, though initView treats it like 0.
            int surveyStatus = 0;
            if (type==2){
                surveyStatus =0;
            }else {
                surveyStatus=1;
            }
            SPUtils.getInstance().put("surveyStatus", surveyStatus);
            showSimpleDialog("提交成功!", "确定", false, this::onSubmitSuccess);
        } else if(code == 10011||code == 10010){
            showSimpleDialog(UiUtils.getString(2131887175), "确定", true, this::onLogout);
        } else {
            // Any other code shows the server message prefixed with the code by FaceErrorMessages.
            // A null msg falls back to a fixed resource string.
            showProgress(FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    private void requestSurvey(boolean showProgress, int type) {
        // Work runs on the IO scheduler and results are delivered on the main thread, so the
        // callbacks can touch views and dialogs.
        subscription = DirectorApi.getInstance().setSurveyTask(SPUtils.getInstance().getString("schoolId"),type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSurveyResponse(type,response),
                        throwable -> onLoadError(throwable));
        // The dialog opens after subscription is assigned, so its dismiss callback always has a
        // request to cancel.
        if (showProgress) {
            showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelRequest);
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers leaving the screen without ever sending a request.
        if (subscription!=null&&!subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Network or parsing failures land here: the error is logged, and the loading dialog is
     * replaced by a generic message.
     */
    public void showError(Throwable err) {
        LogUtils.e(err.getLocalizedMessage());
        dismissProgress();
        showProgress(UiUtils.getString(2131887667));
    }
}
