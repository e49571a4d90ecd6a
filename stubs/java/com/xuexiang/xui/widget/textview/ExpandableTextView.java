// Stand-in for XUI's (com.xuexiang.xui) ExpandableTextView: here only its listener, which the app's
// own expandable text view reports to.
package com.xuexiang.xui.widget.textview;

import android.widget.TextView;

public final class ExpandableTextView {
    private ExpandableTextView() {
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }
}
