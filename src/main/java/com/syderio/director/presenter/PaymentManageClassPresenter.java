/*
 * Shows per-class payment figures for one course over a date range in a two-column grid with
 * pull-to-refresh. init must run first: it stores the course id and dates and wires the adapter,
 * item clicks and the refresh listener into the view. refresh scrolls to the top and requests the
 * class list for the course, the school id from preferences, and the dates. A 200 response is
 * mapped into adapter beans; other codes and errors are passed to the base error handlers, and
 * both paths re-enable the refresh layout. Tapping a class opens the student screen with that
 * class's data.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.PaymentManageClassAdapterBena;
import com.syderio.director.model.response.GetOrderClassDatasResponse;
import com.syderio.director.view.SimpleRecyclerViews;
import com.syderio.director.ui.activity.PaymentManageStudentActivity;
import com.syderio.director.ui.adapter.PaymentManageClassAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PaymentManageClassPresenter extends BasePresenter<SimpleRecyclerViews> {
    private String courseId;
    private String beginDate;
    private String endDate;
    /**
     * The adapter is created empty at construction so init can attach it before any data arrives.
     */
    private PaymentManageClassAdapter classAdapter = new PaymentManageClassAdapter(new ArrayList<>());;
    public PaymentManageClassPresenter(BaseActivity activity) {
        super(activity);
    }
    private void onRefresh() {
        // The pull-to-refresh path passes false because the refresh layout already shows its own
        // spinner, so no dialog is added.
        refresh(false);
    }

    private void showClassList(List<GetOrderClassDatasResponse.GetOrderClassData> classList) {
        // A null or empty result clears the adapter's list in place and notifies it, so classes
        // from an earlier request disappear.
        if (classList == null || classList.size() == 0) {
            classAdapter.getData().clear();
            classAdapter.notifyDataSetChanged();
            return;
        }
        List<PaymentManageClassAdapterBena> adapterBeens = toAdapterBeans(classList);
        // setList replaces all items, and the load-more module is ended at once because the whole
        // list comes in one response.
        classAdapter.setList(adapterBeens);
        classAdapter.getLoadMoreModule().loadMoreEnd(false);
    }

    private List<PaymentManageClassAdapterBena> toAdapterBeans(List<GetOrderClassDatasResponse.GetOrderClassData> classList) {
        List<PaymentManageClassAdapterBena> list = new ArrayList<>();
        if (classList != null && classList.size() > 0) {
            for (GetOrderClassDatasResponse.GetOrderClassData classData : classList) {
                PaymentManageClassAdapterBena adapterBena = new PaymentManageClassAdapterBena();
                adapterBena.name = classData.ClassName;
                // Each bean carries the presenter's current date range, which onItemClick later
                // forwards to the next screen.
                adapterBena.orderBeginDate = beginDate;
                adapterBena.orderEndDate = endDate;
                // A class is complete only when its unpaid count is exactly zero; for example, 12
                // paid and 3 unpaid give sumCount 15 with isComplete false.
                adapterBena.isComplete = classData.UnpaidCount == 0;
                adapterBena.isPaycount = classData.PaidCount;
                adapterBena.noPayCount = classData.UnpaidCount;
                adapterBena.sumCount = adapterBena.isPaycount + adapterBena.noPayCount;
                adapterBena.classId = classData.ClassId;
                list.add(adapterBena);
            }
        }
        return list;
    }

    private void requestClassList(boolean showProgress) {
        // The subscription is stored in the shared field so that cancelRequest can stop it from
        // the dialog.
        subscription = DirectorApi.getInstance()
                .getOrderClassDatas(courseId, SPUtils.getInstance().getString("schoolId"), beginDate,endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onClassListSuccess(response),
        throwable -> onClassListError(throwable));
        if (showProgress) {
            // The dialog is shown after the subscription is assigned, so its dismiss callback
            // always has this request to cancel.
            activity.showDialogWithDismiss(UiUtils.getString(R.string.dlgTitle),
                    this::cancelRequest);
        }
    }

    private void onClassListSuccess(GetOrderClassDatasResponse response) {
        int statusCode = response.code;
        // If the view has been detached, the response is dropped before any UI is touched.
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);;
        getView().getRefreshLayout().setEnabled(true);
        if (statusCode == 200) {
            showClassList(response.data);
        } else {
            // Codes other than 200 go to handleError, with the message prefixed by
            // FaceErrorMessages; a null msg falls back to a string resource.
            handleError(statusCode, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(R.string.nk) : response.msg));
        }

        activity.dismissProgress();
    }

    private void onClassListError(Throwable e) {
        activity.dismissProgress();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);;
        getView().getRefreshLayout().setEnabled(true);
        // On failure, loadMoreEnd gets true, while the success path passes false.
        classAdapter.getLoadMoreModule().loadMoreEnd(true);
        handleThrowable(e);
    }

    private void cancelRequest(LoadingDialog loadingDialog) {
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);;
        getView().getRefreshLayout().setEnabled(true);
        // Unsubscribes only while the request is still active, so cancelling after it has finished
        // does nothing.
        if (!subscription.isUnsubscribed()) subscription.unsubscribe();
    }


    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // The tapped item is cast to the bean; any exception here, such as a bad position, is
            // caught and the tap is ignored.
            PaymentManageClassAdapterBena classData = (PaymentManageClassAdapterBena) adapter.getItem(position);
            Intent intent = new Intent(activity, PaymentManageStudentActivity.class);
            intent.putExtra("id", courseId);
            intent.putExtra("classId", classData.classId);
            intent.putExtra("className", classData.name);
            intent.putExtra("isPay", classData.isPaycount);
            intent.putExtra("noPay", classData.noPayCount);
            intent.putExtra("orderBeginDate", classData.orderBeginDate);
            intent.putExtra("orderEndDate", classData.orderEndDate);
            activity.startIntent(intent);
        } catch (Exception e) {

        }
    }

    public void refresh(boolean showProgress) {
        // The scroll runs only once the view, the recycler and the layout manager set in init all
        // exist; the request is sent either way.
        if (getView() != null && getView().getRecyclerView() != null && getView().getRecyclerView().getLayoutManager() != null) {
            getView().getRecyclerView().scrollToPosition(0);
        }
        requestClassList(showProgress);
    }

    /**
     * Must run before refresh, since the request reads courseId and the dates stored here; it
     * calls getView() without a null check, so the view must already be attached.
     */
    public void init(String aId,String beginDate, String enddDate) {
        this.courseId = aId;
        this.beginDate = beginDate;
        this.endDate = enddDate;
        getView().getRefreshLayout().setColorSchemeResources(R.color.baseColor);
        // The two-column grid puts classes side by side.
        getView().getRecyclerView().setLayoutManager(new GridLayoutManager(activity, 2));
        getView().getRecyclerView().setAdapter(classAdapter);
        classAdapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter,view,position);
        });
        getView().getRefreshLayout().setOnRefreshListener(() -> {
            onRefresh();
        });
    }
}
