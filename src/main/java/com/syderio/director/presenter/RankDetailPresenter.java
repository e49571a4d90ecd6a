/*
 * Loads a ranking list page by page into a recycler view. After a page comes back with code 200,
 * it also fetches the current user's own score for the header card. init stores the rank type and
 * source id and wires swipe-to-refresh and load-more to loadRankPage. The rank type picks one of
 * four page endpoints and one of four score endpoints, each with its own lettered response and
 * error handler. A successful page goes through showRankList, which fills the adapter, redraws the
 * top-three area from the adapter's rows and then calls loadMyScore. pageIndex, loading, the
 * adapter and the inherited subscription are shared by all of these handlers.
 */
package com.syderio.director.presenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.response.GetPageRankScoreResponse;
import com.syderio.director.model.response.GetScoreResponse;
import com.syderio.director.view.HomeCardHolder;
import com.syderio.director.ui.adapter.RankHistoryDetailRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RankDetailPresenter extends BasePresenter<HomeCardHolder> {

    /**
     * Zero-based index of the last requested page, sent with a page size of 10. Load-more raises
     * it before the request, and the page failure paths lower it again so that a retry asks for
     * the same page.
     */
    private int pageIndex = 0;
    /**
     * Chooses the endpoints in loadRankPage and loadMyScore and the avatar placeholders. 0 and 1
     * use the teach endpoints and 2 and 3 the class endpoints; 0 and 2 use the week pages and 1
     * and 3 the month pages. Any other value makes neither switch send a request.
     */
    private int rankType;
    private String sourceId;
    /**
     * Set true when a page request starts. The error handlers and the score handlers set it back
     * to false; the page-response handlers leave it alone on success.
     */
    public boolean loading = false;
    /**
     * The adapter's list is the only store of loaded rows. showRankList replaces it for page 0 and
     * appends to it for later pages, and refreshTopThree reads its first three entries.
     */
    RankHistoryDetailRecycleViewAdapter adapter = new RankHistoryDetailRecycleViewAdapter(new ArrayList<>(), 1);

    public RankDetailPresenter(BaseActivity context) {
        super(context);
    }

    /**
     * Settles a failed page request for rank type 1. On page 0, load-more is ended outright; on a
     * later page the index is stepped back. For example, with pages 0 and 1 shown, a failed
     * request for page 2 leaves pageIndex at 1, so the next load-more asks for 2 again. If the
     * view is already gone, it returns before loading is cleared.
     */
    private void onPageErrorA(Throwable throwable) {
        activity.dismissProgress();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if(pageIndex == 0){
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }else{
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
        handleThrowable(throwable);
        loading = false;
    }

    /**
     * Handles page responses for rank type 2. Code 200 goes to showRankList. Any other code builds
     * a message from msg (or the unknown-error string when msg is null) with the FaceErrorMessages
     * prefix, settles the list through onPageCodeError and then reports it.
     */
    private void handlePageResponseA(GetPageRankScoreResponse response) {
        int code = response.code;
        if (code == 200) {
            showRankList(response.data);
        } else {
            int errorCode = response.code;
            String msg = response.msg;
            if (msg == null) msg = UiUtils.getString(R.string.error_unknown);
            String message = FaceErrorMessages.prefixErrorMessage(errorCode, msg);
            onPageCodeError();

            handleError(code, message);
        }
    }

    /**
     * A page answered with another code than 200 settles the list as a failed request does.
     */
    private void onPageCodeError() {
        activity.dismissProgress();
        // Unlike the throwable handlers, this clears loading before the view check, so loading is
        // reset even when the view is gone.
        loading = false;
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (pageIndex == 0) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * Failure handler for the rank type 2 page request; it takes the same steps as onPageErrorA.
     */
    private void onPageErrorB(Throwable throwable) {
        activity.dismissProgress();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if(pageIndex == 0){
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }else{
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
        handleThrowable(throwable);
        loading = false;
    }

    /**
     * Page response handler for rank type 3; it takes the same steps as handlePageResponseA.
     */
    private void handlePageResponseB(GetPageRankScoreResponse response) {
        int code = response.code;
        if (code == 200) {
            showRankList(response.data);
        } else {
            int errorCode = response.code;
            String msg = response.msg;
            if (msg == null) msg = UiUtils.getString(R.string.error_unknown);
            String message = FaceErrorMessages.prefixErrorMessage(errorCode, msg);
            onPageCodeError();
            handleError(code, message);
        }
    }

    /**
     * Failure handler for the rank type 3 page request; it takes the same steps as onPageErrorA.
     */
    private void onPageErrorC(Throwable throwable) {
        activity.dismissProgress();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if(pageIndex == 0){
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }else{
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
        handleThrowable(throwable);
        loading = false;
    }

    /**
     * Score reply for rank type 0. It closes the progress dialog and stops the refresh spinner,
     * then shows the user's entry with rank_pic_feast as placeholder, or reports the prefixed
     * error. After a successful page, loading has stayed true since loadRankPage set it, and it is
     * cleared only here, unless the view is gone.
     */
    private void handleScoreResponseA(GetScoreResponse response) {
        activity.dismissProgress();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        int code = response.code;
        if (code == 200) {
            showTopScore(response.data, R.drawable.rank_pic_feast);
        } else {
            int errorCode = response.code;
            String msg = response.msg;
            if (msg == null) msg = UiUtils.getString(R.string.error_unknown);
            String message = FaceErrorMessages.prefixErrorMessage(errorCode, msg);
            handleError(code, message);
        }
        loading = false;
    }

    /**
     * Failure of the score request that follows a page already shown, so pageIndex is left as it
     * is. On page 0, fewer than 10 rows ends load-more (for example 7 rows), while 10 rows leaves
     * it open; on a later page, load-more is marked as failed.
     */
    private void onScoreErrorA(Throwable throwable) {
        activity.dismissProgress();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if(pageIndex == 0){
            if (adapter.getData().size() < 10) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }else{
            adapter.getLoadMoreModule().loadMoreFail();
        }
        handleThrowable(throwable);
        loading = false;
    }

    /**
     * Score reply for rank type 1; it takes the same steps and uses the same placeholder as
     * handleScoreResponseA.
     */
    private void handleScoreResponseB(GetScoreResponse response) {
        activity.dismissProgress();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        int code = response.code;
        if (code == 200) {
            showTopScore(response.data, R.drawable.rank_pic_feast);
        } else {
            int errorCode = response.code;
            String msg = response.msg;
            if (msg == null) msg = UiUtils.getString(R.string.error_unknown);
            String message = FaceErrorMessages.prefixErrorMessage(errorCode, msg);
            handleError(code, message);
        }
        loading = false;
    }

    /**
     * Score failure for rank type 1; it takes the same steps as onScoreErrorA.
     */
    private void onScoreErrorB(Throwable throwable) {
        activity.dismissProgress();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if(pageIndex == 0){
            if (adapter.getData().size() < 10) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }else{
            adapter.getLoadMoreModule().loadMoreFail();
        }
        handleThrowable(throwable);
        loading = false;
    }

    /**
     * Score reply for rank type 2. Both class rank types use face_default_icon_small as the
     * placeholder for the user's avatar.
     */
    private void handleScoreResponseC(GetScoreResponse response) {
        activity.dismissProgress();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        int code = response.code;
        if (code == 200) {
            showTopScore(response.data, R.drawable.face_default_icon_small);
        } else {
            int errorCode = response.code;
            String msg = response.msg;
            if (msg == null) msg = UiUtils.getString(R.string.error_unknown);
            String message = FaceErrorMessages.prefixErrorMessage(errorCode, msg);
            handleError(code, message);
        }
        loading = false;
    }

    /**
     * Score failure for rank type 2; it takes the same steps as onScoreErrorA.
     */
    private void onScoreErrorC(Throwable throwable) {
        activity.dismissProgress();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if(pageIndex == 0){
            if (adapter.getData().size() < 10) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }else{
            adapter.getLoadMoreModule().loadMoreFail();
        }
        handleThrowable(throwable);
        loading = false;
    }

    /**
     * Score reply for rank type 3; it takes the same steps and uses the same placeholder as
     * handleScoreResponseC.
     */
    private void handleScoreResponseD(GetScoreResponse response) {
        activity.dismissProgress();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        int code = response.code;
        if (code == 200) {
            showTopScore(response.data, R.drawable.face_default_icon_small);
        } else {
            int errorCode = response.code;
            String msg = response.msg;
            if (msg == null) msg = UiUtils.getString(R.string.error_unknown);
            String message = FaceErrorMessages.prefixErrorMessage(errorCode, msg);
            handleError(code, message);
        }
        loading = false;
    }

    /**
     * Score failure for rank type 3; it takes the same steps as onScoreErrorA.
     */
    private void onScoreErrorD(Throwable throwable) {
        activity.dismissProgress();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if(pageIndex == 0){
            if (adapter.getData().size() < 10) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }else{
            adapter.getLoadMoreModule().loadMoreFail();
        }
        handleThrowable(throwable);
        loading = false;
    }

    /**
     * Swipe-to-refresh ends load-more first, so load-more cannot fire while page 0 is reloaded. It
     * then restarts at page 0 without the progress dialog, and showRankList's first-page branch
     * replaces the rows.
     */
    private void onRefresh() {
        adapter.getLoadMoreModule().loadMoreEnd(true);
        pageIndex = 0;
        loadRankPage(false);
    }

    /**
     * Disables swipe-to-refresh while a later page loads, so the two cannot move pageIndex at the
     * same time. The page failure handlers, onPageCodeError and the score handlers turn it back on
     * when the view is still there.
     */
    private void onLoadMore() {
        getView().getRefreshLayout().setEnabled(false);
        pageIndex++;
        loadRankPage(false);
    }

    /**
     * An empty or missing list ends load-more. On page 0 it also clears the rows and shows the
     * icon and header views; on a later page the rows already shown stay. Otherwise it hides those
     * views and replaces the rows (page 0) or appends them (later pages).
     */
    private void showRankList(GetPageRankScoreResponse.GetPageRankScoreData data) {
        if (data == null || data.ListObj == null || data.ListObj.size() == 0) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
            if (pageIndex == 0) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                getView().getIconView().setVisibility(View.VISIBLE);
                getView().getHeaderView().setVisibility(View.VISIBLE);
            }
        } else {
            getView().getIconView().setVisibility(View.GONE);
            getView().getHeaderView().setVisibility(View.GONE);
            if (pageIndex == 0) {
                adapter.setNewData(data.ListObj);

            } else {
                adapter.addData(data.ListObj);
            }
            // a page shorter than the page size means there is nothing more to load
            if(data.ListObj.size() < 10){
                // For example, 9 rows ends load-more, while 10 rows leaves it open for another
                // page.
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
        // Runs after both branches, so the top three and the user's score are redrawn even when
        // the page came back empty. loadMyScore also replaces this.subscription with the score
        // request.
        refreshTopThree();
        loadMyScore();
    }

    /**
     * Shows the user's own entry; null data leaves the card as it was. OrderIndex 1 to 3 swaps the
     * number for a medal drawable. Any other value hides the medal and writes the number: for
     * example, 7 shows "7", while 0 is written but the count view is hidden.
     */
    public void showTopScore(GetScoreResponse.GetScoreData data, int placeholders) {
        if (data != null) {
            ImageLoader.getInstance().loadImage(this.activity, ImageLoader.getImageUrl(data.HeadImg, 0), 1, 0, getView().getFirstAvatar(), placeholders);
            getView().getPriceView().setText(data.Name);
            // A Score of 85 is shown as " x 85".
            getView().getLabelView().setText(" x " + data.Score);

            if (data.OrderIndex == 1) {
                getView().getCountView().setVisibility(View.GONE);
                getView().getThirdIcon().setVisibility(View.VISIBLE);
                getView().getThirdIcon().setBackgroundResource(R.drawable.no_one_rank);
            } else if (data.OrderIndex == 2) {
                getView().getCountView().setVisibility(View.GONE);
                getView().getThirdIcon().setVisibility(View.VISIBLE);
                getView().getThirdIcon().setBackgroundResource(R.drawable.no_two_rank);
            } else if (data.OrderIndex == 3) {
                getView().getCountView().setVisibility(View.GONE);
                getView().getThirdIcon().setVisibility(View.VISIBLE);
                getView().getThirdIcon().setBackgroundResource(R.drawable.no_three_rank);
            } else {
                getView().getCountView().setVisibility(data.OrderIndex == 0 ? View.GONE : View.VISIBLE);
                getView().getThirdIcon().setVisibility(View.GONE);
                getView().getCountView().setText(String.valueOf(data.OrderIndex));
            }
        }
    }

    /**
     * Given to showDialogWithDismiss as its callback. It resets the refresh controls and, only
     * while pageIndex is 0, cancels whatever this.subscription holds at that moment. After a
     * successful page, that is the score request.
     */
    private void onRefreshDone(LoadingDialog dialog) {
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (pageIndex == 0) {
            this.subscription.unsubscribe();
        }
        loading = false;
    }

    /**
     * Sets loading before the request and always asks for 10 rows at pageIndex. The returned
     * subscription replaces this.subscription. The progress dialog is shown only when showProgress
     * is true, and only after the request has been started.
     */
    public void loadRankPage(boolean showProgress) {
        loading = true;

        // Each case pairs a page endpoint with its own lettered handlers. Handlers of the same
        // kind share one body, so the pairing matters only if one of them is changed.
        switch (rankType) {
            case 1:
                this.subscription = DirectorApi.getInstance().getPageTeachMonthScore(sourceId, pageIndex, 10)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> this.handlePageResponseD(response), throwable -> this.onPageErrorA(throwable));
                break;
            case 2:
                this.subscription = DirectorApi.getInstance().getPageClassWeekScore(sourceId, pageIndex, 10)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> this.handlePageResponseA(response), throwable -> this.onPageErrorB(throwable));
                break;
            case 3:
                this.subscription = DirectorApi.getInstance().getPageClassMonthScore(sourceId, pageIndex, 10)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> this.handlePageResponseB(response), throwable -> this.onPageErrorC(throwable));
                break;
            case 0:
                this.subscription = DirectorApi.getInstance().getPageTeachWeekScore(sourceId, pageIndex, 10)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> this.handlePageResponseC(response), throwable -> this.onPageErrorD(throwable));
                break;
        }

        if (showProgress) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> this.onRefreshDone(dialog));
        }
    }

    /**
     * Requests the user's own rank entry, using the user id saved under "userId" in the default
     * SPUtils store. The numeric argument is 1 for rank types 0 and 2 and 2 for rank types 1 and
     * 3, the same split as the week and month page endpoints in loadRankPage.
     */
    public void loadMyScore() {
        switch (rankType) {
            case 3:
                this.subscription = DirectorApi.getInstance().getClassScore(SPUtils.getInstance().getString("userId"), 2, sourceId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> this.handleScoreResponseD(response), throwable -> this.onScoreErrorD(throwable));
                break;
            case 2:
                this.subscription = DirectorApi.getInstance().getClassScore(SPUtils.getInstance().getString("userId"), 1, sourceId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> this.handleScoreResponseC(response), throwable -> this.onScoreErrorC(throwable));
                break;
            case 1:
                this.subscription = DirectorApi.getInstance().getTeachScore(SPUtils.getInstance().getString("userId"), 2, sourceId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> this.handleScoreResponseB(response), throwable -> this.onScoreErrorB(throwable));
                break;
            case 0:
                this.subscription = DirectorApi.getInstance().getTeachScore(SPUtils.getInstance().getString("userId"), 1, sourceId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> this.handleScoreResponseA(response), throwable -> this.onScoreErrorA(throwable));
                break;
        }
    }

    /**
     * With no rows, it shows the first overlay, hides the second and stops. Otherwise it fills up
     * to three podium slots: row 0 into the second avatar, subtitle and title views; row 1 into
     * the third avatar, status and message views; row 2 into the fourth avatar, time and name
     * views. Slots for missing rows are not hidden here, so with two rows the third slot keeps its
     * earlier state.
     */
    public void refreshTopThree() {
        adapter.getData();
        if (adapter.getData().size() == 0) {
            getView().getFirstOverlay().setVisibility(View.VISIBLE);
            getView().getSecondOverlay().setVisibility(View.GONE);
            return;
        } else {
            getView().getFirstOverlay().setVisibility(View.GONE);
            getView().getSecondOverlay().setVisibility(View.VISIBLE);
        }
        if (adapter.getData().size() > 0) {
            getView().getSecondAvatar().setVisibility(View.VISIBLE);
            getView().getSubtitleView().setVisibility(View.VISIBLE);
            getView().getFirstIcon().setVisibility(View.VISIBLE);
            getView().getTitleView().setVisibility(View.VISIBLE);
            // Class rank types 2 and 3 use face_default_icon_small as the avatar placeholder; the
            // teach types use a different one.
            ImageLoader.getInstance().loadImage(this.activity, ImageLoader.getImageUrl(adapter.getData().get(0).HeadImg, 0), 1, 0, getView().getSecondAvatar(), rankType==3 || rankType==2?R.drawable.face_default_icon_small:2131231215);
            getView().getSubtitleView().setText(adapter.getData().get(0).Name);
            getView().getTitleView().setText(String.valueOf(adapter.getData().get(0).Score));
        }
        if (adapter.getData().size() > 1) {
            getView().getThirdAvatar().setVisibility(View.VISIBLE);
            getView().getStatusView().setVisibility(View.VISIBLE);
            getView().getFourthIcon().setVisibility(View.VISIBLE);
            getView().getMessageView().setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(this.activity, ImageLoader.getImageUrl(adapter.getData().get(1).HeadImg, 0), 1, 0, getView().getThirdAvatar(), rankType==3 || rankType==2?R.drawable.face_default_icon_small:2131231215);
            getView().getStatusView().setText(adapter.getData().get(1).Name);
            getView().getMessageView().setText(String.valueOf(adapter.getData().get(1).Score));
        }
        if (adapter.getData().size() > 2) {
            getView().getFourthAvatar().setVisibility(View.VISIBLE);
            getView().getTimeView().setVisibility(View.VISIBLE);
            getView().getSecondIcon().setVisibility(View.VISIBLE);
            getView().getNameView().setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(this.activity, ImageLoader.getImageUrl(adapter.getData().get(2).HeadImg, 0), 1, 0, getView().getFourthAvatar(), rankType==3 || rankType==2?R.drawable.face_default_icon_small:R.drawable.rank_pic_feast);
            getView().getTimeView().setText(adapter.getData().get(2).Name);
            getView().getNameView().setText(String.valueOf(adapter.getData().get(2).Score));
        }
    }

    /**
     * Must run before any load. It stores the type and source id that both switches read, attaches
     * the adapter and layout manager, and hooks swipe-to-refresh to onRefresh and load-more to
     * onLoadMore. It does not load the first page itself.
     */
    public void init(int rankType, String sourceId) {
        this.rankType = rankType;
        this.sourceId = sourceId;
        adapter.setRankType(rankType);

        getView().getRefreshLayout().setColorSchemeResources( R.color.colorPrimary0 );
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(adapter);

        getView().getRefreshLayout().setOnRefreshListener(() -> onRefresh());
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> onLoadMore());
    }

    /**
     * Page response handler for rank type 0; it takes the same steps as handlePageResponseA.
     */
    private void handlePageResponseC(GetPageRankScoreResponse response) {
        int code = response.code;
        if (code == 200) {
            showRankList(response.data);
        } else {
            int errorCode = response.code;
            String msg = response.msg;
            if (msg == null) msg = UiUtils.getString(R.string.error_unknown);
            String message = FaceErrorMessages.prefixErrorMessage(errorCode, msg);

            onPageCodeError();
            handleError(code, message);
        }
    }

    /**
     * Failure handler for the rank type 0 page request; it takes the same steps as onPageErrorA.
     */
    private void onPageErrorD(Throwable throwable) {
        activity.dismissProgress();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if(pageIndex == 0){
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }else{
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
        handleThrowable(throwable);
        loading = false;
    }

    /**
     * Page response handler for rank type 1; it takes the same steps as handlePageResponseA.
     */
    private void handlePageResponseD(GetPageRankScoreResponse response) {
        int code = response.code;
        if (code == 200) {
            showRankList(response.data);
        } else {
            int errorCode = response.code;
            String msg = response.msg;
            if (msg == null) msg = UiUtils.getString(R.string.error_unknown);
            String message = FaceErrorMessages.prefixErrorMessage(errorCode, msg);
            onPageCodeError();
            handleError(code, message);
        }
    }

}
