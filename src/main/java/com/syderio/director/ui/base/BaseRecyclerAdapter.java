/*
 * Abstract RecyclerView adapter that holds a list of items plus an optional header view placed at
 * position 0. Subclasses create and bind item holders through createItemViewHolder and
 * bindItemView, which receive positions already shifted past the header. View type 0 marks the
 * header and 1 marks every item. The grid span lookup and the staggered full-span setting use that
 * type to stretch the header across all columns.
 */
package com.syderio.director.ui.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private View headerView;
    private OnItemClickListener2 itemClickListener;
    private ArrayList<T> data = new ArrayList<>();

    public abstract void bindItemView(RecyclerView.ViewHolder holder, int real_position, T itemData);

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    private void dispatchItemClick(int position, T item, View view) {
        itemClickListener.onItemClick(position, item);
    }

    /**
     * The list must not be null, since ArrayList.addAll throws on null.
     */
    public void addData(ArrayList<T> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Unlike addData, this does not notify the adapter, so callers must call a notify method
     * themselves for the screen to update.
     */
    public void clearData() {
        data.clear();
    }

    /**
     * Returns the backing list itself, so changes made through it appear only after a notify call.
     */
    public ArrayList<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        // With a header and three items this gives 4.
        return null == this.headerView ? this.data.size() : this.data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView == null) return 1;
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * Maps a layout position to a data index; for example, layout position 3 with a header gives
     * index 2.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return this.headerView == null ? position : position - 1;
    }

    /**
     * Setting a header shifts every item down one slot, which is reported as an insertion at
     * position 0.
     */
    public void setHeaderView(View view) {
        this.headerView = view;
        notifyItemInserted(0);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if ((manager instanceof GridLayoutManager)) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // Header rows take the full span count, and every item takes one span.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == 0) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders need no binding because they wrap the supplied view.
        if (getItemViewType(position) == 0) return;
        int realPosition= this.headerView == null ? position : position - 1;
        T itemData =  data.get(realPosition);
        bindItemView(holder, realPosition, itemData);
        if (null != this.itemClickListener) {
            // The listener is attached only if one was set before binding, and the click reports
            // the data index and item captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dispatchItemClick(realPosition, itemData, view);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if ((this.headerView != null) && (viewType == 0)) {
            return new Holder(this.headerView);
        }
        return createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        // In a staggered grid the header at layout position 0 spans all columns.
        if ((this.headerView != null) && (layoutParams != null) && ((layoutParams instanceof StaggeredGridLayoutManager.LayoutParams)) && (viewHolder.getLayoutPosition() == 0)) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener2<T>
    {
        void onItemClick(int position, T item);
    }

    public class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }
}
