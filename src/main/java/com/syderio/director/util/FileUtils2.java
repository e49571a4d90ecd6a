package com.syderio.director.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.SdkVersionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * The app's folders (all under its own external files folder, or the internal one when there is
 * no external storage; every folder path ends with a separator), picked media paths, and the
 * file chores: sizes, cleaning, copying, encoding.
 */
public class FileUtils2 {

    /** The folder name under the app's files folder (external if there is one), made if missing. */
    public static String getDirPath(String name) {
        Context context = Utils.getApp();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = name.length() == 0 ? base : new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    // The app's own folder: signatures, saved codes and the short-video SDK's files.
    public static String getAppDir() {
        return getDirPath("");
    }

    /**
     * Makes every folder of the app, so that pickers, downloads and croppers find them.
     */
    public static void createDirs() {
        getCacheDir();
        getImageDir();
        getTempDir();
        getThumbDirPath();
        getDownloadDir();
        getEditDir();
        getVideoDir();
        getConvertDir();
        getLogPath();
    }

    // Drafts and cut videos.
    public static String getCacheDir() {
        return getDirPath("cache");
    }

    // Saved pictures: codes and camera snapshots, named after the camera or stream.
    public static String getImageDir() {
        return getDirPath("image");
    }

    public static String getTempDir() {
        return getDirPath("temp");
    }

    public static String getThumbDirPath() {
        return getDirPath("thumb");
    }

    public static String getDownloadDir() {
        return getDirPath("download");
    }

    // Edited album pages.
    public static String getEditDir() {
        return getDirPath("edit");
    }

    public static String getVideoDir() {
        return getDirPath("video");
    }

    // Pictures converted to JPEG before compression; emptied before each run.
    public static String getConvertDir() {
        return getDirPath("convert");
    }

    public static String getLogPath() {
        return getDirPath("log");
    }

    // Chat caches.
    public static String getUserCachePath() {
        return getDirPath("chat/user");
    }

    public static String getVoiceCachePath() {
        return getDirPath("chat/voice");
    }

    public static String getDownloadCachePath() {
        return getDirPath("chat/download");
    }

    public static String getAudioCachePath() {
        return getDirPath("chat/audio");
    }

    /**
     * The file of a picked item: the real path from Android Q on, the plain path below it.
     */
    public static String getMediaPath(LocalMedia media) {
        return SdkVersionUtils.isQ() ? media.getRealPath() : media.getPath();
    }

    /**
     * The name after the last separator, or the whole string when there is none.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int index = path.lastIndexOf(File.separatorChar);
        return index < 0 ? path : path.substring(index + 1);
    }

    /**
     * The lower-case extension without the dot, "" when the name has none.
     */
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot < name.lastIndexOf(File.separatorChar)) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * Bytes of a file, or of everything under a folder; 0 for null or a missing path.
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes the files under dir last changed before time (milliseconds); the folders stay.
     * A null or missing dir is left alone.
     */
    public static void deleteFilesBefore(File dir, long time) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.isDirectory() ? dir.listFiles() : new File[]{dir};
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFilesBefore(file, time);
            } else if (file.lastModified() < time) {
                file.delete();
            }
        }
    }

    /**
     * Sets the permission digits (like "777") as far as Java can: the owner digit gives the
     * owner's rights and the last digit everyone's.
     */
    public static void chmod(String path, String mode) {
        File file = new File(path);
        int owner = mode.charAt(0) - '0';
        int others = mode.charAt(mode.length() - 1) - '0';
        file.setReadable((others & 4) != 0, false);
        file.setWritable((others & 2) != 0, false);
        file.setExecutable((others & 1) != 0, false);
        file.setReadable((owner & 4) != 0, true);
        file.setWritable((owner & 2) != 0, true);
        file.setExecutable((owner & 1) != 0, true);
    }

    /**
     * True when the picture's content is of another format than its extension says, so that it
     * has to be decoded and written again rather than copied or converted by name.
     */
    public static boolean needsBitmapConvert(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outMimeType == null) {
            return false;
        }
        String ext = getExtension(getFileName(path));
        String byName = ext.equals("jpg") ? "jpeg" : ext;
        return !options.outMimeType.equals("image/" + byName);
    }

    /**
     * Decodes the picture at path and writes it to outPath in format and quality (0-100).
     */
    public static boolean compressToFile(String path, String outPath, Bitmap.CompressFormat format, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(outPath)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Copies src to dest; an existing dest is kept unless overwrite is true.
     */
    public static boolean copyFile(String src, String dest, boolean overwrite) {
        File target = new File(dest);
        if (target.exists() && !overwrite) {
            return false;
        }
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes the bitmap as JPEG (quality 100) to path and returns the file; no file is left
     * when the writing fails.
     */
    public static File saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        boolean saved;
        try (OutputStream out = new FileOutputStream(file)) {
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            saved = false;
        }
        if (!saved) {
            file.delete();
        }
        return file;
    }

    /**
     * Draws the view as it is shown into the picture at path; returns path, or "" when the view
     * has no size yet.
     */
    public static String resolveTargetPath(View view, String path) {
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return "";
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = saveBitmap(bitmap, path);
        bitmap.recycle();
        return file.exists() ? path : "";
    }

    private static byte[] readBytes(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            return data;
        }
    }

    /**
     * The file's bytes as Base64 text with no line breaks, "" when it can't be read.
     */
    public static String fileToBase64(File file) {
        try {
            return Base64.encodeToString(readBytes(file), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The file's MD5 as 32 lower-case hex digits, "" when it can't be read.
     */
    public static String getFileMd5(File file) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(readBytes(file));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
