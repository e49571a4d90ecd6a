/*
 * Hosts the group info fragment and turns its mute switch into a server call. The fragment
 * receives this activity's extras and reports switch changes to onCheckedChanged, which sends the
 * new state for the group_id extra. Success updates the switch, shows a toast and posts an event,
 * while a failed request reverts the switch. A member picked in another screen is passed on as the
 * new group owner.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageEventUpdateGroupShutUp;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.tencent.qcloud.tuikit.tuigroup.classicui.page.GroupInfoFragment;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.schedulers.Schedulers;

public class GroupInfoCustomActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private GroupInfoFragment groupInfoFragment;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_info_main;
    }

    @Override
    public void initView() {
        groupInfoFragment = new GroupInfoFragment();
        groupInfoFragment.setArguments(getIntent().getExtras());
        groupInfoFragment.setOnCheckedChangeListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, groupInfoFragment).commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        // the result has to be set before finishing to reach the caller
        setResult(1001);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with data is handled. The first id in list becomes the new owner,
        // and an empty or missing list is ignored.
        if (requestCode == 1 && data != null) {
            final List<String> list = data.getStringArrayListExtra("list");
            if (list != null && !list.isEmpty()) {
                final String memberId = list.get(0);
                groupInfoFragment.changeGroupOwner(memberId);
            }
        }
    }

    private void setShutUp(boolean shutUp, String groupId) {
        // Muting passes 365 * 24 * 3600 = 31,536,000, the number of seconds in 365 days, and
        // unmuting passes 0. The call runs on the io scheduler and its result is delivered on the
        // main thread.
        Subscription subscription = DirectorApi.getInstance().parentsForbidSendMsg(groupId, shutUp ? 365 * 24 * 3600 : 0L).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    int code = response.code;
                    dismissProgress();
                    if (code == 200) {
                        ToastUtils.showShort(shutUp ? "已开启禁言" : "已关闭禁言");
                        groupInfoFragment.setChecked(shutUp);
                        EventBus.getDefault().post(new MessageEventUpdateGroupShutUp(groupId, shutUp));
                    } else {
                        // Codes 10011 and 10010 lead to the expired-login dialog, whose button
                        // logs out. Any other non-200 code shows the server message, or the
                        // network error text when msg is null, with the code prefixed.
                        if (code == 10011 || code == 10010) {
                            showSimpleDialog(UiUtils.getString(R.string.login_info_has_expire), "确定", true, this::onLogoutConfirmed);
                        } else {
                            showProgress(FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.network_err) : response.msg));
                        }
                    }
                }, throwable -> {
                    // A failed request closes the loading dialog, restores the switch and shows a message.
                    dismissProgress();
                    // The listener is detached while the switch is reverted so that, if setChecked
                    // notifies it, the revert does not start another request.
                    groupInfoFragment.setOnCheckedChangeListener(null);
                    groupInfoFragment.setChecked(!shutUp);
                    groupInfoFragment.setOnCheckedChangeListener(this);
                    showProgress(UiUtils.getString(R.string.network_err));
                });
        // The loading dialog is shown after subscribing, and dismissing it unsubscribes, so
        // closing the dialog drops a pending result.
        showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> subscription.unsubscribe());
    }

    // 退出登录
    private void onLogoutConfirmed(View v) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setShutUp(isChecked, getIntent().getExtras().getString("group_id"));
    }
}
