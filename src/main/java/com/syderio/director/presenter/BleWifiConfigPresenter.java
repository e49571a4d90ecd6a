/*
 * Runs Bluetooth LE Wi-Fi provisioning for one speaker and shows the progress in a
 * ButtonPairHolder view. startScan starts a low-latency LE scan and submits waitForScanTimeout to
 * a single-thread executor. When BleScanCallback finds a device whose name contains the DeviceBean
 * serial number (and the optional prefix), it stops the scan and calls connectDevice. The
 * BlufiClient then sends GATT events to BleGattCallback and protocol results to
 * WifiConfigCallback. Once the characteristics are ready, a 512-byte MTU is requested, and a
 * successful MTU change or a posted configuration leads to startWifiConfig, which asks the device
 * for its status. The volatile connected flag and lastScanTime are shared between callback,
 * executor and main threads.
 */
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

import blufi.espressif.BlufiCallback;
import blufi.espressif.BlufiClient;
import blufi.espressif.params.BlufiConfigureParams;
import blufi.espressif.params.BlufiParameter;
import blufi.espressif.response.BlufiScanResult;
import blufi.espressif.response.BlufiStatusResponse;
import blufi.espressif.response.BlufiVersionResponse;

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
import com.syderio.director.widget.dialog.listener.DialogClickListener;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Drives one Wi-Fi setup session: scan for the speaker, connect over GATT through the BlufiClient
 * connector, then send Wi-Fi settings. GATT and connector callbacks may arrive off the main
 * thread, so view updates are posted with runOnUiThread.
 */
@SuppressLint("MissingPermission")
public class BleWifiConfigPresenter extends BasePresenter<ButtonPairHolder> {
    /**
     * A single worker that only runs waitForScanTimeout. After shutdownExecutor, a later startScan
     * would have its submit rejected.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private Future<Boolean> scanFuture; // used to cancel scanning task
    private BleScanCallback scanCallback;
    /**
     * Stamped only in startScan, so the 30-second timeout counts from the start of the scan, not
     * from the latest result.
     */
    private volatile long lastScanTime;
    private BluetoothDevice bluetoothDevice;
    private BlufiClient connector;
    private String namePrefix;
    private DeviceBean device;
    /**
     * Written from GATT and connector callbacks and read on the main thread by startWifiConfig's
     * delayed task and by the scan dialog's dismiss listener. volatile makes those writes visible
     * across threads.
     */
    private volatile boolean connected;

    public BleWifiConfigPresenter(BaseActivity activity) {
        super(activity);
    }

    private void showPleaseWait() {
        activity.showDialogWithDismiss("请稍等", new DialogClickListener() {
            @Override
            public void onDismiss(LoadingDialog dialog) {
            }
        });
    }

    /**
     * Touches views, so it is posted to the UI thread. Only the primary button is enabled, and the
     * secondary button gets the disabled background.
     */
    private void showConnected() {
        activity.dismissProgress();
        getView().getTitleView().setText("已连接");
        getView().getPrimaryButton().setEnabled(true);
        getView().getSecondaryButton().setEnabled(false);
        getView().getSecondaryButton().setBackgroundResource(R.drawable.button_unable_bg);
        getView().getPrimaryButton().setBackgroundResource(R.drawable.button_bg);
    }

    /**
     * The reverse of showConnected: the primary button is disabled and the secondary one is
     * enabled again, so the user can retry.
     */
    private void showDisconnected() {
        activity.dismissProgress();
        com.xuexiang.xutil.tip.ToastUtils.toast("蓝牙连接断开");
        getView().getTitleView().setText("已断开");
        getView().getPrimaryButton().setEnabled(false);
        getView().getSecondaryButton().setEnabled(true);
        getView().getSecondaryButton().setBackgroundResource(2131232762);
        getView().getPrimaryButton().setBackgroundResource(2131232672);
    }

    /**
     * Posted from the timeout worker. It replaces the scan dialog with a not-found message shown
     * through showProgress.
     */
    private void showNoDeviceFound() {
        activity.dismissProgress();
        activity.showProgress("附近未搜索到此音箱，请检查后重试");
    }

