/*
 * Drives a survey-task comment screen. loadMarkDetail fetches a mark, builds a header view with
 * the marker's name, avatar, comment, relative time and a three-column grid of attached media,
 * then chains loadComments for the returned taskStateId. submitComment sends a new comment one of
 * three ways: plain text is posted and appended to the list on success. Images, or a video after
 * it is trimmed on a worker thread, first fetch upload credentials and are then handed with a
 * Gson-serialized TaskComment to an upload service. Every submit path reads taskStateId, so
 * loadMarkDetail must have succeeded first.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideosdk.crop.CropCallback;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.download.UploadRequestBuilder;
import com.syderio.director.download.UploadToAliServiceAddSurveyTaskComment;
import com.syderio.director.model.bean.TaskComment;
import com.syderio.director.model.response.CreateUploadFileResponse;
import com.syderio.director.model.response.CreateUploadImageResponse;
import com.syderio.director.model.response.CustomResponse2;
import com.syderio.director.model.response.GetMarkDetailResponse;
import com.syderio.director.model.response.GetSurveyCommentsResponse;
import com.syderio.director.view.FramedInputListHolder;
import com.syderio.director.ui.activity.VideoViewFullScreenActivity;
import com.syderio.director.ui.adapter.SelectGridImageAdapter2;
import com.syderio.director.ui.adapter.SurveyCommentRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.MediaTypeUtils;
import com.syderio.director.util.TimeFormatter;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.VideoCropper;
import com.syderio.director.widget.FullyGridLayoutManager;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tuicore.R;

import com.google.gson.Gson;

import rx.Subscription;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Many callbacks re-check getView() because responses can arrive after the view has detached from
 * the presenter.
 */
public class SurveyCommentPresenter2 extends BasePresenter<FramedInputListHolder> {

    /**
     * Null until loadComments succeeds or addCommentLocally creates one; onCommentPosted picks its
     * path based on whether this is still null.
     */
    private SurveyCommentRecycleViewAdapter commentAdapter;

    public SurveyCommentPresenter2(BaseActivity activity) {
        super(activity);
    }

    /**
     * Header view and its children, all filled by initCommentView; emptyLayout lives inside this
     * header, so any method that touches emptyLayout needs initCommentView to have run first.
     */
    private View rootView;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private RoundedImageView avatarImage;
    private TextView nameText;
    private TextView contentText;
    private TextView timeText;

    private SelectGridImageAdapter2 imageAdapter;
    /**
     * Set from the mark detail and sent with every posted or uploaded comment; null until
     * loadMarkDetail succeeds with data.
     */
    private String taskStateId;
    /**
     * Attachments of the loaded mark, shown in the header grid; replaced with a new list on each
     * detail load.
     */
    private ArrayList<LocalMedia> mediaList = new ArrayList<>();

    /**
     * Appends a comment when no list adapter exists yet. It creates a header-less adapter, adds
     * the comment, hides the empty layout, clears the input and scrolls to the newest item.
     */
    public void addCommentLocally(TaskComment comment) {
        if (getView() == null) {
            return;
        }
        if (commentAdapter == null) {
            commentAdapter = new SurveyCommentRecycleViewAdapter(new ArrayList<>());
            getView().getRecyclerView().setAdapter(commentAdapter);
        }
        commentAdapter.addData(comment);
        commentAdapter.notifyDataSetChanged();
        emptyLayout.setVisibility(View.GONE);
        getView().getInputView().setText("");
        // Scrolls to the last data index; with 3 comments that is position 2.
        getView().getRecyclerView().scrollToPosition(commentAdapter.getData().size() - 1);
    }

