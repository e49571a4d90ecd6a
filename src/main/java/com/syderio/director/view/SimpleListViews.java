/*
 * Returns one RecyclerView, the same single getter that RecyclerHolderViews declares.
 */
package com.syderio.director.view;

import androidx.recyclerview.widget.RecyclerView;

public interface SimpleListViews {

    RecyclerView getRecyclerView();
}
