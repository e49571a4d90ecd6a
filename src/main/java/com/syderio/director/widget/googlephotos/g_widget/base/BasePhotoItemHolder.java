/*
 * Binds one photo to a square grid cell, sizing the cell to a quarter of the screen width and
 * reflecting the item's selected flag in a check box and a thumbnail scale. The thumbnail path is
 * loaded directly when it contains an http or https scheme, and is passed through
 * ImageLoader.getImageUrl first otherwise.
 */
package com.syderio.director.widget.googlephotos.g_widget.base;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.model.data.PhotoItem;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.UiUtils;

import ui.anim.view.ScaleAnimator;

public abstract class BasePhotoItemHolder extends RecyclerView.ViewHolder {
    private final CheckBox checkBox;
    private final ImageView thumbnail;
    private ScaleAnimator animator;
    private RelativeLayout container;
    private int itemSize;

    public BasePhotoItemHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.photo_item_img);
        checkBox = itemView.findViewById(R.id.photo_item_check);
        container = itemView.findViewById(R.id.vg_bg);

        // Four columns share the screen width minus 36dp; e.g. a screen 1080px wide where
        // dp2px(36) returns 108 gives (1080 - 108) / 4 = 243px per side, floored by integer
        // division.
        itemSize = (UiUtils.getScreenWidth() - UiUtils.dp2px(9 * 4)) / 4;
        itemView.setLayoutParams(
                new RelativeLayout.LayoutParams(itemSize, itemSize));

    }

    /**
     * The first call only creates the animator, so a cell's first bind does not animate; later
     * binds scale the thumbnail to 0.9 when selected or back to 1.0, over 200 ms.
     */
    private void animateSelection(PhotoItem model) {
        if (animator == null) {
            animator = ScaleAnimator.animate(thumbnail);
        } else {
            if (model.isSelected()) {
                animator.scaleX(0.9f).scaleY(0.9f).setDuration(200L);
            } else {
                animator.scaleX(1.0f).scaleY(1.0f).setDuration(200L);
            }
            animator.start();
        }
    }


    public void bind(PhotoItem photoItem) {
        checkBox.setChecked(photoItem.isSelected());
        animateSelection(photoItem);

        // Stays empty when the item has no thumbnail path, which then takes the getImageUrl branch
        // below.
        String imgPath = "";
        if (!StringUtils.isEmpty(photoItem.getTHUMBNAILPATH())) {
            imgPath = photoItem.getTHUMBNAILPATH();
        }

        // Any path without an http or https scheme, including an empty one, is passed through
        // ImageLoader.getImageUrl first. Absolute URLs load as they are.
        if (StringUtils.isEmpty(imgPath) || !imgPath.contains("http://") && !imgPath.contains("https://")) {
            final String imgPathTmp = ImageLoader.getImageUrl(imgPath, 0);
            ImageLoader.loadImage(thumbnail.getContext(), imgPathTmp, thumbnail);
        } else {
            ImageLoader.loadImage(thumbnail.getContext(), imgPath, thumbnail);
        }
    }

    /**
     * INVISIBLE keeps the check box's layout space, so cell content does not shift when the box is
     * hidden.
     */
    public void setCheckVisible(boolean checkVisible) {
        if (checkVisible) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.INVISIBLE);
        }
    }
}
