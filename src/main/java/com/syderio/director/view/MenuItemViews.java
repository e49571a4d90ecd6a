package com.syderio.director.view;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Same getters as SettingsMenuViews except getRecyclerPanel. The two are separate types.
 */
public interface MenuItemViews {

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

    TextView getDescriptionText();

    TextView getHintText();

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
