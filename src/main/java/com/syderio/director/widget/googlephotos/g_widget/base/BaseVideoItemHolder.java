/*
 * Binds one video to a square grid cell, sizing it to a quarter of the screen width and reflecting
 * selection in the check icon's selected state and a thumbnail scale. The duration string is shown
 * as minutes:seconds. The cover image is loaded through ImageLoader.
 */
package com.syderio.director.widget.googlephotos.g_widget.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.model.data.Video;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.UiUtils;
import com.tencent.qcloud.tuicore.R;

import ui.anim.view.ScaleAnimator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class BaseVideoItemHolder extends RecyclerView.ViewHolder {

    private final ImageView thumbnail;
    private final ImageView checkIcon;
    private ScaleAnimator animator;
    private RelativeLayout container;
    private int itemSize;
    private TextView durationText;

    public BaseVideoItemHolder(View itemView) {
        super(itemView);

        thumbnail = itemView.findViewById(com.syderio.director.R.id.photo_item_img);
        checkIcon = itemView.findViewById(com.syderio.director.R.id.photo_item_check);
        // The duration label's id comes from the separately imported R class, while the other
        // three views use the app's fully qualified R.
        durationText = itemView.findViewById(R.id.tv_duration);
        container = itemView.findViewById(com.syderio.director.R.id.vg_bg);

        itemSize = (UiUtils.getScreenWidth() - UiUtils.dp2px(9 * 4)) / 4;
        itemView.setLayoutParams(
                new RelativeLayout.LayoutParams(itemSize, itemSize));

    }

    /**
     * The first call only creates the animator; later binds scale to 0.9 when selected or back to
     * 1.0 otherwise, over 200 ms.
     */
    private void animateSelection(Video video) {
        if (animator == null) {
            animator = ScaleAnimator.animate(thumbnail);
        } else {
            if (video.isSelected()) {
                animator.scaleX(0.9f).scaleY(0.9f).setDuration(200L);
            } else {
                animator.scaleX(1.0f).scaleY(1.0f).setDuration(200L);
            }
            animator.start();
        }
    }

    public void bind(Video video) {
        checkIcon.setSelected(video.isSelected());
        animateSelection(video);

        String lenthTime;
        String lengthTemp = video.getLenthTime();
        // Only strings longer than 7 characters, such as the 8-character "01:05:09" form, are
        // parsed; null, empty or shorter values show "00:00".
        if (!StringUtils.isEmpty(lengthTemp) && lengthTemp.length() > 7) {
            Date d = TimeUtils.string2Date(lengthTemp, new SimpleDateFormat("hh:mm:ss"));
            Calendar c = Calendar.getInstance();
            c.setTime(d);

            // Calendar.HOUR is the 0–11 hour field; hours fold into minutes, so "01:05:09" gives
            // 65 minutes and 9 seconds.
            int hour = c.get(Calendar.HOUR);
            int minute = c.get(Calendar.MINUTE);
            int second = c.get(Calendar.SECOND);
            if (hour > 0) {
                minute += (hour * 60);
            }
            // Pads each part to two digits: 65 and 9 become "65:09", 3 and 7 become "03:07".
            lenthTime = minute >= 10 ? minute + ":" : "0" + minute + ":";
            lenthTime = second >= 10 ? lenthTime + second : lenthTime + "0" + second;
        } else {
            lenthTime = "00:00";
        }
        durationText.setText(lenthTime);

        // An empty cover path is loaded as "" without going through ImageLoader.getImageUrl.
        String coverPath = TextUtils.isEmpty(video.getCoverPath()) ? "" : ImageLoader.getImageUrl(video.getCoverPath(), 0);
        ImageLoader.loadImage(thumbnail.getContext(), coverPath, thumbnail);
    }

    /**
     * INVISIBLE keeps the icon's layout space, so the cell content does not move.
     */
    public void setCheckVisible(boolean checkVisible) {
        if (checkVisible) {
            checkIcon.setVisibility(View.VISIBLE);
        } else {
            checkIcon.setVisibility(View.INVISIBLE);
        }
    }
}
