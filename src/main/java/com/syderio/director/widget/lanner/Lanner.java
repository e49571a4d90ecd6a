/*
 * Shows a ViewPager of images loaded by Glide with a single-line title bar over its bottom edge,
 * and turns to the next page every three seconds. setLannerBeanList copies the items, builds a
 * fresh adapter over them and starts the timer; the turn runnable reposts itself, and attaching or
 * detaching the view starts or stops it. The page listener keeps the title bar on the selected
 * item.
 */
package com.syderio.director.widget.lanner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Banner of ad pictures that turns to the next one every few seconds, round and round, with the
 * current picture's title along the bottom.
 */
public class Lanner extends FrameLayout {
    private static final long TURN_MILLIS = 3000L;

    private final ViewPager pager;
    private final TextView titleView;
    private final List<AdBannerItem> items = new ArrayList<>();
    /**
     * Reposts itself each time, so it keeps running until removed; with one item or none it only
     * waits.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                // The modulo wraps the last page to the first: with 3 items, page 2 turns to (2 +
                // 1) % 3 = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size(), true);
            }
            postDelayed(this, TURN_MILLIS);
        }
    };

    public Lanner(Context context) {
        this(context, null);
    }

    public Lanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        useSlowScroller(context);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0x66000000);
        titleView.setSingleLine(true);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding / 2, padding, padding / 2);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
    }

    /**
     * Pages turn by a DurationScroller, so a turn takes its 600ms instead of a flick.
     */
    private void useSlowScroller(Context context) {
        try {
            // Reaches the pager's private scroller field by name, so page turns run through the
            // DurationScroller.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(pager, new DurationScroller(context));
        } catch (ReflectiveOperationException e) {
            // The pager keeps its own scroller.
        }
    }

    public void setLannerBeanList(List<AdBannerItem> beans) {
        items.clear();
        items.addAll(beans);
        // Each item is given its index in this list, both as index and as position.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setIndex(i);
            items.get(i).setPosition(i);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page view is made when the pager asks for it and removed again in
                // destroyItem.
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(container.getContext()).load(items.get(position).getImageUrl()).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // The new adapter starts on page 0, so the title bar is set for it here rather than
        // waiting for a page change.
        showTitle(0);
        // Removing first keeps a single timer chain when the list is set again.
        removeCallbacks(turn);
        postDelayed(turn, TURN_MILLIS);
    }

    private void showTitle(int position) {
        // A position past the list, as with an empty list, gives no title and the bar is hidden.
        String title = position < items.size() ? items.get(position).getTitle() : null;
        titleView.setText(title);
        titleView.setVisibility(title == null || title.isEmpty() ? GONE : VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer only once items are set; the removal keeps one chain if a turn was
        // still pending.
        if (!items.isEmpty()) {
            removeCallbacks(turn);
            postDelayed(turn, TURN_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the turns while the banner is off the window.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
