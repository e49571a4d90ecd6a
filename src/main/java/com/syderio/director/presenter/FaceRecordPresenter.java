/*
 * Shows a paged list of face-scan gate records from the last 30 days, for a student, a teacher or
 * the current user, chosen by queryType 1, 2 or 3. setupViews must run first: it stores personId
 * and queryType and wires the adapter, the pull-to-refresh and the load-more listeners. refresh
 * resets to page 0 and recomputes the date window; loadMore advances pageIndex. Both go through
 * requestRecords, whose responses reach one shared subscriber, which renders them through
 * showRecords or undoes the page step on error. Pull-to-refresh is turned off while a later page
 * loads and turned back on when any response or error arrives.
 */
package com.syderio.director.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.data.RecordBean;
import com.syderio.director.model.response.GetPageGateRecordListResponse;
import com.syderio.director.view.FeedPanelViews;
import com.syderio.director.ui.adapter.FaceRecordAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import rx.schedulers.Schedulers;

/**
 * 刷脸记录
 */
public class FaceRecordPresenter extends BasePresenter<FeedPanelViews> {

    private String personId;   // 人员ID
    private int queryType;     // 查询类型

    private long createTime = System.currentTimeMillis();
    /**
     * Zero-based page sent to the API. loadMore increments it, refresh resets it, and a failed
     * later page decrements it.
     */
    private int pageIndex = 0;
    /**
     * Page size sent with every request; showRecords compares against it to decide whether more
     * pages remain.
     */
    private int pageSize = 20;
    private FaceRecordAdapter recordAdapter = new FaceRecordAdapter(new ArrayList<>());

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    // 30天
    private long rangeMillis = 30 * 24 * 60 * 60 * 1000L;
    /**
     * endDate is today and startDate is 30 days earlier, both in yyyy-MM-dd. They are set at
     * construction and recomputed on every refresh.
     */
    private String endDate = TimeUtils.getNowString(dateFormat);
    private String startDate = TimeUtils.millis2String(System.currentTimeMillis() - rangeMillis, dateFormat);

    /**
     * A subscriber is built on first use and rebuilt once the previous one is unsubscribed.
     */
    Subscriber<GetPageGateRecordListResponse> subscriber;

    public FaceRecordPresenter(BaseActivity activity) {
        super(activity);
    }

    /* 加载更多 */
    private void loadMore() {
        // When the view has detached, it returns without advancing the page.
        if (getView() == null) {
            return;
        }

        // Pull-to-refresh is disabled so a refresh cannot reset pageIndex while the later page is
        // in flight.
        getView().getRefreshLayout().setEnabled(false);
        pageIndex++;
        requestRecords(false);
    }

