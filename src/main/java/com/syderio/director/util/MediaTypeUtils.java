/*
 * Tells whether a path or URL names a video, an image or either, by matching its lower-cased
 * extension against fixed lists. Every public check comes down to one matcher, which first strips
 * any query string.
 */
package com.syderio.director.util;

import java.util.Locale;

/**
 * Tells a file's kind by its extension (a query string after it is ignored).
 */
public class MediaTypeUtils {
    private static final String[] VIDEO = {"mp4", "3gp", "avi", "mov", "mkv", "flv", "wmv", "m4v", "mpeg", "mpg", "webm", "ts", "rmvb"};
    private static final String[] IMAGE = {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif"};

    private static boolean hasExtension(String path, String[] extensions) {
        if (path == null) {
            return false;
        }
        String name = path;
        // Cutting at the first '?' makes "a.mp4?x=1" give "mp4"; a dot that sits only inside the
        // query is never seen.
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        // With no dot there is no extension, so the path is neither kind. A trailing dot gives "",
        // which no list holds.
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        // Locale.ROOT makes "MP4" match "mp4" whatever the device's language.
        String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String e : extensions) {
            if (e.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVideo(String path) {
        return hasExtension(path, VIDEO);
    }

    public static boolean isVideoFile(String path) {
        return isVideo(path);
    }

    public static boolean isImage(String path) {
        return hasExtension(path, IMAGE);
    }

    /**
     * A picture or a video, the kinds that belong in the phone's gallery.
     */
    public static boolean isMediaFile(String path) {
        return isImage(path) || isVideo(path);
    }
}
