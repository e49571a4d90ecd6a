package com.syderio.director.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.syderio.director.ui.activity.LoginActivityTeacher;

import java.io.File;

/**
 * Chat state kept for the whole app: whether the login screen is showing (so a push that logs the
 * user out doesn't open it twice), and the chat lists' cached files.
 */
public class ChatCacheUtil {

    public static class State {
        public static volatile boolean loginShowing = false;
    }

    /**
     * Deletes the files cached for the chat lists (users' pictures and downloads).
     */
    public static void clearCache() {
        FileUtils2.deleteFilesBefore(new File(FileUtils2.getUserCachePath()), System.currentTimeMillis());
        FileUtils2.deleteFilesBefore(new File(FileUtils2.getDownloadCachePath()), System.currentTimeMillis());
    }

    /**
     * After the user's state was reloaded the cached chat files are stale.
     */
    public static void refreshCache() {
        clearCache();
    }

    /**
     * Keeps State.loginShowing true from the login screen's creation to its destruction.
     */
    public static class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity instanceof LoginActivityTeacher) {
                State.loginShowing = true;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity instanceof LoginActivityTeacher) {
                State.loginShowing = false;
            }
        }
    }
}
