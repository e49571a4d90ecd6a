/*
 * Drives the director app's payment, school bus, campus broadcast and ranking screens under
 * Robolectric the way a user would, and checks what they show against data served by
 * BackendStandIn. Every test starts from Jobs.startLoggedIn and ends with BackendStandIn.stop.
 * Screens are opened with Jobs.open or reached with Jobs.next after a tap, and asynchronous loads
 * are awaited with waitFor polling a condition. The private helpers list, rows, pickDate and click
 * walk view trees to find a shown list, force rows to lay out, drive the date picker and press a
 * view by its exact text. The voice upload test also runs a broker process on a free loopback
 * port, with an MQTT client playing the speaker.
 */
package com.syderio.director.jobs;

import static com.syderio.director.Jobs.next;
import static com.syderio.director.Jobs.open;
import static com.syderio.director.Jobs.row;
import static com.syderio.director.Jobs.tap;
import static com.syderio.director.Jobs.texts;
import static com.syderio.director.Jobs.toast;
import static com.syderio.director.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.SelectorProviders;
import com.syderio.director.BackendStandIn;
import com.syderio.director.Jobs;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.model.bean.DeviceBean;
import com.syderio.director.model.bean.MQTTVoiceJson;
import com.syderio.director.model.response.GetOrderClassDetailResponse;
import com.syderio.director.org.eclipse.paho.android.service.MqttService;
import com.syderio.director.ui.activity.CampusBroadcastMainActivity;
import com.syderio.director.ui.activity.CampusDeviceDetailMainActivity;
import com.syderio.director.ui.activity.CampusDeviceSelectMainActivity;
import com.syderio.director.ui.activity.CampusDeviceSetVolMainActivity;
import com.syderio.director.ui.activity.CampusDeviceSetWifiMainActivity;
import com.syderio.director.ui.activity.PaySelectActivity;
import com.syderio.director.ui.activity.PaymentManageActivity;
import com.syderio.director.ui.activity.PaymentManageClassActivity;
import com.syderio.director.ui.activity.PaymentManageDetailActivity;
import com.syderio.director.ui.activity.PaymentManageStudentActivity;
import com.syderio.director.ui.activity.RankHistoryDetailMainActivity;
import com.syderio.director.ui.activity.RankHistoryMainActivity;
import com.syderio.director.ui.activity.RankMainActivity;
import com.syderio.director.ui.activity.RankRuleMainActivity;
import com.syderio.director.ui.activity.SchoolBusNewMainActivity;
import com.syderio.director.ui.activity.SchoolBusStatusActivity;
import com.syderio.director.ui.activity.SchoolBusTrajectoryActivity;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

