/*
 * Loads a ranking ten rows per page into one RankMainRecycleViewAdapter, either per person
 * (rankType 1) or per class (rankType 2), for the current week (scope 0) or month (any other
 * scope). requestRank picks one of four endpoints. Each success handler passes the data to
 * applyRankData, which replaces or appends rows according to pageIndex, sets the adapter's
 * load-more state and, on page 0, posts the top three rows on EventBus. After each list reply that
 * finds the view attached, whatever its code, requestScore fetches the score summary for the user
 * or class, stores it in scoreData and posts it on page 0. The loading flag is set when a rank
 * request starts. It is cleared when a score reply or score error arrives, when a rank error
 * arrives with the view attached, or when the dialog is cancelled.
 */
package com.syderio.director.presenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageEventRank;
import com.syderio.director.model.bean.RankDetailBean;
import com.syderio.director.model.response.GetPageRankScoreResponse;
import com.syderio.director.model.response.GetScoreResponse;
import com.syderio.director.ui.adapter.RankMainRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.ImagePanelViews;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RankPresenter extends BasePresenter<ImagePanelViews> {
  private int rankType = 1; // 1 - 个人排行 2 - 班级排行
  private int pageIndex = 0;
  /**
   * Last scope given to requestRank. loadMoreRank and refreshRank pass it back in, and
   * requestScore reads it to choose week or month.
   */
  private int scope;
  public boolean loading = false;
  /**
   * Built with the initial rankType of 1. initRankView later calls setRankType with its own
   * argument.
   */
  RankMainRecycleViewAdapter adapter = new RankMainRecycleViewAdapter(new ArrayList<>(), rankType);
  /**
   * Last score summary received. It stays null until the first successful score reply.
   */
  private GetScoreResponse.GetScoreData scoreData;

  public RankPresenter(BaseActivity activity) {
    super(activity);
  }

  /**
   * Stores type and scope before subscribing, so the handlers and requestScore see the values of
   * this request. Each of the four paths asks for pageIndex with page size 10, and each has its
   * own success and error handler.
   */
  public void requestRank(boolean isRefresh, int scope,int type) {
    loading = true;
    rankType = type;
    this.scope = scope;
    if (rankType == 1) {
      if (scope == 0) { //  本周
        subscription =
            DirectorApi.getInstance()
                .getTeachCurenWeekScore(pageIndex, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    response ->
                        onRankPageLoaded(response),
                    e -> onRankPageError(e));
      } else { //  本月
        subscription =
            DirectorApi.getInstance()
                .getTeachCurenMonthScore(pageIndex, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    response -> onMoreRankPageLoaded(response),
                    e -> onMoreRankPageError(e));
      }
    } else if (rankType == 2) {
      if (scope == 0) { //  班级本周排名
        subscription =
            DirectorApi.getInstance()
                .getClassCurenWeekScore(pageIndex, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    response -> onClassRankPageLoaded(response),
                    e -> onClassRankPageError(e));
      } else { //  班级本月
        subscription =
            DirectorApi.getInstance()
                .getClassCurenMonthScore(pageIndex, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    response -> onMoreClassRankPageLoaded(response),
                    e -> handleClassRankError(e));
      }
    }

    // isRefresh only decides whether the cancellable dialog is shown. loadMoreRank and refreshRank
    // both pass false.
    if (isRefresh) {
      activity.showDialogWithDismiss(
          UiUtils.getString(R.string.network_loading_data),
          dialog -> onRankCancel(dialog));
    }
    // Runs right after subscribing. Replies arrive through the main-thread scheduler, so this
    // stops the refresh spinner before any of them is handled.
    if(getView()==null)return;
    getView().getRefreshLayout().setRefreshing(false);
  }

  private void onClassRankPageLoaded(GetPageRankScoreResponse response) {
    activity.dismissProgress();
    if(getView()==null)return;
    // Re-enables pull-to-refresh, which loadMoreRank turns off. A non-200 code reports the error
    // but still goes on to requestScore.
    getView().getRefreshLayout().setRefreshing(false);
    getView().getRefreshLayout().setEnabled(true);
    if (response.code == 200) {
      applyRankData(response.data);
    } else {
      handleError(
          response.code,
          FaceErrorMessages.prefixErrorMessage(
              response.code,
              response.msg == null
                  ? UiUtils.getString(R.string.network_system_error)
                  : response.msg));
    }
    requestScore();
  }

  /**
   * With rows, page 0 replaces the adapter data and later pages append. Fewer than 10 rows ends
   * load-more, and a full 10 completes it so another page can be requested. Null data or a null or
   * empty list ends load-more and, only on page 0, clears the rows and shows the empty icon and
   * title. For example, page 2 returning 4 rows appends them and ends load-more.
   */
  private void applyRankData(GetPageRankScoreResponse.GetPageRankScoreData getPageRankScoreData) {
    if (getPageRankScoreData != null
        && getPageRankScoreData.ListObj != null
        && getPageRankScoreData.ListObj.size() != 0) {
      getView().getIconImage().setVisibility(View.GONE);
      getView().getTitleText().setVisibility(View.GONE);
      if (pageIndex == 0) {
        adapter.setNewData(getPageRankScoreData.ListObj);
      } else {
        adapter.addData(getPageRankScoreData.ListObj);
      }
      if (getPageRankScoreData.ListObj.size() < 10) {
        adapter.getLoadMoreModule().loadMoreEnd(true);
      } else {
        adapter.getLoadMoreModule().loadMoreComplete();
      }
      adapter.notifyDataSetChanged();
    } else {
      adapter.getLoadMoreModule().loadMoreEnd(true);
      if (pageIndex == 0) {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        getView().getIconImage().setVisibility(View.VISIBLE);
        getView().getTitleText().setVisibility(View.VISIBLE);
      }
    }
    // On page 0 the top three rows are posted under both event codes. This happens even when the
    // list came back empty, in which case the posted list is empty.
    if (pageIndex == 0) {
      EventBus.getDefault().post(new MessageEventRank(20074, getTopThreeItems()));
      EventBus.getDefault().post(new MessageEventRank(20079, getTopThreeItems()));
    }
  }

  private void handleClassRankError(Throwable throwable) {
    activity.dismissProgress();
    if(getView()==null)return;

    getView().getRefreshLayout().setRefreshing(false);
    getView().getRefreshLayout().setEnabled(true);
    // A failed first page just ends load-more. A failed later page steps pageIndex back and shows
    // the load-more failure state (r), so a retry asks for it again. No score request follows an
    // error.
    if (pageIndex == 0) {
      adapter.getLoadMoreModule().loadMoreEnd(true);
    } else {
      pageIndex--;
      adapter.getLoadMoreModule().loadMoreFail();
    }
    handleThrowable(throwable);
    loading = false;
  }

  /**
   * Same steps as handleClassRankError, used for the class week request.
   */
  private void onClassRankPageError(Throwable throwable) {
    activity.dismissProgress();
    if(getView()==null)return;

    getView().getRefreshLayout().setRefreshing(false);
    getView().getRefreshLayout().setEnabled(true);
    if (pageIndex == 0) {
      adapter.getLoadMoreModule().loadMoreEnd(true);
    } else {
      pageIndex--;
      adapter.getLoadMoreModule().loadMoreFail();
    }
    handleThrowable(throwable);
    loading = false;
  }

  private void onMoreClassRankPageLoaded(GetPageRankScoreResponse response) {
    activity.dismissProgress();
    if(getView()==null)return;
    getView().getRefreshLayout().setRefreshing(false);
    getView().getRefreshLayout().setEnabled(true);
    if (response.code == 200) {
      applyRankData(response.data);
    } else {
      handleError(
          response.code,
          FaceErrorMessages.prefixErrorMessage(
              response.code,
              response.msg == null
                  ? UiUtils.getString(R.string.network_system_error)
                  : response.msg));
    }
    requestScore();
  }

  /**
   * Error path for the personal month request. A later page is stepped back and load-more is
   * marked failed, so a retry asks for the same page.
   */
  private void onMoreRankPageError(Throwable throwable) {
    activity.dismissProgress();
    if(getView()==null)return;
    getView().getRefreshLayout().setRefreshing(false);
    getView().getRefreshLayout().setEnabled(true);
    if (pageIndex == 0) {
      adapter.getLoadMoreModule().loadMoreEnd(true);
    } else {
      pageIndex--;
      adapter.getLoadMoreModule().loadMoreFail();
    }
    handleThrowable(throwable);
    loading = false;
  }

  private void onRankPageError(Throwable throwable) {
    activity.dismissProgress();
    if(getView()==null)return;
    getView().getRefreshLayout().setRefreshing(false);
    getView().getRefreshLayout().setEnabled(true);
    if (pageIndex == 0) {
      adapter.getLoadMoreModule().loadMoreEnd(true);
    } else {
      pageIndex--;
      adapter.getLoadMoreModule().loadMoreFail();
    }
    handleThrowable(throwable);
    loading = false;
  }

  /**
   * Handles both success codes and error codes the same way as the other three success handlers,
   * always ending with requestScore once the view is attached.
   */
  private void onMoreRankPageLoaded(GetPageRankScoreResponse response) {
    activity.dismissProgress();
    if(getView()==null)return;
    getView().getRefreshLayout().setRefreshing(false);
    getView().getRefreshLayout().setEnabled(true);
    if (response.code == 200) {
      applyRankData(response.data);
    } else {
      handleError(
          response.code,
          FaceErrorMessages.prefixErrorMessage(
              response.code,
              response.msg == null
                  ? UiUtils.getString(R.string.network_system_error)
                  : response.msg));
    }
    requestScore();
  }

  private void onRankPageLoaded(GetPageRankScoreResponse response) {
    activity.dismissProgress();
    if(getView()==null)return;
    getView().getRefreshLayout().setRefreshing(false);
    getView().getRefreshLayout().setEnabled(true);
    if (response.code == 200) {
      applyRankData(response.data);
    } else {
      handleError(
          response.code,
          FaceErrorMessages.prefixErrorMessage(
              response.code,
              response.msg == null
                  ? UiUtils.getString(R.string.network_system_error)
                  : response.msg));
    }
    requestScore();
  }

  private void onRankCancel(LoadingDialog dialog) {
    // Returns before clearing loading when the view is gone.
    if(getView()==null)return;
    getView().getRefreshLayout().setRefreshing(false);
    getView().getRefreshLayout().setEnabled(true);
    // Unsubscribes only while on page 0. On a later page the request keeps running, but loading is
    // cleared either way.
    if (pageIndex == 0) {
      subscription.unsubscribe();
    }
    loading = false;
  }

  /**
   * Wires the shared adapter into the recycler view and hooks swipe-to-refresh and load-more. The
   * scope argument goes to setRankType and is also passed as the type to both callbacks, which
   * hand it to requestRank as rankType together with the stored scope field. For example,
   * initRankView(2) makes each refresh call requestRank(false, this.scope, 2).
   */
  public void initRankView(int scope) {
    adapter.setRankType(scope);
    getView().getRefreshLayout().setColorSchemeResources(R.color.button_active);
    getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
    getView().getRecyclerView().setAdapter(adapter);
    getView()
        .getRefreshLayout()
        .setOnRefreshListener(
            () -> {
              refreshRank(scope);
            });

    adapter
        .getLoadMoreModule()
        .setOnLoadMoreListener(
            () -> {
              loadMoreRank(scope);
            });
  }

  private void loadMoreRank(int type) {
    // Pull-to-refresh stays disabled while the next page loads. Each result handler turns it back
    // on when the view is attached.
    getView().getRefreshLayout().setEnabled(false);
    pageIndex++;
    requestRank(false, this.scope, type);
  }

  private void refreshRank(int type) {
    // Ends load-more before reloading. A full first page reopens it through loadMoreComplete() in applyRankData.
    adapter.getLoadMoreModule().loadMoreEnd(true);
    pageIndex = 0;
    requestRank(false, this.scope, type);
  }

  public GetScoreResponse.GetScoreData getScoreData() {
    return scoreData;
  }

  /**
   * Type 1 sends the user id, and any other type sends the class id. Scope 0 sends 1 with the week
   * start, and other scopes send 2 with the month start. Assigning subscription here replaces the
   * list request's handle, so a later cancel acts on this score request.
   */
  public void requestScore() {
    if (rankType == 1) {
      subscription =
          DirectorApi.getInstance()
              .getTeachScore(
                  SPUtils.getInstance().getString("userId"),
                  scope == 0 ? 1 : 2,
                  scope == 0 ? AppUtils2.getWeekStart() : AppUtils2.getCurrentMonthStart())
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(response -> onScoreLoaded(response), throwable -> onScoreError(throwable));
    } else {
      subscription =
          DirectorApi.getInstance()
              .getClassScore(
                  SPUtils.getInstance().getString("classId"),
                  scope == 0 ? 1 : 2,
                  scope == 0 ? AppUtils2.getWeekStart() : AppUtils2.getCurrentMonthStart())
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                  response -> onClassScoreLoaded(response), throwable -> onClassScoreError(throwable));
    }
  }

  private void onScoreError(Throwable throwable) {
    activity.dismissProgress();
    handleThrowable(throwable);
    loading = false;
  }

  /**
   * The summary is stored on every page but posted only on page 0. loading is cleared on both the
   * success and error-code paths.
   */
  private void onScoreLoaded(GetScoreResponse response) {
    activity.dismissProgress();
    if (response.code == 200) {
      scoreData = response.data;
      if (pageIndex == 0) {
        EventBus.getDefault().post(new MessageEventRank(20079, getScoreData()));
      }
    } else {
      handleError(
          response.code,
          FaceErrorMessages.prefixErrorMessage(
              response.code,
              response.msg == null
                  ? UiUtils.getString(R.string.network_system_error)
                  : response.msg));
    }
    loading = false;
  }

  private void onClassScoreError(Throwable throwable) {
    activity.dismissProgress();
    handleThrowable(throwable);
    loading = false;
  }

  private void onClassScoreLoaded(GetScoreResponse response) {
    activity.dismissProgress();
    if (response.code == 200) {
      scoreData = response.data;
      if (pageIndex == 0) {
        EventBus.getDefault().post(new MessageEventRank(20079, getScoreData()));
      }
    } else {
      handleError(
          response.code,
          FaceErrorMessages.prefixErrorMessage(
              response.code,
              response.msg == null
                  ? UiUtils.getString(R.string.network_system_error)
                  : response.msg));
    }
    loading = false;
  }

  /**
   * Copies up to the first three adapter rows in order. Fewer rows give a shorter list, and no
   * rows give an empty one.
   */
  public ArrayList<RankDetailBean> getTopThreeItems() {
    ArrayList<RankDetailBean> topThree = new ArrayList<>();
    if (adapter != null) {
      adapter.getData();
      if (adapter.getData().size() > 0) {
        topThree.add(adapter.getData().get(0));
      }
      if (adapter.getData().size() > 1) {
        topThree.add(adapter.getData().get(1));
      }
      if (adapter.getData().size() > 2) {
        topThree.add((adapter.getData().get(2)));
      }
    }
    return topThree;
  }
}
