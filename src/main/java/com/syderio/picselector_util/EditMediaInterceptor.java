/*
 * Hands the item being previewed to uCrop: its available path becomes the source, a new
 * timestamped CROP_ JPEG under outputDir becomes the destination, and the caller's UCrop.Options
 * are applied as given. The crop screen is started from the picker's fragment with the picker's
 * requestCode, so the result returns to that fragment.
 */
package com.syderio.picselector_util;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener;
import com.luck.picture.lib.utils.DateUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * 编辑：用 uCrop 裁剪预览中的图片，结果存到 outputDir
 */
public class EditMediaInterceptor implements OnMediaEditInterceptListener {
    private final String outputDir;
    private final UCrop.Options options;

    public EditMediaInterceptor(String outputDir, UCrop.Options options) {
        this.outputDir = outputDir;
        this.options = options;
    }

    @Override
    public void onStartMediaEdit(Fragment fragment, LocalMedia currentLocalMedia, int requestCode) {
        String path = currentLocalMedia.getAvailablePath();
        // Paths that PictureMimeType sees as content or http are already URIs and are parsed;
        // anything else is taken as a filesystem path and wrapped as a file URI.
        Uri source = PictureMimeType.isContent(path) || PictureMimeType.isHasHttp(path) ? Uri.parse(path) : Uri.fromFile(new File(path));
        Uri destination = Uri.fromFile(new File(outputDir, DateUtils.getCreateFileName("CROP_") + ".jpeg"));
        UCrop uCrop = UCrop.of(source, destination).withOptions(options);
        fragment.startActivityForResult(uCrop.getIntent(fragment.requireContext()), requestCode);
    }
}
