/*
 * Drives a paged album list and the actions on its items. loadAlbums stores the filter arguments
 * in fields and requests page pageIndex with 10 items per page. onSearchResponse puts that page
 * into searchResults, and on page 0 it first clears albumList and may add a locally built pending
 * item. refreshAlbumList then appends to albumList and either builds a new adapter (page 0) or
 * notifies the existing one. loadNextPage and reloadFirstPage replay the stored filters, so
 * loadAlbums must run first. Item actions (like, hide, display toggle, delete, open photos) mostly
 * share the inherited subscription field; on code 200 they change albumList at a position and
 * notify the adapter, otherwise they pass a prefixed message to handleError.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.download.greendao.DBManager;
import com.syderio.director.download.greendao.FileUploadModel;
import com.syderio.director.download.greendao.SchoolActivityModel;
import com.syderio.director.model.bean.AlbumBean;
import com.syderio.director.model.bean.StudentFileBean;
import com.syderio.director.model.data.PhotoItem;
import com.syderio.director.model.response.AlbumResponse;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetPageAlbumPhotoResponse;
import com.syderio.director.view.StatsRefreshHolder;
import com.syderio.director.ui.activity.ShowPhotoActivity;
import com.syderio.director.ui.adapter.SchoolActivityAllRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlbumListPresenter extends BasePresenter<StatsRefreshHolder> {

    /**
     * Filter values from the last loadAlbums call. loadNextPage and reloadFirstPage resend them
     * unchanged.
     */
    private String keyword;
    int classId=0;
    int sortType=0;
    private String startDate;
    private String dateRange;
    int  albumType;
    /**
     * Zero-based page number, sent as the first argument of getPageAlbumPrin. Set to 0 by
     * reloadFirstPage and by loadAlbums with showLoading. Raised by loadNextPage and lowered again
     * when a search fails or returns a non-200 code.
     */
    private int pageIndex = 0;
    /**
     * Only stored here and handed to each new SchoolActivityAllRecycleAdapter.
     */
    private IWXAPI wxApi;
    /**
     * Backing list handed to the adapter itself, so every add, remove or set here must be followed
     * by a matching notify call.
     */
    ArrayList<AlbumBean> albumList=new ArrayList<>();
    /**
     * Stays null until a first page with results arrives. removeAlbumAt, addLocalAlbum and the
     * like, display and delete handlers call it directly, so they need a list to be showing
     * already.
     */
    SchoolActivityAllRecycleAdapter adapter;
    /**
     * Holds only the most recent page, because onSearchResponse clears it on each success. On page
     * 0 it can also hold the local pending item at its head.
     */
    ArrayList<AlbumBean> searchResults=new ArrayList<>();
    private int type;
    /**
     * Stored by loadAlbums and used only by launchPhotoPicker.
     */
    private ActivityResultLauncher<Integer> photoPickerLauncher;
    public AlbumListPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 加载更多，下一页数据
     */
    public void loadNextPage() {
        // Incremented before the request, and rolled back if the request fails.
        // showLoading is false, so no dialog appears and pageIndex is not reset.
        pageIndex++;
        // Both rollback paths are in onSearchError and the non-200 branch of onSearchResponse, so
        // a failed page is requested again on the next call.
        loadAlbums(false, classId,startDate, keyword,dateRange, albumType, sortType,wxApi,photoPickerLauncher,type);
    }

    /**
     * Goes back to page 0 without a loading dialog and without resetting the refresh header's
     * no-more-data state. onSearchResponse still clears albumList because pageIndex is 0.
     */
    public void reloadFirstPage() {
        pageIndex = 0;
        // Uses the same stored filters as loadNextPage.
        loadAlbums(false, classId,startDate, keyword,dateRange, albumType, sortType,wxApi,photoPickerLauncher,type);
    }

    /**
     * 根据下标删除某个相册项
     * @param index 相册项下标
     */
    public void removeAlbumAt(int index) {
        // 从数据源中移除指定下标的相册项
        albumList.remove(index);
        // 通知适配器删除项，并更新列表
        adapter.notifyItemRemoved(index);
        // 更新剩余项的范围
        adapter.notifyItemRangeChanged(index, albumList.size() - index);
    }

    /**
     * 刷新相册列表UI展示
     */
    public void refreshAlbumList() {
        // 首页
        if (pageIndex == 0) {
            // With a page size of 10, fewer than 10 items on the first page means there are no
            // further pages. On page 0 the local pending item counts toward the size, so 9 server
            // items plus 1 local item reach 10 and load-more stays enabled.
            if (searchResults!=null&&searchResults.size() != 0) {
                // 有数据，显示数据
                if (searchResults.size() < 10) {
                    // When there is no subtitle view, the name view is the empty-state text. When
                    // the subtitle view exists, the name view holds the search summary set in
                    // onSearchResponse, so it is left visible.
                    getView().getIconView().setVisibility(View.GONE); // 隐藏暂无数据图标
                    if(getView().getSubtitleView()==null) {
                        getView().getNameView().setVisibility(View.GONE);// 隐藏暂无数据描述
                    }
                    // Tells the refresh header that load-more is finished for good.
                    getView().getRefreshHeader().finishLoadMoreWithNoMoreData();
                    albumList.addAll(searchResults);
                    // Each first-page load builds a fresh adapter over the same albumList
                    // instance, replacing the previous one.
                    adapter = new SchoolActivityAllRecycleAdapter(albumList,wxApi,this,type);
                    getView().getRecyclerView().setAdapter(adapter);
                    // The runnable reads the adapter field when it runs, one second later. If
                    // another first page replaced the adapter in between, the newer adapter gets
                    // the call.
                    BaseApp.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.updateProgressLayoutHeight();
                        }
                    }, 1000);
                } else {
                    getView().getIconView().setVisibility(View.GONE);
                    if(getView().getSubtitleView()==null) {
                        getView().getNameView().setVisibility(View.GONE);
                    }
                    getView().getRefreshHeader().finishLoadMore();
                    albumList.addAll(searchResults);
                    adapter = new SchoolActivityAllRecycleAdapter(albumList,wxApi,this,type);
                    getView().getRecyclerView().setAdapter(adapter);
                    BaseApp.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.updateProgressLayoutHeight();
                        }
                    }, 1000);
                }
            } else {
                // 暂无数据
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getView().getIconView().setVisibility(View.VISIBLE);
                if(getView().getSubtitleView()==null) {
                    getView().getNameView().setVisibility(View.VISIBLE);
                }
            }
        } else {
            // 判断是否还有新数据
            if (searchResults!=null&&searchResults.size() != 0) {
                // Later pages follow the same size rule: fewer than 10 is the last page, exactly
                // 10 keeps load-more enabled.
                if (searchResults.size() < 10) {
                     getView().getRefreshHeader().finishLoadMoreWithNoMoreData();
                     albumList.addAll(searchResults);
                } else if (searchResults.size() == 10) {
                    getView().getRefreshHeader().finishLoadMore();
                     albumList.addAll(searchResults);
                }
            } else {
                // 没有更多数据
                 getView().getRefreshHeader().finishLoadMoreWithNoMoreData();
            }
            // 刷新列表项
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置相册展示状态
     *
     * @param albumType 相册类型
     * @param albumId   相册id
     * @param display   当前展示状态（为 1 时取消展示，否则设为展示）
     * @param position  相册在列表中的位置
     */
    public void setAlbumDisplay(int albumType, String albumId, int display, int position) {
        // display is the current state, and the request sends its opposite: 1 becomes 0, any other
        // value becomes 1. The result is kept in the shared field so the loading dialog can cancel
        // it.
        subscription = DirectorApi.getInstance().updateAlbumDisplay(albumType, albumId, display == 1 ? 0 : 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onDisplayToggleResponse(display, position, response), this::handleThrowable);
        // The dialog opens after the request starts. Dismissing it calls unsubscribeDisplayToggle.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.common_request_loading), this::unsubscribeDisplayToggle);
    }

    /**
     * 处理“展示/取消展示”接口响应
     */
    private void onDisplayToggleResponse(int display, int position, CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            // The toast and the local flag both depend on the value before the toggle. For display
            // 0, the success text is shown and IsDisplay becomes 1.
            activity.showSuccessToast(display == 0 ? "设置成功" : "已取消");
            albumList.get(position).IsDisplay=(display == 0?1:0);
            adapter.notifyItemChanged(position);
        } else {
            int errorCode = response.code;
            String msg = response.msg;
            // A missing server message is replaced by a generic resource string before the code is
            // added as a prefix. The same pattern repeats in every response handler here.
            if (msg == null) {
                msg = UiUtils.getString(R.string.error_service_data_invalid);
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(errorCode, msg));
        }
    }

    private void unsubscribeDisplayToggle(LoadingDialog dialog) {
        // Cancels whatever the shared field holds, which is the request started most recently by
        // any action using it.
        subscription.unsubscribe();
    }


    public void launchPhotoPicker(int type) {
        // Does nothing until loadAlbums has stored a launcher.
        if (photoPickerLauncher != null) {
            photoPickerLauncher.launch(type);
        }
    }

    /**
     * 按本地待上传的活动记录插入或刷新列表首项
     */
    public void loadLocalAlbums() {
        // Each stored activity record leads to one addLocalAlbum(0) call, which inserts or
        // refreshes the pending item at the top of the list.
        List<SchoolActivityModel> schoolActivityModels = DBManager.getInstance().querySchoolActivityList();
        if (schoolActivityModels != null && schoolActivityModels.size() > 0) {
            for (SchoolActivityModel model : schoolActivityModels) {
                AlbumBean bean=new AlbumBean();
                bean.AlbumId=model.getAlbumId();
                bean.CreateUserImg=SPUtils.getInstance().getString("userHeadImageUrl");
                bean.CreatorName=SPUtils.getInstance().getString("trueName");
                bean.CreateUser=SPUtils.getInstance().getString("trueName");
                bean.CreatorId=SPUtils.getInstance().getString("userId");
                bean.CreateTime=model.getCreateTime();
                bean.ClassName=SPUtils.getInstance().getString("className");
                bean.isMine=true;
                bean.Title=model.getTitle();
                bean.Remark=model.getRemark();
                bean.isUploading= BaseApp.isRestarting;
                bean.failItem= true;
                bean.Type=model.getLevel();
                bean.Tag=model.getTagName();
                bean.TagId=model.getTagId();
                bean.Type=model.getType();
                List<FileUploadModel> fileUploadModels = DBManager.getInstance().queryFileUploadList();
                if (fileUploadModels!=null&&fileUploadModels.size()>0){
                    bean.ImgCount=fileUploadModels.size();
                    StringBuilder imgPaths = new StringBuilder();
                    for (int i = 0; i < fileUploadModels.size(); i++) {
                        if (i<9) {
                            if (imgPaths.toString().isEmpty()){
                                imgPaths.append(fileUploadModels.get(i).getLocalPath());
                            }else {
                                imgPaths.append(",").append(fileUploadModels.get(i).getLocalPath());
                            }
                        }
                    }
                    bean.ShowImgs= imgPaths.toString();
                }
                addLocalAlbum(0);
            }
        }

    }

    public void addLocalAlbum(int position) {
        // If the top item is already a local pending entry (failItem), it is only rebound at
        // position. This keeps repeated calls from stacking duplicate entries.
        if (albumList !=null&&albumList.size()>0){
            if (albumList.get(0).failItem){
                adapter.notifyItemChanged(position);
            }else {
                // Otherwise a fresh local bean goes in at index 0, above the server items.
                albumList.add(0, buildLocalAlbumBean());
                adapter.notifyItemInserted(0);
            }
        }else {
            // An empty list gets the local bean appended, which also places it at index 0.
            if (albumList !=null){
                albumList.add(buildLocalAlbumBean());
                adapter.notifyItemInserted(0);
            }
        }
        // updateProgressLayoutHeight runs on whichever adapter is current two seconds later.
        BaseApp.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.updateProgressLayoutHeight();
            }
        }, 2000);
    }
    public void replaceAlbumAt(AlbumBean albumBean, int position) {
        // Ignores positions at or past the end of the list, and does nothing before an adapter
        // exists.
        if (adapter != null && albumList != null && albumList.size() > position) {
            albumList.set(position, albumBean);
            adapter.notifyItemChanged(position);
        }
    }

    public void setAlbumHidden(int isHide, int position) {
        // Same guard as replaceAlbumAt. It changes only the IsHide field of the existing item.
        if (adapter != null && albumList != null && albumList.size() > position) {
            albumList.get(position).IsHide=isHide;
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * 相册点赞
     *
     * @param albumId 相册id
     * @param position  相册项位置
     */
    public void likeAlbum(String albumId, int position) {
        // No loading dialog is shown here, so no dialog dismissal cancels this request. On success
        // onLikeResponse updates the item at position.
        subscription = DirectorApi.getInstance().likeAlbum(1, albumId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLikeResponse(position, response), this::handleThrowable);
    }
    /**
     * 隐藏相册
     *
     * @param albumId   相册id
     * @param albumType 相册类型
     * @param ishide    隐藏类型
     * @param albumBean 相册对象
     * @param position  相册项位置
     */
    public void hideAlbum(String albumId, int albumType, int ishide, AlbumBean albumBean, int position) {
        // On success the handler sets IsHide on the bean passed in and writes that bean back at
        // position.
        subscription = DirectorApi.getInstance().updateAlbumHide(albumType, albumId, ishide)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onHideAlbumResponse(albumBean, ishide, position, response), this::handleThrowable);
    }
    /**
     * 构建本地相册项对象
     */
    public AlbumBean buildLocalAlbumBean() {
        // The return inside the loop means only the first stored activity record becomes a bean.
        // With no records, an empty AlbumBean is returned.
        List<SchoolActivityModel> schoolActivityModels = DBManager.getInstance().querySchoolActivityList();
        if (schoolActivityModels != null && schoolActivityModels.size() > 0) {
            for (SchoolActivityModel model : schoolActivityModels) {
                AlbumBean bean=new AlbumBean();
                bean.AlbumId=model.getAlbumId();
                bean.CreateUserImg=SPUtils.getInstance().getString("userHeadImageUrl");
                bean.CreatorName=SPUtils.getInstance().getString("trueName");
                bean.CreateUser=SPUtils.getInstance().getString("trueName");
                bean.CreatorId=SPUtils.getInstance().getString("userId");
                bean.CreateTime=model.getCreateTime();
                bean.ClassName=SPUtils.getInstance().getString("className");
                bean.isMine=true;
                bean.Title=model.getTitle();
                bean.Remark=model.getRemark();
                // failItem marks the bean as the local pending item. addLocalAlbum checks for this
                // flag at index 0.
                bean.isUploading= BaseApp.isRestarting;
                bean.failItem= true;
                bean.Type=model.getLevel();
                bean.Tag=model.getTagName();
                bean.TagId=model.getTagId();
                bean.Type=model.getType();
                // Files are looked up by this record's album id. ImgCount is the total count,
                // while ShowImgs joins at most the first 9 local paths with commas. For example,
                // 12 files give ImgCount 12 and a string of 9 paths.
                List<FileUploadModel> fileUploadModels = DBManager.getInstance().queryFileUploadByAlbumId(model.getAlbumId());
                if (fileUploadModels!=null&&fileUploadModels.size()>0){
                    bean.ImgCount=fileUploadModels.size();
                    StringBuilder imgPaths = new StringBuilder();
                    for (int i = 0; i < fileUploadModels.size(); i++) {
                        if (i<9) {
                            // The comma goes in only after the first path, so the string has no
                            // leading separator.
                            if (imgPaths.toString().isEmpty()){
                                imgPaths.append(fileUploadModels.get(i).getLocalPath());
                            }else {
                                imgPaths.append(",").append(fileUploadModels.get(i).getLocalPath());
                            }
                        }
                    }
                    bean.ShowImgs= imgPaths.toString();
                }
                return bean;
            }
        }
        return new AlbumBean();
    }


    /**
     * 处理点赞接口响应
     */
    private void onLikeResponse(int position, CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            // Marks the item as liked and adds one to LikeCount, without reloading from the
            // server.
            albumList.get(position).Pointed=true;
            albumList.get(position).LikeCount=albumList.get(position).LikeCount+1;
            if (StringUtils.isEmpty(albumList.get(position).LikeUserNames)) {
                albumList.get(position).LikeUserNames = SPUtils.getInstance().getString("trueName");
            } else {
                // Adds the current user's stored name with the 、 separator. For example, "A"
                // becomes "A、B", while an empty value becomes just "B".
                albumList.get(position).LikeUserNames = albumList.get(position).LikeUserNames + "、" + SPUtils.getInstance().getString("trueName");
            }
            adapter.notifyItemChanged(position);
        } else {
            int errorCode = response.code;
            String msg = response.msg;
            if (msg == null) {
                msg = UiUtils.getString(R.string.error_service_data_invalid);
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(errorCode, msg));
        }
    }



    /**
     * 发起删除相册网络请求
     *
     * @param position 待删除相册项位置
     */
    public void deleteAlbum(int position,int mediaType) {
        // Closes the confirmation dialog before the loading dialog opens.
        activity.dismissDialog();
        // mediaType 0 deletes a file with type argument 1 and is handled by onDeleteVideoResponse;
        // any other value deletes the whole album. Both remove the item on success. position is
        // fixed when the request starts, so the list must not shift before the reply arrives.
        if (mediaType==0){
            subscription = DirectorApi.getInstance().deleteAlbumFile(albumList.get(position).AlbumId,mediaType+1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onDeleteVideoResponse(position, response), e -> onDeleteVideoError(e));
        }else {
            subscription = DirectorApi.getInstance().deleteClassAlbum(albumList.get(position).AlbumId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onDeleteAlbumResponse(position, response), e -> onDeleteVideoFailed(e));
        }


        // Dismissing this dialog cancels the delete request through the shared field.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.common_request_loading), this::unsubscribeDeleteAlbum);
    }

    private void unsubscribeDeleteAlbum(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * 处理删除相册响应
     *
     * @param position 待删除相册项位置
     * @param response 删除相册结果
     */
    private void onDeleteAlbumResponse(int position, CustomResponse response) {
        int code = response.code;
        // If the view is gone, the handler returns before dismissing progress or touching the
        // list.
        if (getView() == null) {
            return;
        }
        activity.dismissProgress();
        if (code == 200) {
            activity.showSuccessToast("删除成功");
            removeAlbumAt(position);
        } else {
            int errorCode = response.code;
            String msg = response.msg;
            if (msg == null) {
                msg = UiUtils.getString(R.string.error_service_data_invalid);
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(errorCode, msg));
        }
    }

    /**
     * 处理删除相册异常
     *
     * @param error 异常
     */
    private void onDeleteVideoFailed(Throwable error) {
        if (getView() == null) {
            return;
        }
        handleThrowable(error);
    }

    /**
     * 确定删除相册
     */
    public void confirmDelete(int position,int mediaType) {
        // The prompt text depends on mediaType, with 0 asking about a video. Confirm leads to
        // deleteAlbum and cancel only closes the dialog.
        activity.showTwoButtonDialog(mediaType==0?"确定删除视频？":"确定删除相册？", "确定", "取消",
                view -> onDeleteConfirmed(position, mediaType,view),
                view -> onDeleteCancelled(view));
    }

    /**
     * 确认删除相册
     *
     * @param position 待删除相册项位置
     */
    private void onDeleteConfirmed(int position,int mediaType, View view) {
        deleteAlbum(position, mediaType);
    }

    /**
     * 取消删除相册
     */
    private void onDeleteCancelled(View view) {
        activity.dismissDialog();
    }

    /**
     * 接口搜索相册
     *
     */
    public void loadAlbums(boolean showLoading, int classId, String startDate, String keyword,String dateRange, int albumType,int sortType, IWXAPI wxApi,ActivityResultLauncher<Integer> launcher,int type) {
        // showLoading marks a new search: page 0 and the load-more state is cleared. Calls with
        // false leave pageIndex as the caller set it.
        if (showLoading) {
            pageIndex = 0;
            getView().getRefreshHeader().resetNoMoreData();
        }
        // Every argument is stored, so later paging repeats this exact query.
        this.type=type;
        this.photoPickerLauncher=launcher;
        this.classId = classId;
        this.sortType = sortType;
        this.wxApi = wxApi;
        this.albumType = albumType;
        this.startDate = startDate;
        this.keyword = keyword;
        this.dateRange = dateRange;
        String LastDayOfPrevMonth="";
        String LastDayOfMonth="";
        // dateRange must split on "-" into exactly two numbers, year then month, which AppUtils2
        // turns into the two boundary strings. Any other shape leaves both bounds empty, and
        // non-numeric parts make parseInt throw NumberFormatException.
        if (!StringUtils.isEmpty(dateRange)){
            String[] split = dateRange.split("-");
            if (split!=null&&split.length==2){
                int year =Integer.parseInt(split[0]) ;
                int month =Integer.parseInt(split[1]);
                LastDayOfPrevMonth = AppUtils2.getLastDayOfPrevMonth(year, month);
                LastDayOfMonth = AppUtils2.getLastDayOfMonth(year, month);
            }
        }

        // The page size of 10 matches the thresholds in refreshAlbumList. This subscription stays
        // local, so item actions that overwrite the shared field cannot cancel it; only the dialog
        // below can.
        Subscription searchSubscription =DirectorApi.getInstance().getPageAlbumPrin(pageIndex, 10, classId, startDate, keyword, LastDayOfPrevMonth, LastDayOfMonth, albumType, sortType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSearchResponse(response), error -> onSearchError(error));
        // Only new searches show a cancellable dialog. Paging and reload run silently.
        if (showLoading){
            activity.showDialogWithDismiss(UiUtils.getString(R.string.common_request_loading), dialog -> {
                searchSubscription.unsubscribe();
            });
        }
    }


    private void onSearchError(Throwable e) {
        activity.dismissProgress();
        // Rolls back the page raise from loadNextPage so a retry asks for the same page. This
        // happens even if the view is already gone.
        if (pageIndex > 0) {
            pageIndex--;
        }
        if (getView() == null) {
            return;
        }
        // Stops the pull-to-refresh indicator for both success and failure.
        getView().getRefreshHeader().finishRefresh(true);
        handleThrowable(e);
    }

    private void onSearchResponse(AlbumResponse response) {
        int code = response.code;
        // If the view is gone, the response is dropped before progress is dismissed and before any
        // list is changed.
        if (getView() == null) {
            return;
        }
        getView().getRefreshHeader().finishRefresh(true);
        activity.dismissProgress();
        if (code == 200) {
            // 关闭加载对话框
            dismissLoadingDialog();
            // A subtitle view is present only on the search screen, where the name view shows a
            // summary with the server Total.
            if(getView().getSubtitleView()!=null) {
                if (response.data.Total > 0) {
                    getView().getNameView().setText("搜索结果如下，共" +response.data.Total+"条结果");
                } else {
                        getView().getNameView().setText("搜索结果如下");
                    }
                }
            // 清空本次数据源
            if (searchResults != null && searchResults.size() > 0) {
                searchResults.clear();
            }
            // 首页
            if (pageIndex == 0) {
                // 清空现有数据列表
                if (albumList != null && albumList.size() > 0) {
                    albumList.clear();
                }
                if (searchResults != null) {
                    // Outside the search screen, the first page starts with the local pending item
                    // whenever any activity record exists in the database.
                    if (getView().getSubtitleView()==null){
                        List<SchoolActivityModel> schoolActivityModels = DBManager.getInstance().querySchoolActivityList();
                        // 加入本地数据
                        if (schoolActivityModels != null && schoolActivityModels.size() > 0) {
                            searchResults.add(buildLocalAlbumBean());
                        }
                    }

                }

            }

            // 加入拉取到的数据
            if (searchResults != null) {
                // Server items follow the optional local item, keeping the pending entry on top.
                searchResults.addAll(response.data.ListObj);
            }

            // 刷新列表
            refreshAlbumList();
        } else {
            // A non-200 reply also rolls back the page number, matching onSearchError.
            if (pageIndex > 0) {
                pageIndex--;
            }
            int errorCode = response.code;
            String msg = response.msg;
            if (msg == null) {
                msg = UiUtils.getString(R.string.error_service_data_invalid);
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(errorCode, msg));
        }
    }

    /**
     * 获取相册照片数据
     *
     * @param albumBean 当前相册对象
     * @param position  照片在相册对象中的位置
     */
    public void loadAlbumPhotos(AlbumBean albumBean, int position) {
        // Fetches the first 9 photos of the album, page 0. On success the photo viewer opens at
        // position.
        subscription = DirectorApi.getInstance().getPageAlbumPhoto(albumBean.AlbumId, 0, 9)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onAlbumPhotosResponse(position, albumBean, response), error -> onAlbumPhotosError(error));
        // Dismissing the dialog cancels this fetch through the shared field.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.common_request_loading), this::unsubscribeAlbumPhotos);
    }

    /**
     * 处理获取相册照片数据接口异常
     *
     * @param error 异常
     */
    private void onAlbumPhotosError(Throwable error) {
        if (getView() == null) {
            return;
        }
        handleThrowable(error);
    }

    /**
     * 取消获取相册照片数据接口
     *
     * @param dialog
     */
    private void unsubscribeAlbumPhotos(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * 数据加载完毕后，关闭加载中对话框
     */
    public void dismissLoadingDialog() {
        if (getView() != null) {
            // Closes the view's container only when it exists and is currently showing.
            if (getView().getMapContainer() != null) {
                if (getView().getMapContainer().isShowing()) {
                    getView().getMapContainer().dismiss();
                }
            }
        }
    }


    /**
     * 跳转 {@code ShowPhotoActivity} 查看照片
     *
     * @param imgStrs    照片列表
     * @param position   item position
     * @param albumBean  相册详情
     */
    public void openPhotoViewer(List<StudentFileBean> imgStrs, int position, AlbumBean albumBean) {
        ArrayList<PhotoItem> photoItems = new ArrayList<>();
        // Turns each file bean into a PhotoItem, replacing null strings with "" so the viewer
        // never gets null fields. IsPointed 1 becomes true and any other value becomes false.
        if (imgStrs != null && imgStrs.size() > 0) {
            for (int i = 0; i < imgStrs.size(); i++) {
                PhotoItem photoItem = new PhotoItem();

                String THUMBNAILPATH = imgStrs.get(i).ThumbnailPath;
                photoItem.setTHUMBNAILPATH(THUMBNAILPATH != null ? imgStrs.get(i).ThumbnailPath : "");

                String IMGPATH = imgStrs.get(i).ImgPath;
                photoItem.setIMGPATH(IMGPATH != null ? imgStrs.get(i).ImgPath : "");

                String Name =imgStrs.get(i).Name;
                photoItem.setFileName(Name != null ? imgStrs.get(i).Name : "");

                String PHOTO_ID =imgStrs.get(i).FileId;
                photoItem.setPHOTO_ID(PHOTO_ID != null ? imgStrs.get(i).FileId : "");

                String CREATETIME =imgStrs.get(i).CreateTime;
                photoItem.setCREATETIME(CREATETIME != null ? imgStrs.get(i).CreateTime : "");

                photoItem.setPointTimes(imgStrs.get(i).PointTimes);

                String Remark =imgStrs.get(i).Remark;
                photoItem.setRemark(Remark != null ? imgStrs.get(i).Remark : "");

                photoItem.setTYPE(imgStrs.get(i).Type);

                // Only the value 1 counts as liked.
                boolean IsPointed =imgStrs.get(i).IsPointed==1;
                photoItem.setHasPoint(IsPointed);

                photoItem.setSize(imgStrs.get(i).Length);
                photoItems.add(photoItem);
            }
        }
        Intent intent = new Intent(activity, ShowPhotoActivity.class);
        intent.putExtra("urlList", photoItems);
        // position is sent unchanged as the starting index for the viewer.
        intent.putExtra("pos", position);
        intent.putExtra("title", albumBean.Title);
        intent.putExtra("remark", albumBean.Remark);
        intent.putExtra("albumId", albumBean.AlbumId);
        String userId =SPUtils.getInstance().getString("userId");
        // isMine is true only when the stored user id equals the album's CreatorId.
        intent.putExtra("isMine",userId.equals(albumBean.CreatorId));
        // Like, comment and share counts and the liked flag come from the list bean, not from the
        // photo response.
        intent.putExtra("total", albumBean.LikeCount);
        intent.putExtra("totalReply", albumBean.CommentCount);
        intent.putExtra("totalShare", albumBean.ShareTimes);
        intent.putExtra("pointed", albumBean.Pointed);
        activity.startActivity(intent);
    }

    /**
     * 处理获取相册照片数据接口响应
     *
     * @param position  照片在相册对象中的位置
     * @param albumBean 当前相册对象
     * @param response  照片数据列表
     */
    private void onAlbumPhotosResponse(int position, AlbumBean albumBean, GetPageAlbumPhotoResponse response) {
        int code = response.code;
        if (getView() == null) {
            return;
        }
        activity.dismissProgress();
        if (code == 200) {
            GetPageAlbumPhotoResponse.AlbumDatas data = response.data;
            // The viewer opens only when both data and ListObj are non-null. Otherwise the dialog
            // closes and nothing else happens.
            if (data != null) {
                List<StudentFileBean> imgStrs = data.ListObj;
                if (imgStrs != null) {
                    openPhotoViewer(imgStrs, position, albumBean);
                }
            }
        } else {
            int errorCode = response.code;
            String msg = response.msg;
            if (msg == null) {
                msg = UiUtils.getString(R.string.error_service_data_invalid);
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(errorCode, msg));
        }
    }

    /**
     * 处理删除视频/相册接口请求异常
     *
     * @param error 异常
     */
    private void onDeleteVideoError(Throwable error) {
        if (getView() == null) {
            return;
        }
        handleThrowable(error);
    }

    /**
     * 处理删除视频/相册接口数据返回
     *
     * @param position 待删除视频/相册项位置
     * @param response 删除视频/相册结果
     */
    private void onDeleteVideoResponse(int position, CustomResponse response) {
        int code = response.code;
        if (getView() == null) {
            return;
        }
        activity.dismissProgress();
        // The same outcome as onDeleteAlbumResponse: the row at the position fixed when the
        // request started is removed.
        if (code == 200) {
            activity.showSuccessToast("删除成功");
            removeAlbumAt(position);
        } else {
            int errorCode = response.code;
            String msg = response.msg;
            if (msg == null) {
                msg = UiUtils.getString(R.string.error_service_data_invalid);
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(errorCode, msg));
        }
    }






    /**
     * 处理隐藏相册接口响应
     */
    private void onHideAlbumResponse(AlbumBean albumBean, int ishide, int position, CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            // 局部刷新
            albumBean.IsHide=ishide;
            replaceAlbumAt(albumBean,position);
        } else {
            int errorCode = response.code;
            String msg = response.msg;
            if (msg == null) {
                msg = UiUtils.getString(R.string.error_service_data_invalid);
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(errorCode, msg));
        }
    }
}
