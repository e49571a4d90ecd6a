/*
 * A PopupWindow that, when shown, also adds a translucent mask view to the window manager, clipped
 * to a rectangle derived from anchor views. Each setXAnchor method stores its view weakly and at
 * once turns the view's position in the window into one edge of the mask, or all four edges.
 * updateBounds reapplies stored anchors, but only for edges that are still zero. showAsDropDown
 * and showAtLocation attach the mask before the popup itself, and dismiss removes it; the attached
 * flag keeps the add and the remove paired.
 */
package com.syderio.director.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

public class AnchoredPopupWindow extends PopupWindow {

    private View maskView;
    private WindowManager windowManager;
    /**
     * Mask bounds in window pixels: minX and minY give the top-left corner, maxX and maxY the
     * bottom-right; a zero value is what the apply methods treat as an unset edge.
     */
    private int minX;
    private int minY;
    private int maxX;
    private int maxY;
    /**
     * Screen size captured once in the constructor and read only by resetBounds.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Weak references keep the popup from holding anchor views alive; a reference whose view has
     * been collected is skipped by the apply methods.
     */
    private WeakReference<View> topAnchor, bottomAnchor, leftAnchor, rightAnchor, fullAnchor;

    /**
     * Shared buffer for getLocationInWindow, overwritten by each anchor setter.
     */
    private int[] location = new int[2];
    /**
     * -1 means no custom animation and is resolved in getAnimStyle.
     */
    private int animStyle = -1;
    /**
     * True from a successful addView of the mask until dismiss removes it.
     */
    private boolean attached = false;

    /**
     * With a null content view, neither the window manager nor the mask is created; attachMask,
     * dismiss and setMaskColor all return early in that case.
     */
    public AnchoredPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        if (contentView == null) {
            return;
        }
        windowManager = (WindowManager)
                contentView.getContext().getSystemService(Context.WINDOW_SERVICE);
        maskView = new View(contentView.getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // The default mask colour is translucent black; setMaskColor replaces it.
        maskView.setBackgroundColor(Color.parseColor("#a0000000"));
        DisplayMetrics metric = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;     // 屏幕宽度（像素）
        screenHeight = metric.heightPixels;
    }

    /**
     * Update the position, and bounds(if anchors setted) of the popup window.
     */
    private void updateBounds() {
        // Order matters, because later calls overwrite edges set earlier: the full anchor runs
        // last and, if maxX or maxY is still zero, replaces all four edges.
        applyLeftAnchor();
        applyRightAnchor();
        applyBottomAnchor();
        applyTopAnchor();
        applyFullAnchor();
    }

    /**
     * Re-reads the top anchor only while maxY is zero, so a bound already set by setTopAnchor or
     * resetBounds is kept even if the view has since moved.
     */
    private void applyTopAnchor() {
        if (topAnchor != null) {
            View view = topAnchor.get();
            if (view != null && maxY == 0) {
                setTopAnchor(view);
            }
        }
    }

    /**
     * Recomputes minY from the bottom anchor only while minY is zero.
     */
    private void applyBottomAnchor() {
        if (bottomAnchor != null) {
            View view = bottomAnchor.get();
            if (view != null && minY == 0) {
                setBottomAnchor(view);
            }
        }
    }

    /**
     * Reapplied when either the right or the bottom edge is unset, and then overwrites every edge.
     */
    private void applyFullAnchor() {
        if (fullAnchor != null) {
            View view = fullAnchor.get();
            if (view != null) {
                if (maxX == 0 || maxY == 0) {
                    setFullAnchor(view);
                }
            }
        }
    }

    /**
     * Recomputes maxX from the left anchor only while maxX is zero.
     */
    private void applyLeftAnchor() {
        if (leftAnchor != null) {
            View view = leftAnchor.get();
            if (view != null && maxX == 0) {
                setLeftAnchor(view);
            }
        }
    }

    /**
     * Recomputes minX from the right anchor only while minX is zero.
     */
    private void applyRightAnchor() {
        if (rightAnchor != null) {
            View view = rightAnchor.get();
            if (view != null && minX == 0) {
                setRightAnchor(view);
            }
        }
    }

    /**
     * Falls back to a fixed style resource when setAnimStyle was never called or was given -1.
     */
    private int getAnimStyle() {
        if (animStyle == -1) {
            return 2131951914;
        } else {
            return animStyle;
        }
    }

    /**
     * Converts edges to an origin plus a size; for example, minX 0, maxX 1080, minY 200 and maxY
     * 2000 give x 0, y 200, width 1080 and height 1800.
     */
    private void fillLayoutBounds(WindowManager.LayoutParams p) {
        p.x = minX;
        p.y = minY;
        p.width = maxX - minX;
        p.height = maxY - minY;
    }

    /**
     * Clears bits from the incoming flags using a mask chosen by SDK level, then adds the two
     * flags below; createLayoutParams passes in the default flags of a fresh LayoutParams.
     */
    private int adjustWindowFlags(int flags) {
        flags &= Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ?
                -8815129 : -426521;
        // The mask neither takes focus nor receives touches.
        flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        return flags;
    }

