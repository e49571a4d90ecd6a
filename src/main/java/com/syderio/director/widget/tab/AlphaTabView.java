package com.syderio.director.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One tab of an AlphaTabsIndicator: its content (icon and label from the layout) with a red
 * badge in the top right corner for a count of unread items.
 */
public class AlphaTabView extends FrameLayout {
    private final TextView badgeView;

    public AlphaTabView(Context context) {
        this(context, null);
    }

    public AlphaTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        badgeView = new TextView(context);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setTextSize(10);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setMinWidth((int) (16 * density));
        badgeView.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF43530);
        background.setCornerRadius(8 * density);
        badgeView.setBackground(background);
        badgeView.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (16 * density), Gravity.TOP | Gravity.END);
        params.setMargins(0, (int) (2 * density), (int) (8 * density), 0);
        addView(badgeView, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Keeps the badge above the content the layout put in.
        badgeView.bringToFront();
    }

    /**
     * Shows the count on the badge, "99+" above 99; no badge for 0 or less.
     */
    public void showNumber(int number) {
        badgeView.setText(number > 99 ? "99+" : String.valueOf(number));
        badgeView.setVisibility(number > 0 ? VISIBLE : GONE);
    }
}
