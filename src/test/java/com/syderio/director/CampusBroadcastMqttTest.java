package com.syderio.director;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.DeviceBean;
import com.syderio.director.model.bean.MQTTVoiceJson;
import com.syderio.director.model.bean.MQTTVoiceJsonResult;
import com.syderio.director.model.response.LoginResponse;
import com.syderio.director.org.eclipse.paho.android.service.MqttService;
import com.syderio.director.ui.activity.CampusBroadcastMainActivity;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Campus broadcast: the screen sends a track to a speaker through a mosquitto broker on loopback
 * (-Ddirector.mqttBroker), and shows the PlayVoice-Ack that the speaker, a second MQTT client,
 * sends back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class CampusBroadcastMqttTest {

    @Test
    public void broadcastShowsTheSpeakersAck() throws Exception {
        int port;
        // Binding port 0 lets the OS pick a free port; the socket is closed before the broker
        // starts, or the broker could not bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The broker's output is discarded so nothing reads or buffers it; the binary path is
        // fixed, so the broker must be installed there.
        Process broker = new ProcessBuilder("/usr/sbin/mosquitto", "-p", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            broadcastThrough(port);
        } finally {
            // destroy and waitFor run in finally, so the broker process ends with the test whether
            // it passes or throws.
            broker.destroy();
            broker.waitFor();
        }
    }

    private static void broadcastThrough(int port) throws Exception {
        // The backend stand-in's records, with an MQTT account and one track to send.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(BackendStandIn.SEED.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        // The seed is a JSON object keyed by record kind; this adds an MQTT account record and a
        // Search record holding the one track the search list will show.
        seed.add("MqttAccount", JsonParser.parseString("[{\"UserName\":\"director\",\"Password\":\"broadcast\"}]"));
        seed.add("Search", JsonParser.parseString("[{\"Name\":\"Morning Song\",\"SingerName\":\"Choir\",\"FileUrl\":\"http://127.0.0.1/morning.mp3\",\"MusicType\":3}]"));
        File seedFile = File.createTempFile("seed", ".json");
        Files.write(seedFile.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        BackendStandIn.start(seedFile);
        String uri = "tcp://127.0.0.1:" + port;
        // In-memory persistence keeps the speaker client's message state off the disk.
        MqttAsyncClient speaker = new MqttAsyncClient(uri, "speaker-SN1", new MemoryPersistence());
        try {
            // Set before login and before the screen is built; finally clears it so later tests
            // see no broker setting.
            System.setProperty("director.mqttBroker", uri);
            Application app = RuntimeEnvironment.getApplication();
            LoginResponse login = BackendStandIn.logIn();

            // The speaker answers each PlayVoice on its service topic with an ack on its reply topic.
            String topic = "$sys/wsb/" + login.data.SchoolId + "/SN1/service";
            // The broker process may not be listening yet, so connect is retried every 25 ms for
            // up to about ten seconds.
            waitFor(() -> {
                try {
                    speaker.connect().waitForCompletion();
                    return true;
                } catch (Exception brokerNotUpYet) {
                    return false;
                }
            });
            // Subscribed at QoS 2; the ack echoes msgId, deviceSn and timestamp from the request
            // and goes to the same topic with "_reply" added. Requests with any other operator get
            // no answer.
            speaker.subscribe(topic, 2, (t, message) -> {
                MQTTVoiceJson request = new Gson().fromJson(message.toString(), MQTTVoiceJson.class);
                if (request.operator.equals("PlayVoice")) {
                    MQTTVoiceJsonResult ack = new MQTTVoiceJsonResult();
                    ack.operator = "PlayVoice-Ack";
                    ack.code = 200;
                    ack.msg = "success";
                    ack.msgId = request.msgId;
                    ack.deviceSn = request.deviceSn;
                    ack.timestamp = request.timestamp;
                    speaker.publish(topic + "_reply", new Gson().toJson(ack).getBytes(StandardCharsets.UTF_8), 2, false);
                }
            }).waitForCompletion();

            // The MqttService the app's client binds to.
            ServiceController<MqttService> service = Robolectric.buildService(MqttService.class).create();
            // Any bind to MqttService now gets this service's binder, so the app's client talks to
            // a service running in the test's own process.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), service.get().onBind(new Intent(app, MqttService.class)));
            // Exact alarms are reported as allowed, for code that checks this before scheduling
            // one.
            ShadowAlarmManager.setCanScheduleExactAlarms(true);

            CampusBroadcastMainActivity activity = Robolectric.buildActivity(CampusBroadcastMainActivity.class).setup().get();
            // The loading dialog closes once the client has connected.
            waitFor(() -> activity.messageDialog != null && !activity.messageDialog.isShowing());

            // Pick the speaker.
            activity.findViewById(R.id.ll).performClick();
            // A list of one device, put under "data" as the result of the picker the click just
            // started, and fed back through receiveResult.
            DeviceBean device = new DeviceBean();
            device.SerialNumber = "SN1";
            device.TerminalId = "t1";
            device.TerminalName = "Hall";
            ArrayList<DeviceBean> devices = new ArrayList<>();
            devices.add(device);
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("data", devices));
            // The title shows the chosen terminal's name, proving the result was read.
            assertEquals("Hall", activity.getTitleView().getText().toString());

            // Send the track from the search list, and confirm.
            activity.findViewById(R.id.iv_add).performClick();
            RecyclerView tracks = activity.getMessageList();
            // The search list fills from the backend's answer on another thread, so this waits
            // until it holds exactly the one seeded track.
            waitFor(() -> tracks.getAdapter() != null && tracks.getAdapter().getItemCount() == 1);
            tracks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_send).performClick();
            // The confirm button of the two-button dialog.
            ShadowDialog.getLatestDialog().findViewById(2131364178).performClick();

            RecyclerView sent = activity.getRecyclerView();
            // The status row is filled only after the speaker's ack comes back through the broker,
            // so this waits for the text to name the speaker before comparing it in full.
            waitFor(() -> sent.findViewHolderForAdapterPosition(0) != null
                    && ((TextView) sent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_status)).getText().toString().contains("Hall"));
            assertEquals("发送成功音箱:Hall", ((TextView) sent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_status)).getText().toString());
            // The service is destroyed before the speaker disconnects and the backend stops in
            // finally.
            service.destroy();
        } finally {
            // Disconnect only if connect ever succeeded; close releases the client in either case,
            // then the backend stops and the property is cleared.
            if (speaker.isConnected()) {
                speaker.disconnect().waitForCompletion();
            }
            speaker.close();
            BackendStandIn.stop();
            System.clearProperty("director.mqttBroker");
        }
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 400 rounds of an idle and a 25 ms sleep give about ten seconds. On timeout the loop just
        // returns, so the next step runs against whatever state was reached.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
