/*
 * Runs a campus broadcast screen that sends voice clips and music to selected speaker devices over
 * MQTT. It fetches MQTT credentials from the API, connects a Paho client over TLS, and subscribes
 * to each selected device's reply topic. For every device it publishes a SetVolume command and
 * then a PlayVoice command, for either a recording uploaded to OSS or a track picked from a paged
 * music search. Replies are matched by msgId to entries in the send-history list, which then lists
 * the devices that acknowledged. The connect, reconnect, selection and send paths share the device
 * list, the connection-lost flag, the reconnect budget and the pending-publish counter. A client
 * exists only after requestMqttAccount succeeds and connectMqtt has run.
 */
package com.syderio.director.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.CampusSendBean;
import com.syderio.director.model.bean.DeviceBean;
import com.syderio.director.model.bean.DeviceConfig;
import com.syderio.director.model.bean.MQTTVoiceJson;
import com.syderio.director.model.bean.MQTTVoiceJsonResult;
import com.syderio.director.model.bean.MusicInfo;
import com.syderio.director.model.bean.OssInfoBean;
import com.syderio.director.model.request.AddVoiceRecordRequest;
import com.syderio.director.model.response.GetMqttAccountResponse;
import com.syderio.director.model.response.GetOssInfoResponse;
import com.syderio.director.model.response.GetSearchMusicResponse;
import com.syderio.director.view.ChatHolder;
import com.syderio.director.org.eclipse.paho.android.service.MqttAndroidClient;
import com.syderio.director.ui.activity.CampusDeviceSelectMainActivity;
import com.syderio.director.ui.adapter.CampusSearchMusicRecycleViewAdapter;
import com.syderio.director.ui.adapter.CampusSendMsgRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.CryptoUtil;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.director.widget.dialog.listener.DialogClickListener;

import com.google.gson.Gson;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Works through the ChatHolder view from BasePresenter. Several callbacks check getView() for null
 * before touching the UI, because replies and network results can arrive after the screen is gone.
 */
public class CampusVoicePresenter extends BasePresenter<ChatHolder> {

    /**
     * Search-result adapter over musicList. It is rebuilt on every page-0 response and only
     * notified of changes for later pages.
     */
    CampusSearchMusicRecycleViewAdapter musicAdapter;
    /**
     * Holds the latest page returned by search. Each response replaces it.
     */
    ArrayList<MusicInfo> searchResultList;
    /**
     * Collects every loaded page for the current keyword. A page-0 response clears it before the
     * new page is added.
     */
    ArrayList<MusicInfo> musicList;
    /**
     * Speakers returned by the device selector, or null before the first selection. They set the
     * reply topics to subscribe and get one SetVolume plus one PlayVoice publish each per send.
     */
    private ArrayList<DeviceBean> devices;
    /**
     * Send-history adapter. It is created lazily by addSendRecord or handleOssInfo, and MQTT
     * replies are matched against its rows.
     */
    private CampusSendMsgRecycleViewAdapter adapter;
    private MqttAndroidClient mqttClient;
    private MqttConnectOptions mqttConnectOptions;
    /**
     * Loading dialog from the xiasuhuei321 library, distinct from the project's LoadingDialog
     * type. Only searchMusic creates it, and doSendMusic calls it without a null check.
     */
    private com.xiasuhuei321.loadingdialog.view.LoadingDialog loadingDialog;
    /**
     * Zero-based search page. loadNextPage raises it before requesting, and both failure handlers
     * lower it again so the same page is retried.
     */
    private int pageIndex = 0;
    private String keyword;
    private boolean hasPermission = false;

    /**
     * Registered in the constructor because the Activity Result API requires registration before
     * the activity is started.
     */
    private ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Stays null until handleMqttAccount accepts a response with a non-empty user name and
     * password. ensureConnected treats null as the signal to fetch an account again.
     */
    private GetMqttAccountResponse.MqttAccountBean mqttAccount;
    /**
     * Set by a dropped connection or a failed connect, and cleared only after a successful
     * reconnect. While it is true, device selection and sending take the reconnect paths.
     */
    private boolean connectionLost = false;
    /**
     * Budget of automatic reconnects after a drop. Each scheduled retry uses one, and every
     * successful connect restores it to three.
     */
    private int reconnectCount = 3;
    /**
     * Publishes started minus publishes finished. It is atomic because MQTT action callbacks may
     * run on another thread.
     */
    private final AtomicInteger pendingPublishes = new AtomicInteger();

    /**
     * Expects a BaseActivity that is not yet started, because the launcher is registered here.
     */
    public CampusVoicePresenter(BaseActivity activity) {
        super(activity);
        initLauncher();
    }

