package com.syderio.director.presenter;

import android.view.View;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.AlbumBean;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.response.AlbumResponse;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.ui.adapter.SchoolActivityAlbumMainRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.RefreshListHolder2;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchoolAlbumMainPresenter extends BasePresenter<RefreshListHolder2> {

    SchoolActivityAlbumMainRecycleViewAdapter adapter;
    private int pageIndex = 0;
    private String keyword, teacherName, classId;
    int schoolId = 0;
    private String filterKey = null;
    public boolean filtering = false;
    public java.util.ArrayList<AlbumBean> albums = new java.util.ArrayList<>();
    ArrayList<AlbumBean> loadedAlbums = new ArrayList<>();


    public SchoolAlbumMainPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadNextPage() {
        pageIndex++;
        loadAlbums(false, schoolId, keyword, teacherName, classId);
    }

    public void reloadAlbums() {
        pageIndex = 0;
        keyword = "";
        teacherName = "";
        classId = "";
        loadAlbums(false, schoolId, "", "", "");
    }

    public void removeAt(int position) {
        albums.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, albums.size() - position);
        getView().getRecyclerList().notifyDataChanged();
    }


    public void showAlbums() {
        if (pageIndex == 0) {
            if (loadedAlbums==null||loadedAlbums.size() == 0) {
                getView().getIconView().setVisibility(View.VISIBLE);
                getView().getTitleView().setVisibility(View.VISIBLE);
                getView().getRecyclerList().setLoadMoreEnable(false);
                albums = new ArrayList<>();
                adapter = new SchoolActivityAlbumMainRecycleViewAdapter(activity, albums, this,schoolId);
                getView().getRecyclerList().setAdapter(adapter);
            } else {
                if (loadedAlbums.size() < 20) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getIconView().setVisibility(View.GONE);
                    getView().getTitleView().setVisibility(View.GONE);
                    getView().getRecyclerList().setLoadMoreEnable(false);
                    albums.addAll(loadedAlbums);
                    adapter = new SchoolActivityAlbumMainRecycleViewAdapter(activity, albums, this,schoolId);
                    getView().getRecyclerList().setAdapter(adapter);
                } else if (loadedAlbums.size() == 20) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getIconView().setVisibility(View.GONE);
                    getView().getTitleView().setVisibility(View.GONE);
                    getView().getRecyclerList().setLoadMoreEnable(true);
                    albums.addAll(loadedAlbums);
                    adapter = new SchoolActivityAlbumMainRecycleViewAdapter(activity, albums, this,schoolId);
                    getView().getRecyclerList().setAdapter(adapter);
                }

            }
        } else {
            if (loadedAlbums==null||loadedAlbums.size() == 0) {
                getView().getRecyclerList().setLoadMoreEnable(false);
            } else {
                if (loadedAlbums.size() < 20) {
                    getView().getRecyclerList().setLoadMoreEnable(false);
                    albums.addAll(loadedAlbums);
                } else if (loadedAlbums.size() == 20) {
                    getView().getRecyclerList().setLoadMoreEnable(true);
                    albums.addAll(loadedAlbums);
                }
            }
            getView().getRecyclerList().notifyDataChanged();
        }

    }

    public void resetPageIndex() {
        this.pageIndex = 0;
    }

    public void setFiltering(boolean filtering) {
        this.filtering = filtering;
    }

    public void applyFilter(String albumType) {
        this.filtering = true;
        this.filterKey = albumType;
        this.pageIndex = 0;
        this.keyword = "";
        this.teacherName = "";
        this.classId = "";
    }

    public void scrollToTopIfFiltering() {
        // 过滤后重新拉取第一页数据时回到顶部。
        if (filtering
                && pageIndex == 0
                && getView() != null
                && getView().getRecyclerList() != null
                && getView().getRecyclerList().getLayoutManager() != null) {
            getView().getRecyclerList().scrollToPosition(0);
        }
    }

    public void updateItem(AlbumBean albumBean, int position) {
        if (adapter == null || adapter.getData().size() == 0) return;
        if (adapter.getData().size() < (position + 1)) return;
        adapter.getData().set(position, albumBean);
        adapter.notifyItemChanged(position);
        getView().getRecyclerList().notifyDataChanged();
    }

    public void replaceAlbum(AlbumBean albumBean) {
        if (adapter == null || adapter.getData().size() == 0) return;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).AlbumId.equals(albumBean.AlbumId)) {
                adapter.getData().set(i, albumBean);
                adapter.notifyItemChanged(i);
                getView().getRecyclerList().notifyDataChanged();
                break;
            }
        }
    }

    public void removeAlbum(AlbumBean albumBean) {
        if (adapter == null || adapter.getData().size() == 0) return;
        int index = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).AlbumId.equals(albumBean.AlbumId)) {
                index = i;
                break;
            }
        }
        if (index > -1 && index < adapter.getData().size()) {
            adapter.getData().remove(index);
            adapter.notifyItemRemoved(index);
            getView().getRecyclerList().notifyDataChanged();
        }
        if (adapter.getData().size() == 0) {
            getView().getIconView().setVisibility(View.VISIBLE);
            getView().getTitleView().setVisibility(View.VISIBLE);
        } else {
            getView().getIconView().setVisibility(View.GONE);
            getView().getTitleView().setVisibility(View.GONE);
        }
    }

    public void likeAlbum(int isLike, AlbumBean albumBean, final int position) {
        subscription = DirectorApi.getInstance().likeAlbum(isLike, albumBean.AlbumId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleLikeResponse(albumBean, position, result), this::handleThrowable);
    }

    public void confirmDelete(final int position, final int type) {
        String title = type == 0 ? "确定删除视频？" : "确定删除相册？";
        activity.showTwoButtonDialog(title, "确定", "取消", v -> onDeleteConfirmed(position, type, v), v -> onDeleteCancelled(v));
    }

    public void deleteAlbum(final int position, final int type) {
        activity.dismissDialog();
        if (type == 0) {
            subscription = DirectorApi.getInstance().deleteAlbumFile(albums.get(position).AlbumId, type + 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> handleRemoveAlbumResponse(position, result), error->handleRefreshError(error));
        } else {
            subscription = DirectorApi.getInstance().deleteClassAlbum(albums.get(position).AlbumId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> handleDeleteAlbumResponse(position, result), error->handleDeleteError(error));
        }
        activity.showDialogWithDismiss(UiUtils.getString(R.string.dlg_msg_loading), this::cancelDeleteRequest);
    }

    public void loadAlbums(final boolean showDialog, final int schoolId,final String keyword, final String teacherName, final String classId) {
        scrollToTopIfFiltering();
        this.schoolId=schoolId;
        this.keyword = keyword;
        this.teacherName = teacherName;
        this.classId = classId;
        subscription = DirectorApi.getInstance().getPageAlbum(pageIndex
                , 20, schoolId, filterKey,  keyword, "2020-01-01", classId, filterKey==null?0:1,-1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleAlbumResponse(response), error->handleAlbumError(error));
        if (showDialog)
            activity.showDialogWithDismiss(UiUtils.getString(R.string.dlg_msg_loading), this::cancelLoadRequest);
    }

    private void handleRefreshError(Throwable e) {
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        handleThrowable(e);
    }

    private void handleDeleteAlbumResponse(int position, CustomResponse result) {
        int code = result.code;
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        activity.dismissProgress();
        if (code == 200) {
            activity.showSuccessToast("删除成功");
            removeAt(position);
        } else {
            int errorCode = result.code;
            String errorMsg = result.msg != null ? result.msg : UiUtils.getString(R.string.network_error_retry);
            handleError(code, FaceErrorMessages.prefixErrorMessage(errorCode, errorMsg));
        }
    }

    private void handleDeleteError(Throwable e) {
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        handleThrowable(e);
    }

    private void cancelDeleteRequest(LoadingDialog d) {
        subscription.unsubscribe();
    }

    private void handleAlbumResponse(AlbumResponse result) {
        filtering = false;
        int code = result.code;
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        activity.dismissProgress();
        if (code == 200) {
            if(pageIndex==0){
                if(albums!=null&&albums.size()>0)
                albums.clear();
                if(loadedAlbums!=null&&loadedAlbums.size()>0)
                loadedAlbums.clear();
            }
            loadedAlbums = result.data.ListObj;
            showAlbums();
            EventBus.getDefault().post(new MessageEvent(20024));
        } else {
            int errorCode = result.code;
            String errorMsg = result.msg != null ? result.msg : UiUtils.getString(R.string.network_error_retry);
            handleError(code, FaceErrorMessages.prefixErrorMessage(errorCode, errorMsg));
        }
    }

    private void handleAlbumError(Throwable e) {
        if (pageIndex > 0) pageIndex--;
        if (getView() != null && getView().getRefreshLayout() != null)
            getView().getRefreshLayout().setRefreshing(false);
        handleThrowable(e);
    }

    private void cancelLoadRequest(LoadingDialog d) {
        subscription.unsubscribe();
    }

    private void handleLikeResponse(AlbumBean albumBean, int position, CustomResponse result) {
        int code = result.code;
        if (getView() == null) return;
        activity.dismissProgress();
        if (code == 200) {
            albumBean.Pointed = true;
            albumBean.LikeCount++;
            updateItem(albumBean, position);
        } else {
            int errorCode = result.code;
            String errorMsg = result.msg != null ? result.msg : UiUtils.getString(R.string.network_error_retry);
            handleError(code, FaceErrorMessages.prefixErrorMessage(errorCode, errorMsg));
        }
    }

    private void onDeleteConfirmed(int position, int type, View v) {
        deleteAlbum(position, type);
    }

    private void onDeleteCancelled(View v) {
        activity.dismissDialog();
    }

    private void handleRemoveAlbumResponse(int position, CustomResponse result) {
        int code = result.code;
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        activity.dismissProgress();
        if (code == 200) {
            activity.showSuccessToast("删除成功");
            removeAt(position);
        } else {
            int errorCode = result.code;
            String errorMsg = result.msg != null ? result.msg : UiUtils.getString(R.string.network_error_retry);
            handleError(code, FaceErrorMessages.prefixErrorMessage(errorCode, errorMsg));
        }
    }
}
