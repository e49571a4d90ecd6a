/*
 * Callback for a date-grouped photo screen: photo groups keyed by date string, page-load results,
 * an empty state, a count, load-more switching and single photo additions.
 */
package com.syderio.director.widget.callback;

import com.syderio.director.model.data.PhotoItem;
import com.syderio.director.model.data.PictureOneDate;

import java.util.LinkedHashMap;

/**
 * Map keys are date strings; the LinkedHashMap keeps groups in insertion order.
 */
public interface PhotoDateView {

    void setLoadMoreEnabled(boolean isLoad);

    void finishLoading();

    void onPageLoaded(int count, String date);

    void showEmpty();

    void hideEmpty();

    void setCount(int count);

    void showDateGroups(boolean isLoad, LinkedHashMap<String, PictureOneDate> pictureMap);

    void addPhoto(PhotoItem pictureItem);

}
