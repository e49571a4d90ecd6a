/*
 * Gives callers thirteen numbered label text views, four MyRoundImageView avatars and three linear
 * layouts from one layout, to be filled in any order.
 */
package com.syderio.director.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderio.director.widget.MyRoundImageView;

public interface MediaInfoHolder {


    LinearLayout getHeaderLayout();

    /**
     * Labels run first to thirteenth without gaps, but the getters are declared out of order, so
     * match them by name.
     */
    TextView getSixthLabel();

    TextView getFifthLabel();

    LinearLayout getFooterLayout();

    TextView getEleventhLabel();

    MyRoundImageView getFourthAvatar();

    TextView getTwelfthLabel();

    TextView getFirstLabel();

    TextView getThirteenthLabel();

    TextView getTenthLabel();

    MyRoundImageView getFirstAvatar();

    TextView getNinthLabel();

    TextView getSecondLabel();

    TextView getThirdLabel();

    MyRoundImageView getSecondAvatar();

    TextView getEighthLabel();

    MyRoundImageView getThirdAvatar();

    TextView getSeventhLabel();

    TextView getFourthLabel();

    LinearLayout getFirstLayout();
}
