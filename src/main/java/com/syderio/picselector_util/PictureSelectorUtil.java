package com.syderio.picselector_util;

import android.content.Context;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of pictures and videos, opened at position. Items are shown by their path,
 * which may be a local file or a URL. deletable shows PictureSelector's delete button.
 */
public class PictureSelectorUtil {

    public static void preview(Context context, int position, List<LocalMedia> medias, boolean deletable) {
        PictureSelector.create(context)
                .openPreview()
                .setImageEngine(ImageEngine2.getInstance())
                .startActivityPreview(position, deletable, new ArrayList<>(medias));
    }
}
