/*
 * Single-method callback for a long click on a RecyclerView item.
 */
package com.syderio.director.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemLongClickListener {
    /**
     * Receives the RecyclerView.ViewHolder, an int position and a View; nothing here checks the
     * position's range.
     */
    void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position, View view);
}
