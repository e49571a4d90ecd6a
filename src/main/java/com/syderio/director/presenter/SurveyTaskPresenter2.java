/*
 * Loads the completion states of a survey task and lists only the entries whose State is 1.
 * loadTaskStates starts the request and can show a cancellable progress dialog. Results and errors
 * both arrive on the main thread. handleTaskStates dismisses the progress dialog, stops the
 * refresh indicator and posts a finished event whatever the response code, then rebuilds the list.
 * The host activity must be a SurveyTaskCompleteDetailMainActivity, because the number of matching
 * entries is passed to its first tab.
 */
package com.syderio.director.presenter;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.ClassTaskState;
import com.syderio.director.model.bean.MessageFinishedEvent;
import com.syderio.director.model.response.GetClassTaskStateResponse;
import com.syderio.director.view.RefreshOnlyHolder;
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

public class SurveyTaskPresenter2 extends BasePresenter<RefreshOnlyHolder> {

    /**
     * Replaced by a new adapter on every successful load instead of being updated in place.
     */
    SurveyTaskCompleteDetailRecycleAdapter adapter;

    public SurveyTaskPresenter2(BaseActivity activity) {
        super(activity);
    }

    /**
     * taskId is passed through from loadTaskStates for the adapter. When the view is detached, the
     * method stops after dismissing progress, so no event is posted and the list is not touched.
     */
    private void handleTaskStates(String taskId, GetClassTaskStateResponse response) {
        final int code = response.code;
        activity.dismissProgress();
        RefreshOnlyHolder view = getView();
        if (view == null) {
            return;
        }
        view.getRefreshLayout().setRefreshing(false);
        EventBus.getDefault().post(new MessageFinishedEvent("finished_survey_task_finished"));
        if (code == 200) {
            // A null data list with code 200 leaves the current list and tab count unchanged.
            if (response.data != null) {
                ArrayList<ClassTaskState> teacherTaskStates = new ArrayList<>();
                for (ClassTaskState s: response.data) {
                    // Keeps entries whose State equals 1. For example, states 1, 0, 1 give a list
                    // of two, and the first tab shows 2.
                    if (s.State ==1){
                        teacherTaskStates.add(s);
                    }

                }
                ((SurveyTaskCompleteDetailMainActivity)activity).setFirstTabCount(teacherTaskStates.size());
                adapter = new SurveyTaskCompleteDetailRecycleAdapter(activity, teacherTaskStates, taskId);
                getView().getRecyclerView().setAdapter(adapter);
            }
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.loading_error) : response.msg));
        }
    }



    /**
     * Stops the refresh indicator before the shared throwable handling. When the view is detached,
     * handleThrowable is skipped as well.
     */
    private void handleLoadError(Throwable throwable) {
        activity.dismissProgress();
        RefreshOnlyHolder view = getView();
        if (view == null) {
            return;
        }
        view.getRefreshLayout().setRefreshing(false);
        handleThrowable(throwable);
    }

    private void cancelLoad(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void loadTaskStates(boolean show,String taskId) {


        // Each call replaces subscription, so cancelLoad only reaches the latest request.
        subscription = DirectorApi.getInstance().getClassTaskState(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> handleTaskStates(taskId,result),
                        t -> handleLoadError(t)
                );
        if (show) {
            // Dismissing the dialog unsubscribes the request, after which neither handler runs.
            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading_progress), dialog -> {
                cancelLoad(dialog);
            });
        }
    }

}