    /**
     * Runs on the executor thread and checks once a second until more than 30000 ms have passed
     * since lastScanTime or the thread is interrupted. stopScan and shutdownExecutor interrupt it.
     * However the loop ends, the LE scan is stopped and true is returned. Example: a scan started
     * at elapsed 10000 ms; the first tick after 40000 ms sees a difference above 30000, posts the
     * not-found message and leaves the loop. An interrupt leaves without any message.
     */
    private Boolean waitForScanTimeout() throws Exception {
        while (true) {
            if (Thread.currentThread().isInterrupted()) {
                break;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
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

    /**
     * The flag is set before the UI post, so a delayed startWifiConfig check running after this
     * already sees true.
     */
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
     * Disables the secondary button, so call it from the UI thread. Any earlier client is closed
     * first, so only one GATT session is open at a time. The 5000 ms write timeout bounds each
     * GATT write made by the client.
     */
    private void connectDevice() {
        getView().getSecondaryButton().setEnabled(false);
        if (connector != null) {
            connector.close();
            connector = null;
        }
        connector = new BlufiClient(activity.getApplicationContext(), bluetoothDevice);
        connector.setGattCallback(new BleGattCallback());
        connector.setBlufiCallback(new WifiConfigCallback());
        connector.setGattWriteTimeout(5000);
        connector.connect();
    }

    /**
     * Asks the device to close its side before closing the local client. connected is not cleared
     * here; it only changes through onDeviceDisconnected.
     */
    public void disconnect() {
        if (connector != null) {
            connector.requestCloseConnection();
            connector.close();
            connector = null;
        }
    }

    /**
     * Shows the wait dialog at once. Three seconds later, on the main handler, it requests the
     * device status if a client is still connected, or replaces the dialog with a not-connected
     * message. showWaitingDialog is passed to requestDeviceStatus and comes back as
     * showProgressStatus in onDeviceStatusResponse, where true opens the status screen and false
     * only shows a toast. Both internal callers pass false.
     */
    public void startWifiConfig(boolean showWaitingDialog) {
        BaseApp.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again when the task runs, because the link can drop during the 3000 ms
                // delay.
                if (connected && connector != null) {
                    connector.requestDeviceStatus(showWaitingDialog);
                } else {
                    activity.dismissProgress();
                    activity.showProgress("设备未连接，请先连接设备");
                }
            }
        }, 3000);

        // Posted through runOnUiThread because this method is also called from GATT and connector
        // callbacks.
        activity.runOnUiThread(() -> activity.showDialogWithDismiss("请稍等", new DialogClickListener() {
            @Override
            public void onDismiss(LoadingDialog dialog) {

            }
        }));
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Without Bluetooth enabled or a scanner, only a message is shown and no timeout task starts.
     * A new BleScanCallback is kept in scanCallback, because stopScan must pass the same instance
     * the scan was started with. The null filter list reports every advertiser, and
     * handleScanResult does the filtering.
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
            public void onDismiss(LoadingDialog dialog) {
                // Dismissing the dialog before a connection cancels the scan and its timeout task.
                // Once connected, dismissing it leaves everything running.
                if (!connected) {
                    stopScan();
                }
            }
        });
        // The future is kept so stopScan can interrupt the timeout loop.
        scanFuture = executor.submit(this::waitForScanTimeout);
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    public void setNamePrefix(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    /**
     * shutdownNow interrupts a running timeout task, which then stops the LE scan before it
     * returns.
     */
    public void shutdownExecutor() {
        executor.shutdownNow();
    }

    /**
     * Called by a matching scan result and by the dialog dismiss listener. cancel(true) interrupts
     * waitForScanTimeout, which stops the scanner a second time on its way out.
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

    /**
     * With no client, only the wait dialog is shown. The outcome of configure arrives in
     * onPostConfigureParams, which moves on to startWifiConfig(false) on status 0.
     */
    public void sendWifiInfo(BlufiConfigureParams info) {
        activity.runOnUiThread(this::showPleaseWait);
        if (connector != null) {
            connector.setShowProgressStatus(false);
            connector.configure(info);
        }
    }

    /**
     * A non-success connection status, or a clean disconnect, closes the Gatt handle and marks the
     * presenter disconnected. A successful MTU change starts the status check; a failed one holds
     * packets to 20 bytes instead.
     */
    private class BleGattCallback extends BluetoothGattCallback {
        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String address = gatt.getDevice().getAddress();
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
            if (descriptor.getUuid().equals(BlufiParameter.UUID_NOTIFICATION_DESCRIPTOR)) {
                if (descriptor.getCharacteristic().getUuid().equals(BlufiParameter.UUID_NOTIFICATION_CHARACTERISTIC)) {
                    String message = String.format(Locale.ENGLISH,
                            "Set notification enable %s",
                            status == BluetoothGatt.GATT_SUCCESS ? " complete" : " failed");
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed service discovery ends the link; the disconnect is then reported through
            // onConnectionStateChange.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.disconnect();
                return;
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // A failed characteristic write also drops the link instead of retrying.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.disconnect();
                return;
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            // Only a successful MTU change starts the status query here; on failure the packet
            // length is cut to 20 bytes and no query is started.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                startWifiConfig(false);
            } else {
                connector.setPostPackageLengthLimit(20);
            }
            onMtuComplete();
        }
    }

    /**
     * Handles BlufiClient protocol results. These may arrive off the main thread, so every view
     * change is posted through runOnUiThread.
     */
    private class WifiConfigCallback extends BlufiCallback {
        @Override
        public void onDeviceScanResult(BlufiClient connector, int status, List<BlufiScanResult> apWifi) {
            if (status == 0) {
                StringBuilder builder = new StringBuilder();
                builder.append("Receive device scan result:\n");
                for (BlufiScanResult ap : apWifi) {
                    builder.append(ap.toString()).append("\n");
                }
            }
        }

        /**
         * With showProgressStatus true, the status screen opens with response.generateValidInfo()
         * as the "status" extra. Otherwise only a message is shown.
         */
        private void showWifiResult(boolean showProgressStatus,BlufiStatusResponse response){
            // Runs on the UI thread, posted from onDeviceStatusResponse. Both the progress dialog
            // and the wait dialog are closed before the view is marked as configured.
            activity.dismissProgress();
            activity.dismissDialog();
            getView().getTitleView().setText("已配网");
            getView().getPrimaryButton().setEnabled(true);
            getView().getSecondaryButton().setEnabled(false);
            getView().getSecondaryButton().setBackgroundResource(R.drawable.button_unable_bg);
            getView().getPrimaryButton().setBackgroundResource(R.drawable.button_bg);
            if (showProgressStatus){
                Intent intent=new Intent(activity,CampusDeviceStatusMainActivity.class);
                intent.putExtra("status",response.generateValidInfo());
                activity.startIntent(intent);
            }else {
                com.xuexiang.xutil.tip.ToastUtils.toast("WiFi连接成功");
            }
        }

        /**
         * synchronized on this callback object, so overlapping status responses are handled one at
         * a time. Status 0 with an empty station SSID or BSSID is treated as not configured and
         * shows a dialog listing possible causes. Status 0 with both present shows the success
         * result. Any non-zero status only shows a failure toast.
         */
        @Override
        public synchronized void onDeviceStatusResponse(BlufiClient connector, int status, BlufiStatusResponse response, boolean showProgressStatus) {
            if (status == 0) {
                if(StringUtils.isEmpty(response.getStaSSID())||StringUtils.isEmpty(response.getStaBSSID())){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.dismissProgress();
                            getView().getTitleView().setText("未配网");
                            activity.showSimpleDialog("WiFi连接失败，请检查是否存在以下问题:\n(1)WiFi密码输入错误;\n(2)仅支持2.4G频段的WiFi", "知道了", true, v ->dismissMessage(v));
                        }

                        // Closes the simple dialog when its single button is pressed.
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
                        activity.dismissProgress();
                        com.xuexiang.xutil.tip.ToastUtils.toast("获取设备状态失败");
                    }
                });
            }
        }

        @Override
        public void onDeviceVersionResponse(BlufiClient connector, int status, BlufiVersionResponse response) {

        }

        @Override
        public void onError(BlufiClient connector, int status) {
            // For status -4000 the given connector is closed. The field is cleared only if it
            // still refers to that connector, so a newer client made by connectDevice is kept.
            if (status == -4000) {
                connector.close();
                if (BleWifiConfigPresenter.this.connector == connector) {
                    BleWifiConfigPresenter.this.connector = null;
                }
                BleWifiConfigPresenter.this.onDeviceDisconnected();
            } else if (status == 0) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissProgress();
                        ToastUtils.showShort("WiFi连接失败，请重试");
                    }
                });
            }
        }

        /**
         * Disconnects if the service or either characteristic is missing. Otherwise it requests a
         * 512-byte MTU, and the result arrives in BleGattCallback.onMtuChanged, which starts the
         * status query. If the request cannot be issued, onMtuComplete runs directly and no status
         * query follows from here.
         */
        @Override
        public void onGattPrepared(BlufiClient connector, BluetoothGatt gatt, BluetoothGattService service,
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
        public void onPostConfigureParams(BlufiClient connector, int status) {
            // Status 0 leads to a status query after startWifiConfig's 3000 ms delay. That query's
            // station SSID and BSSID decide whether the result counts as configured.
            if (status == 0) {
                BleWifiConfigPresenter.this.startWifiConfig(false);
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissProgress();
                        com.xuexiang.xutil.tip.ToastUtils.toast("WiFi连接失败，请重试");
                    }
                });
            }
        }

        @Override
        public void onReceiveCustomData(BlufiClient connector, int status, byte[] response) {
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
         * When namePrefix is set, devices without a name or with a different prefix are dropped
         * first. The name must then contain device.SerialNumber, so setDevice must be called
         * before named results arrive. Example: prefix "AB" and serial "123": "AB-0123" matches,
         * and "XY-123" fails the prefix check.
         */
        private void handleScanResult(ScanResult result) {
            String name = result.getDevice().getName();
            if (!TextUtils.isEmpty(namePrefix)) {
                if (name == null || !name.startsWith(namePrefix)) {
                    return;
                }
            }
            if (name != null && name.contains(device.SerialNumber)) {
                // The scan is stopped before connecting, which also interrupts the timeout task.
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
