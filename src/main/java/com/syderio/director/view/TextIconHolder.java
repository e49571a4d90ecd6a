/*
 * Gives callers three text views and an ImageView through one implementing object.
 */
package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

public interface TextIconHolder {

    TextView getFirstText();

    TextView getSecondText();

    ImageView getIconView();

    TextView getThirdText();
}
