/*
 * Turns two system broadcasts into EventBus events. Each minute tick posts a MessageEvent with
 * code 20104. A connectivity change posts code 30011 with 1 when the active network is available
 * and 0 otherwise, and shows a network-error toast in the 0 case.
 */
package com.syderio.director.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syderio.director.model.bean.MessageEvent;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * package: com.syderio.director.receiver
 *
 */
public class TimerBroadCastReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    // An intent with no action throws a NullPointerException here; any action other than these two
    // cases reaches default and is ignored.
    switch (Objects.requireNonNull(intent.getAction())) {
      case Intent.ACTION_TIME_TICK:
        EventBus.getDefault().post(new MessageEvent(20104));
        break;
      case ConnectivityManager.CONNECTIVITY_ACTION:
        {

          //获得ConnectivityManager对象
          ConnectivityManager connMgr = (ConnectivityManager) context
                  .getSystemService(Context.CONNECTIVITY_SERVICE);
          //获取ConnectivityManager对象对应的NetworkInfo对象
          //获取当前活动的网络连接信息
          NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
          if (networkInfo != null) {
            EventBus.getDefault().post(new MessageEvent(30011, networkInfo.isAvailable() ? 1 : 0));
            if (!networkInfo.isAvailable()) {
              com.xuexiang.xutil.tip.ToastUtils.toast("网络异常，请检查网络");
            }
          } else {
            // Having no active network is handled like an unavailable one, so subscribers always
            // receive a 0 or 1 flag.
            EventBus.getDefault().post(new MessageEvent(30011, 0));
            com.xuexiang.xutil.tip.ToastUtils.toast("网络异常，请检查网络");
          }
        }
        break;
      default:
        break;
    }
  }
}
