/*
 * Adapts the Android MqttService to Paho's IMqttAsyncClient. The first connect binds the service;
 * once it is bound, the client registers under clientHandle and sends the deferred connect. Each
 * operation creates an ActionToken, or a MessageToken for publishes, stores it in tokens under a
 * fresh numeric string, and passes that string to the service. Through ServiceCallback, the
 * service later calls notifySuccess or notifyFailure with the same string, which removes the token
 * and completes it. The token-based calls go through service(), which throws a not-connected
 * MqttException while unbound. close removes the client from the service and then unbinds.
 */
package com.syderio.director.org.eclipse.paho.android.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An MQTT client for Android. It binds to the MqttService, which runs the Paho client; every
 * operation returns a token that completes, and calls its listener, on the main thread when the
 * service reports the outcome.
 */
public class MqttAndroidClient implements IMqttAsyncClient, ServiceCallback {
    /**
     * In milliseconds; this is the quiesce time given to the disconnect overloads that take none.
     */
    private static final long QUIESCE_TIMEOUT = 30000;

    private final Context context;
    private final String serverURI;
    private final String clientId;
    /**
     * serverURI and clientId joined by a colon, for example "S" and "c1" give "S:c1". The service
     * keys its Paho clients by this handle.
     */
    private final String clientHandle;
    private MqttService mqttService;
    private MqttCallback callback;
    /**
     * Kept in fields because bindService returns before the service is bound. onServiceConnected
     * reads them later to run the connect.
     */
    private MqttConnectOptions connectOptions;
    private ActionToken connectToken;
    /**
     * Set when bindService was called, so close unbinds only once.
     */
    private boolean bound;
    /** Tokens of the operations under way, by the activity token given to the service. */
    private final Map<String, ActionToken> tokens = new ConcurrentHashMap<>();
    /**
     * Counts up from 1, giving activity tokens "1", "2" and so on, unique within this client.
     */
    private final AtomicInteger tokenNumber = new AtomicInteger();

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mqttService = ((LocalBinder) binder).getService();
            try {
                // Registering must come before doConnect, because the service's connect looks the
                // client up by clientHandle.
                mqttService.addClient(clientHandle, serverURI, clientId, MqttAndroidClient.this);
                if (callback != null) {
                    // Passes on a callback that was set before the service was bound.
                    mqttService.setCallback(clientHandle, callback);
                }
                doConnect();
            } catch (MqttException e) {
                // A failed registration completes the pending connect token as failed instead of
                // leaving it open.
                connectToken.signalFailure(e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Later token-based calls then throw through service() until a new bind.
            mqttService = null;
        }
    };

    public MqttAndroidClient(Context context, String serverURI, String clientId) {
        this.context = context;
        this.serverURI = serverURI;
        this.clientId = clientId;
        this.clientHandle = serverURI + ":" + clientId;
    }

    private String storeToken(ActionToken token) {
        // The token is filed before the service is called, so an outcome reported during that call
        // still finds it.
        String activityToken = Integer.toString(tokenNumber.incrementAndGet());
        tokens.put(activityToken, token);
        return activityToken;
    }

