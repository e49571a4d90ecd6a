/*
 * Holds process-wide state in static fields that Application.onCreate fills in: the application
 * context and a Handler on the main thread. clearUserData, restartApp and runOnMainThread depend
 * on these, so they must not run before onCreate. The class also keeps a list of open activities,
 * which finishAllActivities closes while marking the user as logged out, and a map of feature
 * flags read through isFlagEnabled.
 */
package com.syderio.director.app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BaseApp extends MultiDexApplication {
    /**
     * finishAllActivities calls finish on each entry here but leaves the entries in the list.
     */
    public static List<Activity> activityStack = new LinkedList();
    public static boolean isInForeground = false;
    public static boolean isLoggedIn = false;
    public static boolean isRestarting = false;
    private static android.content.Context appContext;
    private static Handler mainHandler;
    private static Thread mainThread;
    private static long mainThreadId;
    public static final Map<Integer, Boolean> featureFlags = new HashMap<>();
    public static final Map<Integer, Boolean> pendingFlags = new HashMap<>();

    public static boolean isFlagEnabled(int flag) {
        // A flag with no entry counts as enabled; otherwise its stored value decides. Example: an
        // empty map gives true for flag 7, while {7=false} gives false.
        return !featureFlags.containsKey(flag) || featureFlags.get(flag).booleanValue();
    }

    public static void finishAllActivities() {
        isLoggedIn = false;

        for(Activity activity : activityStack) {
            activity.finish();
        }

    }

    public static Context getAppContext2() {
        return appContext;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Blanks the stored profile and session keys, sets hasLogined to false, then drops the push
     * alias and tags using the context stored in onCreate.
     */
    public static void clearUserData() {
        SPUtils.getInstance().put("userHeadImageUrl", "");
        SPUtils.getInstance().put("trueName", "");
        SPUtils.getInstance().put("userPhoneNum", "");
        SPUtils.getInstance().put("userId", "");
        SPUtils.getInstance().put("modelId", "");
        SPUtils.getInstance().put("schoolId", "");
        SPUtils.getInstance().put("Cookie", "");
        SPUtils.getInstance().put("hasLogined", false);
        SPUtils.getInstance().put("schoolName", "");
        JPushInterface.deleteAlias(getAppContext2(), 1000);
        JPushInterface.cleanTags(getAppContext2(), 1000);
    }

    public static void restartApp() {
        // The package may have no launch intent, and then nothing is started.
        Intent launchIntent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        if (launchIntent != null) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            appContext.startActivity(launchIntent);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this.getApplicationContext();
        mainThread = Thread.currentThread();
        mainThreadId = android.os.Process.myTid();
        // The no-argument Handler binds to the looper of the calling thread, which during onCreate
        // is the main thread, so runnables posted through runOnMainThread run there.
        mainHandler = new Handler();
    }
}
