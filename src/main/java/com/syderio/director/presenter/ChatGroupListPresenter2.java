package com.syderio.director.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.ChatGroupListBean;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetGroupsResponse;
import com.syderio.director.ui.adapter.ChatGroupListFraAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppLog;
import com.syderio.director.util.ChatLauncher;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.IMUtils;
import com.syderio.director.util.TimeFormatter;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.ChatGroupListView;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.tencent.imsdk.v2.V2TIMConversation;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.schedulers.Schedulers;

public class ChatGroupListPresenter2 extends BasePresenter<ChatGroupListView> {

    private String logTag = "ChatGroupListAtPresenter";
    public List<ChatGroupListBean> groups;
    private ChatGroupListFraAdapter groupAdapter;
    private int pendingPosition = -1;

    public ChatGroupListPresenter2(BaseActivity activity) {
        super(activity);
    }

    public void loadGroupsPage(int index) {
        fetchGroups(false, index);
    }

    public void updateUnread(List<V2TIMConversation> conversationList) {
        try {
            if (conversationList == null || groups == null) return;
            if (conversationList.size() == 0 || groups.size() == 0) return;
            for (V2TIMConversation conversation : conversationList) {
                if (conversation == null) continue;
                for (ChatGroupListBean group : groups) {
                    if (group.getGroupId() != null && group.getGroupId().equals(conversation.getGroupID())) {
                        group.setUnReadCount(conversation.getUnreadCount());
                        group.setLastMsg(IMUtils.getLastMessageSummary(conversation));
                        group.setLastTime(IMUtils.getLastMessageTime(conversation));
                    }
                }
            }
            groupAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public void initAdapter() {
        groups = new ArrayList<>();
        groupAdapter = new ChatGroupListFraAdapter(groups);
        getView().getRecyclerView().setAdapter(groupAdapter);
        groupAdapter.setOnItemClickListener(this::onGroupClicked);
    }

    public boolean hasUnread(int deptType) {
        // 优先使用已经加载到内存中的 groups；如果列表为空，再回退到底层 IM 会话列表按群名判断。
        try {
            if (groups != null && groups.size() > 0) {
                for (ChatGroupListBean group : groups) {
                    if (group.getUnReadCount() > 0) {
                        return true;
                    }
                }
            } else {
                for (V2TIMConversation conversation : IMUtils.conversations) {
                    if (conversation.getUnreadCount() <= 0) {
                        continue;
                    }

                    String showName = conversation.getShowName();
                    if (deptType == 1 && showName.indexOf("工作群") != -1) {
                        return true;
                    }
                    if (deptType == 2 && showName.indexOf("班群") != -1) {
                        return true;
                    }
                    if (deptType == 3 && showName.indexOf("宝宝群") != -1) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private int getUnreadCount(String groupId) {
        if (groupId == null || IMUtils.conversations == null) {
            return 0;
        }

        try {
            for (V2TIMConversation conversation : IMUtils.conversations) {
                if (groupId.equals(conversation.getGroupID())) {
                    return conversation.getUnreadCount();
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }



    private void bindGroups(List<GetGroupsResponse.GetGroupsBeanInfo> data) {
        try {
            groups.clear();
            for (GetGroupsResponse.GetGroupsBeanInfo item : data) {
                String lastTime = "";
                if (!StringUtils.isEmpty(item.LastMsgTime)) {
                    lastTime = TimeFormatter.formatRelativeDate(TimeUtils.string2Date(item.LastMsgTime));
                }
                ChatGroupListBean groupBean = new ChatGroupListBean(item.ID
                        , item.Name, ImageLoader.getImageUrl(item.ImgPath, 0)
                        , item.LastMsgContent, lastTime, item.LastMsgTimeOrigin
                        , "群", item.Type, false, getUnreadCount(item.ID),
                        !item.IsCreated || !item.IsJoined);
                groups.add(groupBean);
            }

            groupAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new MessageEvent(20059));
        } catch (Exception e) {
            activity.showProgress(UiUtils.getString(R.string.loadfailed));
        }
    }

    public void fetchGroups(final boolean showDialog, int index) {
        subscription = DirectorApi.getInstance().getGroups(SPUtils.getInstance().getString("schoolId"), index, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleGroupsResponse(response), error -> handleGroupsError(error));
        if (showDialog)
            activity.showDialogWithDismiss(UiUtils.getString(R.string.dlg_msg_loading), this::cancelGroupsRequest);
    }

    private void handleJoinResponse(CustomResponse result) {
        int code = result.code;
        activity.dismissProgress();
        if (code == 200 && result.data) {
            if (pendingPosition >= 0 && pendingPosition < groupAdapter.getData().size()) {
                groupAdapter.getData().get(pendingPosition).setRequestApi(false);
                groupAdapter.notifyItemChanged(pendingPosition);
                pendingPosition = -1;
            }
        }
    }

    private void joinGroup(String groupId) {
        final int position = pendingPosition;
        DirectorApi.getInstance().addTencentImGroupAndMember(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    pendingPosition = position;
                    handleJoinResponse(result);
                }, error->ToastUtils.showShort("加入错误点击重试"));
    }

    private void handleGroupsResponse(GetGroupsResponse result) {
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        int code = result.code;
        activity.dismissProgress();
        if (code == 200) {
            bindGroups(result.data.Groups);
        } else {
            int errorCode = result.code;
            String errorMsg = result.msg != null ? result.msg : UiUtils.getString(R.string.network_error_retry);
            handleError(code, FaceErrorMessages.prefixErrorMessage(errorCode, errorMsg));
        }
    }

    private void handleGroupsError(Throwable e) {
        activity.dismissProgress();
        activity.showProgress(UiUtils.getString(R.string.loadfailed));
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
    }

    private void cancelGroupsRequest(LoadingDialog d) {
        subscription.unsubscribe();
    }

    private void onGroupClicked(BaseQuickAdapter adapter, View view, int position) {
        try {
            ChatGroupListBean groupBean = (ChatGroupListBean) adapter.getItem(position);
            if (groupBean.isRequestApi()){
                pendingPosition = position;
                joinGroup(groupBean.getGroupId());
            }
            ChatLauncher.startChat(groupBean.getGroupId(), groupBean.getGroupName(), groupBean.isParentsShutUp(), groupBean.getGroupType() == 2, 2);
        } catch (Exception e) {
            AppLog.logError(logTag, e);
        }
    }

}
