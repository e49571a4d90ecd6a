/*
 * Loads one student's album photos from DirectorApi in pages of 40 and shows them in a selectable
 * grid. loadPhotos stores the student id, album id and header listener, then sends the request on
 * an IO thread. The result comes back on the main thread to onPhotosResponse or onPhotosError.
 * loadNextPage increments pageIndex and reuses the stored arguments, so loadPhotos must run first.
 * Each good response goes to showPhotos, which appends the page to photos and turns load-more on
 * or off by page size. getSelectedPhoto reads from the adapter built there.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.AlbumMadePersonalPhoto;
import com.syderio.director.model.response.GetPageStudentFileAlbumMadeResponse;
import com.syderio.director.view.AlbumModeAddPhotoDetailView;
import com.syderio.director.ui.adapter.SelectGridImageAdapterForAlbum;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import rx.schedulers.Schedulers;

public class AlbumPhotoPresenter extends BasePresenter<AlbumModeAddPhotoDetailView> {
    String studentId;
    String albumId;
    /**
     * All pages loaded so far. The adapter receives this same list, so later appends show up after
     * notifyDataChanged without building a new adapter.
     */
    List<AlbumMadePersonalPhoto> photos = new ArrayList<>();
    /**
     * Holds only the most recent page from the server; each successful response replaces it.
     */
    List<AlbumMadePersonalPhoto> serverPhotos;
    /**
     * Zero-based page number sent to the API. loadNextPage raises it before a request, and
     * onPhotosError lowers it again.
     */
    int pageIndex = 0;
    SelectGridImageAdapterForAlbum adapter;
    SelectGridImageAdapterForAlbum.OnHeaderClickListener selectListener;

    public AlbumPhotoPresenter(BaseActivity activity) {
        super(activity);
    }

    private void onPhotosResponse(GetPageStudentFileAlbumMadeResponse getPageStudentFileAlbumMadeResponse) {
        int code = getPageStudentFileAlbumMadeResponse.code;
        // The progress dialog is dismissed even when the view has already detached.
        activity.dismissProgress();
        if (getView() != null) {
            getView().getRefreshLayout().setRefreshing(false);
            if (code == 200) {
                // Page 0 is a fresh load, so earlier results are cleared; otherwise reloading
                // would add the same photos to the grid twice.
                if (pageIndex == 0) {
                    if (photos != null && photos.size() > 0) {
                        photos.clear();
                    }
                    if (serverPhotos != null && serverPhotos.size() > 0) {
                        serverPhotos.clear();
                    }
                }
                serverPhotos = getPageStudentFileAlbumMadeResponse.data.ListObj;
                showPhotos();
            } else {
                // A non-200 code keeps the current list. The server message, or a fallback
                // resource string when it is null, goes through prefixErrorMessage to handleError.
                handleError(code, FaceErrorMessages
                        .prefixErrorMessage(getPageStudentFileAlbumMadeResponse.code, getPageStudentFileAlbumMadeResponse.msg == null
                                ? UiUtils.getString(2131887667)
                                : getPageStudentFileAlbumMadeResponse.msg));
            }
        }
    }

    private void onPhotosError(Throwable throwable) {
        // Undoes loadNextPage's increment so the next attempt asks for the same page again; a
        // failed page 0 stays at 0.
        if (pageIndex > 0) {
            pageIndex--;
        }
        activity.dismissProgress();
        if (getView() != null) {
            getView().getRefreshLayout().setRefreshing(false);
            handleThrowable(throwable);
        }
    }

    private void onCancelled(LoadingDialog loadingDialog) {
        // Unsubscribing when the loading dialog is dismissed means neither result handler runs for
        // this request.
        subscription.unsubscribe();
    }

    private void showPhotos() {
        if (getView() == null) {
            return;
        }
        // On the first page a new adapter is built on photos. For example, 25 photos disable
        // load-more because everything fit, while exactly 40 enable it because another page may
        // follow. A size above 40 matches neither branch and adds nothing.
        if (pageIndex == 0) {
            if (serverPhotos != null && serverPhotos.size() != 0) {
                if (serverPhotos.size() < 40) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getPhotoListView().setLoadMoreEnable(false);
                    photos.addAll(serverPhotos);
                    adapter = new SelectGridImageAdapterForAlbum(activity);
                    adapter.setPhotos(photos);
                    getView().getPhotoListView().setAdapter(adapter);
                } else if (serverPhotos.size() == 40) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getPhotoListView().setLoadMoreEnable(true);
                    photos.addAll(serverPhotos);
                    adapter = new SelectGridImageAdapterForAlbum(activity);
                    adapter.setPhotos(photos);
                    getView().getPhotoListView().setAdapter(adapter);
                }
            } else {
                // An empty first page hides the refresh layout. The adapter == null block below
                // can make it visible again.
                getView().getRefreshLayout().setVisibility(View.GONE);
            }
        } else {
            // For later pages an empty or short page ends load-more, and a full page of 40 keeps
            // it on. The grid then redraws from the shared photos list.
            if (serverPhotos == null || serverPhotos.size() == 0) {
                getView().getPhotoListView().setLoadMoreEnable(false);
            } else if (serverPhotos.size() < 40) {
                getView().getPhotoListView().setLoadMoreEnable(false);
                photos.addAll(serverPhotos);
            } else if (serverPhotos.size() == 40) {
                getView().getPhotoListView().setLoadMoreEnable(true);
                photos.addAll(serverPhotos);
            }
            getView().getPhotoListView().notifyDataChanged();
        }
        // Guarantees an adapter exists after any first-page response by attaching one with an
        // empty list, including the empty-page case.
        if (adapter == null) {
            getView().getRefreshLayout().setVisibility(View.VISIBLE);
            adapter = new SelectGridImageAdapterForAlbum(activity);
            adapter.setPhotos(new ArrayList<>());
            getView().getPhotoListView().setAdapter(adapter);
        }
        // The listener is set again on every call because the adapter may have just been replaced.
        adapter.setOnHeaderClickListener(selectListener);
    }

    public void loadPhotos(boolean showDialog,
                           String studentId,
                           String albumId,
                           SelectGridImageAdapterForAlbum.OnHeaderClickListener selectListener) {
        this.studentId = studentId;
        this.albumId = albumId;
        this.selectListener = selectListener;
        // Stored in the base subscription field so onCancelled can stop it. The page size of 40
        // must match the thresholds in showPhotos.
        subscription = DirectorApi.getInstance()
                .getPageStudentFileAlbumMade(studentId, albumId, pageIndex, 40, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onPhotosResponse(response), throwable -> onPhotosError(throwable));
        // The dialog opens after the request starts; dismissing it cancels the request through
        // onCancelled.
        if (showDialog) {
            activity
                    .showDialogWithDismiss(UiUtils.getString(2131887511),
                            dialog -> onCancelled(dialog));
        }
    }

    public AlbumMadePersonalPhoto getSelectedPhoto() {
        // Relies on showPhotos having created the adapter; before the first response arrives,
        // adapter is null.
        return adapter.getSelectedPhoto();
    }

    public void loadNextPage() {
        // The increment must happen before loadPhotos, which sends the current pageIndex; a
        // failure reverts it in onPhotosError.
        pageIndex++;
        loadPhotos(false, studentId, albumId, selectListener);
    }
}
