/*
 * Keeps one Paho MqttAsyncClient per client handle, with that handle's ServiceCallback in a second
 * map, and relays the results and events of each client back onto the main looper. A bound caller
 * calls addClient first and then connect, subscribe, publish and the rest; each looks its client
 * up by handle and attaches a listener built by listener(). setCallback wraps the client's own
 * callback so lost connections and arrived messages are also posted to the main thread. onDestroy
 * forcibly disconnects and closes every client still held.
 */
package com.syderio.director.org.eclipse.paho.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;

import java.util.HashMap;
import java.util.Map;

/**
 * The service that runs the Paho clients of the MqttAndroidClients bound to it. Each client is
 * known by its handle; the outcome of every operation is reported on the main thread through the
 * ServiceCallback of that handle, under the activity token the client gave with the call.
 */
public class MqttService extends Service {
    /**
     * Intent extra key read by onBind; the caller puts its client handle under it when binding.
     */
    static final String CLIENT_HANDLE = "clientHandle";

    /**
     * An entry lives from addClient until removeClient or onDestroy; the operation methods
     * dereference the entry directly, so addClient must come first for a handle.
     */
    private final Map<String, MqttAsyncClient> clients = new HashMap<>();
    private final Map<String, ServiceCallback> callbacks = new HashMap<>();
    /**
     * Bound to the main looper, so every result and event posted through it runs on the UI thread,
     * whichever Paho thread raised it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocalBinder binder;

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new LocalBinder(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // One binder serves every bind, and each bind overwrites its handle, so it holds the
        // handle of the latest bind.
        binder.setClientHandle(intent.getStringExtra(CLIENT_HANDLE));
        return binder;
    }

    @Override
    public void onDestroy() {
        for (MqttAsyncClient client : clients.values()) {
            try {
                // A failure on one client is only printed, so the loop still reaches the remaining
                // clients.
                client.disconnectForcibly();
                client.close();
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
        clients.clear();
        super.onDestroy();
    }

    /**
     * Creates the Paho client of a handle, once; its messages in flight are kept under the app's
     * files folder.
     */
    void addClient(String clientHandle, String serverURI, String clientId, ServiceCallback callback) throws MqttException {
        // Repeated calls for a handle keep the first client even with another server URI or client
        // id, but the callback is replaced each time, so later operations report to the newest
        // callback over the original connection.
        if (!clients.containsKey(clientHandle)) {
            clients.put(clientHandle, new MqttAsyncClient(serverURI, clientId, new MqttDefaultFilePersistence(getFilesDir().getAbsolutePath())));
        }
        callbacks.put(clientHandle, callback);
    }

    void removeClient(String clientHandle) throws MqttException {
        MqttAsyncClient client = clients.get(clientHandle);
        if (client != null) {
            // close runs before either map entry is removed, so if it throws the handle stays
            // registered.
            client.close();
        }
        clients.remove(clientHandle);
        callbacks.remove(clientHandle);
    }

    MqttAsyncClient getClient(String clientHandle) {
        return clients.get(clientHandle);
    }

    IMqttToken connect(String clientHandle, MqttConnectOptions options, String activityToken) throws MqttException {
        // The user context is null; the outcome arrives through the listener, which reports to the
        // handle's callback tagged with activityToken.
        return clients.get(clientHandle).connect(options, null, listener(clientHandle, activityToken));
    }

    IMqttToken disconnect(String clientHandle, long quiesceTimeout, String activityToken) throws MqttException {
        return clients.get(clientHandle).disconnect(quiesceTimeout, null, listener(clientHandle, activityToken));
    }

    IMqttDeliveryToken publish(String clientHandle, String topic, MqttMessage message, String activityToken) throws MqttException {
        return clients.get(clientHandle).publish(topic, message, null, listener(clientHandle, activityToken));
    }

    IMqttToken subscribe(String clientHandle, String[] topics, int[] qos, IMqttMessageListener[] messageListeners, String activityToken) throws MqttException {
        // qos and messageListeners are matched to topics by index.
        return clients.get(clientHandle).subscribe(topics, qos, null, listener(clientHandle, activityToken), messageListeners);
    }

    IMqttToken unsubscribe(String clientHandle, String[] topics, String activityToken) throws MqttException {
        return clients.get(clientHandle).unsubscribe(topics, null, listener(clientHandle, activityToken));
    }

    /**
     * Hands lost connections and arrived messages to the client's callback on the main thread.
     * Delivery is reported through the token of each publish.
     */
    void setCallback(String clientHandle, final MqttCallback callback) {
        clients.get(clientHandle).setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                // Posted rather than called directly, so the client's callback runs on the main
                // thread.
                mainHandler.post(() -> callback.connectionLost(cause));
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                mainHandler.post(() -> {
                    try {
                        callback.messageArrived(topic, message);
                    } catch (Exception e) {
                        // A Runnable cannot throw a checked exception, so anything the wrapped
                        // callback throws is rethrown unchecked on the main thread.
                        throw new RuntimeException(e);
                    }
                });
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
    }

    private IMqttActionListener listener(final String clientHandle, final String activityToken) {
        // The callback is read when the operation starts, so a later addClient that replaces it
        // does not redirect results of operations already in progress.
        final ServiceCallback callback = callbacks.get(clientHandle);
        return new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                mainHandler.post(() -> callback.notifySuccess(clientHandle, activityToken));
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                // Throwables that are not Exceptions, such as Errors, are wrapped in
                // MqttException, so notifyFailure always receives an Exception.
                Exception e = exception instanceof Exception ? (Exception) exception : new MqttException(exception);
                mainHandler.post(() -> callback.notifyFailure(clientHandle, activityToken, e));
            }
        };
    }
}
