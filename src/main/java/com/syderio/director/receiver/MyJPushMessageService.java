/*
 * Receives push-library callbacks: custom messages go to processCustomMessage, and command results
 * store the device token and platform in shared preferences. A custom message whose extras are a
 * non-empty JSON object with type 99 clears the user data, finishes every activity and, unless the
 * login screen is already showing, opens the teacher login screen in a new task with NOTICE set to
 * 1.
 */
package com.syderio.director.receiver;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.service.JPushMessageService;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.ui.activity.LoginActivityTeacher;
import com.syderio.director.util.ChatCacheUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJPushMessageService extends JPushMessageService {
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        processCustomMessage(context, customMessage);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {

        try {
            // Any exception, such as a missing key in extra, is swallowed; if platform is missing,
            // the token has already been stored by then.
            if ((cmdMessage != null) && (cmdMessage.cmd == 10000)) {
                // cmd=10000表示注册成功，会返回您的设备标记信息 token
                if (cmdMessage.extra != null) {
                    String token = cmdMessage.extra.getString("token");
                    SPUtils.getInstance().put("PUSH_TOKEN", token);

                    int type = cmdMessage.extra.getInt("platform");
                    SPUtils.getInstance().put("PUSH_TOKEN_TYPE", type);

                }
            }
        } catch (Exception e) {
        }
    }

    private void processCustomMessage(Context context, CustomMessage customMessage) {
        String message = customMessage.message;

        String extras = customMessage.extra;
            {
            Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);
            // Null or empty extras skip parsing; a non-JSON string, or a JSON object with no
            // integer type field, ends in the JSONException catch and does nothing more.
            if (!StringUtils.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                        int typeId = extraJson.getInt("type");
                        if (typeId == 99) {
                            // 清空用户信息
                            BaseApp.clearUserData();
                            BaseApp.finishAllActivities();

                            // This check comes after the cleanup, so the data is cleared and
                            // activities are finished even when the login screen is already up;
                            // only the new launch is skipped.
                            if (ChatCacheUtil.State.loginShowing) return;
                            Intent intent = new Intent(context, LoginActivityTeacher.class);
                            intent.putExtra("NOTICE", 1);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    // 不是定义的json格式
                }
            }
        }
    }
}
