/*
 * Loads the pages of one album from the API and shows them as a grid of images that open in a
 * full-screen preview when tapped. loadPages starts the request on an IO thread and delivers the
 * result on the main thread to onPagesLoaded or onLoadError. It can also show a loading dialog
 * whose dismissal unsubscribes the request held in the shared subscription field.
 */
package com.syderio.director.presenter;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.AlbumMadePage;
import com.syderio.director.model.response.GetAlbumModePageResponse;
import com.syderio.director.view.AlbumMadePageView;
import com.syderio.director.ui.adapter.SelectGridImageAdapter4;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlbumMadePagePresenter extends BasePresenter<AlbumMadePageView> {
    /**
     * A new adapter replaces this one on each successful load, so nothing from an earlier result
     * is kept.
     */
    private SelectGridImageAdapter4 adapter = null;

    public AlbumMadePagePresenter(BaseActivity activity) {
        super(activity);
    }

    private void onPagesLoaded(GetAlbumModePageResponse res) {
        int code = res.code;
        // The dialog is dismissed before the view check, so it closes even when the view has
        // already gone.
        activity.dismissProgress();
        if (getView() == null) return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (code == 200) {
            if (res.data != null) {
                ArrayList<LocalMedia> temp = new ArrayList<>();
                // Each page becomes a LocalMedia whose path and real path are both the page image
                // address, which is the form the preview takes.
                for (AlbumMadePage item : res.data) {
                    LocalMedia media = new LocalMedia();
                    media.setPath(item.PageImg);
                    media.setRealPath(item.PageImg);
                    temp.add(media);
                }
                adapter = new SelectGridImageAdapter4(activity);
                adapter.setMedias(temp);
                // The click handler captures the same temp list that the adapter shows, so tapping
                // grid position 3 previews the fourth page.
                adapter.setOnItemClickListener((position, v) -> PictureSelectorUtil.preview(activity, position, temp, false));
                getView().getRecyclerView().setAdapter(adapter);
            }
        } else {
            // Any code other than 200 goes through handleError, and a null server message falls
            // back to the toast_3 string.
            handleError(code, FaceErrorMessages.prefixErrorMessage(res.code, res.msg == null ? UiUtils.getString(R.string.toast_3) : res.msg));
        }
    }

    public void loadPages(boolean showLoading, String albumId) {
        subscription = DirectorApi.getInstance().getAlbumPages(albumId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPagesLoaded, this::onLoadError);
        // The request is subscribed before the dialog appears, so the dialog's dismiss callback
        // has a subscription to cancel.
        if (showLoading) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.common_1), this::cancelRequest);
        }
    }

    private void onLoadError(Throwable e) {
        if (getView() == null) return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        this.handleThrowable(e);
    }

    private void cancelRequest(LoadingDialog d) {
        this.subscription.unsubscribe();
    }
}
