package com.syderio.director.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.syderio.director.R;
import com.syderio.director.app.AppConstants;

import java.io.File;

/**
 * Loads pictures into ImageViews with Glide and turns the paths the server stores into full URLs.
 * A source may be a URL or local path (String), a File, a Uri or null (only the placeholder).
 * shape: 0 plain, 1 circle, 2 rounded corners of radius dp; any other value is drawn plain.
 */
public class ImageLoader {
    private static ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Server paths are relative to BASE_URL; URLs, content/file URIs and existing local files are
     * kept. A size above 0 asks the image service for a copy that wide (OSS resize), so 0 or null
     * gives the original. Null or empty gives "".
     */
    public static String getImageUrl(String path, Integer size) {
        if (path == null || path.length() == 0) {
            return "";
        }
        String url;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            url = path;
        } else if (path.startsWith("content://") || path.startsWith("file://")
                || (path.startsWith("/") && new File(path).exists())) {
            return path;
        } else {
            url = AppConstants.BASE_URL + (path.startsWith("/") ? path.substring(1) : path);
        }
        if (size != null && size > 0) {
            url = url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + size;
        }
        return url;
    }

    public static Uri toUri(String path, Integer size) {
        return Uri.parse(getImageUrl(path, size));
    }

    /**
     * Placeholder for a chat group's picture. Every group type shares the default group picture.
     */
    public static int getGroupPlaceholder(int groupType) {
        return R.drawable.ic_default_group;
    }

    /**
     * Plain load with no placeholder or transformation.
     */
    public static void loadImage(Context context, Object source, ImageView imageView) {
        Glide.with(context).load(source).into(imageView);
    }

    /**
     * The common form: source drawn with the shape into imageView, placeholder (also shown on
     * error) from a drawable or colour resource; 0 means none.
     */
    public void loadImage(Context context, Object source, int shape, int radius, ImageView imageView, int placeholder) {
        load(context, source, shape, radius, 0, placeholder, true, imageView);
    }

    /**
     * Like the common form, but the picture is requested size dp square.
     */
    public void loadImage(Context context, Object source, int shape, int radius, int size, int placeholder, ImageView imageView) {
        load(context, source, shape, radius, size, placeholder, true, imageView);
    }

    /**
     * centerCrop false fits the whole picture in the view instead of filling it. A size above 0
     * requests the picture size dp square; 0 or less leaves the size to the view.
     */
    public void loadImage(Context context, Object source, int shape, int radius, int placeholder, boolean centerCrop, int size, ImageView imageView) {
        load(context, source, shape, radius, size, placeholder, centerCrop, imageView);
    }

    private void load(Context context, Object source, int shape, int radius, int size, int placeholder, boolean centerCrop, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        if (size > 0) {
            options = options.override(SizeUtils.dp2px(size));
        }
        if (shape == 1) {
            options = options.transform(new CircleCrop());
        } else if (shape == 2 && radius > 0) {
            options = options.transform(centerCrop ? new CenterCrop() : new FitCenter(), new RoundedCorners(SizeUtils.dp2px(radius)));
        } else {
            options = centerCrop ? options.centerCrop() : options.fitCenter();
        }
        RequestBuilder<?> request = Glide.with(context).load(source);
        request.apply(options).into(imageView);
    }
}
