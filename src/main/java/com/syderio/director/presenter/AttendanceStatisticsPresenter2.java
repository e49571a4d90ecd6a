/*
 * Fetches per-class attendance counts for the school id stored in shared preferences, splits the
 * classes into four lists by their Grade value and binds each list to its own recycler in the
 * view. loadData starts the request on the IO scheduler and delivers the result on the main
 * thread. handleResponse or handleLoadError then stops the refresh spinner, and a 200 response
 * stores the data and calls classifyByGrade. The subscription field is shared with cancelRequest,
 * which the loading dialog calls to abandon the request.
 */
package com.syderio.director.presenter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.response.getClassAttendanceStatisticsResponse;
import com.syderio.director.view.MultiRefreshViews;
import com.syderio.director.ui.adapter.StudentInOutStatusRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤统计
 */
public class AttendanceStatisticsPresenter2 extends BasePresenter<MultiRefreshViews> {

    /**
     * One adapter per grade, rebuilt on every classifyByGrade call; the third constructor argument
     * runs 0 to 3 in the reverse order of the grade number.
     */
    StudentInOutStatusRecycleAdapter adapterGrade3;
    StudentInOutStatusRecycleAdapter adapterGrade2;
    StudentInOutStatusRecycleAdapter adapterGrade1;
    StudentInOutStatusRecycleAdapter adapterGrade0;
    /**
     * Raw list from the last successful response; the four grade lists below hold subsets of its
     * entries.
     */
    List<getClassAttendanceStatisticsResponse.ClassCount> classCounts;
    List<getClassAttendanceStatisticsResponse.ClassCount> grade3Counts;
    List<getClassAttendanceStatisticsResponse.ClassCount> grade2Counts;
    List<getClassAttendanceStatisticsResponse.ClassCount> grade1Counts;
    List<getClassAttendanceStatisticsResponse.ClassCount> grade0Counts;

    public AttendanceStatisticsPresenter2(BaseActivity activity) {
        super(activity);
    }

    /**
     * The dialog is shown after subscribing, so the subscription field is already set when the
     * dialog's cancel callback runs.
     */
    public void loadData(boolean showLoading) {
        subscription = DirectorApi.getInstance()
                .classAttendanceStatistics(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleResponse, this::handleLoadError);
        if (showLoading) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), this::cancelRequest);
        }
    }

    /**
     * Unsubscribing drops the pending result, so neither handler runs and the refresh spinner is
     * not reset here.
     */
    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void handleResponse(getClassAttendanceStatisticsResponse response) {
        int code = response.code;

        // Dismissed before the view check, so the dialog closes even when the view has already
        // detached.
        activity.dismissProgress();

        if (getView() == null) {
            return;
        }

        getView().getRefreshLayout().setRefreshing(false);

        if (code == 200) {
            classCounts = response.data;
            classifyByGrade();
        } else {
            // A missing server message falls back to the generic connection-failed string, and the
            // code is prefixed to it.
            String message = response.msg != null ? response.msg : UiUtils.getString(R.string.connected_failed);
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, message));
        }
    }

    private void handleLoadError(Throwable throwable) {
        if (getView() == null) {
            return;
        }

        getView().getRefreshLayout().setRefreshing(false);
        handleThrowable(throwable);
    }

    /**
     * Requires an attached view, since getView() is dereferenced without a check. Null data is
     * treated as an empty list, which sizes all four recyclers to zero height.
     */
    public void classifyByGrade() {
        if (classCounts == null) {
            classCounts = new ArrayList<>();
        }
        // Fresh lists on each call, so repeated loads replace rather than accumulate entries.
        grade3Counts = new ArrayList<>();
        grade2Counts = new ArrayList<>();
        grade1Counts = new ArrayList<>();
        grade0Counts = new ArrayList<>();

        // Classes whose Grade is outside 0 to 3 are not shown anywhere.
        for (int i = 0; i < classCounts.size(); i++) {
            if (classCounts.get(i).Grade == 3) {
                grade3Counts.add(classCounts.get(i));
            } else if (classCounts.get(i).Grade == 2) {
                grade2Counts.add(classCounts.get(i));
            } else if (classCounts.get(i).Grade == 1) {
                grade1Counts.add(classCounts.get(i));
            } else if (classCounts.get(i).Grade == 0) {
                grade0Counts.add(classCounts.get(i));
            }
        }

        // Grade 3 goes to the bottom recycler, 2 to the top, 1 to the right and 0 to the left.
        adapterGrade3 = new StudentInOutStatusRecycleAdapter(activity, grade3Counts, 0);
        adapterGrade2 = new StudentInOutStatusRecycleAdapter(activity, grade2Counts, 1);
        adapterGrade1 = new StudentInOutStatusRecycleAdapter(activity, grade1Counts, 2);
        adapterGrade0 = new StudentInOutStatusRecycleAdapter(activity, grade0Counts, 3);
        // Each recycler gets a fixed height of 47 dp per class so all rows fit without scrolling,
        // e.g. 4 classes give dp2px(188); the width wraps content.
        getView().getBottomRecycler().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UiUtils.dp2px(47 * grade3Counts.size())));
        getView().getTopRecycler().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UiUtils.dp2px(47 * grade2Counts.size())));
        getView().getRightRecycler().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UiUtils.dp2px(47 * grade1Counts.size())));
        getView().getLeftRecycler().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UiUtils.dp2px(47 * grade0Counts.size())));
        getView().getBottomRecycler().setAdapter(adapterGrade3);
        getView().getTopRecycler().setAdapter(adapterGrade2);
        getView().getRightRecycler().setAdapter(adapterGrade1);
        getView().getLeftRecycler().setAdapter(adapterGrade0);
    }
}
