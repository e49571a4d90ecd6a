package com.syderio.director.presenter;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import b.a.i_2;
import b.a.j_2;
import b.a.p.b_2;
import b.a.p.c_2;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.R;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.DeviceBean;
import com.syderio.director.view.ButtonPairHolder;
import com.syderio.director.ui.activity.CampusDeviceStatusMainActivity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.director.widget.dialog.callback.DialogClickListener;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Drives one Wi-Fi setup session: scan for the speaker, connect over GATT through the j_2
 * connector, then send Wi-Fi settings. GATT and connector callbacks may arrive off the main
 * thread, so view updates are posted with runOnUiThread.
 */
@SuppressLint("MissingPermission")
public class BleWifiConfigPresenter extends BasePresenter<ButtonPairHolder> {
    /**
     * This single thread only runs the scan timeout watcher. shutdownNow interrupts it, which ends
     * the watcher loop.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private Future<Boolean> scanFuture; // used to cancel scanning task
    private BleScanCallback scanCallback;
    /**
     * Written on the main thread in startScan and read on the watcher thread. It is set only when
     * a scan starts, so the 30 s timeout counts from the start, not from the last result.
     */
    private volatile long lastScanTime;
    private BluetoothDevice bluetoothDevice;
    private j_2 connector;
    private String namePrefix;
    private DeviceBean device;
    /**
     * Set from GATT callbacks and read on the main thread, hence volatile.
     */
    private volatile boolean connected;

    public BleWifiConfigPresenter(BaseActivity activity) {
        super(activity);
    }

    private void showPleaseWait() {
        activity.showDialogWithDismiss("请稍等", new DialogClickListener() {
            @Override
            public void onCancel(LoadingDialog dialog) {
            }
        });
    }

    private void showConnected() {
        getView().getTitleView().setText("已连接");
        getView().getPrimaryButton().setEnabled(true);
        getView().getSecondaryButton().setEnabled(false);
        getView().getSecondaryButton().setBackgroundResource(R.drawable.button_unable_bg);
        getView().getPrimaryButton().setBackgroundResource(R.drawable.button_bg);
    }

    private void showDisconnected() {
        activity.dismissProgress();
        com.xuexiang.xutil.f.a_2.e("蓝牙连接断开");
        getView().getTitleView().setText("已断开");
        getView().getPrimaryButton().setEnabled(false);
        getView().getSecondaryButton().setEnabled(true);
        getView().getSecondaryButton().setBackgroundResource(2131232762);
        getView().getPrimaryButton().setBackgroundResource(2131232672);
    }

    private void showNoDeviceFound() {
        activity.dismissProgress();
        activity.showProgress("附近未搜索到此音箱，请检查后重试");
    }

