// Stand-in for Tencent TUIKit TUICore com.tencent.qcloud.tuicore.TUICore: starts a page by its activity's simple
// name, found among the activities that the app's manifest declares.
package com.tencent.qcloud.tuicore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

public class TUICore {
    private static final String TAG = "TUICore";

    public static void startActivity(String activityName, Bundle param) {
        startActivity(null, activityName, param, -1);
    }

    /**
     * With an Activity as starter and a request code of 0 or more, the result comes back to that activity.
     */
    public static void startActivity(Object starter, String activityName, Bundle param, int requestCode) {
        // This stub treats a Fragment starter like no starter: the app context starts the page and
        // no result comes back, whereas TUICore can start the page from a fragment and return the
        // result to it.
        Context context = starter instanceof Context ? (Context) starter : Utils.getApp();
        String className = findActivity(context, activityName);
        if (className == null) {
            Log.e(TAG, "no activity named " + activityName + " in the manifest");
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, className);
        if (param != null) {
            intent.putExtras(param);
        }
        if (starter instanceof Activity && requestCode >= 0) {
            ((Activity) starter).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    private static String findActivity(Context context, String activityName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    if (activity.name.endsWith("." + activityName)) {
                        return activity.name;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "package not found", e);
        }
        return null;
    }
}
