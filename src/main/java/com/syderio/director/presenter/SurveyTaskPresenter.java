/*
 * Shows a class's survey tasks in a paged list with pull-to-refresh and load-more. It also serves
 * the row actions the adapter triggers, since the adapter is given this presenter. requestTasks
 * stores taskId and fetches a page for pageIndex, classId and taskId, and loadMore and onRefresh
 * reuse the stored taskId. remind calls remindTask and, on success, stamps the row's reminder
 * time. markReminded, setApprovalStatus and removeItem edit adapter rows in place by position.
 * setupViews builds the adapter once and must run before any loading or row edit.
 */
package com.syderio.director.presenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.SurveyTaskState;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetPageSurveyTaskResponse;
import com.syderio.director.model.response.GetTeachClassesResponse;
import com.syderio.director.view.RefreshIconListHolder;
import com.syderio.director.ui.adapter.SurveyTaskMainRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import rx.schedulers.Schedulers;

public class SurveyTaskPresenter extends BasePresenter<RefreshIconListHolder> {
    private int pageIndex = 0;
    private String classId;
    SurveyTaskMainRecycleViewAdapter adapter;
    private int taskId;

    public SurveyTaskPresenter(BaseActivity activity) {
        super(activity);
    }

    private void loadMore() {
        // Refresh is disabled during the page load; the response, error and cancel handlers enable
        // it again.
        getView().getRefreshLayout().setEnabled(false);
        pageIndex++;
        requestTasks(false, taskId);
    }

    public void remind(String surveyTaskId, final int position) {
        // The position is captured so the response updates the right row. Errors go straight to
        // handleThrowable.
        subscription = DirectorApi.getInstance().remindTask(surveyTaskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onRemindResponse(position, response),
                        this::handleThrowable);

        activity.showDialogWithDismiss(
                UiUtils.getString(2131887511),
                dialog -> onRemindCancelled(dialog));
    }

    private void onRemindResponse(int position, CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        // On success the row gets the current time as its last reminder, and a success toast is
        // shown.
        if (code == 200) {
            markReminded(position);
            activity.showSuccessToast("提醒成功！\n30分钟后可再次提醒");
        } else {
            handleError(code, FaceErrorMessages
                    .prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    private void onRemindCancelled(LoadingDialog loadingDialog) {
        // Cancels through the base subscription field, which remind set.
        subscription.unsubscribe();
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void clearList() {
        // Resets to page 0 and empties the list without sending a request.
        pageIndex = 0;
        adapter.setNewData(new ArrayList<>());
    }

    public void markReminded(int position) {
        // Writes the current time string into the row and redraws only that row.
        SurveyTaskState item = adapter.getData().get(position);
        item.LastRemindTime = TimeUtils.getNowString();
        adapter.notifyItemChanged(position);
    }

    public void setApprovalStatus(int position, int status) {
        adapter.getData().get(position).ApprovalStatus = status;
        adapter.notifyItemChanged(position);
    }

    public void removeItem(int positon) {
        // After the removal, rows from the removed position to the end are rebound so their
        // positions stay correct. With 5 rows and position 1 removed, 4 remain and the range is
        // positions 1 to 3.
        adapter.getData().remove(positon);
        adapter.notifyItemRemoved(positon);
        adapter.notifyItemRangeChanged(positon, adapter.getData().size() - positon);
    }

    private void showSurveyTasks(GetPageSurveyTaskResponse.SurveyTask surveyTask) {
        // A non-empty page hides the empty icon and title. Page 0 replaces the rows and later
        // pages append to them.
        if (surveyTask != null && surveyTask.ListObj != null && surveyTask.ListObj.size() != 0) {
            getView().getIconView().setVisibility(View.GONE);
            getView().getTitleView().setVisibility(View.GONE);
            if (pageIndex == 0) {
                adapter.setNewData(surveyTask.ListObj);
            } else {
                adapter.addData(surveyTask.ListObj);
            }
            // The end test uses 10 while requests ask for 20. A page of 15 rows therefore still
            // lets another load-more run, and a page of 9 ends it.
            if (surveyTask.ListObj.size() < 10) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            // An empty page ends load-more. Only page 0 clears the rows and shows the empty icon
            // and title.
            adapter.getLoadMoreModule().loadMoreEnd(true);
            if (pageIndex == 0) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                getView().getIconView().setVisibility(View.VISIBLE);
                getView().getTitleView().setVisibility(View.VISIBLE);
            }
        }
    }

    public void requestTasks(boolean showProgress, int taskId) {
        this.taskId = taskId;
        // Kept in a local variable rather than the base field, so the cancel handler stops only
        // this request.
        Subscription s = DirectorApi.getInstance().getPageSurveyTask(pageIndex, 20, classId, taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onTasksResponse(response),
                        throwable -> onTasksError(throwable));
        // Only callers that pass showProgress get the dialog; refresh and load-more pass false.
        if (showProgress) {
            activity.showDialogWithDismiss(
                    UiUtils.getString(2131887511),
                    dialog -> onCancelRequest(s, dialog));
        }
    }

    private void onTasksResponse(GetPageSurveyTaskResponse result) {
        activity.dismissProgress();
        if (getView() != null) {
            // All handling, including rollback of a failed later page, is skipped when the view
            // has detached.
            getView().getRefreshLayout().setRefreshing(false);
            getView().getRefreshLayout().setEnabled(true);
            int code = result.code;
            if (code == 200) {
                showSurveyTasks(result.data);
            } else {
                if (pageIndex > 0) {
                    pageIndex--;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
                handleError(code, FaceErrorMessages
                        .prefixErrorMessage(code, result.msg == null ? UiUtils.getString(2131887667) : result.msg));
            }
        }
    }

    private void onTasksError(Throwable throwable) {
        if (getView() != null) {
            getView().getRefreshLayout().setRefreshing(false);
            getView().getRefreshLayout().setEnabled(true);
        }
        // On page 0 load-more is ended so it does not retry. A later page is rolled back so the
        // next load-more asks for it again.
        if (pageIndex == 0) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
        handleThrowable(throwable);
    }

    private void onCancelRequest(Subscription s, LoadingDialog loadingDialog) {
        if (getView() != null) {
            getView().getRefreshLayout().setRefreshing(false);
            getView().getRefreshLayout().setEnabled(true);
            // The request is unsubscribed only on page 0 while the view is attached. In other
            // cases it keeps running and its handler still fires.
            if (pageIndex == 0) {
                s.unsubscribe();
            }
        }
    }

    private void onRefresh() {
        // Load-more is ended first so it cannot fire while page 0 reloads with the stored taskId.
        adapter.getLoadMoreModule().loadMoreEnd(true);
        pageIndex = 0;
        requestTasks(false, taskId);
    }

    public void setupViews(String classId, List<GetTeachClassesResponse.TeachClassesData> classesDatas) {
        this.classId = classId;
        // Later calls keep the first adapter and its class list, and only update classId and the
        // view bindings.
        if (adapter == null) {
            adapter = new SurveyTaskMainRecycleViewAdapter(new ArrayList<>(), this, classesDatas);
        }
        getView().getRefreshLayout().setColorSchemeResources(2131099829);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(adapter);
        getView().getRefreshLayout().setOnRefreshListener(() -> onRefresh());
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
    }
}
