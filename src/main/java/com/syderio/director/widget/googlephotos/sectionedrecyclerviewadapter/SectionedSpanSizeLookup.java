package com.syderio.director.widget.googlephotos.sectionedrecyclerviewadapter;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * In a grid, the header, "more" and loading rows take a whole line; items one cell each.
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final SectionedRecyclerViewAdapter<?> adapter;
    private final GridLayoutManager layoutManager;

    public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?> adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.isItemPosition(position) ? 1 : layoutManager.getSpanCount();
    }
}
