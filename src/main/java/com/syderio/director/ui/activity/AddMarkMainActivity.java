/*
 * Lets the user type a new task tag and submit it with the toolbar action. The text is sent
 * through DirectorApi on an IO thread, and the result is handled on the main thread. On success
 * the tag goes back to the caller as the "tag" extra with RESULT_OK, and the screen closes. Codes
 * 10010 and 10011 lead to clearing user data and opening the login screen, and other failures show
 * a message. The subscription field is shared by addMark, cancelRequest and onDestroy, so a
 * pending request can be dropped from the loading dialog or when the screen is destroyed.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.yalantis.ucrop.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddMarkMainActivity extends BaseActivity {
    private Subscription subscription;
    @BindView(R.id.edt)
    EditText edt;
    @BindView(R.id.image)
    AppCompatImageView image;

    /**
     * The schoolId is read from SharedPreferences at call time. The subscription is assigned
     * before the cancellable dialog appears, so cancelRequest always has a request to unsubscribe.
     */
    private void addMark(String tag) {
        subscription =
                DirectorApi.getInstance().addTaskTag(SPUtils.getInstance().getString("schoolId"), tag).subscribeOn(Schedulers
                        .io()).observeOn(
                        AndroidSchedulers.mainThread()).subscribe(response -> handleAddResponse(response), this::handleError);
        // Choosing cancel in this dialog unsubscribes, after which neither handleAddResponse nor
        // handleError runs.
        showDialogWithDismiss(UiUtils.getString(R.string.cancel_operation), dialog -> cancelRequest(dialog));
    }

    private void handleSessionExpired(View v) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    private void handleAddResponse(CustomResponse data) {
        int code = data.code;
        dismissProgress();
        if (code == 200) {
            showSuccessToast("添加成功");
            Intent intent = new Intent();
            // This reads the field again instead of reusing the submitted tag, so the caller gets
            // whatever the field holds when the reply arrives.
            intent.putExtra("tag", edt.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        } else if (code == 10011 || code == 10010) {
            // Login is no longer valid: ask the user to sign in again
            showSimpleDialog(UiUtils.getString(R.string.session_expired_warning), "确定", true,
                    v -> handleSessionExpired(v));
        } else {
            // When the server sends no msg, the generic failure text is used, and the code is
            // handed on to be prefixed to it.
            showProgress(FaceErrorMessages.prefixErrorMessage(data.code, data.msg != null ?
                    data.msg : UiUtils
                    .getString(R.string.operation_failed)));
        }
    }

    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }


    private void onSubmitClicked(View view) {
        // Only null or zero-length text is rejected here, so a string of spaces is still sent.
        if (StringUtils.isEmpty(edt.getText().toString())) {
            showProgress("内容不能为空");
            return;
        }
        addMark(edt.getText().toString());
    }

    private void clearInput(View view) {
        edt.setText("");
    }

    /**
     * Runs for transport or parsing errors, where there is no response code to inspect.
     */
    public void handleError(Throwable e) {
        LogUtils.e(e.getLocalizedMessage());
        dismissProgress();
        showProgress(UiUtils.getString(R.string.operation_failed));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_mark_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the request goes straight through DirectorApi.
        return null;
    }

    @Override
    public void initView() {
        setTitle("新增标签");
        setSubTitle("确定");
        setToolbarSubTitleClickListener(view -> onSubmitClicked(view));
        image.setOnClickListener(view -> clearInput(view));
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field has text, including text set in code;
                // clearing the field hides it again.
                if (s != null && s.length() > 0) {
                    image.setVisibility(View.VISIBLE);
                } else {
                    image.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The subscription is null if nothing was submitted, and it is already unsubscribed after
        // completion or cancel.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
