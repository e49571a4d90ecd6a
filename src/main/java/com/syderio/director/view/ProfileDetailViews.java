/*
 * Exposes four LinearLayouts, a divider View and twelve TextViews. These are the same members
 * DetailInfoViews declares, except for one TextView getter.
 */
package com.syderio.director.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface ProfileDetailViews {

    LinearLayout getTitleLayout();

    TextView getTitleText();

    TextView getSubtitleText();

    TextView getDateText();

    LinearLayout getTopLayout();

    LinearLayout getBottomLayout();

    TextView getCountText();

    TextView getNameText();

    TextView getPriceText();

    View getDividerView();

    LinearLayout getContentLayout();

    /**
     * Stands where DetailInfoViews has getCaptionText. Without this getter, an implementer of one
     * interface does not satisfy the other.
     */
    TextView getExtraText();

    TextView getStatusText();

    TextView getRemarkText();

    TextView getAmountText();

    TextView getTimeText();

    TextView getTagText();
}
