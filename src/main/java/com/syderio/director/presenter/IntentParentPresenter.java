/*
 * Shows a paged list of enrollment-intent records together with summary counts. reload resets to
 * page 0 and calls loadIntendPage, which also starts loadCounts on page 0 so the counts refresh
 * alongside the list. Responses pass through bindIntendList, and convertIntends builds each row's
 * display text from the raw record. Taps on a row's call button open the dialer, and taps on the
 * row open the detail screen. Load-more increments pageIndex, and any failure on a later page
 * steps it back so that a retry asks for the same page.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.GetPageIntendBean;
import com.syderio.director.model.bean.IntentParentAdapterBean;
import com.syderio.director.model.response.GetIntendCountsResponse;
import com.syderio.director.model.response.GetPageIntendResponse;
import com.syderio.director.ui.activity.IntentParentDetailActivity;
import com.syderio.director.ui.adapter.IntentParentAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.TimeFormatter;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.OrderListViews;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IntentParentPresenter extends BasePresenter<OrderListViews> {
    /**
     * Zero-based page; 0 replaces the list and higher pages append.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    IntentParentAdapter adapter;

    public IntentParentPresenter(BaseActivity activity) {
        super(activity);
        adapter = new IntentParentAdapter(new ArrayList<IntentParentAdapterBean>());
    }

    /**
     * A non-200 code rolls the page back the same way as a thrown error. The progress dialog is
     * dismissed at the end, after the view check.
     */
    private void onIntendPageLoaded(GetPageIntendResponse response) {
        int code = response.code;
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        switch (code) {
            case 200:
                bindIntendList(response.data);
                break;
            default: {
                String errorMessage = response.msg;
                if (errorMessage == null)
                    errorMessage = UiUtils.getString(R.string.unknown_error);
                errorMessage = FaceErrorMessages.prefixErrorMessage(response.code, errorMessage);
                if (pageIndex == 0) {
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                } else {
                    pageIndex--;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
                handleError(code, errorMessage);
            }
            break;
        }
        activity.dismissProgress();
    }


    private void onIntendPageError(Throwable throwable) {
        activity.dismissProgress();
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
        handleThrowable(throwable);
    }

    /**
     * Runs when the loading dialog is dismissed. It cancels the stored page request, but not the
     * counts request, which is not stored.
     */
    private void onIntendCancel(LoadingDialog dialog) {
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (subscription != null)
            subscription.unsubscribe();
    }

    /**
     * An empty phone shows a notice through the progress dialog and dials nothing. ACTION_DIAL
     * only opens the dialer with the number filled in. The row tap starts the detail screen for a
     * result using this request code, and cast or lookup exceptions are ignored.
     */
    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            IntentParentAdapterBean parentBean = ((IntentParentAdapterBean) adapter.getItem(position));
            switch (view.getId()) {
                case R.id.call:
                    if (TextUtils.isEmpty(parentBean.phone)) {
                        activity.showProgress("没有相关的联系方式");
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + parentBean.phone);
                    intent.setData(data);
                    activity.startIntent(intent);
                    break;
                case R.id.parent_layout:
                    Intent id = new Intent(activity, IntentParentDetailActivity.class);
                    id.putExtra("id", parentBean.id);
                    activity.startActivityForResult(id, 20095);
                    break;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Ends load-more, then reloads page 0 without a dialog while the refresh spinner shows.
     */
    private void onRefresh() {
        adapter.getLoadMoreModule().loadMoreEnd(true);
        reload(false);
    }

    /**
     * Refresh stays disabled until a page handler re-enables it.
     */
    private void onLoadMore() {
        getView().getRefreshLayout().setEnabled(false);
        pageIndex++;
        loadIntendPage(false);
    }

    /**
     * listLayout becomes visible only when page 0 is empty. A short page calls loadMoreEnd(false),
     * which keeps the end-of-list footer, while an empty response calls loadMoreEnd(true), which
     * hides it.
     */
    private void bindIntendList(GetPageIntendResponse.GetPageIntendData data) {
        if (data != null && data.ListObj != null && data.ListObj.size() != 0) {
            getView().getListLayout().setVisibility(View.GONE);
            if (pageIndex == 0) {
                adapter.setList(convertIntends(data.ListObj));
            } else {
                adapter.addData(convertIntends(data.ListObj));
            }

            if (data.ListObj.size() < pageSize) {
                adapter.getLoadMoreModule().loadMoreEnd(false);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            adapter.getLoadMoreModule().loadMoreEnd(true);
            if (pageIndex == 0) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                getView().getListLayout().setVisibility(View.VISIBLE);
            } else {
                getView().getListLayout().setVisibility(View.GONE);
            }
        }
    }

    /**
     * The bracketed subtitle joins gender and age with a space only when both are present. For
     * example, Sex 1 with an age of 5 gives "（男 5岁）", Sex 1 alone gives "（男）" and an age alone
     * gives "（5岁）". With neither, subname is left unset. Type 1 is labelled as added by a teacher
     * and every other type as a parent sign-up.
     */
    private List<IntentParentAdapterBean> convertIntends(List<GetPageIntendBean> intents) {
        List<IntentParentAdapterBean> ageList = new ArrayList<>();
        for (GetPageIntendBean intent : intents) {
            IntentParentAdapterBean intendAdapterBean = new IntentParentAdapterBean();
            intendAdapterBean.id = intent.Id;
            intendAdapterBean.phone = intent.Cellphone;

            intendAdapterBean.name = intent.StudentName;
            boolean gender = intent.Sex != null && intent.Sex != -1;
            boolean age = !TextUtils.isEmpty(intent.Birthday);
            if ((intent.Sex != null && intent.Sex != -1 || !TextUtils.isEmpty(intent.Birthday))) {
                intendAdapterBean.subname = "（" + genderLabel(intent.Sex) + (gender && age ? " " : "") + formatAge(intent.Birthday) + "）";
            }
            intendAdapterBean.soure = intent.Type == 1 ? "来源：教师添加" : "来源：家长报名";
            intendAdapterBean.statu = statusLabel(intent.State);
            intendAdapterBean.colore = statusColor(intent.State);
            intendAdapterBean.time = "报名时间：" + formatCreateTime(intent.CreateTime);
            ageList.add(intendAdapterBean);
        }
        return ageList;
    }

    /**
     * Parses with TimeUtils' default pattern and reformats to minute precision; any exception
     * yields "未知".
     */
    private String formatCreateTime(String createTime) {
        try {
            long time = TimeUtils.string2Millis(createTime);
            return TimeUtils.millis2String(time, new SimpleDateFormat("yyyy.MM.dd HH:mm"));
        } catch (Exception ignored) {

        }
        return "未知";
    }

    /**
     * Null and any value other than 0 or 1 give an empty label.
     */
    private String genderLabel(Integer value) {
        if (value == null) return "";
        switch (value) {
            case 0:
                return "女";
            case 1:
                return "男";
            default:
                return "";
        }
    }

    /**
     * States 0 to 3 are awaiting follow-up, in follow-up, paid and abandoned; anything else is
     * "未知".
     */
    private String statusLabel(int state) {
        switch (state) {
            case 0:
                return "待回访";
            case 1:
                return "回访中";
            case 2:
                return "已缴费";
            case 3:
                return "已放弃";
            default:
                return "未知";
        }
    }

    // 状态对应的颜色资源
    private int statusColor(int state) {
        // Uses the same state numbering as statusLabel; an unknown state gets the fallback
        // resource.
        switch (state) {
            case 0:
                return 2131100542;
            case 1:
                return 2131099713;
            case 2:
                return 2131100057;
            case 3:
                return 2131100034;
            default:
                return 2131100204;
        }
    }

    /**
     * The age comes from TimeFormatter with "岁" appended; an empty or null birthday gives an empty
     * string.
     */
    private String formatAge(String birthday) {
        if (!TextUtils.isEmpty(birthday)) {
            return TimeFormatter.calculateAge(birthday) + "岁";
        }
        return "";
    }

    /**
     * Not stored in subscription, so canceling the page dialog does not stop it.
     */
    private void loadCounts() {
        DirectorApi.getInstance().getIntendCounts()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCountsLoaded(response), e -> onCountsError(e));
    }

    /**
     * 刷新数据
     */
    private void loadIntendPage(boolean isShow) {
        if (pageIndex == 0) {
            loadCounts();
        }
        subscription = DirectorApi.getInstance().getPageIntend(pageIndex, pageSize)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onIntendPageLoaded(response), e -> onIntendPageError(e));
        if (isShow)
            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> onIntendCancel(dialog));
    }

    /**
     * The view is checked only on success. EnrolledRate is shown as text as received, and the
     * status line reads "as of" today's date.
     */
    private void onCountsLoaded(GetIntendCountsResponse response) {
        int code = response.code;
        switch (code) {
            case 200: {
                if (getView() == null) {
                    return;
                }
                getView().getTotalText().setText(String.valueOf(response.data.ViewCount));
                getView().getPriceText().setText(String.valueOf(response.data.IntendCount));
                getView().getSubtitleText().setText(String.valueOf(response.data.NotVisitCount));
                getView().getTitleText().setText(response.data.EnrolledRate);
                getView().getStatusText().setText("截止" + TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")));
            }
            break;

            default: {
                String errorMessage = response.msg;
                if (errorMessage == null)
                    errorMessage = UiUtils.getString(R.string.unknown_error);
                errorMessage = FaceErrorMessages.prefixErrorMessage(response.code, errorMessage);
                handleError(code, errorMessage);
            }
            break;
        }
    }

    private void onCountsError(Throwable throwable) {
        handleThrowable(throwable);
    }

    /**
     * Scrolls to the top only when a layout manager is set; isShow decides whether the loading
     * dialog appears.
     */
    public void reload(boolean isShow) {
        if (getView() != null && getView().getRecyclerView() != null && getView().getRecyclerView().getLayoutManager() != null) {
            getView().getRecyclerView().scrollToPosition(0);
        }
        pageIndex = 0;
        loadIntendPage(isShow);
    }


    /**
     * Registers the call button and row layout as child-click targets, which onChildClick tells
     * apart by view id.
     */
    public void initView() {
        getView().getRefreshLayout().setColorSchemeResources(R.color.blue_007eff);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.call, R.id.parent_layout);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onChildClick(adapter, view, position));
        getView().getRefreshLayout().setOnRefreshListener(() -> onRefresh());
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> onLoadMore());

    }
}