    /**
     * Fetches the task's comments and rebuilds the list adapter on each success, with the header
     * view re-attached. The loading dialog is shown after subscribing, and dismissing it cancels
     * the request.
     */
    public void loadComments(String taskStateId) {
        subscription = DirectorApi.getInstance().getSurveyComments(taskStateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((GetSurveyCommentsResponse response) -> {
                    int code = response.code;

                    // The progress dialog is closed before the view check, so it closes even when
                    // the view has already detached.
                    activity.dismissProgress();
                    if (getView() == null) {
                        return;
                    }

                    if (code == 200) {
                        // A null or empty list shows the empty layout inside the header; otherwise
                        // it is hidden.
                        if (response.data.ListObj == null || 0 == response.data.ListObj.size()) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        getView().getFrameLayout().setVisibility(View.VISIBLE);
                        getView().getFooterLayout().setVisibility(View.GONE);
                        // A null list is replaced by an empty one so the adapter never receives
                        // null.
                        ArrayList<TaskComment> dataList = response.data.ListObj == null ? new ArrayList<>() : response.data.ListObj;
                        commentAdapter = new SurveyCommentRecycleViewAdapter(dataList);
                        // rootView must already be inflated by initCommentView, which
                        // loadMarkDetail guarantees before it chains here.
                        commentAdapter.addHeaderView(rootView);
                        getView().getRecyclerView().setAdapter(commentAdapter);

                    } else {
                        // On a non-200 code, the server message is used when present, otherwise a
                        // fallback from UiUtils.getString; handleError receives it prefixed with
                        // the code.
                        String msg = response.msg;

                        String message;
                        if (msg == null) {
                            message = UiUtils.getString(2131887667);
                        } else {
                            message = msg;
                        }
                        handleError(code, FaceErrorMessages.prefixErrorMessage(code, message));
                    }
                }, this::handleThrowable);

        activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelLoadComments(dialog));
    }

    /**
     * Unsubscribes whatever request last stored itself in the inherited subscription field, which
     * is normally the comments request started just before the dialog opened.
     */
    private void cancelLoadComments(LoadingDialog dialog) {
        subscription.unsubscribe();
    }