    /* 显示刷脸记录 */
    private void showRecords(GetPageGateRecordListResponse.RecordData data) {
        if (getView() == null) {
            return;
        }

        // An empty or missing first page clears the list, hides the load-more footer through
        // loadMoreEnd(true) and shows the list layout. An empty later page keeps pageIndex
        // advanced and shows the end footer.
        if (data == null || data.ListObj == null || data.ListObj.size() == 0) {
            if (pageIndex == 0) {
                recordAdapter.getLoadMoreModule().loadMoreEnd(true);
                recordAdapter.getData().clear();
                recordAdapter.notifyDataSetChanged();
                getView().getListLayout().setVisibility(View.VISIBLE);
            } else {
                getView().getListLayout().setVisibility(View.GONE);
                recordAdapter.getLoadMoreModule().loadMoreEnd(false);
            }
            return;
        }
        getView().getListLayout().setVisibility(View.GONE);

        /* 显示刷脸记录列表 */
        if (pageIndex == 0) {
            // Page 0 replaces the adapter's data; later pages append to it.
            recordAdapter.setNewData(data.ListObj);
        } else {
            recordAdapter.addData(data.ListObj);
        }

        // A short page calls loadMoreEnd(false) and a full page calls loadMoreComplete(). For example,
        // 20 rows call loadMoreComplete() and 7 rows call loadMoreEnd(false).
        if (data.ListObj.size() < pageSize) {
            recordAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            recordAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /* 获取刷脸记录 */
    private void requestRecords(boolean showDialog) {
        // Only queryType 1, 2 and 3 send a request, and the teacher query also sends the stored
        // schoolId. For any other value no request is made, though the dialog can still appear.
        if (queryType == 1) {
            subscription = DirectorApi.getInstance().getStudentPageGateRecord(personId, pageIndex, pageSize, startDate, endDate)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(getSubscriber());
        } else if (queryType == 2) {
            subscription = DirectorApi.getInstance().getTeacherPageGateRecord(SPUtils.getInstance().getString("schoolId"), personId, pageIndex, pageSize, startDate, endDate)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(getSubscriber());
        } else if (queryType == 3) {
            subscription = DirectorApi.getInstance().getMyPageGateRecord(pageIndex, pageSize, startDate, endDate)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(getSubscriber());
        }

        if (showDialog) {
            // Dismissing the dialog runs cancelRequest, which restores the refresh layout and
            // unsubscribes.
            activity.showDialogWithDismiss(UiUtils.getString(R.string.data_loading), dialog -> cancelRequest(dialog));
        }
    }

    /* 响应订阅器 */
    private Subscriber<GetPageGateRecordListResponse> getSubscriber() {
        // The same subscriber serves every page until it is unsubscribed. An RxJava 1 Subscriber
        // that is unsubscribed receives no further events, so a new one is built then.
        if (subscriber == null || subscriber.isUnsubscribed()) {
            subscriber = new Subscriber<GetPageGateRecordListResponse>() {
                @Override
                public void onNext(GetPageGateRecordListResponse response) {
                    // When the view has detached, it returns before dismissing progress.
                    if (getView() == null) {
                        return;
                    }

                    int code = response.code;
                    getView().getRefreshLayout().setRefreshing(false);
                    getView().getRefreshLayout().setEnabled(true);

                    if (code == 200) {
                        /* 显示刷脸记录 */
                        showRecords(response.data);
                    } else {
                        handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, (response.msg == null ? UiUtils.getString(R.string.error_server_failed) : response.msg)));
                    }
                    activity.dismissProgress();
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() == null) {
                        return;
                    }
                    // The refresh layout is restored before the error is reported, matching
                    // onNext.
                    getView().getRefreshLayout().setRefreshing(false);
                    getView().getRefreshLayout().setEnabled(true);
                    // A failed first page calls loadMoreEnd(true) and a failed later page calls loadMoreFail().
                    if (pageIndex == 0) {
                        recordAdapter.getLoadMoreModule().loadMoreEnd(true);
                    } else {
                        // The page step is undone so a retry requests the same page. For example,
                        // a failure on page 2 sets pageIndex back to 1, and the next loadMore
                        // tries page 2 again.
                        pageIndex--;
                        recordAdapter.getLoadMoreModule().loadMoreFail();
                    }
                    handleThrowable(e);
                }

                @Override
                public void onCompleted() {
                }
            };
        }
        return subscriber;
    }

    /* 取消请求 */
    private void cancelRequest(LoadingDialog dialog) {
        // Stops the spinner and re-enables pull-to-refresh first. When the view is gone, the
        // request is left running.
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        subscription.unsubscribe();
    }

    /* 子项被点击 */
    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any exception while handling the click, such as a failed cast of the item, is caught and
        // ignored.
        try {
            /* 点击现场照片进行放大 */
            RecordBean bean = (RecordBean) adapter.getItem(position);
            int id = view.getId();
            // Only the field photo opens a preview. setupViews registers that child id through
            // addChildClickViewIds().
            if (id == R.id.item_image_field) {
                ArrayList<LocalMedia> list = new ArrayList<>();
                LocalMedia media = new LocalMedia();
                // The record's ImagePath is turned into a full URL with a null second argument and
                // previewed as a one-item list starting at index 0.
                media.setPath(ImageLoader.getImageUrl(bean.ImagePath, null));
                list.add(media);
                PictureSelectorUtil.preview(activity, 0, list, false);
            }
        } catch (Exception ignored) {
        }
    }

    /* 下拉刷新 */
    private void onRefresh() {
        // Hides the load-more footer so it does not show while the list reloads from page 0.
        recordAdapter.getLoadMoreModule().loadMoreEnd(true);
        refresh(false);
    }

    /* 刷新 */
    public void refresh(boolean showDialog) {
        if (getView() == null) {
            return;
        }
        // The list scrolls to the top only when a layout manager exists, since scrollToPosition
        // needs one.
        if (getView() != null && getView().getRecyclerView() != null && getView().getRecyclerView().getLayoutManager() != null) {
            getView().getRecyclerView().scrollToPosition(0);
        }

        pageIndex = 0;
        endDate = TimeUtils.getNowString(dateFormat);
        startDate = TimeUtils.millis2String(System.currentTimeMillis() - rangeMillis, dateFormat);
        requestRecords(showDialog);
    }

    /* 初始化列表视图 */
    public void setupViews(String personId, int queryType) {
        this.personId = personId;
        this.queryType = queryType;
        // personId and queryType are stored even when the view is gone, so a later refresh still
        // knows what to query.
        if (getView() == null) {
            return;
        }

        getView().getRefreshLayout().setColorSchemeResources(R.color.colorPrimary);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(recordAdapter);

        recordAdapter.addChildClickViewIds(R.id.item_image_field);
        recordAdapter.setOnItemChildClickListener(this::onChildClick);

        getView().getRefreshLayout().setOnRefreshListener(this::onRefresh);
        recordAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        // The load-more footer uses FaceRecordEmptyProvider, so the end-of-list state shows the
        // list_data_null message.
        recordAdapter.getLoadMoreModule().setLoadMoreView(new FaceRecordEmptyProvider());
    }

    /**
     * Every view comes from empty_data_message_include, which getRootView inflates. getLoadEndView also sets the
     * list_data_null message.
     */
    public class FaceRecordEmptyProvider extends BaseLoadMoreView {
        @Override
        public View getLoadComplete(BaseViewHolder helper) {
            return helper.getView(R.id.linear_content);
        }

        @Override
        public View getLoadEndView(BaseViewHolder helper) {
            View view = helper.getView(R.id.relative_info);

            TextView textView = helper.getView(R.id.tv_message);
            textView.setText(R.string.list_data_null);
            return view;
        }

        @Override
        public View getLoadFailView(BaseViewHolder helper) {
            return helper.getView(R.id.relative_load);
        }

        @Override
        public View getLoadingView(BaseViewHolder helper) {
            return helper.getView(R.id.layout_error_view);
        }

        @Override
        public View getRootView(ViewGroup parent) {
            // Inflated against the parent without attaching it; the adapter attaches the footer
            // itself.
            return LayoutInflater.from(activity).inflate(R.layout.empty_data_message_include, parent, false);
        }
    }

}
