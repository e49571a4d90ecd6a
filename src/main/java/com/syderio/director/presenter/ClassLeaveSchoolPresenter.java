/*
 * Fetches per-class leave-school counts for the school id stored in SPUtils, then splits them by
 * Grade into four lists, each shown in its own recycler. Call loadClassCounts first; its success
 * handler stores classCounts and calls bindGradeAdapters, which rebuilds all four lists and
 * adapters each time. Grade 3 goes to the bottom recycler, 2 to the top, 1 to the right and 0 to
 * the left, and each recycler's height is set from its row count.
 */
package com.syderio.director.presenter;

import android.widget.LinearLayout;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.response.getGetClassOutSchoolResponse;
import com.syderio.director.view.MultiRecyclerViews;
import com.syderio.director.ui.adapter.StudentLeaveSchoolStatusRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassLeaveSchoolPresenter extends BasePresenter<MultiRecyclerViews> {

    /**
     * Raw list from the last successful response. bindGradeAdapters treats null as empty.
     */
    List<getGetClassOutSchoolResponse.ClassCount> classCounts;

    /**
     * Rebuilt on every bindGradeAdapters call. Classes with any Grade other than 0 to 3 are in
     * none of these lists.
     */
    List<getGetClassOutSchoolResponse.ClassCount> grade3Counts;
    List<getGetClassOutSchoolResponse.ClassCount> grade2Counts;
    List<getGetClassOutSchoolResponse.ClassCount> grade1Counts;
    List<getGetClassOutSchoolResponse.ClassCount> grade0Counts;

    /**
     * Paired with recyclers in order: this one with bottom, then top, right and left. The final
     * constructor argument runs 0 to 3 in the same order.
     */
    StudentLeaveSchoolStatusRecycleAdapter allAdapter;
    StudentLeaveSchoolStatusRecycleAdapter grade3Adapter;
    StudentLeaveSchoolStatusRecycleAdapter grade2Adapter;
    StudentLeaveSchoolStatusRecycleAdapter grade1Adapter;

    public ClassLeaveSchoolPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 加载班级
     */
    public void loadClassCounts(boolean showDialog) {
        // The request uses the schoolId string stored in SPUtils and keeps its subscription in the
        // shared field so the dialog can cancel it.
        subscription = DirectorApi.getInstance().getClassOutSchool(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onClassCountResponse(response), e -> onClassCountError(e));
        // The loading dialog is optional. Without it the request can't be cancelled by a dismiss.
        if (showDialog){
            activity.showDialogWithDismiss(UiUtils.getString(R.string.common_request_loading), this::unsubscribeClassCount);
        }

    }

    /**
     * 取消加载班级数据
     *
     * @param dialog
     */
    private void unsubscribeClassCount(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * 加载班级请求数据返回
     *
     * @param response
     */
    private void onClassCountResponse(getGetClassOutSchoolResponse response) {
        int code = response.code;
        activity.dismissProgress();
        // Progress is dismissed before this check, so a missing view still closes the dialog.
        if (getView() == null) return;
        // Stops the refresh spinner for both success and error codes.
        getView().getRefreshLayout().setRefreshing(false);;
        if (code == 200) {
            classCounts=response.data;
            bindGradeAdapters();
        } else {
            int errorCode = response.code;
            String msg = response.msg;
            if (msg == null) {
                msg = UiUtils.getString(R.string.error_service_data_invalid);
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(errorCode, msg));
        }
    }

    /**
     * 加载班级数据异常
     *
     * @param error
     */
    private void onClassCountError(Throwable error) {
        if (getView() == null) return;
        // Errors also stop the spinner, but only while the view is still attached.
        getView().getRefreshLayout().setRefreshing(false);;
        handleThrowable(error);
    }

    public void bindGradeAdapters() {
        // Null data becomes an empty list, so all four recyclers get height zero.
        if (classCounts == null){
            classCounts=new ArrayList<>();
        }
        grade3Counts=new ArrayList<>();
        grade2Counts=new ArrayList<>();
        grade1Counts=new ArrayList<>();
        grade0Counts=new ArrayList<>();
        for (int i = 0; i < classCounts.size(); i++) {
            if (classCounts.get(i).Grade == 3) {
                grade3Counts.add(classCounts.get(i));
            } else if (classCounts.get(i).Grade == 2) {
                grade2Counts.add(classCounts.get(i));
            } else if (classCounts.get(i).Grade == 1) {
                grade1Counts.add(classCounts.get(i));
            } else if (classCounts.get(i).Grade == 0) {
                grade0Counts.add(classCounts.get(i));;
            }
        }
        allAdapter = new StudentLeaveSchoolStatusRecycleAdapter(activity, grade3Counts, 0);
        grade3Adapter = new StudentLeaveSchoolStatusRecycleAdapter(activity, grade2Counts, 1);
        grade2Adapter = new StudentLeaveSchoolStatusRecycleAdapter(activity, grade1Counts, 2);
        grade1Adapter = new StudentLeaveSchoolStatusRecycleAdapter(activity, grade0Counts, 3);
        // Each recycler is sized to exactly its rows at 47dp each, converted to pixels. For
        // example, 4 grade-3 classes give dp2px(188).
        getView().getBottomRecycler().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UiUtils.dp2px(grade3Counts.size() * 47)));
        getView().getTopRecycler().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UiUtils.dp2px(grade2Counts.size() * 47)));
        getView().getRightRecycler().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UiUtils.dp2px(grade1Counts.size() * 47)));
        getView().getLeftRecycler().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UiUtils.dp2px(grade0Counts.size() * 47)));
        getView().getBottomRecycler().setAdapter(allAdapter);
        getView().getTopRecycler().setAdapter(grade3Adapter);
        getView().getRightRecycler().setAdapter(grade2Adapter);
        getView().getLeftRecycler().setAdapter(grade1Adapter);
    }
}
