/*
 * Wraps a given view in a 48 dp white circle with a thin outline, for use as a round menu button.
 * The builder only stores the context and content view and hands them to the constructor. The
 * constructor takes the view off a FrameLayout parent and adds it filling the circle less a 10 dp
 * margin.
 */
package com.syderio.director.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Small round button of a FloatingActionMenu, showing the view given to its builder.
 */
public class SubActionButton extends FrameLayout {

    public SubActionButton(Context context, View contentView) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (48 * density);
        setLayoutParams(new LayoutParams(size, size));
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.WHITE);
        // The outline is one dp wide, e.g. 2 px at density 2.
        background.setStroke((int) density, 0x22000000);
        setBackground(background);
        setClickable(true);
        // Without a content view the button is an empty circle.
        if (contentView != null) {
            // A view can have only one parent; adding it while it is still attached to another
            // would throw.
            if (contentView.getParent() instanceof FrameLayout) {
                ((FrameLayout) contentView.getParent()).removeView(contentView);
            }
            int margin = (int) (10 * density);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.setMargins(margin, margin, margin, margin);
            addView(contentView, params);
        }
    }

    public static class SubActionButtonBuilder {
        private final Context context;
        private View contentView;

        public SubActionButtonBuilder(Context context) {
            this.context = context;
        }

        public SubActionButtonBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public SubActionButton build() {
            return new SubActionButton(context, contentView);
        }
    }
}
