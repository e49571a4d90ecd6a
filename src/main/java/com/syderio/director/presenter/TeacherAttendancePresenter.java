/*
 * Loads a paged list of teacher attendance counts for a month into a pull-to-refresh RecyclerView
 * with load-more. initView wires refresh, load-more and item clicks to the adapter created in the
 * constructor; loadData stores the date, requests the page range from AppUtils2, and
 * handleListResponse and handleListData replace the list for page 0 or append for later pages.
 * page, keyword and the date fields are shared state: search and reload reset page to 0,
 * loadNextPage increments it, and a failed later page is rolled back so the next load-more retries
 * it. Tapping a row opens the daily attendance screen with that row's data and the current date.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.AttCountsBean;
import com.syderio.director.model.response.GetPageTeachAttCountsResponse;
import com.syderio.director.view.TeacherAttendanceView;
import com.syderio.director.ui.activity.TeacherAttendanceDailyMainActivity;
import com.syderio.director.ui.adapter.TeacherAttendanceRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.KeyboardUtil;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeacherAttendancePresenter extends BasePresenter<TeacherAttendanceView> {
    /**
     * Zero-based; every handler treats 0 as the first page, replacing rather than appending.
     */
    private int page = 0;

    /**
     * A returned page shorter than this marks the end of the list in handleListData.
     */
    private int pageSize = 20;
    public boolean loading = false;
    /**
     * Created with an empty list in the constructor so initView can attach it before any data
     * arrives.
     */
    TeacherAttendanceRecycleAdapter adapter = null;

    /**
     * Last date given to loadData, reused by reload, loadNextPage, loadByMonth and the extras
     * passed to the daily screen.
     */
    int year;
    int month;
    int day;
    /**
     * Null means no filter; search sets it and reload clears it.
     */
    private String keyword = null;

    public TeacherAttendancePresenter(BaseActivity activity) {
        super(activity);
        adapter = new TeacherAttendanceRecycleAdapter(new ArrayList<AttCountsBean>());
    }

    /**
     * Swipe refresh is re-enabled because onLoadMore disables it; for a later page the counter
     * steps back, e.g. a failed page 3 returns page to 2 so the next load-more asks for 3 again.
     */
    private void handleListError(Throwable throwable) {
        activity.dismissProgress();
        if(getView() == null){
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getSwipeRefreshLayout().setEnabled(true);

        if(this.page == 0){
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }else{
            adapter.getLoadMoreModule().loadMoreFail();
            this.page = this.page - 1;
        }

        handleThrowable(throwable);

        loading = false;
    }

    private void handleListResponse(GetPageTeachAttCountsResponse getPageTeachAttCountsResponse) {

        activity.dismissProgress();
        if(getView() == null){
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getSwipeRefreshLayout().setEnabled(true);

        int code = getPageTeachAttCountsResponse.code;
        if(code == 200) {
            handleListData(getPageTeachAttCountsResponse.data);
        }else{
            // Non-200 codes get the same page rollback as transport errors.
            if(this.page == 0){
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }else{
                adapter.getLoadMoreModule().loadMoreFail();
                this.page = this.page - 1;
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, getPageTeachAttCountsResponse.msg == null ? UiUtils.getString(R.string.server_exception) : getPageTeachAttCountsResponse.msg));
        }

        loading = false;

    }

    public void loadNextPage(){
        page = page + 1;
        loadData(false, year, month, day);
    }

    /**
     * A blank search box shows a toast and keeps the current list and keyword; otherwise the
     * search restarts from page 0 with a progress dialog.
     */
    public void search(){
        if(getView() != null && getView().getRecycleView() != null && getView().getRecycleView().getLayoutManager() != null) {
            getView().getRecycleView().scrollToPosition(0);
        }
        KeyboardUtil.hideKeyboard(activity);
        if(StringUtils.isEmpty(getView().getSearchEditText().getText().toString())) {
            activity.showErrorToast("请输入搜索条件");
        }else{
            keyword = getView().getSearchEditText().getText().toString();
            page = 0;
            loadData(true, year, month, day);
        }
    }

    /**
     * No progress dialog here since callers rely on the swipe indicator; clearing the box keeps it
     * in step with the now-null keyword.
     */
    public void reload(){
        page = 0;
        keyword = null;
        getView().getSearchEditText().setText("");
        loadData(false, year, month, day);
    }

    private void onRefresh(){
        // Load-more is marked finished before reloading so it does not stay pending while page 0
        // is fetched.
        adapter.getLoadMoreModule().loadMoreEnd(true);
        reload();
    }

    private void onLoadMore(){
        // Disabling pull-to-refresh keeps a refresh from resetting page while the next page is
        // loading; both handlers re-enable it.
        getView().getSwipeRefreshLayout().setEnabled(false);
        loadNextPage();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position){
        // An invalid position or an item that is not an AttCountsBean throws and the tap is
        // ignored.
        try{
            AttCountsBean bean = (AttCountsBean) adapter.getItem(position);
            openDailyMain(bean.Id, bean.Post, bean.Name, bean.ImgPath);
        }catch(Exception e){
            // 条目无效时忽略点击
        }
    }

    /**
     * The row's Post value travels under the "className" key, alongside the current year, month
     * and day.
     */
    private void openDailyMain(String id, String className, String name, String headImg) {
        Intent intent = new Intent(this.activity, TeacherAttendanceDailyMainActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("className", className);
        intent.putExtra("name", name);
        intent.putExtra("headImage", headImg);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        activity.startActivity(intent);
    }

    private void onDialogCancel(LoadingDialog dialog){
        subscription.unsubscribe();
    }

    /**
     * The request uses the current page and keyword fields, so callers set those before calling;
     * the list scrolls to the top only when a progress dialog is shown.
     */
    public void loadData(boolean showProgress, int year, int month, int day){
        if(showProgress && getView() != null && getView().getRecycleView() != null && getView().getRecycleView().getLayoutManager() != null) {
            getView().getRecycleView().scrollToPosition(0);
        }
        this.year = year;
        this.month = month;
        this.day = day;
        String startTime = AppUtils2.getLastDayOfPrevMonth(year, month);
        String endTime = AppUtils2.getLastDayOfMonth(year, month);

        subscription = DirectorApi.getInstance().getPageTeachAttCounts(page, pageSize, startTime, endTime,keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleListResponse, this::handleListError);

        if (showProgress) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), this::onDialogCancel);
        }

    }

    private void handleListData(GetPageTeachAttCountsResponse.GetPageTeachAttCountsData data) {

        // A non-empty short page ends load-more, e.g. 7 rows with pageSize 20; a full page of 20
        // completes it so another can be requested.
        if(data != null && data.ListObj != null && data.ListObj.size() != 0) {
            if (this.page == 0) {
                adapter.setList(data.ListObj);
            } else {
                adapter.addData(data.ListObj);
            }

            if (data.ListObj.size() < pageSize) {
                adapter.getLoadMoreModule().loadMoreEnd(false);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }else{
            // An empty or null result ends load-more; on page 0 it also clears the list, while on
            // a later page the counter is left advanced.
            adapter.getLoadMoreModule().loadMoreEnd(true);
            if (this.page == 0){
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Keeps the current day and keyword, restarting from page 0 with a progress dialog.
     */
    public void loadByMonth(int year, int month) {
        page = 0;
        if(getView() != null && getView().getRecycleView() != null && getView().getRecycleView().getLayoutManager() != null) {
            getView().getRecycleView().scrollToPosition(0);
        }
        loadData(true, year, month, day);
    }

    /**
     * Must run before any load, since the adapter, refresh and load-more callbacks are attached
     * here.
     */
    public void initView() {
        getView().getSwipeRefreshLayout().setColorSchemeResources(R.color.green);

        getView().getRecycleView().setLayoutManager(new LinearLayoutManager(this.activity));
        getView().getRecycleView().setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));
        getView().getSwipeRefreshLayout().setOnRefreshListener(()->onRefresh());
        adapter.getLoadMoreModule().setOnLoadMoreListener(()->onLoadMore());
    }
}
