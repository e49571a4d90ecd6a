/*
 * Drives a paged list of students awaiting review for the user id held in SPUtils, along with the
 * approve or reject action on each row. requestStudentList fetches page pageIndex with a page size
 * of 10. onStudentListLoaded clears the accumulated rows on page 0, stores the page in
 * fetchedStudents and calls applyStudentList, which appends it to students and sets load-more by
 * whether the page was full. confirmStudent sends a status change, and onConfirmResult patches
 * that one row in place. Every request is stored in the inherited subscription field, so a newer
 * request replaces the handle of an older one, and the cancel callbacks unsubscribe whichever one
 * is current.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageFinishedEvent;
import com.syderio.director.model.bean.StudentDetailInfo;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetUserStudentCheckListResponse;
import com.syderio.director.ui.adapter.BindStudentConfirmRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.ArticleListViews;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindStudentPresenter extends BasePresenter<ArticleListViews> {
  BindStudentConfirmRecycleAdapter adapter;
  /**
   * Zero-based page to request. It is bumped before a load-more request and stepped back when a
   * later page fails.
   */
  int pageIndex = 0;
  /**
   * Guard for scheduleDelayedRefresh. Once it is set, no further delayed handler message is
   * queued.
   */
  boolean loading = false;
  /**
   * All rows shown so far. The adapter is built over this same list, so appending to it and then
   * notifying is how later pages appear.
   */
  List<StudentDetailInfo> students = new ArrayList<>();
  /**
   * The most recent page exactly as returned. It is replaced by the response list on each success,
   * so it can become null if the response carries none.
   */
  List<StudentDetailInfo> fetchedStudents = new ArrayList<>();

  public BindStudentPresenter(BaseActivity activity) {
    super(activity);
  }

  /**
   * pageIndex advances before the request, so the failure handlers step it back and a retry then
   * asks for the same page again.
   */
  public void loadNextPage() {
    pageIndex++;
    requestStudentList(false);
  }

  public void reloadFirstPage() {
    // Drops any request still in flight before pageIndex is reset, so a late reply for an older
    // page is not applied to page 0.
    if (subscription != null) {
      subscription.unsubscribe();
    }
    pageIndex = 0;
    requestStudentList(false);
  }

  /**
   * Page 0 with rows shows the list, hides the cover and title, and rebuilds the adapter over
   * students. An empty page 0 shows the cover and title and hides the refresh layout. Later pages
   * only append and notify. Load-more stays on only when the page holds exactly 10 rows, for
   * example 10 rows enable it and 7 rows disable it.
   */
  public void applyStudentList() {
    if (pageIndex == 0) {
      if (fetchedStudents != null && fetchedStudents.size() != 0) {
        if (fetchedStudents.size() < 10) {
          getView().getRefreshLayout().setVisibility(View.VISIBLE);
          getView().getCoverImage().setVisibility(View.GONE);
          getView().getTitleText().setVisibility(View.GONE);
          getView().getRecyclerPanel().setLoadMoreEnable(false);
          students.addAll(fetchedStudents);
          adapter = new BindStudentConfirmRecycleAdapter(activity, students, this);
          getView().getRecyclerPanel().setAdapter(adapter);
        } else if (fetchedStudents.size() == 10) {
          getView().getRefreshLayout().setVisibility(View.VISIBLE);
          getView().getCoverImage().setVisibility(View.GONE);
          getView().getTitleText().setVisibility(View.GONE);
          getView().getRecyclerPanel().setLoadMoreEnable(true);
          students.addAll(fetchedStudents);
          adapter = new BindStudentConfirmRecycleAdapter(activity, students, this);
          getView().getRecyclerPanel().setAdapter(adapter);
        }
      } else {
        getView().getCoverImage().setVisibility(View.VISIBLE);
        getView().getTitleText().setVisibility(View.VISIBLE);
        getView().getRefreshLayout().setVisibility(View.GONE);
      }
    } else {
      if (fetchedStudents != null && fetchedStudents.size() != 0) {
        if (fetchedStudents.size() < 10) {
          getView().getRecyclerPanel().setLoadMoreEnable(false);
          students.addAll(fetchedStudents);
        } else if (fetchedStudents.size() == 10) {
          getView().getRecyclerPanel().setLoadMoreEnable(true);
          students.addAll(fetchedStudents);
        }
      } else {
        getView().getRecyclerPanel().setLoadMoreEnable(false);
      }
      getView().getRecyclerPanel().notifyDataChanged();
    }
  }

  /**
   * Status 1 asks for confirmation of approval, and any other status asks for confirmation of
   * rejection. Confirm runs confirmStudent with the same arguments, and cancel only closes the
   * dialog.
   */
  public void showConfirmDialog(String studentId, int status, int position) {
    activity.showTwoButtonDialog(
        status == 1 ? "您确认通过审核吗？" : "您确认不通过审核吗？",
        "确认",
        "取消",
        (View v) -> confirmStudent(studentId, status, position, v),
        (View v) -> onRejectCancel(v));
  }

  private void onRejectCancel(View v) {
    activity.dismissDialog();
  }

  /**
   * Closes the confirm dialog before sending, then shows a cancellable loading dialog. Cancelling
   * that dialog unsubscribes, so onConfirmResult is not called for that request.
   */
  private void confirmStudent(String studentId, int status, int position, View v) {
    activity.dismissDialog();
    subscription =
        DirectorApi.getInstance()
            .checkUserStudent(SPUtils.getInstance().getString("userId"), studentId, status)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                response -> onConfirmResult(position, status, response),
                throwable -> handleThrowable(throwable));
    activity.showDialogWithDismiss(
        UiUtils.getString(R.string.network_loading_data),
        dialog -> onConfirmCancel(dialog));
  }

  private void onConfirmCancel(LoadingDialog dialog) {
    subscription.unsubscribe();
  }

  private void onConfirmResult(int position, int status, CustomResponse response) {
    int code = response.code;
    activity.dismissProgress();
    // Progress is dismissed before the view check, so the dialog closes even when the view is
    // gone.
    if(getView()==null)return;
    getView().getRefreshLayout().setRefreshing(false);
    if (code == 200) {
      activity.showSuccessToast("确认成功！");
      // position is the adapter index captured when the dialog opened. The row's Status is changed
      // locally instead of reloading, and notifyItemChanged redraws just that row.
      StudentDetailInfo info = students.get(position);
      info.Status = status;
      students.set(position, info);
      adapter.notifyItemChanged(position);
      getView().getRecyclerPanel().notifyDataChanged();
    } else {
      handleError(
          response.code,
          FaceErrorMessages.prefixErrorMessage(
              response.code,
              response.msg == null
                  ? UiUtils.getString(R.string.network_system_error)
                  : response.msg));
    }
  }

  public void requestStudentList(boolean showProgress) {
    // Asks for pageIndex with page size 10. The four empty strings and -1 are passed unchanged for
    // the remaining arguments.
    subscription =
        DirectorApi.getInstance()
            .getUserStudentCheckList(
                SPUtils.getInstance().getString("userId"),
                pageIndex,
                10,
                "",
                "",
                "",
                "",
                -1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                response -> onStudentListLoaded(response),
                throwable -> onStudentListError(throwable));
    // Only callers that pass true get a loading dialog. loadNextPage and reloadFirstPage pass
    // false.
    if (showProgress) {
      activity.showDialogWithDismiss(
          UiUtils.getString(R.string.network_loading_data),
          dialog -> onStudentListCancel(dialog));
    }
  }

  private void onStudentListCancel(LoadingDialog dialog) {
    subscription.unsubscribe();
  }

  private void onStudentListLoaded(GetUserStudentCheckListResponse response) {
    int code = response.code;
    activity.dismissProgress();
    if(getView()==null)return;

    getView().getRefreshLayout().setRefreshing(false);
    // Posted for every reply that reaches this point, whether or not the code is 200.
    EventBus.getDefault().post(new MessageFinishedEvent("finished"));
    if (code == 200) {
      // Clearing only on page 0 makes a reload replace the rows, while later pages keep appending.
      if (pageIndex == 0) {
        if (students != null && students.size() > 0) {
          students.clear();
        }
        if (fetchedStudents != null && fetchedStudents.size() > 0) {
          fetchedStudents.clear();
        }
      }
      fetchedStudents = response.data.ListObj;
      applyStudentList();
      // Any row with Status 0 shows the empty layout and calls scheduleDelayedRefresh. The loading
      // guard keeps several such rows from queuing more than one message.
      if (fetchedStudents != null) {
        for (int i = 0; i < fetchedStudents.size(); i++) {
          if (fetchedStudents.get(i).Status == 0) {
            getView().getEmptyLayout().setVisibility(View.VISIBLE);
            scheduleDelayedRefresh();
          }
        }
      }
    } else {
      // A failed later page steps pageIndex back so the next loadNextPage asks for it again. Page
      // 0 stays at 0.
      if (pageIndex > 0) {
        pageIndex--;
      }
      handleError(
          response.code,
          FaceErrorMessages.prefixErrorMessage(
              response.code,
              response.msg == null
                  ? UiUtils.getString(R.string.network_system_error)
                  : response.msg));
    }
  }

  // 只发送一次延时消息
  private void scheduleDelayedRefresh() {
    if (!loading) {
      // Sends message what 1 to the view's handler after 200 ms.
      getView().getHandler().sendEmptyMessageDelayed(1, 200L);
      loading = true;
    }
  }

  private void onStudentListError(Throwable throwable) {
    // pageIndex is stepped back before the view check, so the page is retried later even if the
    // view is gone now.
    if (pageIndex > 0) {
      pageIndex--;
    }
    if(getView()==null)return;

    getView().getRefreshLayout().setRefreshing(false);
    handleThrowable(throwable);
  }
}
