/*
 * Returns a single RecyclerView. SimpleListViews has the identical getter as a separate type.
 */
package com.syderio.director.view;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerHolderViews {

    RecyclerView getRecyclerView();
}
