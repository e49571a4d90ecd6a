/*
 * Edits a device's volume and speed with two seek bars and step buttons, then asks the presenter
 * to save both. The terminal id, a list position and the starting values come from intent extras.
 * The toolbar subtitle action reads the current seek bar values and passes them, with the id and
 * position, to VolSpeedPresenter.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.VolSpeedPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.xuexiang.xui.widget.layout.XUIButton;
import com.xuexiang.xui.widget.picker.XSeekBar;

/**
 * 设备的音量和速度设置
 */
public class CampusDeviceSetVolMainActivity extends BaseActivity {

    /**
     * Hold the value last set by a step button or taken from the intent; saving reads the seek
     * bars, not these fields.
     */
    private int volume, speed;
    /**
     * List position passed through unchanged to the save call; it is -1 when the caller gave none.
     */
    private int position;

    @BindView(R.id.xsb)
    XSeekBar volumeSeekBar;

    @BindView(R.id.xsb2)
    XSeekBar speedSeekBar;

    @BindView(R.id.btn_speed_decrease)
    XUIButton btn_speed_decrease;

    @BindView(R.id.btn_speed_increase)
    XUIButton btn_speed_increase;

    @BindView(R.id.btn_vol_decrease)
    XUIButton btn_vol_decrease;

    @BindView(R.id.btn_vol_increase)
    XUIButton btn_vol_increase;

    private String terminalId;

    /**
     * 降低音量
     */
    private void onVolumeDecreaseClick(View v) {
        // The bar is read first, so a value set by dragging is the one stepped from; at 0 nothing
        // changes, and at 3 the bar moves to 2.
        volume = volumeSeekBar.getSelectedNumber();
        if (volume > 0) {
            volume = volume - 1;
            volumeSeekBar.setDefaultValue(volume);
        }
    }

    /**
     * 提高音量
     */
    private void onVolumeIncreaseClick(View v) {
        volume = volumeSeekBar.getSelectedNumber();
        // The button stops at 10: from 10 nothing changes, and from 9 the bar moves to 10.
        if (volume < 10) {
            volume = volume + 1;
            volumeSeekBar.setDefaultValue(volume);
        }
    }

    /**
     * 降低速度
     */
    private void onSpeedDecreaseClick(View v) {
        // Same stepping as volume, with a floor of 0.
        speed = speedSeekBar.getSelectedNumber();
        if (speed > 0) {
            speed = speed - 1;
            speedSeekBar.setDefaultValue(speed);
        }
    }

    /**
     * 提高速度
     */
    private void onSpeedIncreaseClick(View v) {
        speed = speedSeekBar.getSelectedNumber();
        // Same ceiling of 10 as volume.
        if (speed < 10) {
            speed = speed + 1;
            speedSeekBar.setDefaultValue(speed);
        }
    }

    @Override
    protected VolSpeedPresenter createPresenter() {
        return new VolSpeedPresenter(this);
    }

    @Override
    public void afterInitData() {
        btn_vol_decrease.setOnClickListener(view -> onVolumeDecreaseClick(view));
        btn_vol_increase.setOnClickListener(view -> onVolumeIncreaseClick(view));
        btn_speed_decrease.setOnClickListener(view -> onSpeedDecreaseClick(view));
        btn_speed_increase.setOnClickListener(view -> onSpeedIncreaseClick(view));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_setvol_main;
    }

    @Override
    public void initView() {
        setTitle("设置");
        terminalId = getIntent().getStringExtra("terminalId");
        // Missing extras fall back to -1 for the position and to 5 for volume and speed.
        position = getIntent().getIntExtra("pos", -1);
        volume = getIntent().getIntExtra("vol", 5);
        speed = getIntent().getIntExtra("speed", 5);
        volumeSeekBar.setDefaultValue(volume);
        speedSeekBar.setDefaultValue(speed);

        setSubTitle("保存");
        // The cast is needed because this class extends the raw BaseActivity, so presenter is not
        // typed as VolSpeedPresenter.
        setToolbarSubTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 需要设置音量和speed
                ((VolSpeedPresenter) presenter).saveVolSpeed(terminalId, volumeSeekBar.getSelectedNumber(), speedSeekBar.getSelectedNumber(), position);
            }
        });
    }
}
