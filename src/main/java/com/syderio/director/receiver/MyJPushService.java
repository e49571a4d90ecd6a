/*
 * Empty subclass of the push library's common service, adding no behaviour.
 */
package com.syderio.director.receiver;

import cn.jpush.android.service.JCommonService;

public class MyJPushService extends JCommonService {

}
