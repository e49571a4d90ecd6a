/*
 * Loads one album's details, then its photos in pages of 40, and shows them in a RecyclerView. It
 * also handles selecting and downloading photos, the display and hide toggles, and the like,
 * comment and share counters. loadAlbum resets pageNo and fetches the album. onAlbumLoaded stores
 * ownership and counters, then calls loadPhotos. onPhotosLoaded stores the page in latestFiles,
 * and renderFiles appends it to files, which the adapter shows. Every request overwrites the
 * single inherited subscription, which the dialog cancel callbacks unsubscribe. Outcomes that
 * other screens need are posted as MessageEvent objects on EventBus.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.download.LogDownloadListener;
import com.syderio.director.model.bean.AlbumBean;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.StudentFileBean;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.EnterCommentDetailResponse;
import com.syderio.director.model.response.GetClassAlbumResponse;
import com.syderio.director.model.response.GetPageAlbumPhotoResponse;
import com.syderio.director.view.HelperViewHolder;
import com.syderio.director.ui.activity.DownloadAndUploadMainActivity;
import com.syderio.director.ui.activity.SchoolActivityAlbumDetailActivity;
import com.syderio.director.ui.adapter.SchoolActivityAlbumDetailRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.FileOpenUtil;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.MediaTypeUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.blankj.utilcode.util.CollectionUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;

import com.google.gson.Gson;

import rx.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.schedulers.Schedulers;

/**
 * 相册详情
 */
public class AlbumDetailPresenter extends BasePresenter<HelperViewHolder> {

    /**
     * Assigned only in renderFiles when the first page has photos. The counter setters, removeFile
     * and setSelectMode call it directly, so they rely on such a page having loaded.
     */
    SchoolActivityAlbumDetailRecycleViewAdapter adapter;
    /**
     * Holds only the most recent page returned by the server; renderFiles copies it into files.
     */
    List<StudentFileBean> latestFiles;
    /**
     * Accumulates every loaded page and is the same list the adapter renders, so removeFile and
     * later pages change what is shown without creating a new adapter.
     */
    List<StudentFileBean> files = new ArrayList<>();
    String albumId;
    String albumTitle;
    /**
     * Comment cursor given to loadAlbum. When it is null, loadComments opens the input popup at
     * page 0 with no request.
     */
    String cursor;
    /**
     * True when the stored userId equals the album's CreatorId; it is passed to the adapter.
     */
    boolean isOwner;
    /**
     * When true, a successful photo page is followed by loadComments. loadAlbum forces it to false
     * unless a loading dialog is shown.
     */
    boolean autoLoadMore;
    boolean isPointed;
    private int likeCount;
    private int commentCount;
    private int shareTimes;
    /**
     * Page 0 clears files; loadAlbum resets this counter, loadNextPage increments it, and a failed
     * load of a later page steps it back.
     */
    int pageNo = 0;
    private AlbumBean album;

    /**
     * Filled and drained by onFileChecked and clearSelection; downloadSelected walks it in the
     * order items were checked.
     */
    private List<StudentFileBean> selectedFiles = new ArrayList<>();

