package com.syderio.director.app;

import android.Manifest;

public class AppConstants {
    public static String VIDEO_TIP_DIALOG_KEY = "show_dialog_video_tip";
    /**
     * BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime permissions only from API 31.
     */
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
    /**
     * 3,072,000 bytes is 3000 KiB, just under 3 MiB (3,145,728 bytes).
     */
    public static int MAX_FILE_SIZE = 3072000;
    /**
     * 600 seconds, which is ten minutes.
     */
    public static int MAX_RECORD_SECONDS = 10 * 60;
    public static int DEBOUNCE_MS = 1500;
    public static int FRAME_RATE = 30;
    public static int MAX_VIDEO_HEIGHT = 1280;

    /**
     * 30,000 ms, while the clients built in MyApp and HttpClientProvider use 180,000 ms.
     */
    public static int HTTP_TIMEOUT_MS = 30 * 1000;
    public static int SPLASH_DURATION_MS = 3500;
    public static int MIN_PROGRESS_PERCENT = 95;
    public static int UPLOAD_TIMEOUT_MS = 4 * 1000;
    public static int RETRY_INTERVAL_MS = 1 * 1000;
    public static int SCROLL_THRESHOLD = 300;
    /**
     * 300,000 ms, which is five minutes.
     */
    public static int SESSION_TIMEOUT_MS = 5 * 60 * 1000;
}