    private void initLauncher() {
        resultLauncher = activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> onDeviceSelected(result));
    }

    /**
     * Builds connect options from mqttAccount, which must already be set, then creates a new
     * client, installs its callbacks, attaches the TLS socket factory and connects. Each call
     * replaces the previous client.
     */
    private void connectMqtt() {
        mqttConnectOptions = new MqttConnectOptions();
        mqttConnectOptions.setUserName(mqttAccount.UserName);
        // The stored password is passed through CryptoUtil.encrypt before it is sent as the MQTT
        // password.
        String password = CryptoUtil.encrypt(mqttAccount.Password);
        mqttConnectOptions.setPassword(password.toCharArray());
        // With a clean session the broker drops subscriptions when the connection ends, so a
        // successful reconnect calls resubscribeDevices.
        mqttConnectOptions.setCleanSession(true);
        mqttConnectOptions.setConnectionTimeout(10);
        mqttConnectOptions.setKeepAliveInterval(60);
        // Reconnecting is left to the connectionLost callback below, which keeps its own three-try
        // budget.
        mqttConnectOptions.setAutomaticReconnect(false);
        // Allows many QoS 2 publishes in flight at once, since each send starts two per selected
        // device.
        mqttConnectOptions.setMaxInflight(1000);

        // The client id is built from the stored userId. Two sessions of the same user therefore
        // present the same id, and under MQTT the broker closes the older connection when a second
        // one connects with it.
        // -Ddirector.mqttBroker=tcp://127.0.0.1:1883 points the client at another broker.
        String brokerUri = System.getProperty("director.mqttBroker", "ssl://" + "iot.voice-broker.example" + ":" + 8803);
        mqttClient = new MqttAndroidClient(activity.getApplicationContext(), brokerUri, "KMQTT-Client-" + SPUtils.getInstance().getString("userId") + "-" + "YOUR_CLIENT_ID_SUFFIX");
        mqttClient.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable throwable) {
                // Marks the link as lost so that ensureConnected, openDeviceSelector and sendMusic
                // take their reconnect branches, and flags the record view.
                connectionLost = true;
                if (getView() != null) {
                    getView().getRecordView().setLostConnection(true);
                }
                // Each drop schedules one connect 3000 ms later while the budget lasts. With
                // reconnectCount at 3, the message counts attempt 4 - 3 = 1 and the budget drops
                // to 2.
                if (reconnectCount > 0) {
                    String log = "断开连接-3秒后开始第" + (4 - reconnectCount) + "次重连";
                    reconnectCount--;
                    BaseApp.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            connect();
                        }
                    }, 3000);
                }
            }

            @Override
            public void messageArrived(String s, MqttMessage mqttMessage) {
                if (adapter != null) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        String messageReceived = mqttMessage.toString();
                        // The payload is checked and parsed inside the per-row loop. A reply that
                        // is not JSON is ignored.
                        if (AppUtils2.isJson(messageReceived)) {
                            try {
                                MQTTVoiceJsonResult mqttVoiceJsonResult = new Gson().fromJson(messageReceived, MQTTVoiceJsonResult.class);
                                if (mqttVoiceJsonResult != null) {
                                    if (mqttVoiceJsonResult.code == 200) {
                                        // A reply without operator or msg throws here. The empty
                                        // catch below absorbs it, so such a reply changes nothing.
                                        if (mqttVoiceJsonResult.operator.equals("PlayVoice-Ack") && mqttVoiceJsonResult.msg.equals("success")) {
                                            String log = "收到消息发送回调" + messageReceived;
                                            if (adapter.getData().get(i).messages != null && adapter.getData().get(i).messages.size() > 0) {
                                                for (CampusSendBean.DeviceAndMessage message : adapter.getData().get(i).messages) {
                                                    if (message.msgId != null && message.msgId.equals(mqttVoiceJsonResult.msgId)) {
                                                        message.timestamp = mqttVoiceJsonResult.timestamp;
                                                        // Builds a comma-separated list of devices. Empty
                                                        // becomes "A", and a second acknowledgement gives
                                                        // "A,B".
                                                        if (StringUtils.isEmpty(adapter.getData().get(i).successDevice)) {
                                                            adapter.getData().get(i).successDevice = message.deviceName;
                                                        } else {
                                                            adapter.getData().get(i).successDevice = adapter.getData().get(i).successDevice + "," + message.deviceName;
                                                        }
                                                        adapter.notifyItemChanged(i);
                                                        String logMessage = "轮询到列表中其中一条数据的msgId中包含此回调信息的msgId：" + message.deviceName;
                                                        getView().getRecyclerView().smoothScrollToPosition(adapter.getData().size() - 1);
                                                        // Records one play per acknowledging device, using
                                                        // the device serial carried in the reply.
                                                        addVoiceRecord(mqttVoiceJsonResult.deviceSn, adapter.getData().get(i).voiceUri);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
                try {
                    String message = iMqttDeliveryToken.getMessage().toString();
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        });
        // The single trust manager delegates every check to the platform's default trust store, as
        // its class below shows.
        TrustManager[] trustManagers = new TrustManager[1];
        trustManagers[0] = new TrustAllManager();
        SSLContext sslContext = null;
        SSLSocketFactory socketFactory = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate, and a null SecureRandom selects the
            // default source.
            sslContext.init(null, trustManagers, null);
            socketFactory = sslContext.getSocketFactory();
            // Paho refuses an SSL socket factory for a plain tcp:// broker.
            if (brokerUri.startsWith("ssl://")) {
                mqttConnectOptions.setSocketFactory(socketFactory);
            }
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
        // Connects last, so the options and the message callback are in place before the first
        // connection.
        connect();
    }

    /**
     * Runs on the main thread after the OSS-credential request. With code 200 and non-null data it
     * starts the upload. A non-200 code is reported with the server message, or a string resource
     * when msg is null.
     */
    private void handleOssInfo(String filePath, String name, int duration, String Lang, GetOssInfoResponse response) {
        int statusCode = response.code;
        // Closes the wait dialog before the view check, so it closes even if the screen is already
        // gone.
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        // Same lazy adapter setup as addSendRecord, done early so the list is attached before the
        // upload finishes.
        if (adapter == null) {
            adapter = new CampusSendMsgRecycleViewAdapter(new ArrayList<>());

            getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
            getView().getRecyclerView().setAdapter(adapter);
        }
        if (statusCode == 200) {
            OssInfoBean ossInfoBean = response.data;
            if (ossInfoBean != null) {
                uploadVoice(ossInfoBean.endpoint, ossInfoBean.accessKeyId, ossInfoBean.accessKeySecret, ossInfoBean.bucketName, filePath, name, duration, Lang);
            }
        } else {
            handleError(statusCode, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    /**
     * Fires when the wait dialog is dismissed. It cancels whatever request last assigned the
     * inherited subscription field.
     */
    private void cancelSendRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * On RESULT_OK it first starts a reconnect if needed, which does not wait. It then
     * unsubscribes the old devices' reply topics and takes the new list from the "data" extra. The
     * title becomes the terminal names joined with commas, and the client resubscribes. With no
     * client yet, the selection is dropped.
     */
    private void onDeviceSelected(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            ensureConnected();
            if (mqttClient != null) {
                if (devices != null && devices.size() > 0) {
                    String[] subscribeTopics = new String[devices.size()];
                    for (int i = 0; i < devices.size(); i++) {
                        subscribeTopics[i] = "$sys/wsb/" + SPUtils.getInstance().getString("schoolId") + "/" + devices.get(i).SerialNumber + "/service_reply";
                    }
                    try {
                        // Must run before devices is replaced, because the old serial numbers are
                        // needed to build the topics to drop.
                        mqttClient.unsubscribe(subscribeTopics);
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }
                // Assumes a RESULT_OK result always carries an intent whose "data" extra is an
                // ArrayList of DeviceBean.
                devices = (ArrayList<DeviceBean>) result.getData().getExtras().getSerializable("data");
                StringBuilder deviceName = new StringBuilder();
                if (devices != null) {
                    for (int i = 0; i < devices.size(); i++) {
                        // Puts a comma only between names, so terminals A, B and C give the title
                        // "A,B,C".
                        if (!StringUtils.isEmpty(deviceName.toString())) {
                            deviceName.append(",");
                            deviceName.append(devices.get(i).TerminalName);
                        } else {
                            deviceName.append(devices.get(i).TerminalName);
                        }
                    }
                }
                getView().getTitleView().setText(deviceName.toString());
                resubscribeDevices();
            }
        }
    }

    /**
     * Main-thread handler for the account request. A 200 with a missing user name or password
     * shows a notice and stops there. A valid account is stored and connectMqtt runs, and the
     * connect listener closes the progress dialog later.
     */
    private void handleMqttAccount(GetMqttAccountResponse response) {
        int statusCode = response.code;
        if (getView() == null) {
            return;
        }
        if (statusCode == 200) {
            if (response.data == null || StringUtils.isEmpty(response.data.UserName) || StringUtils.isEmpty(response.data.Password)) {
                activity.dismissProgress();
                activity.showProgress("MQTT账号信息异常，请联系客服");
            } else {
                this.mqttAccount = response.data;
                connectMqtt();
            }
        } else {
            handleError(statusCode, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    private void cancelMqttAccountRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Ends the pull-to-refresh and closes the search dialog. On 200 it stores the page and lets
     * updateMusicList lay it out. On failure it shows the error in the dialog and through
     * handleError.
     */
    private void handleSearchResponse(GetSearchMusicResponse response) {
        int statusCode = response.code;
        if (getView() == null) {
            return;
        }
        getView().getRefreshHeader().finishRefresh(true);
        loadingDialog.close();
        if (statusCode == 200) {
            // A page-0 response clears the lists, so refreshSearch and new keywords start from an
            // empty list.
            if (pageIndex == 0) {
                if (musicList != null && musicList.size() > 0) {
                    musicList.clear();
                }
                if (searchResultList != null && searchResultList.size() > 0) {
                    searchResultList.clear();
                }
            }
            // Assumes data is non-null whenever the code is 200.
            searchResultList = response.data.ListObj;
            updateMusicList();
        } else {
            // Undoes loadNextPage's increment. If page 2 fails the index returns to 1, so the next
            // loadNextPage asks for page 2 again.
            if (pageIndex > 0) {
                pageIndex--;
            }
            loadingDialog.setFailedText(FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg)).loadFailed();
            handleError(statusCode, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    /**
     * Handles transport errors from search. It rolls the page back like a failed response and
     * closes the search popup and dialog. loadingDialog is non-null here because searchMusic
     * creates it before subscribing.
     */
    private void handleSearchError(Throwable e) {
        if (pageIndex > 0) {
            pageIndex--;
        }
        getView().getMapContainer().dismiss();
        loadingDialog.close();
        handleThrowable(e);
    }

    private void cancelSearchRequest() {
        subscription.unsubscribe();
    }

    private void cancelPlayRequest() {
        subscription.unsubscribe();
    }

    // Drops the current reply subscriptions, then subscribes to every selected device's reply topic.
    private void resubscribeDevices() {
        // Before connectMqtt has run there is no client to subscribe with.
        if (mqttClient == null) {
            return;
        }
        if (devices != null && devices.size() > 0) {
            String[] subscribeTopics = new String[devices.size()];
            for (int i = 0; i < devices.size(); i++) {
                subscribeTopics[i] = "$sys/wsb/" + SPUtils.getInstance().getString("schoolId") + "/" + devices.get(i).SerialNumber + "/service_reply";
            }
            try {
                MqttAndroidClient client = mqttClient;
                if (client != null) {
                    client.unsubscribe(subscribeTopics);
                }
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
        if (devices != null && devices.size() > 0) {
            String[] subscribeTopics = new String[devices.size()];
            // Paho pairs topics[i] with qos[i], so both arrays have the device count as their
            // length. Every reply topic uses QoS 2.
            int[] qos = new int[devices.size()];
            for (int i = 0; i < devices.size(); i++) {
                subscribeTopics[i] = "$sys/wsb/" + SPUtils.getInstance().getString("schoolId") + "/" + devices.get(i).SerialNumber + "/service_reply";
                qos[i] = 2;
            }
            subscribeTopics(subscribeTopics, qos);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addSendRecord(CampusSendBean bean) {
        if (adapter == null) {
            adapter = new CampusSendMsgRecycleViewAdapter(new ArrayList<>());

            getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
            getView().getRecyclerView().setAdapter(adapter);
        }
        adapter.addData(bean);
        // After addData the list holds at least one row, so size - 1 is a valid position.
        getView().getRecyclerView().smoothScrollToPosition(adapter.getData().size() - 1);
    }

    /**
     * Reflects the last checkPermission callback and is false until access is granted.
     */
    public boolean isPermissionGranted() {
        return hasPermission;
    }

    /**
     * Reads the bitrate metadata, which is in bits per second, and returns true only for exactly
     * "32000". A file reporting "128000", or no bitrate at all, gives false. setDataSource errors
     * reach the caller, and the retriever is released in both cases.
     */
    public boolean isBitrate32k(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url);

            String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            String log = "parseMp3File码率: " + bitrate;
            return "32000".equals(bitrate);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs mqttClient and mqttConnectOptions from connectMqtt. The listener decides whether a
     * reconnect toast and resubscription follow.
     */
    public void connect() {
        try {
            mqttClient.connect(mqttConnectOptions, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    // Any successful connection restores the full budget of three automatic
                    // retries.
                    reconnectCount = 3;
                    if (getView() != null && getView().getRecordView() != null) {
                        getView().getRecordView().setLostConnection(false);
                    }
                    // Runs only for a reconnect. Because of the clean session the old
                    // subscriptions are gone, so they are made again. A first connect skips this
                    // because the flag starts false.
                    if (connectionLost) {
                        activity.showSuccessToast("重连成功");
                        connectionLost = false;
                        resubscribeDevices();
                    }
                    // Closes the progress dialog opened by requestMqttAccount, openDeviceSelector
                    // or the reconnect dialog.
                    activity.dismissProgress();
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    // A failed attempt dismisses the progress dialog and records the connection as
                    // lost, so ensureConnected tries again. No retry is scheduled
                    // here, because automatic retries come only from the connection-lost path.
                    connectionLost = true;
                    activity.dismissProgress();
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
            // A connect call that throws only closes the progress dialog. connectionLost is left
            // as it was.
            activity.dismissProgress();
        }
    }

    /**
     * Starts any needed reconnect, which it does not wait for. It then requests OSS credentials
     * with argument 1 and passes the file details through to handleOssInfo. Dismissing the wait
     * dialog cancels the request.
     */
    public void requestOssInfo(String filePath, String name, int duration, String Lang) {
        ensureConnected();
        subscription = DirectorApi.getInstance().getOssInfo(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleOssInfo(filePath, name, duration, Lang, response), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelSendRequest(dialog));
    }

    /**
     * Account request that feeds handleMqttAccount. Dismissing the dialog cancels it.
     */
    public void requestMqttAccount() {
        subscription = DirectorApi.getInstance().getMqttAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleMqttAccount(response), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelMqttAccountRequest(dialog));
    }

    /**
     * Raises the page before searching with the stored keyword. The failure handlers undo the
     * raise.
     */
    public void loadNextPage() {
        pageIndex++;
        searchMusic(false, keyword);
    }

    /**
     * Publishes a UTF-8 payload at QoS 2 through mqttClient, which must already exist. The
     * listener closes the search/send dialog and keeps pendingPublishes in step.
     */
    public void publishMessage(String message, String topic) {
        try {
            final MqttMessage mqttMessage = new MqttMessage();
            mqttMessage.setPayload(message.getBytes(StandardCharsets.UTF_8));
            mqttMessage.setQos(2);
            String log = "开始成功" + message;
            // Counted before publishing, so the counter already includes this message when its
            // callback decrements. With three devices, six publishes raise it to 6, and the toast
            // shows on the completion that brings it to 0.
            pendingPublishes.incrementAndGet();
            mqttClient.publish(topic, mqttMessage, null, new IMqttActionListener() {

                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    if (loadingDialog != null) {
                        loadingDialog.close();
                    }
                    String log = "发送成功" + message;
                    // The "sent" toast appears only once every started publish has completed.
                    // Earlier completions still close the loading dialog but show no toast.
                    if (pendingPublishes.decrementAndGet() <= 0 && devices != null && devices.size() > 0) {
                        activity.dismissProgress();
                        activity.showSuccessToast("语音已发送");
                    }
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    if (loadingDialog != null) {
                        loadingDialog.close();
                    }
                    pendingPublishes.decrementAndGet();
                    if (throwable != null) {
                        throwable.toString();
                    }
                    if (adapter != null) {
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            // mqttMessage here is the message that failed to send. Its own payload
                            // is parsed and compared against each row the same way as an incoming
                            // reply.
                            String messageReceived = mqttMessage.toString();
                            if (AppUtils2.isJson(messageReceived)) {
                                try {
                                    MQTTVoiceJsonResult mqttVoiceJsonResult = new Gson().fromJson(messageReceived, MQTTVoiceJsonResult.class);
                                    if (mqttVoiceJsonResult != null) {
                                        if (mqttVoiceJsonResult.code != 200) {
                                            if (mqttVoiceJsonResult.operator.equals("PlayVoice-Ack") && !mqttVoiceJsonResult.msg.equals("success")) {
                                                String log = "发送消息失败:" + messageReceived;
                                                if (adapter.getData().get(i).messages != null && adapter.getData().get(i).messages.size() > 0) {
                                                    for (CampusSendBean.DeviceAndMessage message : adapter.getData().get(i).messages) {
                                                        if (message.msgId != null && message.msgId.equals(mqttVoiceJsonResult.msgId)) {
                                                            // Appends a device only when the stored timestamp
                                                            // differs, then copies the new one. A second
                                                            // identical failure therefore does not add the name
                                                            // twice.
                                                            if (!message.timestamp.equals(mqttVoiceJsonResult.timestamp)) {
                                                                message.timestamp = mqttVoiceJsonResult.timestamp;
                                                                if (StringUtils.isEmpty(adapter.getData().get(i).failDevice)) {
                                                                    adapter.getData().get(i).failDevice = message.deviceName;
                                                                } else {
                                                                    adapter.getData().get(i).failDevice = adapter.getData().get(i).failDevice + "," + message.deviceName;
                                                                }
                                                                adapter.notifyItemChanged(i);
                                                                String logMessage = "轮询到列表中其中一条数据的msgId中包含此回调信息的msgId：" + message.deviceName;
                                                                getView().getRecyclerView().smoothScrollToPosition(adapter.getData().size() - 1);
                                                                addVoiceRecord(mqttVoiceJsonResult.deviceSn, adapter.getData().get(i).voiceUri);
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            });
        } catch (MqttException e) {
            // A publish that throws at once undoes its increment, so the counter cannot stay above
            // zero.
            pendingPublishes.decrementAndGet();
            if (loadingDialog != null) {
                loadingDialog.close();
            }
            e.printStackTrace();
        }
    }

    /**
     * Restarts at page 0 with the stored keyword. The page-0 response clears the list before
     * refilling it.
     */
    public void refreshSearch() {
        pageIndex = 0;
        searchMusic(false, keyword);
    }

    /**
     * Does nothing unless the connection is marked lost. It then does the first step that is
     * missing: fetch an account (which goes on to connect), build a client, or reconnect the
     * existing one. Every step is asynchronous.
     */
    public void ensureConnected() {
        if (connectionLost) {
            if (mqttAccount == null) {
                requestMqttAccount();
            } else {
                if (mqttClient == null) {
                    connectMqtt();
                } else {
                    connect();
                }
            }
        }
    }

    /**
     * Creates the dialog and lists on first use and stores the keyword for paging. It then
     * requests page pageIndex, 10 items per page, for the stored school. Only a search with
     * showResult true shows the dialog, and dismissing it cancels the request.
     */
    public void searchMusic(boolean showResult, String keyword) {
        if (loadingDialog == null) {
            loadingDialog = new com.xiasuhuei321.loadingdialog.view.LoadingDialog(activity);
        }
        if (musicList == null) {
            musicList = new ArrayList<>();
            searchResultList = new ArrayList<>();
        }
        this.keyword = keyword;
        // The page size of 10 is the limit updateMusicList uses to decide whether more pages may
        // exist.
        subscription = DirectorApi.getInstance().search(SPUtils.getInstance().getString("schoolId"), pageIndex, 10, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleSearchResponse(response), e -> handleSearchError(e));
        if (showResult) {
            loadingDialog.setLoadingText(activity.getResources().getString(2131887511)).setSuccessText("搜索成功").setInterceptBack(false).setDimissListener(() -> cancelSearchRequest()).show();
        }
    }

    public void openDeviceSelector() {
        // While the link is lost, the selector stays closed. A reconnect starts after 2000 ms, and
        // the user has to open the selector again.
        if (connectionLost) {
            activity.showProgress("音箱服务重连中，请稍等...");
            BaseApp.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ensureConnected();
                }
            }, 2000);
        } else {
            Intent intent = new Intent(activity, CampusDeviceSelectMainActivity.class);
            Bundle bundle = new Bundle();
            // Passes the current selection, possibly null, so the selector can start from it.
            bundle.putSerializable("data", devices);
            intent.putExtras(bundle);
            resultLauncher.launch(intent);
        }
    }

    /**
     * Runs three gates in order. An empty or placeholder title means no speaker is chosen, a lost
     * connection offers a reconnect dialog, and otherwise the user must confirm. Cancelling the
     * confirmation reopens the search popup at the bottom of the input layout.
     */
    public void sendMusic(MusicInfo music) {
        if (getView().getTitleView().getText().toString().equals("") || getView().getTitleView().getText().toString().equals("请选择")) {
            getView().getMapContainer().dismiss();
            activity.showProgress("请先选择音箱");
            return;
        }
        if (connectionLost) {
            getView().getMapContainer().dismiss();
            activity.showTwoButtonDialog("音箱服务连接失败，请点击重连", "重连", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.dismissDialog();
                    // The wait dialog's dismiss listener is empty, so closing it cancels nothing.
                    activity.showDialogWithDismiss("请稍等", new DialogClickListener() {
                        @Override
                        public void onDismiss(LoadingDialog dialog) {

                        }
                    });
                    ensureConnected();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.dismissDialog();
                }
            });
            return;
        }
        getView().getMapContainer().dismiss();
        activity.showTwoButtonDialog("发送后，该首音乐将持续播放，直至播完\n请确认是否发送？", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.dismissDialog();
                doSendMusic(music);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.dismissDialog();
                getView().getMapContainer().showAtLocation(getView().getInputLayout(), Gravity.BOTTOM, 0, 0);
            }
        });
    }

    /**
     * Builds a history row for the track. For each device it publishes SetVolume first and then
     * PlayVoice on that device's service topic, and it appends the row last. It calls
     * loadingDialog directly, which only searchMusic creates.
     */
    public void doSendMusic(MusicInfo music) {
        loadingDialog.setLoadingText(activity.getResources().getString(2131887511)).setSuccessText("发送成功").setInterceptBack(false).setDimissListener(() -> cancelPlayRequest()).show();
        CampusSendBean addBean = new CampusSendBean();
        try {
            // Encodes the URL, then puts ':' and '/' back so separators survive. For example
            // "dir/a b.mp3" becomes "dir%2Fa+b.mp3" and then "dir/a+b.mp3".
            addBean.path = URLEncoder.encode(music.FileUrl, "UTF-8").replace("%3A", ":").replace("%2F", "/");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this only wraps the checked
            // exception.
            throw new RuntimeException(e);
        }
        addBean.secondCount = 0;
        // Epoch seconds shared by the row and every message of this send. For example, 12,345,678
        // ms becomes "12345".
        addBean.time = String.valueOf(com.xuexiang.xutil.data.DateUtils.getNowMills() / 1000);
        addBean.messages = new ArrayList<>();
        addBean.successDevice = "";
        // Music rows use voiceType 1, and uploadVoice uses 0 for recordings.
        addBean.voiceType = 1;
        addBean.musicName = music.Name;
        if (devices != null && devices.size() > 0) {
            for (int i = 0; i < devices.size(); i++) {
                MQTTVoiceJson sendBean = new MQTTVoiceJson();
                sendBean.operator = "PlayVoice";
                // The reply carries this id back, and messageArrived matches on it. Serial plus
                // milliseconds plus userId keeps ids distinct between devices in the same
                // millisecond.
                sendBean.msgId = devices.get(i).SerialNumber + TimeUtils.getNowMills() + SPUtils.getInstance().getString("userId");
                CampusSendBean.DeviceAndMessage deviceAndMessage = new CampusSendBean.DeviceAndMessage();
                deviceAndMessage.deviceName = devices.get(i).TerminalName;
                deviceAndMessage.deviceSn = devices.get(i).SerialNumber;
                deviceAndMessage.msgId = sendBean.msgId;
                deviceAndMessage.timestamp = addBean.time;
                addBean.messages.add(deviceAndMessage);
                sendBean.timestamp = addBean.time;
                sendBean.deviceSn = devices.get(i).SerialNumber;
                sendBean.deviceId = devices.get(i).TerminalId;
                sendBean.deviceName = devices.get(i).TerminalName;
                MQTTVoiceJson.VoiceJsonData voiceJsonData = new MQTTVoiceJson.VoiceJsonData();
                try {
                    voiceJsonData.VoiceUri = URLEncoder.encode(music.FileUrl, "UTF-8").replace("%3A", ":").replace("%2F", "/");
                    addBean.voiceUri = URLEncoder.encode(music.FileUrl, "UTF-8").replace("%3A", ":").replace("%2F", "/");
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
                voiceJsonData.AccountId = SPUtils.getInstance().getString("userId");
                voiceJsonData.PlatformType = 1;
                voiceJsonData.VoiceFormat = 2;
                // Uses the volume from the device's Config JSON, which updateDeviceVolume
                // maintains. With no valid JSON, Volume stays unset.
                if (!StringUtils.isEmpty(devices.get(i).Config) && AppUtils2.isJson(devices.get(i).Config)) {

                    DeviceConfig deviceConfig = new Gson().fromJson(devices.get(i).Config, DeviceConfig.class);
                    if (deviceConfig != null) {
                        voiceJsonData.Volume = deviceConfig.Volume;
                    }
                }
                sendBean.data = voiceJsonData;
                String jsonString = new Gson().toJson(sendBean);

                MQTTVoiceJson volumeBean = new MQTTVoiceJson();
                volumeBean.operator = "SetVolume";
                volumeBean.timestamp = addBean.time;
                Random random = new Random();
                // nextInt(6) appends a digit from 0 to 5. That keeps this id from equalling the
                // PlayVoice id built from the same serial, millisecond and user.
                volumeBean.msgId = devices.get(i).SerialNumber + TimeUtils.getNowMills() + SPUtils.getInstance().getString("userId") + random.nextInt(6);
                volumeBean.deviceSn = devices.get(i).SerialNumber;
                volumeBean.deviceId = devices.get(i).TerminalId;
                MQTTVoiceJson.VoiceJsonData volumeJsonData = new MQTTVoiceJson.VoiceJsonData();
                if (!StringUtils.isEmpty(devices.get(i).Config) && AppUtils2.isJson(devices.get(i).Config)) {
                    DeviceConfig deviceConfig = new Gson().fromJson(devices.get(i).Config, DeviceConfig.class);
                    if (deviceConfig != null) {
                        volumeJsonData.Volume = deviceConfig.Volume;
                    }
                }
                volumeBean.data = volumeJsonData;
                String volumeJsonstring = new Gson().toJson(volumeBean);
                String topic = "$sys/wsb/" + SPUtils.getInstance().getString("schoolId") + "/" + devices.get(i).SerialNumber + "/service";
                // Both messages go to the same service topic of this device.
                publishMessage(volumeJsonstring, topic);
                publishMessage(jsonString, topic);
            }
        }
        // The row is appended even with no devices, in which case its messages list stays empty.
        addSendRecord(addBean);
    }

    /**
     * Page 0 with no results shows the empty-state icon and subtitle and hides the list. Page 0
     * with fewer than 10 marks the last page, and exactly 10 leaves loading open; both build a new
     * adapter. Later pages append and notify the existing adapter. A page longer than 10 matches
     * no branch and adds nothing.
     */
    public void updateMusicList() {
        if (pageIndex == 0) {
            if (searchResultList == null || searchResultList.size() == 0) {
                getView().getIconView().setVisibility(View.VISIBLE);
                getView().getSubtitleView().setVisibility(View.VISIBLE);
                getView().getMessageList().setVisibility(View.GONE);
            } else if (searchResultList.size() < 10) {
                getView().getMessageList().setVisibility(View.VISIBLE);
                getView().getIconView().setVisibility(View.GONE);
                getView().getSubtitleView().setVisibility(View.GONE);
                getView().getRefreshHeader().finishLoadMoreWithNoMoreData();
                musicList.addAll(searchResultList);
                musicAdapter = new CampusSearchMusicRecycleViewAdapter(musicList, this);
                getView().getMessageList().setAdapter(musicAdapter);
            } else if (searchResultList.size() == 10) {
                getView().getMessageList().setVisibility(View.VISIBLE);
                getView().getIconView().setVisibility(View.GONE);
                getView().getSubtitleView().setVisibility(View.GONE);
                getView().getRefreshHeader().finishLoadMore();
                musicList.addAll(searchResultList);
                musicAdapter = new CampusSearchMusicRecycleViewAdapter(musicList, this);
                getView().getMessageList().setAdapter(musicAdapter);
            }
        } else {
            if (searchResultList == null || searchResultList.size() == 0) {
                getView().getRefreshHeader().finishLoadMoreWithNoMoreData();
            } else if (searchResultList.size() < 10) {
                getView().getRefreshHeader().finishLoadMoreWithNoMoreData();
                musicList.addAll(searchResultList);
            } else if (searchResultList.size() == 10) {
                getView().getRefreshHeader().finishLoadMore();
                musicList.addAll(searchResultList);
            }

            if (musicAdapter != null) {
                musicAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void checkPermission() {
        // Requests the audio permissions. A grant initialises app config and enables recording in
        // the view. A denial disables recording and offers a dialog that opens the app's system
        // settings.
        PermissionUtils.permission(AppConstants.AUDIO_PERMISSIONS).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                AppUtils2.initAppConfig();
                hasPermission = true;
                getView().getRecordView().setGetPermission(true);
            }

            @Override
            public void onDenied() {
                hasPermission = false;
                getView().getRecordView().setGetPermission(false);
                activity.showTwoButtonDialog(activity.getResources().getString(2131887360), "设置", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.dismissDialog();
                        PermissionUtils.launchAppDetailsSettings();
                    }
                }, view -> activity.dismissDialog());
            }
        }).request();
    }

    /**
     * Topics and qos are paired by index, and mqttClient must exist. The listener only formats the
     * topic list, so failures show nowhere.
     */
    public void subscribeTopics(String[] subscribeTopics, int[] qos) {
        try {
            mqttClient.subscribe(subscribeTopics, qos, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    String topicsString = Arrays.toString(subscribeTopics);
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    String topicsString = Arrays.toString(subscribeTopics);
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Files a play record with first argument 0 and ignores the response, sending errors to
     * handleThrowable. It reassigns the shared subscription field, so later cancel calls act on
     * this request.
     */
    public synchronized void addVoiceRecord(String deviceSn, String voiceUri) {
        subscription = DirectorApi.getInstance().addVoiceRecord(new AddVoiceRecordRequest(0, deviceSn, voiceUri))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                }, this::handleThrowable);
    }

    /**
     * Finds every device with this TerminalId and rewrites its Config with the new Volume. Config
     * that is null or not JSON starts from an empty DeviceConfig. The Gson round trip keeps only
     * fields DeviceConfig declares; {"Volume":30} with volume 50 becomes {"Volume":50}.
     */
    public void updateDeviceVolume(String terminalId, Integer volume) {
        if (devices != null && devices.size() > 0) {
            for (DeviceBean child : devices) {
                if (child.TerminalId != null && child.TerminalId.equals(terminalId)) {
                    DeviceConfig config = new DeviceConfig();
                    if (child.Config != null && AppUtils2.isJson(child.Config)) {
                        config = new Gson().fromJson(child.Config, DeviceConfig.class);
                    }
                    config.Volume = volume;
                    child.Config = new Gson().toJson(config);
                }
            }
        }
    }

    /**
     * Uploads the file to object key "voice/" plus fileName with the server's credentials and an
     * empty security token. On success it builds a recording row with voiceType 0, publishes per
     * device as doSendMusic does, and adds the row. A failure shows a retry notice.
     */
    public void uploadVoice(String endpoint, String accessId, String secretKey, String bucketName, String filePath, String fileName, int duration, String lang) {
        String objectKey = "voice/" + fileName;
        PutObjectRequest request = new PutObjectRequest(bucketName, objectKey, filePath);
        request.setIsAuthorizationRequired(false);
        // Null credential fields become empty strings before the provider is built.
        if (accessId == null) {
            accessId = "";
        }
        if (secretKey == null) {
            secretKey = "";
        }
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessId, secretKey, "");
        OSSClient oss = new OSSClient(activity.getApplicationContext(), endpoint, credentialProvider);
        // The upload runs in the background, and its callbacks run off the main thread.
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    serviceException.getErrorCode();
                    serviceException.getRequestId();
                    serviceException.getHostId();
                    serviceException.getRawMessage();
                }
                BaseApp.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        activity.showProgress("发送失败，请重试");
                    }
                });

            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                CampusSendBean addBean = new CampusSendBean();
                addBean.path = "https://voice-bucket.example/" + objectKey;
                // Duration is in milliseconds and integer division truncates, so 4500 gives 4
                // seconds.
                addBean.secondCount = duration / 1000;
                addBean.time = String.valueOf(com.xuexiang.xutil.data.DateUtils.getNowMills() / 1000);
                addBean.messages = new ArrayList<>();
                addBean.successDevice = "";
                addBean.voiceType = 0;
                if (devices != null && devices.size() > 0) {
                    for (int i = 0; i < devices.size(); i++) {
                        MQTTVoiceJson sendBean = new MQTTVoiceJson();
                        sendBean.operator = "PlayVoice";
                        sendBean.msgId = devices.get(i).SerialNumber + TimeUtils.getNowMills() + SPUtils.getInstance().getString("userId");
                        CampusSendBean.DeviceAndMessage deviceAndMessage = new CampusSendBean.DeviceAndMessage();
                        deviceAndMessage.deviceName = devices.get(i).TerminalName;
                        deviceAndMessage.deviceSn = devices.get(i).SerialNumber;
                        deviceAndMessage.msgId = sendBean.msgId;
                        deviceAndMessage.timestamp = addBean.time;
                        addBean.messages.add(deviceAndMessage);
                        sendBean.timestamp = addBean.time;
                        sendBean.deviceSn = devices.get(i).SerialNumber;
                        sendBean.deviceId = devices.get(i).TerminalId;
                        sendBean.deviceName = devices.get(i).TerminalName;
                        MQTTVoiceJson.VoiceJsonData voiceJsonData = new MQTTVoiceJson.VoiceJsonData();
                        voiceJsonData.VoiceUri = "https://voice-bucket.example/" + objectKey;
                        addBean.voiceUri = "https://voice-bucket.example/" + objectKey;
                        voiceJsonData.AccountId = SPUtils.getInstance().getString("userId");
                        voiceJsonData.PlatformType = 1;
                        voiceJsonData.VoiceFormat = 2;
                        if (!StringUtils.isEmpty(devices.get(i).Config) && AppUtils2.isJson(devices.get(i).Config)) {

                            DeviceConfig deviceConfig = new Gson().fromJson(devices.get(i).Config, DeviceConfig.class);
                            if (deviceConfig != null) {
                                voiceJsonData.Volume = deviceConfig.Volume;
                            }
                        }
                        sendBean.data = voiceJsonData;
                        String jsonString = new Gson().toJson(sendBean);

                        MQTTVoiceJson volumeBean = new MQTTVoiceJson();
                        volumeBean.operator = "SetVolume";
                        volumeBean.timestamp = addBean.time;
                        Random random = new Random();
                        volumeBean.msgId = devices.get(i).SerialNumber + TimeUtils.getNowMills() + SPUtils.getInstance().getString("userId") + random.nextInt(6);
                        volumeBean.deviceSn = devices.get(i).SerialNumber;
                        volumeBean.deviceId = devices.get(i).TerminalId;
                        MQTTVoiceJson.VoiceJsonData volumeJsonData = new MQTTVoiceJson.VoiceJsonData();
                        if (!StringUtils.isEmpty(devices.get(i).Config) && AppUtils2.isJson(devices.get(i).Config)) {
                            DeviceConfig deviceConfig = new Gson().fromJson(devices.get(i).Config, DeviceConfig.class);
                            if (deviceConfig != null) {
                                volumeJsonData.Volume = deviceConfig.Volume;
                            }
                        }
                        volumeBean.data = volumeJsonData;
                        String volumeJsonstring = new Gson().toJson(volumeBean);
                        String topic = "$sys/wsb/" + SPUtils.getInstance().getString("schoolId") + "/" + devices.get(i).SerialNumber + "/service";
                        publishMessage(volumeJsonstring, topic);
                        publishMessage(jsonString, topic);
                    }
                }
                // The history list and RecyclerView are touched on the main thread, so the row is
                // added through the main handler.
                BaseApp.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        addSendRecord(addBean);
                    }
                });
            }
        });
    }

    // Checks certificates for the MQTT TLS connection against the platform's default trust store.
    static class TrustAllManager implements TrustManager, X509TrustManager {

        /**
         * Resolved when the manager is constructed. Construction throws IllegalStateException if
         * the platform offers no X509 trust manager.
         */
        private final X509TrustManager platformManager = platformTrustManager();

        /**
         * Initialising with a null KeyStore selects the system default trust store, and the first
         * X509TrustManager found is used.
         */
        private static X509TrustManager platformTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                throw new IllegalStateException(e);
            }
            throw new IllegalStateException("No X509TrustManager available");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return platformManager.getAcceptedIssuers();
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Throws CertificateException when the platform rejects the server chain, and that
            // fails the TLS handshake.
            platformManager.checkServerTrusted(chain, authType);
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            platformManager.checkClientTrusted(chain, authType);
        }

    }
}
