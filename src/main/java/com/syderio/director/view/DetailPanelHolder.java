/*
 * Gathers the views of a single layout behind one object: five linear layouts, three relative
 * layouts, a scroll view, thirteen text views, three images and an InputDialog2 builder. Callers
 * read or fill them through the getters; the interface keeps no state and imposes no call order.
 */
package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.syderio.director.widget.InputDialog2;
import com.makeramen.roundedimageview.RoundedImageView;

public interface DetailPanelHolder {

    LinearLayout getFirstLayout();

    RoundedImageView getAvatarImage();

    TextView getFirstText();

    LinearLayout getSecondLayout();

    LinearLayout getThirdLayout();

    TextView getHeaderText();

    TextView getFooterText();

    /**
     * Unlike the other getters, this returns an InputDialog2.InputDialogBuilder, not a view.
     */
    InputDialog2.InputDialogBuilder getBuilder();

    ScrollView getBodyScroll();

    LinearLayout getFourthLayout();

    TextView getSubheaderText();

    LinearLayout getFifthLayout();

    TextView getCodeText();

    ImageView getIconImage();

    TextView getLabelText();

    TextView getDetailText();

    AppCompatImageView getBadgeIcon();

    RelativeLayout getFirstOverlay();

    TextView getNoteText();

    RelativeLayout getThirdOverlay();

    TextView getSecondaryText();

    RelativeLayout getSecondOverlay();

    TextView getCaptionText();

    TextView getValueText();

    TextView getSummaryText();

    TextView getTertiaryText();
}
