/*
 * Gives callers an AMap map object and two RelativeLayout containers, left and right.
 */
package com.syderio.director.view;

import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;

public interface MapContainerHolder {

    RelativeLayout getLeftContainer();

    AMap getMap();

    RelativeLayout getRightContainer();
}
