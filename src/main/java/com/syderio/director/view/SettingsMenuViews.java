package com.syderio.director.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderio.director.widget.RefreshRecyclerView;

/**
 * Like MenuItemViews plus getRecyclerPanel. The two types are unrelated, so code written
 * against MenuItemViews cannot take an implementer of this one.
 */
public interface SettingsMenuViews {

    TextView getPrimaryText();

    TextView getSecondaryText();

    TextView getTertiaryText();

    TextView getQuaternaryText();

    TextView getFooterText();

    LinearLayout getFirstLayout();

    TextView getHeadText();

    TextView getInfoText();

    TextView getLabelText();

    TextView getValueText();

    LinearLayout getSecondLayout();

    TextView getTitleText();

    TextView getHintText();

    /**
     * The only member this type adds beyond those of MenuItemViews.
     */
    RefreshRecyclerView getRecyclerPanel();

    TextView getCaptionText();

    LinearLayout getThirdLayout();

    LinearLayout getFourthLayout();

    LinearLayout getFifthLayout();

    TextView getNoteText();

    TextView getExtraText();

    LinearLayout getSixthLayout();

    TextView getStatusText();

    LinearLayout getSeventhLayout();
}
