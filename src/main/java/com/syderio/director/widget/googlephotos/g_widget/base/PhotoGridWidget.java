/*
 * Sectioned photo grid with pull-to-refresh, endless loading, drag selection and pinch detection,
 * built on a RecyclerView inflated in createView. Subclasses supply the adapter, grid layout and
 * scale detector, and the adapter's click callbacks route back here, where BaseApp.isInForeground
 * chooses between toggling selection and reporting the tapped item. Loading goes through
 * photoLoader, with viewMode deciding which call is made and which of personalKey, sectionKey,
 * startKey and endKey it receives. setPhotoLoader, setPhotoCallback and the key setters must be
 * called before the matching user actions, since the handlers use those fields without null
 * checks.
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
import com.syderio.director.model.bean.MessageEventPhotos;
import com.syderio.director.model.data.PhotoItem;
import com.syderio.director.model.data.PictureOneDate;
import com.syderio.director.widget.RefreshRecyclerView;
import com.syderio.director.widget.callback.ItemCountView;
import com.syderio.director.widget.callback.PhotoListView;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.googlephotos.adapter.base.BaseViewAdapter;
import com.syderio.director.widget.googlephotos.fastscroll.FastScroller;
import com.syderio.director.widget.googlephotos.listener.DragSelectTouchListener;
import com.syderio.director.widget.googlephotos.listener.EndlessRecyclerOnScrollListener;
import com.syderio.director.widget.googlephotos.listener.ScaleListener;
import com.syderio.director.widget.googlephotos.sectionedrecyclerviewadapter.SectionedSpanSizeLookup;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public abstract class PhotoGridWidget extends BaseWidget<LinkedHashMap<String, PictureOneDate>> {

    protected RecyclerView recyclerView;

    /**
     * Created once in createView and shared by the click handlers, the span size lookup and the
     * load-more listener.
     */
    protected BaseViewAdapter adapter;

    private FastScroller fastScroller;

    private DragSelectTouchListener dragSelectListener;

    SwipeRefreshLayout refreshLayout;

    protected ScaleListener switchViewListener;

    private RefreshRecyclerView.LoadMoreListener loadMoreListener;

    private EndlessRecyclerOnScrollListener endlessScrollListener;

    private PhotoListView photoLoader;

    private ItemCountView photoCallback;

    private String personalKey;

    private String sectionKey;

    private String startKey;

    private String endKey;

    /**
     * False until setHasMore(true); while false, the next load-more trigger marks loading finished
     * and detaches the listener.
     */
    private boolean hasMore = false;

    private boolean loadEnabled = true;

    private String pendingQuery = null;

    /**
     * Selects the loader call used by footer taps, refresh and load-more (0, 1 or 2); any other
     * value makes those handlers call nothing.
     */
    private int viewMode = 0;

    public PhotoGridWidget(Context context) {
        super(context);
    }

    /**
     * With BaseApp.isInForeground set, a tap toggles the item's selection; otherwise the item's
     * index within its section is used both to fetch its image path and to report it to
     * photoCallback.
     */
    private void onItemClick(View clickedView) {
        final int position = recyclerView.getChildAdapterPosition(clickedView);
        if (BaseApp.isInForeground) {
            adapter.toggleSelection(position);
            String title = "Section-->" + adapter.getSectionIndex(position)
                    + ",position-->" + position;
        } else {
            int index = adapter.getItemIndexInSection(position);
            String imgPath = adapter.getPhoto(index).getIMGPATH();
            photoCallback.showItemCount(imgPath, index);
        }
    }

    private void onTitleClick(View clickedView) {
        final int position = recyclerView.getChildAdapterPosition(clickedView);
        adapter.toggleSectionExpanded(position);
    }

    private void onFooterClick(View clickedView) {
        final int position = recyclerView.getChildAdapterPosition(clickedView);
        // The footer's section key goes to a different loader call per view mode, paired with
        // personalKey in mode 0 and with sectionKey otherwise.
        switch (viewMode) {
            case 0:
                photoLoader.showDate(adapter.getSectionKey(position), personalKey);
                break;
            case 1:
                photoLoader.showDateStatus(adapter.getSectionKey(position), sectionKey);
                break;
            case 2:
                photoLoader.updateDate(adapter.getSectionKey(position), sectionKey);
                break;
        }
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
     * Jumps to the adapter position given by getSectionOffset, then scrolls again by the target's
     * top so that it lands at the top edge.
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
                // When the target is not laid out yet and sits below the first visible child, its
                // top is estimated as screen height minus 98dp and the status bar, e.g. 2340 - 294
                // - 72 = 1974px if dp2px(98) is 294. A target above, or an empty list, leaves 0
                // and no second scroll.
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
                // Deferred by 100 ms so the extra scroll runs after the scrollToPosition jump;
                // scrollTop is the effectively final copy the lambda needs.
                recyclerView.postDelayed(()->scrollRecyclerBy(scrollTop),100);
            }
        }
    }

    /**
     * Called when the pull-to-refresh action is started by the user
     */
    private void onRefresh() {
        // A fresh load-more listener is added because the previous one removes itself once loading
        // stops. Any listener still registered is removed before the new one is added.
        setupLoadMore();
        // Each mode restarts its list with a first argument of false and its own keys: personalKey
        // for 0, sectionKey for 1, and sectionKey with startKey and endKey for 2.
        switch (viewMode) {
            case 0:
                photoLoader.setEditMode(false, personalKey);
                break;
            case 1:
                photoLoader.setTitle(false, sectionKey);
                break;
            case 2:
                photoLoader.showDateRange(false, sectionKey, startKey, endKey);
                break;
        }

    }

    /**
     * A long press while in foreground mode selects the item and anchors drag selection there;
     * otherwise the raw adapter position goes to photoCallback. false is returned either way.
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

    public void setSectionKey(String sectionKey) {
        this.sectionKey = sectionKey;
    }

    public void setEndKey(String endKey) {
        this.endKey = endKey;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }


    public void setPhotoCallback(ItemCountView photoCallback) {
        this.photoCallback = photoCallback;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setPhotoLoader(PhotoListView photoLoader) {
        this.photoLoader = photoLoader;
        // The adapter must already exist, which holds after construction because createView builds
        // it; the loader also becomes the adapter's selection manager.
        adapter.setSelectionManager(photoLoader);
    }

    public void setStartKey(String startKey) {
        this.startKey = startKey;
    }

    public void setPersonalKey(String personalKey) {
        this.personalKey = personalKey;
    }

    public void showLoadComplete() {
        // Load state 2 marks a finished page; onLoadMore sets 1 while a request is out and 3 when
        // nothing more will load.
        adapter.setLoadState(2);
    }

    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Runs from the BaseWidget constructor, so createAdapter, createLayoutManager and
     * createScaleDetector are called before subclass constructors finish.
     */
    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.item_refresh_recyclerview, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        fastScroller = view.findViewById(R.id.fast_scroller);
        refreshLayout = view.findViewById(R.id.swiperefreshlayout);
        refreshLayout.setColorSchemeColors(Color.BLUE);

        // Built before the span size lookup below, which takes the adapter.
        adapter = createAdapter();

        // Keeps up to 40 off-screen item views ready for reuse without rebinding.
        recyclerView.setItemViewCacheSize(40);

        recyclerView.setAdapter(adapter);
        fastScroller.setRecyclerView(recyclerView);
        GridLayoutManager gridLayoutManager = createLayoutManager();

        // SectionedSpanSizeLookup decides the span size of each position from this adapter and
        // layout.
        gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(adapter, gridLayoutManager));

        recyclerView.setLayoutManager(gridLayoutManager);

        //设置监听
        setupLoadMore();

        // Setup refresh listener which triggers new data loading
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(() -> onRefresh());

        adapter.setLongClickListener((clickedView) -> onItemLongClick(clickedView));
        adapter.setClickListener((clickedView) -> onItemClick(clickedView));
        adapter.setTitleClickListener((clickedView) -> onTitleClick(clickedView));
        adapter.setFooterOnClickListener((clickedView) -> onFooterClick(clickedView));

        // Drag selection
        dragSelectListener = new DragSelectTouchListener();
        // Receives the grid's touch events for drag selection; the scale detector set below is
        // handed to it as well.
        recyclerView.addOnItemTouchListener(dragSelectListener);

        // Disable change animations of the ItemAnimator
        final RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Without change animations, selection updates rebind items in place instead of
        // cross-fading.
        if (itemAnimator != null && itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        // Drag ranges are applied through the adapter's setRangeSelected with the start, the end
        // and the new selected state.
        dragSelectListener.setSelectListener((startPosition, endPosition, isSelected)
                -> selectRange(startPosition, endPosition, isSelected));

        dragSelectListener.setScaleDetector(createScaleDetector());

        return view;
    }

    @Override
    public void updateView(boolean isUpDown) {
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

    public void removeItem(PhotoItem photoItem) {
        // Both lookups use positions from before the removal, so they must run before
        // adapter.removePhoto. notifyItemRemoved reports that old position.
        int sectionAdapterPosition = adapter.getAdapterPosition(photoItem);
        int index = adapter.getItemIndexInSection(sectionAdapterPosition);

        adapter.removePhoto(photoItem, index);

        adapter.notifyItemRemoved(sectionAdapterPosition);

        // After every removal, in every view mode, subscribers are told with the fixed key
        // "update_data_personal".
        EventBus.getDefault().post(new MessageEventPhotos("update_data_personal", null, 0));
    }

    public void setLoadMoreListener(RefreshRecyclerView.LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    protected abstract ScaleGestureDetector createScaleDetector();

    public void setSwitchViewListener(ScaleListener switchViewListener) {
        this.switchViewListener = switchViewListener;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected abstract GridLayoutManager createLayoutManager();

    protected abstract BaseViewAdapter createAdapter();

    /**
     * Removing the previous listener first keeps exactly one load-more listener attached across
     * refreshes.
     */
    public void setupLoadMore() {
        if (endlessScrollListener != null) {
            recyclerView.removeOnScrollListener(endlessScrollListener);
        }
        endlessScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                    // When loading is allowed and more pages exist, state 1 is set and the mode's
                    // loader call follows; otherwise state 3 is set and the listener detaches, so
                    // only setupLoadMore can restart loading.
                    if (loadEnabled) {
                        if (hasMore) {
                            adapter.setLoadState(1);
                            // Mode 0 passes personalKey, mode 1 passes sectionKey, and mode 2
                            // passes sectionKey with startKey and endKey.
                            switch (viewMode) {
                                case 0:
                                    photoLoader.showError(personalKey);
                                    break;
                                case 1:
                                    photoLoader.loadFolder(sectionKey);
                                    break;
                                case 2:
                                    photoLoader.loadPhotos(sectionKey, startKey, endKey);
                                    break;
                            }
                        } else {
                            adapter.setLoadState(3);
                            recyclerView.removeOnScrollListener(this);
                        }
                    } else {
                        adapter.setLoadState(3);
                        recyclerView.removeOnScrollListener(this);
                    }
            }
        };
        recyclerView.addOnScrollListener(endlessScrollListener);
    }


}
