// Stand-in for XUI's (com.xuexiang.xui) XUIAlphaButton: a button that turns translucent while
// pressed or disabled.
package com.xuexiang.xui.widget.alpha;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class XUIAlphaButton extends AppCompatButton {
    public XUIAlphaButton(Context context) {
        super(context);
    }

    public XUIAlphaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(!isEnabled() ? 0.5f : isPressed() ? 0.7f : 1f);
    }
}
