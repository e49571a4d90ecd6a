/*
 * Shows a paged visitor list for the school id stored in SPUtils. loadData first asks
 * terminalExisted(3): true reloads the list and hides the scroll container, false shows the
 * container instead. requestVisitors fetches page pageIndex, 20 items per page, between startTime
 * and endTime with an optional keyword; showVisitors replaces the list on page 0 and appends on
 * later pages. Pull-to-refresh, load-more, search and date picks all either reset or advance
 * pageIndex and share the single subscription field, and a failed load-more step moves pageIndex
 * back so the same page is asked for again.
 */
package com.syderio.director.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.GetPageVisitorBean;
import com.syderio.director.model.bean.VisitorInfoAdapterBean;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetPageVisitorResponse;
import com.syderio.director.view.ScrollFormViews;
import com.syderio.director.ui.adapter.VisitorInfoAdapter;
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

public class VisitorInfoPresenter extends BasePresenter<ScrollFormViews> {
    /**
     * Starts at creation time, so the date picker cannot open within 500 ms of the presenter being
     * built.
     */
    private long lastPickTime = System.currentTimeMillis();
    /**
     * pageIndex is zero-based, and page 0 always means a fresh list rather than an append.
     */
    private int pageIndex = 0, pageSize = 20;
    private VisitorInfoAdapter visitorAdapter = new VisitorInfoAdapter(new ArrayList<>());
    private TextView timeView;
    /**
     * One pattern serves the end time, the date picker and the picked-date conversion.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * startTime is set once in the constructor and no method here changes it, so every query
     * starts from that fixed value.
     */
    private String keyword, startTime, endTime;

    public VisitorInfoPresenter(BaseActivity activity) {
        super(activity);
        endTime = TimeUtils.getNowString(dateFormat);
        startTime = "2000-01-01 00:00:00";
    }


    ///////////////////////////////////////////////////////////////////////////
    // private methods
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 取消刷新状态
     *
     * @param dialog 进度框
     */
    private void cancelRefresh(LoadingDialog dialog) {
        // Turns the refresh layout back on, since onLoadMore disables it, then unsubscribes so no
        // loaded or error callback runs to do so.
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        subscription.unsubscribe();
    }

