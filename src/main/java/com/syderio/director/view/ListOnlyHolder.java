/*
 * Exposes a single RecyclerView and nothing else to its callers.
 */
package com.syderio.director.view;

import androidx.recyclerview.widget.RecyclerView;

public interface ListOnlyHolder {
    RecyclerView getRecyclerView();
}
