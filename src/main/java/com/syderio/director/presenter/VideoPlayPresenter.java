/*
 * Drives a video player screen for album items: it marks an album, toggles its hidden and
 * displayed flags, deletes it, opens the comment input and loads the album with neighbouring
 * videos. Each action calls DirectorApi on the io scheduler, handles the answer on the main thread
 * and reports a non-200 code through handleError with a fallback message. Flag changes are
 * broadcast through EventBus as a MessageEvent carrying the album, and list changes go to the
 * owning VideoPlayMain2Activity. Loading is a chain: album detail, one neighbour request, on a
 * first load a second neighbour request, then the activity builds its adapter.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.AlbumBean;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.EnterCommentDetailResponse;
import com.syderio.director.model.response.GetClassAlbumResponse;
import com.syderio.director.ui.activity.VideoPlayMain2Activity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.VideoControllerViews;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.vanwei.app.avlibrary.R;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoPlayPresenter extends BasePresenter<VideoControllerViews> {

    /**
     * Takes the concrete activity because several handlers cast activity back to
     * VideoPlayMain2Activity.
     */
    public VideoPlayPresenter(VideoPlayMain2Activity activity) {
        super(activity);
    }

    /**
     * Sends likeAlbum for albumId behind a cancellable loading dialog; success only changes the
     * controller's point background.
     */
    public void requestAlbumInfo(String albumId) {
        subscription = DirectorApi.getInstance().likeAlbum(0, albumId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handlePointBgResponse(response), this::handleThrowable);

        activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::onCancelLoadingA);
    }

    private void handlePointBgResponse(CustomResponse response) {
        int resultCode = response.code;

        activity.dismissProgress();
        // The view check sits inside the success branch, so an error is still reported after the
        // view is gone.
        if (resultCode == 200) {
            if (getView() == null) return;

            getView().getVideoController().setIvPointBg(R.drawable.ic_svg_point_bg_red);
        } else {
            handleError(resultCode, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    /**
     * The A to D cancel callbacks each unsubscribe whichever call was stored last in the shared
     * subscription field.
     */
    private void onCancelLoadingA(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * No loading dialog is opened here, but the handler still dismisses progress.
     */
    public void requestSetHidden(String albumId, int isHide, AlbumBean info, int pageIndex, int position) {
        subscription = DirectorApi.getInstance().updateAlbumHide(0, albumId, isHide)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleHideAlbumResponse(info, isHide, position, pageIndex, response), this::handleThrowable);
    }

    private void handleHideAlbumResponse(AlbumBean info, int isHide, int position, int pageIndex, CustomResponse response) {
        int resultCode = response.code;

        activity.dismissProgress();
        if (resultCode == 200) {
            // The caller's AlbumBean is changed in place before it is posted, so receivers get the
            // updated IsHide.
            info.IsHide = isHide;

            MessageEvent message = new MessageEvent(20054, info);
            // Here position holds the list position and count holds pageIndex; the display toggle
            // instead puts the position in count and -1 in position.
            message.setMessagePosition(position);
            message.setMessageCount(pageIndex);
            EventBus.getDefault().post(message);
        } else {
            handleError(resultCode, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    /**
     * true shows the top controls and hides the bottom ones; false does the reverse.
     */
    public void setButtonsVisible(boolean playing) {
        getView().getTopControls().setVisibility(playing ? View.VISIBLE : View.GONE);
        getView().getBottomControls().setVisibility(playing ? View.GONE : View.VISIBLE);
    }

    /**
     * Only the confirm button sends the delete; cancel just closes the dialog.
     */
    public void showDeleteConfirm(String albumId) {
        activity.showTwoButtonDialog("确定删除吗？", "确定", "取消",
                view -> onDeleteConfirmed(albumId, view),
                this::onDeleteCancelled);
    }

    private void onDeleteConfirmed(String albumId, View v) {
        // Stored in subscription before the loading dialog opens, so onCancelLoadingB can stop it.
        subscription = DirectorApi.getInstance().deleteAlbumFile(albumId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleRefreshResponse(response), this::handleThrowable);

        activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::onCancelLoadingB);
    }

    private void onDeleteCancelled(View v) {
        activity.dismissDialog();
    }

    private void handleRefreshResponse(CustomResponse response) {
        int resultCode = response.code;

        activity.dismissProgress();
        if (resultCode == 200) {
            // On success the confirm dialog is closed and the activity removes the current video.
            activity.dismissDialog();

            ((VideoPlayMain2Activity) activity).removeCurrentVideo();
        } else {
            handleError(resultCode, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    private void onCancelLoadingB(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void requestComments(String commentId, String videoId) {
        // Without a comment id there is nothing to look up, so the input popup opens at once with
        // 0 and no comment id.
        if (commentId == null) {
            activity.dismissProgress();
            getView().getPlayerHelper().showInputPopup(400, videoId, null, true, 0, null);

            return;
        }

        // The PageIndex in the answer is passed to showInputPopup in place of the 0 used when
        // there is no comment id.
        subscription = DirectorApi.getInstance().enterCommentDetail(commentId, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleCommentDetailResponse(videoId, commentId, response), this::handleThrowable);
    }

    private void handleCommentDetailResponse(String videoId, String commentId, EnterCommentDetailResponse response) {
        int code = response.code;

        activity.dismissProgress();
        if (code == 200) {
            if (getView() == null) return;

            getView().getPlayerHelper().showInputPopup(400, videoId, null, true, response.data.CommentPageData.PageIndex, commentId);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    public void requestAlbumDetail(boolean isFirstPageLoad, String albumId, boolean refreshComments, String commentId, String videoId) {
        subscription = DirectorApi.getInstance().getAlbumDetail(0, albumId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleAlbumDetailResponse(videoId, isFirstPageLoad, refreshComments, commentId, albumId, response), this::handleThrowable);

        if (isFirstPageLoad) {
            activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::onCancelLoadingC);
        }
    }

    private void handleAlbumDetailResponse(String videoId, boolean isFirstPageLoad, boolean refreshComments, String commentId, String albumId, GetClassAlbumResponse response) {
        int resultCode = response.code;

        // -1 is handled the same as 200 here and in both neighbour handlers.
        if (resultCode == 200 || resultCode == -1) {
            if (response.data == null) {
                activity.dismissProgress();
                // A missing album leaves a progress message on screen instead of adding anything.
                activity.showProgress("没有当前视频数据");
            } else {
                activity.dismissProgress();
                AlbumBean albumBean = response.data;
                // The neighbour's answer arrives later on the main thread, so it is handled after
                // this album has been added at position 0.
                requestSchoolAlbum(albumBean.CreateTime, albumBean.AlbumId, videoId, isFirstPageLoad);
                // 把此视频添加到0位置
                ((VideoPlayMain2Activity)activity).addAlbum(response.data, 0);
            }
            // The comment step runs even when data was null, and albumId is passed as the video
            // id.
            if (refreshComments) {
                requestComments(commentId, albumId);
            } else {
                activity.dismissProgress();
            }
        } else {
            handleError(resultCode, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    private void onCancelLoadingC(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void requestSchoolAlbum(String createTime, String createId, String currentId, boolean isFirstPageLoad) {
        // Not stored in subscription, so none of the cancel callbacks stop this call.
        DirectorApi.getInstance().getNextVideoDetailPrin(0, createTime, createId, currentId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleClassAlbumWithNext(isFirstPageLoad, createTime, createId, currentId, response), this::handleThrowable);
    }

    private void handleClassAlbumWithNext(boolean isFirstPageLoad, String createTime, String createId, String currentId, GetClassAlbumResponse response) {
        int resultCode = response.code;

        activity.dismissProgress();
        if (resultCode == 200 || resultCode == -1) {
            if (getView() == null) return;
            // A null neighbour turns off the activity's first-page loading; otherwise it is also
            // added at position 0.
            if (response.data == null) {
                ((VideoPlayMain2Activity) activity).setFirstPageLoadEnabled(false);
            } else {
                ((VideoPlayMain2Activity) activity).addAlbum(response.data, 0);
            }

            // On a first load the second neighbour request follows and builds the adapter;
            // otherwise the adapter is built here, but only when a neighbour was added.
            if (isFirstPageLoad) {
                requestClassAlbum(createTime, createId, currentId);
            } else if (response.data != null) {
                ((VideoPlayMain2Activity) activity).setupAdapter();
            }

        } else {
            handleError(resultCode, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    private void handleClassAlbumResponse(GetClassAlbumResponse response) {
        int resultCode = response.code;

        activity.dismissProgress();
        if (resultCode == 200 || resultCode == -1) {
            if (getView() == null) return;

            // A null result turns off page loading; either way setupAdapter runs, ending the
            // first-load chain.
            if (response.data == null) {
                ((VideoPlayMain2Activity) activity).setPageLoadEnabled(false);
            } else {
                ((VideoPlayMain2Activity) activity).addAlbum(response.data, -1);
            }
            ((VideoPlayMain2Activity) activity).setupAdapter();
        } else {
            handleError(resultCode, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    public void requestClassAlbum(String createTime, String createId, String currentId) {
        // Same call as requestSchoolAlbum with 1 instead of 0 as the first argument, and likewise
        // not stored in subscription.
        DirectorApi.getInstance().getNextVideoDetailPrin(1, createTime, createId, currentId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleClassAlbumResponse(response), this::handleThrowable);
    }

    public void updateDisplayState(String albumId, boolean isDisplay, AlbumBean info, int position) {
        // isDisplay is sent as 1 or 0 and written to info the same way on success.
        subscription = DirectorApi.getInstance().updateAlbumDisplay(0, albumId, isDisplay ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleDisplayToggleResponse(isDisplay, info, position, response), this::handleThrowable);
    }

    private void handleDisplayToggleResponse(boolean isDisplay, AlbumBean info, int position, CustomResponse response) {
        int resultCode = response.code;

        activity.dismissProgress();
        if (resultCode == 200) {
            // Hides the top controls after display is turned on and shows them after it is turned
            // off.
            setButtonsVisible(!isDisplay);
            activity.showSuccessToast(isDisplay ? "设置成功" : "已取消");

            info.IsDisplay = isDisplay ? 1 : 0;

            MessageEvent message = new MessageEvent(20054, info);
            message.setMessageCount(position);
            // Position is sent as -1 here, and the list index goes in count.
            message.setMessagePosition(-1);
            EventBus.getDefault().post(message);
        } else {
            handleError(resultCode, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    public void deleteAlbum(String currentId) {
        // Sends currentId to sharePhotoOrVideo behind a cancellable loading dialog;
        // handleSimpleResponse reports only failures.
        subscription = DirectorApi.getInstance().sharePhotoOrVideo(currentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleSimpleResponse(response), this::handleThrowable);

        activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::onCancelLoadingD);
    }

    private void onCancelLoadingD(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void handleSimpleResponse(CustomResponse response) {
        int resultCode = response.code;

        activity.dismissProgress();
        // Success needs nothing beyond closing progress.
        if (resultCode != 200) {
            handleError(resultCode, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }
}
