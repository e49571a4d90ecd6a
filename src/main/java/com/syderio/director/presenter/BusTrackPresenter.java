/*
 * Shows one student's bus records for one day, both as a list in a bottom sheet and as a map page
 * in the WebView. loadTrack stores the date and student, fetches the records on an io thread and
 * handles the reply on the main thread. onTrackResult then fills the list and loads the map URL,
 * and later date picks and loadTrackMap reuse the stored date and student. bindDateButton and
 * bindSheetButton must run first, since the header click handlers depend on what they set up.
 */
package com.syderio.director.presenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.app.AppConstants;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.BusRecordForBusTrackBean;
import com.syderio.director.model.response.GetBusImageRecordResponse;
import com.syderio.director.view.WebHolder;
import com.syderio.director.ui.adapter.SchoolBusImageRecordRecycleAdapyer;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import rx.Subscription;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BusTrackPresenter extends BasePresenter<WebHolder> {
    private BottomSheetBehavior sheetBehavior;
    private String date;
    private String studentId;
    private List<BusRecordForBusTrackBean> trackRecords = new ArrayList<>();
    Subscription request;
    /**
     * Starts at construction time, so a header tap within 500 ms of creating the presenter is
     * ignored too.
     */
    long lastClickTime = System.currentTimeMillis();

    public BusTrackPresenter(BaseActivity activity) {
        super(activity);
    }

    public void bindDateButton() {
        getView().getHeaderLayout().setOnClickListener(view -> onDateClick(view));
    }

    private void onDateClick(View view) {
        long now = System.currentTimeMillis();
        // A tap counts only if more than 500 ms have passed since the last tap that opened the
        // picker. lastClickTime moves only when the picker is shown, so taps while it is already
        // open do not restart the window.
        if (now - lastClickTime > 500) {
            if (activity.timePicker == null || !activity.timePicker.isShowing()) {
                lastClickTime = now;
                // Dates can be picked from 2018-01-01 up to today, and the picked date goes to
                // onDatePicked.
                activity.showTimePickerWithListener(getView().getTitleView(), (Date date, View v) -> onDatePicked(date, v),
                        AppUtils2.parseDate("2018-01-01"),
                        Calendar.getInstance(),
                        new SimpleDateFormat("yyyy-MM-dd"),
                        new boolean[]{true, true, true, false, false, false});
            }


        }

    }

    public void bindSheetButton() {
        sheetBehavior = BottomSheetBehavior.from(getView().getScrollContainer());
        getView().getFooterLayout().setOnClickListener(view -> onSheetToggle(view));
    }

    private void onSheetToggle(View view) {
        // sheetBehavior is set in bindSheetButton before this listener exists, so it is non-null
        // here. Any state other than expanded, including mid-drag, expands the sheet.
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        } else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        }
    }

    private void bindTrackList() {
        // A null list, left by a reply with null data, is treated like an empty one: the subtitle
        // shows, and the list is hidden but keeps its space.
        if (trackRecords == null || trackRecords.size() == 0) {
            getView().getSubtitleView().setVisibility(View.VISIBLE);
            getView().getRecyclerView().setVisibility(View.INVISIBLE);
        } else {
            getView().getRecyclerView().setVisibility(View.VISIBLE);
            getView().getSubtitleView().setVisibility(View.GONE);
            getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
            getView().getRecyclerView().setAdapter(new SchoolBusImageRecordRecycleAdapyer(activity, trackRecords, this));
        }
    }

    private void onTrackResult(String studentId, String date, GetBusImageRecordResponse response) {
        int code = response.code;
        // The loading dialog closes before the code is checked, so it also goes away on failure.
        activity.dismissProgress();
        if (code == 200) {
            trackRecords = response.data;
            bindTrackList();
            String url;
            // With no records, the map page gets exi=false and no type. Otherwise it gets exi=true
            // and the Type of the last record. Every URL ends with a ramdom value from 0 to
            // 999998, so reloads for the same student and date still differ.
            if (trackRecords == null || trackRecords.size() == 0) {
                url = AppConstants.BASE_URL + "/mobileWeb/map/index.html?studentId=" + studentId
                        + "&date=" + date
                        + "&exi=false" +
                        "&ramdom=" + new Random().nextInt(999999);
                getView().getWebView().loadUrl(url);
            } else {
                url = AppConstants.BASE_URL + "/mobileWeb/map/index.html?studentId=" + studentId
                        + "&date=" + date
                        + "&type=" + trackRecords.get(trackRecords.size() - 1).Type
                        + "&exi=true" +
                        "&ramdom=" + new Random().nextInt(999999);
                getView().getWebView().loadUrl(url);

            }
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    private void onDatePicked(Date date, View v) {
        this.date = TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd"));
        getView().getTitleView().setText(this.date);
        // Old records are cleared in place, and the request reuses the student kept from the last
        // loadTrack call.
        clearTrackRecords();
        loadTrack(this.date, studentId);

    }

    /**
     * Reuses the date and studentId stored by loadTrack, so it must run after loadTrack. The given
     * type goes straight into the URL with exi=true.
     */
    public void loadTrackMap(int type) {
        String url = AppConstants.BASE_URL + "/mobileWeb/map/index.html?studentId=" + studentId
                + "&date=" + date
                + "&type=" + type + "&exi=true" +
                "&ramdom=" + new Random().nextInt(999999);
        getView().getWebView().loadUrl(url);
    }

    public void clearTrackRecords() {
        if (trackRecords != null) {
            trackRecords.clear();
        }
    }

    /**
     * The subscription is kept in request before the loading dialog opens, so the dialog's dismiss
     * callback can unsubscribe it and drop a reply that has not arrived yet.
     */
    public void loadTrack(String date, String studentId) {
        this.date = date;
        this.studentId = studentId;
        request = DirectorApi.getInstance().getBusImageRecord(date, studentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onTrackResult(studentId, date, response), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), (LoadingDialog loading) -> cancelTrackLoad(loading));

    }

    private void cancelTrackLoad(LoadingDialog loading) {
        request.unsubscribe();
    }
}
