// Stand-in for XUI's (com.xuexiang.xui) XUIButton: a button.
package com.xuexiang.xui.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class XUIButton extends AppCompatButton {
    public XUIButton(Context context) {
        super(context);
    }

    public XUIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