/** Payments, school bus, campus broadcast and rankings, run as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class BusPayBroadcastJobsTest {

    /**
     * Runs before every test, so each one begins from the logged-in state that Jobs.startLoggedIn
     * builds.
     */
    @Before
    public void setUp() throws Exception {
        Jobs.startLoggedIn();
    }

    /**
     * Runs after every test, pass or fail, so a backend that a test restarted with its own seed is
     * stopped as well.
     */
    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    /** The first list under a view. */
    private static RecyclerView list(View root) {
        // Searches depth-first in child order. A RecyclerView that is not shown is not returned,
        // but because it is a ViewGroup its children are still searched. Inside a ViewPager this
        // yields the list of the first shown page. It returns null when nothing matches, which the
        // waitFor callers treat as not loaded yet.
        if (root instanceof RecyclerView && root.isShown()) return (RecyclerView) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        // Reached for leaf views and for groups in which no child holds a shown list.
        return null;
    }

    @Test
    public void paymentsGoFromGroupToClassToStudentsToBillAndRemind() {
        PaymentManageActivity groups = open(PaymentManageActivity.class);
        RecyclerView groupList = groups.findViewById(R.id.list);
        // The group list fills asynchronously, so the test waits for the seeded group name before
        // tapping its first row.
        assertTrue(waitFor(() -> texts(groupList).contains("Autumn Term Fees")));
        tap(groupList, 0, 0);

        // Jobs.next returns the activity that the tap on the previous screen started.
        PaymentManageClassActivity classes = next(PaymentManageClassActivity.class);
        RecyclerView classList = classes.findViewById(R.id.list);
        assertTrue(waitFor(() -> texts(classList).contains("Sunflower")));
        tap(classList, 0, 0);

        PaymentManageStudentActivity students = next(PaymentManageStudentActivity.class);
        // Both an unpaid and a paid student of the class must be listed before the remind button
        // is used.
        assertTrue(waitFor(() -> texts(students).contains("Chen Xiao")));
        assertTrue(texts(students).toString(), texts(students).contains("Liu Yang"));
        // As a user reads the list before tapping: the page's second load and its one-second refill, which close the wait box, are over.
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // Each idle pass may post further work, so repeated passes drain the queue before the
        // remind tap.
        for (int i = 0; i < 20; i++) Jobs.idle();
        students.findViewById(R.id.tv_remind).performClick();
        // The button is disabled only once the reminder has gone through, so the test waits for
        // that rather than checking at once.
        assertTrue(waitFor(() -> !students.findViewById(R.id.tv_remind).isEnabled()));
        // Reopened, the class stays reminded.
        PaymentManageStudentActivity again = open(PaymentManageStudentActivity.class, students.getIntent());
        assertTrue(waitFor(() -> texts(again).contains("Chen Xiao")));
        assertFalse(again.findViewById(R.id.tv_remind).isEnabled());

        // The paid student's bill.
        RecyclerView paid = list(students.findViewById(R.id.viewPager));
        tap(paid, 0, 0);
        PaymentManageDetailActivity bill = next(PaymentManageDetailActivity.class);
        // The order number and the amount come from the seeded order for that student.
        assertTrue(waitFor(() -> texts(bill).contains("P20240903001")));
        assertTrue(texts(bill).toString(), texts(bill).contains("2600.00"));
    }

    @Test
    public void payingInWeChatLeavesTheOrderUnpaid() {
        // The web page's openPayPage starts the pay screen for a photo order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySelectActivity.class).putExtra("albumId", "a1")
                .putExtra("count", 2).putExtra("PAY_AMOUNT", 1999L).putExtra("PAY_FOR", 3);
        // setup drives create, start and resume. The controller is kept so that the test can later
        // move the screen through leaving and returning.
        ActivityController<PaySelectActivity> screen = Robolectric.buildActivity(PaySelectActivity.class, intent).setup();
        PaySelectActivity pay = screen.get();
        TextView result = pay.findViewById(R.id.tv_result);
        // WeChat takes over; the user pays nothing there and comes back.
        screen.pause().stop();
        assertTrue(waitFor(() -> pay.getString(R.string.title_paying).equals(result.getText().toString())));
        // Coming back through restart, start and resume with nothing paid must turn the result
        // into the failure text and show the back-to-page button.
        screen.restart().start().resume();
        assertTrue(waitFor(() -> pay.getString(R.string.alert_pay_failed).equals(result.getText().toString())));
        assertTrue(pay.findViewById(R.id.tv_back_page).isShown());
    }

    @Test
    public void busRidersFollowTheDateAndMarkedRidersGetOff() throws Exception {
        SchoolBusTrajectoryActivity bus = open(SchoolBusTrajectoryActivity.class);
        // The rider list sits inside a view pager page that appears after loading, so the test
        // waits until list finds a shown one.
        assertTrue(waitFor(() -> list(bus.findViewById(R.id.viewPager)) != null));
        RecyclerView riders = list(bus.findViewById(R.id.viewPager));
        pickDate(bus, 2024, 10, 15);
        // After the date change, only that day's riders appear: two riders, and not the third.
        assertTrue(waitFor(() -> rows(riders).contains("Zhou Min")));
        assertTrue(rows(riders).contains("Chen Xiao"));
        assertFalse(rows(riders).contains("Liu Yang"));

        // Edit, tick Chen Xiao, and finish: he is off the bus after the reload.
        tap(riders, 0, 2131362782);
        tap(riders, 0, 2131363012);
        tap(riders, 0, 2131362782);
        // The on-board counter is not inside the list. It is found two parents above the list, in
        // the page that holds it.
        TextView onBoard = ((View) riders.getParent().getParent()).findViewById(R.id.tv_get_on_num);
        // Two riders were on board and one was ticked off, so the counter must fall to 1 after the
        // reload.
        assertTrue(waitFor(() -> "1".equals(onBoard.getText().toString())));
        // After the reload, the ticked rider is in the second row, and the two rows carry the
        // on-board and got-off status texts respectively.
        assertEquals("Chen Xiao", ((TextView) row(riders, 1).findViewById(R.id.studentNameText)).getText().toString());
        assertTrue(texts(row(riders, 0)).contains("已上车") && texts(row(riders, 1)).contains("已下车"));
        pickDate(bus, 2024, 10, 16);
        // Moving to another day swaps the rider set, which shows that the list follows the picked
        // date.
        assertTrue(waitFor(() -> rows(riders).contains("Liu Yang") && !rows(riders).contains("Chen Xiao")));
    }

    @Test
    public void busStatusCountsTodaysRidersOfEachBus() throws Exception {
        // Today Chen Xiao rides bus 1 and Liu Yang has got off it.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // restartWith lets the test change the seed JSON before the backend comes back. Here two
        // BusRecord entries are added on terminal bt1.
        BackendStandIn.restartWith(seed -> {
            for (String[] rider : new String[][] {{"st1", "0"}, {"st2", "1"}}) {
                // State 0 puts st1 on board and State 1 marks st2 as got off. That is why bus 1
                // shows 1 on board and 1 down below.
                seed.getAsJsonArray("BusRecord").add(JsonParser.parseString("{\"TerminalId\":\"bt1\",\"Date\":\"" + today + "\",\"Type\":0,\"State\":" + rider[1] + ",\"StudentId\":\"" + rider[0] + "\"}"));
            }
        });

        // The home page's bus entry.
        SchoolBusStatusActivity status = open(SchoolBusStatusActivity.class);
        // The bus list is found from the decor view because this screen's list is not looked up by
        // id.
        RecyclerView buses = list(status.getWindow().getDecorView());
        // Waits for an adapter with exactly two rows, one per seeded bus, before any row is read.
        assertTrue(waitFor(() -> buses.getAdapter() != null && buses.getAdapter().getItemCount() == 2));
        View bus1 = row(buses, 0);
        assertEquals("Bus 1", ((TextView) bus1.findViewById(R.id.busNameText)).getText().toString());
        assertEquals("1", ((TextView) bus1.findViewById(R.id.onBoardNumText)).getText().toString());
        assertEquals("1", ((TextView) bus1.findViewById(R.id.downNumText)).getText().toString());
        // The second bus has no records for today, so its on-board count is 0.
        assertEquals("0", ((TextView) row(buses, 1).findViewById(R.id.onBoardNumText)).getText().toString());
    }

    @Test
    public void busRiderDetailShowsThatRidersRecords() throws Exception {
        SchoolBusTrajectoryActivity bus = open(SchoolBusTrajectoryActivity.class);
        assertTrue(waitFor(() -> list(bus.findViewById(R.id.viewPager)) != null));
        RecyclerView riders = list(bus.findViewById(R.id.viewPager));
        pickDate(bus, 2024, 10, 15);
        assertTrue(waitFor(() -> rows(riders).contains("Chen Xiao")));
        // Tapping the first rider opens that rider's detail page.
        tap(riders, 0, 0);
        SchoolBusNewMainActivity detail = next(SchoolBusNewMainActivity.class);
        RecyclerView records = list(detail.getWindow().getDecorView());
        assertTrue(waitFor(() -> records.getAdapter() != null));
        // Exactly one record belongs to this rider, and its row names the bus it was taken on.
        assertEquals(1, records.getAdapter().getItemCount());
        assertTrue(rows(records).toString(), rows(records).contains("(Bus 1)"));
        // The record's picture opens in the preview, which takes it from the stand-in.
        tap(records, 0, R.id.avatarImage);
        String picture = SelectorProviders.getInstance().getSelectorConfig().selectedPreviewResult.get(0).getPath();
        // That path is a URL, so a 200 response shows that the picture address built by the app
        // can be fetched from the backend.
        assertEquals(200, ((HttpURLConnection) new URL(picture).openConnection()).getResponseCode());
    }

    @Test
    public void rankBoardsShowTeachersAndClassesByWeekAndMonth() {
        // The home page's teacher ranking.
        RankMainActivity rank = open(RankMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), RankMainActivity.class).putExtra("index", 1));
        TextView first = rank.findViewById(R.id.tv_01_name);
        assertTrue(waitFor(() -> "Wang Fang".equals(first.getText().toString())));
        // Switching the tab by its label to the month board changes who is first.
        click(rank.findViewById(R.id.tab_indicator), "月排行");
        assertTrue(waitFor(() -> "Zhao Lei".equals(first.getText().toString())));
        // The second indicator switches to the class board, whose first place is a class name.
        click(rank.findViewById(R.id.tab_indicator3), "班级活跃排行榜");
        assertTrue(waitFor(() -> "Rainbow".equals(first.getText().toString())));
        // The rule text on the rules page describes what the month board counts.
        rank.findViewById(R.id.tv_rank_rule).performClick();
        RankRuleMainActivity rules = next(RankRuleMainActivity.class);
        assertTrue(texts(rules).stream().anyMatch(text -> text.contains("月排行统计本月积分")));
    }

    @Test
    public void rankHistoryTabsShowTheirBoardsAndARowOpensItsDay() {
        RankHistoryMainActivity history = open(RankHistoryMainActivity.class);
        // The first tab, 教师周榜: the teachers' weeks, newest first.
        assertTrue(waitFor(() -> list(history.getWindow().getDecorView()) != null && texts(list(history.getWindow().getDecorView())).contains("Wang Fang")));
        RecyclerView weeks = list(history.getWindow().getDecorView());
        // A class name must not appear on the teacher tab, which shows that the tabs keep their
        // boards apart.
        assertFalse(texts(weeks).contains("Rainbow"));
        // Opening the first row, the newest week, leads to that week's detail.
        tap(weeks, 0, 0);
        RankHistoryDetailMainActivity week = next(RankHistoryDetailMainActivity.class);
        // That week's scores only: Zhao Lei had 88 then, 91 the week before.
        assertTrue(waitFor(() -> texts(week).contains("88")));
        assertFalse(texts(week).toString(), texts(week).contains("91"));
    }

    @Test
    public void broadcastRecordsAVoiceMessageOnceTheMicrophoneIsAllowed() {
        // The user allows exact alarms and the microphone when the system asks; the web page's
        // call_app_broadcast opens the screen.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CampusBroadcastMainActivity broadcast = open(CampusBroadcastMainActivity.class);
        // None of the dialogs shown may carry the no-audio-permission text, which shows the grant
        // was seen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(texts(dialog.getWindow().getDecorView()).contains(broadcast.getString(R.string.no_permission_audio)));
        }
        // Holding the speak button records.
        View speak = broadcast.findViewById(R.id.btn_speak);
        // A press at time 0 and position 0,0 starts the hold. Idling lets the recording start,
        // after which the record view must be visible with its recording text.
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Jobs.idle();
        assertEquals(View.VISIBLE, broadcast.getRecordView().getVisibility());
        assertTrue(texts(broadcast.getRecordView()).toString(), texts(broadcast.getRecordView()).get(0).startsWith("正在录音"));
        // Cancelling ends the press without a normal release, so no message is sent from this
        // test.
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
    }

    @Test
    public void recordedVoiceMessageIsUploadedAndReachesTheSpeaker() throws Exception {
        // The school's MQTT account on a mosquitto broker on loopback.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(BackendStandIn.SEED.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        seed.add("MqttAccount", JsonParser.parseString("[{\"UserName\":\"director\",\"Password\":\"broadcast\"}]"));
        File seedFile = File.createTempFile("seed", ".json");
        Files.write(seedFile.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        BackendStandIn.stop();
        BackendStandIn.start(seedFile);
        BackendStandIn.logIn();
        int port;
        // Binding port 0 lets the system pick a free port, and closing the socket frees it for the
        // broker.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The broker's output is discarded so that an unread pipe cannot stall the process.
        Process broker = new ProcessBuilder("/usr/sbin/mosquitto", "-p", String.valueOf(port)).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        MqttAsyncClient speaker = new MqttAsyncClient("tcp://127.0.0.1:" + port, "speaker-SN1", new MemoryPersistence());
        try {
            // The broker address is set under director.mqttBroker and cleared in finally, so later
            // tests don't see it.
            System.setProperty("director.mqttBroker", "tcp://127.0.0.1:" + port);
            // The broker listens some time after its process starts, so connecting is retried with
            // a one-second wait per try until it succeeds.
            assertTrue(waitFor(() -> {
                try {
                    speaker.connect().waitForCompletion(1000);
                    return true;
                } catch (Exception brokerNotUpYet) {
                    return false;
                }
            }));
            // The speaker Hall fetches a PlayVoice's voice from the bucket (here the stand-in's) and acks it.
            byte[] recording = "recorded voice".getBytes(StandardCharsets.UTF_8);
            // The speaker listens on this topic and answers on the same topic with _reply
            // appended.
            String topic = "$sys/wsb/s1/SN1/service";
            // Only a PlayVoice request is answered, and only when the file at its VoiceUri path,
            // fetched from the backend's director-oss prefix, equals the recorded bytes. An ack
            // therefore proves that the upload reached storage. Waiting for the subscription makes
            // sure it is in place before the app publishes.
            speaker.subscribe(topic, 2, (t, message) -> {
                MQTTVoiceJson request = new Gson().fromJson(message.toString(), MQTTVoiceJson.class);
                if (request.operator.equals("PlayVoice") && java.util.Arrays.equals(recording,
                        new URL(AppConstants.BASE_URL + "director-oss" + new URL(request.data.VoiceUri).getPath()).openStream().readAllBytes())) {
                    // The request is echoed back with the operator, code and message changed, so
                    // the reply keeps the request's other fields.
                    request.operator = "PlayVoice-Ack";
                    request.code = 200;
                    request.msg = "success";
                    speaker.publish(topic + "_reply", new Gson().toJson(request).getBytes(StandardCharsets.UTF_8), 2, false);
                }
            }).waitForCompletion();

            // The MqttService the app's client binds to; exact alarms and the microphone allowed.
            Application app = RuntimeEnvironment.getApplication();
            // The service is built by hand and its binder registered, so the app's bindService
            // call receives this instance.
            MqttService service = Robolectric.buildService(MqttService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), service.onBind(new Intent(app, MqttService.class)));
            ShadowAlarmManager.setCanScheduleExactAlarms(true);
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
            CampusBroadcastMainActivity broadcast = open(CampusBroadcastMainActivity.class);
            // The screen's messageDialog must exist and be closed before the speakers row is used.
            assertTrue(waitFor(() -> broadcast.messageDialog != null && !broadcast.messageDialog.isShowing()));
            // The speakers row's picker gives Hall.
            broadcast.findViewById(R.id.ll).performClick();
            // The first device from the backend's terminal list is the one passed back as the
            // picker's result.
            java.util.ArrayList<DeviceBean> hall = new java.util.ArrayList<>(DirectorApi.getInstance().getPageClassTerminal("s1", 0, 10, "", 1).toBlocking().first().data.ListObj.subList(0, 1));
            // Rather than driving the picker, the test answers the activity started for a result
            // with RESULT_OK and the chosen device list.
            shadowOf(broadcast).receiveResult(shadowOf(broadcast).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("data", hall));

            // Holding the speak button for two seconds records; the recorder writes its 32 kbps file.
            View speak = broadcast.findViewById(R.id.btn_speak);
            speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            // Advancing the main looper clock by two seconds makes the hold last two seconds,
            // which the sent line reports later.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The recorder's output path is read from its shadow. The known bytes are written
            // there so the upload carries content the speaker can compare.
            String output = shadowOf((MediaRecorder) ReflectionHelpers.getField(broadcast.getRecordView(), "recorder")).getOutputPath();
            Files.write(new File(output).toPath(), recording);
            // The retriever reports a bitrate of 32000 for that file, which matches the recorder
            // settings in the note above.
            ShadowMediaMetadataRetriever.addMetadata(output, MediaMetadataRetriever.METADATA_KEY_BITRATE, "32000");
            // Releasing the button ends the recording and sends it to the picked speaker.
            speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

            RecyclerView sent = broadcast.getRecyclerView();
            // The sent list must name the speaker that acked, and must report the two-second
            // length.
            assertTrue(waitFor(() -> sent.getAdapter() != null && texts(sent).contains("发送成功音箱:Hall")));
            assertTrue(texts(sent).toString(), texts(sent).contains("已发送2秒语音"));
        } finally {
            // Disconnecting is done only when a connection was made. The client is then closed,
            // the broker is stopped and waited for, and the property is cleared.
            if (speaker.isConnected()) {
                speaker.disconnect().waitForCompletion();
            }
            speaker.close();
            broker.destroy();
            broker.waitFor();
            System.clearProperty("director.mqttBroker");
        }
    }

    @Test
    public void broadcastSpeakersArePickedFromTheSchoolsOnlineSpeakers() {
        // The broadcast screen's speakers row opens the picker with no speaker chosen yet.
        CampusDeviceSelectMainActivity picker = open(CampusDeviceSelectMainActivity.class);
        RecyclerView speakers = picker.findViewById(R.id.recycle_view);
        // Names appear with two leading spaces, and each speaker's state text is listed beside it.
        assertTrue(waitFor(() -> rows(speakers).containsAll(java.util.Arrays.asList("  Hall", "在线", "  Playground", "未注册"))));
        // Online speakers start picked: dropping Hall leaves none to send to.
        tap(speakers, 0, 0);
        picker.findViewById(R.id.tv_toolbar_sub_title).performClick();
        // Confirming with nothing picked brings up a dialog asking the user to choose a device.
        assertTrue(Jobs.dialogTexts().contains("请选择设备"));
        // Hall is picked again; the unregistered Playground can't be picked.
        tap(speakers, 0, 0);
        // The second row's speaker is unregistered, so tapping it changes nothing. The result
        // should hold the online speaker alone.
        tap(speakers, 1, 0);
        picker.findViewById(R.id.tv_toolbar_sub_title).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        // The result's data extra is a serialized list of DeviceBean, and it must hold one entry
        // named Hall.
        java.util.List<?> picked = (java.util.List<?>) result.getSerializableExtra("data");
        assertEquals(1, picked.size());
        assertEquals("Hall", ((DeviceBean) picked.get(0)).TerminalName);
    }

    @Test
    public void speakerWifiSetupOverBluetoothReachesTheSpeakerWhichRefusesIt() {
        // The broadcast page's openDeviceNetSetPage for the speaker "Hall"; the user allows Bluetooth
        // and is on the school's Wi-Fi.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // XUtil needs the application before the detail screen uses it.
        com.xuexiang.xutil.XUtil.init(RuntimeEnvironment.getApplication()); // as the app's start does (MyApp.initSdks)
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("SchoolWiFi");
        // The Wi-Fi manager reports this SSID, which the network setup screen later shows.
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // The device is read straight from the API, so the screen gets the same bean that a list
        // page would pass.
        DeviceBean hall = DirectorApi.getInstance().getPageClassTerminal("s1", 0, 10, "", 1).toBlocking().first().data.ListObj.get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampusDeviceDetailMainActivity.class).putExtra("data", hall);
        CampusDeviceDetailMainActivity detail = open(CampusDeviceDetailMainActivity.class, intent);
        // Before connecting, the screen shows the name, the serial number and the not-connected
        // state.
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("Hall", "SN1", "未连接")));
        detail.findViewById(R.id.btn_connect).performClick();
        // Tapping connect starts a scan and shows a wait dialog while it runs.
        assertTrue(waitFor(() -> Jobs.dialogTexts().contains("连接中，请稍等")));

        // The speaker advertises its serial number and accepts the connection.
        BluetoothDevice speaker = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("A4:CF:12:00:00:01");
        shadowOf(speaker).setName("SN1");
        // Each scan callback the app registered receives the result, because the test does not
        // know which one the app checks.
        for (ScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(speaker, null, -50, 0));
        }
        // Reporting a successful GATT connection must flip the screen to connected, enable the set
        // button and close the wait dialog.
        shadowOf(speaker).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        assertTrue(waitFor(() -> texts(detail).contains("已连接") && detail.findViewById(R.id.btn_set).isEnabled()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Set the network: the Wi-Fi the phone is on, with its password.
        detail.findViewById(R.id.btn_set).performClick();
        // The for-result intent is captured and opened by hand. Its result is then handed back to
        // the detail screen with receiveResult.
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        CampusDeviceSetWifiMainActivity setWifi = open(CampusDeviceSetWifiMainActivity.class, started.intent);
        assertEquals("SchoolWiFi", ((TextView) setWifi.findViewById(R.id.tv_wifi_name)).getText().toString());
        ((EditText) setWifi.findViewById(R.id.et_secret)).setText("sunshine2024");
        setWifi.findViewById(R.id.btn_sure).performClick();
        // Confirming with a password finishes the Wi-Fi screen, leaving its result code and intent
        // to pass back.
        assertTrue(setWifi.isFinishing());
        shadowOf(detail).receiveResult(started.intent, shadowOf(setWifi).getResultCode(), shadowOf(setWifi).getResultIntent());
        // The BluFi stand-in refuses the configuration.
        assertTrue(waitFor(() -> "WiFi连接失败，请重试".equals(toast())));
        // Its 请稍等 box closes, so the user can try again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void speakerVolumeSetFromTheBroadcastPageIsKept() {
        // The broadcast page's openDeviceVolSetPage for the speaker "Hall" at volume 5.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampusDeviceSetVolMainActivity.class)
                .putExtra("vol", 5).putExtra("speed", 5).putExtra("terminalId", "t1");
        CampusDeviceSetVolMainActivity volume = open(CampusDeviceSetVolMainActivity.class, intent);
        // One press of increase takes volume from 5 to 6 before saving.
        volume.findViewById(R.id.btn_vol_increase).performClick();
        volume.findViewById(R.id.tv_toolbar_sub_title).performClick();
        assertTrue(waitFor(() -> Jobs.dialogTexts().contains("保存成功")));
        // The page's device list reads the speaker's new volume.
        DeviceBean hall = DirectorApi.getInstance().getPageClassTerminal("s1", 0, 10, "", 1).toBlocking().first().data.ListObj.get(0);
        assertEquals("Hall", hall.TerminalName);
        assertEquals("{\"Volume\":6,\"Speed\":5}", hall.Config);
    }

    @Test
    public void paymentWritesAreRefusedAndOrdersStayUnpaid() {
        // Both the zero-amount payment and the order-placing call are refused with code 400.
        assertEquals(400, DirectorApi.getInstance().payZero("so2").toBlocking().first().code);
        assertEquals(400, DirectorApi.getInstance().placeOrder_H5("so2", "u1").toBlocking().first().code);
        // The order's payment state is still reported as 3 after the refused writes.
        assertEquals("3", DirectorApi.getInstance().queryPaymentState("so2").toBlocking().first().data);
        GetOrderClassDetailResponse c1 = DirectorApi.getInstance().getOrderClassDetail("c1", "Autumn Term Fees", null, null).toBlocking().first();
        // The class still lists exactly one unpaid student, so nothing was marked paid.
        assertEquals("Liu Yang", c1.data.UnpaidStudents.get(0).Name);
        assertEquals(1, c1.data.UnpaidStudents.size());
    }

    /** The texts of a list's rows, laid out as on a phone. */
    private static java.util.List<String> rows(RecyclerView list) {
        // row is called for its side effect of laying the list out before texts reads it.
        row(list, 0);
        return texts(list);
    }

    /** Opens the date picker, turns it to the day and confirms. */
    private static void pickDate(SchoolBusTrajectoryActivity bus, int year, int month, int day) throws InterruptedException {
        Thread.sleep(600); // the picker opens once per half second
        bus.findViewById(R.id.ll_arrow).performClick();
        // Calendar months start at 0, so month 10 is set as 9. The time of day stays at the
        // current time.
        Calendar date = Calendar.getInstance();
        date.set(year, month - 1, day);
        // The picker is turned by setting its date directly. Confirming is then done by the
        // button's text.
        bus.timePicker.setDate(date);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Idling lets the reload that the confirm triggers begin.
        Jobs.idle();
    }

    private static boolean click(View root, String text) {
        // Matches exact text only. If performClick returns false, the search goes on to later
        // siblings.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root.performClick();
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                // Depth-first, so the first match in child order wins. Callers ignore the returned
                // value.
                if (click(((android.view.ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        // Returned when nothing under root carries the text.
        return false;
    }
}