    private MqttService service() throws MqttException {
        if (mqttService == null) {
            throw new MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED);
        }
        return mqttService;
    }

    private void doConnect() throws MqttException {
        // Called only when mqttService is set: from onServiceConnected, or from connect when
        // already bound.
        String activityToken = storeToken(connectToken);
        try {
            connectToken.setDelegate(mqttService.connect(clientHandle, connectOptions, activityToken));
        } catch (MqttException e) {
            // Drops the entry of a call that never reached the service, so tokens does not keep it
            // forever.
            tokens.remove(activityToken);
            throw e;
        }
    }

    @Override
    public IMqttToken connect() throws MqttException {
        // A null context and listener lead to a new MqttConnectOptions with default settings.
        return connect(null, null);
    }

    @Override
    public IMqttToken connect(MqttConnectOptions options) throws MqttException {
        return connect(options, null, null);
    }

    @Override
    public IMqttToken connect(Object userContext, IMqttActionListener callback) throws MqttException {
        return connect(new MqttConnectOptions(), userContext, callback);
    }

    /**
     * Binds to the service on the first connect; the connect itself starts once it is bound.
     */
    @Override
    public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener callback) throws MqttException {
        connectOptions = options;
        connectToken = new ActionToken(this, userContext, callback);
        // While unbound, the method returns the token before anything is sent. The token completes
        // once the bind and then the connect finish.
        if (mqttService == null) {
            Intent intent = new Intent(context, MqttService.class);
            intent.putExtra(MqttService.CLIENT_HANDLE, clientHandle);
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            bound = true;
        } else {
            doConnect();
        }
        return connectToken;
    }

    @Override
    public IMqttToken disconnect() throws MqttException {
        return disconnect(QUIESCE_TIMEOUT, null, null);
    }

    @Override
    public IMqttToken disconnect(long quiesceTimeout) throws MqttException {
        return disconnect(quiesceTimeout, null, null);
    }

    @Override
    public IMqttToken disconnect(Object userContext, IMqttActionListener callback) throws MqttException {
        return disconnect(QUIESCE_TIMEOUT, userContext, callback);
    }

    @Override
    public IMqttToken disconnect(long quiesceTimeout, Object userContext, IMqttActionListener callback) throws MqttException {
        ActionToken token = new ActionToken(this, userContext, callback);
        String activityToken = storeToken(token);
        try {
            // The service's own token becomes the delegate; completion still comes through
            // notifySuccess or notifyFailure.
            token.setDelegate(service().disconnect(clientHandle, quiesceTimeout, activityToken));
        } catch (MqttException e) {
            tokens.remove(activityToken);
            throw e;
        }
        return token;
    }

    @Override
    public void disconnectForcibly() throws MqttException {
        // Acts directly on the service's Paho client with no token, so it runs synchronously.
        service().getClient(clientHandle).disconnectForcibly();
    }

    @Override
    public void disconnectForcibly(long disconnectTimeout) throws MqttException {
        service().getClient(clientHandle).disconnectForcibly(disconnectTimeout);
    }

    @Override
    public void disconnectForcibly(long quiesceTimeout, long disconnectTimeout) throws MqttException {
        service().getClient(clientHandle).disconnectForcibly(quiesceTimeout, disconnectTimeout);
    }

    @Override
    public boolean isConnected() {
        // Reports false while unbound instead of throwing.
        return mqttService != null && mqttService.getClient(clientHandle).isConnected();
    }

    @Override
    public String getClientId() {
        return clientId;
    }

    @Override
    public String getServerURI() {
        return serverURI;
    }

    @Override
    public IMqttDeliveryToken publish(String topic, byte[] payload, int qos, boolean retained) throws MqttException {
        return publish(topic, payload, qos, retained, null, null);
    }

    @Override
    public IMqttDeliveryToken publish(String topic, byte[] payload, int qos, boolean retained, Object userContext, IMqttActionListener callback) throws MqttException {
        // Builds the message from the raw arguments, then shares the token path of the MqttMessage
        // overload.
        MqttMessage message = new MqttMessage(payload);
        message.setQos(qos);
        message.setRetained(retained);
        return publish(topic, message, userContext, callback);
    }

    @Override
    public IMqttDeliveryToken publish(String topic, MqttMessage message) throws MqttException {
        return publish(topic, message, null, null);
    }

    @Override
    public IMqttDeliveryToken publish(String topic, MqttMessage message, Object userContext, IMqttActionListener callback) throws MqttException {
        // A MessageToken carries the message so that notifySuccess can pass it to
        // deliveryComplete.
        MessageToken token = new MessageToken(this, userContext, callback, message);
        String activityToken = storeToken(token);
        try {
            token.setDelegate(service().publish(clientHandle, topic, message, activityToken));
        } catch (MqttException e) {
            tokens.remove(activityToken);
            throw e;
        }
        return token;
    }

    @Override
    public IMqttToken subscribe(String topicFilter, int qos) throws MqttException {
        // A single filter is wrapped into one-element arrays. messageListeners stays null when
        // none is given.
        return subscribe(new String[]{topicFilter}, new int[]{qos}, null, null, null);
    }

    @Override
    public IMqttToken subscribe(String topicFilter, int qos, Object userContext, IMqttActionListener callback) throws MqttException {
        return subscribe(new String[]{topicFilter}, new int[]{qos}, userContext, callback, null);
    }

    @Override
    public IMqttToken subscribe(String[] topicFilters, int[] qos) throws MqttException {
        return subscribe(topicFilters, qos, null, null, null);
    }

    @Override
    public IMqttToken subscribe(String[] topicFilters, int[] qos, Object userContext, IMqttActionListener callback) throws MqttException {
        return subscribe(topicFilters, qos, userContext, callback, null);
    }

    @Override
    public IMqttToken subscribe(String topicFilter, int qos, Object userContext, IMqttActionListener callback, IMqttMessageListener messageListener) throws MqttException {
        return subscribe(new String[]{topicFilter}, new int[]{qos}, userContext, callback, new IMqttMessageListener[]{messageListener});
    }

    @Override
    public IMqttToken subscribe(String topicFilter, int qos, IMqttMessageListener messageListener) throws MqttException {
        return subscribe(new String[]{topicFilter}, new int[]{qos}, null, null, new IMqttMessageListener[]{messageListener});
    }

    @Override
    public IMqttToken subscribe(String[] topicFilters, int[] qos, IMqttMessageListener[] messageListeners) throws MqttException {
        return subscribe(topicFilters, qos, null, null, messageListeners);
    }

    @Override
    public IMqttToken subscribe(String[] topicFilters, int[] qos, Object userContext, IMqttActionListener callback, IMqttMessageListener[] messageListeners) throws MqttException {
        // The filters are kept on the token so its listener can see which topics the operation was
        // for.
        ActionToken token = new ActionToken(this, userContext, callback, topicFilters);
        String activityToken = storeToken(token);
        try {
            token.setDelegate(service().subscribe(clientHandle, topicFilters, qos, messageListeners, activityToken));
        } catch (MqttException e) {
            tokens.remove(activityToken);
            throw e;
        }
        return token;
    }

    @Override
    public IMqttToken unsubscribe(String topicFilter) throws MqttException {
        return unsubscribe(new String[]{topicFilter}, null, null);
    }

    @Override
    public IMqttToken unsubscribe(String[] topicFilters) throws MqttException {
        return unsubscribe(topicFilters, null, null);
    }

    @Override
    public IMqttToken unsubscribe(String topicFilter, Object userContext, IMqttActionListener callback) throws MqttException {
        return unsubscribe(new String[]{topicFilter}, userContext, callback);
    }

    @Override
    public IMqttToken unsubscribe(String[] topicFilters, Object userContext, IMqttActionListener callback) throws MqttException {
        ActionToken token = new ActionToken(this, userContext, callback, topicFilters);
        String activityToken = storeToken(token);
        try {
            token.setDelegate(service().unsubscribe(clientHandle, topicFilters, activityToken));
        } catch (MqttException e) {
            tokens.remove(activityToken);
            throw e;
        }
        return token;
    }

    @Override
    public boolean removeMessage(IMqttDeliveryToken token) throws MqttException {
        return service().getClient(clientHandle).removeMessage(token);
    }

    /**
     * Kept here until the service is bound, then handed to it.
     */
    @Override
    public void setCallback(MqttCallback callback) {
        this.callback = callback;
        if (mqttService != null) {
            mqttService.setCallback(clientHandle, callback);
        }
    }

    @Override
    public IMqttDeliveryToken[] getPendingDeliveryTokens() {
        return mqttService.getClient(clientHandle).getPendingDeliveryTokens();
    }

    @Override
    public void setManualAcks(boolean manualAcks) {
        mqttService.getClient(clientHandle).setManualAcks(manualAcks);
    }

    @Override
    public void reconnect() throws MqttException {
        service().getClient(clientHandle).reconnect();
    }

    @Override
    public void messageArrivedComplete(int messageId, int qos) throws MqttException {
        service().getClient(clientHandle).messageArrivedComplete(messageId, qos);
    }

    @Override
    public void setBufferOpts(DisconnectedBufferOptions bufferOpts) {
        mqttService.getClient(clientHandle).setBufferOpts(bufferOpts);
    }

    @Override
    public int getBufferedMessageCount() {
        return mqttService.getClient(clientHandle).getBufferedMessageCount();
    }

    @Override
    public MqttMessage getBufferedMessage(int bufferIndex) {
        return mqttService.getClient(clientHandle).getBufferedMessage(bufferIndex);
    }

    @Override
    public void deleteBufferedMessage(int bufferIndex) {
        mqttService.getClient(clientHandle).deleteBufferedMessage(bufferIndex);
    }

    @Override
    public int getInFlightMessageCount() {
        return mqttService.getClient(clientHandle).getInFlightMessageCount();
    }

    /**
     * Closes the Paho client in the service and unbinds from it.
     */
    @Override
    public void close() throws MqttException {
        if (mqttService != null) {
            mqttService.removeClient(clientHandle);
            // Cleared after the client is removed, so calls through service() fail from here on.
            mqttService = null;
        }
        if (bound) {
            context.unbindService(serviceConnection);
            bound = false;
        }
    }

    @Override
    public void notifySuccess(String clientHandle, String activityToken) {
        // remove returns null for an unknown or already handled token, so each token completes at
        // most once.
        ActionToken token = tokens.remove(activityToken);
        if (token != null) {
            token.signalComplete();
            // deliveryComplete follows signalComplete, so the token is already complete when the
            // callback sees it.
            if (token instanceof MessageToken && callback != null) {
                callback.deliveryComplete((MessageToken) token);
            }
        }
    }

    @Override
    public void notifyProgress(String clientHandle, String activityToken) {
        // The token stays open until the outcome is reported.
    }

    @Override
    public void notifyFailure(String clientHandle, String activityToken, Exception e) {
        ActionToken token = tokens.remove(activityToken);
        if (token != null) {
            // The exception from the service becomes the token's failure; an unknown token is
            // ignored.
            token.signalFailure(e);
        }
    }
}
