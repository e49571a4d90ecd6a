/*
 * Gives back and icon ImageViews, a more ImageButton, title and submit TextViews and a ScrollView
 * container.
 */
package com.syderio.director.view;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

public interface ScrollableFormViews {

    ImageView getBackImage();

    ImageButton getMoreButton();

    TextView getTitleText();

    ScrollView getScrollContainer();

    TextView getSubmitText();

    ImageView getIconImage();
}
