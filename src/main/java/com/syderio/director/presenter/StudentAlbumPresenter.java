/*
 * Loads a student album list page by page, 20 entries per page, and shows either an empty state or
 * a recycler view. fetchAlbum records the album id and requests the page in pageIndex;
 * loadNextPage and refreshPage move pageIndex and fetch again with the stored album id. On
 * success, page 0 first empties the accumulated lists, and renderStudents then appends the new
 * page. Page 0 builds and attaches a new adapter, while later pages only notify the existing one.
 * A failed request rolls pageIndex back so the same page can be tried again.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.StudentDetailInfo;
import com.syderio.director.model.response.GetClassStudentAlbumResponse;
import com.syderio.director.view.IconRowHolder2;
import com.syderio.director.ui.adapter.AlbumAIStudentRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import rx.Subscription;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StudentAlbumPresenter extends BasePresenter<IconRowHolder2> {

    /**
     * Zero-based page number. It is incremented before a next-page request and decremented again
     * if that request fails.
     */
    private int pageIndex = 0;
    /**
     * Holds every page loaded so far and is the list the adapter displays.
     */
    ArrayList<StudentDetailInfo> students = new ArrayList<>();
    /**
     * Holds only the most recent page as returned by the server; it is replaced on each response.
     */
    ArrayList<StudentDetailInfo> newStudents = new ArrayList<>();
    AlbumAIStudentRecycleViewAdapter albumAdapter;
    private String albumId;
    private Subscription albumRequest;

    public StudentAlbumPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadNextPage() {
        pageIndex++;
        // Reuses the album id stored by the last fetchAlbum call, so one fetchAlbum call must come
        // first.
        fetchAlbum(false, albumId, albumId);
    }

    public void refreshPage() {
        pageIndex = 0;
        fetchAlbum(false, albumId, albumId);
    }

    public void fetchAlbum(boolean showLoading, String studentId, String albumId) {
        // A call with the loading dialog always restarts at page 0 and resets the no-more-data
        // footer so that paging can resume.
        if (showLoading) {
            pageIndex = 0;
            getView().getRefreshHeader().resetNoMoreData();
        }
        this.albumId = albumId;
        // The page size of 20 matches the thresholds used in renderStudents.
        albumRequest = DirectorApi.getInstance().getClassStudentAlbum(albumId, pageIndex, 20, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> {
                    handleAlbumResponse(customResponse);
                }, e -> {
                    onAlbumError(e);
                });

        if (showLoading)
            activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelAlbumRequest);
    }

    private void handleAlbumResponse(GetClassStudentAlbumResponse response) {
        int stateCode = response.code;
        if (getView() == null) return;
        getView().getRefreshHeader().finishRefresh(true);
        activity.dismissProgress();
        if (stateCode == 200) {
            // Clearing on page 0 makes a refresh replace the old entries instead of appending to
            // them.
            if (pageIndex == 0) {
                if (students != null && students.size() > 0)
                    students.clear();
                if (newStudents != null && newStudents.size() > 0)
                    newStudents.clear();
            }
            newStudents = response.data.ListObj;
            renderStudents();
        } else {
            handleError(stateCode, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    private void onAlbumError(Throwable e) {
        // For example, if loading page 3 fails, pageIndex drops back to 2, so the next
        // loadNextPage asks for page 3 again. Page 0 is never made negative.
        if (pageIndex > 0) pageIndex--;
        activity.dismissProgress();
        if (getView() == null) return;
        getView().getRefreshHeader().finishRefresh(true);
        handleThrowable(e);
    }

    private void cancelAlbumRequest(LoadingDialog dialog) {
        albumRequest.unsubscribe();
    }

    public void renderStudents() {
        // a page with fewer than 20 students means there is nothing more to load
        if (pageIndex == 0) {
            if (newStudents == null || newStudents.size() == 0) {
                getView().getIconView().setVisibility(View.VISIBLE);
                getView().getTitleView().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setVisibility(View.GONE);
            } else if (newStudents.size() < 20) {
                getView().getRecyclerView().setVisibility(View.VISIBLE);
                getView().getIconView().setVisibility(View.GONE);
                getView().getTitleView().setVisibility(View.GONE);
                getView().getRefreshHeader().finishLoadMoreWithNoMoreData();
                students.addAll(newStudents);
                // A new adapter is built on every page-0 load over the same students list, so rows
                // appended later show up after notifyDataSetChanged.
                albumAdapter = new AlbumAIStudentRecycleViewAdapter(students, albumId);
                getView().getRecyclerView().setAdapter(albumAdapter);
            } else {
                newStudents.size();
                getView().getRecyclerView().setVisibility(View.VISIBLE);
                getView().getIconView().setVisibility(View.GONE);
                getView().getTitleView().setVisibility(View.GONE);
                getView().getRefreshHeader().finishLoadMore();
                students.addAll(newStudents);
                albumAdapter = new AlbumAIStudentRecycleViewAdapter(students, albumId);
                getView().getRecyclerView().setAdapter(albumAdapter);
            }
        } else {
            // Later pages only append. For example, with 45 students, pages 0 and 1 return 20 each
            // and page 2 returns 5, which are appended before the footer switches to no more data.
            if (newStudents == null || newStudents.size() == 0) {
                getView().getRefreshHeader().finishLoadMoreWithNoMoreData();
            } else if (newStudents.size() < 20) {
                getView().getRefreshHeader().finishLoadMoreWithNoMoreData();
                students.addAll(newStudents);
            } else {
                getView().getRefreshHeader().finishLoadMore();
                students.addAll(newStudents);
            }
            if (albumAdapter != null)
                albumAdapter.notifyDataSetChanged();
        }
    }
}
