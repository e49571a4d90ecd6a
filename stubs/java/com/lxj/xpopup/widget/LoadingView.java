// Stand-in for XPopup's (com.lxj.xpopup) LoadingView: a spinning loading indicator.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * XPopup's own LoadingView extends View and draws its spinner itself, rather than being a
 * ProgressBar.
 */
public class LoadingView extends ProgressBar {
    public LoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
