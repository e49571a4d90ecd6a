/*
 * Presenter for a date-grouped video screen: it fetches lists from DirectorApi on an IO thread,
 * groups them by date with FileDataConverter into videosByDate, and reports to the VideoDateView
 * on the main thread. setEditMode resets state and loads page 0, refreshVideos appends later
 * pages, loadPage pages within one date, and searchByDate replaces everything with a date range.
 * Selection lives in selectedVideos, filled by toggleSelection and used by showVideos to delete
 * and by hideLoading to download. Each request stores its Subscription in one shared field that a
 * dismissible progress dialog and onDestroy cancel.
 */
package com.syderio.director.widget.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.download.LogDownloadListener;
import com.syderio.director.model.bean.VideoFileDateBean;
import com.syderio.director.model.data.Video;
import com.syderio.director.model.data.VideoOneDate;
import com.syderio.director.ui.activity.DownloadAndUploadMainActivity;
import com.syderio.director.ui.activity.LoginActivityTeacher;
import com.syderio.director.ui.activity.SchoolVideoMainActivity;
import com.syderio.director.ui.activity.VideoPlayMain2Activity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.FileDataConverter;
import com.syderio.director.widget.callback.VideoListView;
import com.syderio.director.widget.callback.VideoDateView;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.MapUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import rx.Subscription;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import com.google.gson.Gson;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoPresenter implements VideoListView {

    /**
     * Screen that receives grouped results, counts and load-more and empty-state switches.
     */
    private VideoDateView view;
    /**
     * Must be a BaseActivity, since every UI call casts it; showVideos and setEditMode also cast
     * it to SchoolVideoMainActivity.
     */
    Context context;
    /**
     * Overwritten by each request, so the cancel dialog and onDestroy only reach the most recent
     * one.
     */
    Subscription subscription;

    /**
     * Date key to that date's group; insertion order is what playVideoAt flattens into the
     * playlist.
     */
    private LinkedHashMap<String, VideoOneDate> videosByDate = new LinkedHashMap<>();
    /**
     * Next page to request per date for loadPage, starting at 1 for a date not yet seen.
     */
    private LinkedHashMap<String, Integer> pageIndexes = new LinkedHashMap<>();
    private List<Video> selectedVideos;
    private List<Float> floats;
    private List<String> tags;
    /**
     * Last page number sent by refreshVideos; setEditMode resets it to 0 and loads page 0, so the
     * first refresh afterwards asks for page 1.
     */
    int pageNumber = 0;
    /**
     * Reused buffer, cleared and rebuilt on every playVideoAt call.
     */
    private ArrayList<Video> playlist = new ArrayList<>();



    public VideoPresenter(VideoDateView view, Context context) {
        this.view =  view ;
        this.selectedVideos =  new ArrayList<>();
        this.context =  context;
    }

    @Override
    public void showVideos(List<Video> videos) {
        // Null or empty input only shows a prompt; no dialog or request is made.
        if(videos==null || videos.size()==0){
            ((BaseActivity)context).showProgress("请选择视频");
            return;
        }

        // Joins ids with commas, no trailing comma: ids 3, 7, 9 become "3,7,9".
        StringBuffer ids = new StringBuffer();
        for(int i = 0;i<videos.size();i++){
            Video video=videos.get(i);
            ids.append(video.getVideoId());
            if(i<videos.size()-1){
                ids.append(",");
            }
        }

        ((BaseActivity)context). showTwoButtonDialog("确定删除吗？", "删除", "取消", view->{
                    ((BaseActivity)context).dismissDialog();
                    // Runs only after the user confirms; the second argument is 1 for this call.
                    subscription = DirectorApi.getInstance().deleteAlbumFile(ids.toString(),1)
                            .subscribeOn(  Schedulers.io() )
                            .observeOn( AndroidSchedulers.mainThread() )
                            .subscribe(response->{
                                // The response code picks one of three branches: 200 succeeds,
                                // 10011 or 10010 clears user data, any other code shows the server
                                // message.
                                int code = response.code;
                                ((BaseActivity)context). dismissProgress();
                                if(code==200){
                                    ( (BaseActivity)context).showSimpleDialog("删除成功", "确定", false, vdialog -> {
                                        ((BaseActivity)context).dismissDialog();
                                        ((SchoolVideoMainActivity) context).addVideos(videos);

                                    });
                                } else if(code==10011||code==10010){
                                    ( (BaseActivity)context).showSimpleDialog( UiUtils.getString(2131887175), "确定", true, vdialog -> {
                                        ((BaseActivity)context).dismissProgress();
                                        // The app is restarted here, unlike the other requests,
                                        // which open LoginActivityTeacher and finish the activity.
                                        BaseApp.clearUserData();
                                        BaseApp.restartApp();
                                    });
                                }else{
                                    // A null server message falls back to a string resource before
                                    // FaceErrorMessages adds the code prefix.
                                    String msg = FaceErrorMessages.prefixErrorMessage(response.code,response.msg==null? UiUtils.getString(2131887667) :response.msg);
                                    ((BaseActivity)context).showProgress(msg);
                                }
                            },this::handleError);
                    ((BaseActivity)context). showDialogWithDismiss(UiUtils.getString(2131887511), dialog->{
                        // Dismissing the progress dialog cancels whatever request is currently
                        // stored in the field.
                        subscription.unsubscribe();
                    });
                },
                view->{
                    ((BaseActivity)context).dismissDialog();
                });
    }

    @Override
    public void hideLoading() {
        // Queues a download for each selected video, then opens the transfer screen.
        final List<Video> videoList = this.getSelectedVideos();
        if(videoList!=null && videoList.size()>0) {
            for (final Video videoItem : videoList) {
                // Downloads are keyed by video path, so a video whose stored progress is already
                // FINISH is skipped rather than fetched again.
                Progress progress = DownloadManager.getInstance().get(videoItem.getVideoPath());
                if (progress == null || progress.status != Progress.FINISH) {
                    GetRequest<File> request = OkGo.get(videoItem.getVideoPath());
                    // The path is the task tag and the video's JSON rides along in extra1, so the
                    // download can be matched back to its Video later.
                    OkDownload
                            .request(videoItem.getVideoPath(), request)
                            .extra1(new Gson().toJson(videoItem))
                            .save()
                            .register(new LogDownloadListener())
                            .folder(FileUtils2.getDownloadDir())
                            .start();
                }
            }
            // Opened once after the loop, and only when at least one video was selected.
            context.startActivity(new Intent(context, DownloadAndUploadMainActivity.class));
        }
    }

    @Override
    public void showLoading() {
        // Clears each video's selected flag before emptying the list, so list items lose their
        // checked state too.
        if (!CollectionUtils.isEmpty(this.selectedVideos)) {
            for (Video video : selectedVideos) {
                video.setSelected(false);
            }
            selectedVideos.clear();
        }
    }

    @Override
    public void clear() {
        // Empties the list but leaves each Video's selected flag as it was, unlike showLoading.
        this.selectedVideos.clear();
    }

    @Override
    public void setSelectionData(List<Float> floats, List<String> tags) {
        this.floats = floats;
        this.tags = tags;
    }

    @Override
    public boolean isSelectionEmpty() {
        // True for both a null list and an empty one.
        return CollectionUtils.isEmpty(this.selectedVideos);
    }

    @Override
    public void loadPage(String date) {
        // A date seen for the first time starts at page 1.
        if(!pageIndexes.containsKey(date)){
            pageIndexes.put(date, 1);
        }
        // A one-element array lets the lambda below change the page number, which a plain local
        // could not. For a stored page of 1, page 1 is requested and the counter becomes 2.
        int[] page = {pageIndexes.get(date)};
        // Start and end date are the same, so only that day's videos are paged, 40 at a time.
        subscription = DirectorApi.getInstance().getPageClassVideo("", page[0]++, 40,date,date)
                .subscribeOn(  Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe(response->{
                    int code = response.code;
                    if(code==200){
                        if(response.data.ListObj!=null && response.data.ListObj.size()>0 ){
                            for(Video video:response.data.ListObj){
                                // The date must already have a group in videosByDate from an
                                // earlier load, or get returns null here.
                                videosByDate.get(date).Videos.add(video);
                            }
                            // Stores the next page (2 after requesting 1); the post-increment
                            // after the store changes only the local copy.
                            pageIndexes.put(date, page[0]++);
                            // Only a non-empty page is reported, so the view is never told about a
                            // zero-size load.
                            view.onPageLoaded(response.data.ListObj.size(), date);
                        }
                        ((BaseActivity)context). dismissProgress();
                        view.showEmpty();
                    } else if(code==10011||code==10010){
                        ((BaseActivity)context). dismissProgress();
                        view.showEmpty();
                        ( (BaseActivity)context).showSimpleDialog( UiUtils.getString(2131887175), "确定", true, vdialog -> {
                            ((BaseActivity)context).dismissProgress();
                            BaseApp.clearUserData();
                            ((BaseActivity)context).openActivity(LoginActivityTeacher.class);
                            ((BaseActivity)context).finish();
                        });
                    }else{
                        ((BaseActivity)context). dismissProgress();
                        view.showEmpty();
                        ((BaseActivity)context).showProgress(response.msg==null? UiUtils.getString(2131887667):response.msg);
                    }
                },this::handleError);
        ((BaseActivity)context). showDialogWithDismiss(UiUtils.getString(2131887511), dialog->{
            subscription.unsubscribe();
        });
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void refreshVideos() {
        // Incremented before the request, so pages run 1, 2, 3 after a reset to 0.
        pageNumber++;
        subscription = DirectorApi.getInstance().getDateClassVideo("", pageNumber, 40,  "","")
                .subscribeOn(  Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe(response->{
                    int code = response.code;
                    if(code==200){
                        // The converter is given the existing map along with the new rows and
                        // returns this batch grouped by date.
                        LinkedHashMap<String, VideoOneDate> postMap = FileDataConverter.convertVideoFiles(response.data.ListObj,  videosByDate);
                        // An empty batch means no more pages: load-more is turned off and nothing
                        // is merged.
                        if (postMap == null || postMap.size()==0){
                            view.setLoadMoreEnabled(false);
                            ((BaseActivity)context). dismissProgress();
                            view.hideEmpty();
                            return;
                        }
                        for (Map.Entry<String, VideoOneDate> entry : postMap.entrySet()){
                            // Only dates not yet present are added; an existing date keeps the
                            // group it already has.
                            if(!videosByDate.containsKey(entry.getKey())){
                                videosByDate.put(entry.getKey(),entry.getValue());
                            }
                        }
                        // false tells the view this is an appended batch, not the full map.
                        view.showDateGroups(false, postMap);
                        int length = 0;
                        // Counts every video held across all dates, not just this batch.
                        for (Map.Entry<String, VideoOneDate> entry : videosByDate.entrySet()){
                            length += entry.getValue().Videos.size();
                        }

                        // With 25 videos in total, load-more is disabled; at 40 or more it stays
                        // on.
                        if (length < 40) {
                            view.setLoadMoreEnabled(false);
                        } else {
                            view.setLoadMoreEnabled(true);
                        }
                        ((BaseActivity)context). dismissProgress();
                        view.hideEmpty();
                        view.showEmpty();
                    } else if(code==10011||code==10010){
                        ((BaseActivity)context). dismissProgress();
                        view.showEmpty();
                        ( (BaseActivity)context).showSimpleDialog( UiUtils.getString(2131887175), "确定", true, vdialog -> {
                            ((BaseActivity)context).dismissProgress();
                            BaseApp.clearUserData();
                            ((BaseActivity)context).openActivity(LoginActivityTeacher.class);
                            ((BaseActivity)context).finish();
                        });
                    }else{
                        ((BaseActivity)context). dismissProgress();
                        view.showEmpty();
                        ((BaseActivity)context).showProgress(response.msg==null? UiUtils.getString(2131887667):response.msg);
                    }
                },this::handleError);
        ((BaseActivity)context). showDialogWithDismiss(UiUtils.getString(2131887511), dialog->{
            subscription.unsubscribe();
        });
    }

    @Override
    public void toggleSelection(Video video) {
        // Follows the video's own selected flag, adding or removing it without creating
        // duplicates.
        if (video.isSelected() && !this.selectedVideos.contains(video)) {
            this.selectedVideos.add(video);
        } else if (!video.isSelected() && this.selectedVideos.contains(video)) {
            this.selectedVideos.remove(video);
        }
        // The view gets the new size after each toggle, such as 3 after selecting a third video.
        this.view.setCount(this.selectedVideos.size());
    }

    @Override
    public void openVideo(Video video) {
        // Forwards the video to the view unchanged.
        view.addVideo(video);
    }

    @Override
    public void onPicturesPicked(List<LocalMedia> onPicturesPicked, String sourcePositions) {

    }

    @Override
    public List<Video> getSelectedVideos() {
        // Returns the field itself, so callers read and change the same list the presenter uses.
        return selectedVideos;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void setEditMode(boolean isEditMode) {
        ((SchoolVideoMainActivity)context).exitEditMode();
        // Clears the cached groups, page indexes and page counter before reloading from page 0, so
        // the refresh starts from scratch.
        view.finishLoading();
        if (!MapUtils.isEmpty(videosByDate)) {
            videosByDate.clear();
        }
        pageIndexes.clear();
        pageNumber = 0;

        subscription = DirectorApi.getInstance().getDateClassVideo("", pageNumber,40, "","")
                .subscribeOn(  Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe(response->{
                    int code = response.code;
                    if(code==200){
                        List<VideoFileDateBean> list = response.data.ListObj;
                        if(list!=null && list.size()>0){
                            // The converter result replaces the whole map; a null result falls
                            // back to an empty map so the size loop below has something to
                            // iterate.
                            videosByDate = FileDataConverter.convertVideoFiles(response.data.ListObj, videosByDate);
                            if(videosByDate  == null){
                                videosByDate = new LinkedHashMap<>();
                            }
                            // true tells the view the map is the full data set; it is skipped when
                            // the response holds no rows.
                            view.showDateGroups(true, videosByDate);
                        }
                        int length = 0;
                        for (Map.Entry<String, VideoOneDate> entry : videosByDate.entrySet()){
                            length += entry.getValue().Videos.size();
                        }

                        // Fewer than 40 videos in total means the first page was the last, so
                        // load-more is turned off.
                        if (length < 40) {
                            view.hideEmpty();
                            view.setLoadMoreEnabled(false);
                        } else {
                            view.setLoadMoreEnabled(true);
                        }
                        ((BaseActivity)context). dismissProgress();
                        view.showEmpty();
                    } else if(code==10011||code==10010){
                        ((BaseActivity)context). dismissProgress();
                        view.showEmpty();
                        ( (BaseActivity)context).showSimpleDialog( UiUtils.getString(2131887175), "确定", true, vdialog -> {
                            ((BaseActivity)context).dismissProgress();
                            BaseApp.clearUserData();
                            ((BaseActivity)context).openActivity(LoginActivityTeacher.class);
                            ((BaseActivity)context).finish();
                        });
                    }else{
                        ((BaseActivity)context). dismissProgress();
                        view.showEmpty();
                        ((BaseActivity)context).showProgress(response.msg==null? UiUtils.getString(2131887667):response.msg);
                    }
                },error->{
                    // The empty state is updated before the shared error handler shows its
                    // message.
                    view.showEmpty();
                    this.handleError(error);
                });
        // The request is sent either way; isEditMode only decides whether a cancellable progress
        // dialog appears.
        if (isEditMode) {
            ((BaseActivity)context). showDialogWithDismiss(UiUtils.getString(2131887511), dialog->{
                subscription.unsubscribe();
            });
        }
    }

    @Override
    public void searchByDate(String startDate, String startEnd) {
        ((BaseActivity)context).dismissPopup();
        // Both dates are needed; either one empty shows a prompt and stops.
        if (startDate.isEmpty() || startEnd.isEmpty()) {
            ((BaseActivity)context).showProgress("请选择搜索日期");
            return;
        }
        view.setLoadMoreEnabled(false);
        // Drops the current selection and its checked flags before the results are replaced.
        this.showLoading();
        if (!MapUtils.isEmpty(videosByDate)) {
            videosByDate.clear();
        }
        // One request for page 0 with up to 1000 rows covers the whole range, which is why
        // load-more is switched off first.
        subscription = DirectorApi.getInstance().getDateClassVideo("",0, 1000,  startDate,startEnd)
                .subscribeOn(  Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe(response->{
                    int code = response.code;
                    ((BaseActivity)context). dismissProgress();
                    view.showEmpty();
                    if(code==200){
                        int length = 0;
                        if(response.data.ListObj!=null){
                            length = response.data.ListObj.size();
                            // Rows are converted into the cleared map; a null result falls back to
                            // an empty map.
                            videosByDate = FileDataConverter.convertVideoFiles(response.data.ListObj, videosByDate);
                            if(videosByDate == null){
                                videosByDate = new LinkedHashMap<>();
                            }
                        }
                        // Sent even when the response has no rows, so the view shows the cleared,
                        // empty map.
                        view.showDateGroups(true, videosByDate);
                    } else if(code==10011||code==10010){
                        ( (BaseActivity)context).showSimpleDialog( UiUtils.getString(2131887175), "确定", true, vdialog -> {
                            ((BaseActivity)context).dismissProgress();
                            BaseApp.clearUserData();
                            ((BaseActivity)context).openActivity(LoginActivityTeacher.class);
                            ((BaseActivity)context).finish();
                        });
                    }else{
                        ((BaseActivity)context).showProgress(response.msg==null? UiUtils.getString(2131887667):response.msg);
                    }
                },this::handleError);
        ((BaseActivity)context). showDialogWithDismiss(UiUtils.getString(2131887511), dialog->{
            subscription.unsubscribe();
        });
    }

    @Override
    public void playVideoAt(int position) {
        // The playlist is rebuilt from all dates in map order, so position indexes into that
        // flattened list. With groups of 3 and 2 videos, position 4 is the second video of the
        // second date.
        playlist.clear();
        for (Map.Entry<String, VideoOneDate> entry: this.videosByDate.entrySet()){
            if(entry.getValue().Videos!=null && entry.getValue().Videos.size()>0){
                playlist.addAll(entry.getValue().Videos);
            }
        }

        Bundle bundle = new Bundle();
        // The player reads the list under "videos" and the start index under "pos".
        bundle.putSerializable("videos",playlist);
        bundle.putInt("pos",position);

        Intent intent = new Intent(this.context,VideoPlayMain2Activity.class);
        intent.putExtras(bundle);
        this.context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Cancels only the last stored request, and only if it is still running.
        if(subscription!=null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }

    /**
     * Shared failure path for the requests: logs the message, closes progress and shows a generic
     * error string.
     */
    public void handleError(Throwable throwable) {
        LogUtils.e(throwable.getLocalizedMessage());
        ((BaseActivity)context).dismissProgress();
        ((BaseActivity)context).showProgress(UiUtils.getString(2131887667));
    }
}
