/*
 * Receives JPush results for tag, tag-check, alias and mobile-number operations and passes each
 * one to the handler returned by JPushOperatorHandler.getInstance. Every override follows the same
 * order: the handler sees the result first, then the base receiver method runs with the same
 * context and message.
 */
package com.syderio.director.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 将标签、别名和手机号操作的结果转交给 JPushOperatorHandler
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onTagOperatorResult(Context context,JPushMessage jPushMessage) {
        // The handler is called before super, so whatever it does with the result happens before
        // the default behaviour.
        JPushOperatorHandler.getInstance().onTagOperatorResult(context,jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context,JPushMessage jPushMessage) {
        JPushOperatorHandler.getInstance().onCheckTagOperatorResult(context,jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushOperatorHandler.getInstance().onAliasOperatorResult(context,jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushOperatorHandler.getInstance().onMobileNumberOperatorResult(context,jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }


}
