/*
 * Exposes four numbered stat TextViews through one implementing object.
 */
package com.syderio.director.view;

import android.widget.TextView;

public interface StatsTextHolder {
    TextView getFirstStat();

    TextView getSecondStat();

    TextView getThirdStat();

    TextView getFourthStat();
}
