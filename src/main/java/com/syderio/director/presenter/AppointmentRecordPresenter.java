/*
 * Loads a paged list of appointments, 20 per page, into a load-more RecyclerView inside
 * AppointmentApproveMainActivity. refresh resets to page 0, and loadNextPage advances pageIndex
 * before loadRecords fetches that page. handleRecordsResponse rolls the page back on failure,
 * passes the reported total to the activity and hands the page to renderRecords. renderRecords
 * rebuilds the adapter on page 0 and appends to records on later pages, enabling further loading
 * only after a full page.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.Appointment;
import com.syderio.director.model.response.GetPageTeachAppointmentResponse;
import com.syderio.director.view.ListFooterHolder;
import com.syderio.director.ui.activity.AppointmentApproveMainActivity;
import com.syderio.director.ui.adapter.AppointmentRecordRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppointmentRecordPresenter extends BasePresenter<ListFooterHolder> {

    /**
     * Zero-based page index. It is advanced before a next-page request and rolled back if that
     * request fails, so a retry asks for the same page.
     */
    int pageIndex = 0;

    AppointmentRecordRecycleAdapter adapter;
    /**
     * records accumulates every page shown; newRecords holds only the latest page from the server.
     */
    ArrayList<Appointment> records = new ArrayList<>();
    ArrayList<Appointment> newRecords = new ArrayList<>();


    public AppointmentRecordPresenter(BaseActivity activity) {
        super(activity);
    }


    private void handleRecordsResponse(GetPageTeachAppointmentResponse response) {
        int responseCode = response.code;
        // Undoes loadNextPage's increment on a failed response. A failure while fetching page 1
        // leaves pageIndex at 0, so the next loadNextPage asks for page 1 again.
        if (responseCode != 200 && this.pageIndex > 0) {
            this.pageIndex--;
        }
        this.activity.dismissProgress();
        if (this.getView() == null) {
            return;
        }

        if (this.getView() != null && this.getView().getRefreshLayout() != null) {
            this.getView().getRefreshLayout().setRefreshing(false);
        }


        if (responseCode == 200) {

            // Page 0 means a fresh load, so earlier pages are dropped before the new one is added.
            if (this.pageIndex == 0) {
                if (this.records != null && this.records.size() > 0) {
                    this.records.clear();
                }
                if (this.newRecords != null && this.newRecords.size() > 0) {
                    this.newRecords.clear();
                }
            } else {
                this.activity.dismissProgress();
                if (this.getView() != null) {
                    if (this.getView().getRefreshLayout() != null) {
                        this.getView().getRefreshLayout().setRefreshing(false);
                    }
                }
            }
            // The host activity must be an AppointmentApproveMainActivity, which receives the
            // total count from the response.
            AppointmentApproveMainActivity am = (AppointmentApproveMainActivity) this.activity;
            am.setSureCount(response.data.Total);
            this.newRecords = response.data.ListObj;
            this.renderRecords();


        } else {
            if (this.getView() != null) {
                if (this.getView().getRefreshLayout() != null) {
                    this.getView().getRefreshLayout().setRefreshing(false);
                }
            }
            String message = response.msg;
            if (message == null) {
                message = UiUtils.getString(R.string.server_error);
            }
            message = FaceErrorMessages.prefixErrorMessage(response.code, message);
            this.handleError(responseCode, message);
        }
    }


    private void handleRecordsError(Throwable throwable) {
        if (this.pageIndex > 0) {
            this.pageIndex--;
        }
        this.activity.dismissProgress();
        if (this.getView() == null) {
            return;
        }
        if (this.getView() != null && this.getView().getRefreshLayout() != null) {
            this.getView().getRefreshLayout().setRefreshing(false);
        }
        this.handleThrowable(throwable);
    }


    private void onLoadCancel(LoadingDialog loadingDialog) {
        this.subscription.unsubscribe();
    }


    public void loadRecords(boolean showLoading) {
        // Fetches page pageIndex with 20 items on the io scheduler and handles the result on the
        // main thread. The subscription is kept so the loading dialog can cancel it.
        this.subscription = DirectorApi.getInstance().getPageTeachAppointment(this.pageIndex, 20, 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                response -> this.handleRecordsResponse(response)
                , error -> this.handleRecordsError(error)
        );
        if (showLoading) {
            this.activity.showDialogWithDismiss(UiUtils.getString(R.string.loading_text), dialog -> this.onLoadCancel(dialog));
        }
    }


    public void loadNextPage() {
        this.pageIndex++;
        this.loadRecords(false);
    }


    public void refresh() {
        this.pageIndex = 0;
        this.loadRecords(false);
    }

    public void renderRecords() {
        if (getView() == null || getView().getRecyclerView() == null) return;
        if (getView().getRefreshLayout() == null) return;

        // On page 0 a new adapter is set over records. A page of fewer than 20 items disables load
        // more, and a page of exactly 20 enables it because another page may exist. An empty first
        // page shows the footer layout over an empty adapter.
        if (pageIndex == 0) {
            if (newRecords != null && newRecords.size() != 0) {
                if (newRecords.size() < 20) {
                    getView().getFooterLayout().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    records.addAll(newRecords);
                    adapter = new AppointmentRecordRecycleAdapter(activity, records, null);
                    getView().getRecyclerView().setAdapter(adapter);
                } else if (newRecords.size() == 20) {
                    getView().getFooterLayout().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    records.addAll(newRecords);
                    adapter = new AppointmentRecordRecycleAdapter(activity, records, null);
                    getView().getRecyclerView().setAdapter(adapter);
                }
            } else {
                getView().getFooterLayout().setVisibility(View.VISIBLE);
                records = new ArrayList<>();
                adapter = new AppointmentRecordRecycleAdapter(activity, records, null);
                getView().getRecyclerView().setAdapter(adapter);
            }
        } else {
            // Later pages append to the existing records and refresh the list; an empty page turns
            // load more off.
            if (newRecords != null && newRecords.size() != 0) {
                if (newRecords.size() < 20) {
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    records.addAll(newRecords);
                } else if (newRecords.size() == 20) {
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    records.addAll(newRecords);
                }
            } else {
                getView().getRecyclerView().setLoadMoreEnable(false);
            }
            getView().getRecyclerView().notifyDataChanged();
        }
    }
}
