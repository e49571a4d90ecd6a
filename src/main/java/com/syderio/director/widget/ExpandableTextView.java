/*
 * A vertical container whose text child is clipped to a line count and is grown or shrunk by a
 * height animation when the text or the toggle label is clicked. The child views are found after
 * inflation, so the layout must supply views with the expandable_text and expand_collapse IDs.
 * setText flags a re-measure. onMeasure then measures the text unclipped, records its full height,
 * shows the toggle only when the text passes the line limit, and records the clipped height.
 * onClick flips the flag and stores it in the position map if one is set. It then animates between
 * the recorded heights, and child touches are blocked until the animation ends.
 */
package com.syderio.director.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xuexiang.xui.R;
import com.xuexiang.xui.utils.ResUtils;

/**
 * 可展开收起的文本内容标签
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    protected TextView contentView;
    protected TextView toggleView;
    /**
     * Set by setText and cleared in onMeasure, so the two-pass measurement runs once per new text.
     */
    private boolean needsMeasure;
    /**
     * While true, the text is clipped to collapsedLines and the toggle shows the expand label; it
     * starts true, and the listener receives its negation.
     */
    private boolean expanded = true;
    /**
     * Alpha applied to the text when the animation starts; the animation then brings it back
     * toward 1.
     */
    private float alphaValue;
    private int collapsedLines;
    /**
     * Container height minus text height, taken after layout; subtracted from each animated height
     * to get the text's max height.
     */
    private int heightOffset;
    /**
     * Full unclipped text height including compound padding, taken from getTextHeight.
     */
    private int textHeight;
    /**
     * Measured container height while clipped; the target when clipping again.
     */
    private int collapsedHeight;
    private int animationDuration;

    private Drawable expandDrawable;
    private Drawable collapseDrawable;

    private com.xuexiang.xui.widget.textview.ExpandableTextView.OnExpandStateChangeListener listener;
    private SparseBooleanArray positionStates;
    private int position;

    /**
     * True from click to animation end; onInterceptTouchEvent returns it so children get no
     * touches mid-animation.
     */
    private boolean animating;

    //--------------------构造函数------------------

    public ExpandableTextView(Context context) {
        super(context);
        init(null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * 设置状态监听
     *
     * @param listener
     */
    public void setOnExpandStateChangeListener(@Nullable com.xuexiang.xui.widget.textview.ExpandableTextView.OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOrientation(int orientation) {
        // Only horizontal is rejected; init sets vertical through this override.
        if (LinearLayout.HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    @Nullable
    public CharSequence getText() {
        // Before onFinishInflate finds the children, an empty string is returned.
        if (contentView == null) {
            return "";
        }
        return contentView.getText();
    }

    /**
     * Toggle the expand and collapse state of this {@link TextView}
     */
    public void onClick(View view) {
        // Clicks do nothing when the text fits and onMeasure has hidden the toggle.
        if (toggleView.getVisibility() != View.VISIBLE) {
            return;
        }

        expanded = !expanded;

        toggleView.setText(expanded ? "查看全文" : "收起全文");

        if (positionStates != null) {
            positionStates.put(position, expanded);
        }

        animating = true;

        Animation animation;
        // Clipping animates to collapsedHeight; unclipping grows by the hidden part of the text,
        // e.g. height 200, text view 120 and full text 300 give a target of 380.
        if (expanded) {
            animation = new ExpandableTextView.ExpandCollapseAnimation(this, getHeight(), collapsedHeight);
        } else {
            animation = new ExpandableTextView.ExpandCollapseAnimation(this, getHeight(), getHeight() + textHeight - contentView.getHeight());
        }

        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setViewAlpha(contentView, alphaValue);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The final height survives clearing because applyTransformation wrote it into the
                // layout params.
                clearAnimation();
                animating = false;
                if (listener != null) {
                    listener.onExpandStateChanged(contentView, !expanded);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Any running animation is cleared first, so a quick second click restarts from the
        // current height.
        clearAnimation();
        startAnimation(animation);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return animating;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Normal measuring unless new text is pending and the view is not gone.
        if (!(needsMeasure && getVisibility() != GONE)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        needsMeasure = false;

        // Measuring with the toggle gone and no line limit gives the text's true line count.
        toggleView.setVisibility(GONE);

        contentView.setMaxLines(Integer.MAX_VALUE);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Text within the limit stays unclipped and keeps the toggle hidden.
        if (contentView.getLineCount() <= collapsedLines) {
            return;
        }

        textHeight = getTextHeight(contentView);
        // Clipping is applied only while the flag is set; otherwise the full text stays and the
        // toggle is shown.
        if (expanded) {
            contentView.setMaxLines(collapsedLines);
        }

        toggleView.setVisibility(VISIBLE);

        // 调用父类测量自己
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 掌握文本高度偏移
        if (expanded) {
            // Posted so the heights are read after this layout pass has assigned them.
            contentView.post(new Runnable() {
                public void run() {
                    heightOffset = getHeight() - contentView.getHeight();
                }
            });

            // Height of the clipped layout from the second measure pass.
            collapsedHeight = getMeasuredHeight();
        }

    }

    /**
     * 设置文本内容
     *
     * @param text
     */
    public void setText(@Nullable CharSequence text) {
        needsMeasure = true;
        contentView.setText(text);
        // Null or empty text hides the whole view.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        clearAnimation();
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            // Reset to wrap content because the animation writes fixed heights into the layout
            // params.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        requestLayout();
    }

    /**
     * 初始化
     *
     * @param attrs
     */
    private void init(@Nullable AttributeSet attrs) {
        initAttributes(attrs);

        setOrientation(VERTICAL);
        // Stays hidden until setText gives non-empty text.
        setVisibility(GONE);
    }

    private void initAttributes(@Nullable AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);

        // Index 4 gives the collapsed lines (default 8), index 1 the duration in milliseconds
        // (default 300) and index 0 the starting alpha (default 0.7).
        collapsedLines = typedArray.getInt(4, 8);
        animationDuration = typedArray.getInt(1, 300);
        alphaValue = typedArray.getFloat(0, 0.7F);
        expandDrawable = ResUtils.getDrawableAttrRes(getContext(), typedArray, 3);
        collapseDrawable = ResUtils.getDrawableAttrRes(getContext(), typedArray, 2);

        // Fixed fallback resource IDs are used when the attributes give no drawable.
        if (expandDrawable == null) {
            expandDrawable = getCompatDrawable(getContext(), 2131232923);
        }

        if (collapseDrawable == null) {
            collapseDrawable = getCompatDrawable(getContext(), 2131232922);
        }

        typedArray.recycle();
    }

    private void findViews() {
        contentView = (TextView) findViewById(R.id.expandable_text);
        contentView.setOnClickListener(this);

        toggleView = (TextView) findViewById(R.id.expand_collapse);
        toggleView.setText(expanded ? "查看全文" : "收起全文");
        toggleView.setOnClickListener(this);
    }

    private static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void setViewAlpha(View targetView, float alpha) {
        // Before Honeycomb, a zero-length AlphaAnimation that fills after keeps the view at the
        // given alpha.
        if (isHoneycombOrLater()) {
            targetView.setAlpha(alpha);
        } else {
            // 旧版本通过动画实现透明度
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(0);
            animation.setFillAfter(true);
            targetView.startAnimation(animation);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Drawable getCompatDrawable(@NonNull Context context, @DrawableRes int id) {
        final Resources resources = context.getResources();
        if (isLollipopOrLater()) {
            //noinspection deprecation
            return resources.getDrawable(id, context.getTheme());
        }
        //noinspection deprecation
        return resources.getDrawable(id);
    }

    private static int getTextHeight(@NonNull TextView textView) {
        Layout layout = textView.getLayout();
        // getLineTop at the line count is the bottom of the last line, so this is the full text
        // height plus top and bottom compound padding; without a layout only the padding counts.
        return (layout != null ? layout.getLineTop(textView.getLineCount()) : 0) + (textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom());
    }

    private class ExpandCollapseAnimation extends Animation {
        private final View view;
        private final int startHeight;
        private final int endHeight;

        public ExpandCollapseAnimation(View view, int startHeight, int endHeight) {
            this.view = view;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animationDuration);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Linear interpolation, e.g. from 200 to 380 at time 0.5 gives 290.
            final int newHeight = (int) ((endHeight - startHeight) * interpolatedTime + startHeight);
            // The text's max height follows the container minus heightOffset, so lines are
            // revealed or hidden as the container changes.
            contentView.setMaxHeight(newHeight - heightOffset);

            // Alpha ramps from alphaValue to 1 over the animation; skipped when alphaValue is
            // already 1.
            if (Float.compare(alphaValue, 1F) != 0) {
                setViewAlpha(contentView, alphaValue + interpolatedTime * (1 - alphaValue));
            }
            // Writing the height into the layout params and requesting layout makes the size
            // change real, not just drawn.
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}
