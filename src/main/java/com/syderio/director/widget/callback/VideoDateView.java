/*
 * Callback that VideoPresenter drives: grouped videos keyed by date, page results, empty state,
 * the selection count and load-more switching.
 */
package com.syderio.director.widget.callback;

import com.syderio.director.model.data.Video;
import com.syderio.director.model.data.VideoOneDate;

import java.util.LinkedHashMap;

/**
 * showDateGroups gets either the full map or only a newly fetched batch, told apart by its
 * boolean.
 */
public interface VideoDateView {

    void setLoadMoreEnabled(boolean isLoad);

    void finishLoading();

    void onPageLoaded(int count, String date);

    void addVideo(Video video);

    void showEmpty();

    void hideEmpty();

    void setCount(int count);

    void showDateGroups(boolean isLoad, LinkedHashMap<String, VideoOneDate> videoOneDateHashMap);

}
