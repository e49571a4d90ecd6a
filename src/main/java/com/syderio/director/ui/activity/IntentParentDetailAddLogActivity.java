/*
 * Lets the user write a log entry and save it, showing a character count against 200. initView
 * reads the record id from the "id" extra and keeps the counter updated, and the save button leads
 * to submitLog. submitLog checks the text and builds a VisitIntendedRequest stamped with the
 * current time and the stored user id and name. With no record id it hands the request back to the
 * caller as the activity result. Otherwise it posts the request through DirectorApi, and the
 * result comes back to onSaveResponse or onSaveError. The subscription field lets the loading
 * dialog cancel the request.
 */
package com.syderio.director.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.request.VisitIntendedRequest;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IntentParentDetailAddLogActivity extends BaseActivity {


    @BindView(R.id.edt_content)
    EditText edt_content;

    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.btn_save)
    Button btn_save;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_intent_log;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Set from the "id" extra in initView. When it is null or empty, submitLog returns the request
     * to the caller instead of posting it.
     */
    public String recordId;

    @Override
    public void afterInitData() {
        super.afterInitData();
        btn_save.setOnClickListener(this::onSaveClick);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.intent_log_add));
        recordId = getIntent().getStringExtra("id");

        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    tv_count.setText(editable.length() + "/200");
                } else {
                    tv_count.setText("0/200");
                }

            }
        });
    }

    private void onSaveClick(View view) {

        submitLog();


    }

    private void submitLog() {
        // Refuses both empty text and text equal to the input-request prompt string, and shows
        // that prompt instead of sending anything.
        if (TextUtils.isEmpty(edt_content.getText()) || getString(R.string.t_user_input_request).equals(edt_content.getText().toString())) {
            showProgress(getString(R.string.t_user_input_request));
            return;

        }

        VisitIntendedRequest request = new VisitIntendedRequest();
        request.Date = TimeUtils.getNowString();
        request.Content = edt_content.getText().toString();
        // User id and display name are read from the default SPUtils store under "userId" and
        // "trueName".
        request.UserId = SPUtils.getInstance().getString("userId");
        request.UserName = SPUtils.getInstance().getString("trueName");
        // Without a record id the new entry is handed back to the caller instead of being saved
        if (TextUtils.isEmpty(recordId)) {
            Intent intent = new Intent();
            // The caller reads the request back from the "data" extra of the RESULT_OK intent.
            intent.putExtra("data", request);
            this.setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }
        // The request runs on the io scheduler and results are observed on the main thread, so the
        // callbacks can touch views. The Subscription is kept so cancelRequest can stop it.
        subscription = DirectorApi.getInstance().visitIntended(recordId, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSaveResponse, this::onSaveError);

        // The dialog is shown after subscribing. Dismissing it calls cancelRequest, which
        // unsubscribes so neither callback runs afterwards.
        showDialogWithDismiss(UiUtils.getString(R.string.t_loading_data), this::cancelRequest);
    }


    private void onSaveError(Throwable t) {
        dismissProgress();
        showProgress(UiUtils.getString(R.string.t_loading_unknown_error));
    }

    /**
     * Success needs code 200 and data true: the screen then sets RESULT_OK with no data and
     * finishes. Code 200 with false shows a retry message. Codes 10010 and 10011 open the session
     * dialog that leads to onForceLogout. Any other code shows the server msg, or a generic error
     * when msg is null, passed through FaceErrorMessages.prefixErrorMessage.
     */
    private void onSaveResponse(CustomResponse response) {
        dismissProgress();
        int code = response.code;
        if (code == 200) {
            if (response.data) {
                showSuccessToast("添加成功");
                setResult(Activity.RESULT_OK);

                finish();

            } else {
                showProgress("添加失败，请重试");
            }

        } else if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.t_session_invalid), "确定", true, this::onForceLogout);
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = UiUtils.getString(R.string.t_loading_unknown_error);
            }

            msg = FaceErrorMessages.prefixErrorMessage(code, msg);
            showProgress(msg);
        }
    }

    /**
     * Clears the stored user data, opens the teacher login screen, then finishes this screen.
     */
    private void onForceLogout(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    private Subscription subscription;

    /**
     * Does nothing when no request has been started, because subscription is only assigned on the
     * posting path of submitLog.
     */
    private void cancelRequest(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
