/*
 * Grid adapter for photo cells inside day sections, where the sectioned base decides which rows
 * are cells. It inflates each cell, forwards taps and long presses to the inherited listeners, and
 * binds the photo found through getItemIndexInSection. A select-mode flag controls the tick on
 * every bound cell.
 */
package com.syderio.director.widget.googlephotos.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syderio.director.R;
import com.syderio.director.widget.googlephotos.adapter.base.BaseViewAdapter;
import com.syderio.director.widget.googlephotos.g_widget.MonthViewItemHolder;

import java.util.LinkedHashMap;

/**
 * The photos of the month grid, by day; in select mode every photo shows its tick box.
 */
public class MonthViewAdapter extends BaseViewAdapter<MonthViewItemHolder> {
    private boolean selectMode;

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Rebinds every row so visible cells show or hide their tick at once.
        notifyDataSetChanged();
    }

    @Override
    protected MonthViewItemHolder onCreateItemViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_month_view_photo, parent, false);
        // The lambda reads clickListener when the tap happens, so a listener set after the cell
        // was created still gets it.
        itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
        // With no listener the long press returns false and is not consumed.
        itemView.setOnLongClickListener(v -> longClickListener != null && longClickListener.onLongClick(v));
        return new MonthViewItemHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(MonthViewItemHolder holder, int position) {
        holder.bind(getPhoto(getItemIndexInSection(position)));
        // Applied on each bind, because recycled cells keep their previous tick state.
        holder.setCheckVisible(selectMode);
    }

    @Override
    public void clearData() {
        setData(true, new LinkedHashMap<>());
    }
}