    private void onAvatarClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // A failed cast or lookup is caught and ignored; only a click on headView opens a
            // preview of that single avatar.
            VisitorInfoAdapterBean pageVisitorResponse = (VisitorInfoAdapterBean) adapter.getItem(position);
            int vid = view.getId();
            if (vid == R.id.headView) {
                ArrayList<LocalMedia> selection = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(ImageLoader.getImageUrl(pageVisitorResponse.headImg, 0));
                selection.add(localMedia);
                PictureSelectorUtil.preview(activity, 0, selection, false);
            }
        } catch (Exception e) {
        }
    }

    //刷新
    private void onRefresh() {
        // The load-more footer is ended and the search box cleared before page 0 is requested
        // without a dialog, as the pull spinner already shows progress.
        visitorAdapter.getLoadMoreModule().loadMoreEnd(true);
        getView().getSearchInput().setText("");
        reload(false);
    }

    //加载更多
    private void onLoadMore() {
        // Refresh stays disabled during load-more so a pull cannot start a page-0 request
        // alongside it; the loaded, error and cancel paths turn it back on.
        getView().getRefreshLayout().setEnabled(false);
        // Advanced before the request and moved back by the loaded and error handlers if the page
        // fails.
        pageIndex += 1;
        requestVisitors(false);
    }

    /**
     * 时间选择点击事件
     *
     * @param date 日期
     * @param view 视图
     */
    private void onDateSelected(Date date, View view) {
        //查询指定日期的数据
        String date2String;
        // The picked day is pushed to 23:59:59 so that day's visitors are all included;
        // milliseconds keep the picked Date's value.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date.getTime());
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        date2String = TimeUtils.millis2String(calendar.getTimeInMillis(), dateFormat);
        // A null key also clears the search box and keyword.
        queryByTime(null, date2String);
    }

    private void reload(boolean showProgress) {
        // Page, keyword and end time are reset, with the end time set to now, while startTime is
        // kept.
        if (getView() != null && getView().getRecyclerView() != null && getView().getRecyclerView().getLayoutManager() != null) {
            getView().getRecyclerView().scrollToPosition(0);
        }
        pageIndex = 0;
        keyword = null;
        endTime = TimeUtils.getNowString(dateFormat);
        requestVisitors(showProgress);
    }

    /***
     * 更新访客数据ui
     */
    private void showVisitors(GetPageVisitorResponse.GetPageVisitorData data) {
        // For an empty or null result, load-more ends with its footer hidden; on page 0 the list
        // is cleared and listLayout shown, while on later pages listLayout is hidden and the
        // loaded items stay.
        if (data == null || data.ListObj == null || data.ListObj.size() == 0) {
            visitorAdapter.getLoadMoreModule().loadMoreEnd(true);
            if (pageIndex == 0) {
                visitorAdapter.getData().clear();
                visitorAdapter.notifyDataSetChanged();
                getView().getListLayout().setVisibility(View.VISIBLE);
            } else {
                getView().getListLayout().setVisibility(View.GONE);
            }
            return;
        }

        getView().getListLayout().setVisibility(View.GONE);


        if (pageIndex == 0) {
            visitorAdapter.setList(convertToItems(data.ListObj));
        } else {
            visitorAdapter.addData(convertToItems(data.ListObj));
        }
        // A short page marks the end: 13 items with pageSize 20 end load-more with its footer
        // shown, while exactly 20 allows another page, which then may come back empty.
        if (data.ListObj.size() < pageSize) {
            visitorAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            visitorAdapter.getLoadMoreModule().loadMoreComplete();
        }

    }

    /***
     * 请求访客列表
     */
    private void requestVisitors(boolean showProgress) {
        // This stored subscription is what cancelRefresh, cancelRequest and queryByTime
        // unsubscribe.
        subscription = DirectorApi.getInstance()
                .getPageVisitor(SPUtils.getInstance().getString("schoolId"), pageIndex, pageSize, startTime, endTime, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (GetPageVisitorResponse getPageVisitorResponse) -> onVisitorsLoaded(getPageVisitorResponse),
                        this::onVisitorsError
                );
        if (showProgress) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.submitting), this::cancelRefresh);
        }
    }

    private List<VisitorInfoAdapterBean> convertToItems(ArrayList<GetPageVisitorBean> listObj) {
        List<VisitorInfoAdapterBean> items = new ArrayList<>();
        if (listObj != null && listObj.size() > 0) {
            for (GetPageVisitorBean obj : listObj) {
                VisitorInfoAdapterBean item = new VisitorInfoAdapterBean();
                item.id = obj.Id;
                item.number = "****";
                // For example, a CID of length 18 gives b = 4, showing the first 4 and last 4
                // characters around "****"; length 6 gives b = 1, and an empty CID or one shorter
                // than 6 shows only "****".
                if (!TextUtils.isEmpty(obj.CID) &&  obj.CID.length() >=6) {
                    int b = obj.CID.length() / 4;
                    item.number = obj.CID.substring(0, b) + "****" + obj.CID.substring(obj.CID.length() - b, obj.CID.length()) ;
                }
                item.name = obj.Name;
                item.headImg = obj.ImgPath;
                // Sex 0 maps to "女" and any other value to "男".
                item.sex = obj.Sex == 0 ? "女" : "男";
                item.time = TimeFormatter.formatDateString(obj.CreateTime, new SimpleDateFormat("yyyy/MM/dd HH:mm"));
                items.add(item);
            }
        }
        return items;
    }

    /**
     * 访客界面初始化请求的响应
     *
     * @param response 响应
     */
    private void handleUpdateResponse(CustomResponse response) {
        // data true reloads page 0 with a dialog and hides the scroll container; false shows the
        // container and loads no list.
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            if (response.data) {
                reload(true);
                getView().getScrollContainer().setVisibility(View.GONE);
            } else {
                getView().getScrollContainer().setVisibility(View.VISIBLE);
            }
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(code,
                    response.msg != null ? response.msg : UiUtils.getString(R.string.unkown_error)));
        }
    }

    /**
     * 取消请求
     */
    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * 访客列表数据响应
     */
    private void onVisitorsLoaded(GetPageVisitorResponse getPageVisitorResponse) {
        // The dialog is closed before the view check, so it closes even after the view has
        // detached.
        int code = getPageVisitorResponse.code;
        activity.dismissProgress();
        if (getView() == null)
            return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (code == 200) {
            GetPageVisitorResponse.GetPageVisitorData data = getPageVisitorResponse.data;
            showVisitors(data);
        } else {
            // A failed load-more moves pageIndex back and marks load-more failed so a retry asks
            // for the same page; on page 0 there is nothing to move back.
            if (pageIndex > 0) {
                pageIndex -= 1;
                visitorAdapter.getLoadMoreModule().loadMoreFail();
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(code,
                    getPageVisitorResponse.msg != null ? getPageVisitorResponse.msg : UiUtils.getString(R.string.unkown_error)));
        }

    }

    /**
     * 访客列表数据错误
     *
     * @param throwable 错误
     */
    private void onVisitorsError(Throwable throwable) {
        // On page 0 the load-more footer is hidden; on later pages pageIndex steps back and
        // load-more is marked failed, allowing a retry.
        activity.dismissProgress();
        if (getView() == null)
            return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (pageIndex == 0) {
            visitorAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            pageIndex -= 1;
            visitorAdapter.getLoadMoreModule().loadMoreFail();
        }

        handleThrowable(throwable);
    }

    ///////////////////////////////////////////////////////////////////////////
    // public methods
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 根据时间来查找数据
     */
    public void queryByTime(String key, String time) {
        // Any pending request is dropped first so a late response for the old filter cannot
        // overwrite the new one. A null key clears the search box, and a null time means now.
        if (getView() != null && getView().getRecyclerView() != null && getView().getRecyclerView().getLayoutManager() != null) {
            getView().getRecyclerView().scrollToPosition(0);
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        pageIndex = 0;
        if (key == null) {
            getView().getSearchInput().setText("");
        }
        keyword = key;
        endTime = time != null ? time : TimeUtils.getNowString(dateFormat);
        requestVisitors(true);
    }

    /**
     * 弹出时间选择框
     */
    public void showDatePicker() {
        // A detached TextView, created once and given the current endTime, is what the picker is
        // handed.
        if (timeView == null) {
            timeView = new TextView(activity);
        }
        timeView.setText(endTime);
        long currentTimeMillis = System.currentTimeMillis();
        // Opens only if more than 500 ms have passed since the last accepted open and no picker is
        // already showing, so a double tap cannot stack two pickers.
        if (currentTimeMillis - lastPickTime > 500 && (activity.timePicker == null || !activity.timePicker.isShowing())) {
            lastPickTime = currentTimeMillis;
            // 弹出日期选择器
            activity.showTimePickerWithListener(timeView, this::onDateSelected, AppUtils2.parseDate("2018-01-01"), Calendar.getInstance(), dateFormat,
                    new boolean[]{true, true, true, false, false, false});
        }
    }

    /**
     * 访客界面初始化数据
     */
    public void loadData() {
        // The dialog is shown after subscribing, and closing it unsubscribes through
        // cancelRequest.
        subscription = DirectorApi.getInstance()
                .terminalExisted(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleUpdateResponse(response);
                }, this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.submitting), this::cancelRequest);

    }

    /**
     * 初始化访客界面视图
     */
    public void initView() {
        getView().getRefreshLayout().setColorSchemeResources(R.color.colorPrimary);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(visitorAdapter);
        // Only taps on headView reach onAvatarClick.
        visitorAdapter.addChildClickViewIds(R.id.headView);
        visitorAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onAvatarClick(adapter, view, position);
        });
        visitorAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                VisitorInfoAdapterBean pageVisitorResponse = (VisitorInfoAdapterBean) adapter.getItem(position);
            } catch (Exception e) {
            }
        });
        getView().getRefreshLayout().setOnRefreshListener(() -> onRefresh());
        visitorAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> onLoadMore());
    }
}
