/*
 * Places the sub views on an arc of fixed radius around the centre of the action view, adding them
 * as children of the activity's content view with margins, and removes them again on close. The
 * action view's click listener toggles between open and close, both animated. Open and close each
 * return at once if the menu is already in that state, so the listener hears only real changes.
 * Angles set while the menu is open take effect on the next open.
 */
package com.syderio.director.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu of round sub action buttons that fan out in an arc around an action button when it is
 * tapped, and fold back when it is tapped again. Angles are in degrees, clockwise from the
 * right: 180 points left, 270 up.
 */
public class FloatingActionMenu {

    public interface FloatingMenuListener {
        void onMenuOpened(FloatingActionMenu menu);

        void onMenuClosed(FloatingActionMenu menu);
    }

    private static final long ANIMATION_MILLIS = 200L;

    private final Activity activity;
    private final View actionView;
    private final List<View> subActionViews;
    /**
     * 80dp in pixels; distance from the action view's centre to each sub view's centre.
     */
    private final int radius;
    private int startAngle = 180;
    private int endAngle = 270;
    /**
     * Changed only at the end of open and close, so a second call in a row returns early.
     */
    private boolean open;
    private FloatingMenuListener stateChangeListener;

    private FloatingActionMenu(Activity activity, View actionView, List<View> subActionViews) {
        this.activity = activity;
        this.actionView = actionView;
        this.subActionViews = subActionViews;
        this.radius = (int) (80 * activity.getResources().getDisplayMetrics().density);
        actionView.setOnClickListener(v -> {
            if (open) {
                close(true);
            } else {
                open(true);
            }
        });
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
    }

    public void setEndAngle(int endAngle) {
        this.endAngle = endAngle;
    }

    public void setStateChangeListener(FloatingMenuListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    public void open(boolean animated) {
        if (open) {
            return;
        }
        // Positions are worked out relative to the content view, because the sub views are laid
        // out inside it with margins.
        ViewGroup root = activity.findViewById(android.R.id.content);
        int[] rootLocation = new int[2];
        int[] actionLocation = new int[2];
        root.getLocationInWindow(rootLocation);
        actionView.getLocationInWindow(actionLocation);
        float centerX = actionLocation[0] - rootLocation[0] + actionView.getWidth() / 2f;
        float centerY = actionLocation[1] - rootLocation[1] + actionView.getHeight() / 2f;
        // An arc such as 270 to 0 runs on through 360.
        int end = endAngle < startAngle ? endAngle + 360 : endAngle;
        // With the default 180 to 270 the end stays 270 and the views fan over the upper-left
        // quarter.
        int count = subActionViews.size();
        for (int i = 0; i < count; i++) {
            View sub = subActionViews.get(i);
            ViewGroup.LayoutParams size = sub.getLayoutParams();
            // Fixed sizes in the view's own layout params win; WRAP_CONTENT and MATCH_PARENT, both
            // negative, fall back to the measured size.
            int width = size != null ? size.width : ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = size != null ? size.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            sub.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            if (width < 0) {
                width = sub.getMeasuredWidth();
            }
            if (height < 0) {
                height = sub.getMeasuredHeight();
            }
            // Spreads the views evenly from start to end with both ends included; a single view
            // sits in the middle. Three views on 180 to 270 get 180, 225 and 270.
            double angle = Math.toRadians(count == 1 ? (startAngle + end) / 2.0
                    : startAngle + (end - startAngle) * i / (double) (count - 1));
            // Screen y grows downward, so 270 gives y = centre minus radius, straight above: at
            // density 3 that is 240 px up.
            float x = (float) (centerX + radius * Math.cos(angle));
            float y = (float) (centerY + radius * Math.sin(angle));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            // The margins put the sub view's centre on the arc point.
            params.leftMargin = Math.round(x - width / 2f);
            params.topMargin = Math.round(y - height / 2f);
            // Stops a running close animation, so its end action can't remove the view after it is
            // added again here.
            sub.animate().cancel();
            // A view still attached, for example by an unfinished close, is detached first, since
            // addView needs a view with no parent.
            if (sub.getParent() instanceof ViewGroup) {
                ((ViewGroup) sub.getParent()).removeView(sub);
            }
            root.addView(sub, params);
            if (animated) {
                // Each view starts over the action view's centre, invisible, and slides out to its
                // place.
                sub.setTranslationX(centerX - x);
                sub.setTranslationY(centerY - y);
                sub.setAlpha(0f);
                sub.animate().translationX(0).translationY(0).alpha(1f).setDuration(ANIMATION_MILLIS).start();
            } else {
                sub.setTranslationX(0);
                sub.setTranslationY(0);
                sub.setAlpha(1f);
            }
        }
        open = true;
        if (stateChangeListener != null) {
            stateChangeListener.onMenuOpened(this);
        }
    }

    public void close(boolean animated) {
        if (!open) {
            return;
        }
        for (View sub : subActionViews) {
            if (!(sub.getParent() instanceof ViewGroup)) {
                continue;
            }
            ViewGroup parent = (ViewGroup) sub.getParent();
            if (animated) {
                int[] actionLocation = new int[2];
                int[] subLocation = new int[2];
                actionView.getLocationInWindow(actionLocation);
                sub.getLocationInWindow(subLocation);
                // Distance from the sub view's centre to the action view's centre, used as the
                // target translation so the view slides back into the button while it fades.
                float dx = actionLocation[0] + actionView.getWidth() / 2f - (subLocation[0] + sub.getWidth() / 2f);
                float dy = actionLocation[1] + actionView.getHeight() / 2f - (subLocation[1] + sub.getHeight() / 2f);
                sub.animate().translationX(dx).translationY(dy).alpha(0f).setDuration(ANIMATION_MILLIS)
                        .withEndAction(() -> parent.removeView(sub)).start();
            } else {
                parent.removeView(sub);
            }
        }
        // Marked closed at once, while the animations may still be running.
        open = false;
        if (stateChangeListener != null) {
            stateChangeListener.onMenuClosed(this);
        }
    }

    /**
     * Collects the action view and sub views; build passes the builder's own list, so views added
     * to the builder afterwards also join that menu.
     */
    public static class FloatingActionMenuBuilder {
        private final Activity activity;
        private final List<View> subActionViews = new ArrayList<>();
        private View actionView;

        public FloatingActionMenuBuilder(Activity activity) {
            this.activity = activity;
        }

        public FloatingActionMenuBuilder addSubActionView(View subActionView) {
            subActionViews.add(subActionView);
            return this;
        }

        public FloatingActionMenuBuilder attachTo(View actionView) {
            this.actionView = actionView;
            return this;
        }

        public FloatingActionMenu build() {
            return new FloatingActionMenu(activity, actionView, subActionViews);
        }
    }
}
