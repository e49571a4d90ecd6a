/*
 * Exposes seventeen getters: title, top, bottom and content LinearLayouts, a divider View and
 * twelve TextViews. ProfileDetailViews has the same set except that it declares getExtraText in
 * place of getCaptionText, so code typed against one cannot take an implementer of only the other.
 */
package com.syderio.director.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface DetailInfoViews {

    LinearLayout getTitleLayout();

    TextView getTitleText();

    TextView getSubtitleText();

    TextView getCaptionText();

    TextView getDateText();

    LinearLayout getTopLayout();

    LinearLayout getBottomLayout();

    TextView getCountText();

    TextView getNameText();

    TextView getPriceText();

    View getDividerView();

    LinearLayout getContentLayout();

    TextView getStatusText();

    TextView getRemarkText();

    TextView getAmountText();

    TextView getTimeText();

    TextView getTagText();
}
