// Stand-in for JPush's vendor-channel hook (cn.jpush.android.api.JPluginPlatformInterface): it
// follows the activity's start and stop; there is no vendor push channel here.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;

public class JPluginPlatformInterface {
    public JPluginPlatformInterface(Context context) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }
}
