/*
 * Presenter behind the photo-album screens: it loads a student's or album's photos from
 * DirectorApi, groups them by date, pages through each date, and carries out delete, transfer,
 * download and full-screen viewing for the photos the user selects. Each request runs on the io
 * scheduler, and its result is handled on the main thread by a private handler. The handler
 * updates photosByDate and pageCounts, then tells the PhotoDateView what to redraw. Only the
 * latest RxJava subscription is held in requestSubscription; each loading dialog's dismiss
 * callback and onDestroy unsubscribe it. The refresh methods reset the map and page counters
 * before fetching, and per-date paging needs the date group to already be in photosByDate. The
 * context must be a BaseActivity, and some paths also cast it to BabyPersonalMainActivity or
 * AlbumAIClassMonthMainActivity.
 */
package com.syderio.director.widget.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.download.LogDownloadListener;
import com.syderio.director.model.bean.StudentFileBean;
import com.syderio.director.model.bean.StudentFileDateBean;
import com.syderio.director.model.data.PhotoItem;
import com.syderio.director.model.data.PictureOneDate;
import com.syderio.director.model.request.DeletePhotoRequest;
import com.syderio.director.model.request.TransferStudentPhotoRequest;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetDateStudentFileResponse;
import com.syderio.director.model.response.GetPageStudentFileResponse;
import com.syderio.director.ui.activity.AlbumAIClassMonthMainActivity;
import com.syderio.director.ui.activity.BabyPersonalMainActivity;
import com.syderio.director.ui.activity.DownloadAndUploadMainActivity;
import com.syderio.director.ui.activity.LoginActivityTeacher;
import com.syderio.director.ui.activity.ShowPhotoStudentActivity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.FileDataConverter;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.KeyboardUtil;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.director.widget.callback.PhotoDateView;
import com.syderio.director.widget.callback.PhotoListView;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.MapUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import com.google.gson.Gson;

import rx.Subscription;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Owns the paging and selection state for a single screen; method names from PhotoListView do not
 * always match what they do here, so read each body before calling one.
 */
public class StudentPhotoPresenter implements PhotoListView {

    /**
     * Receives every UI update; the presenter never touches views directly, apart from the dialogs
     * it shows through the BaseActivity context.
     */
    private PhotoDateView view;
    /**
     * Date key to that date's photo group; the LinkedHashMap keeps the order the converter
     * produced, which bindList relies on when it flattens the groups into one list.
     */
    private LinkedHashMap<String, PictureOneDate> photosByDate = new LinkedHashMap<>();
    /**
     * The photos the user has ticked; playPhoto keeps it in step with each item's selected flag,
     * and delete, download and transfer read from it or from lists passed in.
     */
    private List<PhotoItem> selectedPhotos;
    Context context;
    /**
     * Only the most recent request is kept, so starting a new request replaces the handle that
     * cancel callbacks and onDestroy will unsubscribe.
     */
    Subscription requestSubscription;
    /**
     * Last page loaded per date key; a missing key means no page of that date has loaded yet, so
     * the next request asks for page 1.
     */
    private HashMap<String, Integer> pageCounts = new HashMap<>();
    /**
     * Reused buffer for the viewer window that bindList builds; it is cleared on every call.
     */
    private List<PhotoItem> viewPhotos = new ArrayList<>();
    /**
     * Page counter for the date-group lists; the refresh methods reset it to 0 and the load-more
     * methods add 1 before each request.
     */
    int pageNumber = 0;
    private List<Float> scores;
    private List<String> tags;
    /**
     * Chooses which activity type the delete and transfer success dialogs cast the context to:
     * false means BabyPersonalMainActivity, true means AlbumAIClassMonthMainActivity.
     */
    public boolean albumMode = false;

    /**
     * Leaves albumMode false, so success dialogs later treat the context as a
     * BabyPersonalMainActivity.
     */
    public StudentPhotoPresenter(PhotoDateView view, Context context) {
        this.view = view;
        this.selectedPhotos = new ArrayList<>();
        this.context = context;
    }

    /**
     * Same setup as the two-argument constructor, except that albumList sets albumMode.
     */
    public StudentPhotoPresenter(PhotoDateView view, Context context, boolean albumList) {
        this.view = view;
        this.selectedPhotos = new ArrayList<>();
        this.context = context;
        this.albumMode = albumList;
    }

    /**
     * Asks for confirmation and then deletes the given photos; an empty or null list only shows a
     * message asking the user to pick photos.
     */
    @Override
    public void showPhotos(List<PhotoItem> photos) {
        if (photos != null && photos.size() != 0) {
            // comma separated photo ids for the delete request
            StringBuffer photoIds = new StringBuffer();
            // The separator goes between ids only, so ids a, b and c become "a,b,c" with no
            // trailing comma.
            for (int i = 0; i < photos.size(); i++) {
                photoIds.append(photos.get(i).getPHOTO_ID());
                if (i < photos.size() - 1) {
                    photoIds.append(",");
                }
            }

            ((BaseActivity) context).showTwoButtonDialog("确定删除吗？", "删除", "取消",
                    v -> deleteSelectedPhotos(photoIds, photos, v), v -> dismissDeleteDialog(v));
            // Returning here keeps the "choose photos" message from also appearing after the
            // dialog is shown.
            return;
        }

        ((BaseActivity) context).showProgress("请选择照片");
    }

