// Stand-in for JPush's notification style (cn.jpush.android.api.BasicPushNotificationBuilder):
// icon, flags and defaults of the notifications that JPush would show.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
