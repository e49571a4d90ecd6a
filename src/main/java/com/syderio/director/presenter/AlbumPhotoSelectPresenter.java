/*
 * Pages through a student's album photos from the server, 40 per page, and keeps the user's picks
 * across a pull-to-refresh. loadPhotos stores the query and requests the page at pageIndex on an
 * IO thread. onPhotosLoaded then runs on the main thread: it puts the page into photoList and
 * calls refreshPhotoView. refreshPhotoView re-marks earlier picks by FileId, and either installs
 * or replaces the adapter data (first page) or appends to it (later pages), telling the refresh
 * header whether more may follow. loadNextPage and reloadFirstPage reuse the stored query, so
 * loadPhotos must run once before them.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.AlbumMadePersonalPhoto;
import com.syderio.director.model.response.GetPageStudentFileAlbumMadeResponse;
import com.syderio.director.ui.adapter.AlbumMadePictureSelectorRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.IconRowHolder3;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlbumPhotoSelectPresenter extends BasePresenter<IconRowHolder3> {

    /**
     * Created on the first non-empty first page that reaches refreshPhotoView; later pages are
     * appended to it with addData.
     */
    AlbumMadePictureSelectorRecycleViewAdapter photoAdapter;

    /**
     * Remembered from the last loadPhotos call so the paging methods can repeat the same query.
     */
    String photoType;
    String albumId;
    String studentId;


    /**
     * Zero-based page sent to the server: loadNextPage raises it, reloadFirstPage resets it, and a
     * failed load lowers it again.
     */
    int pageIndex = 0;
    /**
     * Holds only the page just received, not the whole list; the adapter keeps the accumulated
     * data.
     */
    ArrayList<AlbumMadePersonalPhoto> photoList = new ArrayList<>();
    /**
     * Snapshot of picked photos taken before a reload, used by refreshPhotoView to mark them
     * again; null after clearSelection.
     */
    private ArrayList<AlbumMadePersonalPhoto> selectedPhotos;




    //***********************************************************************************************
    //                       构造函数
    //***********************************************************************************************

    public AlbumPhotoSelectPresenter(BaseActivity activity){
        super(activity);
    }

    //***********************************************************************************************
    //                       服务器回调函数
    //***********************************************************************************************



    private void onPhotosLoaded(GetPageStudentFileAlbumMadeResponse response) {
        int code = response.code;
        // The progress dialog is dismissed before the view check, so it does not stay open when
        // the view is gone.
        activity.dismissProgress();

        if(getView() == null)
            return;

        // The pull refresh is ended whatever the response code.
        getView().getRefreshHeader().finishRefresh(true);

        if(code == 200){
            //如果是第一页，清空列表
            if(pageIndex == 0)
            if(photoList != null && photoList.size()>0)
                photoList.clear();

            // The new page replaces the field; refreshPhotoView hands it to the adapter.
            photoList = response.data.ListObj;

            refreshPhotoView();
        }else{
            // Undoes the step from loadNextPage so the next load-more asks for the same page; for
            // example a failed page 3 sets pageIndex to 2, and the next loadNextPage requests 3
            // again.
            if(pageIndex > 0)
                pageIndex--;
            handleError(code,
                    FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.prompt_response_failed) : response.msg));
        }
    }

    //***********************************************************************************************
    //                       其他
    //***********************************************************************************************

    public void clearSelection(){
        selectedPhotos = null;
        if(photoAdapter!= null){
            photoAdapter.clearSelection();
        }
    }


    public void loadPhotos(boolean showDialog, String photoType, String albumId, String studentId) {
        this.photoType = photoType;
        this.albumId = albumId;
        this.studentId = studentId;

        // Page size 40 here must match the 40 used in refreshPhotoView to decide whether more data
        // may follow.
        Subscription subscription = DirectorApi.getInstance().getPageStudentFileAlbumMade(studentId,
                                                            albumId,pageIndex,40,"","")
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onPhotosLoaded, throwable -> {
                        if(pageIndex > 0)
                            pageIndex--;
                        handleThrowable(throwable);
                    });

        // Dismissing the dialog unsubscribes, so onPhotosLoaded is not called for that request.
        if (showDialog)
            activity.showDialogWithDismiss(UiUtils.getString(R.string.prompt_loading), dialog -> subscription.unsubscribe());
    }

    /**
     * Gathers every adapter item whose selected flag is set; returns an empty list, never null,
     * when there is no adapter yet.
     */
    public ArrayList<AlbumMadePersonalPhoto> getSelectedPhotos(){
        ArrayList<AlbumMadePersonalPhoto> selectedPhotos = new ArrayList<>();
        if (photoAdapter != null) {
            List<AlbumMadePersonalPhoto> albumPhotos = photoAdapter.getData();
            for (AlbumMadePersonalPhoto photo : albumPhotos) {
                if (photo.selected)
                    selectedPhotos.add(photo);
            }
        }
        return selectedPhotos;
    }

    public void loadNextPage(){
        // Incremented before the request; both failure paths step it back.
        pageIndex++;
        loadPhotos(false,photoType, albumId, studentId);
    }

    public void reloadFirstPage(){
        pageIndex = 0;
        // The snapshot is taken before reloading because the fresh page arrives as new objects;
        // refreshPhotoView matches them back by FileId.
        selectedPhotos = getSelectedPhotos();
        loadPhotos(false, photoType, albumId, studentId);
    }

    public void refreshPhotoView(){
        //--------------------对列表中代选中的状态添加选中状态------------------------
        if(selectedPhotos != null && selectedPhotos.size()>0
                && photoList!=null && photoList.size()>0) {
            // Compares every pick with every photo on the page; picks with a null FileId never
            // match.
            for (AlbumMadePersonalPhoto selected : selectedPhotos) {
                for (AlbumMadePersonalPhoto photo : photoList) {

                    if(selected.FileId != null &&
                            selected.FileId.equals(photo.FileId)){
                        photo.selected = true;
                    }

                }
            }
        }

        //------------------是否是第一页数据显示--------------------


        //pageIndex从0开始
        if(pageIndex == 0){

            if(photoList != null && photoList.size() != 0){

                //------------------判断是否到底--------------------
                //不足一页，已到底
                if(photoList.size()<40){
                    getView().getRecyclerView().setVisibility(View.VISIBLE);

                    getView().getIconView().setVisibility(View.GONE);
                    getView().getTitleView().setVisibility(View.GONE);

                    getView().getRefreshHeader().finishRefreshWithNoMoreData();

                    if(photoAdapter == null){
                        photoAdapter = new AlbumMadePictureSelectorRecycleViewAdapter(photoList,photoType);
                        getView().getRecyclerView().setAdapter(photoAdapter);
                    }else{
                        photoAdapter.setNewData(photoList);
                    }
                }//满一页，可能还有数据
                else if(photoList.size() == 40){
                    getView().getRecyclerView().setVisibility(View.VISIBLE);

                    getView().getIconView().setVisibility(View.GONE);
                    getView().getTitleView().setVisibility(View.GONE);

                    getView().getRefreshHeader().finishRefresh();

                    if(photoAdapter == null){
                        photoAdapter = new AlbumMadePictureSelectorRecycleViewAdapter(photoList,photoType);
                        getView().getRecyclerView().setAdapter(photoAdapter);
                    }else{
                        photoAdapter.setNewData(photoList);
                    }

                }

            }else{//没数据显示空页面
                // Empty first page shows the icon and title placeholder and hides the list.
                getView().getIconView().setVisibility(View.VISIBLE);
                getView().getTitleView().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setVisibility(View.GONE);
            }
        }else{//其他页数据显示

            if(photoList!= null&& photoList.size() != 0){

                //-----------------判断是否到底-----------------------
                //不足一页，已到底
                if(photoList.size()<40){

                    getView().getRefreshHeader().finishLoadMoreWithNoMoreData();
                    photoAdapter.addData(photoList);

                }//满一页，可能还有数据
                else if(photoList.size() == 40){

                    getView().getRefreshHeader().finishLoadMore();
                    photoAdapter.addData(photoList);

                }
            }else{
                // An empty later page just ends load-more with no more data; nothing is appended.
                getView().getRefreshHeader().finishLoadMoreWithNoMoreData();

            }
        }
    }
}
