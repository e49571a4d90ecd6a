/*
 * Loads message background posters from DirectorApi 20 at a time and shows them in the
 * RefreshIconHolder2 view. loadPosters stores the picker launcher and sends the request. On a 200
 * page-0 result, onPostersLoaded empties the lists and puts a placeholder entry titled
 * "add_local_image" first; renderPosters then binds a new adapter for page 0 or appends for later
 * pages. pageIndex is the paging state: loadNextPosterPage advances it, reloadPosters resets it,
 * and failed load-mores step it back. getSelectedPath reads from the adapter, so it needs a
 * rendered, non-empty first page.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessagePoster;
import com.syderio.director.model.response.MessageBgResponse;
import com.syderio.director.view.RefreshIconHolder2;
import com.syderio.director.ui.adapter.MessageSelectPictureRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PicturePickerPresenter extends BasePresenter<RefreshIconHolder2> {
    /**
     * Zero-based page index sent to getPagePoster with 20 rows per page.
     */
    int pageIndex = 0;
    /**
     * posters backs the adapter and holds the placeholder plus every loaded page; newPosters holds
     * only the last page received.
     */
    List<MessagePoster> posters = new ArrayList<>();
    List<MessagePoster> newPosters = new ArrayList<>();
    /**
     * Launcher handed to each new adapter, kept so that paging and reload can reuse it.
     */
    ActivityResultLauncher<Intent> pickerLauncher;
    MessageSelectPictureRecycleAdapter pictureAdapter;
    public PicturePickerPresenter(BaseActivity act){
        super(act);
    }
    private void onPostersLoaded(MessageBgResponse response){
        int code = response.code;
        // Progress is closed before the view check, so it closes even when the view is gone.
        activity.dismissProgress();
        if(getView()==null){
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        if (code == 200) {
            if(pageIndex ==0){
                if(posters!=null&&posters.size()>0){
                    posters.clear();
                }
                if(newPosters!=null&&newPosters.size()>0){
                    newPosters.clear();
                }
                // On page 0 a placeholder MessagePoster titled "add_local_image" goes in ahead of
                // the server posters. For example, a first page of 20 gives 21 entries.
                MessagePoster custom = new MessagePoster();
                custom.Title = "add_local_image";
                posters.add(custom);
            }
            newPosters = response.data.ListObj;
            renderPosters();
        }else{
            // A rejected load-more steps the page back, so the next attempt asks for the same page
            // again.
            if(pageIndex>0){
                pageIndex--;
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code,response.msg==null? UiUtils.getString(2131887667):response.msg));
        }
    }
    /**
     * 获取海报请求错误
     * @param throwable
     */
    private void onPostersError(Throwable throwable){
        // Same step-back as the error-code path, done before the view check so the counter stays
        // correct without a view.
        if(pageIndex>0){
            pageIndex--;
        }
        if(getView()==null){
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        handleThrowable(throwable);
    }

    /**
     * Unsubscribes whatever request the shared subscription field currently holds.
     */
    private void cancelPosterRequest(LoadingDialog dialog) {
        this.subscription.unsubscribe();
    }

    /**
     * Remembers the launcher for later pages and requests pageIndex with 20 rows. isSub true shows
     * a loading dialog that cancels the request when dismissed.
     */
    public void loadPosters(boolean isSub, ActivityResultLauncher<Intent> pickerLauncher){
        this.pickerLauncher = pickerLauncher;
        subscription = DirectorApi.getInstance().getPagePoster(pageIndex,20,"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> onPostersLoaded(it),
                        throwable -> onPostersError(throwable));
        if(isSub){
            activity.showDialogWithDismiss(UiUtils.getString(2131887511), loadingDialog -> cancelPosterRequest(loadingDialog));
        }

    }

    /**
     * pictureAdapter exists only after a first page with at least one poster has been rendered.
     */
    public String getSelectedPath() {
        return pictureAdapter.getSelectedPath();
    }

    public void loadNextPosterPage() {
        pageIndex++;
        loadPosters(false,pickerLauncher);
    }

    /**
     * A page of exactly 20 turns load-more on; fewer turns it off. Example: page 0 with 20 gives
     * 21 entries with load-more on, then page 1 with 7 gives 28 with load-more off. A page larger
     * than 20 matches neither branch and is not added.
     */
    public void renderPosters() {
        if(pageIndex ==0){
            // An empty first page hides the list and shows the empty icon and title. The check
            // reads only newPosters, so the placeholder added in onPostersLoaded stays hidden too.
            if(newPosters==null||newPosters.size()==0){
                //显示空数据提示
                getView().getIconView().setVisibility(View.VISIBLE);
                getView().getTitleView().setVisibility(View.VISIBLE);
                getView().getRefreshLayout().setVisibility(View.GONE);
            }else{
                if(newPosters.size()<20){
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getIconView().setVisibility(View.GONE);
                    getView().getTitleView().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    posters.addAll(newPosters);
                    pictureAdapter = new MessageSelectPictureRecycleAdapter(activity,posters, pickerLauncher);
                    getView().getRecyclerView().setAdapter(pictureAdapter);
                }else if(newPosters.size()==20){
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getIconView().setVisibility(View.GONE);
                    getView().getTitleView().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    posters.addAll(newPosters);
                    pictureAdapter = new MessageSelectPictureRecycleAdapter(activity,posters, pickerLauncher);
                    getView().getRecyclerView().setAdapter(pictureAdapter);
                }
            }
        }else{
            // Later pages append to the adapter bound on page 0 and only notify it; an empty page
            // just turns load-more off.
            if(newPosters==null||newPosters.size()==0){
                getView().getRecyclerView().setLoadMoreEnable(false);
            }else{
                if(newPosters.size()<20){
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    posters.addAll(newPosters);
                }else if(newPosters.size()==20){
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    posters.addAll(newPosters);
                }
            }
            getView().getRecyclerView().notifyDataChanged();
        }
    }


    public void reloadPosters() {
        // Page 0 makes the next response clear both lists and add the placeholder again. isSub
        // false means no loading dialog is shown.
        pageIndex = 0;
        loadPosters(false,pickerLauncher);
    }
}
