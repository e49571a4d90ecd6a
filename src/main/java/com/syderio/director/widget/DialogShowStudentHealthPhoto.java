/*
 * Builds a scrolling column of photos from a health-check record, titled with the child's name
 * plus the part. Part 1, 2 or 3 shows that one photo; any other value shows every non-empty photo
 * in mouth, hand, injury order. Each path goes through ImageLoader.getImageUrl, so paths relative
 * to the server are loaded from the base URL.
 */
package com.syderio.director.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.syderio.director.model.bean.StedentHealthBean;
import com.syderio.director.util.ImageLoader;

/**
 * The photos of a child's health check: one part (1 mouth, 2 hand, 3 body injury) or all the
 * parts that have a photo.
 */
public class DialogShowStudentHealthPhoto extends AlertDialog {
    private final LinearLayout photos;

    public DialogShowStudentHealthPhoto(Context context, StedentHealthBean health) {
        // Part 0 falls to the default case, which shows all parts.
        this(context, health, 0);
    }

    public DialogShowStudentHealthPhoto(Context context, StedentHealthBean health, int part) {
        super(context);
        photos = new LinearLayout(context);
        photos.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(photos);
        setView(scroll);
        // A null name becomes "", so the title never reads "null 口腔".
        String name = health.StudentName == null ? "" : health.StudentName;
        switch (part) {
            case 1:
                setTitle(name + " 口腔");
                addPhoto(health.MouthImg);
                break;
            case 2:
                setTitle(name + " 手部");
                addPhoto(health.HandImg);
                break;
            case 3:
                setTitle(name + " 外伤");
                addPhoto(health.TraumaImg);
                break;
            default:
                setTitle(name);
                addPhoto(health.MouthImg);
                addPhoto(health.HandImg);
                addPhoto(health.TraumaImg);
                break;
        }
        setButton(BUTTON_POSITIVE, "关闭", (dialog, which) -> dismiss());
    }

    private void addPhoto(String path) {
        // A null or empty path adds no view, so a part without a photo gives a dialog with just
        // its title and button.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ImageView image = new ImageView(getContext());
        // With a wrap_content height, adjusting bounds keeps the photo's proportions at full
        // width.
        image.setAdjustViewBounds(true);
        int padding = (int) (8 * getContext().getResources().getDisplayMetrics().density);
        image.setPadding(padding, padding, padding, 0);
        photos.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Size 0 adds no resize parameter, so the original picture is loaded.
        Glide.with(getContext()).load(ImageLoader.getImageUrl(path, 0)).into(image);
    }
}
