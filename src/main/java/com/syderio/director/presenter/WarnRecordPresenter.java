/*
 * Shows warning records for a time window in a pull-to-refresh list with load-more paging.
 * loadTotalCount first checks terminalExisted; only when that returns true does it reload the
 * list, otherwise it shows the scroll container. fetchPage sends pageIndex, pageSize 20, startTime
 * and endTime. The first page replaces the list, later pages append, and a failed later page rolls
 * pageIndex back. The window is the past week ending now, or ending 23:59:59 on a picked day;
 * initView must run first because it wires the adapter and paging listeners.
 */
package com.syderio.director.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.WarnManageAdapterBean;
import com.syderio.director.model.bean.WarnRecordBean;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetPageWarnRecordResponse;
import com.syderio.director.view.ScrollListViews;
import com.syderio.director.ui.adapter.WarnManageAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.TimeFormatter;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WarnRecordPresenter extends BasePresenter<ScrollListViews> {


    //上一次点击开始时间的时间
    private long lastPickerShowTime = System.currentTimeMillis();

    /**
     * Created lazily as a detached TextView holding endTime, and passed to the time picker.
     */
    private TextView dateButton;
    /**
     * Zero-based. onLoadMore increments it before requesting, and a failed page decrements it so a
     * retry asks for the same page.
     */
    private int pageIndex = 0;
    private int pageSize = 20;

    private WarnManageAdapter adapter;// 适配器
    /**
     * The product is computed in int arithmetic and equals 604,800,000, which fits below the int
     * limit before widening to long.
     */
    private final long timeWindowMillis = 7 * 24 * 60 * 60 * 1000; // 一周的毫秒数

    public WarnRecordPresenter(BaseActivity activity) {
        super(activity);
        adapter = new WarnManageAdapter(new ArrayList<>());
    }

    /**
     * The field initializers below run in textual order and read dateFormat and timeWindowMillis,
     * so those must stay declared above them. The starting window is the week before construction.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String endTime = TimeUtils.getNowString(dateFormat);
    private String startTime = TimeUtils.millis2String(System.currentTimeMillis() - timeWindowMillis, dateFormat);

    /**
     * Opens the date picker, debounced: it opens only when more than 500 ms have passed since the
     * last opening and no picker is showing. Dates range from 2018-01-01, and only the first three
     * of the six field flags are true.
     */
    public void showDatePicker() {
        if (dateButton == null) {
            dateButton = new TextView(activity);
        }
        dateButton.setText(endTime);

        Calendar selectedDate = Calendar.getInstance();

        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastPickerShowTime > 500
                && (activity.timePicker == null || !activity.timePicker.isShowing())) {
            lastPickerShowTime = currentTimeMillis;
            activity.showTimePickerWithListener(dateButton, this::onDateSelected, AppUtils2.parseDate("2018-01-01"), selectedDate, dateFormat, new boolean[]{true, true, true, false, false, false});
        }
    }

    /**
     * Turns a picked day into a window ending at 23:59:59 that day and starting exactly one week
     * earlier. The milliseconds field is left as the picker supplied it.
     */
    private void onDateSelected(Date date, View v) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date.getTime());
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        long endSelectTimeInMillis = calendar.getTimeInMillis();

        long startSelectTimeInMillis = endSelectTimeInMillis - timeWindowMillis;

        String endSelectTimeString = TimeUtils.millis2String(endSelectTimeInMillis, dateFormat);
        String startSelectTimeString = TimeUtils.millis2String(startSelectTimeInMillis, dateFormat);

        // The end string comes first, matching setTimeRange's parameter order.
        setTimeRange(endSelectTimeString, startSelectTimeString);
    }

    /**
     * Applies a new time window. It scrolls to the top, cancels any in-flight request so a late
     * reply from the old window cannot land, restarts at page 0, then fetches with a dialog. A
     * null argument falls back to the default week ending now.
     */
    public void setTimeRange(String endSelectTimeString, String startSelectTimeString) {
        if (getView() != null
                && getView().getRecyclerView() != null
                && getView().getRecyclerView().getLayoutManager() != null) {
            getView().getRecyclerView().scrollToPosition(0);
        }

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        pageIndex = 0;

        endTime = endSelectTimeString == null ? TimeUtils.getNowString(dateFormat) : endSelectTimeString;
        startTime = startSelectTimeString == null ? TimeUtils.millis2String(System.currentTimeMillis() - timeWindowMillis, dateFormat) : startSelectTimeString;

        fetchPage(true);
    }

    /**
     * Paging footer views, each looked up by id in the holder; getLoadEndView also sets its tip text before
     * returning.
     */
    public class WarnLoadMoreView extends BaseLoadMoreView {

        @Override
        public View getLoadComplete(BaseViewHolder holder) {
            return holder.getView(2131362571);
        }

        @Override
        public View getLoadEndView(BaseViewHolder holder) {
            View view = holder.getView(2131362575);
            TextView tip = (TextView) holder.getView(2131364565);
            tip.setText(2131887901);
            return view;
        }

        @Override
        public View getLoadFailView(BaseViewHolder holder) {
            return holder.getView(2131362576);
        }

        @Override
        public View getLoadingView(BaseViewHolder holder) {
            return holder.getView(2131362578);
        }

        /**
         * The ids used by the getters above must exist in this inflated layout.
         */
        @Override
        public View getRootView(ViewGroup parent) {
            return LayoutInflater.from(activity).inflate(R.layout.warn_view_load_more, parent, false);
        }
    }

    /**
     * Calls terminalExisted(1) behind a cancelable dialog; onOperationResult decides whether the
     * record list is loaded.
     */
    public void loadTotalCount() {
        subscription = DirectorApi.getInstance().terminalExisted(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onOperationResult(response), this::handleThrowable);

        activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelTotalCountRequest(dialog));
    }

    /**
     * A true result reloads the list with a dialog and hides the scroll container; false only
     * shows the container. The reload starts before the view check, so it runs even when the view
     * has detached.
     */
    private void onOperationResult(CustomResponse response) {
        int code = response.code;

        activity.dismissProgress();
        if (code == 200) {
            if (response.data) {
                reload(true);
                if (getView() == null) {
                    return;
                }
                getView().getScrollContainer().setVisibility(View.GONE);
            } else {
                if (getView() == null) {
                    return;
                }
                getView().getScrollContainer().setVisibility(View.VISIBLE);
            }
        } else {
            String msg = response.msg;

            String message;
            if (msg == null) {
                message = UiUtils.getString(2131887667);
            } else {
                message = msg;
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, message));
        }
    }

    private void cancelTotalCountRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Stops the refresh spinner and re-enables pull-to-refresh, which onLoadMore disables, before
     * unsubscribing the page request.
     */
    private void cancelPageRequest(LoadingDialog dialog) {
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        subscription.unsubscribe();
    }

    /**
     * Wires the list: layout manager, adapter, a child click on the avatar, refresh and load-more
     * listeners, and the custom footer. It needs the view attached.
     */
    public void initView() {
        getView().getRefreshLayout().setColorSchemeResources(2131099829);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        getView().getRecyclerView().setLayoutManager(layoutManager);
        getView().getRecyclerView().setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.iv_head);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onRecordChildClick(adapter, view, position));

        adapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                WarnManageAdapterBean item = (WarnManageAdapterBean) adapter.getItem(position);
            } catch (Exception e) {
            }
        });

        getView().getRefreshLayout().setOnRefreshListener(() -> onRefresh());
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> onLoadMore());
        adapter.getLoadMoreModule().setLoadMoreView(new WarnLoadMoreView());
    }

    /**
     * Previews the tapped row's avatar as a one-item list built from its headImg URL. Any
     * exception, such as a failed cast, is caught and ignored.
     */
    private void onRecordChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            WarnManageAdapterBean item = (WarnManageAdapterBean) adapter.getItem(position);
            if (view.getId() == R.id.iv_head) {
                ArrayList<LocalMedia> listTmp = new ArrayList<>();
                LocalMedia localMediaTmp = new LocalMedia();
                String head = ImageLoader.getImageUrl(item.headImg, 0);
                localMediaTmp.setPath(head);
                listTmp.add(localMediaTmp);
                PictureSelectorUtil.preview(activity, 0, listTmp, false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Ends load-more first so the footer cannot fire during the reload. reload also resets the
     * window to the past week, which discards a picked date.
     */
    private void onRefresh() {
        adapter.getLoadMoreModule().loadMoreEnd(true);
        reload(false);
    }

    /**
     * Disables pull-to-refresh while the next page loads; onPageLoaded, onPageError and
     * cancelPageRequest re-enable it.
     */
    private void onLoadMore() {
        getView().getRefreshLayout().setEnabled(false);
        pageIndex++;
        fetchPage(false);
    }

    /**
     * Restarts at page 0 with the window reset to the week ending now, showing a dialog only when
     * asked.
     */
    private void reload(boolean isDialogShow) {
        if (getView() != null
                && getView().getRecyclerView() != null
                && getView().getRecyclerView().getLayoutManager() != null) {
            getView().getRecyclerView().scrollToPosition(0);
        }
        pageIndex = 0;
        endTime = TimeUtils.getNowString(dateFormat);
        startTime = TimeUtils.millis2String(System.currentTimeMillis() - timeWindowMillis, dateFormat);
        fetchPage(isDialogShow);
    }

    /**
     * Errors go to onPageError rather than straight to handleThrowable, so pageIndex and the
     * footer are restored before reporting.
     */
    private void fetchPage(boolean isDialogShow) {
        subscription = DirectorApi.getInstance().getPageWarnRecord(pageIndex, pageSize, startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((GetPageWarnRecordResponse response) -> onPageLoaded(response),
                        (Throwable e) -> onPageError(e)
                );

        if (isDialogShow) {
            activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelPageRequest(dialog));
        }
    }

    /**
     * Re-enables refresh on every reply. On a non-200 code, page 0 ends paging; a later page rolls
     * pageIndex back and marks load-more failed so the footer can retry.
     */
    private void onPageLoaded(GetPageWarnRecordResponse response) {
        int code = response.code;

        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);

        if (code == 200) {
            showRecords(response.data);
        } else {
            String msg = response.msg;
            String message;
            if (msg == null) {
                message = UiUtils.getString(2131887667);
            } else {
                message = msg;
            }
            if (pageIndex == 0) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                pageIndex--;
                adapter.getLoadMoreModule().loadMoreFail();
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, message));
        }
        activity.dismissProgress();
    }

    private void onPageError(Throwable e) {
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);

        if (pageIndex == 0) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
        handleThrowable(e);
    }

    /**
     * An empty first page clears the list and shows the list layout; an empty later page hides it
     * and ends paging. loadMoreEnd(true) hides the end footer, while loadMoreEnd(false) keeps it
     * visible.
     */
    private void showRecords(GetPageWarnRecordResponse.GetPageWarnRecordData data) {
        if (data == null || data.ListObj == null || data.ListObj.size() == 0) {
            if (pageIndex == 0) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
                adapter.getData().clear();
                adapter.notifyDataSetChanged();

                getView().getListLayout().setVisibility(View.VISIBLE);
            } else {
                getView().getListLayout().setVisibility(View.GONE);
                adapter.getLoadMoreModule().loadMoreEnd(false);
            }
        } else {
            getView().getListLayout().setVisibility(View.GONE);

            // Page 0 replaces the data, for example after a refresh or a new window, and later
            // pages append.
            if (pageIndex == 0) {
                adapter.setNewData(toAdapterBeans(data.ListObj));
            } else {
                adapter.addData(toAdapterBeans(data.ListObj));
            }

            // A page shorter than pageSize (20), e.g. 13 rows, takes loadMoreEnd(false); exactly 20 rows
            // takes loadMoreComplete().
            if (data.ListObj.size() < pageSize) {
                adapter.getLoadMoreModule().loadMoreEnd(false);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    /**
     * Maps server records to adapter rows; a null or empty list gives an empty result. isBlack is
     * true only when Type is 0, and the time comes from TimeFormatter.formatSmartTimeBreak.
     */
    private List<WarnManageAdapterBean> toAdapterBeans(List<WarnRecordBean> recordBeanList) {
        List<WarnManageAdapterBean> beans = new ArrayList<>();
        if (recordBeanList != null && recordBeanList.size() > 0) {
            for (WarnRecordBean recordBean : recordBeanList) {
                WarnManageAdapterBean adapterBean = new WarnManageAdapterBean();
                adapterBean.id = recordBean.Id;
                adapterBean.device = recordBean.TerminalName;
                adapterBean.content = recordBean.WarnContent;
                adapterBean.isBlack = recordBean.Type == 0;
                adapterBean.position = recordBean.Position;
                adapterBean.name = recordBean.PersonName;
                adapterBean.headImg = recordBean.ImgPath;
                String time = TimeFormatter.formatSmartTimeBreak(recordBean.RecordTime);
                adapterBean.time = time;
                beans.add(adapterBean);
            }
        }
        return beans;
    }
}
