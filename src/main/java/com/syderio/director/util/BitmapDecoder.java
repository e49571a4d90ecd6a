/*
 * Decodes an image file scaled down in two passes. A bounds-only read fills outWidth and
 * outHeight, calculateInSampleSize turns them into a power-of-two factor, and the pixels are then
 * decoded with that factor.
 */
package com.syderio.director.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapDecoder {
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 图片原始高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image already within both requested sides keeps factor 1, so it is decoded at full
        // size.
        if (height > reqHeight || width > reqWidth) {
            // 计算最大的inSampleSize的值，该值是2的指数
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // 该值会增加直到取得合适的值
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(File file, int reqWidth, int reqHeight) {
        // 第一次解析，只为中读取图片配置
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        // 计算缩放值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // 第二次解析，真正解析图片
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

}
