/*
 * Collects a family member's name, phone number and relation for the student named by the
 * "studentId" intent extra, and sends them in one add request. initView wires the title cancel
 * button, a bottom popup for choosing the relation, and the submit button. onSubmitClicked
 * validates the fields, then submitAddFamily calls the API on an IO thread and handles the reply
 * on the main thread. Code 200 shows a toast and finishes with RESULT_OK after one second. Other
 * codes go to handleErrorCode, which may refresh the stored cookie, log the user out to the
 * teacher login screen, or show the message.
 */
package com.syderio.director.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.CustomResponse2;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.MultiLineChooseLayoutRelation;
import com.tencent.bugly.crashreport.CrashReport;
import com.vanwei.app.avlibrary.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import rx.schedulers.Schedulers;

public class MyFamilyAddMainActivity extends BaseActivity {
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.tv_relation_value)
    TextView tv_relation_value;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.rl)
    RelativeLayout rl;

    private String studentId;


    private AnchoredPopupWindow relationPopup;
    private View popupView;
    /**
     * Twelve relation labels in chooser order. The chooser's selected index is used directly as a
     * position in this list, so both must keep the same order.
     */
    private List<String> relationList;

    /**
     * Runs before relationPopup is assigned in initPopupWindow. That works because the confirm and
     * cancel listeners read relationPopup only when clicked.
     */
    private void initRelationPopup(View contentView) {
        relationList = new ArrayList<>();
        relationList.add("爸爸");
        relationList.add("妈妈");
        relationList.add("爷爷");
        relationList.add("奶奶");
        relationList.add("外公");
        relationList.add("外婆");
        relationList.add("叔叔");
        relationList.add("姑姑");
        relationList.add("姨姨");
        relationList.add("伯伯");
        relationList.add("舅舅");
        relationList.add("亲友");
        MultiLineChooseLayoutRelation relationChooser = contentView.findViewById(R.id.multiLineChooser);
        relationChooser.setList(relationList);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(v -> onRelationSelected(relationChooser, v));
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this::onRelationPopupCancel);
    }

    /**
     * Reached from the dialog shown for code 10012; onBlockedConfirmed does the same for 10020.
     * Stored user data is cleared, the teacher login screen opens and this screen closes.
     */
    private void onKickedConfirmed(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    private void onBlockedConfirmed(View view) {
        dismissProgress();
        BaseApp.clearUserData();

        openActivity(LoginActivityTeacher.class);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_my_family;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void onRelationSelected(MultiLineChooseLayoutRelation chooser, View v) {
        relationPopup.dismiss();
        // A negative index means nothing is selected, so the field keeps its previous text. Index
        // 2 would set the third label in relationList.
        if (chooser.getSelectedIndex() >= 0) {
            tv_relation_value.setText(relationList.get(chooser.getSelectedIndex()));
        }
    }

    private void onRelationPopupCancel(View v) {
        relationPopup.dismiss();
    }

    private void onCancelClicked(View v) {
        finish();
    }

    private void toggleRelationPopup(View v) {
        KeyboardUtils.hideSoftInput(MyFamilyAddMainActivity.this);
        // Tapping the relation field toggles the popup: an open popup is closed, otherwise it is
        // shown at the bottom of rl.
        if (relationPopup != null && relationPopup.isShowing()) {
            relationPopup.dismiss();
        } else {
            if (relationPopup != null)
                relationPopup.showAtLocation(rl, Gravity.BOTTOM, 0, 0);

        }
    }

    /**
     * Stops at the first failed check and shows its message through showProgress, so
     * submitAddFamily runs only when name, phone and relation are all set. StringUtils.isEmpty
     * tests length, so text made only of spaces passes.
     */
    private void onSubmitClicked(View v) {
        if (StringUtils.isEmpty(edt_name.getText().toString())) {
            showProgress("请填写姓名");
            return;
        }
        if (StringUtils.isEmpty(edt_phone.getText().toString())) {
            showProgress("请填写手机号码");
            return;
        }

        if (StringUtils.isEmpty(edt_name.getText().toString())) {
            showProgress("请填写姓名");
            return;
        }

        // The relation also counts as missing while the field still holds this exact prompt text,
        // so the prompt itself is rejected.
        if (StringUtils.isEmpty(tv_relation_value.getText().toString()) ||
                tv_relation_value.getText().toString().equals("家人与宝宝关系")) {
            showProgress("请选择与宝宝关系");
            return;
        }

        //提交
        submitAddFamily();
    }

    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void initView() {
        studentId = getIntent().getStringExtra("studentId");
        setTitle("家长信息录入");
        setTvTitleCancelEnable(this::onCancelClicked);
        initPopupWindow();
        tv_relation_value.setOnClickListener(this::toggleRelationPopup);

        btn_submit.setOnClickListener(this::onSubmitClicked);
    }

    /**
     * The reply is observed on the main thread so the handlers can update views. Dismissing the
     * dialog shown next unsubscribes, which drops a pending reply so neither handleAddResponse nor
     * onRequestError runs.
     */
    public void submitAddFamily() {
        Subscription subscription = DirectorApi.getInstance()
                .addPerantUserByInfo(studentId, edt_name.getText().toString(), edt_phone.getText().toString(),
                        tv_relation_value.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleAddResponse, this::onRequestError);
        showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> subscription.unsubscribe());
    }

    private void handleAddResponse(CustomResponse response) {
        int code = response.code;
        dismissProgress();
        if (code == 200) {
            showSuccessToast(UiUtils.getString(2131886425));

            // Finishing is deferred by 1000 ms, so the screen stays open briefly behind the
            // success toast.
            BaseApp.getMainHandler().postDelayed(this::finishWithResult, 1000);
        } else {
            String errMessage = response.msg;
            // A null server msg is replaced by a fixed string resource, and that text goes with
            // the code to prefixErrorMessage.
            String errMsg = FaceErrorMessages.prefixErrorMessage(response.code, errMessage == null ? UiUtils.getString(2131887667) : errMessage);
            handleErrorCode(code, errMsg);
        }
    }

    public void refreshCookieAndRetry() {
        Subscription subscription = DirectorApi.getInstance().getNewToken(SPUtils.getInstance().getString("Cookie"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleCookieResponse, this::onRequestError);
        showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> subscription.unsubscribe());
    }

    /**
     * On 200 the returned data replaces the stored "Cookie" and the user is asked to try again;
     * the add request is not resent here. Any other code goes back through handleErrorCode, so a
     * further 10010 or 10011 starts another refresh.
     */
    private void handleCookieResponse(CustomResponse2 response) {
        int code = response.code;
        dismissProgress();
        if (code == 200) {
            SPUtils.getInstance().put("Cookie", response.data);
            showProgress("登陆状态已过期，重新登陆中，请重试~");
        } else {
            String errMessage = response.msg;
            String errMsg = FaceErrorMessages.prefixErrorMessage(response.code, errMessage == null ? UiUtils.getString(2131887667) : errMessage);
            handleErrorCode(code, errMsg);
        }
    }

    /**
     * 10010 and 10011 refresh the cookie, and 10012 and 10020 show a one-button dialog whose
     * confirm logs the user out. Any other code shows errMsg; for example, 500 with a null msg
     * shows the fallback text as passed through prefixErrorMessage.
     */
    public void handleErrorCode(int code, String errMsg) {
        dismissProgress();//隐藏进度条
        if (code == 10011 || code == 10010) {
            //token失效 重新登录
            refreshCookieAndRetry();
        } else if (code == 10012) {
            showSimpleDialog(UiUtils.getString(2131886404), "确定", true, this::onKickedConfirmed);
        } else if (code == 10020) {
            showSimpleDialog(UiUtils.getString(2131887174), "确定", true, this::onBlockedConfirmed);
        } else {
            showProgress(errMsg);
        }
    }

    /**
     * If the AndroidSchedulers.mainThread() check passes, the throwable goes to Bugly and its message is shown. Otherwise
     * a fixed network-error message is shown.
     */
    @SuppressLint("MissingPermission")
    public void onRequestError(Throwable throwable) {
        dismissProgress();
        // The branch depends on network availability. With a connection the throwable is reported
        // to Bugly and its message shown; without one, only a fixed network-error toast appears
        // and nothing is reported.
        if (com.xuexiang.xutil.net.NetworkUtils.isNetworkAvailable()) {
            CrashReport.postCatchedException(throwable);
            showProgress(throwable.getMessage());
        } else {
            com.xuexiang.xutil.tip.ToastUtils.toast("网络异常，请检查网络");
        }
    }

    public void initPopupWindow() {
        popupView = LayoutInflater.from(this).inflate(R.layout.dialog_check_relation, null);
        initRelationPopup(popupView);
        relationPopup = new AnchoredPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relationPopup.setFocusable(true);
        relationPopup.setBackgroundDrawable(new BitmapDrawable());
        relationPopup.setAnimationStyle(2131952084);
        relationPopup.setAnimStyle(-1);
        // #a0000000 is black with alpha 0xa0, which is 160 of 255 or about 63% opaque.
        relationPopup.setMaskColor(Color.parseColor("#a0000000"));
        relationPopup.clearAnchors();
        relationPopup.setBottomAnchor(mAppBar);
    }
}
