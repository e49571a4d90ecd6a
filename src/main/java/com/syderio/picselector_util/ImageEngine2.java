/*
 * Implements PictureSelector's ImageEngine with Glide: plain loads, size-capped loads, rounded
 * album covers and centre-cropped grid thumbnails, plus pausing and resuming a context's requests.
 * Every load method first asks ActivityCompatHelper.assertValidRequest about the context and does
 * nothing when the check fails.
 */
package com.syderio.picselector_util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

/**
 * PictureSelector's picture loading done with Glide: previews at their own size, grid cells and
 * album covers as small centre-cropped thumbnails.
 */
public class ImageEngine2 implements ImageEngine {
    private static ImageEngine2 instance;

    /**
     * Creates the shared engine on the first call and returns that same object on every later
     * call.
     */
    public static ImageEngine2 getInstance() {
        if (instance == null) {
            instance = new ImageEngine2();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // maxWidth and maxHeight go to override, so Glide decodes at that size instead of the
        // view's measured size.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Decoded as a bitmap at 180x180, then sizeMultiplier 0.5 halves that to 90x90 before the
        // centre crop and the 8-pixel rounded corners.
        Glide.with(context).asBitmap().load(url).override(180, 180).sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8)).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid cells are decoded at 200x200 and centre-cropped so the cell is filled.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        // Pause and resume skip the validity check the load methods make.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
