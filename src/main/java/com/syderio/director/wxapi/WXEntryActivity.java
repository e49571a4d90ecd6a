/*
 * Receives WeChat's callback intent: onCreate builds an IWXAPI, lets handleIntent parse the
 * launching intent and call back onReq or onResp on this object, then finishes so the screen never
 * stays open. Only SendAuth responses are forwarded, with error code, error text, auth code and
 * state; requests and every other response type are dropped.
 */
package com.syderio.director.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.syderio.director.model.bean.MessageEventWX;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调：WeChat starts this screen with its answer; an auth answer goes to the login or bind
 * screen as a MessageEventWX.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument, false, turns off the SDK's signature check for this API object.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            EventBus.getDefault().post(new MessageEventWX(auth.errCode, auth.errStr, auth.code, auth.state));
        }
    }
}
