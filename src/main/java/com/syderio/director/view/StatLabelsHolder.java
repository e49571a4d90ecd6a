/*
 * Offers twelve numbered TextView labels, declared first through twelfth in order; the interface
 * holds no state, so implementers decide where each view comes from.
 */
package com.syderio.director.view;

import android.widget.TextView;

public interface StatLabelsHolder {
    TextView getFirstLabel();

    TextView getSecondLabel();

    TextView getThirdLabel();

    TextView getFourthLabel();

    TextView getFifthLabel();

    TextView getSixthLabel();

    TextView getSeventhLabel();

    TextView getEighthLabel();

    TextView getNinthLabel();

    TextView getTenthLabel();

    TextView getEleventhLabel();

    TextView getTwelfthLabel();
}
