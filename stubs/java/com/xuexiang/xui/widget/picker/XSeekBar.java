// Stand-in for XUI's (com.xuexiang.xui) XSeekBar: a seek bar whose chosen number is read back with
// getSelectedNumber.
package com.xuexiang.xui.widget.picker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class XSeekBar extends AppCompatSeekBar {
    public XSeekBar(Context context) {
        super(context);
    }

    public XSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSelectedNumber() {
        return getProgress();
    }

    /** Moves the thumb to the value, kept within the bar's range. */
    public void setDefaultValue(int value) {
        setProgress(value);
    }
}