    /**
     * Loads one mark's detail. When the response code is 200 and data is present, it builds the
     * header, fills it, and then chains the comment load. A 200 response with null data only
     * closes the loading dialog.
     */
    public void loadMarkDetail(String authId, String markUserName, String markUserId) {
        subscription = DirectorApi.getInstance().getMarkDetail(authId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((GetMarkDetailResponse response) -> {
                    int code = response.code;

                    activity.dismissProgress();
                    if (code == 200) {
                        if (response.data != null) {
                            // Must run before the header fields below are set and before
                            // loadComments attaches rootView.
                            initCommentView();
                            if (response.data.AnswerFilePath != null) {
                                // AnswerFilePath is comma-separated; "a.jpg,b.mp4" yields two
                                // LocalMedia entries in that order.
                                String[] paths = response.data.AnswerFilePath.split(",");
                                mediaList = new ArrayList<>();
                                for (String path : paths) {
                                    mediaList.add(createLocalMedia(path));
                                }
                                refreshMediaGrid();
                            }
                            // Shows markUserName, then "的", then the detail's UserName.
                            nameText.setText(markUserName + "的" + response.data.UserName);
                            ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(response.data.UserImg, 0), 1, 0, avatarImage, 2131231217);
                            contentText.setText(response.data.Comment);
                            // A missing MarkDate falls back to the current time, so the relative
                            // time describes the present moment.
                            String markTimeString = response.data.MarkDate == null ? TimeUtils.getNowString() : response.data.MarkDate;
                            String relativeTime = TimeFormatter.formatRelativeTime(markTimeString);
                            timeText.setText(relativeTime);
                            // Stored here because every later submit path reads this field.
                            taskStateId = response.data.TaskStateId;

                            // The chained request overwrites the subscription field and opens its
                            // own loading dialog.
                            loadComments(taskStateId);
                        }
                    } else {
                        String msg = response.msg;

                        String message;
                        if (msg == null) {
                            message = UiUtils.getString(2131887667);
                        } else {
                            message = msg;
                        }
                        handleError(code, FaceErrorMessages.prefixErrorMessage(code, message));
                    }
                }, this::handleThrowable);

        activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelLoadMarkDetail(dialog));
    }

    private void cancelLoadMarkDetail(LoadingDialog dialog) {
        subscription.unsubscribe();
    }


    /**
     * Entry point for sending a comment. Empty content is refused with a message, and nothing is
     * sent.
     */
    public void submitComment(String content, ArrayList<LocalMedia> list) {
        if (StringUtils.isEmpty(content)) {
            activity.showProgress("点评内容不能为空");
            return;
        }
        // A null or empty media list sends text only.
        if (list == null || list.size() <= 0) {
            postTextComment(content);
        } else {
            final LocalMedia media = list.get(0);
            // Only the first item's path decides the route; a mixed list follows whatever type
            // comes first.
            if (MediaTypeUtils.isVideo(FileUtils2.getMediaPath(media))) {
                cutAndSubmitVideo(list, content);
            } else {
                uploadImages(content, list);
            }
        }
    }


    /**
     * Posts a text-only comment for the current taskStateId, passing an empty string as the third
     * argument; the reply goes to onCommentPosted.
     */
    public void postTextComment(String content) {
        subscription = DirectorApi.getInstance().addSurveyComment(content, taskStateId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCommentPosted(content, response), this::handleThrowable);

        activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelPostComment(dialog));
    }

    /**
     * Unsubscribes the current value of the shared subscription field.
     */
    private void cancelPostComment(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * On code 200, a non-empty data string is required; otherwise nothing is added to the list.
     */
    private void onCommentPosted(String content, CustomResponse2 response) {
        int code = response.code;

        activity.dismissProgress();
        if (code == 200) {
            if (StringUtils.isEmpty(response.data)) {
                return;
            }
            // The displayed comment is built locally from the typed content, the current time, and
            // the user profile stored in SPUtils under "trueName", "userId" and
            // "userHeadImageUrl".
            TaskComment comment = new TaskComment();
            comment.Content = content;
            comment.CreateTime = TimeUtils.getNowString();
            comment.UserName = SPUtils.getInstance().getString("trueName");
            comment.UserId = SPUtils.getInstance().getString("userId");
            comment.HeadImg = SPUtils.getInstance().getString("userHeadImageUrl");

            // Without an adapter, addCommentLocally creates one and also clears the input and
            // scrolls.
            if (commentAdapter == null) {
                addCommentLocally(comment);
                return;
            }
            commentAdapter.addData(comment);
            commentAdapter.notifyDataSetChanged();
            emptyLayout.setVisibility(View.GONE);
            // The adapter and empty layout are already updated at this point; only the input reset
            // and scroll are skipped when the view is gone.
            if (getView() == null) {
                return;
            }
            getView().getRecyclerView().scrollToPosition(commentAdapter.getData().size() - 1);
            getView().getInputView().setText("");

        } else {
            String msg = response.msg;

            String message;
            if (msg == null) {
                message = UiUtils.getString(2131887667);
            } else {
                message = msg;
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, message));
        }
    }


    /**
     * Requests image upload credentials with argument 1. The Subscription is local, so the
     * dialog's dismiss lambda cancels exactly this request and leaves the shared field alone.
     */
    public void uploadImages(String content, List<LocalMedia> list) {
        Subscription subscription = DirectorApi.getInstance().createUploadImages(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((CreateUploadImageResponse response) -> onImagesUploaded(content, list, response), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> subscription.unsubscribe());
    }

    /**
     * On code 200 with a non-empty credential list, it starts
     * UploadToAliServiceAddSurveyTaskComment with the media, the credentials and the comment as
     * JSON. The upload itself runs in that service.
     */
    private void onImagesUploaded(String content, List<LocalMedia> list, CreateUploadImageResponse response) {
        int code = response.code;
        if (code == 200) {
            if (response.data == null || response.data.size() == 0) {
                activity.dismissProgress();
                activity.showProgress("图片上传失败，请重试");
                return;
            }

            // The serialized comment carries taskStateId so the service can attach the uploaded
            // files to the right task.
            TaskComment taskComment = new TaskComment();
            taskComment.Content = content;
            taskComment.UserId = SPUtils.getInstance().getString("userId");
            taskComment.UserName = SPUtils.getInstance().getString("trueName");
            taskComment.CreateTime = TimeUtils.getNowString();
            taskComment.TaskStateId = this.taskStateId;
            Gson gson = new Gson();
            String commentJson = gson.toJson(taskComment);

            Intent intent = new Intent(activity, UploadToAliServiceAddSurveyTaskComment.class);
            Bundle exBundle = new Bundle();
            // This cast throws ClassCastException if the List passed in is not Serializable;
            // submitComment passes an ArrayList.
            exBundle.putSerializable("selectListActivity", (Serializable) list);
            exBundle.putSerializable("data", response.data);
            exBundle.putString("jsonData", commentJson);
            intent.putExtras(exBundle);
            activity.startService(intent);

            // Opens a non-cancelable dialog whose button runs dismissImageUploadDialog.
            activity.showSimpleDialog("开始上传，请稍后", "确定", false, view -> dismissImageUploadDialog(view));
        } else {
            String msg = response.msg;

            String message;
            if (msg == null) {
                message = UiUtils.getString(2131887667);
            } else {
                message = msg;
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, message));
        }
    }

    /**
     * Closes both dialogs first, so they close even when the view has detached, then resets the
     * input and hides the clear and search icons.
     */
    private void dismissImageUploadDialog(View view) {
        activity.dismissProgress();
        activity.dismissDialog();
        if (getView() == null) {
            return;
        }
        getView().getInputView().setText("");
        getView().getClearIcon().setVisibility(View.GONE);
        getView().getSearchIcon().setVisibility(View.GONE);
    }

    /**
     * Only the first selected item is trimmed; an empty path is refused with a message before any
     * thread starts.
     */
    public void cutAndSubmitVideo(ArrayList<LocalMedia> list, String content) {
        final LocalMedia media = list.get(0);
        String path = FileUtils2.getMediaPath(media);
        if (StringUtils.isEmpty(path)) {
            activity.showProgress("视频路径错误，请重新选择");
            return;
        }

        // The output name joins the video directory, a timestamp and a fixed suffix, so two trims
        // started within the same timestamp would share one file name.
        String fileName = FileUtils2.getVideoDir() + TimeUtils.getNowString() + "_cut_video.mp4";
        // Trimming starts on a separate thread, and dismissing the dialog interrupts that thread
        // and cancels the crop.
        Thread thread = new Thread(() -> trimVideo(list, fileName, content));
        thread.start();
        activity.showDialogWithDismiss("视频处理中，请稍等", dialog -> {
            thread.interrupt();
            VideoCropper.cancelCrop();
        });
    }

    /**
     * Runs on the worker thread. Crop callbacks may arrive off the main thread, so every UI step
     * is posted through runOnUiThread. All three terminal callbacks call cancelCrop first, while
     * onProgress does nothing.
     */
    private void trimVideo(ArrayList list, String fileName, String content) {
        final LocalMedia media = (LocalMedia) list.get(0);
        String path = FileUtils2.getMediaPath(media);
        VideoCropper.crop(path, fileName, new CropCallback() {
            @Override
            public void onError(int errorCode) {
                VideoCropper.cancelCrop();
                activity.runOnUiThread(() -> onEditFailed(errorCode));
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onCancelComplete() {
                VideoCropper.cancelCrop();
                activity.runOnUiThread(() -> onEditCanceled());
            }

            // Wraps the trimmed file in a fresh LocalMedia whose path, real path and original path
            // all point to fileName, then starts the video upload on the UI thread.
            @Override
            public void onComplete(long duration) {
                VideoCropper.cancelCrop();
                ArrayList<LocalMedia> resultList = new ArrayList<>();
                LocalMedia resultMedia = new LocalMedia();
                resultMedia.setPath(fileName);
                resultMedia.setRealPath(fileName);
                resultMedia.setOriginalPath(fileName);
                resultList.add(resultMedia);
                activity.runOnUiThread(() -> onEditSubmitted(content, resultList));
            }

            private void onEditCanceled() {
                activity.dismissProgress();
                activity.showProgress("视频编辑取消");
            }

            private void onEditSubmitted(String content, ArrayList lis) {
                uploadVideo(content, lis);
            }

            // The error code is appended directly after the message text; for example, code 5 ends
            // the message with "5".
            private void onEditFailed(int errorCode) {
                activity.dismissProgress();
                activity.showProgress("视频编辑失败" + errorCode);
            }
        });
    }

    /**
     * Requests video upload credentials, sending the trimmed file's name with empty strings for
     * the other two arguments. As with images, the Subscription is local to this request.
     */
    public void uploadVideo(String content, List<LocalMedia> list) {
        String path = FileUtils2.getMediaPath(list.get(0));
        String videoName = FileUtils2.getFileName(path);
        Subscription subscription = DirectorApi.getInstance().createUploadVideo("", videoName, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((CreateUploadFileResponse response) -> onVideoUploaded(content, list, response), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> subscription.unsubscribe());
    }

    /**
     * Mirrors onImagesUploaded, except the response carries a single credential object.
     */
    private void onVideoUploaded(String content, List<LocalMedia> list, CreateUploadFileResponse response) {
        int code = response.code;
        if (code == 200) {
            if (response.data == null) {
                activity.dismissProgress();
                activity.showProgress("视频上传失败，请重试");
                return;
            }

            TaskComment taskComment = new TaskComment();
            taskComment.Content = content;
            taskComment.UserId = SPUtils.getInstance().getString("userId");
            taskComment.UserName = SPUtils.getInstance().getString("trueName");
            taskComment.CreateTime = TimeUtils.getNowString();
            taskComment.TaskStateId = this.taskStateId;
            Gson gson = new Gson();

            // The single credential is wrapped in a list so the service receives the same "data"
            // shape as on the image path.
            ArrayList uploadFileBeans = new ArrayList<>();
            uploadFileBeans.add(response.data);

            String commentJson = gson.toJson(taskComment);

            Intent intent = new Intent(activity, UploadToAliServiceAddSurveyTaskComment.class);
            Bundle exBundle = new Bundle();
            exBundle.putSerializable("selectListActivity", (Serializable) list);
            exBundle.putSerializable("data", uploadFileBeans);
            exBundle.putString("jsonData", commentJson);
            intent.putExtras(exBundle);
            activity.startService(intent);

            activity.showSimpleDialog("开始上传，请稍后", "确定", false, view -> dismissVideoUploadDialog(view));
        } else {

            String msg = response.msg;

            String message;
            if (msg == null) {
                message = UiUtils.getString(2131887667);
            } else {
                message = msg;
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, message));
        }
    }

    /**
     * Same cleanup as dismissImageUploadDialog, used for the video path.
     */
    private void dismissVideoUploadDialog(View view) {
        activity.dismissProgress();
        activity.dismissDialog();
        if (getView() == null) {
            return;
        }
        getView().getInputView().setText("");
        getView().getClearIcon().setVisibility(View.GONE);
        getView().getSearchIcon().setVisibility(View.GONE);
    }

    /**
     * Turns a server path into a LocalMedia; an empty path yields a blank object.
     */
    private LocalMedia createLocalMedia(String path) {
        LocalMedia media = new LocalMedia();
        if (!StringUtils.isEmpty(path)) {
            // Every path field gets the same full URL, so preview and getUploadPath lookups all
            // resolve to the remote file.
            media.setPath(ImageLoader.getImageUrl(path, 0));
            media.setPath(ImageLoader.getImageUrl(path, 0));
            media.setRealPath(ImageLoader.getImageUrl(path, 0));
            media.setOriginalPath(ImageLoader.getImageUrl(path, 0));
            media.setCompressPath(ImageLoader.getImageUrl(path, 0));
            media.setCutPath(ImageLoader.getImageUrl(path, 0));
        }
        return media;
    }

    /**
     * Inflates a fresh header on each call, so every detail load replaces the previous header's
     * views. The attachment grid uses three vertical columns.
     */
    private void initCommentView() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.item_survey_task_comment_head, null);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyLayout = rootView.findViewById(2131363254);
        avatarImage = rootView.findViewById(R.id.iv_head);
        nameText = rootView.findViewById(R.id.tv_name);
        contentText = rootView.findViewById(R.id.tv_content);
        timeText = rootView.findViewById(2131364883);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
    }

    /**
     * Builds a new grid adapter each time, with the maximum count equal to the number of
     * attachments. It needs recyclerView from initCommentView.
     */
    public void refreshMediaGrid() {
        imageAdapter = new SelectGridImageAdapter2(activity);
        imageAdapter.setMedias(mediaList == null ? new ArrayList<LocalMedia>() : mediaList);
        imageAdapter.setMaxCount(mediaList.size());
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener((position, view) -> onMediaItemClick(position, view));
    }

    /**
     * Opens a tapped attachment. Entries whose upload path is empty are ignored.
     */
    private void onMediaItemClick(int position, View view) {

        if (mediaList.size() > 0) {
            LocalMedia media = mediaList.get(position);
            if (!StringUtils.isEmpty(UploadRequestBuilder.getUploadPath(media))) {
                // Videos open full screen by remote URL ("local" false); images open a preview of
                // the whole list starting at the tapped position.
                if (MediaTypeUtils.isVideo(UploadRequestBuilder.getUploadPath(media))) {
                    Intent intent = new Intent(activity, VideoViewFullScreenActivity.class);
                    intent.putExtra("local", false);
                    intent.putExtra("url", UploadRequestBuilder.getUploadPath(media));
                    activity.startActivity(intent);
                } else {
                    PictureSelectorUtil.preview(activity, position, mediaList, false);
                }
            }
        }
    }
}
