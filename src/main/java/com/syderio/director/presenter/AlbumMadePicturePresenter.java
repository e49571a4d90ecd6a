/*
 * Fetches one album's photos on an IO thread and shows them on the main thread through a new
 * adapter, or shows an error message when the response code isn't 200. loadAlbumPhotoPage keeps
 * its arguments so reloadAlbumPhotoPage can repeat the same query without the wait dialog.
 * postReplaceEvent sends a picked photo's id and url to subscribers on the default EventBus.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.response.GetAlbumPhotoPageResponse;
import com.syderio.director.ui.adapter.AlbumMadePictureReplaceRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.IconRowHolder5;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import rx.schedulers.Schedulers;

public class AlbumMadePicturePresenter extends BasePresenter<IconRowHolder5> {
    AlbumMadePictureReplaceRecycleViewAdapter adapter;

    public AlbumMadePicturePresenter(BaseActivity activity) {
        super(activity);
    }

    private void onAlbumPhotoPageLoaded(String pictureUrl, GetAlbumPhotoPageResponse response) {
        int code = response.code;
        // The progress dialog is closed before the view check, so it doesn't stay open after the
        // view has gone.
        activity.dismissProgress();

        if (getView() == null) {
            return;
        }

        getView().getRefreshHeader().finishRefresh(true);

        if (code == 200) {
            getView().getRecyclerView().setVisibility(View.VISIBLE);
            getView().getIconView().setVisibility(View.GONE);
            getView().getTitleView().setVisibility(View.GONE);
            // The whole album comes in one response, so load-more is closed as soon as a load
            // succeeds.
            getView().getRefreshHeader().finishLoadMoreWithNoMoreData();

            // Each successful load builds a new adapter over the response's photos, the current
            // picture url and this presenter.
            adapter = new AlbumMadePictureReplaceRecycleViewAdapter(response.data, pictureUrl, this);
            getView().getRecyclerView().setAdapter(adapter);
        } else {
            String msg = response.msg;
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, msg == null ? UiUtils.getString(2131887667) : msg));
        }
    }

    String madePictureId;
    String pictureUrl;
    String albumId;

    public void loadAlbumPhotoPage(boolean showDialog, String madePictureId, String pictureUrl, String albumId) {
        this.madePictureId = madePictureId;
        this.pictureUrl = pictureUrl;
        this.albumId = albumId;
        // The success callback captures only the picture url, and errors go to the shared
        // throwable handler.
        Subscription subscription = DirectorApi.getInstance().getAlbumPhotos(albumId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> this.onAlbumPhotoPageLoaded(pictureUrl, response), this::handleThrowable);
        if (showDialog) {
            // Dismissing the wait dialog unsubscribes, so a late response is dropped and does not
            // fill the list.
            activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> {
                subscription.unsubscribe();
            });
        }
    }

    public void reloadAlbumPhotoPage() {
        loadAlbumPhotoPage(false, madePictureId, pictureUrl, albumId);
    }

    public void postReplaceEvent(String url, String id) {
        MessageEvent event = new MessageEvent(30032);
        // The fields are joined with "^": for id "12" and url "a.jpg" the content is "0^12^a.jpg".
        event.setContent("0^" + id + "^" + url);
        EventBus.getDefault().post(event);
    }
}
