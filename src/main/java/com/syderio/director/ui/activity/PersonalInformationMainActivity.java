/*
 * Shows and edits the signed-in user's profile. The presenter loads the data and writes it into
 * whichever text and image views the ProfileHolder getters hand out, and each row opens an editor,
 * a picker or the WeChat flow. Name and signature edits come back through onActivityResult.
 * Birthday and sex go to the presenter as soon as they are picked, and a head-image change returns
 * as an EventBus event that triggers a reload. Binding and unbinding WeChat both send the same
 * SendAuth request, and the bindingWeixin flag, set before the request, decides what the returned
 * MessageEventWX does.
 */
package com.syderio.director.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.wheel.picker.dialog.ClassPickerDialog;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEventWX;
import com.syderio.director.model.bean.UpdateMyInfoEvent;
import com.syderio.director.model.response.GetTeachMyInfoResponse;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.UiUtils;
import com.syderio.director.presenter.PersonalInfoPresenter;
import com.syderio.director.view.ProfileHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalInformationMainActivity extends BaseActivity<ProfileHolder, PersonalInfoPresenter> implements ProfileHolder {
    @BindView(R.id.ll_01)
    LinearLayout ll_01;
    @BindView(R.id.ll_02)
    LinearLayout ll_02;
    @BindView(R.id.ll_03)
    LinearLayout ll_03;
    @BindView(R.id.ll_04)
    LinearLayout ll_04;
    @BindView(R.id.ll_05)
    LinearLayout ll_05;
    @BindView(R.id.ll_06)
    LinearLayout ll_06;
    @BindView(R.id.ll_07)
    LinearLayout ll_07;

    @BindView(R.id.btn_account_cancel)
    Button btn_account_cancel;

    @BindView(R.id.image)
    RoundedImageView image;
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * Bound by a raw numeric resource id instead of an R.id constant; the binding class repeats
     * the same number, so the two must change together.
     */
    @BindView(2131364413)
    TextView tv_account;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_weixin)
    TextView tv_weixin;
    /**
     * Built on the first sex click and reused afterwards; the order of sexOptions fixes the index
     * that is saved as Sex.
     */
    private ClassPickerDialog<String> sexPicker;
    private List<String> sexOptions;

    @Override
    protected int getLayoutId() {
        return R.layout.ag_main_02;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void afterInitData() {
        // Rows map to actions by id, not by position: ll_04 is sex, ll_05 birthday, ll_06
        // signature, ll_07 WeChat.
        ll_01.setOnClickListener(v -> openHeadImageEditor(v));
        ll_02.setOnClickListener(v -> openNameEditor(v));

        ll_06.setOnClickListener(v -> openSignatureEditor(v));
        ll_05.setOnClickListener(v -> showBirthdayPicker(v));
        ll_04.setOnClickListener(v -> showSexPicker(v));
        ll_07.setOnClickListener(v -> onWxBindClick(v));
        btn_account_cancel.setOnClickListener(v ->
                showAccountCancelDialog(v));
    }

    /**
     * The presenter writes into whatever these getters return, so these pairings decide where each
     * value appears: nickname into tv_account, badge into tv_sex, desc into tv_name, price into
     * tv_remark, date into tv_weixin and status into tv_birthday.
     */
    @Override
    public TextView getNicknameView() {
        return tv_account;
    }

    @Override
    public TextView getBadgeView() {
        return tv_sex;
    }

    @Override
    public TextView getDescView() {
        return tv_name;
    }

    @Override
    public RoundedImageView getAvatarImage() {
        return image;
    }

    @Override
    protected PersonalInfoPresenter createPresenter() {
        return new PersonalInfoPresenter(this);
    }

    @Override
    public TextView getPriceView() {
        return tv_remark;
    }

    @Override
    public void initData() {
        // The first load passes true, and so does the reload after WeChat binding; the head-image
        // refresh passes false.
        presenter.loadInfo(true);
    }

    @Override
    public void initView() {
        setTitle("个人信息");
        // EventBus throws if the same subscriber registers twice, so the state is checked first;
        // onDestroy removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK counts, so a cancelled editor leaves the views unchanged. The cases match
        // the request codes below: 1234 for name, 1235 for signature, 30001 for WeChat bind. The
        // head-image editor's 1236 has no case because that change arrives as UpdateMyInfoEvent.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1234:
                    // The editor returns the new text under "value"; only the label changes here,
                    // and myInfo keeps its old value.
                    tv_name.setText(data.getStringExtra("value"));
                    break;

                case 1235:
                    tv_remark.setText(data.getStringExtra("value"));
                    break;
                case 30001:
                    if (presenter != null) {
                        presenter.loadInfo(true);
                    }
                    break;

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateMyInfoEvent event) {
        // Only this exact message triggers a reload; any other UpdateMyInfoEvent is ignored.
        if (event.getMessage().equals("update_my_head_image")) {
            presenter.loadInfo(false);
        }
    }


    @Override
    public TextView getDateView() {
        return tv_weixin;
    }

    @Override
    public TextView getStatusView() {
        return tv_birthday;
    }

    /**
     * Holds the latest profile, set by the presenter through setMyInfo. The editors receive it as
     * the "value" extra, and the birthday and sex handlers change it in place before passing it
     * back to the presenter.
     */
    private GetTeachMyInfoResponse.MyInfoData myInfo;

    public void setMyInfo(GetTeachMyInfoResponse.MyInfoData myInfo) {
        this.myInfo = myInfo;
    }

    private void openHeadImageEditor(View view) {
        Intent intent = new Intent(this, ModifyPersonalHeadImageMainActivity.class);
        intent.putExtra("value", myInfo);
        startActivityForResult(intent, 1236);
    }

    private void openSignatureEditor(View view) {
        Intent intent = new Intent(this, ModifyPersonalInformationMainActivity.class);
        intent.putExtra("value", myInfo);
        // Signature and name share one editor activity; the title extra and the request code tell
        // them apart.
        intent.putExtra("title", "修改个性签名");
        startActivityForResult(intent, 1235);
    }

    private void openNameEditor(View view) {
        Intent intent = new Intent(this, ModifyPersonalInformationMainActivity.class);
        intent.putExtra("value", myInfo);
        intent.putExtra("title", "修改名字");
        startActivityForResult(intent, 1234);
    }



    private void showAccountCancelDialog(View v) {
        showTwoButtonDialog("注销账户后，您的所有数据都将删除，请谨慎选择！是否继续注销？",
                UiUtils.getString(R.string.sure),
                UiUtils.getString(R.string.cancel),
                v2 -> confirmAccountCancel(v2),
                (v1) -> dismissAccountCancel(v1));
    }

    private void confirmAccountCancel(View v) {
        // Closes the confirmation dialog before the presenter starts the cancellation.
        dismissDialog();
        presenter.cancelAccount();
    }


    private void dismissAccountCancel(View v) {
        dismissDialog();
    }

    private void showBirthdayPicker(View v) {

        // The range runs from the parsed lower bound up to today. The flags show the year, month
        // and day columns and hide hour, minute and second.
        showTimePickerWithListener(tv_birthday,
                (date, view) -> onBirthdaySelected(date, view),
                AppUtils2.parseDate("1900-01-01"),
                Calendar.getInstance(),
                new SimpleDateFormat("yyyy-MM-dd"),
                new boolean[]{true, true, true, false, false, false});
    }

    private void onBirthdaySelected(Date date, View v) {
        // The yyyy-MM-dd pattern zero-pads, so month 3 and day 5 end in -03-05. The same string
        // goes into myInfo and to the presenter, so myInfo must already be loaded.
        tv_birthday.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
        myInfo.Birthday = tv_birthday.getText().toString();
        presenter.updateBirthday(true,tv_birthday.getText().toString(),myInfo);
    }


    private void showSexPicker(View v) {
        // The dialog and its listener are created once; later clicks reopen the same instance.
        if (sexPicker == null) {
            sexOptions = new ArrayList<>();
            sexOptions.add("女");
            sexOptions.add("男");
            sexPicker = new ClassPickerDialog<>(this, sexOptions);
            sexPicker.setBackgroundColor(Color.parseColor("#F2F2F2"));
            sexPicker.setHighlightColor(Color.parseColor("#FFFF6F61"));
            sexPicker.setOnItemPickListener((position, item)-> onSexSelected(position, item));
        }
        sexPicker.show();
    }

    private void onSexSelected(int position, String item) {
        tv_sex.setText(item);
        // The picker position is saved as-is: 0 for the first option (女) and 1 for the second (男).
        // Reordering sexOptions therefore changes the value that is saved.
        myInfo.Sex = position;
        presenter.updateSex(true,position,myInfo);
    }

    /**
     * Says what the pending WeChat authorization is for, true to bind and false to unbind;
     * onMessageEvent(MessageEventWX) reads it.
     */
    boolean bindingWeixin = false;
    private IWXAPI wxApi;

    private void onWxBindClick(View view) {
        // If WeChat is already bound, the user confirms and then authorizes again to unbind.
        // Otherwise the code goes straight to authorization in bind mode. A null presenter also
        // takes the bind path.
        if (presenter != null && presenter.isBandedWeChat()) {
            showTwoButtonDialog("解绑微信后将无法使用微信登录该账号，是否继续？",
                    UiUtils.getString(R.string.sure),
                    UiUtils.getString(R.string.cancel),
                    v -> onConfirmUnbindWx(v),
                    (v) -> onCancelUnbindWx(v));
        } else {
            bindingWeixin = true;
            launchWxAuth();
        }
    }

    private void onConfirmUnbindWx(View v) {
        // Unbinding also needs a fresh authorization code, so the same request is sent with the
        // flag cleared.
        bindingWeixin = false;
        launchWxAuth();
        dismissDialog();
    }


    private void onCancelUnbindWx(View v) {
        dismissDialog();
    }

    private void launchWxAuth() {
        try {
            // The API object is created on first use and kept in wxApi for later calls.
            if (wxApi == null) wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            if (wxApi.isWXAppInstalled()) {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // This state tag lets the event handler accept only the response to this request.
                req.state = "WXBind";
                wxApi.sendReq(req);
                // The progress dialog stays up until the auth result event arrives or binding
                // hands off to WXBindActivity.
                showProgress("请稍等");
            } else {
                dismissProgress();
                ToastUtils.showShort("未安装微信或安装的版本不支持");
            }
        } catch (Exception e) {
            dismissProgress();
            ToastUtils.showShort("打开微信错误");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventWX event) {
        // errCode 0 means the user authorized. Any other code, or a different state tag, closes
        // the progress dialog and shows a cancellation toast.
        if (event.errCode == 0 && "WXBind".equals(event.statu)) {
            if (bindingWeixin) {
                startWxBind(event.code);
            } else {
                // Unbinding hands the code straight to the presenter, while binding goes through
                // WXBindActivity.
                presenter.unbindWx(event.code);
            }
        } else {
            dismissProgress();
            ToastUtils.showShort("登录取消");
        }
    }

    private void startWxBind(String code) {
        Intent intent = new Intent(this, WXBindActivity.class);
        intent.putExtra("type", "bind");
        intent.putExtra("wxCode", code);
        // The stored phone number goes along with the code. The bind screen's result comes back as
        // request code 30001 and reloads the profile.
        intent.putExtra("phone", SPUtils.getInstance().getString("userPhoneNum"));
        startActivityForResult(intent, 30001);
        dismissProgress();
    }
}
