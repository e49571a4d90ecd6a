/*
 * Crop engine for the picker, built on uCrop. Options come from PictureSelectorHelper.cropOptions
 * with the stored width:height ratio, and the crop screen starts from the picker's fragment with
 * its requestCode. The shorter constructors chain to the four-argument one and leave unset values
 * at 0.
 */
package com.syderio.picselector_util;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.CropFileEngine;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;

/**
 * 裁剪引擎：用 uCrop 把选中的图片裁剪到 destination，比例的宽高都不为 0 时固定比例
 */
public class SelectorCropEngine implements CropFileEngine {
    private final int maxWidth;
    private final int maxHeight;
    private final int width;
    private final int height;

    public SelectorCropEngine() {
        // No ratio and no size cap: all four values are 0.
        this(0, 0);
    }

    /** width : height 是裁剪比例 */
    public SelectorCropEngine(int width, int height) {
        this(0, 0, width, height);
    }

    /** 裁剪结果不超过 maxWidth x maxHeight，比例 width : height */
    public SelectorCropEngine(int maxWidth, int maxHeight, int width, int height) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        UCrop uCrop = UCrop.of(srcUri, destinationUri).withOptions(PictureSelectorHelper.cropOptions(width, height));
        // The result is capped only when both maxima are positive, so (1080, 0) leaves it
        // uncapped.
        if (maxWidth > 0 && maxHeight > 0) {
            uCrop.withMaxResultSize(maxWidth, maxHeight);
        }
        fragment.startActivityForResult(uCrop.getIntent(fragment.requireContext()), requestCode);
    }
}
