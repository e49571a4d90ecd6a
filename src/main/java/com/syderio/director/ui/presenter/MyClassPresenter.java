/*
 * Loads the class list of the school whose id is stored under "schoolId" and shows it in one
 * adapter made on the first load. The request runs on an IO thread and answers on the main thread.
 * subscription holds the running request, so closing the loading dialog can cancel it. Each answer
 * clears the adapter before adding rows, so a reload replaces the list instead of appending to it.
 */
package com.syderio.director.ui.presenter;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.response.SchoolListResponse;
import com.syderio.director.ui.adapter.MySchoolRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.view.MyClassView;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists the school's classes, one row each; a pull reloads the whole list.
 */
public class MyClassPresenter extends BasePresenter<MyClassView> {
    private MySchoolRecycleViewAdapter classAdapter;

    public MyClassPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadData(boolean showDialog) {
        // The adapter and layout manager are set only once; later loads reuse them, and loading
        // more stays off because the whole list comes in one answer.
        if (classAdapter == null) {
            classAdapter = new MySchoolRecycleViewAdapter(activity);
            getView().getRecycleView().setLayoutManager(new LinearLayoutManager(activity));
            getView().getRecycleView().setAdapter(classAdapter);
            getView().getRecycleView().setLoadMoreEnable(false);
        }
        // Both callbacks run on the main thread, where they touch the views.
        subscription = DirectorApi.getInstance().getPrinClassList(SPUtils.getInstance().getString("schoolId"), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onClassesLoaded, this::onClassesError);
        if (showDialog) {
            // Closing the dialog unsubscribes, so neither callback runs after that.
            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> subscription.unsubscribe());
        }
    }

    public void refresh() {
        loadData(false);
    }

    private void onClassesLoaded(SchoolListResponse response) {
        // The progress is dismissed before the view check, so the dialog closes even when the view
        // is already gone.
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        classAdapter.clearData();
        // Only code 200 counts as success, and null data leaves the list empty.
        if (response.code == 200) {
            if (response.data != null) {
                classAdapter.addData(response.data);
            }
            getView().getRecycleView().notifyDataChanged();
        } else {
            // When the server sends no message, the load_failed text is used, and
            // FaceErrorMessages prefixes it according to the code.
            handleError(response.code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.load_failed)));
        }
    }

    private void onClassesError(Throwable e) {
        // The spinner can only be stopped while a view is attached; handleThrowable reports the
        // error either way.
        if (getView() != null) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }
        handleThrowable(e);
    }
}
