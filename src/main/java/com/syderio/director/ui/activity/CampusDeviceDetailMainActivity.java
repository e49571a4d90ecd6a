/*
 * Device detail screen that sets up Wi-Fi on a speaker over Bluetooth through
 * BleWifiConfigPresenter. initView reads a DeviceBean from the "data" extra, shows its name and
 * serial, and gives both to the presenter. The connect button starts a scan, asking for Bluetooth
 * permissions first on Android 12 and later. The set button opens CampusDeviceSetWifiMainActivity,
 * and its result is sent to the device as BlufiConfigureParams. onDestroy disconnects, stops
 * scanning and shuts down the presenter's executor.
 */
package com.syderio.director.ui.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import blufi.espressif.params.BlufiConfigureParams;

import butterknife.BindView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.app.AppConstants;
import com.syderio.director.model.bean.DeviceBean;
import com.syderio.director.presenter.BleWifiConfigPresenter;
import com.syderio.director.view.ButtonPairHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.xuexiang.xui.widget.layout.XUIButton;

// 校园广播设备详情页面
public class CampusDeviceDetailMainActivity extends BaseActivity<ButtonPairHolder, BleWifiConfigPresenter> implements ButtonPairHolder {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.btn_connect)
    XUIButton btn_connect;
    @BindView(R.id.btn_set)
    XUIButton btn_set;
    private DeviceBean deviceBean;
    /**
     * Registered in initView because registerForActivityResult has to be called before the
     * activity reaches STARTED; calling it from a click would throw.
     */
    private ActivityResultLauncher<Intent> resultLauncher;

    private ActivityResultLauncher<Intent> registerResultLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    onSetWifiResult(result);
                }
        );
    }

    /**
     * The Wi-Fi settings are sent only when the result is RESULT_OK, carries data and the
     * presenter is still connected; in every other case the result is dropped without a message.
     */
    private void onSetWifiResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // 处理结果
            Intent data = result.getData();
            if (data != null) {

                if (presenter.isConnected()) {
                    // Deserializes the "configure_param" extra set by the Wi-Fi settings screen;
                    // it is null if that extra is missing.
                    BlufiConfigureParams wifiInfo = (BlufiConfigureParams) data.getSerializableExtra("configure_param");
                    presenter.sendWifiInfo(wifiInfo);
                }
            }
        }
    }

    private void onConnectClick(View view) {

        // From Android 12 (API 31) scanning needs runtime Bluetooth permissions, so the scan
        // starts from the permission callback instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            checkBluetoothPermission();
        } else {
            presenter.startScan();
        }
    }

    private void onSetClick(View view) {
        resultLauncher.launch(new Intent(this, CampusDeviceSetWifiMainActivity.class));
    }

    @Override
    public TextView getTitleView() {
        return tv_status;
    }

    @Override
    public XUIButton getPrimaryButton() {
        return btn_set;
    }

    @Override
    protected BleWifiConfigPresenter createPresenter() {
        return new BleWifiConfigPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_campus_device_detail_main;
    }

    @Override
    public XUIButton getSecondaryButton() {
        return btn_connect;
    }


    public void checkBluetoothPermission() {
        PermissionUtils.permission(AppConstants.BLUETOOTH_PERMISSIONS).callback(new PermissionUtils.SimpleCallback() {
            //关闭弹窗
            private void dismissOnClick(View view) {
                // 关闭对话框
                dismissDialog();
            }

            @Override
            public void onGranted() {
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // A disabled adapter is turned on only when BLUETOOTH_CONNECT is held; without it
                // the callback returns and no scan starts.
                if (!mBluetoothAdapter.isEnabled()) {

                    // 判断是否有权限
                    if (ContextCompat.checkSelfPermission(CampusDeviceDetailMainActivity.this, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }

                    mBluetoothAdapter.enable();
                }
                presenter.startScan();
            }

            @Override
            public void onDenied() {
                // On denial the user is offered the app's system settings page, since a
                // permanently denied permission cannot be requested again from here.
                String errMessage = getResources().getString(R.string.authority_bluetooth_tip);
                String confirmText = "设置";
                String cancelText = "取消";
                View.OnClickListener confirmListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 确定按钮点击事件处理
                        dismissDialog();
                        // 跳转至该应用的系统设置界面
                        PermissionUtils.launchAppDetailsSettings();
                    }
                };
                View.OnClickListener cancelListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissOnClick(view);
                    }
                };
                showTwoButtonDialog(errMessage, confirmText, cancelText, confirmListener, cancelListener);
            }
        }).request();
    }


    @Override
    public void afterInitData() {
        btn_connect.setOnClickListener(this::onConnectClick);
        btn_set.setOnClickListener(this::onSetClick);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitle("设备配网");

        if (getIntent() != null && getIntent().getExtras() != null) {
            deviceBean = (DeviceBean) getIntent().getExtras().getSerializable("data");
            if (deviceBean == null || StringUtils.isEmpty(deviceBean.SerialNumber)) {
                showProgress("设备异常，请检查设备");
                return;
            }
            tv_name.setText(deviceBean.TerminalName);
            tv_num.setText(deviceBean.SerialNumber);
            // The serial number is passed to the presenter as the name prefix, and the whole bean
            // as the device.
            presenter.setNamePrefix(deviceBean.SerialNumber);
            presenter.setDevice(deviceBean);
        }

        resultLauncher = registerResultLauncher();

        setSubTitle("查看状态");
        // Tapping the "查看状态" subtitle calls startWifiConfig(true) on the presenter.
        setToolbarSubTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.startWifiConfig(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The connection, scan and executor are shut down before super.onDestroy, while the
        // presenter is still usable.
        presenter.disconnect();
        presenter.stopScan();
        presenter.shutdownExecutor();
        super.onDestroy();
    }
}
