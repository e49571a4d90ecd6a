// Stand-in for Tencent TUIKit TIMCommon com.tencent.qcloud.tuikit.timcommon.util.FileUtil: file sizes.
package com.tencent.qcloud.tuikit.timcommon.util;

import java.io.File;
import java.util.Locale;

public class FileUtil {

    /**
     * 0 for a path that is not a file.
     */
    public static long getFileSize(String path) {
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    /**
     * Bytes as "512B", "1.50KB", "12.30MB" or "2.00GB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }
}
