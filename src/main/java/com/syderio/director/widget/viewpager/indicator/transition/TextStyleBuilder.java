package com.syderio.director.widget.viewpager.indicator.transition;

import android.animation.ArgbEvaluator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;

/**
 * Blends a tab's text between the unselected and the selected colour and size as the pages
 * scroll. The text is the tab itself when it is a TextView, else the first TextView inside it.
 */
public class TextStyleBuilder implements ScrollIndicatorView.OnTransitionListener {
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private int selectColor = 0xFF000000;
    private int unSelectColor = 0xFF888888;
    // Sizes in sp; 0 leaves the tab's own size.
    private float selectSize;
    private float unSelectSize;

    public TextStyleBuilder setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public TextStyleBuilder setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    @Override
    public void onTransition(View tab, int position, float selectPercent) {
        TextView textView = findTextView(tab);
        if (textView == null) {
            return;
        }
        textView.setTextColor((Integer) evaluator.evaluate(selectPercent, unSelectColor, selectColor));
        if (selectSize > 0 && unSelectSize > 0) {
            textView.setTextSize(unSelectSize + (selectSize - unSelectSize) * selectPercent);
        }
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
