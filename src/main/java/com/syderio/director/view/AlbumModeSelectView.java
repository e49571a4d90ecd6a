/*
 * Exposes a ViewPager2 and a RecyclerView, the two widgets callers drive through this interface.
 */
package com.syderio.director.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public interface AlbumModeSelectView {
    ViewPager2 getViewPager();

    RecyclerView getRecyclerView();
}
