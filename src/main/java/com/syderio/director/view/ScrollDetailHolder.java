/*
 * Gives callers a close ImageButton, a ScrollView, title and body texts, and top and bottom icons
 * through one implementing object.
 */
package com.syderio.director.view;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

public interface ScrollDetailHolder {

    ImageButton getCloseButton();

    ScrollView getScrollContainer();

    TextView getTitleView();

    ImageView getBottomIcon();

    TextView getBodyView();

    ImageView getTopIcon();
}
