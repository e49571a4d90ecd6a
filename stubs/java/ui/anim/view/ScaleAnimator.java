// Stand-in for the ScaleAnimator of the view animation library (ui.anim.view): scales a view to the
// given factors over a duration once started.
package ui.anim.view;

import android.view.View;
import android.view.ViewPropertyAnimator;

public class ScaleAnimator {
    private final View view;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private long duration = 300L;
    private ViewPropertyAnimator running;

    private ScaleAnimator(View view) {
        this.view = view;
    }

    public static ScaleAnimator animate(View view) {
        return new ScaleAnimator(view);
    }

    public ScaleAnimator scaleX(float scaleX) {
        this.scaleX = scaleX;
        return this;
    }

    public ScaleAnimator scaleY(float scaleY) {
        this.scaleY = scaleY;
        return this;
    }

    public ScaleAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /** Starts from the view's current scale; a running animation of this animator is replaced. */
    public void start() {
        if (running != null) {
            running.cancel();
        }
        running = view.animate().scaleX(scaleX).scaleY(scaleY).setDuration(duration);
        running.start();
    }
}
