/*
 * Fetches today's teacher arrival records for the school id stored in SPUtils under schoolId, and
 * shows the teachers whose State is 0 in a four-column grid. loadTeacherStatus sends the request,
 * optionally behind a cancellable loading dialog, and refresh repeats it without the dialog. On
 * success the filtered list replaces what the grid showed, and its size is passed to the hosting
 * activity.
 */
package com.syderio.director.presenter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.TeacherStatusBean;
import com.syderio.director.model.response.GetTeacherStatusResponse;
import com.syderio.director.view.TeacherInOutUnReachedView;
import com.syderio.director.ui.activity.TeacherInOutStatusMainActivity;
import com.syderio.director.ui.adapter.TeacherInOutStatusRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeacherStatusPresenter2 extends BasePresenter<TeacherInOutUnReachedView> {

    TeacherInOutStatusRecycleViewAdapter adapter;
    /**
     * Built once with 4 columns and reattached on every successful load.
     */
    GridLayoutManager gridLayoutManager;

    public TeacherStatusPresenter2(BaseActivity activity) {
        super(activity);
        gridLayoutManager = new GridLayoutManager(activity, 4);
    }

    public void loadTeacherStatus(boolean dialog) {
        subscription = DirectorApi.getInstance().getTodayTeachArrive(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleTeacherStatusResponse(response),
                        e -> onTeacherStatusError(e));

        if (dialog) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), loadingDialog -> onDialogCancel(loadingDialog));
        }
    }

    /**
     * Dismissing the loading dialog cancels the most recent request.
     */
    private void onDialogCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Stops the swipe spinner when the view and its layout are still present, then reports the
     * error.
     */
    private void onTeacherStatusError(Throwable e) {
        if (getView() != null && getView().getSwipeRefreshLayout() != null) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }
        handleThrowable(e);
    }


    /**
     * Code 200 builds a new adapter, so each load replaces the grid instead of adding to it. Any
     * other code goes to handleError with msg, or with the system_error string when msg is null.
     */
    private void handleTeacherStatusResponse(GetTeacherStatusResponse response) {
        int code = response.code;
        activity.dismissProgress();

        if (getView() == null) return;

        getView().getSwipeRefreshLayout().setRefreshing(false);
        switch (code) {
            case 200:
                getView().getRefreshRecyclerView().setLayoutManager(gridLayoutManager);
                adapter = new TeacherInOutStatusRecycleViewAdapter(activity);
                getView().getRefreshRecyclerView().setAdapter(adapter);
                // only teachers with State 0 are shown
                ArrayList<TeacherStatusBean> list = new ArrayList<>();
                // The activity is cast to TeacherInOutStatusMainActivity below, so this presenter
                // needs that host. The count it receives is the filtered size: 3 records with
                // State 0 out of 20 gives 3.
                for (TeacherStatusBean data : response.data) {
                    if (data.State == 0) {
                        list.add(data);
                    }
                }
                ((TeacherInOutStatusMainActivity) activity).setUnreachedCount(list.size());
                ((TeacherInOutStatusMainActivity) activity).refreshCount();
                adapter.addData(list);
                adapter.notifyDataSetChanged();
                getView().getRefreshRecyclerView().notifyDataChanged();
                break;
            default:
                handleError(code,
                        FaceErrorMessages.prefixErrorMessage(code, response.msg == null ? UiUtils.getString(R.string.system_error) : response.msg));
                break;
        }
    }

    /**
     * Reloads without showing the loading dialog.
     */
    public void refresh() {
        loadTeacherStatus(false);
    }
}
