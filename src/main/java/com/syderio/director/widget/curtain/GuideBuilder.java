/*
 * Collects a fragment, a target view, a layout and a listener; show() then builds a
 * GuideController whose curtain has a hole centred on the target. The hole comes from the target's
 * window position relative to the decor view, so show() keeps re-posting itself until the target
 * has been laid out. The layout is inflated into the curtain and onViewCreated runs before the
 * curtain is added to the decor; onShow runs after.
 */
package com.syderio.director.widget.curtain;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Shows a one-screen guide over a fragment's window pointing at one of its views.
 */
public class GuideBuilder {

    public interface GuideListener {
        /**
         * The guide is on screen.
         */
        void onShow(GuideController controller);

        /**
         * The guide's layout is made, before it is shown; the place to wire its buttons.
         */
        void onViewCreated(GuideController controller);
    }

    private final Fragment fragment;
    private View targetView;
    /**
     * A value of 0 means no layout is inflated, and the curtain then shows only the hole.
     */
    private int layoutId;
    private GuideListener callback;

    public GuideBuilder(Fragment fragment) {
        this.fragment = fragment;
    }

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public GuideBuilder setLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public GuideBuilder setCallback(GuideListener callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        if (targetView.getWidth() == 0) {
            // Not laid out yet: the circle needs the target's place.
            targetView.post(this::show);
            return;
        }
        // requireActivity throws if the fragment is not attached.
        Activity activity = fragment.requireActivity();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int[] decorLocation = new int[2];
        int[] targetLocation = new int[2];
        decor.getLocationInWindow(decorLocation);
        targetView.getLocationInWindow(targetLocation);
        // E.g. a target 80x40 at (100, 400) with the decor at (0, 0) gives a centre of (140, 420);
        // at density 2 the radius is 40 + 16 = 56.
        float x = targetLocation[0] - decorLocation[0] + targetView.getWidth() / 2f;
        float y = targetLocation[1] - decorLocation[1] + targetView.getHeight() / 2f;
        float radius = Math.max(targetView.getWidth(), targetView.getHeight()) / 2f
                + 8 * activity.getResources().getDisplayMetrics().density;

        GuideController controller = new GuideController(activity, x, y, radius);
        ViewGroup curtain = (ViewGroup) controller.getCurtain();
        if (layoutId != 0) {
            LayoutInflater.from(activity).inflate(layoutId, curtain, true);
        }
        if (callback != null) {
            callback.onViewCreated(controller);
        }
        // Added last and at full size, so it covers the whole window above the activity's content.
        decor.addView(curtain, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (callback != null) {
            callback.onShow(controller);
        }
    }
}
