package com.syderio.director.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MessageEventUpdateBottomCount;
import com.syderio.director.model.response.CustomResponse2;
import com.syderio.director.model.response.MessageCountResponse;
import com.syderio.director.view.RowHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessagePresenter2 extends BasePresenter<RowHolder> {
    int unreadTotal = 0;
    List<MessageCountResponse.MsgTypeCount> msgTypeCounts;

    public MessagePresenter2(BaseActivity activity) {
        super(activity);
    }

    private void handleSystemCount(MessageCountResponse customResponse) {
        activity.dismissProgress();
        if (customResponse.code == 200) {
            msgTypeCounts = customResponse.data;
            updateMessageViews(2);
            loadNoticeCount(false);
        } else {
            handleError(customResponse.code, FaceErrorMessages.prefixErrorMessage(customResponse.code, customResponse.msg != null ? customResponse.msg : UiUtils.getString(R.string.message_error_loading)));
        }
    }

    private void cancelSystemRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void resetMessageViews() {
        if (getView() == null) return;
        unreadTotal = 0;
        getView().getSecondLabel().setText("暂无通知");
        getView().getFirstLabel().setText("暂无通知");
        getView().getSixthLabel().setText("暂无消息");
        getView().getEighthLabel().setText("暂无消息");
        getView().getFifthLabel().setText("");
        getView().getSeventhLabel().setText("");
        getView().getFourthLabel().setText("0条");
        getView().getIconView().setVisibility(View.GONE);
        getView().getThirdLabel().setText("0条");
        getView().getSecondIcon().setVisibility(View.GONE);
        getView().getSecondOverlay().setVisibility(View.GONE);
        getView().getFirstOverlay().setVisibility(View.GONE);
    }

    private void updateMessageViews(int type) {
        if (getView() == null) return;
        if (type == 1) {
            resetMessageViews();
            if (msgTypeCounts != null && msgTypeCounts.size() > 0) {
                MessageCountResponse.MsgTypeCount broadcastCount = msgTypeCounts.get(0);
                getView().getSixthLabel().setText(broadcastCount.LastMsg == null ? "" : broadcastCount.LastMsg);
                getView().getFifthLabel().setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(TimeUtils.string2Date(broadcastCount.LastMsgTime == null ? "" : broadcastCount.LastMsgTime)));
                getView().getSecondLabel().setText(broadcastCount.Title != null ? broadcastCount.Title : "");
                if (broadcastCount.NoReadCount > 0) {
                    unreadTotal += broadcastCount.NoReadCount;
                    getView().getFourthLabel().setText((broadcastCount.NoReadCount > 99 ? "99+" : broadcastCount.NoReadCount) + "条");
                    getView().getIconView().setVisibility(View.VISIBLE);
                    getView().getSecondOverlay().setVisibility(View.VISIBLE);
                } else {
                    getView().getIconView().setVisibility(View.GONE);
                    getView().getSecondOverlay().setVisibility(View.GONE);
                    getView().getFourthLabel().setText("0条");
                }
            }
        } else if (type == 2) {
            if (msgTypeCounts != null && msgTypeCounts.size() > 0) {
                MessageCountResponse.MsgTypeCount noticeCount = msgTypeCounts.get(0);
                getView().getEighthLabel().setText(noticeCount.LastMsg == null ? "" : noticeCount.LastMsg);
                getView().getSeventhLabel().setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(TimeUtils.string2Date(noticeCount.LastMsgTime == null ? "" : noticeCount.LastMsgTime)));
                getView().getFirstLabel().setText(noticeCount.Title != null ? noticeCount.Title : "");
                if (noticeCount.NoReadCount > 0) {
                    unreadTotal += noticeCount.NoReadCount;
                    getView().getThirdLabel().setText((noticeCount.NoReadCount > 99 ? "99+" : noticeCount.NoReadCount) + "条");
                    getView().getSecondIcon().setVisibility(View.VISIBLE);
                    getView().getFirstOverlay().setVisibility(View.VISIBLE);
                } else {
                    getView().getSecondIcon().setVisibility(View.GONE);
                    getView().getFirstOverlay().setVisibility(View.GONE);
                    getView().getThirdLabel().setText("0条");
                }
            }
            EventBus.getDefault().post(new MessageEventUpdateBottomCount(unreadTotal));
        }
    }

    private void handleCoverResponse(CustomResponse2 customResponse2) {
        activity.dismissProgress();
        if (customResponse2.code == 200) {
            cacheCover(customResponse2.data);
            EventBus.getDefault().post(new MessageEvent(20022));
        } else {
            handleError(customResponse2.code, FaceErrorMessages.prefixErrorMessage(customResponse2.code, customResponse2.msg != null ? customResponse2.msg : UiUtils.getString(R.string.message_error_loading)));
        }
    }

    private void cancelBroadcastRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void handleCountResponse(MessageCountResponse customResponse) {
        if (customResponse.code == 200) {
            msgTypeCounts = customResponse.data;
            loadSystemCount(false);
            updateMessageViews(1);
        } else {
            handleError(customResponse.code, FaceErrorMessages.prefixErrorMessage(customResponse.code, customResponse.msg != null ? customResponse.msg : UiUtils.getString(R.string.message_error_loading)));
        }
    }

    private void cancelPushRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    public void loadNoticeCount(boolean useDialog) {
        subscription = DirectorApi.getInstance().getAppCoverPoster(4, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse2 -> {
                    handleCoverResponse(customResponse2);
                }, this::handleThrowable);
        if (useDialog) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.message_loading_data), loadingDialog -> {
                cancelBroadcastRequest(loadingDialog);
            });
        }
    }

    public void loadMessageCount(boolean useDialog) {
        subscription = DirectorApi.getInstance().getNoReadMsgCount(SPUtils.getInstance().getString("userId"), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> {
                    handleCountResponse(customResponse);
                }, this::handleThrowable);
        if (useDialog) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.message_loading_data), loadingDialog -> {
                cancelPushRequest(loadingDialog);
            });
        }
    }

    public void loadSystemCount(boolean useDialog) {
        subscription = DirectorApi.getInstance().getNoReadMsgCount(SPUtils.getInstance().getString("userId"), 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> {
                    handleSystemCount(customResponse);
                }, this::handleThrowable);
        if (useDialog) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.message_loading_data), loadingDialog -> {
                cancelSystemRequest(loadingDialog);
            });
        }
    }

    // Downloads the cover unless a finished copy already exists; an empty url drops the cached file.
    public void cacheCover(String url) {
        if (StringUtils.isEmpty(url)) {
            File file = new File(SPUtils.getInstance().getString("coverPath"));
            if (file.exists()) {
                file.deleteOnExit();
            }
            return;
        }
        Progress progress = DownloadManager.getInstance().get(ImageLoader.getImageUrl(url, 0));
        boolean hasCache = progress != null && !StringUtils.isEmpty(progress.filePath) && new File(progress.filePath).exists();
        if (progress == null || progress.status != Progress.FINISH || !hasCache) {
            GetRequest<File> request = OkGo
                    .<File>get(ImageLoader.getImageUrl(url, 0));
            OkDownload.request(ImageLoader.getImageUrl(url, 0), request).extra1(new Gson().toJson(url)).save()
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
                                // cache cover path
                                SPUtils.getInstance().put("coverPath", file.getAbsolutePath());
                            }
                        }

                        @Override
                        public void onRemove(Progress progress) {

                        }
                    }).folder(FileUtils2.getDownloadDir()).start();
        }
    }
}
