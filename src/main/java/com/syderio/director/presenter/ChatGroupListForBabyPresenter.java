/*
 * Shows the school's classes as an expandable list and loads each class's chat groups on demand.
 * initAdapter must run first, because it creates the list and adapter that every later step fills
 * and refreshes. loadClasses fetches class info off the main thread, and showClasses turns each
 * class into a collapsed entry with no group data. A tap on an entry either fetches that class's
 * groups through loadGroups or, once they are present, toggles the entry open or closed. Unread
 * counts come from the conversations held in IMUtils: they are read when groups are built and
 * pushed in later through updateUnreadCounts.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.ChatGroupListBean;
import com.syderio.director.model.bean.ChatGroupListForBabyBean;
import com.syderio.director.model.response.GetClassInfosResponse;
import com.syderio.director.model.response.GetGroupsResponse;
import com.syderio.director.view.ChatGroupListView;
import com.syderio.director.ui.adapter.ChatGroupListForBabyFraAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppLog;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.IMUtils;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.TimeFormatter;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.tencent.imsdk.v2.V2TIMConversation;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatGroupListForBabyPresenter extends BasePresenter<ChatGroupListView> {
    private String tag = "ChatGroupListForBabyFraPresent";

    /**
     * The adapter holds this same list, so it is changed in place and followed by adapter
     * notifications. It stays null until initAdapter runs.
     */
    public List<ChatGroupListForBabyBean> groups;
    private ChatGroupListForBabyFraAdapter adapter;

    public ChatGroupListForBabyPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Runs on the main thread. A 200 code rebuilds the class list; any other code goes to
     * handleError with the server message, or a string resource when none is sent, prefixed by the
     * code.
     */
    private void onClassInfosLoaded(GetClassInfosResponse response){
        if(getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        int code=response.code;
        activity.dismissProgress();
        if(code == 200){
            showClasses(response.data);
        } else {
            String errMsg = response.msg;
            if(errMsg ==null) errMsg = UiUtils.getString(R.string.login_failed_inner_error);
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, errMsg));
        }
    }

    private void onClassInfosError(Throwable e){
        activity.dismissProgress();
        activity.showErrorToast(UiUtils.getString(R.string.load_failed_fail_infos));
        if(getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
    }

    /**
     * Refills the list instance the adapter holds. Each class starts collapsed with null group
     * data, which onItemClick reads as not yet loaded. A null classes list or an unset groups list
     * throws, and this is caught and shown as a data error toast.
     */
    private void showClasses(List<GetClassInfosResponse.GetClassInfosBean> classes){
        try {
            groups.clear();
            for (GetClassInfosResponse.GetClassInfosBean c : classes) {
                ChatGroupListForBabyBean b = new ChatGroupListForBabyBean(
                        c.ID,
                        c.Name,
                        c.StudentCount,
                        false,
                        null
                );
                groups.add(b);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e){
            activity.showErrorToast(UiUtils.getString(R.string.load_failed_data_wrong));
        }
    }

    /**
     * Unsubscribes the latest request stored in subscription, so its callbacks no longer run once
     * the dialog is dismissed.
     */
    private void cancelClassInfos(LoadingDialog ldlg){
        subscription.unsubscribe();
    }

    /**
     * Null data means the groups were never fetched: a class with at least one student starts a
     * fetch, and a class with zero students only shows a toast. Once data is set, each tap flips
     * the show flag and redraws only that row. Any failure, such as a stale position, is logged
     * instead of thrown.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            ChatGroupListForBabyBean b = (ChatGroupListForBabyBean)adapter.getItem(position);
            if(b.getData() == null){
                if(b.getStudentCount() > 0){
                    loadGroups(b.getID(), position);
                } else {
                    com.xuexiang.xutil.tip.ToastUtils.toast(activity.getString(R.string.current_class_is_empty));
                }
            } else {
                groups.get(position).setShow(!b.isShow());
                this.adapter.notifyItemChanged(position);
            }
        } catch(Exception e){
            AppLog.logError(this.tag, e);
        }
    }

    private void cancelLoadGroups(LoadingDialog ldlg){
        subscription.unsubscribe();
    }

    /**
     * On success the groups are stored on the entry at the position captured at click time, and
     * the entry is expanded. A later tap on it then collapses the entry without sending a new
     * request.
     */
    private void onGroupsLoaded(int itemPosition, GetGroupsResponse response){
        if(getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        int code=response.code;
        activity.dismissProgress();
        if(code == 200){
            groups.get(itemPosition).setData(toGroupBeans(response.data.Groups));
            groups.get(itemPosition).setShow(true);
            adapter.notifyItemChanged(itemPosition);
        } else {
            String errMsg = response.msg;
            if(errMsg ==null) errMsg = UiUtils.getString(R.string.login_failed_inner_error);
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, errMsg));
        }
    }

    /**
     * A null input and any exception while mapping both return null, which onItemClick treats as
     * not yet loaded. An empty LastMsgTime leaves the time text empty instead of parsing it. The
     * final flag is true when the group is either not created or not joined.
     */
    private List<ChatGroupListBean> toGroupBeans(List<GetGroupsResponse.GetGroupsBeanInfo> babyGroups){
        if(babyGroups == null) return null;
        try {
            List<ChatGroupListBean> res = new ArrayList<>();
            for (GetGroupsResponse.GetGroupsBeanInfo g : babyGroups) {
                String lastMsgTime = "";
                if (!StringUtils.isEmpty(g.LastMsgTime))
                    lastMsgTime = TimeFormatter.formatRelativeDate(TimeUtils.string2Date(g.LastMsgTime));

                res.add(new ChatGroupListBean(
                        g.ID,
                        g.Name,
                        ImageLoader.getImageUrl(g.ImgPath, 0),
                        g.LastMsgContent,
                        lastMsgTime,
                        g.LastMsgTimeOrigin,
                        "\u7fa4",
                        g.Type,
                        false,
                        unreadCountOf(g.ID),
                        !g.IsCreated || !g.IsJoined
                ));
            }
            return res;
        } catch (Exception e){
            return null;
        }
    }

    private void onGroupsError(Throwable e){
        activity.dismissProgress();
        activity.showErrorToast(UiUtils.getString(R.string.load_failed_data_wrong));
        if(getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
    }

    /**
     * Linear search by group id. It returns 0 for a null id, a null conversation list, no match,
     * or any exception.
     */
    private int unreadCountOf(String groupId){
        try{
            if(groupId == null || IMUtils.conversations == null) return 0;
            for(V2TIMConversation c : IMUtils.conversations){
                if(groupId.equals(c.getGroupID())) return c.getUnreadCount();
            }
            return 0;
        } catch (Exception e){
            return 0;
        }
    }

    /**
     * 静默更新未读数
     */
    public void updateUnreadCounts(List<V2TIMConversation> conversations){
        // For every loaded group whose id matches a conversation, sets the unread count, last
        // message summary and last message time, with no dialog. Classes whose groups were never
        // loaded are skipped. A single full adapter refresh follows, and exceptions are swallowed.
        try {
            if (conversations == null || groups == null || conversations.size() == 0 || groups.size() == 0)
                return;
            for (V2TIMConversation c : conversations) {
                if (c != null) {
                    for (ChatGroupListForBabyBean b : groups) {
                        if (b.getData() != null) {
                            for (ChatGroupListBean g : b.getData()) {
                                if (g.getGroupId() != null && g.getGroupId().equals(c.getGroupID())) {
                                    g.setUnReadCount(c.getUnreadCount());
                                    g.setLastMsg(IMUtils.getLastMessageSummary(c));
                                    g.setLastTime(IMUtils.getLastMessageTime(c));
                                }
                            }
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        } catch(Exception e){

        }
    }

    /**
     * The request starts before the dialog opens, and dismissing the dialog unsubscribes it. The
     * response finds its row through the captured itemPosition. The school id is read from
     * SharedPreferences under "schoolId".
     */
    public void loadGroups(String classId, int itemPosition) {
        subscription = DirectorApi.getInstance().getGroups(SPUtils.getInstance().getString("schoolId"), 3,
                classId, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    onGroupsLoaded(itemPosition, response);
                }, (e) -> {
                    onGroupsError(e);
                });
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading),(ldlg) -> {
            cancelLoadGroups(ldlg);
        });
    }

    /**
     * When showLoading is false, no dialog is shown. Both callbacks stop the refresh layout's
     * spinner.
     */
    public void loadClasses(boolean showLoading) {
        subscription = DirectorApi.getInstance().getClassInfos(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    onClassInfosLoaded(response);
                }, (e)->{
                    onClassInfosError(e);
                });
        if(showLoading) activity.showDialogWithDismiss(UiUtils.getString(R.string.loading),(ldlg) -> {
            cancelClassInfos(ldlg);
        });
    }

    public void initAdapter(){
        groups = new ArrayList<>();
        adapter = new ChatGroupListForBabyFraAdapter(groups, false);
        getView().getRecyclerView().setAdapter(adapter);
        adapter.setOnItemClickListener((d, e, position) -> {
            onItemClick(d, e, position);
        });
    }

    /**
     * Returns true as soon as one conversation has unread messages and a show name containing the
     * fixed substring. A null conversation list or a null show name throws, which is caught and
     * gives false.
     */
    public boolean hasUnreadBabyGroup(){
        try {
            for (V2TIMConversation c : IMUtils.conversations) {
                if (c.getUnreadCount() > 0 && c.getShowName().indexOf("\u5b9d\u5b9d\u7fa4") != -1) return true;
            }
            return false;
        } catch(Exception e){
            return false;
        }
    }
}
