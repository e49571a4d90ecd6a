/*
 * Hands out eight numbered text labels, two AppCompatImageView icons and two relative overlays
 * through a single implementing object.
 */
package com.syderio.director.view;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

public interface RowHolder {
    /**
     * getIconView and getSecondIcon are the two icons; no getFirstIcon is declared.
     */
    AppCompatImageView getIconView();

    RelativeLayout getFirstOverlay();

    TextView getFirstLabel();

    TextView getSecondLabel();

    RelativeLayout getSecondOverlay();

    TextView getThirdLabel();

    TextView getFourthLabel();

    TextView getFifthLabel();

    TextView getSixthLabel();

    TextView getSeventhLabel();

    TextView getEighthLabel();

    AppCompatImageView getSecondIcon();
}
