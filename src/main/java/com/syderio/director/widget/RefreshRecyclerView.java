/*
 * Wraps any adapter that is set in a FooterAdapter. The wrapper reports one extra row while
 * loadMoreEnable is true and forwards the inner adapter's change events. Each scroll checks
 * whether the last visible position has reached the footer or the row before it. If so, it sets
 * loading and calls onLoadMore, and no further call comes until setLoadMoreEnable,
 * notifyDataChanged or a new adapter clears loading. In grids the span lookup is wrapped so the
 * footer fills its row; in staggered grids the footer is marked full span when attached.
 */
package com.syderio.director.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

/**
 * RecyclerView that pages: while load more is enabled, a footer row follows the items and
 * reaching the end of the list asks the LoadMoreListener for the next page once. The page
 * owner answers with setLoadMoreEnable (more pages or not) and notifyDataChanged, which shows
 * the new rows and allows the next request. Pull-to-refresh comes from the SwipeRefreshLayout
 * around it.
 */
public class RefreshRecyclerView extends RecyclerView {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    // View type of the footer row; far from the types adapters use.
    private static final int FOOTER_TYPE = -0x7ff00001;

    private LoadMoreListener loadMoreListener;
    /**
     * Whether the footer row exists; FooterAdapter reads it on every count and type query, so it
     * may only change together with the notify calls in setLoadMoreEnable.
     */
    private boolean loadMoreEnable;
    /**
     * True from an onLoadMore call until the owner answers; it blocks repeated requests while
     * scrolling goes on.
     */
    private boolean loading;
    /**
     * 0 means no layout is set, which selects the spinner.
     */
    private int footerResource;
    private FooterAdapter footerAdapter;

    public RefreshRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // RecyclerView also calls onScrolled with 0, 0 after a layout pass; only real
                // scrolls are checked.
                if (dx != 0 || dy != 0) {
                    checkLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * The layout shown as the last row while more pages may follow; a spinner when none is set.
     */
    public void setFooterResource(int footerResource) {
        this.footerResource = footerResource;
    }

    public void setLoadMoreEnable(boolean enable) {
        // Always clears loading, even when the state doesn't change, so an owner that answers each
        // page with true lets the next request start.
        loading = false;
        // Same value: no footer change, so no insert or remove notice is sent.
        if (loadMoreEnable == enable) {
            return;
        }
        loadMoreEnable = enable;
        if (footerAdapter != null) {
            // The footer sits right after the inner items, so its position is the inner count: 20
            // items put it at 20.
            int footerPosition = footerAdapter.inner.getItemCount();
            if (enable) {
                // loadMoreEnable is already updated, so the wrapper's count already includes the
                // footer this notice announces.
                footerAdapter.notifyItemInserted(footerPosition);
            } else {
                footerAdapter.notifyItemRemoved(footerPosition);
            }
        }
    }

    /**
     * The data behind the list changed (a page came in, items were edited): redraws the rows and
     * ends the running load, so the next one can start.
     */
    public void notifyDataChanged() {
        loading = false;
        if (footerAdapter != null) {
            footerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * These positions are the inner adapter's; they equal the wrapper's because the footer only
     * comes after the items.
     */
    public void notifyItemChanged(int position) {
        if (footerAdapter != null) {
            footerAdapter.notifyItemChanged(position);
        }
    }

    public void notifyItemRemoved(int position) {
        if (footerAdapter != null) {
            footerAdapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // A null adapter clears the wrapper, after which checkLoadMore and the notify methods do
        // nothing.
        footerAdapter = adapter == null ? null : new FooterAdapter(adapter);
        loading = false;
        super.setAdapter(footerAdapter);
        // Applied here and again in setLayoutManager, so the footer span is set whichever of the
        // two is called first.
        spanFooter();
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        spanFooter();
    }

    private void checkLoadMore() {
        // No request while disabled, already loading, or with no listener or adapter.
        if (!loadMoreEnable || loading || loadMoreListener == null || footerAdapter == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // Stays -1 for other layout managers, which then start a load only when the footer is the
        // only row.
        int lastVisible = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Staggered grids report one last position per span; the largest one counts.
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                lastVisible = Math.max(lastVisible, position);
            }
        }
        // The footer is the last row; seeing it or the item before it starts the next page.
        if (lastVisible >= footerAdapter.getItemCount() - 2) {
            // Set before the call, so an owner that answers synchronously inside onLoadMore clears
            // it again instead of having it left true.
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * In a grid the footer takes the whole row; the items keep the spans they had.
     */
    private void spanFooter() {
        if (!(getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
        // Unwraps a lookup this class installed earlier, so repeated calls don't nest wrappers.
        if (lookup instanceof FooterSpanLookup) {
            lookup = ((FooterSpanLookup) lookup).items;
        }
        // The earlier lookup, one span per item unless the caller set another, still decides every
        // non-footer position.
        grid.setSpanSizeLookup(new FooterSpanLookup(grid, lookup));
    }

    private class FooterSpanLookup extends GridLayoutManager.SpanSizeLookup {
        final GridLayoutManager grid;
        final GridLayoutManager.SpanSizeLookup items;

        FooterSpanLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup items) {
            this.grid = grid;
            this.items = items;
        }

        @Override
        public int getSpanSize(int position) {
            // In a 3-span grid the footer returns 3 and fills its row.
            if (footerAdapter != null && footerAdapter.isFooter(position)) {
                return grid.getSpanCount();
            }
            return items.getSpanSize(position);
        }
    }

    /**
     * Shows the caller's adapter unchanged and adds the footer row after it.
     */
    private class FooterAdapter extends Adapter<ViewHolder> {
        /**
         * The caller's adapter, cast so holders can be passed through; every non-footer position
         * goes to it unchanged.
         */
        final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        FooterAdapter(Adapter<?> inner) {
            this.inner = (Adapter<ViewHolder>) inner;
            // Forwarding the inner adapter's notices keeps the wrapper in step when the caller
            // notifies its own adapter directly; positions carry over unchanged because the footer
            // only comes last.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    for (int i = 0; i < itemCount; i++) {
                        notifyItemMoved(fromPosition + i, toPosition + i);
                    }
                }
            });
        }

        boolean isFooter(int position) {
            // With 20 inner items the footer is position 20; while disabled, no position is the
            // footer.
            return loadMoreEnable && position == inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            // One extra row only while load more is enabled; with no items that row is the footer
            // alone.
            return inner.getItemCount() + (loadMoreEnable ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // The footer gets its own view type, so its holder is never handed to the inner
            // adapter.
            return isFooter(position) ? FOOTER_TYPE : inner.getItemViewType(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType != FOOTER_TYPE) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            View footer;
            // Inflated against the parent without attaching, so its layout params fit the list.
            if (footerResource != 0) {
                footer = LayoutInflater.from(parent.getContext()).inflate(footerResource, parent, false);
            } else {
                footer = new ProgressBar(parent.getContext());
                footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // An anonymous subclass because ViewHolder is abstract; the footer needs no binding.
            return new ViewHolder(footer) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The footer has nothing to bind, so only item positions reach the inner adapter.
            if (!isFooter(position)) {
                inner.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (!isFooter(position)) {
                inner.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            // Staggered grids have no span lookup, so the footer's params are marked full span
            // here once it is attached.
            if (holder.getItemViewType() == FOOTER_TYPE) {
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
                }
            } else {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            // Footer holders are not passed on, since the inner adapter never created them.
            if (holder.getItemViewType() != FOOTER_TYPE) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (holder.getItemViewType() != FOOTER_TYPE) {
                inner.onViewRecycled(holder);
            }
        }
    }
}
