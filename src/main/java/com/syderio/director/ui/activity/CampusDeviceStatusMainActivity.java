/*
 * Shows a status text that the caller passes under the "status" extra; no presenter is used.
 */
package com.syderio.director.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.base.BaseActivity;

public class CampusDeviceStatusMainActivity extends BaseActivity {

    @BindView(R.id.tv_status)
    TextView tv_status;

    @Override
    public void initView() {
        setTitle("查看状态");
        if (getIntent() != null) {
            String status = getIntent().getStringExtra("status");
            // A missing extra gives null, which the text view shows as empty text.
            tv_status.setText(status);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_status_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
