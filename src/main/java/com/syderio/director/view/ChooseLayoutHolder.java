/*
 * Hands out two MultiLineChooseLayout widgets through a single implementing object.
 */
package com.syderio.director.view;

import com.syderio.director.widget.MultiLineChooseLayout;

public interface ChooseLayoutHolder {

    MultiLineChooseLayout getFirstChooser();

    MultiLineChooseLayout getSecondChooser();
}