    /**
     * Queues a download for each selected photo and then opens the transfer screen; with no
     * selection nothing happens and no screen opens.
     */
    @Override
    public void hideLoading() {
        // This local shadows the field with the same list returned by getSelectedPhotos.
        List<PhotoItem> selectedPhotos = getSelectedPhotos();
        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            for (PhotoItem photo : selectedPhotos) {
                // The original-size URL comes from ImageLoader with 0 as the second argument, and
                // the same URL is used as the OkDownload task tag below.
                GetRequest<File> request = OkGo.get(ImageLoader.getImageUrl(photo.getIMGPATH(), 0));

                // extra1 stores the photo as Gson JSON alongside the task, save() records it with
                // OkDownload, and the file is written to FileUtils2's download folder while
                // LogDownloadListener receives progress.
                OkDownload.request(ImageLoader.getImageUrl(photo.getIMGPATH(), 0), request)
                        .extra1(new Gson().toJson(photo))
                        .save()
                        .folder(FileUtils2.getDownloadDir())
                        .register(new LogDownloadListener())
                        .start();
            }

            // Tab index 1 is passed so the opened DownloadAndUploadMainActivity can pick which tab
            // to show.
            Intent intent = new Intent(context, DownloadAndUploadMainActivity.class);
            intent.putExtra("tab", 1);
            context.startActivity(intent);
        }

    }

    /**
     * Clears each selected item's flag before emptying the list, so adapters drawing from the same
     * PhotoItem objects no longer show them as ticked.
     */
    @Override
    public void showLoading() {
        if (!CollectionUtils.isEmpty(selectedPhotos)) {
            for (PhotoItem photoItem : selectedPhotos) {
                photoItem.setSelected(false);
            }
            selectedPhotos.clear();
        }
    }

    /**
     * Empties the list only; unlike showLoading, the items keep their selected flag.
     */
    @Override
    public void clear() {
        selectedPhotos.clear();
    }

    @Override
    public void setSelectionData(List<Float> scores, List<String> tags) {
        this.scores = scores;
        this.tags = tags;
    }

    /**
     * True for a null list as well as an empty one, since CollectionUtils.isEmpty checks both.
     */
    @Override
    public boolean isSelectionEmpty() {
        return CollectionUtils.isEmpty(selectedPhotos);
    }

    /**
     * Loads the next page of date groups for a class album within the date range; the result is
     * shown as an extra page, not a replacement.
     */
    @Override
    public void loadPhotos(String studentId, String startDate, String endDate) {
        // The counter goes up before the request and is not rolled back on failure, so after a
        // failed page the next call asks for the page after it.
        pageNumber += 1;
        // Asks for 10 date groups per page, with 40 as the last argument; the handler decides
        // whether more pages exist from how many groups come back.
        requestSubscription = DirectorApi.getInstance().getDateClassFile(studentId, pageNumber, 10, startDate, endDate, 40)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onAlbumPageLoaded(response);
                }, this::onRequestError);

        ((BaseActivity) context).showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> cancelMorePhotos(dialog));
    }

    /**
     * Invoked when the loading dialog is dismissed; it cancels whatever requestSubscription holds
     * at that moment, so the response handler never runs.
     */
    private void cancelMorePhotos(LoadingDialog dialog) {
        requestSubscription.unsubscribe();
    }

    /**
     * Next page of date groups for one folder id, handled like loadPhotos but through
     * getPageNotSortingDateFile and onDateSearchLoaded.
     */
    @Override
    public void loadFolder(String dateFolderId) {
        pageNumber += 1;
        requestSubscription = DirectorApi.getInstance().getPageNotSortingDateFile(dateFolderId, pageNumber, 10, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onDateSearchLoaded(response);
                }, this::onRequestError);

        ((BaseActivity) context).showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> cancelDateSearch(dialog));
    }

    /**
     * Forwards straight to the view; the presenter's selection list is not changed here.
     */
    @Override
    public void onPhotoSelected(PhotoItem photoItem) {
        view.addPhoto(photoItem);
    }

    /**
     * Despite its name this loads the next page of a student's date groups; the parameter is the
     * student id passed to getDateStudentFile.
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    public void showError(String person_id) {
        pageNumber += 1;
        requestSubscription = DirectorApi.getInstance().getDateStudentFile(person_id, pageNumber, 10, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onAlbumSearchLoaded(response);
                }, this::onRequestError);

        ((BaseActivity) context).showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> cancelAlbumSearch(dialog));
    }

    /**
     * Full reload of a student's date groups: it resets the selection in the activity, stops the
     * view's loading state, clears all cached groups and page counters, and then fetches page 0.
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    public void setEditMode(boolean isShow, String person_id) {
        ((BabyPersonalMainActivity) context).releaseSelection();
        // finishLoading is called before the reset so the view's current load state ends before
        // the data under it is cleared.
        view.finishLoading();

        // The map is emptied in place rather than replaced, so any holder of the same map instance
        // also sees it empty.
        if (!MapUtils.isEmpty(photosByDate)) {
            photosByDate.clear();
        }

        // Resetting both counters means later per-date and load-more requests start again from
        // their first pages.
        pageCounts.clear();
        pageNumber = 0;

        // The refresh asks for page 0, while loadPhotos and showError increment before requesting,
        // so the first load-more after a refresh asks for page 1.
        requestSubscription = DirectorApi.getInstance().getDateStudentFile(person_id, pageNumber, 10, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onRefreshLoaded(response);
                }, e -> onRefreshError(e));

        // isShow lets a silent refresh, such as pull-to-refresh, skip the modal dialog; the
        // request runs either way.
        if (isShow) {
            ((BaseActivity) context).showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> cancelRefresh(dialog));
        }
    }

    /**
     * Same reset-and-reload sequence as setEditMode, but for a folder id through
     * getPageNotSortingDateFile, with results going to onDateListLoaded.
     */
    @Override
    public void setTitle(boolean isShow, String person_id) {
        ((BabyPersonalMainActivity) context).releaseSelection();
        view.finishLoading();
        if (!MapUtils.isEmpty(photosByDate)) {
            photosByDate.clear();
        }

        pageCounts.clear();
        pageNumber = 0;
        requestSubscription = DirectorApi.getInstance().getPageNotSortingDateFile(person_id, pageNumber, 10, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onDateListLoaded(response);
                }, e -> onLoadError(e));

        if (isShow) {
            ((BaseActivity) context).showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> cancelDateListLoad(dialog));
        }
    }

    /**
     * Loads the next 40-photo page of one date for a student and appends it to that date's group.
     */
    @Override
    public void showDate(String date, String person_id) {

        // A first request for a date starts from 0, so the page asked for is 1.
        if (!pageCounts.containsKey(date)) {
            pageCounts.put(date, 0);
        }

        // The local pageNumber shadows the field, so per-date paging never disturbs the date-group
        // counter; after page 1 succeeds, pageCounts holds 1 and the next call asks for page 2.
        int pageNumber = pageCounts.get(date) + 1;
        requestSubscription = DirectorApi.getInstance().getPageStudentFile(person_id, pageNumber, 40, date, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onPageLoaded(date, pageNumber, response);
                }, this::onRequestError);

        ((BaseActivity) context).showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> cancelStudentPhotoLoad(dialog));
    }

    /**
     * Class-album version of the full reload: it resets selection on the
     * AlbumAIClassMonthMainActivity, clears cached groups and counters, and fetches page 0 of the
     * date range.
     */
    @Override
    public void showDateRange(boolean isShow, String person_id, String startDate, String endDate) {
        ((AlbumAIClassMonthMainActivity) context).clearSelectionState();
        view.finishLoading();

        if (!MapUtils.isEmpty(photosByDate)) {
            photosByDate.clear();
        }

        pageCounts.clear();
        pageNumber = 0;

        // The counter was just reset, so this request is for page 0, with 10 groups per page and
        // 40 as the last argument.
        requestSubscription = DirectorApi.getInstance().getDateClassFile(person_id, pageNumber, 10, startDate, endDate, 40)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onAlbumRefreshLoaded(response);
                }, e -> onAlbumRefreshError(e));

        if (isShow) {
            ((BaseActivity) context).showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> cancelAlbumRefresh(dialog));
        }
    }

    private void cancelAlbumRefresh(LoadingDialog dialog) {
        requestSubscription.unsubscribe();
    }

    /**
     * Searches a student's photos between two dates and replaces the current groups with the
     * result.
     */
    @Override
    public void showSearchResult(String dateBegin, String dateEnd, String person_id) {
        KeyboardUtil.hideKeyboard((BaseActivity) context);

        // Both dates must be non-null; an empty one shows a prompt and no request is sent.
        if (dateBegin.isEmpty() || dateEnd.isEmpty()) {
            ((BaseActivity) context).showProgress("请选择搜索日期");
            return;
        }

        // Load-more is turned off because this search fetches its whole range in one request, not
        // page by page.
        view.setLoadMoreEnabled(false);
        // Called here to deselect and clear the current selection, since the groups those photos
        // belonged to are about to be dropped.
        showLoading();

        if (!MapUtils.isEmpty(photosByDate)) {
            photosByDate.clear();
        }

        pageCounts.clear();

        // Page 0 with a page size of 31 is requested; the field pageNumber is left untouched by
        // the search.
        requestSubscription = DirectorApi.getInstance().getDateStudentFile(person_id, 0, 31, dateBegin, dateEnd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onSearchLoaded(response);
                }, this::onRequestError);

        ((BaseActivity) context).showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> cancelSearch(dialog));
    }

    /**
     * Returns the live list rather than a copy, so callers that modify it change the presenter's
     * selection.
     */
    @Override
    public List<PhotoItem> getSelectedPhotos() {
        return selectedPhotos;
    }

    /**
     * Cancels only the latest request; earlier subscriptions that were replaced in
     * requestSubscription are not reached from here.
     */
    @Override
    public void onDestroy() {

        if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
            requestSubscription.unsubscribe();
        }
    }

    /**
     * Folder-file version of showDate: the same per-date page counting, but via
     * getPageNotSortingFile and onMorePhotosLoaded.
     */
    @Override
    public void showDateStatus(String date, String personId) {
        if (!pageCounts.containsKey(date)) {
            pageCounts.put(date, 0);
        }

        int pageNumber = pageCounts.get(date) + 1;
        requestSubscription = DirectorApi.getInstance().getPageNotSortingFile(personId, pageNumber, 40, date, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onMorePhotosLoaded(date, pageNumber, response);
                }, this::onRequestError);

        ((BaseActivity) context).showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> cancelMorePhotosLoad(dialog));
    }

    private void cancelMorePhotosLoad(LoadingDialog dialog) {
        requestSubscription.unsubscribe();
    }

    /**
     * Appends one page of a date's photos; photosByDate must already contain the date key,
     * otherwise the get returns null and the add throws.
     */
    private void onMorePhotosLoaded(String date, int pageNumber, GetPageStudentFileResponse response) {
        if (response.code == 200) {
            if (response.data.ListObj != null) {
                for (StudentFileBean photo : response.data.ListObj) {
                    PhotoItem photoItem = new PhotoItem();
                    photoItem.setTHUMBNAILPATH(photo.ThumbnailPath);
                    photoItem.setPHOTO_ID(photo.FileId);
                    photoItem.setIMGPATH(photo.ImgPath);
                    photoItem.setPath(photo.ImgPath);
                    photoItem.setCONTENT(photo.Name);
                    // Only the value 1 counts as pointed; any other value gives false.
                    photoItem.setHasPoint(photo.IsPointed == 1);

                    photosByDate.get(date).Photos.add(photoItem);
                }

                // The page number is recorded only after a successful, non-null page, so a failed
                // page is retried with the same number on the next call.
                pageCounts.put(date, pageNumber);

                // The view gets the number of photos in this page and can compare it with the 40
                // requested to decide whether the date has more.
                view.onPageLoaded(response.data.ListObj.size(), date);
            }

            ((BaseActivity) context).dismissProgress();
            // showEmpty runs after every response branch, successful ones included.
            view.showEmpty();
        } else if (response.code == 10011 || response.code == 10010) {
            ((BaseActivity) this.context).dismissProgress();
            view.showEmpty();
            ((BaseActivity) context).showSimpleDialog(UiUtils.getString(R.string.reLogin), "确定", true, view -> exitToLoginFromMorePhotos(view));
        } else {
            ((BaseActivity) context).dismissProgress();
            view.showEmpty();
            ((BaseActivity) context).showProgress(response.msg == null ? UiUtils.getString(R.string.http_error) : response.msg);
        }
    }

    /**
     * Re-login exit: it clears stored user data, opens the teacher login screen and finishes the
     * current activity. The other exitToLogin handlers do the same.
     */
    private void exitToLoginFromMorePhotos(View view) {
        ((BaseActivity) context).dismissProgress();
        BaseApp.clearUserData();
        ((BaseActivity) context).openActivity(LoginActivityTeacher.class);
        ((BaseActivity) context).finish();
    }


    /**
     * Opens the full-screen viewer on the clicked photo, passing only a window of photos around it
     * so the intent extra stays bounded.
     */
    @Override
    public void bindList(String person_Id, RecyclerView background, int pos, String studentName) {
        viewPhotos.clear();

        List<PhotoItem> photoItems = new ArrayList<>();
        // Groups are flattened in map order, so pos must be an index into this flattened list;
        // groups that are null or empty add nothing.
        for (Map.Entry<String, PictureOneDate> map : photosByDate.entrySet()) {
            if (map.getValue().Photos != null && map.getValue().Photos.size() > 0) {
                photoItems.addAll(map.getValue().Photos);
            }
        }

        // Index of the clicked photo inside the window; it stays 0 if pos lies outside the list.
        int reset_pos = 0;
        for (int i = 0; i < photoItems.size(); i++) {
            // only pass up to 50 photos on each side of the clicked one
            if (i >= pos - 50 && i <= pos + 50) {
                viewPhotos.add(photoItems.get(i));

                if (pos == i) {
                    // For 200 photos and pos 70, indices 20 to 120 are kept (101 photos) and the
                    // clicked one sits at 70 - 20 = 50; for pos 10 the window starts at 0, so the
                    // position stays 10.
                    reset_pos = viewPhotos.size() - 1;
                }
            }
        }

        Intent intent = new Intent(context, ShowPhotoStudentActivity.class);
        // The ArrayList field is cast to Serializable and put in the intent; since bindList clears
        // and refills this same list on each call, the viewer must not rely on it afterwards.
        intent.putExtra("urlList", (Serializable) viewPhotos);
        intent.putExtra("pos", reset_pos);
        intent.putExtra("studentName", studentName);
        context.startActivity(intent);
    }

    /**
     * Makes the selection list agree with the item's selected flag, which the caller has already
     * toggled, and then reports the new count.
     */
    @Override
    public void playPhoto(PhotoItem item) {
        // The contains checks stop duplicates on a repeated select and ignore a deselect of an
        // item that is not in the list.
        if (item.isSelected() && !selectedPhotos.contains(item)) {
            selectedPhotos.add(item);
        } else if (!item.isSelected() && selectedPhotos.contains(item)) {
            selectedPhotos.remove(item);
        }

        view.setCount(selectedPhotos.size());
    }

    /**
     * Sends the given photos to the given person ids; an empty or null photo list only shows the
     * "choose photos" prompt.
     */
    @Override
    public void setPhotoList(List<PhotoItem> photos, List<String> personalIds) {
        List<String> transferPhotoIds = new ArrayList<>();

        if (photos != null && photos.size() > 0) {
            for (PhotoItem photoItem : photos) {
                // A null photo id is sent as an empty string, so the id list always has one entry
                // per photo.
                transferPhotoIds.add(photoItem.getPHOTO_ID() != null ? photoItem.getPHOTO_ID() : "");
            }

            requestSubscription = DirectorApi.getInstance().transferStudentPhoto(new TransferStudentPhotoRequest(transferPhotoIds, personalIds))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        onTransferResponse(photos, response);
                    }, this::onRequestError);

            ((BaseActivity) context).showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> cancelTransfer(dialog));
        } else {
            ((BaseActivity) context).showProgress("请选择照片");
        }
    }

    /**
     * Album version of showSearchResult: it hides the keyboard, checks both dates, deselects,
     * clears groups and counters, and fetches the whole range in one request.
     */
    @Override
    public void updateFolder(String dateBegin, String dateEnd, String albumId) {
        KeyboardUtil.hideKeyboard((BaseActivity) context);

        if (dateBegin.isEmpty() || dateEnd.isEmpty()) {
            ((BaseActivity) context).showProgress("请选择搜索日期");
            return;
        }

        view.setLoadMoreEnabled(false);
        showLoading();
        if (!MapUtils.isEmpty(photosByDate)) {
            photosByDate.clear();
        }

        pageCounts.clear();

        // Like the student search, this asks for page 0 with size 31 and leaves the field
        // pageNumber unchanged.
        requestSubscription = DirectorApi.getInstance().getPageNotSortingDateFile(albumId, 0, 31, dateBegin, dateEnd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onSearchByRangeLoaded(response);
                }, this::onRequestError);

        ((BaseActivity) context).showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> cancelSearchByRange(dialog));
    }

    /**
     * Next 40-photo page of one date in a class album, appended through onMorePhotosLoadedById
     * with the same per-date counting as showDate.
     */
    @Override
    public void updateDate(String date, String albumId) {

        if (!pageCounts.containsKey(date)) {
            pageCounts.put(date, 0);
        }

        // The local page number is captured by the lambda below, so the handler records exactly
        // the page that was asked for.
        int pageNumber = pageCounts.get(date) + 1;
        requestSubscription = DirectorApi.getInstance().getPageClassFile(albumId, pageNumber, 40, date, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onMorePhotosLoadedById(date, pageNumber, response);
                }, this::onRequestError);

        ((BaseActivity) context).showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> cancelAlbumPage(dialog));
    }

    /**
     * Handles the folder refresh started by setTitle: it rebuilds the grouped map and decides
     * whether load-more stays on.
     */
    private void onDateListLoaded(GetDateStudentFileResponse response) {
        if (response.code == 200) {
            if (response.data.ListObj != null && response.data.ListObj.size() > 0) {
                // The current map is passed to FileDataConverter and whatever map it returns
                // replaces the field.
                photosByDate = FileDataConverter.convertStudentFiles(response.data.ListObj, photosByDate);
                view.showDateGroups(true, photosByDate);
            }

            // The size counts date groups, not photos; with 10 groups requested per page, fewer
            // than 10 is taken to mean there is no further page.
            if (photosByDate.size() < 10) {
                view.hideEmpty();
                view.setLoadMoreEnabled(false);
            } else {
                view.setLoadMoreEnabled(true);
            }

            ((BaseActivity) context).dismissProgress();
            view.showEmpty();
        } else if (response.code == 10011 || response.code == 10010) {
            ((BaseActivity) this.context).dismissProgress();
            view.showEmpty();
            ((BaseActivity) context).showSimpleDialog(UiUtils.getString(R.string.reLogin), "确定", true, view -> exitToLoginFromPhotoPage(view));
        } else {
            ((BaseActivity) this.context).dismissProgress();
            view.showEmpty();
            ((BaseActivity) context).showProgress(response.msg == null ? UiUtils.getString(R.string.http_error) : response.msg);
        }
    }

    private void exitToLoginFromPhotoPage(View view) {
        ((BaseActivity) context).dismissProgress();
        BaseApp.clearUserData();
        ((BaseActivity) context).openActivity(LoginActivityTeacher.class);
        ((BaseActivity) context).finish();
    }


    /**
     * Page handler for showDate; it has the same mapping, append and page-count steps as
     * onMorePhotosLoaded.
     */
    private void onPageLoaded(String date, int pageNumber, GetPageStudentFileResponse response) {
        if (response.code == 200) {
            if (response.data.ListObj != null) {
                for (StudentFileBean photo : response.data.ListObj) {
                    PhotoItem photoItem = new PhotoItem();
                    photoItem.setTHUMBNAILPATH(photo.ThumbnailPath);
                    photoItem.setPHOTO_ID(photo.FileId);
                    photoItem.setIMGPATH(photo.ImgPath);
                    photoItem.setPath(photo.ImgPath);
                    photoItem.setCONTENT(photo.Name);
                    photoItem.setHasPoint(photo.IsPointed == 1);

                    photosByDate.get(date).Photos.add(photoItem);
                }

                pageCounts.put(date, pageNumber);

                view.onPageLoaded(response.data.ListObj.size(), date);
            }

            ((BaseActivity) context).dismissProgress();
            view.showEmpty();
        } else if (response.code == 10011 || response.code == 10010) {
            ((BaseActivity) this.context).dismissProgress();
            view.showEmpty();
            ((BaseActivity) context).showSimpleDialog(UiUtils.getString(R.string.reLogin), "确定", true, view -> exitToLoginFromDateLoad(view));
        } else {
            ((BaseActivity) context).dismissProgress();
            view.showEmpty();
            ((BaseActivity) context).showProgress(response.msg == null ? UiUtils.getString(R.string.http_error) : response.msg);
        }
    }

    private void exitToLoginFromDateLoad(View view) {
        ((BaseActivity) context).dismissProgress();
        BaseApp.clearUserData();
        ((BaseActivity) context).openActivity(LoginActivityTeacher.class);
        ((BaseActivity) context).finish();
    }

    /**
     * For the re-login codes after a transfer, this clears user data and restarts the whole app
     * instead of opening the login screen.
     */
    private void dismissTransferError(View view) {
        ((BaseActivity) context).dismissProgress();
        BaseApp.clearUserData();
        BaseApp.restartApp();
    }

    /**
     * Dismisses the progress dialog first so that every branch below starts with no spinner
     * showing.
     */
    private void onTransferResponse(List<PhotoItem> photos, CustomResponse response) {


        int code = response.code;
        ((BaseActivity) context).dismissProgress();
        // The success dialog uses false as its third argument where the re-login dialog uses true;
        // on confirm it updates the hosting activity with the transferred photos.
        if (code == 200) {
            ((BaseActivity) context).showSimpleDialog("转移成功", "确定", false, view -> reopenAfterTransfer(photos, view));
        } else if (response.code == 10011 || response.code == 10010) {
            ((BaseActivity) this.context).showSimpleDialog(UiUtils.getString(R.string.reLogin), "确定", true, view -> dismissTransferError(view));
        } else {
            ((BaseActivity) this.context).showProgress(FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.http_error) : response.msg));
        }
    }

    /**
     * Cancel button of the delete confirmation; it closes the dialog and sends no request.
     */
    private void dismissDeleteDialog(View view) {
        ((BaseActivity) context).dismissDialog();
    }

    /**
     * Same app restart as dismissTransferError, used for the re-login codes after a delete.
     */
    private void dismissDeleteError(View view) {
        ((BaseActivity) context).dismissProgress();
        BaseApp.clearUserData();
        BaseApp.restartApp();
    }

    /**
     * Called from the delete success dialog; albumMode decides which activity cast and update
     * method are used.
     */
    private void reopenAfterDelete(List<PhotoItem> photos, View view) {
        ((BaseActivity) context).dismissDialog();

        if (!albumMode) {
            ((BabyPersonalMainActivity) context).removePhotos(photos);
        } else {
            ((AlbumAIClassMonthMainActivity) context).onPhotosAdded(photos);
        }
    }

    private void cancelDeleteRequest(LoadingDialog dialog) {
        requestSubscription.unsubscribe();
    }

    /**
     * Same three-way outcome as onTransferResponse: success dialog, re-login dialog, or an error
     * message built by FaceErrorMessages from the code and message.
     */
    private void onDeleteResponse(List<PhotoItem> photos, CustomResponse response) {
        int code = response.code;

        ((BaseActivity) context).dismissProgress();
        if (code == 200) {
            ((BaseActivity) context).showSimpleDialog("删除成功", "确定", false, view -> reopenAfterDelete(photos, view));
        } else if (response.code == 10011 || response.code == 10010) {
            ((BaseActivity) this.context).showSimpleDialog(UiUtils.getString(R.string.reLogin), "确定", true, view -> dismissDeleteError(view));
        } else {
            ((BaseActivity) this.context).showProgress(FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.http_error) : response.msg));
        }
    }

    /**
     * Handles a load-more page of date groups; the result is built into a fresh map and handed to
     * the view with false, and photosByDate is not changed.
     */
    private void onDateSearchLoaded(GetDateStudentFileResponse response) {
        int code = response.code;
        view.hideEmpty();
        ((BaseActivity) context).dismissProgress();
        if (code == 200) {
            // An empty or null page ends paging by turning load-more off, and the method returns
            // without notifying the view.
            ArrayList<StudentFileDateBean> data = response.data.ListObj;
            if (data == null || data.size() == 0) {
                view.setLoadMoreEnabled(false);
                return;
            }
            LinkedHashMap<String, PictureOneDate> map = FileDataConverter.convertStudentFiles(response.data.ListObj, new LinkedHashMap<String, PictureOneDate>());
            view.showDateGroups(false, map);
            int loadCount = response.data.ListObj.size();
            // Ten or more groups on this page keeps load-more on; 9 or fewer turns it off.
            boolean isMore = loadCount >= 10;
            view.setLoadMoreEnabled(isMore);

        } else if ((response.code == 10011 || response.code == 10010)) {
            ((BaseActivity) this.context).dismissProgress();
            view.showEmpty();
            ((BaseActivity) context).showSimpleDialog(UiUtils.getString(R.string.reLogin), "确定", true, view -> exitToLoginFromDateSearch(view));
        } else {
            ((BaseActivity) context).dismissProgress();
            view.showEmpty();
            ((BaseActivity) context).showProgress(response.msg == null ? UiUtils.getString(R.string.http_error) : response.msg);
        }
    }

    private void exitToLoginFromDateSearch(View view) {
        ((BaseActivity) context).dismissProgress();
        BaseApp.clearUserData();
        ((BaseActivity) context).openActivity(LoginActivityTeacher.class);
        ((BaseActivity) context).finish();
    }

    private void cancelDateSearch(LoadingDialog dialog) {
        requestSubscription.unsubscribe();
    }

    private void cancelTransfer(LoadingDialog dialog) {
        requestSubscription.unsubscribe();
    }

    private void exitToLoginFromSearchByRange(View view) {
        ((BaseActivity) context).dismissProgress();
        BaseApp.clearUserData();
        ((BaseActivity) context).openActivity(LoginActivityTeacher.class);
        ((BaseActivity) context).finish();
    }

    private void cancelSearchByRange(LoadingDialog dialog) {
        requestSubscription.unsubscribe();
    }

    private void cancelAlbumPage(LoadingDialog dialog) {
        requestSubscription.unsubscribe();
    }

    private void exitToLoginFromAlbumRefresh(View view) {
        ((BaseActivity) context).dismissProgress();
        BaseApp.clearUserData();
        ((BaseActivity) context).openActivity(LoginActivityTeacher.class);
        ((BaseActivity) context).finish();
    }

    /**
     * Result of updateFolder; showEmpty runs before the code check, so it happens on every
     * response.
     */
    private void onSearchByRangeLoaded(GetDateStudentFileResponse response) {
        int code = response.code;
        ((BaseActivity) this.context).dismissProgress();
        view.showEmpty();
        if (code == 200) {
            ArrayList<StudentFileDateBean> data = response.data.ListObj;
            if (data != null && data.size() > 0) {
                // Merging is skipped for empty data, but the view below is still given the map,
                // which the search emptied before the request.
                photosByDate = FileDataConverter.convertStudentFiles(response.data.ListObj, photosByDate);
            }
            
            view.showDateGroups(true, photosByDate);
        } else if (response.code == 10011 || response.code == 10010) {
            ((BaseActivity) this.context).showSimpleDialog(UiUtils.getString(R.string.reLogin), "确定", true, view -> exitToLoginFromSearchByRange(view));
        } else {
            ((BaseActivity) this.context).showProgress(response.msg == null ? UiUtils.getString(R.string.http_error) : response.msg);
        }
    }

    /**
     * Shared failure path for network and parse errors: it logs the message, closes the dialog and
     * shows the generic HTTP error text using showProgress.
     */
    public void onRequestError(Throwable throwable) {
        LogUtils.e(throwable.getLocalizedMessage());
        ((BaseActivity) context).dismissProgress();
        ((BaseActivity) context).showProgress(UiUtils.getString(R.string.http_error));
    }

    private void exitToLoginFromSearch(View view) {
        ((BaseActivity) context).dismissProgress();
        BaseApp.clearUserData();
        ((BaseActivity) context).openActivity(LoginActivityTeacher.class);
        ((BaseActivity) context).finish();
    }

    /**
     * Result of showSearchResult, handled in the same way as onSearchByRangeLoaded.
     */
    private void onSearchLoaded(GetDateStudentFileResponse response) {
        int code = response.code;
        ((BaseActivity) this.context).dismissProgress();
        view.showEmpty();
        if (code == 200) {
            ArrayList<StudentFileDateBean> data = response.data.ListObj;
            if (data != null && data.size() > 0) {
                photosByDate = FileDataConverter.convertStudentFiles(response.data.ListObj, photosByDate);
            }

            view.showDateGroups(true, photosByDate);
        } else if (response.code == 10011 || response.code == 10010) {
            ((BaseActivity) context).showSimpleDialog(UiUtils.getString(R.string.reLogin), "确定", true, view -> exitToLoginFromSearch(view));
        } else {
            ((BaseActivity) this.context).showProgress(response.msg == null ? UiUtils.getString(R.string.http_error) : response.msg);
        }

    }

    private void cancelSearch(LoadingDialog dialog) {
        requestSubscription.unsubscribe();
    }

    private void exitToLoginFromRefresh(View view) {
        ((BaseActivity) context).dismissProgress();
        BaseApp.clearUserData();
        ((BaseActivity) context).openActivity(LoginActivityTeacher.class);
        ((BaseActivity) context).finish();
    }

    /**
     * The refresh-specific error handlers call showEmpty first and then fall back to the shared
     * onRequestError.
     */
    private void onRefreshError(Throwable throwable) {
        view.showEmpty();
        onRequestError(throwable);
    }

    private void cancelRefresh(LoadingDialog dialog) {
        requestSubscription.unsubscribe();
    }

    /**
     * Handles the student refresh from setEditMode, with the same rebuild and fewer-than-10-groups
     * check as onDateListLoaded.
     */
    private void onRefreshLoaded(GetDateStudentFileResponse response) {
        int code = response.code;
        if (code == 200) {
            ArrayList<StudentFileDateBean> data = response.data.ListObj;
            if (data != null && data.size() > 0) {
                photosByDate = FileDataConverter.convertStudentFiles(response.data.ListObj, photosByDate);
                view.showDateGroups(true, photosByDate);
            }

            if (photosByDate.size() < 10) {
                view.hideEmpty();
                view.setLoadMoreEnabled(false);
            } else {
                view.setLoadMoreEnabled(true);
            }

            ((BaseActivity) context).dismissProgress();
            view.showEmpty();
        } else if (response.code == 10011 || response.code == 10010) {
            ((BaseActivity) this.context).dismissProgress();
            view.showEmpty();
            ((BaseActivity) context).showSimpleDialog(UiUtils.getString(R.string.reLogin), "确定", true, view -> exitToLoginFromRefresh(view));
        } else {
            ((BaseActivity) context).dismissProgress();
            view.showEmpty();
            ((BaseActivity) context).showProgress(response.msg == null ? UiUtils.getString(R.string.http_error) : response.msg);
        }
    }

    private void cancelAlbumSearch(LoadingDialog dialog) {
        requestSubscription.unsubscribe();
    }

    private void exitToLoginFromAlbumSearch(View view) {
        ((BaseActivity) context).dismissProgress();
        BaseApp.clearUserData();
        ((BaseActivity) context).openActivity(LoginActivityTeacher.class);
        ((BaseActivity) context).finish();
    }

    /**
     * Load-more handler for showError, doing the same steps as onDateSearchLoaded.
     */
    private void onAlbumSearchLoaded(GetDateStudentFileResponse response) {
        int code = response.code;
        view.hideEmpty();
        ((BaseActivity) this.context).dismissProgress();
        if (code == 200) {
            ArrayList<StudentFileDateBean> data = response.data.ListObj;
            if (data == null || data.size() == 0) {
                view.setLoadMoreEnabled(false);
                return;
            }
            LinkedHashMap<String, PictureOneDate> map = FileDataConverter.convertStudentFiles(response.data.ListObj, new LinkedHashMap<String, PictureOneDate>());
            view.showDateGroups(false, map);
            int loadCount = response.data.ListObj.size();
            boolean isMore = loadCount >= 10;
            view.setLoadMoreEnabled(isMore);

        } else if ((response.code == 10011 || response.code == 10010)) {
            ((BaseActivity) this.context).dismissProgress();
            view.showEmpty();
            ((BaseActivity) context).showSimpleDialog(UiUtils.getString(R.string.reLogin), "确定", true, view -> exitToLoginFromAlbumSearch(view));
        } else {
            ((BaseActivity) this.context).dismissProgress();
            view.showEmpty();
            ((BaseActivity) context).showProgress(response.msg == null ? UiUtils.getString(R.string.http_error) : response.msg);
        }

    }

    private void cancelDateListLoad(LoadingDialog dialog) {
        requestSubscription.unsubscribe();
    }

    private void onLoadError(Throwable throwable) {
        view.showEmpty();
        onRequestError(throwable);
    }

    private void exitToLoginFromPageLoad(View view) {
        ((BaseActivity) context).dismissProgress();
        BaseApp.clearUserData();
        ((BaseActivity) context).openActivity(LoginActivityTeacher.class);
        ((BaseActivity) context).finish();
    }

    private void cancelStudentPhotoLoad(LoadingDialog dialog) {
        requestSubscription.unsubscribe();
    }

    private void onAlbumRefreshError(Throwable throwable) {
        view.showEmpty();
        onRequestError(throwable);
    }

    /**
     * Handles the class-album refresh from showDateRange, with the same merge and load-more
     * decision as onRefreshLoaded.
     */
    private void onAlbumRefreshLoaded(GetDateStudentFileResponse response) {
        int code = response.code;
        if (code == 200) {
            ArrayList<StudentFileDateBean> data = response.data.ListObj;
            if (data != null && data.size() > 0) {
                photosByDate = FileDataConverter.convertStudentFiles(response.data.ListObj, photosByDate);
                view.showDateGroups(true, photosByDate);
            }

            if (photosByDate.size() < 10) {
                view.hideEmpty();
                view.setLoadMoreEnabled(false);
            } else {
                view.setLoadMoreEnabled(true);
            }

            ((BaseActivity) context).dismissProgress();
            view.showEmpty();
        } else if (response.code == 10011 || response.code == 10010) {
            ((BaseActivity) this.context).dismissProgress();
            view.showEmpty();
            ((BaseActivity) context).showSimpleDialog(UiUtils.getString(R.string.reLogin), "确定", true, view -> exitToLoginFromAlbumRefresh(view));
        } else {
            ((BaseActivity) context).dismissProgress();
            view.showEmpty();
            ((BaseActivity) context).showProgress(response.msg == null ? UiUtils.getString(R.string.http_error) : response.msg);
        }
    }

    /**
     * Runs when the delete is confirmed: it closes the confirmation dialog, sends the joined ids,
     * and shows a cancellable loading dialog.
     */
    private void deleteSelectedPhotos(StringBuffer strBuffer, List<PhotoItem> photos, View v) {
        ((BaseActivity) this.context).dismissDialog();

        // The comma-joined id string built in showPhotos goes into DeletePhotoRequest along with
        // the constant 3.
        requestSubscription = DirectorApi.getInstance().deletePhotoFile(new DeletePhotoRequest(strBuffer.toString(), 3))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onDeleteResponse(photos, response);
                }, this::onRequestError);

        ((BaseActivity) this.context).showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> cancelDeleteRequest(dialog));
    }

    /**
     * Load-more handler for loadPhotos, with the same empty-page stop and 10-group threshold as
     * onDateSearchLoaded.
     */
    private void onAlbumPageLoaded(GetDateStudentFileResponse response) {
        int code = response.code;
        view.hideEmpty();
        ((BaseActivity) this.context).dismissProgress();
        if (code == 200) {
            ArrayList<StudentFileDateBean> data = response.data.ListObj;
            if (data == null || data.size() == 0) {
                view.setLoadMoreEnabled(false);
                return;
            }
            LinkedHashMap<String, PictureOneDate> map = FileDataConverter.convertStudentFiles(response.data.ListObj, new LinkedHashMap<String, PictureOneDate>());
            view.showDateGroups(false, map);
            int loadCount = response.data.ListObj.size();
            boolean isMore = loadCount >= 10;
            view.setLoadMoreEnabled(isMore);

        } else if ((response.code == 10011 || response.code == 10010)) {
            ((BaseActivity) this.context).dismissProgress();
            view.showEmpty();
            ((BaseActivity) context).showSimpleDialog(UiUtils.getString(R.string.reLogin), "确定", true, view -> exitToLoginFromAlbumPage(view));
        } else {
            ((BaseActivity) this.context).dismissProgress();
            view.showEmpty();
            ((BaseActivity) context).showProgress(response.msg == null ? UiUtils.getString(R.string.http_error) : response.msg);
        }
    }

    private void exitToLoginFromAlbumPage(View view) {
        ((BaseActivity) context).dismissProgress();
        BaseApp.clearUserData();
        ((BaseActivity) context).openActivity(LoginActivityTeacher.class);
        ((BaseActivity) context).finish();
    }

    /**
     * Transfer counterpart of reopenAfterDelete, chosen by albumMode in the same way.
     */
    private void reopenAfterTransfer(List<PhotoItem> list, View view) {
        ((BaseActivity) context).dismissDialog();

        if (!albumMode) {
            ((BabyPersonalMainActivity) context).removePhotos(list);
        } else {
            ((AlbumAIClassMonthMainActivity) context).onPhotosAdded(list);
        }
    }

    /**
     * Page handler for updateDate; the date key must already be present in photosByDate.
     */
    private void onMorePhotosLoadedById(String date, int pageNumber, GetPageStudentFileResponse response) {
        if (response.code == 200) {
            if (response.data.ListObj != null) {
                for (StudentFileBean photo : response.data.ListObj) {

                    PhotoItem photoItem = new PhotoItem();
                    photoItem.setTHUMBNAILPATH(photo.ThumbnailPath);
                    photoItem.setPHOTO_ID(photo.FileId);
                    photoItem.setIMGPATH(photo.ImgPath);
                    photoItem.setPath(photo.ImgPath);
                    photoItem.setCONTENT(photo.Name);
                    photoItem.setHasPoint(photo.IsPointed == 1);

                    // Photos are appended, so repeated pages of one date accumulate in that date's
                    // group in the order they arrive.
                    photosByDate.get(date).Photos.add(photoItem);
                }

                pageCounts.put(date, pageNumber);

                view.onPageLoaded(response.data.ListObj.size(), date);
            }

            ((BaseActivity) context).dismissProgress();
            view.showEmpty();
        } else if (response.code == 10011 || response.code == 10010) {
            ((BaseActivity) this.context).dismissProgress();
            view.showEmpty();
            ((BaseActivity) context).showSimpleDialog(UiUtils.getString(R.string.reLogin), "确定", true, view -> exitToLoginFromPageLoad(view));
        } else {
            ((BaseActivity) context).dismissProgress();
            view.showEmpty();
            ((BaseActivity) context).showProgress(response.msg == null ? UiUtils.getString(R.string.http_error) : response.msg);
        }
    }
}
