/*
 * Pages the photo groups of one class, each a date with its StudentFiles, and shows them in an
 * AlbumAIAllRecycleViewAdapter. loadDates stores the query and requests page pageIndex of 10
 * groups. onDateListLoaded puts the batch in pendingDates, and refreshAdapter copies it into
 * dateList, the list the adapter holds; failures step pageIndex back. Download, transfer and
 * delete all act on the files checked in the adapter. After a delete or transfer succeeds, those
 * files are removed from dateList and the activity leaves edit mode, while codes 10010 and 10011
 * clear the user data and restart the app.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.download.LogDownloadListener;
import com.syderio.director.model.bean.StudentFileBean;
import com.syderio.director.model.bean.StudentFileDateBean;
import com.syderio.director.model.request.DeletePhotoRequest;
import com.syderio.director.model.request.TransferStudentPhotoRequest;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetDateStudentFileResponse;
import com.syderio.director.view.IconRowHolder;
import com.syderio.director.ui.activity.AlbumAIClassMainActivity;
import com.syderio.director.ui.activity.DownloadAndUploadMainActivity;
import com.syderio.director.ui.adapter.AlbumAIAllRecycleViewAdapter;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import com.google.gson.Gson;

import rx.Subscription;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StudentPhotoPresenter2 extends BasePresenter<IconRowHolder> {
    /**
     * Zero-based page sent to the server; loadNextPage raises it before the request and a failure
     * lowers it again.
     */
    private int pageIndex = 0;
    /**
     * Kept apart from the inherited subscription, so the load dialog cancels only the page
     * request.
     */
    private Subscription loadSubscription;
    /**
     * Every group loaded so far. The adapter is built over this list, so it is changed in place
     * and never replaced.
     */
    ArrayList<StudentFileDateBean> dateList = new ArrayList<StudentFileDateBean>();
    /**
     * Holds only the latest batch; each successful response replaces it.
     */
    ArrayList<StudentFileDateBean> pendingDates = new ArrayList<StudentFileDateBean>();
    AlbumAIAllRecycleViewAdapter adapter;

    private String queryId;
    private String queryType;

    public StudentPhotoPresenter2(AlbumAIClassMainActivity activity) {
        super(activity);
    }

    private void cancelLoadRequest(LoadingDialog dialog) {
        this.loadSubscription.unsubscribe();
    }

    /**
     * Steps the page back so the next loadNextPage asks for the same page again. For example, a
     * failure on page 2 leaves pageIndex at 1, and loadNextPage retries page 2. Page 0 stays at 0.
     */
    private void onLoadError(Throwable t) {
        if (pageIndex > 0) pageIndex--;
        activity.dismissProgress();
        if (getView() == null) return;
        getView().getRefreshHeader().finishRefresh(true);
        handleThrowable(t);
    }

    /**
     * The refresh header is finished even when the code is an error. A first page clears the
     * groups already shown so a reload does not append to them. If the view is gone, all handling
     * is skipped, including the page rollback.
     */
    private void onDateListLoaded(GetDateStudentFileResponse resp) {
        int code = resp.code;
        if (getView() == null) return;
        getView().getRefreshHeader().finishRefresh(true);
        activity.dismissProgress();
        if (code == 200) {
            if(pageIndex==0){
                if(dateList!=null&&dateList.size()>0){
                    dateList.clear();
                }
                if(pendingDates!=null&&pendingDates.size()>0){
                    pendingDates.clear();
                }
            }
            pendingDates = resp.data.ListObj;
            refreshAdapter();
        } else {
            // A failed later page is rolled back the same way as in onLoadError.
            if (pageIndex > 0) pageIndex--;
            handleError(code, FaceErrorMessages.prefixErrorMessage(resp.code, resp.msg != null ? resp.msg : UiUtils.getString(R.string.server_error)));
        }
    }

    /**
     * Reuses the id and type from the last loadDates, so loadDates must have run first; no dialog
     * is shown.
     */
    public void loadNextPage() {
        pageIndex++;
        loadDates(false, queryId, queryType);
    }

    /**
     * Passes false, so the header's no-more-data state is not reset here and no dialog is shown.
     */
    public void reload() {
        pageIndex = 0;
        loadDates(false, queryId, queryType);
    }

    /**
     * A batch of fewer than 10 groups, the page size that loadDates asks for, is the last page. An
     * empty first page shows the icon and title views instead of a list, and tells the existing
     * adapter that its list is now empty.
     */
    public void refreshAdapter() {
        //加载地一页
        if (pageIndex == 0) {
            if (pendingDates != null && pendingDates.size() != 0) {//有子item
                if (pendingDates.size() < 10) {//没有更多数据可以加载
                    getView().getIconView().setVisibility(View.GONE);
                    getView().getTitleView().setVisibility(View.GONE);
                    getView().getRefreshHeader().finishLoadMoreWithNoMoreData();//刷新控件统一用设置不可加载方法
                    dateList.addAll(pendingDates);
                    // A new adapter is built over dateList itself, so later pages added to
                    // dateList reach this adapter once it is notified.
                    adapter = new AlbumAIAllRecycleViewAdapter(dateList, queryId, queryType);
                    getView().getRecyclerView().setAdapter(adapter);
                } else {//有更多数据
                    int a = pendingDates.size();
                    getView().getIconView().setVisibility(View.GONE);
                    getView().getTitleView().setVisibility(View.GONE);
                    getView().getRefreshHeader().finishLoadMore();
                    dateList.addAll(pendingDates);
                    adapter = new AlbumAIAllRecycleViewAdapter(dateList, queryId, queryType);
                    getView().getRecyclerView().setAdapter(adapter);
                }
            } else {//未显示子item
                getView().getIconView().setVisibility(View.VISIBLE);
                getView().getTitleView().setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        } else {//加载后面的页
            if (pendingDates != null && pendingDates.size() != 0) {//有子item
                if (pendingDates.size() < 10){//没有更多数据可以加载
                    getView().getRefreshHeader().finishLoadMoreWithNoMoreData();//刷新控件统一用设置不可加载方法
                    dateList.addAll(pendingDates);
                }else {//有更多数据
                    getView().getRefreshHeader().finishLoadMore();
                    dateList.addAll(pendingDates);
                }
                // The adapter holds dateList itself: it is told of the page added.
                adapter.notifyDataSetChanged();
            } else {//未显示子item
                // An empty later page ends paging and leaves dateList and the adapter unchanged.
                getView().getRefreshHeader().finishLoadMoreWithNoMoreData();//刷新控件统一用设置不可加载方法
            }
        }

    }

    private void cancelDeleteDialog(View v) {
        activity.dismissDialog();
    }

    private void cancelDeleteRequest(LoadingDialog dialog) {
        this.subscription.unsubscribe();
    }

    /**
     * Closes the progress. On 200, the dialog's button removes the deleted files from the list.
     * Codes 10010 and 10011 offer only a logout. Any other code is shown with the server message,
     * or server_error when msg is null.
     */
    private void onDeleteResponse(CustomResponse resp) {
        int code = resp.code;
        activity.dismissProgress();
        if (code == 200) {
            activity.showSimpleDialog("删除成功", "确定", false,
                    v -> onDeleteSuccess(v));
        } else if (code == 10011 || code == 10010) {
            activity.showSimpleDialog(UiUtils.getString(R.string.account_expired), "确定", true,
                    v -> logoutOnDeleteError(v));
        } else {
            activity.showProgress(FaceErrorMessages.prefixErrorMessage(resp.code, resp.msg != null ? resp.msg : UiUtils.getString(R.string.server_error)));
        }
    }

    /**
     * Clears stored user data before restarting the app.
     */
    private void logoutOnDeleteError(View v) {
        activity.dismissProgress();
        BaseApp.clearUserData();
        BaseApp.restartApp();
    }

    /**
     * removeSelectedFromList reads the adapter's current selection, so the files removed are those
     * still checked when the button is pressed.
     */
    private void onDeleteSuccess(View v) {
        activity.dismissDialog();
        removeSelectedFromList();
    }

    public void clearSelection() {
        if (adapter != null) {
            adapter.clearSelection();
        }
    }
    /**
     * Queues one OkDownload task per checked file, using the image URL as both the task tag and
     * the request URL. Each task stores the file bean as JSON in extra1 and saves into the
     * download folder. The method then opens the download screen on tab 1. With nothing checked,
     * nothing is queued and no screen opens.
     */
    public void downloadSelected() {
        List<StudentFileBean> checkedFiles = getSelectedPhotos();
        if(checkedFiles!=null&&checkedFiles.size()>0){
            GetRequest<File> request;
            for (StudentFileBean studentFileBean : checkedFiles) {
                request= OkGo.get(ImageLoader.getImageUrl(studentFileBean.ImgPath, 0));
                OkDownload.request(ImageLoader.getImageUrl(studentFileBean.ImgPath, 0), request).extra1(new Gson().toJson(studentFileBean)).folder(FileUtils2.getDownloadDir()).save().
                        register(new LogDownloadListener()).start();

            }

            activity.startActivity(new Intent(activity, DownloadAndUploadMainActivity.class).putExtra("tab",1));

        }
    }
    /**
     * Depends on adapter, which refreshAdapter creates only when a first page has groups.
     */
    public ArrayList<StudentFileBean> getSelectedPhotos() {
        return adapter.getCheckedFiles();
    }
    /**
     * reloadNotLoadmore true restarts at page 0, re-enables loading more and shows a cancelable
     * dialog; false keeps pageIndex as the caller set it. The range runs from 2018-01-01 to today
     * as yyyy-MM-dd. The page size 10 is the threshold refreshAdapter uses to detect the last
     * page.
     */
    public void loadDates(boolean reloadNotLoadmore, String id, String type) {
        if (reloadNotLoadmore) {
            pageIndex = 0;
            getView().getRefreshHeader().resetNoMoreData();
        }
        queryId = id;
        queryType = type;
        loadSubscription = DirectorApi.getInstance().getMonthClassFile(id, pageIndex, 10, "2018-01-01",TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")), 8)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> onDateListLoaded(r), t -> onLoadError(t));
        if (reloadNotLoadmore)
            activity.showDialogWithDismiss(UiUtils.getString(R.string.processing), d -> cancelLoadRequest(d));
    }


    /**
     * Ignored until an adapter exists.
     */
    public void setEditMode(boolean editing) {
        if (adapter != null) {
            adapter.setEditMode(editing);
        }
    }

    /**
     * A null FileId is sent as an empty string, keeping one entry per photo. With no photos,
     * nothing is sent and a message is shown.
     */
    public void transferPhotos(ArrayList<StudentFileBean> photos, ArrayList<String> targetIds) {
        ArrayList<String> fileIds = new ArrayList<>();
        if(photos!=null&&photos.size()>0){
            for (StudentFileBean studentFileBean : photos) {
                fileIds.add(studentFileBean.FileId == null?"":studentFileBean.FileId);
            }
            subscription = DirectorApi.getInstance().transferStudentPhoto(new TransferStudentPhotoRequest(fileIds,targetIds)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(r -> onTransferResponse(r), t -> handleThrowable(t));

            activity.showDialogWithDismiss(UiUtils.getString(R.string.processing), d -> cancelTransferRequest(d));

        }else {
            activity.showProgress("请选择照片");
        }
    }
    /**
     * Joins the checked FileIds with commas, so A, B and C give "A,B,C". The request is sent only
     * from the confirmation dialog's delete button.
     */
    public void confirmDelete() {
        if (getSelectedPhotos() == null || getSelectedPhotos().size() == 0) {
            activity.showProgress("请选择照片");
            return;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < getSelectedPhotos().size(); i++) {
            sb.append(getSelectedPhotos().get(i).FileId);
            if (i < getSelectedPhotos().size() - 1) sb.append(",");
        }
        activity.showTwoButtonDialog("确定删除吗？", "删除", "取消",
                v -> deletePhotos(sb, v), v -> cancelDeleteDialog(v));
    }



    private void cancelTransferRequest(LoadingDialog d) {
        this.subscription.unsubscribe();
    }

    /**
     * Handles outcomes the same way as onDeleteResponse; on 200 the transferred files are removed
     * from this list.
     */
    private void onTransferResponse(CustomResponse resp) {
        int code = resp.code;
        activity.dismissProgress();
        if (code == 200) {
            activity.showSimpleDialog("转移成功", "确定", false,
                    v -> onTransferDone(v));
        } else if (code == 10011 || code == 10010) {
            activity.showSimpleDialog(UiUtils.getString(R.string.account_expired), "确定", true,
                    v -> logoutOnTransferError(v));
        } else {
            activity.showProgress(FaceErrorMessages.prefixErrorMessage(resp.code, resp.msg != null ? resp.msg : UiUtils.getString(R.string.server_error)));
        }
    }

    private void logoutOnTransferError(View v) {
        activity.dismissProgress();
        BaseApp.clearUserData();
        BaseApp.restartApp();
    }

    private void onTransferDone(View v) {
        activity.dismissDialog();
        removeSelectedFromList();
    }

    /**
     * Closes the confirmation dialog before sending the joined id string. The request goes into
     * subscription, which the processing dialog's dismiss cancels.
     */
    private void deletePhotos(StringBuffer sb, View v) {
        activity.dismissDialog();
        //活动 发送请求 删除图片
        subscription = DirectorApi.getInstance().deletePhotoFile(new DeletePhotoRequest(sb.toString(),3)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(r -> onDeleteResponse(r), t -> handleThrowable(t));

        activity.showDialogWithDismiss(UiUtils.getString(R.string.processing), d -> cancelDeleteRequest(d));
    }
    /**
     * For each checked file, every group is scanned and matching FileIds are removed, so a file
     * present in several groups leaves all of them; a checked file with a null FileId matches
     * nothing. k runs downward so a removal does not shift the items still to be visited. Each
     * removal is reported to the adapter with the group index, child index and file. Edit mode is
     * then left through the activity, which the constructor requires to be an
     * AlbumAIClassMainActivity.
     */
    private void removeSelectedFromList() {
        ArrayList<StudentFileBean> selectedPhotos = getSelectedPhotos();
        //删除list集合中对应的下标
        for (StudentFileBean selectedPhoto : selectedPhotos) {
            for (int i = 0; i < dateList.size(); i++) {
                if(dateList.get(i).StudentFiles!=null){
                    for (int k = dateList.get(i).StudentFiles.size()-1; k >=0 ; k--) {
                        if(selectedPhoto.FileId!=null&&selectedPhoto.FileId.equals(dateList.get(i).StudentFiles.get(k).FileId)){
                            dateList.get(i).StudentFiles.remove(k);
                            //下标需要获取的到
                            adapter.notifyChildItemRemoved(i,k,selectedPhoto);
                        }
                    }
                }
            }
        }
        ((AlbumAIClassMainActivity)activity).exitEditMode();
    }

}