    public AlbumDetailPresenter(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * On code 200 posts MessageEvent 20017. Any other code goes to handleError with the server
     * message prefixed by its code, or error_server_failed when msg is null; the other result
     * handlers here use the same fallback.
     */
    private void onDeleteResult(CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            EventBus.getDefault().post(new MessageEvent(20017));
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, (response.msg == null ? UiUtils.getString(R.string.error_server_failed) : response.msg)));
        }
    }

    /**
     * IsHide is written to the album only on success, so listeners receive the album with the new
     * status together with the position and count given to setHidden.
     */
    private void onHideResult(AlbumBean album, int hideStatus, int position, int count, CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();

        if (code == 200) {
            album.IsHide = hideStatus;
            MessageEvent event = new MessageEvent(20054, album);
            event.setMessagePosition(position);
            event.setMessageCount(count);
            EventBus.getDefault().post(event);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, (response.msg == null ? UiUtils.getString(R.string.error_server_failed) : response.msg)));
        }
    }

    /**
     * On success opens the input popup with the page index the server reports for the comment and
     * the cursor from loadAlbum. When the view is gone, it stops after dismissing progress.
     */
    private void onCommentDetail(EnterCommentDetailResponse response) {
        int code = response.code;
        // 隐藏进度对话框
        activity.dismissProgress();
        if (code == 200) {
            if (getView() == null) {
                return;
            }
            getView().getHelper().showInputPopup(400, albumId, null, true, response.data.CommentPageData.PageIndex, cursor);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, (response.msg == null ? UiUtils.getString(R.string.error_server_failed) : response.msg)));
        }
    }

    /**
     * Result of loadPhotos. When the view has detached, the response is dropped before the refresh
     * spinner is stopped.
     */
    private void onPhotosLoaded(GetPageAlbumPhotoResponse response) {
        int code = response.code;
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        if (code == 200) {
            // A first-page load, such as a pull-to-refresh, starts from empty lists so that
            // reloaded photos are not appended twice.
            if (pageNo == 0) {
                if (files != null && files.size() > 0) {
                    files.clear();
                }
                if (latestFiles != null && latestFiles.size() > 0) {
                    latestFiles.clear();
                }
            }
            latestFiles = response.data.ListObj;
            renderFiles();
            // Progress stays up while the comment chain runs; onCommentDetail or loadComments
            // dismisses it.
            if (autoLoadMore) {
                loadComments();
            } else {
                activity.dismissProgress();
            }
        } else {
            // The page number is undone so the next loadNextPage asks for the same page again. For
            // example, a failed page 3 sets pageNo to 2, and the retry increments it back to 3.
            if (pageNo > 0) {
                pageNo--;
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, (response.msg == null ? UiUtils.getString(R.string.error_server_failed) : response.msg)));
        }
    }

    /**
     * pageNo is rolled back before the view check, so the counter stays consistent even when the
     * screen has detached.
     */
    private void onPhotosError(Throwable throwable) {
        if (pageNo > 0) {
            pageNo--;
        }
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        handleThrowable(throwable);
    }

    /* 取消请求 */
    private void cancelPhotoLoad(LoadingDialog dialog) {
        // Unsubscribes whatever request currently sits in subscription, which is the latest one
        // started.
        subscription.unsubscribe();
    }

    /**
     * When the response carries no data, it returns without loading photos or dismissing progress.
     */
    private void onAlbumLoaded(GetClassAlbumResponse response) {
        int code = response.code;
        if (code == 200) {
            if (response.data == null) {
                return;
            }
            album = response.data;
            albumTitle = response.data.Title;

            String userId = SPUtils.getInstance().getString("userId");
            String creatorId = response.data.CreatorId;
            // A null CreatorId is compared as an empty string.
            isOwner = userId.equals((creatorId == null ? "" : creatorId));

            likeCount = response.data.LikeCount;
            commentCount = response.data.CommentCount;
            shareTimes = response.data.ShareTimes;
            isPointed = response.data.Pointed;
            // pageNo is already 0 from loadAlbum, so this requests the first page and later builds
            // a new adapter with the counters set above.
            loadPhotos(false);
            ((SchoolActivityAlbumDetailActivity) activity).showAlbumDetail(response.data);
            // IsDisplay of 1 shows the second view; any other value shows the first.
            showContent(response.data.IsDisplay != 1);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, (response.msg == null ? UiUtils.getString(R.string.error_server_failed) : response.msg)));
        }
    }

    private void onAlbumError(Throwable throwable) {
        activity.dismissProgress();
        handleThrowable(throwable);
    }

    /* 取消请求 */
    private void cancelAlbumLoad(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Reached from setDisplay. On success, switches the two views, shows a toast and stores
     * IsDisplay as 1 or 0.
     */
    private void onDisplayResult(boolean display, AlbumBean album, int position, CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            showContent(!display);
            activity.showSuccessToast(display ? "设置成功" : "已取消");
            album.IsDisplay = (display ? 1 : 0);
            MessageEvent event = new MessageEvent(20054, album);
            // Position is sent as -1, and the position argument is sent as the message count.
            event.setMessagePosition(-1);
            event.setMessageCount(position);
            EventBus.getDefault().post(event);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, (response.msg == null ? UiUtils.getString(R.string.error_server_failed) : response.msg)));
        }
    }

    /**
     * Turns latestFiles into UI state. On page 0 it rebuilds the adapter; on later pages it
     * appends and refreshes. Load-more stays on only when a page is exactly full. For example, 40
     * photos on page 0 enable it, and a following page of 12 appends them and disables it.
     */
    private void renderFiles() {
        if (getView() == null) {
            return;
        }
        if (pageNo == 0) {
            // An empty first page hides the list and shows the icon and title instead.
            if (latestFiles == null || latestFiles.size() == 0) {
                getView().getIconView().setVisibility(View.VISIBLE);
                getView().getTitleView().setVisibility(View.VISIBLE);
                getView().getRefreshLayout().setVisibility(View.GONE);
            } else {
                if (latestFiles.size() < 40) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getIconView().setVisibility(View.GONE);
                    getView().getTitleView().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(false);

                    files.addAll(latestFiles);
                    // A new adapter is created on each non-empty first page, with the counters and
                    // ownership read in onAlbumLoaded.
                    adapter = new SchoolActivityAlbumDetailRecycleViewAdapter(activity, files, this, albumTitle, albumId, isOwner, likeCount, commentCount, shareTimes, isPointed);
                    getView().getRecyclerView().setAdapter(adapter);
                } else if (latestFiles.size() == 40) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getIconView().setVisibility(View.GONE);
                    getView().getTitleView().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(true);

                    files.addAll(latestFiles);
                    adapter = new SchoolActivityAlbumDetailRecycleViewAdapter(activity, files, this, albumTitle, albumId, isOwner, likeCount, commentCount, shareTimes, isPointed);
                    getView().getRecyclerView().setAdapter(adapter);
                }
            }
        } else {
            // An empty later page only turns load-more off; files is left as it was.
            if (latestFiles == null || latestFiles.size() == 0) {
                getView().getRecyclerView().setLoadMoreEnable(false);
            } else {
                if (latestFiles.size() < 40) { // 少于40条数据，关闭加载更多
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    files.addAll(latestFiles);
                } else if (latestFiles.size() == 40) { // 等于40条数据，开启加载更多
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    files.addAll(latestFiles);
                }
            }
            // The adapter already holds files, so notifying is enough to show the appended rows.
            getView().getRecyclerView().notifyDataChanged();
        }
    }

    // 在两个视图之间切换显示
    private void showContent(boolean isFirst) {
        // isFirst true shows the first view and hides the second; false does the reverse.
        getView().getFirstView().setVisibility(isFirst ? View.VISIBLE : View.GONE);
        getView().getSecondView().setVisibility(isFirst ? View.GONE : View.VISIBLE);
    }

    /**
     * Increments the page before the request. onPhotosLoaded or onPhotosError steps it back if
     * that page fails.
     */
    public void loadNextPage() {
        pageNo++;
        loadPhotos(false);
    }

    /**
     * Removes the file and shifts the rows below it. For example, with 10 files, removing position
     * 3 leaves 9, and rows 3 to 8 are rebound through notifyItemRangeChanged(3, 6).
     */
    public void removeFile(int position) {
        files.remove(position);

        adapter.notifyItemRemoved(position);
        getView().getRecyclerView().notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, files.size() - position);
    }

    /**
     * Any call also marks the album as pointed, then pushes the new total into the adapter.
     */
    public void setLikeCount(int count) {
        likeCount = count;
        isPointed = true;
        adapter.setTotal(likeCount);
    }

    public void setCommentCount(int count) {
        commentCount = count;
        adapter.setTotalReply(commentCount);
    }

    public void setShareCount(int count) {
        shareTimes = count;
        adapter.setTotalShare(shareTimes);
    }

    /**
     * Relies on the caller having already set isChecked. A checked file is added to selectedFiles,
     * an unchecked one is removed, and the activity shows the new count.
     */
    public void onFileChecked(StudentFileBean file) {
        if (file.isChecked) {
            selectedFiles.add(file);
        } else {
            selectedFiles.remove(file);
        }

        ((SchoolActivityAlbumDetailActivity) activity).updateSelectCount(selectedFiles.size());
    }

    /**
     * The result handler receives messageCount as its position argument; the response goes to
     * onDisplayResult.
     */
    public void setDisplay(String id, boolean display, AlbumBean album, int messageCount, int messagePosition) {
        subscription = DirectorApi.getInstance().updateAlbumDisplay(1, id, display ? 1 : 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                r -> onDisplayResult(display, album, messageCount, r), this::handleThrowable);
    }

    /**
     * Sends likeAlbum with albumId and an empty string; the response is handled by onDeleteResult.
     */
    public void deleteAlbum() {
        subscription = DirectorApi.getInstance().likeAlbum(1, albumId, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                this::onDeleteResult, this::handleThrowable);
    }

    /* 相册隐藏或显示 */
    public void setHidden(String id, int status, AlbumBean album, int messageCount, int messagePosition) {
        // Sends the status and hands the response to onHideResult with the album, position and
        // count.
        subscription = DirectorApi.getInstance().updateAlbumHide(1, id, status).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                r -> onHideResult(album, status, messagePosition, messageCount, r), this::handleThrowable);
    }

    /* 清除选择 */
    public void clearSelection() {
        // Clears each item's isChecked flag before emptying the list, so the adapter no longer
        // draws them as checked.
        if (!CollectionUtils.isEmpty(selectedFiles)) {
            for (StudentFileBean item : selectedFiles) {
                item.isChecked = false;
            }
            selectedFiles.clear();
        }
    }

    /* 下载选择 */
    public void downloadSelected() {
        /* 判断是否选择了照片 */
        if (selectedFiles.size() == 0) {
            // With nothing selected, only a toast is shown, and neither the download page nor the
            // select mode changes.
            ToastUtils.showShort("请选择照片");
            return;
        }

        /* 下载照片 */
        String path;
        for (StudentFileBean item : selectedFiles) {
            // An ImgPath that already contains an http or https scheme is used as is. Any other
            // path, including null, is turned into a full URL by ImageLoader.
            if (item.ImgPath != null && (item.ImgPath.contains("http://") || item.ImgPath.contains("https://"))) {
                path = item.ImgPath;
            } else {
                path = ImageLoader.getImageUrl(item.ImgPath, 0);
            }
            boolean isfile = false;
            // Previous downloads are looked up by URL. A finished download whose file still
            // exists is opened, as video or image.
            Progress progress = DownloadManager.getInstance().get(path);
            // A download record without a file path is treated as not downloaded and is queued
            // again below.
            if (progress != null && !StringUtils.isEmpty(progress.filePath)) {
                File file = new File(progress.filePath);

                if (file.exists() && progress.status == Progress.FINISH) {
                    isfile = true;

                    if (MediaTypeUtils.isVideo(file.getAbsolutePath())) {
                        FileOpenUtil.openVideo(BaseApp.getAppContext2(), file.getAbsolutePath());
                    } else {
                        FileOpenUtil.openImage(BaseApp.getAppContext2(), file.getAbsolutePath());
                    }
                }
            }

            // An item whose finished file was just opened is not queued again. Each remaining item
            // is queued with OkDownload under its URL as the task tag.
            if (progress != null && progress.status == Progress.FINISH && isfile) {
                continue;
            }

            // The item is attached as extra1 through Gson().toJson(item).
            OkDownload.request(path, OkGo.get(path)).extra1(new Gson().toJson(item)).save().register(new LogDownloadListener()).folder(FileUtils2.getDownloadDir()).start();
        }

        // 跳转下载管理页面
        activity.startActivity(new Intent(activity, DownloadAndUploadMainActivity.class).putExtra("tab", 1));
        ((SchoolActivityAlbumDetailActivity) activity).exitSelectMode();
    }

    public AlbumBean getAlbum() {
        return album;
    }

    public List<StudentFileBean> getFiles() {
        return files;
    }


    public void loadComments() {
        // With no cursor there is nothing to look up, so the popup opens at page 0 with an empty
        // cursor.
        if (cursor == null) {
            activity.dismissProgress();
            getView().getHelper().showInputPopup(400, albumId, null, true, 0, "");
            return;
        }

        // Requests comment details for the cursor with a page size of 10; onCommentDetail opens
        // the popup.
        subscription = DirectorApi.getInstance().enterCommentDetail(cursor, 10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onCommentDetail, this::handleThrowable);
    }

    public void loadPhotos(boolean showDialog) {
        // Requests page pageNo with a size of 40, the same value renderFiles uses to decide
        // whether more pages exist.
        subscription = DirectorApi.getInstance().getPageAlbumPhoto(albumId, pageNo, 40).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onPhotosLoaded,
                this::onPhotosError);
        // Dismissing the dialog unsubscribes the request through cancelPhotoLoad.
        if (showDialog) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.data_loading), dialog -> cancelPhotoLoad(dialog));
        }
    }

    public void loadAlbum(String albumId, boolean autoLoadMore, String cursor, boolean showDialog) {
        // autoLoadMore can only be true when a dialog is shown, so the comment popup opens only
        // after a dialog-backed load.
        this.autoLoadMore = autoLoadMore;
        if (!showDialog) {
            this.autoLoadMore = false;
        }
        this.cursor = cursor;
        this.albumId = albumId;
        // Resetting to 0 makes the following photo load clear the earlier lists and rebuild the
        // adapter.
        pageNo = 0;
        subscription = DirectorApi.getInstance().getAlbumDetail(1, albumId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onAlbumLoaded, this::onAlbumError);
        if (showDialog) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.data_loading), dialog -> cancelAlbumLoad(dialog));
        }
    }

    /* 切换选择模式 */
    public void setSelectMode(boolean enterSelect) {
        // Entering select mode is handled by the activity. Leaving it first clears every checked
        // item so selectedFiles starts empty next time.
        if (enterSelect) {
            ((SchoolActivityAlbumDetailActivity) activity).enterSelectMode();
        } else {
            //退出选择模式时，清空选择列表
            clearSelection();
        }
        // Runs before the view check, so the adapter flag is updated even when the screen has
        // detached.
        adapter.setSelectMode(enterSelect);
        if (getView() == null) {
            return;
        }
        getView().getRecyclerView().notifyDataChanged();
    }
}
