/*
 * Lays out rows from the subclass's section counts: each section has a header row, its item rows,
 * and a "more" row when isSectionExpanded is true. One load-state row follows all sections when
 * loadState is non-zero. For example, with sections of 3 and 2 items where only the first is
 * expanded, rows 0 and 5 are headers, rows 1–3 and 6–7 are items, row 4 is "more" and row 8 is the
 * load row. getItemViewType and sectionOf walk the sections from the start on each call. Only item
 * rows go to the subclass; the other rows are built and bound here.
 */
package com.syderio.director.widget.googlephotos.sectionedrecyclerviewadapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;

/**
 * Rows in sections: each section is a header row (its title and two counts), its items, and,
 * when it has more items than it shows, a "more" row. After all sections a row can show how
 * loading goes.
 *
 * @param <T> holder of an item row
 */
public abstract class SectionedRecyclerViewAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The negative types never collide with TYPE_ITEM.
     */
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_FOOTER = -2;
    private static final int TYPE_LOAD = -3;
    protected static final int TYPE_ITEM = 0;

    /**
     * Whether each section, by title, is collapsed to its first items.
     */
    protected LinkedHashMap<String, Boolean> sectionExpandStates = new LinkedHashMap<>();
    private View.OnClickListener titleClickListener;
    private View.OnClickListener footerOnClickListener;
    // 0 none, 1 loading, 2 loaded, 3 nothing more
    private int loadState;

    protected abstract String getSectionTitle(int sectionIndex);

    protected abstract int getSectionPrimaryCount(int sectionIndex);

    protected abstract int getSectionSecondaryCount(int sectionIndex);

    /**
     * Whether the section ends with a "more" row.
     */
    protected abstract boolean isSectionExpanded(int section);

    protected abstract int getSectionCount();

    protected abstract int getSectionItemCount(int sectionIndex);

    protected abstract T onCreateItemViewHolder(ViewGroup parent);

    /**
     * @param position the item's adapter position
     */
    protected abstract void onBindItemViewHolder(T holder, int position);

    /**
     * Drops all sections.
     */
    public abstract void clearData();

    public void setTitleClickListener(View.OnClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    public void setFooterOnClickListener(View.OnClickListener footerOnClickListener) {
        this.footerOnClickListener = footerOnClickListener;
    }

    /**
     * @param loadState 1 loading, 2 loaded, 3 nothing more to load
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Going from 0 to a non-zero state adds a row, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The load row exists only once a load state has been set.
        int count = loadState != 0 ? 1 : 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += sectionRows(section);
        }
        return count;
    }

    private int sectionRows(int section) {
        return 1 + getSectionItemCount(section) + (isSectionExpanded(section) ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int rows = sectionRows(section);
            if (position < start + rows) {
                if (position == start) {
                    return TYPE_HEADER;
                }
                // Within a section, the last row is "more" only when the section is expanded;
                // every other non-first row is an item.
                return isSectionExpanded(section) && position == start + rows - 1 ? TYPE_FOOTER : TYPE_ITEM;
            }
            start += rows;
        }
        // Any position past all sections is the load row.
        return TYPE_LOAD;
    }

    /**
     * Whether the row holds an item, not a header, "more" or loading row.
     */
    public boolean isItemPosition(int position) {
        return getItemViewType(position) == TYPE_ITEM;
    }

    private int sectionOf(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            start += sectionRows(section);
            if (position < start) {
                return section;
            }
        }
        // Positions past all sections, such as the load row, belong to no section.
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return onCreateItemViewHolder(parent);
        }
        // Non-item rows are built in code: a LinearLayout with the text at child 0, and for
        // headers a counts view at child 1. onBindViewHolder relies on these indices.
        float density = parent.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(viewType == TYPE_HEADER ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
        TextView text = new TextView(parent.getContext());
        text.setTextColor(viewType == TYPE_HEADER ? 0xFF333333 : 0xFF888888);
        text.setTextSize(viewType == TYPE_HEADER ? 15 : 13);
        // A header's title has width 0 and weight 1, so it fills the row and pushes the counts to
        // the right edge.
        row.addView(text, new LinearLayout.LayoutParams(viewType == TYPE_HEADER ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, viewType == TYPE_HEADER ? 1 : 0));
        if (viewType == TYPE_HEADER) {
            TextView counts = new TextView(parent.getContext());
            counts.setTextColor(Color.GRAY);
            row.addView(counts);
        }
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_ITEM) {
            // The cast holds because only onCreateItemViewHolder makes TYPE_ITEM holders. The
            // adapter position is passed, not the index within the section.
            onBindItemViewHolder((T) holder, position);
            return;
        }
        LinearLayout row = (LinearLayout) holder.itemView;
        TextView text = (TextView) row.getChildAt(0);
        if (type == TYPE_HEADER) {
            int section = sectionOf(position);
            text.setText(getSectionTitle(section));
            // The day's attendance of the most it can be, as count1/count2.
            ((TextView) row.getChildAt(1)).setText(getSectionPrimaryCount(section) + "/" + getSectionSecondaryCount(section));
            // Set on every bind because one header holder is recycled across sections.
            row.setOnClickListener(titleClickListener);
        } else if (type == TYPE_FOOTER) {
            text.setText("查看更多");
            row.setOnClickListener(footerOnClickListener);
        } else {
            // loadState 1 and 2 have their own text; any other non-zero value shows the "nothing
            // more" text.
            text.setText(loadState == 1 ? "正在加载…" : loadState == 2 ? "加载完成" : "没有更多了");
            row.setOnClickListener(null);
        }
    }
}
