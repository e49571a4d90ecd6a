/*
 * Drives a per-class health-count list for one selected day: it checks whether the health feature
 * is enabled, then loads counts for the current type and date and opens a detail screen for a
 * tapped class. The date is held as a yyyy-MM-dd string that starts at today; the picker, nextDay
 * and previousDay each rewrite it, retitle the header and reload. Each count request replaces the
 * previous subscription, so only the latest result reaches the list. The refreshing and dataLoaded
 * flags are public and track an in-flight count load and whether the feature status has been
 * fetched.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.HealthCountData;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GeAllClassHealthCountResponse;
import com.syderio.director.view.HealthCheckSchoolView;
import com.syderio.director.ui.activity.HealthCheckForClasssActivity;
import com.syderio.director.ui.adapter.HealthCheckForSchoolAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import rx.Subscription;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HealthCheckForClassPresenter extends BasePresenter<HealthCheckSchoolView> {

    /**
     * Off-screen TextView created lazily, used only to hand the current date string to the picker.
     */
    TextView dateTextView;
    public boolean refreshing = false;
    private Subscription classCountSubscription;
    /**
     * Starts at construction time, so the picker cannot open during the first 500 ms.
     */
    long lastPickerClickTime = System.currentTimeMillis();
    private int type = 0;

    /**
     * Set once the feature status arrives; pull-to-refresh re-queries the status only until then.
     */
    public boolean dataLoaded = false;

    private HealthCheckForSchoolAdapter adapter = new HealthCheckForSchoolAdapter(new ArrayList<>());

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Parsed back with the same format by every date step, so both must stay in sync.
     */
    private String date = TimeUtils.getNowString(dateFormat);

    public HealthCheckForClassPresenter(BaseActivity activity) {
        super(activity);
    }

    // 给RecycleView添加数据、Adapter
    public void init() {
        updateDateTitle();

        getView().getSrlRefresh().setColorSchemeResources(R.color.holo_red_light);
        getView().getRvList().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRvList().setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        getView().getSrlRefresh().setOnRefreshListener(this::onRefresh);
    }

    private void onItemClick(BaseQuickAdapter ad, View view, int position) {
        try {
            Intent intent = new Intent(activity, HealthCheckForClasssActivity.class);
            HealthCountData data = (HealthCountData) ad.getItem(position);
            intent.putExtra("date", date);
            intent.putExtra("data", data);
            intent.putExtra("type",type);
            activity.startIntent(intent);
        } catch (Exception e) {
        }
    }

    private void onRefresh() {
        // When the status is still unknown, both requests start; if the feature is enabled, the
        // status callback's refreshData then replaces this count request with one that shows a
        // dialog.
        if (!dataLoaded) {
            loadStatus();
        }
        loadHealthCount(false);
    }

    private void updateDateTitle() {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(TimeUtils.string2Millis(date, dateFormat));
        // Dates in the current year are shown as month and day only; other years include the year.
        if (currentYear == calendar.get(Calendar.YEAR)) {
            getView().getDate().setText(TimeUtils.millis2String(calendar.getTimeInMillis(), new SimpleDateFormat("MM月dd日")));
        } else {
            getView().getDate().setText(TimeUtils.millis2String(calendar.getTimeInMillis(), new SimpleDateFormat("yyyy年MM月dd日")));
        }
    }

    private void loadHealthCount(boolean showDialog) {
        refreshing = true;
        // Unsubscribing first discards a slower earlier response, so an older date cannot
        // overwrite the list.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = DirectorApi.getInstance().geAllClassHealthCount(type, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onHealthCountLoaded, this::onLoadFailed);
        if (showDialog) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.text_loading), this::onCancelLoading);
        }
    }

    private void onHealthCountLoaded(GeAllClassHealthCountResponse response) {
        int code = response.code;
        activity.dismissProgress();
        // The swipe layout is reset before the code check so an error response does not leave the
        // spinner running.
        getView().getSrlRefresh().setRefreshing(false);
        getView().getSrlRefresh().setEnabled(true);
        if (code == 200) {
            // Null and empty data both show the no-data layout, and the adapter still receives the
            // response data.
            if (response.data == null || response.data.size() == 0) {
                getView().getLlNodata().setVisibility(View.VISIBLE);
            } else {
                getView().getLlNodata().setVisibility(View.GONE);
            }
            adapter.setNewData(response.data);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.data_exception)));
        }
        refreshing = false;
    }

    private void onLoadFailed(Throwable throwable) {
        refreshing = false;
        handleThrowable(throwable);
        if (getView() != null) {
            getView().getSrlRefresh().setRefreshing(false);
            getView().getSrlRefresh().setEnabled(true);
        }
    }

    private void onCancelLoading(LoadingDialog dialog) {
        getView().getSrlRefresh().setRefreshing(false);
        getView().getSrlRefresh().setEnabled(true);
        subscription.unsubscribe();
        refreshing = false;
    }

    public void showDatePicker() {
        // The view text is set on every call so the picker opens on the currently selected date.
        if (dateTextView == null) {
            dateTextView = new TextView(activity);
        }
        dateTextView.setText(date);
        long currentTime = System.currentTimeMillis();
        // Taps within 500 ms of the last opening are ignored, as are taps while the picker is
        // showing.
        if (currentTime - lastPickerClickTime > 500) {
            if (activity.timePicker == null || !activity.timePicker.isShowing()) {
                lastPickerClickTime = currentTime;
                activity.showTimePickerWithListener(dateTextView, this::onDatePicked, AppUtils2.parseDate("2018-01-01"),
                        Calendar.getInstance(), dateFormat, new boolean[]{true, true, true, false, false, false});
            }
        }
    }

    private void onDatePicked(Date date, View v) {
        // Setting the date first lets updateDateTitle and refreshData read the new value.
        this.date = TimeUtils.date2String(date, dateFormat);
        updateDateTitle();
        refreshData();
    }

    public void refreshData() {
        // Scrolling is skipped until a layout manager exists, which init sets.
        if (getView() != null && getView().getRvList() != null && getView().getRvList().getLayoutManager() != null) {
            getView().getRvList().scrollToPosition(0);
        }
        loadHealthCount(true);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 下一天
     */
    public void nextDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtils.string2Millis(date, dateFormat));
        // Because string2Millis gives midnight of the date, the next day is rejected only when
        // that midnight is still in the future: from yesterday it moves to today, from today it
        // shows the toast.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
            ToastUtils.showShort(R.string.no_more_next_day);
        } else {
            date = TimeUtils.millis2String(calendar.getTimeInMillis(), dateFormat);
            updateDateTitle();
            refreshData();
        }
    }

    /**
     * 上一天
     */
    public void previousDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtils.string2Millis(date, dateFormat));
        // Unlike nextDay, there is no bound on going back.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        date = TimeUtils.millis2String(calendar.getTimeInMillis(), dateFormat);
        updateDateTitle();
        refreshData();
    }

    public void loadStatus() {
        classCountSubscription = DirectorApi.getInstance().isHealthEnable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCheckStatusLoaded, this::onStatusLoadFailed);
        // The empty dismiss callback leaves the status request running when the dialog is closed.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.text_loading), dialog -> {
        });
    }

    private void onCheckStatusLoaded(CustomResponse response) {
        // Set before the view check, so a status reply counts as loaded even if the view is gone.
        dataLoaded = true;
        int code = response.code;
        if (getView() == null) {
            return;
        }
        getView().getSrlUnopen().setRefreshing(false);
        if (code == 200) {
            // Enabled hides the not-open layout and loads counts; the loading dialog stays up
            // until that load answers.
            if (response.data) {
                getView().getSrlUnopen().setVisibility(View.GONE);
                refreshData();
            } else {
                getView().getSrlUnopen().setVisibility(View.VISIBLE);
                activity.dismissProgress();
            }
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.data_exception)));
        }
    }

    /**
     * Only the not-open layout's spinner is stopped here; the count layout is left as it was.
     */
    private void onStatusLoadFailed(Throwable throwable) {
        if (getView() != null) {
            getView().getSrlUnopen().setRefreshing(false);
        }
        handleThrowable(throwable);
    }

}
