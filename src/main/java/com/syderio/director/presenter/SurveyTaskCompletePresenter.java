/*
 * Loads the state list for one class task and shows only the entries whose State is 0.
 * loadTaskState starts the request on the io scheduler and can show a dialog that cancels it. The
 * success handler stops the progress and swipe refresh, posts a MessageFinishedEvent, then either
 * builds a new adapter from the filtered entries and reports their count to the host activity's
 * second tab, or passes the error on. The host activity must be a
 * SurveyTaskCompleteDetailMainActivity because of the cast used for the tab count.
 */
package com.syderio.director.presenter;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.ClassTaskState;
import com.syderio.director.model.bean.MessageFinishedEvent;
import com.syderio.director.model.response.GetClassTaskStateResponse;
import com.syderio.director.view.SurveyTaskCompleteView;
import com.syderio.director.ui.activity.SurveyTaskCompleteDetailMainActivity;
import com.syderio.director.ui.adapter.SurveyTaskCompleteDetailRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SurveyTaskCompletePresenter extends BasePresenter<SurveyTaskCompleteView> {

    SurveyTaskCompleteDetailRecycleAdapter taskAdapter;

    public SurveyTaskCompletePresenter(BaseActivity activity) {
        super(activity);
    }

    private void onTaskStateLoaded(String id, GetClassTaskStateResponse response) {
        int statusCode = response.code;
        // Progress is dismissed before the view check, so the dialog closes even when the view is
        // gone.
        activity.dismissProgress();
        if (getView() == null) return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        // The event is posted before the status code is checked, so subscribers hear of every
        // response that reaches this point, including error codes.
        EventBus.getDefault().post(new MessageFinishedEvent("finished_appointment_record"));
        if (statusCode == 200) {
            if (response.data != null) {
                ArrayList<ClassTaskState> taskStates = new ArrayList<ClassTaskState>();
                for (ClassTaskState taskState : response.data) {
                    // Only entries with State 0 are kept; five entries with two zeros give a tab
                    // count of 2 and an adapter of two rows.
                    if (taskState.State == 0) {
                        taskStates.add(taskState);
                    }
                }
                ((SurveyTaskCompleteDetailMainActivity)activity).setSecondTabCount(taskStates.size());
                // Each load builds a new adapter and replaces the previous one on the recycler.
                taskAdapter = new SurveyTaskCompleteDetailRecycleAdapter(activity,taskStates,id);
                getView().getRefreshRecyclerView().setAdapter(taskAdapter);
            }
        } else {
            handleError(statusCode, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(R.string.nk) : response.msg));
        }
    }

    private void onTaskStateError(Throwable e) {
        activity.dismissProgress();
        if (getView() == null) return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleThrowable(e);
    }

    private void cancelTaskState(LoadingDialog dialog) {
        // Stops the request from the latest loadTaskState call, because each call overwrites the
        // subscription field.
        subscription.unsubscribe();
    }

    public void loadTaskState(boolean showDialog, String id) {
        subscription = DirectorApi.getInstance()
                .getClassTaskState(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onTaskStateLoaded(id, response), throwable -> onTaskStateError(throwable));
        // The dialog is shown after the subscription is assigned, so cancelTaskState has a request
        // to stop.
        if (showDialog)
            activity.showDialogWithDismiss(UiUtils.getString(R.string.dlgTitle), this::cancelTaskState);
    }
}
