/*
 * Edits an existing family member's name and relation, starting from the "name", "relation",
 * "pos", "relationId" and "userId" intent extras. The relation popup, cookie refresh and
 * error-code handling follow the same steps as the add screen. onSubmitClicked validates,
 * submitModifyFamily calls updatePerentUser on an IO thread, and a 200 reply finishes after one
 * second. The result intent carries the edited name, relation and list position back to the
 * caller. If the edited member is the signed-in user, the stored "trueName" is updated and an
 * event is posted.
 */
package com.syderio.director.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.syderio.director.model.bean.MessageEvent;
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

import org.greenrobot.eventbus.EventBus;
import rx.schedulers.Schedulers;

public class MyFamilyModifyMainActivity extends BaseActivity {

    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.tv_relation_value)
    TextView tv_relation_value;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.rl)
    RelativeLayout rl;

    /**
     * relationId identifies the record sent to updatePerentUser. memberUserId is compared with the
     * stored "userId" after a successful save. listPosition defaults to 0 when "pos" is absent and
     * is returned unchanged.
     */
    private String relationId;
    private String memberUserId;
    private int listPosition;


    private AnchoredPopupWindow relationPopup;
    private View popupView;
    /**
     * Twelve labels in chooser order; the chooser's selected index indexes this list directly.
     */
    private List<String> relationList;

    /**
     * Called from initPopupWindow before relationPopup is assigned; the listeners read
     * relationPopup only on click.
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
        return R.layout.activity_modify_my_family;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void onRelationSelected(MultiLineChooseLayoutRelation chooser, View v) {
        relationPopup.dismiss();
        // A negative index leaves the field unchanged, so confirming with no selection keeps the
        // current relation, such as the one passed in.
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
        KeyboardUtils.hideSoftInput(MyFamilyModifyMainActivity.this);
        if (relationPopup != null && relationPopup.isShowing()) {
            relationPopup.dismiss();
        } else {
            if (relationPopup != null)
                relationPopup.showAtLocation(rl, Gravity.BOTTOM, 0, 0);

        }
    }

    /**
     * Only name and relation are checked, by length through StringUtils.isEmpty. initView fills
     * the relation from the intent, so a missing "relation" extra leaves it empty and blocks
     * submit until one is picked.
     */
    private void onSubmitClicked(View v) {
        if (StringUtils.isEmpty(edt_name.getText().toString())) {
            showProgress("请填写姓名");
            return;
        }

        if (StringUtils.isEmpty(tv_relation_value.getText().toString())) {
            showProgress("请选择与宝宝关系");
            return;
        }

        //提交
        submitModifyFamily();
    }

    /**
     * Returns the edited name, the relation and the original list position as extras "name",
     * "relation" and "pos" with RESULT_OK. It runs one second after a successful save, and the
     * fields are read at that moment.
     */
    private void finishWithResult() {
        Intent r = new Intent();
        r.putExtra("name", edt_name.getText().toString());
        r.putExtra("relation", tv_relation_value.getText().toString());
        r.putExtra("pos",listPosition);
        setResult(RESULT_OK,r);
        finish();
    }

    @Override
    public void initView() {
        relationId = getIntent().getStringExtra("relationId");
        memberUserId = getIntent().getStringExtra("userId");
        String name = getIntent().getStringExtra("name");
        String relation = getIntent().getStringExtra("relation");
        listPosition = getIntent().getIntExtra("pos",0);
        tv_relation_value.setText(relation);
        edt_name.setText(name);
        setTitle("修改我的家人");
        setTvTitleCancelEnable(this::onCancelClicked);
        initPopupWindow();
        tv_relation_value.setOnClickListener(this::toggleRelationPopup);

        btn_submit.setOnClickListener(this::onSubmitClicked);
    }

    /**
     * Two empty strings fill the middle arguments of updatePerentUser. The reply is handled on the
     * main thread, and dismissing the dialog unsubscribes, which drops any pending reply.
     */
    public void submitModifyFamily() {
        Subscription subscription = DirectorApi.getInstance()
                .updatePerentUser(relationId, edt_name.getText().toString(), "", "",
                        tv_relation_value.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleModifyResponse, this::onRequestError);
        showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> subscription.unsubscribe());
    }

    private void handleModifyResponse(CustomResponse response) {
        int code = response.code;
        dismissProgress();
        if (code == 200) {
            showSuccessToast(UiUtils.getString(2131887265));
            // When the edited member is the signed-in user, meaning the stored "userId" equals
            // memberUserId, the stored "trueName" is updated. A MessageEvent with code 20022 is
            // then posted on the default EventBus, all before the delayed finish.
            if (SPUtils.getInstance().getString("userId").equals(memberUserId)){
                SPUtils.getInstance().put("trueName", edt_name.getText().toString());
                EventBus.getDefault().post(new MessageEvent(20022));
            }
            BaseApp.getMainHandler().postDelayed(this::finishWithResult, 1000);
        } else {
            String errMessage = response.msg;
            // A null server msg falls back to a fixed string resource before prefixErrorMessage.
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
     * On 200 the stored "Cookie" is replaced and the user is asked to retry; the update is not
     * resent. Other codes return to handleErrorCode, where 10010 or 10011 would refresh again.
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
     * 10010 and 10011 refresh the cookie. 10012 and 10020 show a dialog whose confirm clears user
     * data and opens the teacher login screen. Other codes show errMsg.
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
     * If the AndroidSchedulers.mainThread() check passes, the throwable is reported to Bugly and its message shown.
     * Otherwise a fixed network-error message is shown.
     */
    @SuppressLint("MissingPermission")
    public void onRequestError(Throwable throwable) {
        dismissProgress();
        // Chosen by network availability. Online, the throwable goes to Bugly and its message is
        // shown; offline, only a fixed toast appears.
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
        // #a0000000 is black at alpha 0xa0, 160 of 255.
        relationPopup.setMaskColor(Color.parseColor("#a0000000"));
        relationPopup.clearAnchors();
        relationPopup.setBottomAnchor(mAppBar);
    }
}
