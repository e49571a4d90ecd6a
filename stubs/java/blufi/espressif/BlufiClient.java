// Stand-in for Espressif's BluFi client (blufi.espressif.BlufiClient, lib-blufi-android): it
// connects over GATT and finds the BluFi service, but does not speak the BluFi frames, so
// configure and status requests report a failure through BlufiCallback.
package blufi.espressif;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import blufi.espressif.params.BlufiConfigureParams;
import blufi.espressif.params.BlufiParameter;

@SuppressLint("MissingPermission")
public class BlufiClient {
    private final Context context;
    private final BluetoothDevice device;
    private BluetoothGattCallback userGattCallback;
    private BlufiCallback blufiCallback;
    private long gattWriteTimeout;
    private int postPackageLengthLimit = 20;
    private boolean showProgressStatus;
    private BluetoothGatt gatt;

    public BlufiClient(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
    }

    public void setGattCallback(BluetoothGattCallback callback) {
        userGattCallback = callback;
    }

    public void setBlufiCallback(BlufiCallback callback) {
        blufiCallback = callback;
    }

    public void setGattWriteTimeout(long timeout) {
        gattWriteTimeout = timeout;
    }

    public void setPostPackageLengthLimit(int lengthLimit) {
        postPackageLengthLimit = lengthLimit;
    }

    public void setShowProgressStatus(boolean show) {
        showProgressStatus = show;
    }

    public void connect() {
        close();
        gatt = device.connectGatt(context, false, new InnerGattCallback());
    }

    public void requestCloseConnection() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public void close() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    /**
     * The BluFi frames are not implemented here, so the device status can't be read.
     */
    public void requestDeviceStatus(boolean showProgressStatus) {
        this.showProgressStatus = showProgressStatus;
        if (blufiCallback != null) {
            blufiCallback.onDeviceStatusResponse(this, BlufiCallback.CODE_WRITE_DATA_FAILED, null, showProgressStatus);
        }
    }

    /**
     * The BluFi frames are not implemented here, so the settings never reach the device.
     */
    public void configure(BlufiConfigureParams params) {
        if (blufiCallback != null) {
            blufiCallback.onPostConfigureParams(this, BlufiCallback.CODE_WRITE_DATA_FAILED);
        }
    }

    private class InnerGattCallback extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            }
            if (userGattCallback != null) {
                userGattCallback.onConnectionStateChange(gatt, status, newState);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (userGattCallback != null) {
                userGattCallback.onServicesDiscovered(gatt, status);
            }
            if (status != BluetoothGatt.GATT_SUCCESS || blufiCallback == null) {
                return;
            }
            BluetoothGattService service = gatt.getService(BlufiParameter.UUID_SERVICE);
            BluetoothGattCharacteristic writeChar = null;
            BluetoothGattCharacteristic notifyChar = null;
            if (service != null) {
                writeChar = service.getCharacteristic(BlufiParameter.UUID_WRITE_CHARACTERISTIC);
                notifyChar = service.getCharacteristic(BlufiParameter.UUID_NOTIFICATION_CHARACTERISTIC);
            }
            if (notifyChar != null) {
                gatt.setCharacteristicNotification(notifyChar, true);
                BluetoothGattDescriptor descriptor = notifyChar.getDescriptor(BlufiParameter.UUID_NOTIFICATION_DESCRIPTOR);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                }
            }
            blufiCallback.onGattPrepared(BlufiClient.this, gatt, service, writeChar, notifyChar);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (userGattCallback != null) {
                userGattCallback.onCharacteristicWrite(gatt, characteristic, status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Every notification value is handed on raw as custom data with a success status,
            // unlike Espressif's client, which decodes each notification as a BluFi frame and
            // passes only custom-data frames to onReceiveCustomData.
            if (blufiCallback != null && characteristic.getValue() != null) {
                blufiCallback.onReceiveCustomData(BlufiClient.this, BlufiCallback.STATUS_SUCCESS, characteristic.getValue());
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (userGattCallback != null) {
                userGattCallback.onDescriptorWrite(gatt, descriptor, status);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                postPackageLengthLimit = mtu - 3;
            }
            if (userGattCallback != null) {
                userGattCallback.onMtuChanged(gatt, mtu, status);
            }
        }
    }
}
