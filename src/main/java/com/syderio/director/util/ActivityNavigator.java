package com.syderio.director.util;

import android.app.Activity;

import com.blankj.utilcode.util.AppUtils;
import com.syderio.director.app.AppConstants;
import com.vector.update_app.UpdateAppManager;

/**
 * Asks the server for a newer version of the app and, when there is one, offers it in the update
 * dialog. tip says "already the newest version" when there is none (the check the user asked
 * for); ignorable lets the user skip that version (the checks the app makes by itself).
 */
public class ActivityNavigator {

    public static void checkUpdate(Activity activity, boolean tip, boolean ignorable) {
        // Type 2 is this app in the server's version list.
        String url = AppConstants.BASE_URL + "api/Verson/GetNewVerson?type=2&versonCode=" + AppUtils.getAppVersionCode();
        UpdateAppManager.Builder builder = new UpdateAppManager.Builder()
                .setActivity(activity)
                .setHttpManager(new UpdateHttpManager(tip))
                .setUpdateUrl(url);
        if (ignorable) {
            builder.showIgnoreVersion();
        }
        builder.build().update();
    }

}
