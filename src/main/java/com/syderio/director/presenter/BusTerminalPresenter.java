/*
 * Shows the bus terminals of the school whose id is stored in shared preferences as pager tabs,
 * and lets the user pick a date. init shows today's date and wires the arrow layout to a date
 * picker, and setupIndicator styles the tab strip and pager. loadTerminals fetches the terminals
 * off the main thread; a non-empty result builds the indicator and adapter. Each picked date is
 * stored, shown and posted on the EventBus as a ChangeDate event. The inherited subscription field
 * holds the running request, so dismissing the loading dialog can unsubscribe it.
 */
package com.syderio.director.presenter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.BusTerminalBean;
import com.syderio.director.model.bean.SchoolBusTrjectoryEvent;
import com.syderio.director.model.response.GetBusTerminalResponse;
import com.syderio.director.ui.adapter.SchoolBusTrajectoryPagerAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.BusTerminalView;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.director.widget.viewpager.indicator.transition.TextStyleBuilder;
import com.syderio.director.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.director.widget.viewpager.indicator.slidebar.SlideBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BusTerminalPresenter extends BasePresenter<BusTerminalView> {

    /**
     * Selected day as yyyy-MM-dd text; initDate sets it to today and each picker choice replaces
     * it.
     */
    private String date;
    /**
     * Starts at construction time, so a tap within the first 500 ms after the presenter is built
     * is ignored as well.
     */
    long lastClickTime = System.currentTimeMillis();
    private SchoolBusTrajectoryPagerAdapter pagerAdapter;
    private IndicatorViewPager indicator;

    public BusTerminalPresenter(BaseActivity activity) {
        super(activity);
    }

    //选择年份、日期
    private void onDatePickerClick(View view) {
        // A tap opens the picker only if more than 500 ms passed since the last accepted tap and
        // no picker is showing; e.g. accepted at 1000 ms, a tap at 1300 ms is dropped and one at
        // 1600 ms passes. lastClickTime moves only when a picker actually opens.
        long current = System.currentTimeMillis();
        if (current - lastClickTime > 500) {
            if (null == activity.timePicker || !activity.timePicker.isShowing()) {
                lastClickTime = current;
                // The range runs from the first day of 2018 to now, and the mask shows year, month
                // and day columns with no time columns.
                activity.showTimePickerWithListener(getView().getDateView(), this::onDatePicked, AppUtils2.parseDate("2018-01-01"), Calendar.getInstance(), new SimpleDateFormat("yyyy-MM-dd"), new boolean[]{true, true, true, false, false, false});
            }
        }
    }

    private void onDatePicked(Date date, View v) {
        // Uses the same yyyy-MM-dd pattern as initDate, so the field and the event always carry
        // one format.
        this.date = TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd"));
        getView().getDateView().setText(this.date);
        EventBus.getDefault().post(new SchoolBusTrjectoryEvent.ChangeDate(this.date));
    }

    /**
     * Runs on every successful non-empty load, so a refresh builds a new indicator and adapter
     * instead of updating the old ones.
     */
    private void setupPager(ArrayList<BusTerminalBean> busTerminals) {
        indicator = new IndicatorViewPager(getView().getIndicatorView(), getView().getViewPager());
        pagerAdapter = new SchoolBusTrajectoryPagerAdapter(activity.getSupportFragmentManager(), activity, busTerminals);
        indicator.setAdapter(pagerAdapter);
    }

    private void onTerminalResponse(GetBusTerminalResponse response) {
        // The screen may be gone when the response arrives; returning early keeps the handler from
        // touching a detached view.
        if (null == getView()) {
            return;
        }

        //加载成功
        getView().getSwipeRefreshLayout().setRefreshing(false);
        int code = response.code;
        // Any code other than 200 goes to handleError, with the server message or a fallback
        // string when msg is null.
        if (code == 200) {
            activity.dismissProgress();
            // With data, the swipe-refresh layout is hidden and the pager is built; a null or
            // empty list keeps the swipe layout visible instead.
            if (response.data != null && response.data.size() != 0) {
                getView().getSwipeRefreshLayout().setVisibility(View.GONE);
                setupPager(response.data);
            } else getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
        } else
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
    }

    private void onTerminalError(Throwable throwable) {
        if (null == getView()) {
            return;
        }

        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleThrowable(throwable);
    }

    private void disposeTerminalRequest(LoadingDialog loadingDialog) {
        // Bound as the loading dialog's dismiss callback, so closing the dialog cancels whatever
        // request subscription holds at that moment.
        subscription.unsubscribe();
    }

    public void loadTerminals() {
        // The request runs on the io scheduler and its callbacks on the main thread, so the
        // handlers may touch views; schoolId is read from preferences on each call.
        subscription = DirectorApi.getInstance()
                .getBusTerminal(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTerminalResponse, this::onTerminalError);

        // Shown after subscribing, so the dismiss hook always finds this request in subscription.
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::disposeTerminalRequest);
    }

    @SuppressLint("SimpleDateFormat")
    public void initDate() {
        // Besides showing today's date, this registers the picker click listener, so it must run
        // before the user can change the date.
        date = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
        getView().getDateView().setText(date);
        getView().getArrowLayout().setOnClickListener(this::onDatePickerClick);
    }

    public void init() {
        initDate();
    }

    public void setupIndicator() {
        // Selected tab text is black at size 20, the others are 0xFF333333 at size 16.
        getView().getIndicatorView().setOnTransitionListener(new TextStyleBuilder().setColor(Color.BLACK, 0xFF333333).setSize(20, 16));
        // Sizes are given in dp and converted to pixels before the bar is built, and the bar sits
        // at the bottom of the indicator.
        getView().getIndicatorView().setScrollBar(new SlideBar(activity, 2131231441, UiUtils.dp2px(40), UiUtils.dp2px(6), ScrollBar.ScrollBarGravity.BOTTOM));
        // Keeps two pages on each side of the current one alive instead of the default one.
        getView().getViewPager().setOffscreenPageLimit(2);
    }
}
