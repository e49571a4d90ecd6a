// Stand-in for the NetEase image compression library's (com.netease.image.library) compressor:
// scales each image down to the maximum width and height and lowers its JPEG quality until it fits
// the maximum size, writing the copies to the cache folder, off the main thread.
package com.netease.image.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.netease.image.library.bean.ImageInfo;
import com.netease.image.library.callback.ImageCompressCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Builder settings are gathered via with, and compress runs the current image list on a new worker
 * thread, one image at a time. Each image's bounds are read first, then it is decoded at the
 * largest power-of-two sample size that does not pass the target scale, resized to the exact
 * target, and re-encoded as JPEG from quality 90 down in steps of 10, never below 10. A written
 * copy's path goes back into its ImageInfo, while an image that fails keeps its old compress path
 * and its original path joins the error text. One callback, success or failure, is posted to the
 * main looper after the whole batch.
 */
public final class ImageCompressor {
    private ImageCompressor() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private int maxSize = 200 * 1024;
        private boolean pixelCompress = true;
        private boolean qualityCompress = true;
        private int maxWidth;
        private int maxHeight;
        private boolean showCompressDialog;
        private String cacheDir;
        private boolean reserveRaw = true;
        private ArrayList<ImageInfo> images = new ArrayList<>();
        private ImageCompressCallback callback;

        private Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /** Largest size of a compressed image, in bytes. */
        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** Whether images are scaled down to the maximum width and height. */
        public Builder enablePixelCompress(boolean pixelCompress) {
            this.pixelCompress = pixelCompress;
            return this;
        }

        /** Whether the JPEG quality is lowered until the image fits the maximum size. */
        public Builder enableQualityCompress(boolean qualityCompress) {
            this.qualityCompress = qualityCompress;
            return this;
        }

        /** 0 or less: no limit. */
        public Builder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        /** 0 or less: no limit. */
        public Builder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        /** Whether a progress dialog would be shown; this compressor shows none. */
        public Builder setShowCompressDialog(boolean showCompressDialog) {
            this.showCompressDialog = showCompressDialog;
            return this;
        }

        /** Folder of the compressed copies; a relative one is taken inside the app's files. */
        public Builder setCacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        /** Whether the originals are kept; if not, each is deleted once its copy is written. */
        public Builder enableReserveRaw(boolean reserveRaw) {
            this.reserveRaw = reserveRaw;
            return this;
        }

        public Builder setImageList(ArrayList<ImageInfo> images) {
            this.images = images == null ? new ArrayList<>() : images;
            return this;
        }

        public Builder setCallback(ImageCompressCallback callback) {
            this.callback = callback;
            return this;
        }

        public void compress() {
            final ArrayList<ImageInfo> batch = images;
            new Thread(() -> {
                StringBuilder failed = new StringBuilder();
                File dir = outputDir();
                for (ImageInfo info : batch) {
                    try {
                        info.setCompressPath(compressOne(info.getOriginalPath(), dir));
                    } catch (IOException e) {
                        failed.append(failed.length() == 0 ? "" : ", ").append(info.getOriginalPath());
                    }
                }
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (callback == null) {
                        return;
                    }
                    if (failed.length() == 0) {
                        callback.onSuccess(batch);
                    } else {
                        callback.onFailure(batch, "压缩失败: " + failed);
                    }
                });
            }).start();
        }

        private File outputDir() {
            File dir;
            if (cacheDir == null || cacheDir.isEmpty()) {
                dir = context.getCacheDir();
            } else if (new File(cacheDir).isAbsolute()) {
                dir = new File(cacheDir);
            } else {
                File base = context.getExternalFilesDir(null);
                dir = new File(base != null ? base : context.getFilesDir(), cacheDir);
            }
            dir.mkdirs();
            return dir;
        }

        private String compressOne(String path, File dir) throws IOException {
            if (path == null || !new File(path).isFile()) {
                throw new IOException("no file " + path);
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IOException("not an image " + path);
            }
            float scale = 1f;
            if (pixelCompress) {
                if (maxWidth > 0 && bounds.outWidth > maxWidth) {
                    scale = Math.min(scale, maxWidth / (float) bounds.outWidth);
                }
                if (maxHeight > 0 && bounds.outHeight > maxHeight) {
                    scale = Math.min(scale, maxHeight / (float) bounds.outHeight);
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (options.inSampleSize * 2 <= 1f / scale) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("cannot decode " + path);
            }
            int width = Math.max(1, Math.round(bounds.outWidth * scale));
            int height = Math.max(1, Math.round(bounds.outHeight * scale));
            if (bitmap.getWidth() > width || bitmap.getHeight() > height) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            while (qualityCompress && maxSize > 0 && out.size() > maxSize && quality > 10) {
                quality -= 10;
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            bitmap.recycle();
            String name = new File(path).getName();
            int dot = name.lastIndexOf('.');
            File target = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + "_compress.jpg");
            try (FileOutputStream file = new FileOutputStream(target)) {
                out.writeTo(file);
            }
            if (!reserveRaw) {
                new File(path).delete();
            }
            return target.getAbsolutePath();
        }
    }
}
