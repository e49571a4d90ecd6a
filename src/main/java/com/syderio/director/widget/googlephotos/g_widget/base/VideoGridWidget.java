/*
 * Sectioned video grid with pull-to-refresh, endless loading, drag selection and pinch detection
 * on a RecyclerView inflated in createView. Subclasses supply the adapter, grid layout and scale
 * detector. The adapter's click callbacks come back here, where BaseApp.isInForeground chooses
 * between toggling selection and reporting the item to photoCallback. Refresh, load-more and
 * footer taps go to photoLoader, which must be set before the first of those actions.
 */
package com.syderio.director.widget.googlephotos.g_widget.base;

import android.content.Context;
import android.graphics.Color;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.R;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.data.Video;
import com.syderio.director.model.data.VideoOneDate;
import com.syderio.director.widget.RefreshRecyclerView;
import com.syderio.director.widget.callback.PageIndexView;
import com.syderio.director.widget.callback.VideoListView;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.googlephotos.adapter.base.BaseVideoAdapter;
import com.syderio.director.widget.googlephotos.fastscroll.FastScroller;
import com.syderio.director.widget.googlephotos.listener.DragSelectTouchListener;
import com.syderio.director.widget.googlephotos.listener.EndlessRecyclerOnScrollListener;
import com.syderio.director.widget.googlephotos.listener.ScaleListener;
import com.syderio.director.widget.googlephotos.sectionedrecyclerviewadapter.SectionedSpanSizeLookupForVideo;

import java.util.LinkedHashMap;

public abstract class VideoGridWidget extends BaseWidget<LinkedHashMap<String, VideoOneDate>> {

    protected RecyclerView recyclerView;

    protected BaseVideoAdapter adapter;

    private FastScroller fastScroller;

    private DragSelectTouchListener dragSelectListener;

    SwipeRefreshLayout refreshLayout;

    protected ScaleListener switchViewListener;

    private RefreshRecyclerView.LoadMoreListener loadMoreListener;

    private VideoListView photoLoader;

    private PageIndexView photoCallback;

    /**
     * Read by the load-more listener on each trigger; while false the listener only sets load
     * state 3 and stays attached, so a later setHasMore(true) lets loading resume.
     */
    private boolean hasMore = false;

    private boolean loadEnabled = true;

    private String pendingQuery = null;

    public VideoGridWidget(Context context) {
        super(context);
    }

    /**
     * In foreground mode a tap toggles selection; otherwise only the item's index within its
     * section is reported through showPageCount.
     */
    private void onItemClick(View clickedView) {
        final int position = recyclerView.getChildAdapterPosition(clickedView);
        if (BaseApp.isInForeground) {
            adapter.toggleSelection(position);
            String title = "Section-->" + adapter.getSectionIndex(position)
                    + ",position-->" + position;
        } else {
            int index = adapter.getItemIndexInSection(position);
            photoCallback.showPageCount(index);
        }
    }

    private void onTitleClick(View clickedView) {
        final int position = recyclerView.getChildAdapterPosition(clickedView);
        adapter.toggleSectionExpanded(position);
    }

    private void onFooterClick(View clickedView) {
        final int position = recyclerView.getChildAdapterPosition(clickedView);
        photoLoader.loadPage(adapter.getSectionKey(position));
    }

    private void selectRange(int startIndex, int endIndex, boolean select) {
        adapter.setRangeSelected(startIndex, endIndex, select);
    }

    /**
     * Scroll by the given amount of pixels.
     *
     * @param dyPx pixels to scroll
     */
    private void scrollRecyclerBy(int dyPx) {
        recyclerView.scrollBy(0, dyPx);
    }

    /**
     * Jumps to the adapter position from getSectionOffset, then scrolls by the target's top so
     * that it lands at the top edge.
     */
    public void scrollToItem(int position) {
        int index = adapter.getSectionOffset(position);
        if (recyclerView != null) {
            recyclerView.scrollToPosition(index);
            int targetTop;
            RecyclerView.ViewHolder targetItemHolder = recyclerView.findViewHolderForAdapterPosition(index);
            if (targetItemHolder != null) {
                targetTop = targetItemHolder.itemView.getTop();
            } else {
                // If the target is not laid out and lies below the first visible child, its top is
                // estimated as screen height minus 98dp and the status bar, e.g. 2340 - 294 - 72 =
                // 1974px if dp2px(98) is 294; otherwise 0 skips the second scroll.
                targetTop = 0;
                View visibleItem = recyclerView.getChildAt(0);
                if (visibleItem != null) {
                    int currentPosition = recyclerView.getLayoutManager().getPosition(visibleItem);
                    if (currentPosition < index) {
                        //item在当前整个屏幕的下方
                        targetTop = UiUtils.getScreenHeight() - UiUtils.dp2px(14+34+50) - UiUtils.statusBarHeight;
                    }
                }
            }
            if (targetTop != 0) {
                int scrollTop = targetTop;
                // Run 100 ms later so the extra scroll follows the jump; scrollTop is the
                // effectively final copy the lambda needs.
                recyclerView.postDelayed(()->scrollRecyclerBy(scrollTop),100);
            }
        }
    }

