/*
 * Applies the same whole-line rule to the video grid, only narrowing the adapter to a video
 * sectioned adapter.
 */
package com.syderio.director.widget.googlephotos.sectionedrecyclerviewadapter;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * SectionedSpanSizeLookup for the video grid.
 */
public class SectionedSpanSizeLookupForVideo extends SectionedSpanSizeLookup {

    public SectionedSpanSizeLookupForVideo(SimpleSectionedAdapterForVideo<?> adapter, GridLayoutManager layoutManager) {
        super(adapter, layoutManager);
    }
}
