/*
 * Lays out a RecyclerView as pages that snap one item at a time, using a PagerSnapHelper attached
 * when the manager is attached to its RecyclerView. Scroll calls record the latest delta. Child
 * attach and detach events and the idle scroll state become PageCallback calls: init complete,
 * page selected with a last-page flag, and page release with a direction. Events that happen
 * before setOnViewPagerListener is called are dropped.
 */
package com.syderio.director.util;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.view.PageCallback;

public class ViewPagerLayoutManager extends LinearLayoutManager {
    private PageCallback pageListener; // 页面选择监听器
    private PagerSnapHelper snapHelper; // PagerSnapHelper 用于处理页面滑动的贴靠效果
    private RecyclerView recyclerView; // 关联的 RecyclerView
    /**
     * Holds the most recent scroll step on either axis; its sign sets the page-release direction
     * when a child detaches.
     */
    private int lastScrollDelta; // 上一次滚动的距离

    // 构造函数
    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false); // 调用父类构造函数，初始化不反转布局
        init(); // 调用初始化方法
    }

    // 初始化方法
    private void init() {
        snapHelper = new PagerSnapHelper(); // 创建一个 PagerSnapHelper 实例
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view); // 调用父类方法
        snapHelper.attachToRecyclerView(view); // 将 PagerSnapHelper 附加到 RecyclerView
        this.recyclerView = view; // 保存 RecyclerView 引用
        // Removing the listener before adding it keeps only one registered if the manager is
        // attached again.
        recyclerView.removeOnChildAttachStateChangeListener(attachStateListener);
        recyclerView.addOnChildAttachStateChangeListener(attachStateListener); // 添加子视图附加状态变化监听器
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state); // 调用父类的 onLayoutChildren 方法
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Only the idle state is handled, and the position falls back to 0 when no snap view is
        // found. onPageSelected fires only when exactly one child is laid out; its flag is true
        // for the last item, for example position 4 of 5.
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE: // 滚动状态为空闲
                View snapView = snapHelper.findSnapView(this); // 查找当前贴靠的视图
                int currentPosition = 0; // 当前位置初始化为 0
                if (snapView != null) {
                    currentPosition = getPosition(snapView); // 获取当前视图的位置
                }

                // 通知监听器页面选择事件
                if (pageListener != null && getChildCount() == 1) {
                    pageListener.onPageSelected(currentPosition, currentPosition == getItemCount() - 1);
                }
        }
    }

    // 监听子视图附加状态变化的监听器
    private RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Reports init complete when a child attaches while it is the only one laid out, as
            // with the first page.
            if (pageListener != null && getChildCount() == 1) {
                pageListener.onInitComplete(); // 页面初始化完成时通知监听器
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // 根据上一次滚动的距离通知监听器页面释放事件
            if (lastScrollDelta >= 0) {
                if (pageListener != null) {
                    pageListener.onPageRelease(true, getPosition(view)); // 释放当前页面
                }
            } else {
                if (pageListener != null) {
                    pageListener.onPageRelease(false, getPosition(view)); // 释放当前页面
                }
            }
        }
    };

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScrollDelta = dx; // 保存水平滚动的距离
        return super.scrollHorizontallyBy(dx, recycler, state); // 调用父类的滚动方法
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScrollDelta = dy; // 保存垂直滚动的距离
        return super.scrollVerticallyBy(dy, recycler, state); // 调用父类的滚动方法
    }

    public void setOnViewPagerListener(PageCallback listener) {
        pageListener = listener; // 设置页面选择监听器
    }
}
