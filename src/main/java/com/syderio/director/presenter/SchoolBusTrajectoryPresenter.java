/*
 * Drives a school bus trajectory screen: it keeps the selected bus terminal, date and user type,
 * fetches that terminal's student boarding records, and fills a list adapter with them. Picking a
 * terminal (first in setTerminals, then from the car picker dialog or selectTerminal) runs
 * refreshTerminalInfo, which shows the car and driver details and then calls loadRecords.
 * handleTrackResponse splits the records into a waiting group followed by a boarded group and
 * resets any selection. In select mode the user ticks students and submits them through
 * setStudentOffBus, which reloads the list on success. The subscription field is shared by the
 * load and submit requests, so a cancel acts on whichever request started last.
 */
package com.syderio.director.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.BusRecordForBusTrackBean;
import com.syderio.director.model.bean.BusTerminalBean;
import com.syderio.director.model.bean.SchoolBusTrjectoryEvent;
import com.syderio.director.model.data.SchoolBusTarjectoryStudentItem;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetPageBusRecordForBusTrackResponse;
import com.syderio.director.view.SchoolBusTrajectoryView;
import com.syderio.director.ui.activity.SchoolBusNewMainActivity;
import com.syderio.director.ui.adapter.SchoolBusTrajectoryFraAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.OptionPickerDialog;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchoolBusTrajectoryPresenter extends BasePresenter<SchoolBusTrajectoryView> {
    /**
     * Day sent to every request; the constructor fills it with today as yyyy-MM-dd, and setDate
     * puts today back when given null, so it is not null after those calls.
     */
    private String date;
    private OptionPickerDialog<String> mCarPickerDialog;
    private BusTerminalBean mSelectedTerminal;
    private SchoolBusTrajectoryFraAdapter mTrajectoryAdapter;
    /**
     * Terminals last passed to setTerminals; picker indexes and selectTerminal indexes are
     * resolved against this list.
     */
    private ArrayList<BusTerminalBean> mTerminalList;
    private SinglePicker<String> terminalWheel;
    /**
     * Sent with every fetch, submit, change-car event and detail intent; 0 until setType is
     * called.
     */
    private int userType = 0;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps the same instance.
     */
    private List<SchoolBusTarjectoryStudentItem> list = new ArrayList();

    public SchoolBusTrajectoryPresenter(BaseActivity activity) {
        super(activity);
        if (this.date == null) {
            this.date = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
        }
    }

    /**
     * Must run before any response arrives, since handleTrackResponse uses mTrajectoryAdapter
     * without a null check.
     */
    public void initAdapter() {
        if (getView() == null) {
            return;
        }
        this.mTrajectoryAdapter = new SchoolBusTrajectoryFraAdapter(this, this.list);
        getView().getRecyclerView().setAdapter(this.mTrajectoryAdapter);
        this.mTrajectoryAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        // Only these child ids reach onItemChildClick; a new clickable child view must be added
        // here and given a case in the switch.
        this.mTrajectoryAdapter.addChildClickViewIds(2131362782, 2131363013, 2131363012, 2131363911);
        this.mTrajectoryAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    /**
     * Row taps are ignored while select mode is on, so a tap in that mode does not leave the
     * screen; exceptions, such as a bad position, are swallowed.
     */
    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        try {
            SchoolBusTarjectoryStudentItem item = (SchoolBusTarjectoryStudentItem) baseQuickAdapter.getItem(position);
            if (this.mTrajectoryAdapter.selectMode) {
                return;
            }
            openStudentDetail(item.StudentId, item.State);
        } catch (Exception ignored) {
        }
    }

    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        SchoolBusTrajectoryFraAdapter trajectoryAdapter;
        try {
            SchoolBusTarjectoryStudentItem item = (SchoolBusTarjectoryStudentItem) baseQuickAdapter.getItem(position);
            switch (view.getId()) {
                case 2131362782:
                    // First click enters select mode, second click submits the selection
                    trajectoryAdapter = this.mTrajectoryAdapter;
                    if (trajectoryAdapter.selectMode) {
                        trajectoryAdapter.selectMode = false;
                        // Select mode is turned off before the submit, so the redraw below shows
                        // normal rows while the request runs; the ids are passed on before
                        // clearSelection runs.
                        submitStudentStates(trajectoryAdapter.getSelectedIds());
                        this.mTrajectoryAdapter.clearSelection();
                    } else {
                        trajectoryAdapter.clearSelection();
                        this.mTrajectoryAdapter.selectMode = true;
                    }
                    this.mTrajectoryAdapter.notifyDataSetChanged();
                    return;
                // Toggles one student id in the adapter's selection. If a student appears twice,
                // both rows share the same id and so change together.
                case 2131363012:
                    if (this.mTrajectoryAdapter.getSelectedIds().contains(item.StudentId)) {
                        this.mTrajectoryAdapter.getSelectedIds().remove(item.StudentId);
                    } else {
                        this.mTrajectoryAdapter.getSelectedIds().add(item.StudentId);
                    }
                    // Row 0 is also redrawn so anything it shows from the selection stays current.
                    // When position is 0, one notify covers both.
                    if (position != 0) {
                        this.mTrajectoryAdapter.notifyItemChanged(0);
                    }
                    this.mTrajectoryAdapter.notifyItemChanged(position);
                    return;
                // Acts like a select-all switch: when everything is selected it clears all,
                // otherwise it selects all, and then redraws every row.
                case 2131363013:
                    if (this.mTrajectoryAdapter.isAllSelected()) {
                        this.mTrajectoryAdapter.clearSelection();
                    } else {
                        this.mTrajectoryAdapter.selectAll();
                    }
                    this.mTrajectoryAdapter.notifyDataSetChanged();
                    return;
                default:
                    return;
            }
        } catch (Exception ignored) {
        }
    }

    private void showCarPicker(View view) {
        this.mCarPickerDialog.show();
    }

    /**
     * A null or empty list keeps the previous selected terminal and only shows the placeholder
     * text; otherwise the first terminal is selected and its records load at once.
     */
    public void setTerminals(ArrayList<BusTerminalBean> terminals) {
        if (getView() == null) {
            return;
        }
        this.mTerminalList = terminals;
        if (terminals != null && terminals.size() != 0) {
            this.mSelectedTerminal = terminals.get(0);
            refreshTerminalInfo();
            ArrayList carNos = new ArrayList();
            Iterator<BusTerminalBean> it = terminals.iterator();
            while (it.hasNext()) {
                // The picker shows CarNo values in the same order as terminals, so a picked index
                // i maps to mTerminalList.get(i).
                carNos.add("" + it.next().CarNo);
            }
            // The dialog is created only once; later calls just replace its items.
            // onOptionSelected indexes the current mTerminalList.
            if (this.mCarPickerDialog == null) {
                this.mCarPickerDialog = new OptionPickerDialog<String>(this.activity, carNos, "请选择车辆") {

                    @Override
                    public void onItemSelected(int i, String str) {
                        // Reads the field rather than the captured list, so after a later
                        // setTerminals the index points into the newest list.
                        SchoolBusTrajectoryPresenter.this.mSelectedTerminal = SchoolBusTrajectoryPresenter.this.mTerminalList.get(i);
                        SchoolBusTrajectoryPresenter.this.refreshTerminalInfo();
                        // Tells other listeners which index was picked for this user type, so they
                        // can follow the same car.
                        EventBus.getDefault().post(new SchoolBusTrjectoryEvent.changeCar(SchoolBusTrajectoryPresenter.this.userType, i));
                    }
                };
                getView().getCarNumLayout().setOnClickListener(view -> showCarPicker(view));
                return;
            }
            // The click listener from the first call stays in place; only the shown car numbers
            // change.
            this.mCarPickerDialog.setItems(carNos);
            return;
        }
        getView().getNumberView().setText("暂无");
    }

    /**
     * The wheel moves even when index is out of range. An empty list or an out-of-range index
     * leaves the selection unchanged.
     */
    public void selectTerminal(int index) {
        // terminalWheel is used only when it has been set; otherwise just the selection below
        // applies. For example, with 3 terminals, index 2 selects the third and reloads, while
        // index 3 returns before anything reloads.
        SinglePicker<String> wheel = this.terminalWheel;
        if (wheel != null) {
            wheel.setSelectedIndex(index);
        }
        if (this.mTerminalList == null || this.mTerminalList.size() == 0 || this.mTerminalList.size() <= index) {
            return;
        }
        this.mSelectedTerminal = this.mTerminalList.get(index);
        refreshTerminalInfo();
    }

    /**
     * Reload without a loading dialog, for swipe-to-refresh, where the refresh spinner already
     * shows progress.
     */
    public void refresh() {
        loadRecords(false);
    }

    /**
     * With no terminal selected there is nothing to ask for, so it only stops the refresh spinner.
     */
    private void loadRecords(boolean showLoading) {
        if (this.mSelectedTerminal == null) {
            if (getView() == null) {
                return;
            }
            getView().getSwipeRefreshLayout().setRefreshing(false);
            return;
        }
        // The whole day is asked for in one call, passing 0 and 1000 as its last two arguments, so
        // the list does not page further.
        this.subscription = DirectorApi.getInstance().getPageBusRecordForBusTrack(this.mSelectedTerminal.TerminalId, this.date, this.userType, 0, 1000).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> handleTrackResponse(response), throwable -> onTrackError(throwable));
        if (showLoading) {
            // Dismissing the dialog unsubscribes, so a cancelled request never reaches
            // handleTrackResponse.
            this.activity.showDialogWithDismiss(UiUtils.getString(R.string.tips_loading_data), loadingDialog -> cancelLoad(loadingDialog));
        }
    }

    private void cancelLoad(LoadingDialog loadingDialog) {
        this.subscription.unsubscribe();
    }

    /**
     * Runs on the main thread. On success the old rows and any selection are dropped before the
     * new rows are added.
     */
    private void handleTrackResponse(GetPageBusRecordForBusTrackResponse response) {
        int code = response.code;
        // The dialog is closed before the view check, so it closes even when the view has gone.
        this.activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (code != 200) {
            int responseCode = response.code;
            String msg = response.msg;
            // A non-200 code is reported with the server message, or with a generic one when msg
            // is null, and the old list stays on screen.
            handleError(code, FaceErrorMessages.prefixErrorMessage(responseCode, msg == null ? UiUtils.getString(R.string.tips_unknown_error) : msg));
            return;
        }
        // The empty view depends only on this raw list. Rows filtered out in buildStudentList do
        // not change it.
        ArrayList<BusRecordForBusTrackBean> records = response.data.ListObj;
        if (records != null && records.size() != 0) {
            getView().getNoDataView().setVisibility(View.GONE);
        } else {
            getView().getNoDataView().setVisibility(View.VISIBLE);
        }
        if (this.list != null && this.list.size() > 0) {
            this.list.clear();
        }
        // A reload always leaves select mode, since the old selected ids may not match the new
        // rows.
        this.mTrajectoryAdapter.selectMode = false;
        this.mTrajectoryAdapter.clearSelection();
        this.list.addAll(buildStudentList(response.data.ListObj));
        this.mTrajectoryAdapter.notifyDataSetChanged();
    }

    private void onTrackError(Throwable th) {
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleThrowable(th);
    }

    /**
     * Expects a selected terminal and an attached view, as neither is checked here. Each call ends
     * with a reload that shows the loading dialog.
     */
    private void refreshTerminalInfo() {
        if (this.date == null) {
            return;
        }
        // Concatenating with "" shows a null CarNo as the text null rather than throwing; the same
        // goes for DriverCellphone below.
        getView().getNumberView().setText("" + this.mSelectedTerminal.CarNo);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(this.activity.getString(R.string.tv_driver_phone));
        spannableStringBuilder.append(colorText("" + this.mSelectedTerminal.DriverCellphone, R.color.app_theme_text_color_blue));
        SchoolBusTrajectoryView view = getView();
        StringBuilder sb = new StringBuilder();
        sb.append((Object) this.activity.getText(R.string.tv_driver_name));
        // An empty or null driver name falls back to the same placeholder text used for a missing
        // car.
        boolean isEmpty = TextUtils.isEmpty(this.mSelectedTerminal.Driver);
        String driver = this.mSelectedTerminal.Driver;
        if (isEmpty) {
            driver = "暂无";
        }
        sb.append(driver);
        view.getDriverView().setText(sb.toString());
        getView().getPhoneView().setText(spannableStringBuilder);
        loadRecords(true);
    }

    /**
     * Colours the whole string, from index 0 to its length; an empty string gets a zero-length
     * span.
     */
    private CharSequence colorText(String text, int colorRes) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(this.activity.getResources().getColor(colorRes)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Success needs both a 200 code and a true data flag; then it reloads with the loading dialog,
     * which also replaces the shared subscription.
     */
    private void handleStatusResponse(CustomResponse response) {
        String msg;
        int code = response.code;
        if (code != 200 || !response.data) {
            msg = response.msg;
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, msg == null ? UiUtils.getString(R.string.tips_unknown_error) : msg));
            return;
        }
        loadRecords(true);
    }

    /**
     * An empty or null selection sends nothing, so toggling select mode off with nothing ticked
     * just leaves the mode.
     */
    private void submitStudentStates(List<String> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        String ids = "";
        for (String id : list) {
            // Builds a leading-comma list that replaceFirst trims. For example, ids a and b give
            // ",a,b", which becomes "a,b".
            ids = ids + "," + id;
        }
        this.subscription = DirectorApi.getInstance().setStudentOffBus(ids.replaceFirst(",", ""), this.userType, this.date).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> handleStatusResponse(response), this::handleThrowable);
        // Dismissing this dialog unsubscribes the submit, as long as no later request has replaced
        // the subscription.
        this.activity.showDialogWithDismiss(UiUtils.getString(R.string.tips_loading_data), loadingDialog -> cancelSubmit(loadingDialog));
    }

    private void cancelSubmit(LoadingDialog loadingDialog) {
        this.subscription.unsubscribe();
    }

    /**
     * With no terminal selected the intent carries an empty terminalId; the date and user type
     * always go with it.
     */
    public void openStudentDetail(String studentId, int state) {
        Intent intent = new Intent(this.activity, SchoolBusNewMainActivity.class);
        intent.putExtra("studentId", studentId);
        intent.putExtra("type", this.userType);
        BusTerminalBean busTerminalBean = this.mSelectedTerminal;
        intent.putExtra("terminalId", busTerminalBean != null ? busTerminalBean.TerminalId : "");
        intent.putExtra("date", this.date);
        intent.putExtra("state", state);
        this.activity.startIntent(intent);
    }

    /**
     * Returns waiting students first, then boarded ones, and writes both counts to the view. For
     * example, records A state 0, A state 1 and B state 2 give boarded [A], other [A, B], waiting
     * [B], result [B, A], a total of 2 and an on-bus count of 1.
     */
    private List<SchoolBusTarjectoryStudentItem> buildStudentList(ArrayList<BusRecordForBusTrackBean> records) {
        ArrayList waitingList = new ArrayList();
        ArrayList otherList = new ArrayList();
        ArrayList boardedList = new ArrayList();
        if (records != null && records.size() != 0) {
            Iterator<BusRecordForBusTrackBean> it = records.iterator();
            while (it.hasNext()) {
                BusRecordForBusTrackBean next = it.next();
                SchoolBusTarjectoryStudentItem schoolBusTarjectoryStudentItem = new SchoolBusTarjectoryStudentItem();
                schoolBusTarjectoryStudentItem.StudentId = next.StudentId;
                schoolBusTarjectoryStudentItem.StudentImg = next.StudentImg;
                schoolBusTarjectoryStudentItem.TerminalId = next.TerminalId;
                schoolBusTarjectoryStudentItem.RecordTime = next.RecordTime;
                schoolBusTarjectoryStudentItem.State = next.State;
                schoolBusTarjectoryStudentItem.TerminaName = next.TerminaName;
                schoolBusTarjectoryStudentItem.OnTime = next.OnTime;
                schoolBusTarjectoryStudentItem.OffTime = next.OffTime;
                schoolBusTarjectoryStudentItem.StudentName = next.StudentName;
                schoolBusTarjectoryStudentItem.ClassName = next.ClassName;
                // Only state 1 counts as boarded; every other state goes to the list that is
                // checked against boarded ids.
                if (next.State == 1) {
                    boardedList.add(schoolBusTarjectoryStudentItem);
                } else {
                    otherList.add(schoolBusTarjectoryStudentItem);
                }
            }
        }
        // Keep only students that have no record with state 1
        Iterator otherIterator = otherList.iterator();
        while (otherIterator.hasNext()) {
            BusRecordForBusTrackBean busRecordForBusTrackBean = (SchoolBusTarjectoryStudentItem) otherIterator.next();
            boolean found = false;
            Iterator boardedIterator = boardedList.iterator();
            while (true) {
                if (boardedIterator.hasNext()) {
                    // Compares ids only, so one state 1 record hides all of that student's other
                    // records. Two non-1 records for the same student both stay.
                    if (busRecordForBusTrackBean.StudentId.equals(((SchoolBusTarjectoryStudentItem) boardedIterator.next()).StudentId)) {
                        found = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (!found) {
                waitingList.add(busRecordForBusTrackBean);
            }
        }
        // Marks the ends of each group for the adapter; a group of one gets both isFirst and isEnd
        // on the same item.
        if (waitingList.size() != 0) {
            ((SchoolBusTarjectoryStudentItem) waitingList.get(0)).isFirst = true;
            ((SchoolBusTarjectoryStudentItem) waitingList.get(waitingList.size() - 1)).isEnd = true;
        }
        if (boardedList.size() != 0) {
            ((SchoolBusTarjectoryStudentItem) boardedList.get(0)).isFirst = true;
            ((SchoolBusTarjectoryStudentItem) boardedList.get(boardedList.size() - 1)).isEnd = true;
        }
        ArrayList resultList = new ArrayList();
        if (waitingList.size() != 0 || boardedList.size() != 0) {
            resultList = new ArrayList();
            if (waitingList.size() != 0) {
                resultList.addAll(waitingList);
            }
            if (boardedList.size() != 0) {
                resultList.addAll(boardedList);
            }
        }
        // Without a view the counts are skipped but the list is still returned to the caller.
        if (getView() == null) {
            return resultList;
        }
        // The total counts waiting and boarded rows, which are the filtered rows shown, not the
        // raw records.
        getView().getGetOffNumView().setText("" + (waitingList.size() + boardedList.size()));
        getView().getGetOnNumView().setText("" + boardedList.size());
        return resultList;
    }

    @SuppressLint("SimpleDateFormat")
    public void setDate(String date) {
        // Any non-null string is kept as given with no format check, and the records reload at
        // once with the loading dialog.
        this.date = date;
        if (date == null) {
            this.date = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
        }
        loadRecords(true);
    }

    /**
     * Does not reload: the new type is used from the next request or event.
     */
    public void setType(int userType) {
        this.userType = userType;
    }
}
