/*
 * Grid adapter for video cells inside day sections, where the sectioned base decides which rows
 * are cells. It inflates each cell, forwards taps and long presses to the inherited listeners, and
 * binds the video found through getItemIndexInSection. A select-mode flag controls the tick on
 * every bound cell.
 */
package com.syderio.director.widget.googlephotos.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syderio.director.R;
import com.syderio.director.widget.googlephotos.adapter.base.BaseVideoAdapter;
import com.syderio.director.widget.googlephotos.g_widget.VideoViewItemHolder;

import java.util.LinkedHashMap;

/**
 * The videos of the video grid, by day; in select mode every video shows its tick.
 */
public class VideoViewAdapter extends BaseVideoAdapter<VideoViewItemHolder> {
    private boolean selectMode;

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Rebinds every row so visible cells show or hide their tick at once.
        notifyDataSetChanged();
    }

    @Override
    protected VideoViewItemHolder onCreateItemViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_view_video, parent, false);
        // The lambda reads clickListener when the tap happens, so a listener set later still
        // applies.
        itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
        // With no listener the long press returns false and is not consumed.
        itemView.setOnLongClickListener(v -> longClickListener != null && longClickListener.onLongClick(v));
        return new VideoViewItemHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(VideoViewItemHolder holder, int position) {
        holder.bind(getVideo(getItemIndexInSection(position)));
        // Applied on each bind, because recycled cells keep their previous tick state.
        holder.setCheckVisible(selectMode);
    }

    @Override
    public void clearData() {
        setData(true, new LinkedHashMap<>());
    }
}
