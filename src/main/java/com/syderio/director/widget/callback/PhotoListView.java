package com.syderio.director.widget.callback;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.model.data.PhotoItem;

import java.util.List;

/**
 * Operations a photo list screen calls on whatever drives it. These cover loading, showing and
 * clearing photos, selection state read back through getSelectedPhotos, edit mode, folder and date
 * lookups, and binding a RecyclerView for one date and position. Date-bearing methods take the
 * date as a String, and several take a separate format string. onDestroy is where the implementer
 * releases what it holds.
 */
public interface PhotoListView {

    void showPhotos(List<PhotoItem> photos);

    void hideLoading();

    void showLoading();

    void clear();

    void setSelectionData(List<Float> floats, List<String> tags);

    boolean isSelectionEmpty();

    void loadPhotos(String kind, String date, String countStr);

    void loadFolder(String kind);

    void onPhotoSelected(PhotoItem picture);

    void showError(String msg);

    void setEditMode(boolean isEditMode, String date);

    void setTitle(boolean canEdit, String title);

    void showDate(String date, String dateFormart);

    void showDateRange(boolean visiable, String start, String end, String dateFormart);

    void showSearchResult(String date, String kind, String dateFormart);

    List<PhotoItem> getSelectedPhotos();

    void onDestroy();

    void showDateStatus(String date, String title);

    void bindList(String date, RecyclerView list, int position, String studentName);

    void playPhoto(PhotoItem cameraMedia);

    void setPhotoList(List<PhotoItem> photoItems, List<String> datas);

    void updateFolder(String kind, String date, String countStr);

    void updateDate(String date, String title);


}
