package com.syderio.director.widget.googlephotos.sectionedrecyclerviewadapter;

import com.syderio.director.model.data.Video;
import com.syderio.director.widget.googlephotos.g_widget.base.BaseVideoItemHolder;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Sectioned adapter of videos.
 */
public abstract class SimpleSectionedAdapterForVideo<T extends BaseVideoItemHolder> extends SectionedRecyclerViewAdapter<T> {
    /**
     * The videos a collapsed section keeps out of sight, by section title.
     */
    protected LinkedHashMap<String, List<Video>> hiddenVideos = new LinkedHashMap<>();
}
