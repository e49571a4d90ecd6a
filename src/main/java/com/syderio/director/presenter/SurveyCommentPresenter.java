/*
 * Shows a survey task's questions with a comment list below them and lets the user add text, image
 * or video comments. loadMarkDetail fetches the detail, and its handler inflates the comment
 * footer through initViews, attaches it to the question adapter, stores taskStateId and chains
 * into loadSurveyComments. submitComment routes by attachment: no media posts text directly, an
 * image requests upload slots, and a video is cropped on a worker thread before a video slot is
 * requested. Media comments are handed to the UploadToAliServiceAddSurveyTaskComment service as
 * JSON and are not added to the list here. Text comments are appended locally once the server
 * confirms them. taskStateId, commentList and commentAdapter are shared by these paths and are set
 * only after the detail has loaded.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideosdk.crop.CropCallback;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.download.UploadToAliServiceAddSurveyTaskComment;
import com.syderio.director.model.bean.TaskComment;
import com.syderio.director.model.bean.UploadDataBean;
import com.syderio.director.model.response.CreateUploadFileResponse;
import com.syderio.director.model.response.CreateUploadImageResponse;
import com.syderio.director.model.response.CustomResponse2;
import com.syderio.director.model.response.GetMarkDetailResponse;
import com.syderio.director.model.response.GetSurveyCommentsResponse;
import com.syderio.director.ui.adapter.ChildTaskQuestionRecycleViewAdapter4;
import com.syderio.director.ui.adapter.SurveyCommentRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.MediaTypeUtils;
import com.syderio.director.util.VideoCropper;
import com.syderio.director.view.InputListHolder;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import com.google.gson.Gson;

import rx.Subscription;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SurveyCommentPresenter extends BasePresenter<InputListHolder> {
    /**
     * Set from the detail response and sent with every comment post or upload. It is null until
     * handleMarkDetailResponse has run.
     */
    private String taskStateId;
    /**
     * The inflated comment-list layout, which is added as the footer of the question adapter. It
     * is created by initViews.
     */
    private View rootView;
    private LinearLayout emptyView;
    private RecyclerView commentList;
    private ChildTaskQuestionRecycleViewAdapter4 questionAdapter;
    /**
     * Null until comments load or the first comment is added locally. Each path that appends
     * creates it on demand.
     */
    private SurveyCommentRecycleViewAdapter commentAdapter;

    public SurveyCommentPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * On 200 with a non-null ListObj, a fresh adapter replaces any existing one. A non-null but
     * empty list still shows the list rather than the empty view. A null list shows the empty
     * view.
     */
    private void handleCommentsResponse(GetSurveyCommentsResponse response) {
        int code=response.code;
        activity.dismissProgress();

        if (code == 200) {
            if (response.data!=null&&response.data.ListObj!=null) {
                commentList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // 初始化适配器
                commentAdapter = new SurveyCommentRecycleViewAdapter(response.data.ListObj);
                commentList.setAdapter(commentAdapter);

            } else {
                commentList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            String errorMsg = response.msg != null ? response.msg : UiUtils.getString(R.string.server_error);
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, errorMsg));
        }
    }

    private void cancelCommentsRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void handleMarkDetailResponse(GetMarkDetailResponse response) {
        int code=response.code;
        activity.dismissProgress();

        if (code == 200) {
            if (getView() == null) {
                return;
            }
            if (response.data != null) {
                // Inflates a new footer each time a detail loads. It must run before the question
                // adapter is built, because the footer is attached to it.
                initViews();
                if (response.data.Questions != null && response.data.Questions.size() > 0) {
                    questionAdapter=new ChildTaskQuestionRecycleViewAdapter4(response.data.Questions);
                    // The comment list lives inside the question list's footer, so questions and
                    // comments scroll as one list.
                    questionAdapter.addFooterView(rootView);
                    getView().getRecyclerView().setAdapter(questionAdapter);
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getFooterLayout().setVisibility(View.GONE);
                } else {
                    getView().getRecyclerView().setVisibility(View.GONE);
                    getView().getFooterLayout().setVisibility(View.VISIBLE);
                }
                // Comments are loaded only after the detail, because they are keyed by the
                // TaskStateId it returns.
                taskStateId = response.data.TaskStateId;
                loadSurveyComments(taskStateId);
            } else {
                getView().getRecyclerView().setVisibility(View.GONE);
                getView().getFooterLayout().setVisibility(View.VISIBLE);
            }
        } else {
            String errorMsg = response.msg != null ? response.msg : UiUtils.getString(R.string.server_error);
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, errorMsg));
        }
    }

    private void cancelMarkDetailRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Runs when the "upload started" dialog is confirmed. It clears the input text, clear icon and
     * media preview so the next comment starts empty.
     */
    private void resetCommentInputAfterImage(View it) {
        activity.dismissProgress();
        activity.dismissDialog();
        if (getView() == null) {
            return;
        }
        getView().getInputView().setText("");
        getView().getClearIcon().setVisibility(View.GONE);
        getView().getMediaView().setVisibility(View.GONE);
    }

    /**
     * Image path: the server must return at least one upload slot. An empty or null list stops
     * here with a retry message.
     */
    private void handleImageUploadResponse(String comment,List<LocalMedia> selectList,CreateUploadImageResponse response) {
        int code = response.code;
        if (code == 200) {
            if (response.data == null||response.data.size()==0) {
                activity.dismissProgress();
                activity.showProgress("图片上传失败，请重试");

                return;
            }

            // Builds the comment the service will post. HeadImg is not set here, unlike the text
            // path in handleCommentPostResponse.
            TaskComment taskComment = new TaskComment();
            taskComment.Content = comment;
            taskComment.UserId = SPUtils.getInstance().getString("userId");
            taskComment.UserName = SPUtils.getInstance().getString("trueName");
            taskComment.CreateTime = TimeUtils.getNowString();

            taskComment.TaskStateId = taskStateId;

            String json = new Gson().toJson(taskComment);

            // The service receives the picked media, the upload slots and the comment JSON. It
            // does the upload and posting, so nothing is added to commentAdapter here.
            Intent intent = new Intent(activity, UploadToAliServiceAddSurveyTaskComment.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("selectListActivity", (Serializable) selectList);
            bundle.putSerializable("data", response.data);
            bundle.putString("jsonData", json);
            intent.putExtras(bundle);
            activity.startService(intent);

            activity.showSimpleDialog("开始上传，请稍后", "确定", false,it->resetCommentInputAfterImage(it));
        } else {
            String errorMsg = response.msg != null ? response.msg : UiUtils.getString(R.string.server_error);
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, errorMsg));
        }
    }

    private void resetCommentInputAfterVideo(View it) {
        activity.dismissProgress();
        activity.dismissDialog();
        if (getView() == null) {
            return;
        }
        getView().getInputView().setText("");
        getView().getClearIcon().setVisibility(View.GONE);
        getView().getMediaView().setVisibility(View.GONE);
    }

    /**
     * Video path: mirrors the image path but gets back a single UploadDataBean rather than a list.
     */
    private void handleVideoUploadResponse(String comment,List<LocalMedia> selectList,CreateUploadFileResponse response) {
        int code = response.code;
        if (code == 200) {
            if (response.data==null) {
                activity.dismissProgress();;
                activity.showProgress("视频上传失败，请重试");

                return;
            }

            TaskComment taskComment = new TaskComment();
            taskComment.Content = comment;
            taskComment.UserId = SPUtils.getInstance().getString("userId");
            taskComment.UserName = SPUtils.getInstance().getString("trueName");
            taskComment.CreateTime = TimeUtils.getNowString();

            taskComment.TaskStateId = taskStateId;

            // Wraps the single slot in a list so the service gets the same "data" shape as on the
            // image path.
            ArrayList<UploadDataBean> data = new ArrayList<>();
            data.add(response.data);

            String json = new Gson().toJson(taskComment);

            Intent intent = new Intent(activity, UploadToAliServiceAddSurveyTaskComment.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("selectListActivity", (Serializable) selectList);
            bundle.putSerializable("data", data);
            bundle.putString("jsonData", json);
            intent.putExtras(bundle);
            activity.startService(intent);

            activity.showSimpleDialog("开始上传，请稍后", "确定", false,it->resetCommentInputAfterVideo(it));
        } else {
            String errorMsg = response.msg != null ? response.msg : UiUtils.getString(R.string.server_error);
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, errorMsg));
        }
    }

    /**
     * Runs on the worker thread started by cutVideoAndSubmit and crops the first picked item into
     * dstPath. The callbacks arrive off the UI thread, so each result is posted back with
     * runOnUiThread before it touches dialogs or views.
     */
    private void cropVideo(ArrayList<LocalMedia> selectList,String dstPath,String input) {
        VideoCropper.crop(FileUtils2.getMediaPath(selectList.get(0)), dstPath, new CropCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onComplete(long duration) {
                // 裁剪完成，取消裁剪
                VideoCropper.cancelCrop();
                // The cropped file is wrapped in a new LocalMedia whose path, real path and
                // original path all point at dstPath, so the upload uses the cropped output and
                // not the picked file.
                ArrayList<LocalMedia> list = new ArrayList<>();

                LocalMedia media = new LocalMedia();
                media.setPath(dstPath);
                media.setRealPath(dstPath);
                media.setOriginalPath(dstPath);

                list.add(media);
                activity.runOnUiThread(()->uploadCroppedVideo(input,list));
            }

            @Override
            public void onCancelComplete() {
                VideoCropper.cancelCrop();
                activity.runOnUiThread(()->onCropCancelled());
            }

            @Override
            public void onError(int errorCode) {
                VideoCropper.cancelCrop();
                activity.runOnUiThread(()->showCropError(errorCode));
            }
        });
    }

    private void onCropCancelled(){
        activity.dismissProgress();;
        activity.showProgress("视频编辑取消");
    }

    private void uploadCroppedVideo(String comment,ArrayList<LocalMedia> result){
        uploadVideo(comment,result);
    }

    private void showCropError(int errorCode){
        activity.dismissProgress();;
        activity.showProgress("视频编辑失败" + errorCode);
    }

    /**
     * Text path: the server returns a string. When it is empty, nothing is appended even though
     * the code was 200.
     */
    private void handleCommentPostResponse(String comment,CustomResponse2 response) {
        int code = response.code;
        activity.dismissProgress();

        if (code == 200) {
            if (getView() == null) {
                return;
            }
            if (StringUtils.isEmpty(response.data))
                return;

            // The locally built comment includes the stored head-image URL, so it renders like a
            // loaded comment without a reload.
            TaskComment taskComment = new TaskComment();
            taskComment.Content = comment;
            taskComment.CreateTime = TimeUtils.getNowString();
            taskComment.UserName = SPUtils.getInstance().getString("trueName");
            taskComment.UserId = SPUtils.getInstance().getString("userId");
            taskComment.HeadImg = SPUtils.getInstance().getString("userHeadImageUrl");
            if (commentAdapter == null) {
                commentAdapter = new SurveyCommentRecycleViewAdapter(new ArrayList<>());
                commentList.setAdapter(commentAdapter);
            }
            commentAdapter.addData(taskComment);
            commentAdapter.notifyDataSetChanged();

            getView().getRecyclerView().setFocusable(true);
            getView().getRecyclerView().setFocusableInTouchMode(true);
            if(questionAdapter!=null) {
                commentList.scrollToPosition(questionAdapter.getItemCount() - 1);
            }
            // The final scroll targets the newest comment, which is the last item in
            // commentAdapter.
            commentList.scrollToPosition(commentAdapter.getData().size() - 1);

            getView().getInputView().setText("");
        } else {
            String errorMsg = response.msg != null ? response.msg : UiUtils.getString(R.string.server_error);
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, errorMsg));
        }
    }

    private void cancelCommentPost(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Only the first picked item decides the route. If it is a video, the whole selection goes
     * through cropping. If it is not, the whole selection goes through image upload.
     */
    public void submitComment(String comment,ArrayList<LocalMedia> selectList) {
        if(StringUtils.isEmpty(comment)){
            activity.showProgress("点评内容不能为空");
            return;
        }
        if(selectList!=null&&selectList.size()>0){
            String videoPath = FileUtils2.getMediaPath(selectList.get(0));
            boolean isVideo = MediaTypeUtils.isVideo(videoPath);
            if(isVideo){
                // 裁剪，上传，添加
                cutVideoAndSubmit(selectList,comment);
            }else{
                uploadImages(comment,selectList);
            }
        }else{
            postTextComment(comment);
        }
    }

    /**
     * Stops with a message when the first item has no resolvable path. The output name combines
     * the video directory, the current time string and "_cut_video.mp4".
     */
    public void cutVideoAndSubmit(ArrayList<LocalMedia> selectList,String comment) {
        String srcPath = FileUtils2.getMediaPath(selectList.get(0));
        if(StringUtils.isEmpty(srcPath)){
            activity.showProgress("视频路径错误，请重新选择");
            return;
        }

        String dstPath = FileUtils2.getVideoDir()+TimeUtils.getNowString()+"_cut_video.mp4";
        Thread thread=new Thread(()->cropVideo(selectList,dstPath,comment));
        thread.start();

        // Dismissing the processing dialog interrupts the worker and cancels the crop. That
        // cancellation reaches onCancelComplete, which reports the cancel on the UI thread.
        activity.showDialogWithDismiss("视频处理中，请稍等", dialog ->{
            thread.interrupt();
            VideoCropper.cancelCrop();
        });
    }

    /**
     * Posts a comment without media. Success is handled by handleCommentPostResponse, which
     * appends the comment locally.
     */
    public void postTextComment(String comment) {
        subscription = DirectorApi.getInstance().addSurveyComment(comment, taskStateId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleCommentPostResponse(comment, response), this::handleThrowable);

        activity.showDialogWithDismiss(UiUtils.getString(R.string.data_loading), dialog -> cancelCommentPost(dialog));
    }

    /**
     * Appends a ready-made comment, creating the adapter first if none exists. The list is updated
     * even if the view has been detached, but input clearing and scrolling happen only while the
     * view is attached.
     */
    public void addCommentLocally(TaskComment comment) {
        if (commentAdapter == null) {
            commentAdapter = new SurveyCommentRecycleViewAdapter(new ArrayList<>());
            commentList.setAdapter(commentAdapter);
        }

        commentAdapter.addData(comment);
        commentAdapter.notifyDataSetChanged();
        if (getView() == null) {
            return;
        }

        getView().getRecyclerView().setFocusable(true);
        getView().getRecyclerView().setFocusableInTouchMode(true);
        if (questionAdapter != null) {
            getView().getRecyclerView().scrollToPosition(questionAdapter.getItemCount() - 1);
        }

        getView().getInputView().setText("");
        commentList.scrollToPosition(commentAdapter.getData().size() - 1);
    }

    /**
     * Stores its request in the shared subscription, replacing the detail request that called it,
     * so the loading dialog cancels this comment fetch.
     */
    public void loadSurveyComments(String taskStateId) {
        subscription = DirectorApi.getInstance().getSurveyComments(taskStateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleCommentsResponse, this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.data_loading), dialog -> cancelCommentsRequest(dialog));
    }

    /**
     * Entry point for the screen. Everything else depends on taskStateId and the views set up
     * after this response.
     */
    public void loadMarkDetail(String resultId) {
        subscription = DirectorApi.getInstance().getMarkDetail(resultId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleMarkDetailResponse, this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.data_loading), dialog -> cancelMarkDetailRequest(dialog));
    }

    /**
     * Keeps its subscription in a local variable, so dismissing this dialog cancels only the
     * image-slot request and leaves the shared field alone.
     */
    public void uploadImages(String uploadContent, List<LocalMedia> selectList) {
        Subscription mCompositeSubscription = DirectorApi.getInstance().createUploadImages(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleImageUploadResponse(uploadContent,selectList,response), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.data_loading), dialog -> mCompositeSubscription.unsubscribe());
    }

    /**
     * Requests a single video slot named after the file name of the first item's path. After
     * cropping, that is the generated "_cut_video.mp4" file.
     */
    public void uploadVideo(String uploadContent, List<LocalMedia> selectList) {
        Subscription mCompositeSubscription = DirectorApi.getInstance().createUploadVideo("", FileUtils2.getFileName(FileUtils2.getMediaPath(selectList.get(0))), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleVideoUploadResponse(uploadContent,selectList,response), this::handleThrowable);

        activity.showDialogWithDismiss(UiUtils.getString(R.string.data_loading), dialog -> mCompositeSubscription.unsubscribe());
    }

    /**
     * Inflates with no parent, because the adapter attaches the view as a footer. This must run
     * before any method touches commentList or emptyView.
     */
    public void initViews() {
        rootView= LayoutInflater.from(activity).inflate(R.layout.layout_survey_comment_list,null);
        commentList=rootView.findViewById(R.id.comment_list);
        emptyView=rootView.findViewById(R.id.linear_empty_comments);
        commentList.setLayoutManager(new LinearLayoutManager(activity));
    }
}
