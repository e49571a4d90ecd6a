// Stand-in for PicUtils of the PictureSelector build the app was made with (the served 3.11.1 has
// none): converts an image file of any decodable format to a JPEG file.
package com.luck.picture.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PicUtils {

    /** Decodes srcPath and writes it to outPath as JPEG; transparent parts become white. False when it cannot. */
    public static boolean convertToJpg(String srcPath, String outPath) {
        Bitmap source = BitmapFactory.decodeFile(srcPath);
        if (source == null) {
            return false;
        }
        Bitmap opaque = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(opaque);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(source, 0, 0, null);
        try (OutputStream out = new FileOutputStream(outPath)) {
            return opaque.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            source.recycle();
            opaque.recycle();
        }
    }
}
