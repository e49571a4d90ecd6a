/*
 * Logs the results of JPush tag, tag check, alias and mobile number operations under one log tag,
 * through a single shared instance; the Context arguments are not used.
 */
package com.syderio.director.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

import com.syderio.director.util.LogUtil;

/**
 * 标签、别名和手机号操作结果的处理：记录日志
 */
public class JPushOperatorHandler {
    private static final String TAG = "JIGUANG-TagAliasHelper";
    private static JPushOperatorHandler instance;

    /**
     * Created on the first call; synchronized so concurrent first calls get the same instance.
     */
    public static synchronized JPushOperatorHandler getInstance() {
        if (instance == null) {
            instance = new JPushOperatorHandler();
        }
        return instance;
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtil.i(TAG, "tag operator result: " + jPushMessage);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtil.i(TAG, "check tag operator result: " + jPushMessage);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtil.i(TAG, "alias operator result: " + jPushMessage);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtil.i(TAG, "mobile number operator result: " + jPushMessage);
    }
}
