/*
 * Loads albums 20 per request from DirectorApi, filtered by a search keyword, and shows them in a
 * recycler with a manage mode for selecting and deleting them. loadAlbums remembers the keyword
 * and class id, so loadNextPage and refreshAlbums repeat the same query with only the page
 * changed. onAlbumsLoaded clears the lists on page 0 and hands the batch to refreshList, which
 * picks the empty, last-page or full-page display. Deletion runs deleteSelected, then a confirm
 * dialog, confirmDelete, deleteTasks and onAlbumDeleted, and ends in removeAlbums, which drops the
 * rows locally and leaves manage mode. Every request stores its handle in the shared subscription
 * field, which the loading dialog's dismiss callback unsubscribes.
 */
package com.syderio.director.presenter;

import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.AlbumMadeInfo;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetPageClassAlbumModeResponse;
import com.syderio.director.model.response.GetSchoolConfigResponse;
import com.syderio.director.view.AlbumMadeClassTaskView;
import com.syderio.director.ui.adapter.AlbumMadeClassTaskMainRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlbumMadePresenter extends BasePresenter<AlbumMadeClassTaskView> {

    /**
     * Zero-based page index sent with each request. It is raised before a next-page load and
     * lowered again when that load fails.
     */
    int page = 0;
    /**
     * True while the adapter is in edit mode with the delete control shown. Only toggleManageMode
     * flips it.
     */
    private boolean isManageMode = false;

    /**
     * Rebuilt on every page-0 result that has data, then reused to append later pages. It stays
     * null until the first non-empty page 0, and several methods depend on that.
     */
    AlbumMadeClassTaskMainRecycleViewAdapter adapter;

    /**
     * Every row on screen. The adapter is built over this list, so appending here and notifying
     * the adapter updates the view.
     */
    ArrayList<AlbumMadeInfo> albums = new ArrayList<>();
    /**
     * Only the batch from the latest response. It is replaced on each success and never merged.
     */
    ArrayList<AlbumMadeInfo> newAlbums = new ArrayList<>();

    /**
     * Stored by loadAlbums so that paging and refresh reuse the last class id. Only the adapter
     * receives it; the album request does not send it.
     */
    private String classId;
    private String keyword;


    private void onAlbumsLoaded(GetPageClassAlbumModeResponse result) {

        // Progress is dismissed before the view check, so the dialog closes even after the view is
        // detached.
        int code = result.code;
        activity.dismissProgress();
        if (getView() == null) return;
        getView().getSwipeRefreshLayout().setEnableLoadMore(true);

        if (code == 200) {
            // A refresh replaces the old rows instead of appending to them.
            if (page == 0) {
                if (albums != null && albums.size() > 0) {
                    albums.clear();
                }
                if (newAlbums != null && newAlbums.size() > 0) {
                    newAlbums.clear();
                }
            }

            newAlbums = result.data.ListObj;
            refreshList();
        } else {
            // Stepping back keeps a retry on the same page. For example, if the load of page 2
            // fails, page becomes 1, and the next loadNextPage asks for 2 again.
            if (page > 0) page -= 1;
            // Falls back to a resource string when the server sends no message.
            String message = result.msg != null ? result.msg : UiUtils.getString(2131887667);
            handleError(code, FaceErrorMessages.prefixErrorMessage(result.code, message));
        }
    }

    private void onAlbumsError(Throwable e) {
        // Same page rollback as a non-200 reply, so a network failure can also be retried.
        if (page > 0) page -= 1;
        if (getView() == null) return;
        getView().getSwipeRefreshLayout().setEnableLoadMore(true);
        handleThrowable(e);
    }

    private void cancelAlbumsLoad(LoadingDialog dialog) {
        // Dismissing the loading dialog cancels whichever request the shared subscription holds at
        // that moment.
        subscription.unsubscribe();
    }

    public AlbumMadePresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadNextPage() {
        page += 1;
        loadAlbums(false, keyword, classId);
    }

    public void refreshAlbums() {
        page = 0;
        loadAlbums(false, keyword, classId);
    }

    /**
     * taskIds is comma-separated. For each id, the rows are scanned from the end and the first
     * match is removed. The break limits this to one row per id, so "5,9" removes at most two
     * rows.
     */
    public void removeAlbums(String taskIds) {
        String[] ids = taskIds.split(",");
        for (String id : ids) {
            for (int i = adapter.getData().size() - 1; i >= 0; i--) {
                if (id.equals(adapter.getData().get(i).TaskId)) {
                    albums.remove(i);
                    adapter.notifyItemRemoved(i);
                    // Rebinds the rows after the removed one so their positions stay correct. With
                    // 10 rows, removing index 3 leaves 9, and the range covers indexes 3 to 8,
                    // which is 6 rows.
                    adapter.notifyItemRangeChanged(i, albums.size() - i);
                    break;
                }
            }
        }
        // Forcing the flag true before toggling always ends in the non-edit state, whatever mode
        // was active.
        isManageMode = true;
        toggleManageMode();
    }

    public void toggleManageMode() {
        // Before any list has loaded there is nothing to switch, so the call is a no-op.
        if (adapter == null) return;
        if (isManageMode) {
            isManageMode = false;
            adapter.setEditMode(false);
            getView().getTitleDeleteView().setVisibility(View.GONE);
            getView().getToolbarSubTitle().setText("管理");
        } else {
            isManageMode = true;
            adapter.setEditMode(true);
            getView().getTitleDeleteView().setVisibility(View.VISIBLE);
            getView().getToolbarSubTitle().setText("完成");
        }
    }

    //删除
    private void onAlbumDeleted(String taskIds, CustomResponse result) {
        // On success, the same comma-separated ids are removed from the local list, so no reload
        // is needed.
        int code = result.code;
        activity.dismissProgress();
        if (code == 200) {
            activity.showSuccessToast("删除成功");
            //删除本地数据
            removeAlbums(taskIds);
        } else {
            String message = result.msg != null ? result.msg : UiUtils.getString(2131887667);
            handleError(code, FaceErrorMessages.prefixErrorMessage(result.code, message));
        }
    }

    private void cancelDelete(LoadingDialog dialog) {
        subscription.unsubscribe();
    }


    /**
     * The page size is 20. A batch of fewer than 20 means the last page, so load-more is finished
     * with no more data; exactly 20 leaves load-more open. An empty page 0 shows the image and
     * text placeholder and hides the list. A non-empty page 0 builds a new adapter over albums.
     */
    public void refreshList() {
        if (page == 0) {
            if (newAlbums == null || newAlbums.size() == 0) {

                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getRecycleView().setVisibility(View.GONE);
                getView().getSwipeRefreshLayout().finishLoadMoreWithNoMoreData();

            } else if (newAlbums.size() < 20) {

                getView().getRecycleView().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getTextView().setVisibility(View.GONE);
                getView().getSwipeRefreshLayout().finishLoadMoreWithNoMoreData();

                albums.addAll(newAlbums);
                adapter = new AlbumMadeClassTaskMainRecycleViewAdapter(albums, classId, keyword);
                getView().getRecycleView().setAdapter(adapter);


            } else if (newAlbums.size() == 20) {

                getView().getRecycleView().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getTextView().setVisibility(View.GONE);
                getView().getSwipeRefreshLayout().finishLoadMore();

                albums.addAll(newAlbums);
                adapter = new AlbumMadeClassTaskMainRecycleViewAdapter(albums, classId, keyword);
                getView().getRecycleView().setAdapter(adapter);

            }
        } else {
            // For later pages the adapter already exists. The new rows are appended and also
            // passed to initCheckedMap before the whole set is redrawn.
            if (newAlbums == null || newAlbums.size() == 0) {
                getView().getSwipeRefreshLayout().finishLoadMoreWithNoMoreData();
            } else if (newAlbums.size() < 20) {
                getView().getSwipeRefreshLayout().finishLoadMoreWithNoMoreData();
                albums.addAll(newAlbums);
                adapter.initCheckedMap(newAlbums);
            } else if (newAlbums.size() == 20) {
                getView().getSwipeRefreshLayout().finishLoadMore();
                albums.addAll(newAlbums);
                adapter.initCheckedMap(newAlbums);
            }
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    public void deleteTasks(String taskIds) {
        // Errors go straight to handleThrowable, so local rows are removed only on a 200 reply.
        subscription = DirectorApi.getInstance().deleteTask(taskIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onAlbumDeleted(taskIds, response),
                        this::handleThrowable);
        // The dialog is shown after subscribing; dismissing it unsubscribes the delete request.
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelDelete(dialog));
    }

    /**
     * Returns without a dialog when nothing is checked. The checked list is captured now and used
     * when the user confirms.
     */
    public void deleteSelected() {
        ArrayList<AlbumMadeInfo> checkedItems = adapter.getCheckedItems();
        if (checkedItems == null || checkedItems.size() <= 0) return;
        activity.showTwoButtonDialog("确定删除吗？", "确定", "取消",
                (View view) -> {
                    confirmDelete(checkedItems, view);
                },
                (View view) -> {
                    cancelConfirm(view);
                });
    }

    /**
     * The launcher receives the class id only when the reply is 200 and carries data. A 200 reply
     * with null data shows a short toast instead.
     */
    private void onSchoolConfigLoaded(ActivityResultLauncher<String> launcher, String classID, GetSchoolConfigResponse result) {
        int code = result.code;
        activity.dismissProgress();
        if (getView() == null) return;

        if (code == 200) {
            if (result.data != null) {
                launcher.launch(classID);
            } else {
                Toast.makeText(activity, "请先完成园所设置", Toast.LENGTH_SHORT).show();
            }
        } else {
            String message = result.msg != null ? result.msg : UiUtils.getString(2131887667);
            handleError(code, FaceErrorMessages.prefixErrorMessage(result.code, message));
        }
    }

    private void onSchoolConfigError(Throwable e) {
        if (getView() == null) return;
        handleThrowable(e);
    }

    private void cancelSchoolConfig(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Joins TaskIds with commas and no leading separator. For items with ids 5, 7 and 9, the
     * string is "5,7,9".
     */
    private void confirmDelete(ArrayList<AlbumMadeInfo> checkedItems, View view) {
        activity.dismissDialog();
        String taskIds;
        StringBuilder sb = new StringBuilder();
        for (AlbumMadeInfo info : checkedItems) {
            if (sb.toString().isEmpty()) {
                sb.append(info.TaskId);
            } else {
                sb.append(",");
                sb.append(info.TaskId);
            }
        }
        taskIds = sb.toString();
        deleteTasks(taskIds);
    }

    private void cancelConfirm(View view) {
        activity.dismissDialog();
    }

    /**
     * The request uses the current page field, so callers set page before calling. isFirst only
     * decides whether the blocking dialog appears; paging and refresh pass false and rely on the
     * swipe layout's own indicator.
     */
    public void loadAlbums(boolean isFirst, String searchKeyword, String id) {
        keyword = searchKeyword;
        classId = id;
        subscription = DirectorApi.getInstance().getPageClassAlbumMode(page, 20, searchKeyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAlbumsLoaded,
                        this::onAlbumsError);

        if (isFirst) {
            activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelAlbumsLoad(dialog));
        }
    }

    public void checkSchoolConfig(ActivityResultLauncher<String> launcher, String classId) {
        // The school id is read from the default SPUtils preferences under "schoolId".
        subscription = DirectorApi.getInstance().getSchoolConfig(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onSchoolConfigLoaded(launcher, classId, result),
                        e -> onSchoolConfigError(e));
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelSchoolConfig(dialog));
    }


}
