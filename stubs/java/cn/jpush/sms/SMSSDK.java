// Stand-in for JIGUANG's SMS SDK entry (cn.jpush.sms.SMSSDK): only its debug switch is read.
package cn.jpush.sms;

public class SMSSDK {
    public static boolean DEBUG_MODE = false;
}
