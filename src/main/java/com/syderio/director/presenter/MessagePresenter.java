/*
 * Fills a message screen with unread badges, latest message text and a cover image, through a
 * chain of requests. loadParentPageData stores the like and comment counts in parentPageData and
 * then calls loadMessageCounts. That call fills the four message-type rows and the like and
 * comment badges, then calls loadAppCover. loadAppCover caches the cover image, posts an event and
 * runs the update check. A non-200 code at any step stops the chain there. Every request is stored
 * in the shared subscription field, so a cancel from a loading dialog stops only the latest one.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MessageItemBean;
import com.syderio.director.model.response.CustomResponse2;
import com.syderio.director.model.response.CustomResponse3;
import com.syderio.director.model.response.GetParentAppMessagePageDataResponse;
import com.syderio.director.model.response.MessageCountResponse;
import com.syderio.director.view.TextRowHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.ActivityNavigator;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.TimeFormatter;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessagePresenter extends BasePresenter<TextRowHolder> {

    /**
     * Null until getParentAppMessagePageData returns 200. The like and comment handlers then leave
     * the badge text as it is.
     */
    private GetParentAppMessagePageDataResponse.GetParentAppMessagePageData parentPageData;

    public MessagePresenter(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void loadAppCover(boolean showLoading) {

        // The request uses fixed arguments. Its result is a cover image reference handled by
        // handleAppCoverResponse.
        subscription = DirectorApi.getInstance().getAppCoverPoster(4, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleAppCoverResponse, this::handleThrowable);

        if (showLoading) {
            activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelCoverRequest);
        }
    }


    private void handleAppCoverResponse(CustomResponse2 customResponse) {
        int retCode = customResponse.code;

        // Dismissed before the code check so the dialog closes on both success and error codes.
        activity.dismissProgress();
        if (retCode == 200) {

            // The path is saved right away only when a finished download of this image is already
            // on disk. Otherwise it is saved later in the download's onFinish, possibly after the
            // event below has been posted.
            cacheCoverImage(customResponse.data);

            EventBus.getDefault().post(new MessageEvent(20022));

            // The update check runs only after a successful cover response, which is the end of
            // the chain started by loadParentPageData.
            ActivityNavigator.checkUpdate(activity,true,true);
        } else {
            final String msg = customResponse.msg;
            handleError(retCode,FaceErrorMessages.prefixErrorMessage(customResponse.code,msg == null ? UiUtils.getString(2131887667): msg));
        }
    }

    private void cancelCoverRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    public void loadParentPageData() {

        // No loading dialog is shown for this request, so it cannot be cancelled through one.
        subscription = DirectorApi.getInstance()
                .getParentAppMessagePageData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleParentPageResponse, this::handleThrowable);
    }

    private void handleParentPageResponse(GetParentAppMessagePageDataResponse getParentAppMessagePageDataResponse) {
        int retCode = getParentAppMessagePageDataResponse.code;
        if (retCode == 200) {
            // Stored before loadMessageCounts so updateMessageViews can add the like and comment
            // counts to the total.
            parentPageData = getParentAppMessagePageDataResponse.data;
            loadMessageCounts();
        } else {
            final String msg = getParentAppMessagePageDataResponse.msg;
            handleError(retCode,FaceErrorMessages.prefixErrorMessage(getParentAppMessagePageDataResponse.code,msg == null ? UiUtils.getString(2131887667): msg));
        }
    }

    /**
     * Type 0 sends readAllMyComments and type 1 sends readAllMyLikeLogs. Any other value sends
     * nothing.
     */
    public void loadUnreadCount(int type) {
        if (type == 0) {
            subscription = DirectorApi.getInstance()
                    .readAllMyComments()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleCommentCountResponse, this::handleThrowable);
        } else if (type == 1) {
            subscription = DirectorApi.getInstance()
                    .readAllMyLikeLogs()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleLikeCountResponse, this::handleThrowable);
        }
    }

    private void handleLikeCountResponse(CustomResponse3 customResponse) {
        int retCode = customResponse.code;
        // Dismissed before both the view check and the code check.
        activity.dismissProgress();
        if (retCode == 200) {

            if (getView() == null) {
                return;
            }

            // On success the badge is hidden. Its text comes from parentPageData when that is
            // loaded, and is not refreshed here.
            getView().getLikeCountView().setVisibility(View.GONE);
            if (parentPageData != null) {
                getView().getLikeCountView().setText(" " + parentPageData.NewLikeCount + " ");
            }
        } else {
            final String msg = customResponse.msg;
            handleError(retCode,FaceErrorMessages.prefixErrorMessage(customResponse.code, msg == null? UiUtils.getString(2131887667): msg));
        }
    }

    private void handleCommentCountResponse(CustomResponse3 customResponse) {
        int retCode = customResponse.code;
        activity.dismissProgress();
        if (retCode == 200) {

            if (getView() == null) {
                return;
            }

            // Same handling as the like badge: the badge is hidden on success, and its text is
            // reset only from parentPageData when that is loaded.
            getView().getCommentCountView().setVisibility(View.GONE);
            if (parentPageData != null) {
                getView().getCommentCountView().setText(" " + parentPageData.NewCommentCount + " ");
            }
        } else {
            final String msg = customResponse.msg;
            handleError(retCode,FaceErrorMessages.prefixErrorMessage(customResponse.code, msg == null? UiUtils.getString(2131887667): msg));
        }
    }

    public void cacheCoverImage(String coverImg) {
        // An empty reference stores an empty coverPath and starts no download.
        if (StringUtils.isEmpty(coverImg)) {
            SPUtils.getInstance().put("coverPath", "");
            return;
        }
        boolean finish = false;
        // Download records are looked up by the full image URL, the same key the download below is
        // registered under.
        Progress progress = DownloadManager.getInstance().get(ImageLoader.getImageUrl(coverImg, 0));
        // finish becomes true only when a record exists with a path and the file is still on disk.
        // In that case the path is stored at once.
        if (progress != null && !StringUtils.isEmpty(progress.filePath)) {

            File file = new File(progress.filePath);
            if (file!=null && file.exists()) {
                finish = true;
                SPUtils.getInstance().put("coverPath", file.getAbsolutePath());
            }
        }

        // Downloads again when there is no record, the record is not FINISH, or the file is gone.
        // For example, a FINISH record whose file was deleted gives finish false, so a new
        // download starts.
        if (progress == null || progress.status != Progress.FINISH || !finish) {

            GetRequest<File> request = OkGo.<File>get(ImageLoader.getImageUrl(coverImg, 0));
            // The task uses the URL as its tag. Calling save() stores the record, so the next call
            // can find it through DownloadManager.
            OkDownload.request(ImageLoader.getImageUrl(coverImg, 0), request)
                    .extra1(new Gson().toJson(coverImg))
                    .save()
                    .register(new DownloadListener(this) {
                        @Override
                        public void onStart(Progress progress) {

                        }

                        @Override
                        public void onProgress(Progress progress) {

                        }

                        @Override
                        public void onError(Progress progress) {
                        }

                        @Override
                        public void onFinish(File file, Progress progress) {

                            if (file != null && file.exists()) {
                                SPUtils.getInstance().put("coverPath", file.getAbsolutePath());
                            }
                        }

                        @Override
                        public void onRemove(Progress progress) {

                        }
                    })
                    .folder(FileUtils2.getDownloadDir())
                    .start();
        }
    }

    public void loadMessageCounts() {

        // The user id is read from SPUtils under "userId", and the second argument is fixed.
        subscription = DirectorApi.getInstance()
                .getNRMsgCountV2(SPUtils.getInstance().getString("userId"), -1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleMessageCountResponse, this::handleThrowable);
    }

    private void handleMessageCountResponse(MessageCountResponse messageCountResponse) {
        int retCode = messageCountResponse.code;

        // Returns before stopping the refresh spinner when the view is detached.
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        if (retCode == 200) {
            ArrayList<MessageCountResponse.MsgTypeCount> data = messageCountResponse.data;
            // Null data is treated as an empty list, which still resets every row and badge.
            updateMessageViews(data == null? new ArrayList<>(): data);
            // The cover is requested only after counts succeed, and without a loading dialog.
            loadAppCover(false);
        } else {
            final String msg = messageCountResponse.msg;
            handleError(retCode,FaceErrorMessages.prefixErrorMessage(messageCountResponse.code, msg == null ? UiUtils.getString(2131887667): msg));
        }
    }

    private void updateMessageViews(ArrayList<MessageCountResponse.MsgTypeCount> data) {
        if (getView() == null) {
            return;
        }
        // All four type badges are reset to hidden "0" first, so a type missing from the response
        // shows no stale count.
        int noReadCount = 0;
        getView().getTypeOneCountView().setVisibility(View.GONE);
        getView().getTypeOneCountView().setText("0");
        getView().getTypeTwoCountView().setVisibility(View.GONE);
        getView().getTypeTwoCountView().setText("0");
        getView().getTypeThreeCountView().setVisibility(View.GONE);
        getView().getTypeThreeCountView().setText("0");
        getView().getTypeFourCountView().setVisibility(View.GONE);
        getView().getTypeFourCountView().setText("0");
        for (MessageCountResponse.MsgTypeCount item : data) {
            // Every item's unread count is summed, including items whose Type matches no row.
            noReadCount += item.NoReadCount;
            // Types 1 to 4 each fill one row. Any other type only adds to the total.
            switch (item.Type) {
                case 1:
                    // The Title can be a JSON array of MessageItemBean, in which case the first
                    // non-empty Text is shown. If parsing throws, the raw Title is shown. If the
                    // array is empty or has no non-empty Text, the row's text is left as it was.
                    if (!StringUtils.isEmpty(item.Title) && AppUtils2.isJson(item.Title)) {

                        try {
                            Type stringType = new TypeToken<ArrayList<MessageItemBean>>() {}.getType();
                            ArrayList<MessageItemBean> messageBeans = (ArrayList<MessageItemBean>) new Gson().fromJson(item.Title, stringType);


                            if (messageBeans!=null && messageBeans.size()>0) {
                                for (MessageItemBean bean : messageBeans) {
                                    if (!StringUtils.isEmpty(bean.Text)) {
                                        getView().getTypeOneContentView().setText(bean.Text);
                                        break;
                                    }
                                }

                            }
                        } catch (Exception e) {
                            getView().getTypeOneContentView().setText(item.Title);
                        }
                    } else {
                        getView().getTypeOneContentView().setText(item.Title);
                    }
                    getView().getTypeOneTimeView().setText(TimeFormatter.formatRelativeTime(item.LastMsgTime));
                    // For example, 150 shows "99+", 42 shows "42", 10 and 5 show padded as " 10 "
                    // and " 5 ", and 0 hides the badge. The same thresholds are used for every
                    // badge below.
                    if (item.NoReadCount > 99) {
                        getView().getTypeOneCountView().setVisibility(View.VISIBLE);
                        getView().getTypeOneCountView().setText("99+");
                    } else if (item.NoReadCount >10) {
                        getView().getTypeOneCountView().setVisibility(View.VISIBLE);
                        getView().getTypeOneCountView().setText(String.valueOf(item.NoReadCount));
                    } else if (item.NoReadCount >0) {
                        getView().getTypeOneCountView().setVisibility(View.VISIBLE);
                        getView().getTypeOneCountView().setText(" " + item.NoReadCount + " ");
                    } else {
                        getView().getTypeOneCountView().setVisibility(View.GONE);
                        getView().getTypeOneCountView().setText(" " + item.NoReadCount + " ");
                    }
                    break;
                case 2:
                    // Type 2 handles its Title the same way as type 1, but for the second row.
                    if (!StringUtils.isEmpty(item.Title) && AppUtils2.isJson(item.Title)) {

                        try {
                            Type stringType = new TypeToken<ArrayList<MessageItemBean>>() {}.getType();
                            ArrayList<MessageItemBean> messageBeans = (ArrayList<MessageItemBean>) new Gson().fromJson(item.Title, stringType);


                            if (messageBeans!=null && messageBeans.size()>0) {
                                for (MessageItemBean bean : messageBeans) {
                                    if (!StringUtils.isEmpty(bean.Text)) {
                                        getView().getTypeTwoContentView().setText(bean.Text);
                                        break;
                                    }
                                }

                            }
                        } catch (Exception e) {
                            getView().getTypeTwoContentView().setText(item.Title);
                        }
                    } else {
                        getView().getTypeTwoContentView().setText(item.Title);
                    }

                    getView().getTypeTwoTimeView().setText(TimeFormatter.formatRelativeTime(item.LastMsgTime));
                    if (item.NoReadCount > 99) {
                        getView().getTypeTwoCountView().setVisibility(View.VISIBLE);
                        getView().getTypeTwoCountView().setText("99+");
                    } else if (item.NoReadCount >10) {
                        getView().getTypeTwoCountView().setVisibility(View.VISIBLE);
                        getView().getTypeTwoCountView().setText(String.valueOf(item.NoReadCount));
                    } else if (item.NoReadCount >0) {
                        getView().getTypeTwoCountView().setVisibility(View.VISIBLE);
                        getView().getTypeTwoCountView().setText(" " + item.NoReadCount + " ");
                    } else {
                        getView().getTypeTwoCountView().setVisibility(View.GONE);
                        getView().getTypeTwoCountView().setText(" " + item.NoReadCount + " ");
                    }
                    break;
                case 3:
                    // Types 3 and 4 show the Title as plain text without JSON parsing.
                    getView().getTypeThreeContentView().setText(item.Title);
                    getView().getTypeThreeTimeView().setText(TimeFormatter.formatRelativeTime(item.LastMsgTime));
                    if (item.NoReadCount > 99) {
                        getView().getTypeThreeCountView().setVisibility(View.VISIBLE);
                        getView().getTypeThreeCountView().setText("99+");
                    } else if (item.NoReadCount >10) {
                        getView().getTypeThreeCountView().setVisibility(View.VISIBLE);
                        getView().getTypeThreeCountView().setText(String.valueOf(item.NoReadCount));
                    } else if (item.NoReadCount >0) {
                        getView().getTypeThreeCountView().setVisibility(View.VISIBLE);
                        getView().getTypeThreeCountView().setText(" " + item.NoReadCount + " ");
                    } else {
                        getView().getTypeThreeCountView().setVisibility(View.GONE);
                        getView().getTypeThreeCountView().setText(" " + item.NoReadCount + " ");
                    }
                    break;
                case 4:
                    getView().getTypeFourContentView().setText(item.Title);
                    getView().getTypeFourTimeView().setText(TimeFormatter.formatRelativeTime(item.LastMsgTime));
                    if (item.NoReadCount > 99) {
                        getView().getTypeFourCountView().setVisibility(View.VISIBLE);
                        getView().getTypeFourCountView().setText("99+");
                    } else if (item.NoReadCount >10) {
                        getView().getTypeFourCountView().setVisibility(View.VISIBLE);
                        getView().getTypeFourCountView().setText(String.valueOf(item.NoReadCount));
                    } else if (item.NoReadCount >0) {
                        getView().getTypeFourCountView().setVisibility(View.VISIBLE);
                        getView().getTypeFourCountView().setText(" " + item.NoReadCount + " ");
                    } else {
                        getView().getTypeFourCountView().setVisibility(View.GONE);
                        getView().getTypeFourCountView().setText(" " + item.NoReadCount + " ");
                    }
                    break;
            }
        }
        // The like and comment badges are reset too, and they stay hidden with "0" while
        // parentPageData is null.
        getView().getLikeCountView().setVisibility(View.GONE);
        getView().getLikeCountView().setText("0");
        getView().getCommentCountView().setVisibility(View.GONE);
        getView().getCommentCountView().setText("0");
        // The total event is posted only when parentPageData is loaded, and it includes new
        // comments and likes. For example, type counts 3 and 5 plus 2 comments and 1 like post 11.
        if (parentPageData!=null) {
            noReadCount += parentPageData.NewCommentCount + parentPageData.NewLikeCount;
            EventBus.getDefault().post(new MessageEvent(20005,noReadCount));

            if (parentPageData.NewLikeCount > 99) {
                getView().getLikeCountView().setVisibility(View.VISIBLE);
                getView().getLikeCountView().setText("99+");
            } else if (parentPageData.NewLikeCount >10) {
                getView().getLikeCountView().setVisibility(View.VISIBLE);
                getView().getLikeCountView().setText(String.valueOf(parentPageData.NewLikeCount));
            } else if (parentPageData.NewLikeCount >0) {
                getView().getLikeCountView().setVisibility(View.VISIBLE);
                getView().getLikeCountView().setText(" " + parentPageData.NewLikeCount + " ");
            } else {
                getView().getLikeCountView().setVisibility(View.GONE);
                getView().getLikeCountView().setText(" " + parentPageData.NewLikeCount + " ");
            }

            if (parentPageData.NewCommentCount > 99) {
                getView().getCommentCountView().setVisibility(View.VISIBLE);
                getView().getCommentCountView().setText("99+");
            } else if (parentPageData.NewCommentCount >10) {
                getView().getCommentCountView().setVisibility(View.VISIBLE);
                getView().getCommentCountView().setText(String.valueOf(parentPageData.NewCommentCount));
            } else if (parentPageData.NewCommentCount >0) {
                getView().getCommentCountView().setVisibility(View.VISIBLE);
                getView().getCommentCountView().setText(" " + parentPageData.NewCommentCount + " ");
            } else {
                getView().getCommentCountView().setVisibility(View.GONE);
                getView().getCommentCountView().setText(" " + parentPageData.NewCommentCount + " ");
            }
        }
    }
}
