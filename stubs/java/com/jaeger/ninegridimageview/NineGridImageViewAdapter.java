// Stand-in for NineGridImageView's (com.jaeger.ninegridimageview) NineGridImageViewAdapter: loads
// one item into a cell of the grid.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

public abstract class NineGridImageViewAdapter<T> {
    /** loadBitmap: the item is a video, whose frame is loaded as a bitmap. */
    protected abstract void onDisplayImage(Context context, ImageView imageView, T t, boolean loadBitmap);

    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