    /**
     * Gravity TOP|START makes x and y offsets from the top-left corner. The MATCH_PARENT size set
     * here is replaced by fillLayoutBounds afterwards.
     */
    private WindowManager.LayoutParams createLayoutParams(IBinder token) {
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        int gravity = Gravity.TOP | Gravity.START;
        params.gravity = gravity;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = adjustWindowFlags(params.flags);
        // A sub-window needs its parent window's token, which is why the anchor's window token is
        // passed in.
        params.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
        params.token = token;
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED;
        return params;
    }

    /**
     * Runs before the superclass show, so isShowing is still false on the first show. Calling show
     * again while the popup is visible, or while the mask is attached, adds nothing.
     */
    private void attachMask(View anchor) {
        if (attached || this.isShowing()) {
            return;
        }
        View contentView = getContentView();
        if (contentView == null) {
            return;
        }
        // Bounds are refreshed from the anchors before the maskView check, so the edges are
        // recomputed even when no mask exists.
        updateBounds();
        if (maskView == null) {
            return;
        }
        WindowManager.LayoutParams params =
                createLayoutParams(anchor.getWindowToken());
        fillLayoutBounds(params);

        params.windowAnimations = getAnimStyle();
        windowManager.addView(maskView, params);
        // attached is set only after addView returns, so if addView throws, the flag stays false
        // and dismiss will not try to remove the view.
        attached = true;

    }

    /**
     * The popup is closed first, then the mask is removed synchronously; attached prevents
     * removing a view that was never added.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (maskView != null && attached) {
            windowManager.removeViewImmediate(maskView);
            attached = false;
        }
    }

    /**
     * The mask's bottom edge becomes the anchor's top, so the mask ends above the view; for
     * example, a view at y 300 gives maxY 300.
     */
    public void setTopAnchor(View view) {
        topAnchor = new WeakReference<>(view);
        view.getLocationInWindow(location);
        maxY = location[1];
    }

    /**
     * The mask starts just below the view; for example, y 300 and height 100 give minY 400.
     */
    public void setBottomAnchor(View view) {
        bottomAnchor = new WeakReference<>(view);
        view.getLocationInWindow(location);
        minY = location[1] + view.getHeight();
    }

    /**
     * Expands the mask to the whole screen. Anchors stay stored, but only minX and minY are zero
     * now, so updateBounds reapplies only the right and bottom anchors.
     */
    public void resetBounds() {
        minX = 0;
        maxX = screenWidth;
        maxY = screenHeight;
        minY = 0;
    }

    /**
     * The mask starts at the view's right edge; for example, x 40 and width 200 give minX 240.
     */
    public void setRightAnchor(View view) {
        rightAnchor = new WeakReference<>(view);
        view.getLocationInWindow(location);
        minX = location[0] + view.getWidth();
    }

    /**
     * The mask covers exactly the view's own rectangle.
     */
    public void setFullAnchor(View view) {
        fullAnchor = new WeakReference<>(view);
        view.getLocationInWindow(location);
        minX = location[0];
        maxX = location[0] + view.getWidth();
        maxY = location[1] + view.getHeight();
        minY = location[1];
    }

    /**
     * The mask ends at the view's left edge.
     */
    public void setLeftAnchor(View view) {
        leftAnchor = new WeakReference<>(view);
        view.getLocationInWindow(location);
        maxX = location[0];
    }

    /**
     * Bounds are reset to the full screen before the references are dropped, so the next show
     * masks the whole screen unless new anchors are set.
     */
    public void clearAnchors() {
        resetBounds();
        if (rightAnchor != null) {
            rightAnchor.clear();
        }
        if (leftAnchor != null) {
            leftAnchor.clear();
        }
        if (bottomAnchor != null) {
            bottomAnchor.clear();
        }
        if (topAnchor != null) {
            topAnchor.clear();
        }
        if (fullAnchor != null) {
            fullAnchor.clear();
        }
        topAnchor = bottomAnchor = leftAnchor = rightAnchor = fullAnchor = null;
    }

    /**
     * Does nothing when the constructor received a null content view, since no mask exists then.
     */
    public void setMaskColor(int color) {
        if (maskView != null) {
            maskView.setBackgroundColor(color);
        }
    }

    /**
     * The mask is attached before calling the superclass, so the isShowing check in attachMask
     * sees the popup as not yet shown.
     */
    @Override
    public void showAsDropDown(View view, int xoff, int yoff) {
        attachMask(view);
        super.showAsDropDown(view, xoff, yoff);
    }

    @Override
    public void showAtLocation(View view, int gravity, int x, int y) {
        attachMask(view);
        super.showAtLocation(view, gravity, x, y);
    }

    /**
     * Takes effect at the next attachMask; passing -1 restores the default style.
     */
    public void setAnimStyle(int anim) {
        animStyle = anim;
    }
}
