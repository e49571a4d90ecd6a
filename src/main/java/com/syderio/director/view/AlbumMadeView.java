/*
 * Declares getters for an SViewPager, two ImageView buttons named last and next, and a page
 * TextView.
 */
package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.syderio.director.widget.viewpager.viewpager.SViewPager;

public interface AlbumMadeView {
    SViewPager getViewPager();

    ImageView getLastButton();

    TextView getPageTextView();

    ImageView getNextButton();
}
