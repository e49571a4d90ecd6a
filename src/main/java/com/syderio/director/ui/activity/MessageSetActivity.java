/*
 * Lets the user turn push messages, notification sound and vibration on or off. Each choice is
 * saved through SPUtils and applied through JPush. initData restores the three stored flags into
 * the switches, and the listeners are attached in afterInitData. The sound and vibration handlers
 * each update one boolean field and then call updatePushNotification. That method rebuilds the
 * notification style from both fields together. The message switch stops or resumes push entirely
 * and enables or disables the other two switches.
 */
package com.syderio.director.ui.activity;

import android.app.Notification;

import butterknife.BindView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.suke.widget.SwitchButton;
import com.tencent.qcloud.tuicore.R;

public class MessageSetActivity extends BaseActivity {

    /**
     * Master switch: pausing push here also locks switches 02 and 03.
     */
    @BindView(com.syderio.director.R.id.switch_button_01)
    SwitchButton switchButton01;
    @BindView(com.syderio.director.R.id.switch_button_02)
    SwitchButton switchButton02;
    @BindView(com.syderio.director.R.id.switch_button_03)
    SwitchButton switchButton03;

    /**
     * Mirrors the "sound_tip" preference and switch 02, and is read by updatePushNotification as
     * the sound flag.
     */
    private boolean tipConfig = false;
    /**
     * Mirrors the "vibrate_tip" preference and switch 03, and is read as the vibration flag.
     */
    private boolean soundTipConfig = false;
    /**
     * Read only in initData to set the starting switch states.
     */
    private boolean messageTipConfig = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_messageset_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void afterInitData() {
        switchButton01.setOnCheckedChangeListener((view, isChecked) -> setMessageTipEnabled(view, isChecked));
        switchButton02.setOnCheckedChangeListener((view, isChecked) -> setSoundTipEnabled(view, isChecked));
        switchButton03.setOnCheckedChangeListener((view, isChecked) -> setVibrateTipEnabled(view, isChecked));
    }

    /**
     * Saves the choice and then stops or resumes JPush. The sound and vibration switches are
     * disabled while push is off, so their stored values stay as they are but cannot be changed.
     */
    private void setMessageTipEnabled(SwitchButton view, boolean isEnabled) {
        SPUtils.getInstance().put("message_tip", isEnabled);
        if (isEnabled) {
            JPushInterface.resumePush(this);
            switchButton02.setEnabled(true);
            switchButton03.setEnabled(true);
        } else {
            JPushInterface.stopPush(this);
            switchButton02.setEnabled(false);
            switchButton03.setEnabled(false);
        }
    }

    /**
     * The field has to be updated before the rebuild, because updatePushNotification reads both
     * flags rather than taking a parameter.
     */
    private void setSoundTipEnabled(SwitchButton view, boolean isOpen) {
        SPUtils.getInstance().put("sound_tip", isOpen);
        tipConfig = isOpen;
        updatePushNotification();
    }

    /**
     * Same steps as the sound handler, but for vibration through soundTipConfig.
     */
    private void setVibrateTipEnabled(SwitchButton view, boolean isOpen) {
        SPUtils.getInstance().put("vibrate_tip", isOpen);
        soundTipConfig = isOpen;
        updatePushNotification();
    }

    /**
     * Builds a new builder on every call, from the current pair of flags. For example, sound on
     * and vibration off gives DEFAULT_SOUND only, and both off gives DEFAULT_LIGHTS. The four
     * branches cover every combination, so notificationDefaults is always set before the builder
     * is registered.
     */
    private void updatePushNotification() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.drawable.ps_notification_icon;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS; // 设置为点击后自动消失, 并且呼吸灯闪烁
        if (tipConfig && soundTipConfig) {
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE; // 同时打开声音和震动
        } else if (tipConfig && !soundTipConfig) {
            builder.notificationDefaults = Notification.DEFAULT_SOUND; // 只打开声音
        } else if (!tipConfig && soundTipConfig) {
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE; // 只打开震动
        } else if (!tipConfig && !soundTipConfig) {
            builder.notificationDefaults = Notification.DEFAULT_LIGHTS; // 只使用默认灯光
        }
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    @Override
    public void initData() {
        // Missing keys default to true, so with no stored preferences all three switches start on.
        tipConfig = SPUtils.getInstance().getBoolean("sound_tip", true);
        soundTipConfig = SPUtils.getInstance().getBoolean("vibrate_tip", true);
        messageTipConfig = SPUtils.getInstance().getBoolean("message_tip", true);
        switchButton01.setChecked(messageTipConfig);
        switchButton02.setChecked(tipConfig);
        switchButton03.setChecked(soundTipConfig);
        // The sub-switches follow the master state, which keeps the same rule that
        // setMessageTipEnabled enforces.
        switchButton02.setEnabled(messageTipConfig);
        switchButton03.setEnabled(messageTipConfig);
    }

    @Override
    public void initView() {
        setTitle(getResources().getString(2131887395));
    }
}
