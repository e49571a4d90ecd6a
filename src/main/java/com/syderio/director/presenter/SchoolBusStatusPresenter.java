/*
 * Shows a list of bus statuses for the school id stored in SPUtils under "schoolId". loadBusStatus
 * fetches on the IO scheduler and handles the reply on the main thread. Both the reply handler and
 * the error handler stop the swipe-refresh spinner. A successful list is wrapped in a new adapter
 * each time.
 */
package com.syderio.director.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.response.GetBusStatusResponse;
import com.syderio.director.ui.adapter.SchoolBusStatusRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.BusStatusView;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchoolBusStatusPresenter extends BasePresenter<BusStatusView> {
    /**
     * Replaced by each code-200 reply; it may be null until showBusStatuses substitutes an empty
     * list.
     */
    List<GetBusStatusResponse.BusStatus> busStatuses;
    SchoolBusStatusRecycleAdapter busStatusAdapter;

    public SchoolBusStatusPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Closes the progress dialog before the view check, so it closes even when no view is
     * attached. The spinner stops before branching, so error codes stop it too.
     */
    private void handleBusStatusResponse(GetBusStatusResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (getView()==null) return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (code==200) {
            busStatuses = response.data;
            showBusStatuses();
        } else {
            String msg = response.msg;
            if (msg == null) {
                // 本地定义错误消息
                msg = UiUtils.getString(R.string.unknown_error_msg);
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, msg));
        }
    }

    /**
     * Stream-error overload, separate from the base handleError(int, String); it checks the view
     * and the layout for null before stopping the spinner.
     */
    private void handleError(Throwable throwable) {
        if (getView()!=null&&getView().getSwipeRefreshLayout()!=null) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }
        handleThrowable(throwable);
    }

    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * The dialog opens after subscribing, so cancelRequest unsubscribes this request and not an
     * earlier one.
     */
    public void loadBusStatus(boolean showProgress) {
        subscription= DirectorApi.getInstance().getBusStatistic(
                        SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleBusStatusResponse(response),throwable -> handleError(throwable));
        if (showProgress) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.default_loading_msg), this::cancelRequest);
        }
    }

    /**
     * Does not check getView for null; the reply handler checks it before calling. A null list
     * becomes empty, so the list is cleared instead of skipped.
     */
    public void showBusStatuses() {
        if (busStatuses == null) busStatuses = new ArrayList<>();
        busStatusAdapter = new SchoolBusStatusRecycleAdapter(activity, busStatuses);
        getView().getRefreshRecyclerView().setAdapter(busStatusAdapter);
    }

}
