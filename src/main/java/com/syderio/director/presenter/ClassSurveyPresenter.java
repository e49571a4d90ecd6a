/*
 * Loads the class survey list for the school id kept in shared preferences and shows it in a
 * two-column grid. The constructor builds the adapter and grid manager, init attaches them to the
 * view's recycler view and starts the first request, and refresh repeats the request without the
 * loading dialog. The request runs on the IO scheduler and its reply is handled on the main
 * thread, where the adapter is cleared and then refilled on code 200, or the error is reported.
 */
package com.syderio.director.presenter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.StudentInfo;
import com.syderio.director.model.response.ClassSurveyInfoResponse;
import com.syderio.director.view.ClassSurveyView;
import com.syderio.director.ui.adapter.MySchoolConditionRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassSurveyPresenter extends BasePresenter<ClassSurveyView> {

    ArrayList<StudentInfo> students = new ArrayList<>();

    MySchoolConditionRecycleViewAdapter conditionAdapter;
    GridLayoutManager gridLayoutManager;

    public ClassSurveyPresenter(BaseActivity activity) {
        super(activity);
        // The adapter and layout manager are created once here, and every later init or refresh
        // reuses the same instances.
        conditionAdapter = new MySchoolConditionRecycleViewAdapter(activity);
        gridLayoutManager = new GridLayoutManager(activity, 2);
    }

    public void init(boolean loading) {
        getView().getRecyclerView().setLayoutManager(gridLayoutManager);
        getView().getRecyclerView().setAdapter(conditionAdapter);

        loadSurveyInfo(loading);
    }

    public void loadSurveyInfo(boolean loading) {
        // The subscription is kept in the inherited field so that cancelSurveyRequest can stop it
        // when the loading dialog is dismissed.
        subscription = DirectorApi.getInstance().getSurveyClassList(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSurveyInfoResponse,
                        this::onSurveyInfoError);
        // Only init can ask for the dialog; refresh passes false, so a pull-to-refresh shows only
        // the swipe layout's own indicator.
        if (loading) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading),
                    this::cancelSurveyRequest);
        }
    }

    private void onSurveyInfoResponse(ClassSurveyInfoResponse response) {
        int errorNo = response.code;
        // The progress dialog is closed before the null-view check, so it closes even when the
        // view is already gone.
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        // The adapter is emptied on every reply, so a non-200 code leaves an empty grid instead of
        // the previous rows.
        conditionAdapter.clearData();
        if (errorNo == 200) {
            conditionAdapter.addData(response.data);
            getView().getRecyclerView().notifyDataChanged();
        } else {
            handleError(errorNo, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(R.string.unknow_error_please_try_later) : response.msg));
        }
    }

    private void onSurveyInfoError(Throwable t) {
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleThrowable(t);
    }

    private void cancelSurveyRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void refresh() {
        loadSurveyInfo(false);
    }
}
