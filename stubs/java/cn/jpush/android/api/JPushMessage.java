// Stand-in for JPush's result of an alias, tag or mobile number operation
// (cn.jpush.android.api.JPushMessage).
package cn.jpush.android.api;

public class JPushMessage {
}
