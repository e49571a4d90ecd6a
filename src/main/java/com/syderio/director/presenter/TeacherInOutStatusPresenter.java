/*
 * Loads today's teacher arrival states for the school stored under "schoolId" in SPUtils and shows
 * the teachers that match one status filter in a four-column grid. loadTeacherStatus records the
 * filter and starts the request. onTeacherStatusLoaded filters the result into a new adapter, and
 * onLoadError stops the refresh spinner. reload repeats the last request without a dialog.
 */
package com.syderio.director.presenter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.TeacherStatusBean;
import com.syderio.director.model.response.GetTeacherStatusResponse;
import com.syderio.director.view.TeacherInOutStatusView;
import com.syderio.director.ui.activity.AllTeacherShowActivity;
import com.syderio.director.ui.adapter.TeacherInOutStatusRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//教师出入校状态查看
public class TeacherInOutStatusPresenter extends BasePresenter<TeacherInOutStatusView> {
    public TeacherInOutStatusPresenter(BaseActivity activity) {
        super(activity);
        this.gridLayoutManager = new GridLayoutManager(activity, 4);
    }


    /**
     * Last filter passed to loadTeacherStatus; reload reuses it.
     */
    String statusFilter;
    TeacherInOutStatusRecycleViewAdapter statusAdapter;
    GridLayoutManager gridLayoutManager;

    /**
     * Uses the filter captured when the request started, not the field. "正常出勤" keeps State 1,
     * "迟到人员" keeps State 2, and any other filter keeps nothing, so the count is 0. Null data, or a
     * null filter with any teacher present, throws NullPointerException. The activity must be an
     * AllTeacherShowActivity for the cast before showCount.
     */
    private void onTeacherStatusLoaded(String statusFilter, GetTeacherStatusResponse response) {
        int code = response.code;

        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        // The spinner stops before the code check, so it stops on error codes too.
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (code == 200) {
            getView().getRefreshRecyclerView().setLayoutManager(gridLayoutManager); // 布局管理器。
            // A new adapter per response means rows never pile up across reloads.
            statusAdapter = new TeacherInOutStatusRecycleViewAdapter(activity);
            getView().getRefreshRecyclerView().setAdapter(statusAdapter); // 设置Adapter。

                ArrayList<TeacherStatusBean> newdatas = new ArrayList<>();
                for (TeacherStatusBean data : response.data){
                    if (statusFilter.equals("正常出勤") && data.State == 1){
                        newdatas.add(data);
                    }else if (statusFilter.equals("迟到人员") && data.State == 2) {
                        newdatas.add(data);
                    }
                }


            ((AllTeacherShowActivity)activity).showCount(newdatas.size());
            statusAdapter.addData(newdatas);
            statusAdapter.notifyDataSetChanged();
            getView().getRefreshRecyclerView().notifyDataChanged();

        } else {
            String errorMsg = FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.request_error) : response.msg);
            handleError(code, errorMsg);
        }
    }

    /**
     * Returns early if the view is gone; otherwise stops the spinner, then hands the error on.
     */
    private void onLoadError(Throwable e) {
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleThrowable(e);
    }

    private void onLoadingCancel(LoadingDialog loadingDialog){
        // 这里写上用户按了返回键以后的事件
        subscription.unsubscribe();
    }
    /**
     * The loading dialog is shown only when showDialog is true; dismissing it unsubscribes the
     * request.
     */
    public void loadTeacherStatus(boolean showDialog, String statusFilter) {
        this.statusFilter = statusFilter;
        subscription = DirectorApi.getInstance().getTodayTeachArrive(SPUtils.getInstance().getString("schoolId")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onTeacherStatusLoaded(statusFilter, response), e -> onLoadError(e));

        if (showDialog){
            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading_tip), loadingDialog -> onLoadingCancel(loadingDialog));
        }
    }

    public void reload() {
        loadTeacherStatus(false, statusFilter);
    }
}
