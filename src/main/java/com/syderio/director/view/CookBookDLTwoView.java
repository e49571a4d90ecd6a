/*
 * Exposes a RecyclerView with a LinearLayout named for the no-data state.
 */
package com.syderio.director.view;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public interface CookBookDLTwoView {
    LinearLayout getLlNodata();

    RecyclerView getRecycleView();
}
