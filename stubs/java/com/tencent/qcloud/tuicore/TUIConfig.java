// Stand-in for Tencent TUIKit TUICore com.tencent.qcloud.tuicore.TUIConfig: TUIKit's folders for records, media,
// downloads and crash logs under the app's files, and the default avatar.
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public class TUIConfig {
    private static int defaultAvatarImage;

    private static String baseDir() {
        Context context = Utils.getApp();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return root.getAbsolutePath() + "/tuikit/";
    }

    public static void initPath() {
        String[] dirs = {getRecordDir(), getRecordDownloadDir(), getVideoDownloadDir(), getImageBaseDir(),
                getImageDownloadDir(), getMediaDir(), getFileDownloadDir(), getCrashLogDir()};
        for (String dir : dirs) {
            new File(dir).mkdirs();
        }
    }

    public static String getRecordDir() {
        return baseDir() + "record/";
    }

    public static String getRecordDownloadDir() {
        return baseDir() + "record/download/";
    }

    public static String getVideoDownloadDir() {
        return baseDir() + "video/download/";
    }

    public static String getImageBaseDir() {
        return baseDir() + "image/";
    }

    public static String getImageDownloadDir() {
        return baseDir() + "image/download/";
    }

    public static String getMediaDir() {
        return baseDir() + "media/";
    }

    public static String getFileDownloadDir() {
        return baseDir() + "file/download/";
    }

    public static String getCrashLogDir() {
        return baseDir() + "crash/";
    }

    public static void setDefaultAvatarImage(int resId) {
        defaultAvatarImage = resId;
    }
}
