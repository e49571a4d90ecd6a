package com.syderio.director.widget.viewpager.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.syderio.director.widget.viewpager.indicator.slidebar.ScrollBar;

/**
 * A row of tabs, one per page of its adapter, that scrolls sideways when the tabs don't fit and
 * shares out the width when they do. The selected tab is marked by the scroll bar, which slides
 * along with the pages, and its text is restyled by the transition listener.
 */
public class ScrollIndicatorView extends HorizontalScrollView {

    public interface OnTransitionListener {
        /**
         * @param selectPercent 1 for the selected tab, 0 for the others, between while sliding
         */
        void onTransition(View tab, int position, float selectPercent);
    }

    public interface OnIndicatorItemClickListener {
        /**
         * @return true when the click is handled here and the tab must not be selected
         */
        boolean onItemClick(View tab, int position);
    }

    interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    private final LinearLayout tabLayout;
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };
    private IndicatorViewPager.TabPagerAdapter adapter;
    private OnTransitionListener transitionListener;
    private OnIndicatorItemClickListener itemClickListener;
    private OnItemSelectListener itemSelectListener;
    private ScrollBar scrollBar;
    private int currentItem;
    // Where the pages are while they slide: the page on the left and how far the next one is in.
    private int scrollPosition;
    private float scrollOffset;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void setAdapter(IndicatorViewPager.TabPagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        tabLayout.removeAllViews();
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        notifyDataSetChanged();
    }

    void setOnItemSelectListener(OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * Asks the adapter for every tab again, handing back the old tab views for reuse.
     */
    private void notifyDataSetChanged() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < tabLayout.getChildCount() ? tabLayout.getChildAt(i) : null;
            View tab = adapter.getView(i, old, tabLayout);
            if (tab != old) {
                if (old != null) {
                    tabLayout.removeViewAt(i);
                }
                if (tab.getParent() instanceof ViewGroup) {
                    ((ViewGroup) tab.getParent()).removeView(tab);
                }
                tabLayout.addView(tab, i, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(v, position));
        }
        while (tabLayout.getChildCount() > count) {
            tabLayout.removeViewAt(tabLayout.getChildCount() - 1);
        }
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        scrollPosition = currentItem;
        scrollOffset = 0;
        updateTabs();
    }

    private void onTabClick(View tab, int position) {
        if (itemClickListener != null && itemClickListener.onItemClick(tab, position)) {
            return;
        }
        // The pager turns first, so its page listener still sees the item selected before.
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelected(position);
        }
        setCurrentItem(position, true);
    }

    public void setOnTransitionListener(OnTransitionListener transitionListener) {
        this.transitionListener = transitionListener;
        updateTabs();
    }

    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean anim) {
        int count = tabLayout.getChildCount();
        if (count > 0) {
            item = Math.max(0, Math.min(item, count - 1));
        }
        currentItem = item;
        scrollPosition = item;
        scrollOffset = 0;
        updateTabs();
        View tab = getTabAt(item);
        if (tab != null) {
            // Brings the selected tab to the middle of the row as far as the row can scroll.
            int x = tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2;
            if (anim) {
                smoothScrollTo(x, 0);
            } else {
                scrollTo(x, 0);
            }
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public View getTabAt(int position) {
        return position >= 0 && position < tabLayout.getChildCount() ? tabLayout.getChildAt(position) : null;
    }

    /**
     * Follows the pages while they are dragged: the bar slides and the two tabs it moves
     * between swap their styles step by step.
     */
    void onPageScrolled(int position, float offset) {
        scrollPosition = position;
        scrollOffset = offset;
        if (transitionListener != null) {
            for (int i = 0; i < tabLayout.getChildCount(); i++) {
                float percent = 0;
                if (i == position) {
                    percent = 1 - offset;
                } else if (i == position + 1) {
                    percent = offset;
                }
                transitionListener.onTransition(tabLayout.getChildAt(i), i, percent);
            }
        }
        invalidate();
    }

    private void updateTabs() {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View tab = tabLayout.getChildAt(i);
            tab.setSelected(i == currentItem);
            if (transitionListener != null) {
                transitionListener.onTransition(tab, i, i == currentItem ? 1 : 0);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        boolean behind = scrollBar != null && scrollBar.getGravity() == ScrollBar.ScrollBarGravity.CENTENT;
        if (behind) {
            drawScrollBar(canvas);
        }
        super.dispatchDraw(canvas);
        if (!behind) {
            drawScrollBar(canvas);
        }
    }

    private void drawScrollBar(Canvas canvas) {
        View tab = getTabAt(scrollPosition);
        if (scrollBar == null || tab == null) {
            return;
        }
        View next = getTabAt(scrollPosition + 1);
        float centerX = tab.getLeft() + tab.getWidth() / 2f;
        float tabWidth = tab.getWidth();
        if (next != null && scrollOffset > 0) {
            centerX += (next.getLeft() + next.getWidth() / 2f - centerX) * scrollOffset;
            tabWidth += (next.getWidth() - tabWidth) * scrollOffset;
        }
        int tabHeight = tabLayout.getHeight();
        int width = scrollBar.getWidth((int) tabWidth);
        int height = scrollBar.getHeight(tabHeight);
        if (width <= 0 || height <= 0) {
            return;
        }
        View slideView = scrollBar.getSlideView();
        slideView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        slideView.layout(0, 0, width, height);
        float top = scrollBar.getGravity() == ScrollBar.ScrollBarGravity.CENTENT
                ? (tabHeight - height) / 2f : tabHeight - height;
        canvas.save();
        canvas.translate(tabLayout.getLeft() + centerX - width / 2f, tabLayout.getTop() + top);
        slideView.draw(canvas);
        canvas.restore();
    }
}
