/*
 * Exposes two content containers, one LinearLayout and one RelativeLayout, to callers.
 */
package com.syderio.director.view;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public interface AlbumMadeView2 {
    LinearLayout getLlContent();

    RelativeLayout getRlContent();
}
