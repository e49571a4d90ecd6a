/*
 * A Glide transformation that redraws a bitmap with rounded corners. The constructor converts a dp
 * radius into pixels once. transform passes each source to roundBitmap, which paints it through a
 * shader onto an ARGB_8888 bitmap of the same size. The requested output size is not used, so the
 * result keeps the source's dimensions.
 */
package com.syderio.director.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {
    private float radius = 0f;

    /**
     * Uses the system display density, not a Context's; for example, 8 dp at density 2.0 gives a
     * 16 px corner radius.
     */
    public RoundedCornersTransformation(int dp) {
        radius = dp* Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    /**
     * Returns null for a null source. A bitmap of the same size is taken from Glide's pool when
     * available, otherwise newly allocated.
     */
    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The shader paints the source pixels inside whatever shape is drawn; the rectangle
        // matches the source exactly, so the CLAMP edges are never stretched.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Anti-aliasing smooths the curved edges; only the area inside the rounded rectangle is
        // painted.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return bitmap;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }
}
