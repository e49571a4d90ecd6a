/*
 * Operations a video screen calls on its presenter, implemented by VideoPresenter.
 */
package com.syderio.director.widget.callback;

import com.syderio.director.model.data.Video;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * In VideoPresenter these handle selection, paging by date, date-range search, deleting and
 * downloading the chosen videos, playback and cleanup, with results reported through
 * VideoDateView.
 */
public interface VideoListView{

    void showVideos(List<Video> videos);

    void hideLoading();

    void showLoading();

    void clear();

    void setSelectionData(List<Float> floats, List<String> tags);

    boolean isSelectionEmpty();

    void loadPage(String date);

    void refreshVideos();

    void toggleSelection(Video video);

    void openVideo(Video video);

    void onPicturesPicked(List<LocalMedia> onPicturesPicked, String sourcePositions);

    List<Video> getSelectedVideos();

    void setEditMode(boolean isEditMode);

    void searchByDate(String startDate, String startEnd);

    void playVideoAt(int position);

    void onDestroy();

}
