/*
 * Shows a paged list of appointments and lets the user act on each row with one of three options.
 * loadRecords fetches one page of 20 for the current page index, and onRecordsLoaded or
 * onRecordsError runs on the main thread. A successful page is stored in pageAppointments, and
 * showRecords then merges it into appointments, the list the adapter shows. approve,
 * confirmOperate and their result handlers change single rows of that same list by position, so
 * positions must match what the adapter shows. The host is cast to AppointmentApproveMainActivity
 * to keep its count in step.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.Appointment;
import com.syderio.director.model.bean.MessageFinishedEvent;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetPageTeachAppointmentResponse;
import com.syderio.director.view.AppointmentRecordUnSureView;
import com.syderio.director.ui.activity.AppointmentApproveMainActivity;
import com.syderio.director.ui.adapter.AppointmentRecordRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppointmentRecordPresenter2 extends BasePresenter<AppointmentRecordUnSureView> {
    /**
     * Recreated on each first page; row notifications in the result handlers go to whichever
     * adapter was set last.
     */
    AppointmentRecordRecycleAdapter recordAdapter;
    /**
     * Zero-based page index sent to the server. loadNextPage and refreshRecords move it, and
     * onRecordsError steps it back.
     */
    int page = 0;
    /**
     * appointments builds up every loaded page and backs the adapter; pageAppointments holds only
     * the latest page until showRecords merges it.
     */
    ArrayList<Appointment> appointments=new ArrayList<>(), pageAppointments=new ArrayList<>();

    public AppointmentRecordPresenter2(BaseActivity activity) {
        super(activity);
    }

    public void loadNextPage() {
        // Raised before the request so the callbacks can tell a first page (0) from a following
        // one.
        page += 1;
        loadRecords(false);
    }

    public void refreshRecords() {
        // Index 0 makes onRecordsLoaded clear both lists, so a refresh replaces the rows instead
        // of adding to them.
        page = 0;
        loadRecords(false);
    }

    public void loadRecords(boolean dialog) {
        // Asks for page `page` with a page size of 20, which matches the size checks in
        // showRecords. The subscription is kept so that the waiting dialog can cancel it.
        subscription = DirectorApi.getInstance()
                .getPageTeachAppointment(this.page, 20, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRecordsLoaded, this::onRecordsError);
        // Only a caller passing true gets the dismissible waiting dialog; loadNextPage and
        // refreshRecords pass false.
        if (dialog)
        activity.showDialogWithDismiss(UiUtils.getString(R.string.waiting_msg), this::cancelLoad);
    }

    /**
     * Unsubscribing drops the pending page, so neither onRecordsLoaded nor onRecordsError runs for
     * it.
     */
    private void cancelLoad(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    public void showRecords() {
        // Without the view and its list widgets there is nothing to bind, so the fetched page
        // stays unmerged.
        if (getView()==null||getView().getRecyclerView()==null||getView().getSwipeRefreshLayout()==null) return;
        // A first page rebuilds the adapter around appointments, while later pages append in place
        // and only notify. Example with 45 records: page 0 brings 20 and enables load-more, page 1
        // brings 20 more, and page 2 brings 5, which disables load-more and leaves 45 rows.
        if (this.page==0) {
            // An empty first page shows the no-data view and binds an adapter with a null third
            // argument, unlike the filled cases, which pass this presenter.
            if (this.pageAppointments==null||this.pageAppointments.size()==0) {
                getView().getNoDataView().setVisibility(View.VISIBLE);
                this.appointments = new ArrayList<>();
                this.recordAdapter = new AppointmentRecordRecycleAdapter(this.activity,appointments, null);
                getView().getRecyclerView().setAdapter(recordAdapter);
            } else {
                // Fewer than 20 rows is taken as the last page, so load-more is turned off; a page
                // of exactly 20 keeps it on.
                if (pageAppointments.size() < 20) {
                    getView().getNoDataView().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    this.appointments.addAll(pageAppointments);
                    this.recordAdapter = new AppointmentRecordRecycleAdapter(this.activity,appointments, this);
                    getView().getRecyclerView().setAdapter(recordAdapter);
                } else if (pageAppointments.size() == 20) {
                    getView().getNoDataView().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    this.appointments.addAll(pageAppointments);
                    this.recordAdapter = new AppointmentRecordRecycleAdapter(this.activity,appointments, this);
                    getView().getRecyclerView().setAdapter(recordAdapter);

                }
            }
        } else {
            if (pageAppointments!=null&&pageAppointments.size()!=0) {
                if (pageAppointments.size()<20) {
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    this.appointments.addAll(pageAppointments);
                } else if (pageAppointments.size()==20) {
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    this.appointments.addAll(pageAppointments);
                }
            } else {
                // An empty following page ends paging without changing the rows.
                getView().getRecyclerView().setLoadMoreEnable(false);
            }
            // The adapter already holds the appended appointments list, so only the list widget is
            // told to refresh.
            getView().getRecyclerView().notifyDataChanged();
        }
    }

    private void onRecordsError(Throwable throwable) {
        // Steps the index back so the next loadNextPage asks for the same page again; a failed
        // page 0 stays at 0.
        if (this.page > 0) this.page -= 1;
        activity.dismissProgress();
        if (getView()==null) return;
        if (getView() != null && getView().getSwipeRefreshLayout() != null)
            getView().getSwipeRefreshLayout().setRefreshing(false);
        handleThrowable(throwable);
    }

    private void onRecordsLoaded(GetPageTeachAppointmentResponse response) {
        int intCode = response.code;
        activity.dismissProgress();
        if (getView()==null) return;
        if (getView() != null && getView().getSwipeRefreshLayout() != null)
            getView().getSwipeRefreshLayout().setRefreshing(false);
        // Posted on every response, before the code is checked.
        EventBus.getDefault().post(new MessageFinishedEvent("finished_appointment_record"));
        if (intCode == 200) {
            // On the first page both lists are emptied before the new rows are merged, so a
            // refresh does not duplicate rows.
            if (this.page==0) {
                if (this.appointments != null && this.appointments.size() > 0)
                    this.appointments.clear();
                if (this.pageAppointments != null && this.pageAppointments.size() > 0)
                    this.pageAppointments.clear();
            } else {
                activity.dismissProgress();
                if (getView() != null && getView().getSwipeRefreshLayout() != null)
                    getView().getSwipeRefreshLayout().setRefreshing(false);
            }

            ((AppointmentApproveMainActivity)this.activity).setUnsureCount(response.data.Total);


            // The page's rows replace pageAppointments, which is where showRecords reads them.
            this.pageAppointments = response.data.ListObj;

            showRecords();
        } else {
            if (getView() != null && getView().getSwipeRefreshLayout() != null)
                getView().getSwipeRefreshLayout().setRefreshing(false);
            // Falls back to a generic message when the server sends none.
            handleError(intCode, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(R.string.get_api_data_fail) : response.msg));
        }
    }

    /**
     * Option 1, like any value other than 2 or 3, is sent at once. Options 2 and 3 first ask for
     * confirmation in a two-button dialog, and only its confirm button sends the request. pos
     * indexes appointments at the moment the request is built.
     */
    public void approve(int pos, int option, String visitTime) {
        boolean needDialog = false;
        String dialogMsg = "";
        switch (option) {
            case 1:
                break;
            case 2:
                dialogMsg = "确认拒绝吗？";
                needDialog = true;
                break;
            case 3:
                dialogMsg = "确认改期吗？";
                needDialog = true;
                break;
        }

        if (needDialog) {
            activity.showTwoButtonDialog(dialogMsg, "确认", "取消",
                    v -> {
                        confirmOperate(pos, option, visitTime, v);
                    }, this::onCancelOperate);
        } else {
            // Success goes to onApproveResult, which removes the row.
            subscription = DirectorApi.getInstance()
                    .checkAppointment(this.appointments.get(pos).AppointmentId, option, visitTime)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onApproveResult(pos, response), this::handleThrowable);
            activity.showDialogWithDismiss(UiUtils.getString(R.string.waiting_msg),
                    this::cancelApprove);
        }


    }

    /**
     * Option 2 removes the row. Any other option keeps the row, sets Status to 1 and stores the
     * new visit time. Removal example: with 10 rows and pos 3, 9 remain, and rows 3 to 8 (9 - 3 =
     * 6 items) are rebound so their positions stay correct.
     */
    private void onOperateResult(int op, int pos, String visitTime, CustomResponse response) {
        int intCode = response.code;
        activity.dismissProgress();
        if (intCode == 200) {
            activity.showSuccessToast("操作成功");
            if (op == 2) {
                this.appointments.remove(pos);
                this.recordAdapter.notifyItemRemoved(pos);
                this.recordAdapter.notifyItemRangeChanged(pos, this.appointments.size() - pos);
                ((AppointmentApproveMainActivity)this.activity).decrementUnsureCount();

                EventBus.getDefault().post(new MessageFinishedEvent("finished_appointment_record"));
            } else {
                Appointment appointment = this.appointments.get(pos);
                appointment.Status = 1;
                appointment.VisitTime = visitTime;
                this.appointments.set(pos, appointment);
                this.recordAdapter.notifyItemChanged(pos);
            }
            getView().getRecyclerView().notifyDataChanged();
        } else {
            handleError(intCode, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(R.string.get_api_data_fail) : response.msg));
        }
    }

    /**
     * Closes the confirmation dialog before the waiting dialog takes its place.
     */
    private void confirmOperate(int pos, int op, String visitTime, View v) {
        activity.dismissDialog();
        subscription = DirectorApi.getInstance()
                .checkAppointment(this.appointments.get(pos).AppointmentId, op, visitTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onOperateResult(op, pos, visitTime, response), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.waiting_msg), this::cancelOperate);

    }

    /**
     * Like cancelLoad and cancelApprove, this cancels whatever request the shared subscription
     * holds, which is the one started last.
     */
    private void cancelOperate(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void onCancelOperate(View v) {
        activity.dismissDialog();
    }

    /**
     * On success the row is removed and the host activity's count drops by one.
     */
    private void onApproveResult(int pos, CustomResponse response) {
        int intCode = response.code;
        activity.dismissProgress();
        if (intCode == 200) {
            activity.showSuccessToast("预约成功");
            EventBus.getDefault().post(new MessageFinishedEvent("finished_appointment_record"));

            this.appointments.remove(pos);
            this.recordAdapter.notifyItemRemoved(pos);
            getView().getRecyclerView().notifyDataChanged();
            this.recordAdapter.notifyItemRangeChanged(pos, this.appointments.size() - pos);
            ((AppointmentApproveMainActivity)this.activity).decrementUnsureCount();
        } else {
            handleError(intCode, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(R.string.get_api_data_fail) : response.msg));
        }
    }

    private void cancelApprove(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }
}
