package com.syderio.director.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Opens a downloaded file in another app, and puts saved pictures and videos into the phone's
 * gallery.
 */
public class FileOpenUtil {

    private static String mimeType(String path) {
        // The path goes through a file Uri so getFileExtensionFromUrl gets URL form. A name like
        // report.PDF yields "PDF", which is looked up as "pdf" on the next line.
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
        return type == null ? "*/*" : type;
    }

    private static void open(Context context, String path, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(UriUtils.file2Uri(new File(path)), type);
        // NEW_TASK lets a context that is not an activity start the intent; the read grant lets
        // the chosen app read the Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // The chooser intent needs NEW_TASK as well. If no app can handle the intent,
            // startActivity throws and the toast below shows instead.
            context.startActivity(Intent.createChooser(intent, "打开方式").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            ToastUtils.showShort("没有可以打开该文件的应用");
        }
    }

    /**
     * Any file, with the type its extension tells.
     */
    public static void openFile(Context context, String path) {
        open(context, path, mimeType(path));
    }

    public static void openImage(Context context, String path) {
        open(context, path, "image/*");
    }

    public static void openVideo(Context context, String path) {
        open(context, path, "video/*");
    }

    /**
     * A picture or video opened as its kind.
     */
    public static void openMediaFile(Context context, String path) {
        // Any path that MediaTypeUtils doesn't call a video opens as an image.
        open(context, path, MediaTypeUtils.isVideo(path) ? "video/*" : "image/*");
    }

    public static void openMedia(Context context, String path) {
        openMediaFile(context, path);
    }

    /**
     * Copies the file into the gallery (Pictures or Movies) and returns its new Uri, or null.
     */
    private static Uri insert(Context context, String path, boolean video) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType(path));
        Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // From Q on, the entry names a relative folder and the system places the file; below Q,
        // DATA points the entry at the file's own path, so nothing is copied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        } else {
            values.put(MediaStore.MediaColumns.DATA, path);
        }
        Uri uri = context.getContentResolver().insert(collection, values);
        // A null Uri means the resolver refused the entry, and the caller reports that as a
        // failure.
        if (uri == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // openOutputStream may return null, which is why NullPointerException is caught along
            // with IOException.
            try (InputStream in = new FileInputStream(file); OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException | NullPointerException e) {
                // The new entry is removed, so a failed copy leaves no empty item in the gallery.
                context.getContentResolver().delete(uri, null, null);
                return null;
            }
        }
        // Below Q the Uri comes back right after insert, because the entry already points at the
        // file.
        return uri;
    }

    public static Uri insertImage(Context context, String path) {
        return insert(context, path, false);
    }

    public static Uri insertVideo(Context context, String path) {
        return insert(context, path, true);
    }

    /**
     * Saves into the gallery and says whether it worked.
     */
    public static void saveImageToAlbum(Context context, String path) {
        // The toast reports success only when the gallery returned a Uri.
        ToastUtils.showShort(insertImage(context, path) != null ? "已保存到相册" : "保存失败");
    }

    public static void saveVideoToAlbum(Context context, String path) {
        ToastUtils.showShort(insertVideo(context, path) != null ? "已保存到相册" : "保存失败");
    }
}
