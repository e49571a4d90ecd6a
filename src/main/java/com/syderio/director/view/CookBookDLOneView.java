/*
 * Exposes a single RecyclerView; no refresh or empty view is declared.
 */
package com.syderio.director.view;

import androidx.recyclerview.widget.RecyclerView;

public interface CookBookDLOneView {
    RecyclerView getRecycleView();
}
