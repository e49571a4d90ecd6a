/*
 * Shows the approval settings screen with four switches and hands them to ApprovalSettingPresenter
 * through the SwitchSettingsViews getters. initData then asks the presenter to load the settings,
 * passing true.
 */
package com.syderio.director.ui.activity;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.ApprovalSettingPresenter;
import com.syderio.director.view.SwitchSettingsViews;
import com.syderio.director.ui.base.BaseActivity;
import com.suke.widget.SwitchButton;

/**
 * 审批设置
 */
public class ApproveSetActivity extends BaseActivity<SwitchSettingsViews,ApprovalSettingPresenter> implements SwitchSettingsViews {


    @BindView(R.id.switchButton01)
    SwitchButton switchButton01;
    @BindView(R.id.switchButton02)
    SwitchButton switchButton02;
    @BindView(R.id.switchButton03)
    SwitchButton switchButton03;
    @BindView(R.id.switchButton04)
    SwitchButton switchButton04;

    /**
     * The getter names do not describe these switches: switchButton01 to 04 are returned as the
     * wifi, auto-play, notify and dark-mode switches, in that order.
     */
    @Override
    public SwitchButton getWifiSwitch() {
        return switchButton01;
    }

    @Override
    public SwitchButton getAutoPlaySwitch() {
        return switchButton02;
    }

    @Override
    public SwitchButton getNotifySwitch() {
        return switchButton03;
    }

    @Override
    public SwitchButton getDarkModeSwitch() {
        return switchButton04;
    }





    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_set;
    }

    @Override
    protected ApprovalSettingPresenter createPresenter() {
        return new ApprovalSettingPresenter(this);
    }

    @Override
    public void initData() {
        presenter.loadApprovalSettings(true);
    }

    @Override
    public void initView() {
        // The title comes from a string resource, while initData starts the load.
        setTitle(getResources().getString(R.string.approval_settings_title));
    }
}
