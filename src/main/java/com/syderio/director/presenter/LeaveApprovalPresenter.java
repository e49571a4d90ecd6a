/*
 * Drives a paged, pull-to-refresh list of leave and overtime items, along with the approve,
 * reject, delete and revoke actions on each row. The mode given to init picks the list endpoint:
 * modes 1, 3 and 4 use the approval-item list and mode 2 the student leave list. It also picks
 * which action each row button offers, and tabType is sent with every page request. A button click
 * stores the row's id in currentItemId and opens a confirm or reason dialog, and the success
 * handler of the chosen request uses that id to remove the row and post an event. pageIndex is
 * shared by refresh, load-more and the reply handlers to decide whether a page replaces the rows,
 * is appended, or is rolled back.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.WorkExtraBean;
import com.syderio.director.model.data.LeaveManage;
import com.syderio.director.model.data.LeaveRecordDate;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetPageApprovalItemResponse;
import com.syderio.director.model.response.LeaveManageResponse;
import com.syderio.director.view.GridPanelViews;
import com.syderio.director.ui.activity.LeaveApplyActivity;
import com.syderio.director.ui.activity.OvertimeWorkApplyActivity;
import com.syderio.director.ui.adapter.LeaveManageFraAdaper;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.InputDialog3;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.tencent.qcloud.tuikit.tuichat.R;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LeaveApprovalPresenter extends BasePresenter<GridPanelViews> {

    /**
     * Zero-based page number: refresh resets it to 0, loadMore increments it before requesting,
     * and the list error handlers step it back when a later page fails.
     */
    private int pageIndex = 0;
    /**
     * Page size sent with each list request; a returned page shorter than this ends load-more.
     */
    private int pageSize = 20;

    /**
     * Sent only with the approval-item list; setFilterId reloads only when the value actually
     * changes.
     */
    private int filterId = 0;
    /**
     * Set by init. While it is still -1, loadList, submitApproval and delete send no request.
     */
    private int mode = -1;
    /**
     * Sent with both list requests and carried in the total-count event; search shows the loading
     * dialog only when this is 3.
     */
    private int tabType = -2;
    /**
     * Set from Id, or in mode 2 for non-overtime rows from leaveId, just before a dialog opens. It
     * is cleared after each approval reply and is matched against both ids when the row is
     * removed.
     */
    private String currentItemId; // 当前操作的条目Id
    /**
     * Built once and reused. Its callback reads rejectItem when the user confirms, so each
     * showRejectDialog call retargets it by updating that field.
     */
    private InputDialog3 rejectDialog;
    private LeaveManage rejectItem; // 拒绝对话框对应的条目
    /**
     * Used only by the mode 2 list request.
     */
    String searchKeyword = null;

    /**
     * Created in init, so init must run before any list or action method touches it.
     */
    public LeaveManageFraAdaper adapter;

    public LeaveApprovalPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Must be called once the view is attached, because it reads the refresh layout and recycler
     * view from getView(). It wires swipe to refreshList, load-more to loadMore and the two row
     * buttons to onItemChildClick, but does not load the first page; a later refresh call does
     * that.
     */
    public void init(int mode, int tabType) {
        this.mode = mode;
        this.tabType = tabType;
        // 初始化列表
        adapter = new LeaveManageFraAdaper(mode, new ArrayList<>());
        getView().getRefreshLayout().setColorSchemeResources(R.color.blue);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(adapter);
        // 刷新控件初始化
        getView().getRefreshLayout().setOnRefreshListener(this::refreshList);
        // 上拉加载点击事件
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        // Only these two child ids raise onItemChildClick: twoBtn leads to reject, delete or
        // revoke, and oneBtn to approve or edit.
        adapter.addChildClickViewIds(R.id.twoBtn, R.id.oneBtn);
        //item点击
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // Any exception, such as a failed cast or a null item at this position, is caught
            // below and the click does nothing.
            LeaveManage currentItem = ((LeaveManage) adapter.getItem(position));
            switch (view.getId()) {
                case R.id.twoBtn:
                    // Type 2 marks an overtime row, which always uses Id.
                    if (currentItem.Type == 2) {
                        currentItemId = currentItem.Id;
                        onCancelOvertimeClick(currentItem);
                    } else {
                        // For leave rows, mode 2 uses leaveId and every other mode uses Id,
                        // because the endpoints of the student leave list take that id.
                        currentItemId = mode == 2 ? currentItem.leaveId : currentItem.Id;
                        onCancelLeaveClick(currentItem);
                    }
                    break;
                case R.id.oneBtn:
                    if (currentItem.Type == 2) {
                        currentItemId = currentItem.Id;
                        onApproveOvertimeClick(currentItem);
                    } else {
                        currentItemId = mode == 2 ? currentItem.leaveId : currentItem.Id;
                        onApproveLeaveClick(currentItem);
                    }
                    break;
            }
        } catch (Exception e) {}
    }

    /**
     * 下拉刷新
     *
     * @param showTips 是否显示加载框
     */
    public void refresh(boolean showTips) {
        // Resetting the page index makes showLeaveList replace the adapter data instead of
        // appending to it.
        pageIndex = 0;
        loadList(showTips);
    }

    /**
     * 切换筛选项，有变化时按需刷新
     */
    public void setFilterId(int filterId, boolean needRefresh) {
        // An unchanged id returns at once, so picking the same filter again neither reloads nor
        // shows a dialog. With needRefresh false, the new id only takes effect on the next load.
        if (this.filterId != filterId) {
            this.filterId = filterId;
            if (needRefresh) {
                refresh(true);
            }
        }
    }

    /**
     * 下拉刷新回调
     */
    private void refreshList() {
        // Load-more is put into its ended state before page 0 is requested; showLeaveList then
        // sets it again from the size of the new page.
        adapter.getLoadMoreModule().loadMoreEnd(true);
        refresh(false);
    }

    public void search(String keyword) {
        searchKeyword = keyword;
        // The keyword only reaches the server in mode 2, where it goes into the student leave
        // request.
        refresh(tabType == 3);
    }

    /**
     * 上拉加载回调
     */
    private void loadMore() {
        // Disabling swipe refresh keeps a swipe from resetting pageIndex while the next page is in
        // flight. Every list reply handler and list error handler enables it again.
        getView().getRefreshLayout().setEnabled(false);
        pageIndex++;
        loadList(false);
    }

    /**
     * Holds only approval requests, apart from subscription, so cancelStatusRequest stops the
     * approval without touching a list load.
     */
    private Subscription request;

    /**
     * 加载列表
     *
     * @param showTips 是否显示提示框
     */
    private void loadList(boolean showTips) {
        // Any earlier request in subscription is dropped first, so a reply to a superseded page
        // cannot overwrite the new one. Because delete and revoke store their requests here as
        // well, a new page load also drops a pending delete or revoke.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // The last argument is 1 only in mode 3 and 0 in modes 1 and 4. Any mode other than 1 to 4
        // sends nothing.
        if (mode == 1 || mode == 3 || mode == 4) {
            subscription = DirectorApi.getInstance().getPageApprovalItem(pageIndex, pageSize, filterId, tabType, mode == 3 ? 1 : 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onApprovalListLoaded,
                            this::onListLoadError);
        } else if (mode == 2) {
            // Mode 2 sends the keyword, page and tab, and leaves the other arguments null.
            subscription = DirectorApi.getInstance().getPageLeaveStudent(searchKeyword, null, null, pageIndex, pageSize, null, tabType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLeaveListLoaded,
                            this::onLeaveListError);
        }
        // The dismiss callback of this dialog only resets the refresh layout; it does not cancel
        // the request.
        if (showTips) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading),
                    this::onListDialogDismiss);
        }
    }

    /**
     * 加载框关闭时结束刷新状态
     */
    private void onListDialogDismiss(LoadingDialog loadingDialog) {
        // Dismissing the loading dialog clears the spinner and re-enables swipe refresh, even if
        // the request is still running.
        if (getView() != null) {
            getView().getRefreshLayout().setRefreshing(false);
            getView().getRefreshLayout().setEnabled(true);
        }
    }

    /**
     * Used as the dismiss callback of revoke's loading dialog. It unsubscribes whatever
     * subscription currently holds, which after a revoke in mode 3 or 4 is the revoke request.
     */
    private void cancelListRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * Code 200 hands the page to showLeaveList. Any other code goes to handleError with the server
     * message, or with a generic string when msg is null.
     */
    private void onApprovalListLoaded(GetPageApprovalItemResponse response) {
        int errorNo = response.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (errorNo == 200) {
            // 重新加载列表
            showLeaveList(response.data);
        } else {
            handleError(errorNo, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(R.string.unknow_error_please_try_later) : response.msg));
        }
    }

    private void onListLoadError(Throwable t) {
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        // A failed first page ends load-more. A failed later page steps pageIndex back so that the
        // next load-more retries it: a failure at pageIndex 3 returns it to 2, and the next
        // loadMore asks for page 3 again.
        if (pageIndex == 0) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
        handleThrowable(t);
    }

    /**
     * Same flow as onApprovalListLoaded, for the mode 2 student leave list.
     */
    private void onLeaveListLoaded(LeaveManageResponse response) {
        int errorNo = response.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (errorNo == 200) {
            // 重新加载列表
            showLeaveList(response.data);
        } else {
            handleError(errorNo, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(R.string.unknow_error_please_try_later) : response.msg));
        }
    }

    private void onLeaveListError(Throwable t) {
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        // Rolls back pageIndex in the same way as onListLoadError.
        if (pageIndex == 0) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
        handleThrowable(t);
    }

    /**
     * 显示最新列表
     *
     * @param leaveRecordDate
     */
    private void showLeaveList(LeaveRecordDate leaveRecordDate) {
        // Event 20207 carries the server total and the current tab. It is posted whenever data is
        // present, even when the page itself holds no rows.
        if (leaveRecordDate != null) {
            EventBus.getDefault().post(new MessageEvent(20207, leaveRecordDate.Total, tabType));
        }
        // An absent or empty page ends load-more. On page 0 it also clears the adapter and shows
        // the empty layout; on a later page the existing rows stay and the empty layout stays
        // hidden.
        if (leaveRecordDate == null || (leaveRecordDate.ListObj) == null || leaveRecordDate.ListObj.size() == 0) {
            // 没有更多数据啦
            adapter.getLoadMoreModule().loadMoreEnd(true);
            if (pageIndex == 0) {
                // 刷新数据
                List<LeaveManage> emptyList = adapter.getData();
                // The adapter's own list is cleared in place and then notified, rather than being
                // replaced.
                emptyList.clear();
                adapter.notifyDataSetChanged();
                // 空布局
                getView().getListLayout().setVisibility(View.VISIBLE);
            } else {
                getView().getListLayout().setVisibility(View.GONE);
            }
            return;
        }
        getView().getListLayout().setVisibility(View.GONE);
        if (pageIndex == 0) {
            // Page 0 replaces the rows and later pages are appended.
            adapter.setNewData(leaveRecordDate.ListObj);
        } else {
            adapter.addData(leaveRecordDate.ListObj);
        }
        // A short page means there is no more data. With pageSize 20, a page of 13 rows ends
        // load-more with its footer kept visible, while exactly 20 rows lets the next scroll
        // request another page.
        if ((leaveRecordDate.ListObj).size() < pageSize) {
            adapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * 请求编辑考勤项
     *
     * @param leaveAndOvertime
     */
    public void openEditLeave(LeaveManage leaveAndOvertime) {
        Intent intent = new Intent(activity, LeaveApplyActivity.class);
        // The passed object is modified in place: an empty leaveId is filled from Id before the
        // object goes into the "data" extra.
        if (StringUtils.isEmpty(leaveAndOvertime.leaveId)) {
            leaveAndOvertime.leaveId = leaveAndOvertime.Id;
        }
        intent.putExtra("data", leaveAndOvertime);
        activity.startActivity(intent);
    }

    /**
     * The edit screen receives the bean under the same "data" extra key used for leave edits.
     */
    public void openEditOvertime(WorkExtraBean workExtraBean){
        Intent intent = new Intent(activity, OvertimeWorkApplyActivity.class);
        intent.putExtra("data", workExtraBean);
        activity.startActivity(intent);
    }

    /**
     * 确认通过对话框取消点击事件
     */
    private void onApproveCancel(View view) {
        activity.dismissDialog();
    }

    /**
     * 加班确认通过对话框取消点击事件
     */
    private void onApproveOvertimeCancel(View view) {
        activity.dismissDialog();
    }

    /**
     * 请假确认通过对话框取消点击事件
     */
    private void onApproveLeaveCancel(View view) {
        activity.dismissDialog();
    }

    /**
     * 确认通过点击事件
     */
    private void onApproveConfirm(LeaveManage leave, View view) {
        activity.dismissDialog();
        // Status 1 is sent as an approval with no reason; submitApproval picks the endpoint from
        // the mode and the item type.
        submitApproval(1, null, leave);
    }

    /**
     * 确认加班通过点击事件
     */
    private void onApproveOvertimeConfirm(LeaveManage leave, View view) {
        activity.dismissDialog();
        submitApproval(1, null, leave);
    }

    /**
     * 确认请假通过点击事件
     */
    private void onApproveLeaveConfirm(LeaveManage leave, View view) {
        activity.dismissDialog();
        submitApproval(1, null, leave);
    }

    /**
     * 点击确认驳回原因
     */
    private void onRejectReasonConfirm(LeaveManage leave, String rejectReason) {
        // An empty or null reason only shows a toast and sends nothing; otherwise the reason is
        // sent with status 2.
        if (TextUtils.isEmpty(rejectReason)) {
            Toast.makeText(activity, "请填写拒绝原因", Toast.LENGTH_SHORT).show();
        } else {
            submitApproval(2, rejectReason, leave);
        }
    }

    /**
     * 访问审核
     */
    private void submitApproval(int status, String reason, LeaveManage leaveAndOvertime) {
        // Modes 1 and 4 send a leave check for Type 1 and an overtime check for any other type,
        // and mode 2 sends a student leave check. Each of these uses currentItemId and the stored
        // userId, so the row click must set currentItemId before this runs.
        if (mode == 1 || mode == 4) {
            if (leaveAndOvertime.Type == 1){
                // 请假
                request = DirectorApi.getInstance().teacherCheckLeave(currentItemId, SPUtils.getInstance().getString("userId"), status, reason)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onStatusUpdateResponse,
                                this::onStatusUpdateError);
            } else {
                // 加班
                request = DirectorApi.getInstance().checkWorkExtra(currentItemId,SPUtils.getInstance().getString("userId"), status, reason)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onOvertimeStatusResponse,
                                this::onOvertimeStatusError);
            }
        } else if (mode == 2) {
            request = DirectorApi.getInstance().studentCheckLeave(currentItemId,SPUtils.getInstance().getString("userId"), status, reason)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLeaveStatusResponse,
                            this::onLeaveStatusError);
        }
        // Dismissing this dialog cancels only the approval request held in request.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading),
                this::cancelStatusRequest);
    }

    private void cancelStatusRequest(LoadingDialog loadingDialog) {
        // request stays null until the first approval is sent.
        if (request != null) {
            request.unsubscribe();
        }
    }

    /**
     * On code 200 the row matching currentItemId is removed, and in every outcome currentItemId is
     * cleared afterwards.
     */
    private void onStatusUpdateResponse(CustomResponse response) {
        int errorNo = response.code;
        activity.dismissProgress();
        if (errorNo == 200) {
            activity.showSuccessToast("操作成功！");
            removeItemFromList();
        } else {
            handleError(errorNo, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(R.string.unknow_error_please_try_later) : response.msg));
        }
        // Cleared only after removeItemFromList, which needs the id to find the row.
        currentItemId = null;
    }

    /**
     *
     * @param response 加班返回
     */
    private void onOvertimeStatusResponse(CustomResponse response) {
        int errorNo = response.code;
        activity.dismissProgress();
        if (errorNo == 200) {
            activity.showSuccessToast("操作成功！");
            removeItemFromList();
        } else {
            handleError(errorNo, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(R.string.unknow_error_please_try_later) : response.msg));
        }
        currentItemId = null;
    }

    private void onLeaveStatusResponse(CustomResponse response) {
        int errorNo = response.code;
        activity.dismissProgress();
        if (errorNo == 200) {
            activity.showSuccessToast("操作成功！");
            removeItemFromList();
        } else {
            handleError(errorNo, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(R.string.unknow_error_please_try_later) : response.msg));
        }
        currentItemId = null;
    }

    private void onStatusUpdateError(Throwable t) {
        // The error path clears currentItemId in the same way, after handleThrowable.
        handleThrowable(t);
        currentItemId = null;
    }

    private void onOvertimeStatusError(Throwable t) {
        handleThrowable(t);
        currentItemId = null;
    }

    private void onLeaveStatusError(Throwable t) {
        handleThrowable(t);
        currentItemId = null;
    }

    private void removeItemFromList() {
        // 找到该删除项位置
        int deletePosition = -1;
        // Finds the first row whose leaveId or Id equals currentItemId, so either kind of id
        // matches. currentItemId must be non-null here, since equals is called on it.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (currentItemId.equals(adapter.getData().get(i).leaveId) || currentItemId.equals(adapter.getData().get(i).Id)) {
                deletePosition = i;
                break;
            }
        }
        if (deletePosition != -1) {
            // 删除操作
            adapter.getData().remove(deletePosition);
            adapter.notifyItemRemoved(deletePosition);
            // If the removed row was the last one, the whole list is redrawn. Otherwise the rows
            // from the removed index to the end are rebound: removing index 2 of 6 rows leaves 5,
            // and 3 rows are rebound starting at 2.
            if (deletePosition == adapter.getData().size()) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeChanged(deletePosition, adapter.getData().size() - deletePosition);
            }
            // A list emptied this way triggers a quiet reload of page 0, which either brings in
            // more rows or shows the empty layout.
            if (adapter.getData().size() == 0) {
                // 如果删除完毕，尝试刷新列表
                refresh(false);
            }
            // Event 20208 is posted only when a row was actually found and removed.
            EventBus.getDefault().post(new MessageEvent(20208));
        }
    }

    /**
     * 编辑
     * 处理点击事件 （请假）
     * @param item 条目
     */
    private void onApproveLeaveClick(LeaveManage item) {
        // Modes 1 and 2 offer approval only for pending rows (status 0), and mode 3 opens the edit
        // screen for status 0, 1 or 2. Mode 4 edits when the stored userId equals the row's
        // UserId, and otherwise offers approval of a pending row. Any other status does nothing.
        if (mode == 1 || mode == 2) {
            if (item.status == 0) {
                // 待审核
                activity.showTwoButtonDialog("您确认通过审核吗？", "确认", "取消",
                        v -> onApproveLeaveConfirm(item, v),
                        this::onApproveLeaveCancel);
            }
        } else if (mode == 3) {
            if (item.status == 0 || item.status == 1 || item.status == 2) {
                // 待审核 审核通过 未通过可以再次编辑申请
                openEditLeave(item);
            }
        } else if (mode == 4) {
            if (SPUtils.getInstance().getString("userId").equals(item.UserId)) {
                // 发起人本人
                if (item.status == 0 || item.status == 1 || item.status == 2) {
                    // 待审核 审核通过 未通过可以再次编辑申请
                    openEditLeave(item);
                }
            } else {
                // 非本人
                if (item.status == 0) {
                    activity.showTwoButtonDialog("您确认通过审核吗？", "确认", "取消",
                            v -> onApproveLeaveConfirm(item, v),
                            this::onApproveLeaveCancel);
                }
            }
        }
    }

    /**
     * 编辑
     * 处理点击事件 （加班申请）
     * @param item 条目
     */
    private void onApproveOvertimeClick(LeaveManage item) {
        // Follows the same rules as onApproveLeaveClick, but reads Status, and mode 2 has no
        // branch here. For editing, the row's fields are copied into a new WorkExtraBean, which is
        // the type the overtime edit screen receives.
        if (mode == 1) {
            if (item.Status == 0) {
                // 待审核
                activity.showTwoButtonDialog("您确认通过审核吗？", "确认", "取消",
                        v -> onApproveConfirm(item, v),
                        this::onApproveCancel);
            }
        } else if (mode == 3) {
            if (item.Status == 0 || item.Status == 1 || item.Status == 2) {
                // 待审核 审核通过 未通过可以再次编辑申请
                WorkExtraBean newItem = new WorkExtraBean();
                newItem.ApprovalUser = item.ApprovalUser;
                newItem.ApprovalUserId = item.ApprovalUserId;
                newItem.Content = item.Content;
                newItem.CreateTime = item.CreateTime;
                newItem.EndTime = item.EndTime;
                newItem.StarTime = item.StarTime;
                newItem.Hours = item.Hours;
                newItem.Id = item.Id;
                newItem.Reason = item.Reason;
                newItem.Status = item.Status;
                newItem.UserId = item.UserId;
                newItem.UserName = item.UserName;
                openEditOvertime(newItem);
            }
        } else if (mode == 4) {
            if (SPUtils.getInstance().getString("userId").equals(item.UserId)) {
                // 发起人本人
                if (item.Status == 0 || item.Status == 1 || item.Status == 2) {
                    // 待审核 审核通过 未通过可以再次编辑申请
                    WorkExtraBean newItem = new WorkExtraBean();
                    newItem.ApprovalUser = item.ApprovalUser;
                    newItem.ApprovalUserId = item.ApprovalUserId;
                    newItem.Content = item.Content;
                    newItem.CreateTime = item.CreateTime;
                    newItem.EndTime = item.EndTime;
                    newItem.StarTime = item.StarTime;
                    newItem.Hours = item.Hours;
                    newItem.Id = item.Id;
                    newItem.Reason = item.Reason;
                    newItem.Status = item.Status;
                    newItem.UserId = item.UserId;
                    newItem.UserName = item.UserName;
                    openEditOvertime(newItem);
                }
            } else {
                // 非本人
                if (item.Status == 0) {
                    activity.showTwoButtonDialog("您确认通过审核吗？", "确认", "取消",
                            v -> onApproveOvertimeConfirm(item, v),
                            this::onApproveOvertimeCancel);
                }
            }
        }
    }

    private void onCancelLeaveClick(LeaveManage item) {
        // Reject is offered for pending rows in modes 1 and 2, and for other users' rows in mode
        // 4. In mode 3, and for the user's own rows in mode 4, a pending row can be deleted and an
        // approved row revoked. Mode 1 and the other-user case in mode 4 read Status; the
        // remaining branches read status.
        if (mode == 1) {
            if (item.Status == 0) {
                // 待审核
                showRejectDialog(item);
            }
        } else if (mode == 2) {
            if (item.status == 0) {
                // 待审核
                showRejectDialog(item);
            }
        } else if (mode == 3) {
            if (item.status == 0) {
                // 待审核可以删除
                confirmDelete(item);
            } else if (item.status == 1) {
                // 审核通过可以撤销
                confirmRevoke(item);
            }
        } else if (mode == 4) {
            if (SPUtils.getInstance().getString("userId").equals(item.UserId)) {
                // 发起人本人
                if (item.status == 0) {
                    // 待审核可以删除
                    confirmDelete(item);
                } else if (item.status == 1) {
                    // 审核通过可以撤销
                    confirmRevoke(item);
                }
            } else {
                // 非本人
                if (item.Status == 0) {
                    // 待审核
                    showRejectDialog(item);
                }
            }
        }
    }

    private void onCancelOvertimeClick(LeaveManage item) {
        // Overtime counterpart with the same outcomes, reading Status throughout; mode 2 has no
        // branch.
        if (mode == 1) {
            if (item.Status == 0) {
                // 待审核
                showRejectDialog(item);
            }
        } else if (mode == 3) {
            if (item.Status == 0) {
                // 待审核可以删除
                confirmDelete(item);
            } else if (item.Status == 1) {
                // 审核通过可以撤销
                confirmRevoke(item);
            }
        } else if (mode == 4) {
            if (SPUtils.getInstance().getString("userId").equals(item.UserId)) {
                // 发起人本人
                if (item.Status == 0) {
                    // 待审核可以删除
                    confirmDelete(item);
                } else if (item.Status == 1) {
                    // 审核通过可以撤销
                    confirmRevoke(item);
                }
            } else {
                // 非本人
                if (item.Status == 0) {
                    // 待审核
                    showRejectDialog(item);
                }
            }
        }
    }

    /**
     * 显示拒绝原因对话框
     */
    public void showRejectDialog(LeaveManage item) {
        rejectItem = item;
        // A dialog that already exists has its previous input cleared before it is shown again.
        if (rejectDialog == null) {
            rejectDialog = new InputDialog3(activity, reason -> onRejectReasonConfirm(rejectItem, reason));
        } else
            rejectDialog.clearInput();
        rejectDialog.show();
    }

    /**
     * 确认删除对话框
     *
     * @param leaveAndOvertime 请假
     */
    public void confirmDelete(LeaveManage leaveAndOvertime) {
        // Confirming calls delete, which closes this dialog itself; cancelling only closes it.
        activity.showTwoButtonDialog("是否确认删除？", UiUtils.getString(R.string.sure),
                (UiUtils.getString(R.string.cancel)),
                v -> onDeleteConfirm(leaveAndOvertime, v),
                this::onDialogCancel);
    }

    private void onDeleteConfirm(LeaveManage leaveAndOvertime, View v) {
        delete(leaveAndOvertime);
    }

    /**
     * 确认撤销对话框
     *
     * @param leaveAndOvertime 请假项
     */
    public void confirmRevoke(LeaveManage leaveAndOvertime) {
        // Confirming calls revoke, which closes this dialog before sending.
        activity.showTwoButtonDialog("是否确认撤销？", UiUtils.getString(R.string.sure),
                (UiUtils.getString(R.string.cancel)),
                v -> onRevokeDialogConfirm(leaveAndOvertime, v),
                this::onRevokeDialogCancel);
    }

    /**
     * 确认删除对话框取消点击事件
     */
    private void onDialogCancel(View view) {
        activity.dismissDialog();
    }

    /**
     * 删除
     */
    public void delete(LeaveManage leaveAndOvertime) {
        activity.dismissDialog();
        // Modes 1, 3 and 4 delete by Id, sending Type 1 to the leave endpoint and any other type
        // to the overtime one. Mode 2 deletes by leaveId. The request replaces subscription, so a
        // later list load unsubscribes it if it is still pending.
        if (mode == 1 || mode == 3 || mode == 4) {
            if (leaveAndOvertime.Type == 1) {
                // 请假
                subscription = DirectorApi.getInstance().deleteTeachLeave(leaveAndOvertime.Id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onRevokeLeaveResponse,
                                this::onRevokeLeaveError);
            } else {
                // 加班
                subscription = DirectorApi.getInstance().deleteWorkExtra(leaveAndOvertime.Id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onRevokeOvertimeResponse,
                                this::onRevokeOvertimeError);
            }
        } else if (mode == 2) {
            subscription = DirectorApi.getInstance().delLeave(leaveAndOvertime.leaveId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onDeleteResponse,
                            this::onDeleteError);
        }
        // Dismissing this dialog cancels the request held in subscription.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading),
                this::cancelApprovalRequest);
    }

    private void cancelApprovalRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void onDeleteError(Throwable throwable) {
        // The error is reported only while the view still exists.
        if (getView() == null) {
            return;
        }
        handleThrowable(throwable);
    }

    private void onDeleteResponse(CustomResponse response) {
        int errorNo = response.code;
        // On success, the row matching currentItemId is removed; the row click set that id before
        // the confirm dialog opened.
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        if (errorNo == 200) {
            activity.showSuccessToast("删除成功");
            removeItemFromList();
        } else {
            handleError(errorNo, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(R.string.unknow_error_please_try_later) : response.msg));
        }
    }

    /**
     * Error handler of the overtime revoke request sent from revoke.
     */
    private void onDeleteOvertimeError(Throwable throwable){
        if (getView() == null) {
            return;
        }
        handleThrowable(throwable);
    }

    /**
     * Success handler of the overtime revoke request sent from revoke.
     */
    private void onDeleteOvertimeResponse(CustomResponse response){
        int errorNo = response.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        if (errorNo == 200) {
            activity.showSuccessToast("删除成功");
            removeItemFromList();
        } else {
            handleError(errorNo, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(R.string.unknow_error_please_try_later) : response.msg));
        }
    }

    private void onDeleteLeaveError(Throwable throwable){
        if (getView() == null) {
            return;
        }
        handleThrowable(throwable);
    }

    /**
     * Success handler of the leave revoke request; of the delete and revoke handlers, only this
     * one shows the revoke text as its success toast.
     */
    private void onDeleteLeaveResponse(CustomResponse response){
        int errorNo = response.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        if (errorNo == 200) {
            activity.showSuccessToast("撤销成功");
            removeItemFromList();
        } else {
            handleError(errorNo, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(R.string.unknow_error_please_try_later) : response.msg));
        }
    }

    /**
     * 撤销
     *
     * @param leaveAndOvertime 请假对象
     */
    public void revoke(LeaveManage leaveAndOvertime) {
        activity.dismissDialog();
        // Only modes 3 and 4 send a revoke request, and the reply goes through the delete handlers.
        // Other modes still show the loading dialog.
        if (mode == 3 || mode == 4) {
            // Type 1 revokes a leave by Id, and any other type revokes overtime.
            if (leaveAndOvertime.Type == 1) {
                // 请假撤销
                subscription = DirectorApi.getInstance().cancelTeachLeave(leaveAndOvertime.Id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onDeleteLeaveResponse,
                                this::onDeleteLeaveError);
            } else {
                // 加班撤销
                subscription = DirectorApi.getInstance().cancelWorkExtra(leaveAndOvertime.Id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onDeleteOvertimeResponse,
                                this::onDeleteOvertimeError);
            }
        }
        // Dismissing this dialog runs cancelListRequest, which unsubscribes the same subscription
        // field set above.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading),
                this::cancelListRequest);
    }

    /**
     * Error handler of the overtime delete request sent from delete in modes 1, 3 and 4.
     */
    private void onRevokeOvertimeError(Throwable throwable){
        if (getView() == null) {
            return;
        }
        handleThrowable(throwable);
    }

    /**
     * Success handler of the overtime delete request sent from delete.
     */
    private void onRevokeOvertimeResponse(CustomResponse response){
        int errorNo = response.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        if (errorNo == 200) {
            activity.showSuccessToast("删除成功");
            removeItemFromList();
        } else {
            handleError(errorNo, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(R.string.unknow_error_please_try_later) : response.msg));
        }
    }

    private void onRevokeLeaveError(Throwable throwable){
        if (getView() == null) {
            return;
        }
        handleThrowable(throwable);
    }

    /**
     * Success handler of the leave delete request sent from delete in modes 1, 3 and 4.
     */
    private void onRevokeLeaveResponse(CustomResponse response){
        int errorNo = response.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        if (errorNo == 200) {
            activity.showSuccessToast("删除成功");
            removeItemFromList();
        } else {
            handleError(errorNo, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(R.string.unknow_error_please_try_later) : response.msg));
        }
    }

    /**
     * 撤销对话框取消点击事件
     */
    private void onRevokeDialogCancel(View view) {
        activity.dismissDialog();
    }

    /**
     * 撤销对话框确认点击事件
     */
    private void onRevokeDialogConfirm(LeaveManage leaveAndOvertime, View view) {
        // Calls revoke directly, which closes the confirm dialog before the request is sent.
        revoke(leaveAndOvertime);
    }
}
