/*
 * Gives callers a title view and two XUIButton instances, a primary and a secondary.
 */
package com.syderio.director.view;

import android.widget.TextView;

import com.xuexiang.xui.widget.layout.XUIButton;

public interface ButtonPairHolder {

    TextView getTitleView();

    XUIButton getPrimaryButton();

    XUIButton getSecondaryButton();
}
