/*
 * Holds app-wide settings as public static fields that are not final, so any code can overwrite
 * them at runtime and readers see the last value set. The settings cover permission groups, server
 * URLs, a password rule, and limits for recording, photos and files.
 */
package com.syderio.director.app;

import android.Manifest;

public class AppConstants {
    public static String VIDEO_TIP_DIALOG_KEY = "show_dialog_video_tip";
    public static String[] BLUETOOTH_PERMISSIONS = {
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    public static String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    public static String[] AUDIO_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO
    };
    // -Ddirector.baseUrl=http://127.0.0.1:8089/ points the app at the backend stand-in in stubs/.
    public static String BASE_URL = System.getProperty("director.baseUrl", "https://www.school-app.example/");
    public static String APP_ID = "YOUR_APP_ID";
    public static String API_OUT_URL = "https://api-out.partner-service.example/";
    /**
     * 至少含一个字母和一个数字，长度6-12
     */
    public static String PASSWORD_PATTERN = "^(?=^.*?[a-zA-Z])(?=^.*?\\d).{6,12}$";
    public static int MAX_FILE_SIZE = 3072000;
    /**
     * 10 * 60 = 600 seconds, which is ten minutes.
     */
    public static int MAX_RECORD_SECONDS = 10 * 60;
    public static int MAX_VIDEO_BITRATE = 1500;
    public static int FRAME_RATE = 30;
    public static int MAX_VIDEO_LONG_SIDE = 1280;

    /**
     * The largest picture that can be picked; MainPresenter sets it from the server's PhotoParms.
     */
    public static int MAX_IMAGE_SELECT_SIZE = 30 * 1000;
    public static int MAX_PHOTO_SIZE = 3500;
    public static int MIN_PROGRESS_PERCENT = 95;
    public static int MAX_PHOTO_LONG_SIDE = 4 * 1000;
    public static int CUSTOM_PHOTO_MAX_HEIGHT = 1 * 1000;
    public static int CUSTOM_PHOTO_MAX_WIDTH = 300;
    /**
     * The size that CustomAddPhotoActivity and CustomAddPhotoNewActivity compress to, within
     * CUSTOM_PHOTO_MAX_WIDTH and CUSTOM_PHOTO_MAX_HEIGHT.
     */
    public static int CUSTOM_PHOTO_MAX_SIZE = 5 * 60 * 1000;
}
