/*
 * Handles JPush broadcasts by their action string. It logs registration ids and connection
 * changes, forwards custom messages as a local broadcast, and posts EventBus refresh events when a
 * notification arrives. When the user taps a notification, it opens a screen chosen by the
 * notification's extra JSON. printBundle turns all extras into one log string, and
 * forwardToLocalReceiver repackages a custom message for MainActivity. Any exception inside
 * onReceive is caught and dropped, so a missing bundle or bad extra ends the handling of that
 * broadcast.
 */
package com.syderio.director.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syderio.director.MainActivity;
import com.syderio.director.model.bean.MessageEventUpdateActivitys;
import com.syderio.director.model.bean.MessageFinishedEvent;
import com.syderio.director.ui.activity.AppointmentApproveMainActivity;
import com.syderio.director.ui.activity.ClassNoticeMessageMainActivity;
import com.syderio.director.ui.activity.LeaveRecordActivity;
import com.syderio.director.ui.activity.MessageDetailActivity;
import com.syderio.director.ui.activity.MySchoolConditionMainActivity;
import com.syderio.director.ui.activity.SchoolActivityAlbumDetailActivity;
import com.syderio.director.ui.activity.SchoolActivityAlbumMain;
import com.syderio.director.ui.activity.SchoolNoticeMessageMainActivity;
import com.syderio.director.ui.activity.SchoolVideoMainActivity;
import com.syderio.director.ui.activity.VideoPlayMainActivity;
import com.syderio.director.util.LogUtil;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The whole dispatch sits in one try. A null bundle, a missing "type" key or malformed
        // JSON throws, and the broadcast is then ignored with nothing logged.
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs for every broadcast before dispatch, so a broadcast with no extras
            // fails here, inside the try.
            LogUtil.i(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            // 消息推送注册
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtil.i(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtil.i(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // Custom messages are also sent on as a local broadcast while MainActivity is in
                // the foreground.
                forwardToLocalReceiver(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtil.i(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                LogUtil.i(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                // Every arriving notification posts these three events in this order. Subscribers
                // tell them apart by the strings "finished", "update_data_main" and
                // "finished_school".
                EventBus.getDefault().post(new MessageFinishedEvent("finished"));
                EventBus.getDefault().post(new MessageEventUpdateActivitys("update_data_main"));
                EventBus.getDefault().post(new MessageFinishedEvent("finished_school"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtil.i(TAG, "[MyReceiver] 用户点击打开了通知");
                //打开自定义的Activity
                String extraJson = bundle.getString("cn.jpush.android.EXTRA");
                // The extra must be a JSON object with an int "type". Otherwise a JSONException
                // ends the handling and no screen opens.
                JSONObject json = new JSONObject(extraJson);
                int type = json.getInt("type");
                // id stays empty when the JSON has no "id" key, and only types 15 and 16 pass it
                // on.
                String id = "";
                if (json.has("id")) {
                    id = json.getString("id");
                }
                Intent openIntent = null;
                // Example: extra {"type":15,"id":"42"} opens SchoolActivityAlbumDetailActivity
                // with albumId "42" and needGetDetailDatas true. A type with no case, such as 3,
                // falls to MessageDetailActivity.
                switch (type) {
                    case 1:
                        openIntent = new Intent(context, SchoolNoticeMessageMainActivity.class);
                        break;
                    case 2:
                        openIntent = new Intent(context, ClassNoticeMessageMainActivity.class);
                        break;
                    case 9:
                        openIntent = new Intent(context, MySchoolConditionMainActivity.class);
                        break;
                    case 10:
                        openIntent = new Intent(context, LeaveRecordActivity.class);
                        break;
                    case 11:
                        openIntent = new Intent(context, AppointmentApproveMainActivity.class);
                        break;
                    case 13:
                        openIntent = new Intent(context, SchoolActivityAlbumMain.class);
                        break;
                    case 14:
                        openIntent = new Intent(context, SchoolVideoMainActivity.class);
                        break;
                    case 15:
                        openIntent = new Intent(context, SchoolActivityAlbumDetailActivity.class);
                        openIntent.putExtra("needGetDetailDatas", true);
                        openIntent.putExtra("albumId", id);
                        break;
                    case 16:
                        openIntent = new Intent(context, VideoPlayMainActivity.class);
                        // Type 16 adds its two extras through a Bundle, and the target screen
                        // reads them under the same keys as putExtra would give.
                        Bundle b = new Bundle();
                        b.putBoolean("needGetDetailDatas", true);
                        b.putString("videoId", id);
                        openIntent.putExtras(b);
                        break;
                    default:
                        openIntent = new Intent(context, MessageDetailActivity.class);
                        break;
                }
                // Every target gets NOTICE "1". NEW_TASK is required because startActivity is
                // called from a receiver's context rather than from an Activity.
                openIntent.putExtra("NOTICE", "1");
                openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(openIntent);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtil.i(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Reads false when the connection extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtil.d(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtil.i(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one log line per extra key. The notification id and connection flag are read with
        // their typed getters, and the EXTRA JSON is expanded into one line per inner key. An
        // empty EXTRA is logged and skipped, and invalid JSON logs an error and adds nothing.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtil.v(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Example: an EXTRA of {"type":15} adds the line
                        // key:cn.jpush.android.EXTRA, value: [type - 15].
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    LogUtil.e(TAG, "Get message extra JSON error!");
                }
            } else {
                // Any other key is read with the untyped get and printed through string
                // concatenation.
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    // 转发自定义消息为本地广播
    private void forwardToLocalReceiver(Context context, Bundle bundle) {
        // Only MainActivity in the foreground takes them; otherwise custom messages are only logged.
        if (!MainActivity.isForeground) {
            return;
        }
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extrasJson = bundle.getString("cn.jpush.android.EXTRA");
        // Receivers must register for this action on LocalBroadcastManager to get the forwarded
        // message. The message is set even when it is null.
        Intent intent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        intent.putExtra("message", message);
        // extras is added only when the EXTRA string parses as a non-empty JSON object. An empty
        // string, "{}" or invalid JSON leaves it out, and the message is still sent.
        if (!StringUtils.isEmpty(extrasJson)) {
            try {
                JSONObject json = new JSONObject(extrasJson);
                if (json.length() > 0) {
                    intent.putExtra("extras", extrasJson);
                }
            } catch (JSONException e) {
            }
        }
        // LocalBroadcastManager delivers the intent only within this app's process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