    /**
     * Called when the pull-to-refresh action is started by the user
     */
    private void onRefresh() {
        // Only edit mode is reset; the load-more listener is never removed, so nothing needs
        // re-adding here.
        photoLoader.setEditMode(false);
    }

    /**
     * In foreground mode the item is toggled and becomes the drag-selection anchor; otherwise
     * photoCallback gets the raw adapter position. false is returned either way.
     */
    private boolean onItemLongClick(View clickedView) {
        final int position = recyclerView.getChildAdapterPosition(clickedView);
        if (BaseApp.isInForeground) {
            adapter.toggleSelection(position);
            // Set the drag start point.
            dragSelectListener.setStartSelectPosition(position);
        } else {
            photoCallback.setPosition(position);
        }
        return false;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }


    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }


    public void setPhotoCallback(PageIndexView photoCallback) {
        this.photoCallback = photoCallback;
    }

    public void setPhotoLoader(VideoListView photoLoader) {
        this.photoLoader = photoLoader;
        // Needs the adapter, which exists once construction has run createView; the loader also
        // serves as the adapter's selection manager.
        adapter.setSelectionManager(photoLoader);
    }

    public void showLoadComplete() {
        // State 2 marks a loaded page; the load-more listener sets 1 before requesting and 3 when
        // no more pages are expected.
        adapter.setLoadState(2);
    }

    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Called from the BaseWidget constructor, so the three abstract factories run before subclass
     * constructors finish.
     */
    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.item_refresh_recyclerview, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        fastScroller = view.findViewById(R.id.fast_scroller);
        refreshLayout = view.findViewById(R.id.swiperefreshlayout);
        refreshLayout.setColorSchemeColors(Color.BLUE);

        adapter = createAdapter();

        // Up to 40 off-screen item views are kept for reuse without rebinding.
        recyclerView.setItemViewCacheSize(40);

        recyclerView.setAdapter(adapter);
        fastScroller.setRecyclerView(recyclerView);
        GridLayoutManager gridLayoutManager = createLayoutManager();

        // SectionedSpanSizeLookupForVideo sizes the span of each position from this adapter and
        // layout.
        gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookupForVideo(adapter, gridLayoutManager));

        recyclerView.setLayoutManager(gridLayoutManager);

        // Attached once and never removed; each trigger asks photoLoader.refreshVideos for more
        // only when hasMore is true, and does nothing while loadEnabled is false.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                    if (loadEnabled) {
                        if (hasMore) {
                            adapter.setLoadState(1);
                            photoLoader.refreshVideos();
                        } else {
                            adapter.setLoadState(3);
                        }
                    }
            }
        });

        // Setup refresh listener which triggers new data loading
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(() -> onRefresh());

        adapter.setLongClickListener((clickedView) -> onItemLongClick(clickedView));
        adapter.setClickListener((clickedView) -> onItemClick(clickedView));
        adapter.setTitleClickListener((clickedView) -> onTitleClick(clickedView));
        adapter.setFooterOnClickListener((clickedView) -> onFooterClick(clickedView));

        // Drag selection
        dragSelectListener = new DragSelectTouchListener();
        // The drag listener gets the grid's touches and, further below, the scale detector.
        recyclerView.addOnItemTouchListener(dragSelectListener);

        // Disable change animations of the ItemAnimator
        final RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Selection changes rebind in place without the default change cross-fade.
        if (itemAnimator != null && itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        // Drag ranges reach the adapter as the start, the end and the new selected state.
        dragSelectListener.setSelectListener((startPosition, endPosition, isSelected)
                -> selectRange(startPosition, endPosition, isSelected));

        dragSelectListener.setScaleDetector(createScaleDetector());

        return view;
    }

    @Override
    public void updateView(boolean isUpDown) {
        // Sends the adapter the data stored by setData along with isUpDown.
        adapter.setData(isUpDown, data);
    }

    public void updateTitle(int position, String date) {
        adapter.refreshAfterRemoval(position, date);
    }

    public void clearData() {
        adapter.clearData();
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Both lookups use positions from before the removal, so they must run before
     * adapter.removeVideo. Unlike the photo grid, no EventBus event is posted.
     */
    public void removeItem(Video video) {
        int sectionAdapterPosition = adapter.getAdapterPosition(video);
        int index = adapter.getItemIndexInSection(sectionAdapterPosition);

        adapter.removeVideo(video, index);

        adapter.notifyItemRemoved(sectionAdapterPosition);
    }

    public void setLoadMoreListener(RefreshRecyclerView.LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    protected abstract ScaleGestureDetector createScaleDetector();

    public void setSwitchViewListener(ScaleListener switchViewListener) {
        this.switchViewListener = switchViewListener;
    }

    protected abstract GridLayoutManager createLayoutManager();

    protected abstract BaseVideoAdapter createAdapter();
}
