/*
 * Declares twenty-two getters: seven LinearLayouts named Day One through Day Seven, and fifteen
 * TextViews with generic names such as primary, footer, hint and status.
 */
package com.syderio.director.view;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Like SettingsMenuViews without getRecyclerPanel, with per-day names. The two are separate types.
 */
public interface MenuItemViews {

    TextView getPrimaryText();

    TextView getSecondaryText();

    TextView getTertiaryText();

    TextView getQuaternaryText();

    TextView getFooterText();

    LinearLayout getDayOneLayout();

    TextView getHeadText();

    TextView getInfoText();

    TextView getLabelText();

    TextView getValueText();

    LinearLayout getDayTwoLayout();

    /**
     * Returns a TextView, whereas the other day-numbered getters return the seven LinearLayout day
     * containers.
     */
    TextView getDayFiveText();

    TextView getHintText();

    TextView getCaptionText();

    LinearLayout getDayThreeLayout();

    LinearLayout getDayFourLayout();

    LinearLayout getDayFiveLayout();

    TextView getNoteText();

    TextView getExtraText();

    LinearLayout getDaySixLayout();

    TextView getStatusText();

    LinearLayout getDaySevenLayout();
}
