// Stand-in for JIGUANG's SMS reply (cn.jpush.sms.model.SmsResponse): result code and message.
package cn.jpush.sms.model;

public class SmsResponse {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
