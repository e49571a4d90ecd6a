package com.syderio.director.util;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Empties the app's caches: the picture loader's memory and disk caches and the app's own
 * video, voice and file folders.
 */
public class CacheManager {
    private static CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * Drops the pictures kept in memory, so that a file rewritten under the same name (a camera's
     * cover snapshot) is read again. Must run on the main thread.
     */
    public void clear() {
        Glide.get(Utils.getApp()).clearMemory();
    }

    /**
     * Memory on the main thread, the disk cache on a background one.
     */
    public void clearImageCache() {
        clear();
        ThreadUtils.execute(() -> Glide.get(Utils.getApp()).clearDiskCache());
    }

    public void clearVideoCache() {
        FileUtils2.deleteFilesBefore(new File(FileUtils2.getVideoDir()), System.currentTimeMillis());
    }

    public void clearVoiceCache() {
        FileUtils2.deleteFilesBefore(new File(FileUtils2.getVoiceCachePath()), System.currentTimeMillis());
        FileUtils2.deleteFilesBefore(new File(FileUtils2.getAudioCachePath()), System.currentTimeMillis());
    }

    public void clearFileCache() {
        FileUtils2.deleteFilesBefore(new File(FileUtils2.getCacheDir()), System.currentTimeMillis());
        FileUtils2.deleteFilesBefore(new File(FileUtils2.getTempDir()), System.currentTimeMillis());
    }
}
