package com.syderio.director.widget.googlephotos.sectionedrecyclerviewadapter;

import com.syderio.director.model.data.PhotoItem;
import com.syderio.director.widget.googlephotos.g_widget.base.BasePhotoItemHolder;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Sectioned adapter of photos.
 */
public abstract class SimpleSectionedAdapter<T extends BasePhotoItemHolder> extends SectionedRecyclerViewAdapter<T> {
    /**
     * The photos a collapsed section keeps out of sight, by section title.
     */
    protected LinkedHashMap<String, List<PhotoItem>> hiddenPhotos = new LinkedHashMap<>();
}
