// Stand-in for the camera vendor's playback SDK (com.mm.android.avplaysdk.AVPlaySDK). There is no
// native decoder here; startup only records the package that started it.
package com.mm.android.avplaysdk;

public class AVPlaySDK {
    private static String startedBy;

    public static void startup(String packageName) {
        startedBy = packageName;
    }
}
