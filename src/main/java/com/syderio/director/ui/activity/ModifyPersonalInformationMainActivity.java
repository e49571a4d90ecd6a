/*
 * Edits one text field of the profile, either the name or the signature as chosen by the "title"
 * extra, and saves it to the server. The profile arrives as the "value" extra. The toolbar
 * subtitle acts as the save button, and a clear icon empties the input. On success the new text is
 * stored in SPUtils, returned as the "value" extra with RESULT_OK, and the screen closes. The
 * subscription field holds the pending update so the waiting dialog and onDestroy can cancel it.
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
import com.syderio.director.model.request.UpdateTeachMyInfoRequest;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetTeachMyInfoResponse;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.yalantis.ucrop.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyPersonalInformationMainActivity extends BaseActivity {
    /**
     * Clear icon, toggled by the text watcher so it is visible only while the input has text.
     */
    @BindView(R.id.image)
    AppCompatImageView image;
    @BindView(2131362375)
    EditText edt;

    private Subscription subscription;
    private GetTeachMyInfoResponse.MyInfoData myInfo;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_personal_information_main;
    }

    @Override
    public void initView() {
        // The title extra is compared again below and in onSaveClicked to pick the field. Only the
        // two exact titles prefill the input or send a request; any other title leaves the input
        // empty and makes save do nothing.
        setTitle(getIntent().getStringExtra("title"));

        myInfo = (GetTeachMyInfoResponse.MyInfoData) getIntent().getSerializableExtra("value");
        if (myInfo == null) {
            showProgress("数据错误，请重试");
            finish();
            // The return keeps the closing screen from wiring its listeners.
            return;
        }
        setSubTitle("完成");
        setToolbarSubTitleClickListener(this::onSaveClicked);

        if (getIntent().getStringExtra("title").equals("修改名字")) {
            edt.setText(StringUtils.isEmpty(myInfo.TrueName) ? "" : myInfo.TrueName);
        } else if (getIntent().getStringExtra("title").equals("修改个性签名")) {
            edt.setText(StringUtils.isEmpty(myInfo.Sign) ? "" : myInfo.Sign);
        }

        image.setOnClickListener(this::clearInput);

        // The watcher is added after the prefill, so the prefilled text does not change the icon's
        // visibility. Only later edits do.
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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

    private void clearInput(View v) {
        edt.setText("");
    }

    public void handleError(Throwable throwable) {
        LogUtils.e(throwable.getLocalizedMessage());
        dismissProgress();
        showProgress(UiUtils.getString(2131887667));
    }

    @Override
    protected void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void onSaveClicked(View v) {
        // Empty input is rejected before any request, but whitespace-only text passes this check.
        if (StringUtils.isEmpty(edt.getText().toString())) {
            showProgress("内容不能为空");
        } else {
            if (getIntent().getStringExtra("title").equals("修改名字")) {
                updateTrueName(edt.getText().toString());
            } else if (getIntent().getStringExtra("title").equals("修改个性签名")) {
                updateSign(edt.getText().toString());
            }
        }
    }

    private void updateTrueName(String trueName) {
        myInfo.TrueName = trueName;
        // A null or empty Birthday or Sign is sent as an empty string, and the image argument is
        // sent as an empty string.
        subscription = DirectorApi.getInstance().updateTeachMyInfo(new UpdateTeachMyInfoRequest(myInfo.UserId, myInfo.Sex, trueName, StringUtils.isEmpty(myInfo.Birthday)?"":myInfo.Birthday, "", StringUtils.isEmpty(myInfo.Sign)?"":myInfo.Sign, myInfo.Account))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleNameUpdateResponse(trueName, response), this::handleError);
        showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelNameRequest);
    }

    /**
     * trueName comes from the lambda, so SPUtils stores the value that was sent, while the result
     * extra reads the input again.
     */
    private void handleNameUpdateResponse(String trueName, CustomResponse response) {
        int code = response.code;
        dismissProgress();
        switch (code) {
            case 200:
                showSuccessToast("修改成功");
                SPUtils.getInstance().put("trueName", trueName);
                Intent intent = new Intent();
                intent.putExtra("value", edt.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case 10010:
            case 10011:
                // Codes 10010 and 10011 open a dialog whose confirmation clears user data and
                // returns to login.
                showSimpleDialog(UiUtils.getString(2131887175), "确定", true, this::goToLoginAfterSuccess);
                break;
            default:
                showProgress(FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
                break;
        }
    }

    private void goToLoginAfterSuccess(View v) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    private void cancelNameRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void updateSign(String sign) {
        myInfo.Sign = sign;
        // myInfo.Sign was just set to sign, which onSaveClicked has checked is not empty, so this
        // ternary always sends sign.
        subscription = DirectorApi.getInstance().updateTeachMyInfo(new UpdateTeachMyInfoRequest(myInfo.UserId, myInfo.Sex, myInfo.TrueName, StringUtils.isEmpty(myInfo.Birthday)?"":myInfo.Birthday, "", StringUtils.isEmpty(myInfo.Sign)?"":sign, myInfo.Account))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleSignUpdateResponse(sign, response), this::handleError);
        showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelSignRequest);
    }

    private void handleSignUpdateResponse(String sign, CustomResponse response) {
        int code = response.code;
        dismissProgress();
        switch (code) {
            case 200:
                showSuccessToast("修改成功");
                // Stores the sent signature under "sign" and returns the input text to the caller.
                SPUtils.getInstance().put("sign", sign);
                Intent intent = new Intent();
                intent.putExtra("value", edt.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case 10010:
            case 10011:
                showSimpleDialog(UiUtils.getString(2131887175), "确定", true, this::goToLoginOnError);
                break;
            default:
                showProgress(FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
                break;
        }
    }

    private void goToLoginOnError(View v) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    private void cancelSignRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }
}
