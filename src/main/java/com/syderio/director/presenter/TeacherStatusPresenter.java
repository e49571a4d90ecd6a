/*
 * Shows the teachers' in and out state for the school in two grids of four columns. loadStatus
 * fetches the list for the school id kept in SPUtils. onStatusLoaded counts teachers with State 1
 * and State 2, fills the first and second grids with at most 12 of each, and writes the full
 * counts to two labels. New adapters are built on every successful load, while the two layout
 * managers made in the constructor are reused.
 */
package com.syderio.director.presenter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.TeacherStatusBean;
import com.syderio.director.model.response.GetTeacherStatusResponse;
import com.syderio.director.view.ImageLoaderHolder;
import com.syderio.director.ui.adapter.TeacherInOutStatusRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeacherStatusPresenter extends BasePresenter<ImageLoaderHolder> {
    /**
     * Created once with four columns and set on the lists again on every successful load.
     */
    GridLayoutManager inLayoutManager , outLayoutManager;
    TeacherInOutStatusRecycleViewAdapter inAdapter, outAdapter;

    public TeacherStatusPresenter(BaseActivity activity) {
        super(activity);
        inLayoutManager = new GridLayoutManager(activity, 4);
        outLayoutManager = new GridLayoutManager(activity, 4);
        inLayoutManager.setSmoothScrollbarEnabled(true);
        inLayoutManager.setAutoMeasureEnabled(true);
    }

    public void refreshStatus() {
        // Refreshing sends the same request without the waiting dialog.
        loadStatus(false);
    }

    public void loadStatus(boolean dialog) {
        subscription = DirectorApi.getInstance()
                .getTodayTeachArrive(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStatusLoaded,this::onStatusError);
        if (dialog)
        activity.showDialogWithDismiss(UiUtils.getString(R.string.waiting_msg), (dlg)->cancelLoading(dlg));

    }

    /**
     * Cancels the latest request held in the shared subscription.
     */
    private void cancelLoading(LoadingDialog dlg) {
        subscription.unsubscribe();
    }

    private void onStatusError(Throwable throwable) {
        // Stops the refresh spinner before the shared error handling runs.
        if (getView()!=null&&getView().getSwipeRefreshLayout()!=null)  getView().getSwipeRefreshLayout().setRefreshing(false);
        handleThrowable(throwable);
    }

    private void onStatusLoaded(GetTeacherStatusResponse response) {
        int intCode = response.code;
        activity.dismissProgress();
        if (getView() == null) return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (intCode == 200) {
            getView().getRefreshRecyclerView().setLayoutManager(inLayoutManager);
            getView().getRefreshRecyclerView2().setLayoutManager(outLayoutManager);
            getView().getRefreshRecyclerView().setHasFixedSize(true);
            getView().getRefreshRecyclerView2().setHasFixedSize(true);
            getView().getRefreshRecyclerView().setNestedScrollingEnabled(false);
            getView().getRefreshRecyclerView2().setNestedScrollingEnabled(false);

            getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            getView().getRefreshRecyclerView2().setLoadMoreEnable(false);

            //init adapter
            inAdapter = new TeacherInOutStatusRecycleViewAdapter(activity);
            outAdapter = new TeacherInOutStatusRecycleViewAdapter(activity);

            //append adapter to rv
            getView().getRefreshRecyclerView().setAdapter(inAdapter);
            getView().getRefreshRecyclerView2().setAdapter(outAdapter);

            //find the in/out
            ArrayList<TeacherStatusBean> in = new ArrayList<>(), out = new ArrayList<>();
            int inCount=0, outCount=0;
            // Example: 15 teachers with State 1 and 3 with State 2 give labels of 15 and 3, while
            // the first grid shows only the first 12 of the 15. A teacher with any other State is
            // counted in neither.
            for (TeacherStatusBean statusBean: response.data) {
                if (statusBean.State==1) {
                    inCount++;
                } else if (statusBean.State==2) {
                    outCount++;
                }

                if (statusBean.State==1&&in.size()<12) {
                    in.add(statusBean);
                } else if (statusBean.State==2&&out.size()<12) {
                    out.add(statusBean);
                }
            }
            // The labels use the full counts, not the number of rows shown.
            getView().getTvNum1().setText(inCount+"人");
            getView().getTvNum2().setText(outCount+"人");
            inAdapter.addData(in);
            inAdapter.notifyDataSetChanged();
            getView().getRefreshRecyclerView().notifyDataChanged();

            outAdapter.addData(out);
            outAdapter.notifyDataSetChanged();
            getView().getRefreshRecyclerView2().notifyDataChanged();
        } else {
            handleError(intCode, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(R.string.get_api_data_fail) : response.msg));
        }
    }
}