    /**
     * Polls once per second until interrupted or until 30000 ms have passed since lastScanTime, so
     * the no-device message fires 30 to 31 s after the scan starts. Both exits stop the scan. It
     * always returns true.
     */
    private Boolean waitForScanTimeout() throws Exception {
        while (true) {
            if (Thread.currentThread().isInterrupted()) {
                break;
            }
            // sleep clears the interrupt flag when it throws, so the catch must break on its own.
            // The isInterrupted check above only covers an interrupt that lands outside sleep.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
            // elapsedRealtime is monotonic, so wall-clock changes do not shorten or stretch the
            // timeout.
            if (SystemClock.elapsedRealtime() - lastScanTime > 30000) {
                activity.runOnUiThread(this::showNoDeviceFound);
                break;
            }
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
        return true;
    }

    private void onDeviceConnected() {
        connected = true;
        activity.runOnUiThread(this::showConnected);
    }

    private void onDeviceDisconnected() {
        connected = false;
        activity.runOnUiThread(this::showDisconnected);
    }

    private void onMtuComplete() {
        activity.runOnUiThread(() -> {
        });
    }

    /**
     * Any previous connector is released before the new one replaces it. Callbacks are registered
     * before c() so no early event is missed. The secondary button is disabled to block a second
     * connect while this one runs.
     */
    private void connectDevice() {
        getView().getSecondaryButton().setEnabled(false);
        if (connector != null) {
            connector.a();
            connector = null;
        }
        connector = new j_2(activity.getApplicationContext(), bluetoothDevice);
        connector.g(new BleGattCallback());
        connector.f(new WifiConfigCallback());
        connector.h(5000);
        connector.c();
    }

    /**
     * Nulling the field makes repeated calls no-ops.
     */
    public void disconnect() {
        if (connector != null) {
            connector.d();
            connector.a();
            connector = null;
        }
    }

    /**
     * Connection state is checked 3000 ms after the call, not at call time. The wait dialog shows
     * at once; if not connected by then, it is replaced by the not-connected message.
     */
    public void startWifiConfig(boolean showWaitingDialog) {
        BaseApp.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (connected && connector != null) {
                    connector.e(showWaitingDialog);
                } else {
                    activity.dismissProgress();
                    activity.showProgress("设备未连接，请先连接设备");
                }
            }
        }, 3000);

        activity.showDialogWithDismiss("请稍等", new DialogClickListener() {
            @Override
            public void onCancel(LoadingDialog dialog) {

            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * No scan filter is passed. Name matching is done in BleScanCallback, so setDevice must be
     * called before scanning.
     */
    public void startScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (!adapter.isEnabled() || scanner == null) {
            activity.showProgress("请检查蓝牙是否开启");
            return;
        }
        lastScanTime = SystemClock.elapsedRealtime();
        scanCallback = new BleScanCallback();
        scanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
        activity.showDialogWithDismiss("连接中，请稍等", new DialogClickListener() {
            @Override
            public void onCancel(LoadingDialog dialog) {
                // After a connection exists, cancelling the dialog leaves the scan watcher alone.
                if (!connected) {
                    stopScan();
                }
            }
        });
        // The watcher starts after startScan so it sees the fresh lastScanTime.
        scanFuture = executor.submit(this::waitForScanTimeout);
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    public void setNamePrefix(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    public void shutdownExecutor() {
        executor.shutdownNow();
    }

    /**
     * Cancelling the future interrupts the watcher, so it exits without showing the no-device
     * message.
     */
    public void stopScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
        if (scanFuture != null) {
            scanFuture.cancel(true);
        }
    }

    public void sendWifiInfo(b.a.o.a_2 info) {
        activity.runOnUiThread(this::showPleaseWait);
        if (connector != null) {
            connector.i(false);
            connector.b(info);
        }
    }

    private class BleGattCallback extends BluetoothGattCallback {
        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String address = gatt.getDevice().getAddress();
            // Any non-success status is treated as a disconnect and the GATT is closed. Success
            // with a state other than connected or disconnected is ignored.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                switch (newState) {
                    case BluetoothProfile.STATE_CONNECTED:
                        BleWifiConfigPresenter.this.onDeviceConnected();
                        break;
                    case BluetoothProfile.STATE_DISCONNECTED:
                        gatt.close();
                        BleWifiConfigPresenter.this.onDeviceDisconnected();
                        break;
                }
            } else {
                gatt.close();
                BleWifiConfigPresenter.this.onDeviceDisconnected();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (descriptor.getUuid().equals(b.a.o.b_2.d)) {
                if (descriptor.getCharacteristic().getUuid().equals(b.a.o.b_2.c)) {
                    String message = String.format(Locale.ENGLISH,
                            "Set notification enable %s",
                            status == BluetoothGatt.GATT_SUCCESS ? " complete" : " failed");
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.disconnect();
                return;
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.disconnect();
                return;
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                startWifiConfig(false);
            } else {
                connector.j(20);
            }
            onMtuComplete();
        }
    }

    private class WifiConfigCallback extends i_2 {
        @Override
        public void a(j_2 connector, int status, List<b.a.p.a_2> apWifi) {
            if (status == 0) {
                StringBuilder builder = new StringBuilder();
                builder.append("Receive device scan result:\n");
                for (b.a.p.a_2 ap : apWifi) {
                    builder.append(ap.toString()).append("\n");
                }
            }
        }

        /**
         * With showProgressStatus true, the status screen opens with response.a() as the "status"
         * extra. Otherwise only a message is shown.
         */
        private void showWifiResult(boolean showProgressStatus,b_2 response){
            activity.dismissProgress();
            activity.dismissDialog();
            getView().getTitleView().setText("已配网");
            getView().getPrimaryButton().setEnabled(true);
            getView().getSecondaryButton().setEnabled(false);
            getView().getSecondaryButton().setBackgroundResource(R.drawable.button_unable_bg);
            getView().getPrimaryButton().setBackgroundResource(R.drawable.button_bg);
            if (showProgressStatus){
                Intent intent=new Intent(activity,CampusDeviceStatusMainActivity.class);
                intent.putExtra("status",response.a());
                activity.startIntent(intent);
            }else {
                com.xuexiang.xutil.f.a_2.e("WiFi连接成功");
            }
        }

        @Override
        public synchronized void b(j_2 connector, int status, b_2 response, boolean showProgressStatus) {
            if (status == 0) {
                if(StringUtils.isEmpty(response.f())||StringUtils.isEmpty(response.d())){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.dismissProgress();
                            getView().getTitleView().setText("未配网");
                            activity.showSimpleDialog("WiFi连接失败，请检查是否存在以下问题:\n(1)WiFi密码输入错误;\n(2)仅支持2.4G频段的WiFi", "知道了", true, v ->dismissMessage(v));
                        }

                        private void dismissMessage(View v) {
                            activity.dismissDialog();
                        }
                    });

                    return;
                }
                activity.runOnUiThread(() -> showWifiResult(showProgressStatus,response));
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        com.xuexiang.xutil.f.a_2.e("获取设备状态失败");
                    }
                });
            }
        }

        @Override
        public void c(j_2 connector, int status, c_2 response) {

        }

        @Override
        public void d(j_2 connector, int status) {
            // Status -4000 releases the connector and takes the same path as a GATT disconnect.
            if (status == -4000) {
                connector.a();
                BleWifiConfigPresenter.this.onDeviceDisconnected();
            } else if (status == 0) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("WiFi连接失败，请重试");
                    }
                });
            }
        }

        /**
         * Any missing service or characteristic ends the connection. If the 512 MTU request cannot
         * be issued, onMtuChanged will not arrive, so config is not started from there.
         */
        @Override
        public void f(j_2 connector, BluetoothGatt gatt, BluetoothGattService service,
                      BluetoothGattCharacteristic wifiListChar,
                      BluetoothGattCharacteristic setWifiChar) {
            if (service == null) {
                gatt.disconnect();
                return;
            }
            if (wifiListChar == null) {
                gatt.disconnect();
                return;
            }
            if (setWifiChar == null) {
                gatt.disconnect();
                return;
            }
            if (!gatt.requestMtu(512)) {
                BleWifiConfigPresenter.this.onMtuComplete();
            }
        }

        @Override
        public void g(j_2 connector, int status) {
            // Status 0 starts another config round with no result screen.
            if (status == 0) {
                BleWifiConfigPresenter.this.startWifiConfig(false);
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        com.xuexiang.xutil.f.a_2.e("WiFi连接失败，请重试");
                    }
                });
            }
        }

        @Override
        public void h(j_2 connector, int status, byte[] response) {
            if (status == 0) {
                String info = new String(response);
            }
        }
    }

    private class BleScanCallback extends ScanCallback {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            handleScanResult(result);
        }

        /**
         * If namePrefix is set, the name must start with it. The name must also contain
         * device.SerialNumber; device is dereferenced here, so it must be set before scanning.
         * Unnamed devices never match.
         */
        private void handleScanResult(ScanResult result) {
            String name = result.getDevice().getName();
            if (!TextUtils.isEmpty(namePrefix)) {
                if (name == null || !name.startsWith(namePrefix)) {
                    return;
                }
            }
            if (name != null && name.contains(device.SerialNumber)) {
                // The scan stops before connecting so later results do not start another connect.
                // A batch can still hold several matches; each calls connectDevice, which releases
                // the previous connector.
                BleWifiConfigPresenter.this.stopScan();
                BleWifiConfigPresenter.this.bluetoothDevice = result.getDevice();
                BleWifiConfigPresenter.this.connectDevice();
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                handleScanResult(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }
    }
}
