/*
 * Presents four collapsible chat sections for the school stored under "schoolId": three group
 * lists and a list of classes whose own groups are fetched on demand. Each toggle either reveals
 * rows it already has or requests them through DirectorApi, and the response handlers refill the
 * shared bean lists, notify the matching adapter, show the section and set its header count. A row
 * click records the source list in requestType and the row in pendingPosition and
 * pendingChildPosition, starts a join request when the row is flagged, and opens the chat through
 * ChatLauncher. onJoinResult then uses that recorded state to clear the flag on the right row.
 */
package com.syderio.director.presenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.ChatGroupListBean;
import com.syderio.director.model.bean.ChatGroupListForBabyBean;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetClassInfosResponse;
import com.syderio.director.model.response.GetGroupsResponse;
import com.syderio.director.view.ChatGroupAllView;
import com.syderio.director.ui.adapter.ChatGroupListForBabyFraAdapter;
import com.syderio.director.ui.adapter.ChatGroupListForBabyFraChildAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppLog;
import com.syderio.director.util.ChatLauncher;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.TimeFormatter;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatGroupListPresenter4 extends BasePresenter<ChatGroupAllView> {
    private String tag = ChatGroupListPresenter4.class.getSimpleName();
    /**
     * Row whose join result is awaited; for a class group it is the index of the class, not of the
     * group. -1 means nothing is pending.
     */
    private int pendingPosition = -1;
    // List the clicked item came from: 1, 2 and 4 are the group lists, 3 a group inside a class
    private int requestType = -1;
    /**
     * Index of the clicked group inside its class's data list, read only when requestType is 3.
     */
    private int pendingChildPosition = -1;
    /**
     * These public lists are passed to the adapters below, and the load handlers refill them in
     * place with clear and addAll before notifying those adapters.
     */
    public List<ChatGroupListBean> teacherGroups = new ArrayList();
    public List<ChatGroupListBean> parentGroups = new ArrayList();
    public List<ChatGroupListForBabyBean> classList = new ArrayList();
    public List<ChatGroupListBean> otherGroups = new ArrayList();
    private ChatGroupListForBabyFraChildAdapter teacherGroupAdapter = new ChatGroupListForBabyFraChildAdapter(this.teacherGroups, false);
    private ChatGroupListForBabyFraChildAdapter parentGroupAdapter = new ChatGroupListForBabyFraChildAdapter(this.parentGroups, false);
    private ChatGroupListForBabyFraAdapter classAdapter = new ChatGroupListForBabyFraAdapter(this.classList, false);
    private ChatGroupListForBabyFraChildAdapter otherGroupAdapter = new ChatGroupListForBabyFraChildAdapter(this.otherGroups, false);

    public ChatGroupListPresenter4(BaseActivity baseActivity) {
        super(baseActivity);
        // Turns off selectAllVisible on the class adapter before any class rows are bound.
        this.classAdapter.selectAllVisible = false;
    }

    public void initViews() {
        getView().getRefreshLayout().setColorSchemeResources(2131099829);
        getView().getWorkRecyclerView().setLayoutManager(new LinearLayoutManager(this.activity));
        getView().getClassRecyclerView().setLayoutManager(new LinearLayoutManager(this.activity));
        getView().getStudentRecyclerView().setLayoutManager(new LinearLayoutManager(this.activity));
        getView().getTeacherRecyclerView().setLayoutManager(new LinearLayoutManager(this.activity));
        // Views and lists are paired across names: the work view shows teacherGroups, the class
        // view parentGroups, the student view the classes and the teacher view otherGroups. The
        // toggles and load handlers rely on this same pairing.
        getView().getWorkRecyclerView().setAdapter(this.teacherGroupAdapter);
        getView().getClassRecyclerView().setAdapter(this.parentGroupAdapter);
        getView().getStudentRecyclerView().setAdapter(this.classAdapter);
        getView().getTeacherRecyclerView().setAdapter(this.otherGroupAdapter);
        // Each handler sets requestType before opening the chat so that onJoinResult knows which
        // adapter holds the row. Class children report their class ID rather than a class
        // position.
        this.teacherGroupAdapter.setOnItemClickListener((adapter, view, position) -> onTeacherGroupClick(adapter, view, position));
        this.parentGroupAdapter.setOnItemClickListener((adapter, view, position) -> onParentGroupClick(adapter, view, position));
        this.otherGroupAdapter.setOnItemClickListener((adapter, view, position) -> onOtherGroupClick(adapter, view, position));
        this.classAdapter.setOnItemClickListener((adapter, view, position) -> onClassClick(adapter, view, position));
        this.classAdapter.setChildItemClickListener((bean, position, classId) -> onClassGroupClick(bean, position, classId));
    }

    private void onTeacherGroupClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        try {
            ChatGroupListBean chatGroupListBean = (ChatGroupListBean) baseQuickAdapter.getItem(position);
            this.requestType = 1;
            openGroupChat(chatGroupListBean, position);
        } catch (Exception e) {
            AppLog.logError(this.tag, e);
        }
    }

    private void onParentGroupClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        try {
            ChatGroupListBean chatGroupListBean = (ChatGroupListBean) baseQuickAdapter.getItem(position);
            this.requestType = 2;
            openGroupChat(chatGroupListBean, position);
        } catch (Exception e) {
            AppLog.logError(this.tag, e);
        }
    }

    private void onOtherGroupClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        try {
            ChatGroupListBean chatGroupListBean = (ChatGroupListBean) baseQuickAdapter.getItem(position);
            this.requestType = 4;
            // Rows here open a one-to-one chat keyed by user ID, though a flagged row still joins
            // by its group ID.
            openUserChat(chatGroupListBean, position);
        } catch (Exception e) {
            AppLog.logError(this.tag, e);
        }
    }

    private void onClassClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        try {
            ChatGroupListForBabyBean item = (ChatGroupListForBabyBean) baseQuickAdapter.getItem(position);
            // Classes start with null data (see showClasses), so the first click fetches their
            // groups and expands the class, and later clicks only flip the show flag. A class with
            // 0 students gets a toast and no request.
            if (item.getData() == null) {
                if (item.getStudentCount() > 0) {
                    loadClassGroups(item.getID(), position);
                } else {
                    com.xuexiang.xutil.tip.ToastUtils.toast(this.activity.getString(2131886592));
                }
            } else {
                this.classList.get(position).setShow(!item.isShow());
                this.classAdapter.notifyItemChanged(position);
            }
        } catch (Exception e) {
            AppLog.logError(this.tag, e);
        }
    }

    private void onClassGroupClick(ChatGroupListBean chatGroupListBean, int position, String classId) {
        try {
            this.requestType = 3;
            this.pendingChildPosition = position;
            // The child listener gives only the child position, so the class index is found by
            // matching classId. If no class matches, classPosition stays -1 and onJoinResult skips
            // its success branch.
            int classPosition = -1;
            for (int i = 0; i < this.classAdapter.getData().size(); i++) {
                if (classId.equals(this.classAdapter.getData().get(i).getID())) {
                    classPosition = i;
                    break;
                }
            }
            openGroupChat(chatGroupListBean, classPosition);
        } catch (Exception e) {
        }
    }

    /**
     * A hidden, empty section loads its rows and lets showGroups reveal it. A hidden section that
     * has rows is shown again with the icon at 0 degrees. A visible section is hidden and its icon
     * turned to -90. The other three toggles follow the same pattern.
     */
    public void toggleTeacherGroups() {
        if (getView().getWorkRecyclerView().getVisibility() == View.GONE) {
            ChatGroupListForBabyFraChildAdapter adapter = this.teacherGroupAdapter;
            if (adapter == null || adapter.getData() == null || this.teacherGroupAdapter.getData().size() == 0) {
                loadGroups(1);
                return;
            } else {
                getView().getWorkRecyclerView().setVisibility(View.VISIBLE);
                getView().getWorkIcon().setRotation(0.0f);
                return;
            }
        }
        getView().getWorkRecyclerView().setVisibility(View.GONE);
        getView().getWorkIcon().setRotation(-90.0f);
    }

    public void toggleParentGroups() {
        if (getView().getClassRecyclerView().getVisibility() == View.GONE) {
            ChatGroupListForBabyFraChildAdapter adapter = this.parentGroupAdapter;
            if (adapter == null || adapter.getData() == null || this.parentGroupAdapter.getData().size() == 0) {
                loadGroups(2);
                return;
            } else {
                getView().getClassRecyclerView().setVisibility(View.VISIBLE);
                getView().getClassIcon().setRotation(0.0f);
                return;
            }
        }
        getView().getClassRecyclerView().setVisibility(View.GONE);
        getView().getClassIcon().setRotation(-90.0f);
    }

    /**
     * Unlike the group toggles, an empty class section loads the class list rather than groups.
     */
    public void toggleClasses() {
        if (getView().getStudentRecyclerView().getVisibility() == View.GONE) {
            ChatGroupListForBabyFraAdapter adapter = this.classAdapter;
            if (adapter == null || adapter.getData() == null || this.classAdapter.getData().size() == 0) {
                loadClassList();
                return;
            } else {
                getView().getStudentRecyclerView().setVisibility(View.VISIBLE);
                getView().getStudentIcon().setRotation(0.0f);
                return;
            }
        }
        getView().getStudentRecyclerView().setVisibility(View.GONE);
        getView().getStudentIcon().setRotation(-90.0f);
    }

    public void toggleOtherGroups() {
        if (getView().getTeacherRecyclerView().getVisibility() == View.GONE) {
            ChatGroupListForBabyFraChildAdapter adapter = this.otherGroupAdapter;
            if (adapter == null || adapter.getData() == null || this.otherGroupAdapter.getData().size() == 0) {
                loadGroups(4);
                return;
            } else {
                getView().getTeacherRecyclerView().setVisibility(View.VISIBLE);
                getView().getTeacherIcon().setRotation(0.0f);
                return;
            }
        }
        getView().getTeacherRecyclerView().setVisibility(View.GONE);
        getView().getTeacherIcon().setRotation(-90.0f);
    }

    /**
     * Sets the mute flag on the first row whose group ID equals groupId, searching teacherGroups,
     * then parentGroups, then the loaded groups of each class. It refreshes only that row's
     * adapter and stops. otherGroups is not searched, and a null or unknown groupId changes
     * nothing.
     */
    public void setGroupMuted(String groupId, boolean muted) {
        List<ChatGroupListBean> teachers = this.teacherGroups;
        if (teachers != null && teachers.size() > 0) {
            for (ChatGroupListBean bean : this.teacherGroups) {
                if (bean.getGroupId() != null && bean.getGroupId().equals(groupId)) {
                    bean.setParentsShutUp(muted);
                    this.teacherGroupAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
        List<ChatGroupListBean> parents = this.parentGroups;
        if (parents != null && parents.size() > 0) {
            for (ChatGroupListBean bean : this.parentGroups) {
                if (bean.getGroupId() != null && bean.getGroupId().equals(groupId)) {
                    bean.setParentsShutUp(muted);
                    this.parentGroupAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
        List<ChatGroupListForBabyBean> classes = this.classList;
        if (classes != null && classes.size() > 0) {
            for (ChatGroupListForBabyBean classBean : this.classList) {
                if (classBean.getData() != null) {
                    for (ChatGroupListBean bean : classBean.getData()) {
                        if (bean.getGroupId() != null && bean.getGroupId().equals(groupId)) {
                            bean.setParentsShutUp(muted);
                            this.classAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }
    }

    public void loadGroups(final int type) {
        // type selects the list: 1, 2 and 4 come through here, and 3 with a class ID comes through
        // loadClassGroups. The subscription goes into the shared field so that dismissing the
        // loading dialog unsubscribes it. A later load replaces it.
        this.subscription = DirectorApi.getInstance().getGroups(SPUtils.getInstance().getString("schoolId"), type, null, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onGroupsLoaded(type, response), e -> onRefreshError(e));
        this.activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelGroupsRequest(dialog));
    }

    private void onGroupsLoaded(int type, GetGroupsResponse getGroupsResponse) {
        // A response that arrives after the view has detached is dropped, and the dialog is left
        // as it is.
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        int code = getGroupsResponse.code;
        this.activity.dismissProgress();
        if (code == 200) {
            GetGroupsResponse.GetGroupsBean getGroupsBean = getGroupsResponse.data;
            showGroups(getGroupsBean.Groups, getGroupsBean.Teachers, type);
            return;
        }
        // On any other code, handleError gets the server message, or a fallback string when msg is
        // null, with the code prefixed by FaceErrorMessages.
        int responseCode = getGroupsResponse.code;
        String msg = getGroupsResponse.msg;
        handleError(code, FaceErrorMessages.prefixErrorMessage(responseCode, msg == null ? UiUtils.getString(2131887667) : msg));
    }

    private void cancelGroupsRequest(LoadingDialog loadingDialog) {
        // Unsubscribes whichever request was stored last in the shared subscription field.
        this.subscription.unsubscribe();
    }

    /**
     * On a network failure this closes the dialog, passes a generic error string to showProgress,
     * and stops the refresh spinner if the view is still attached.
     */
    private void onRefreshError(Throwable th) {
        this.activity.dismissProgress();
        this.activity.showProgress(UiUtils.getString(2131886949));
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
    }

    private void showGroups(ArrayList<GetGroupsResponse.GetGroupsBeanInfo> groups, ArrayList<GetGroupsResponse.GetUserBeanInfo> teachers, int type) {
        try {
            ArrayList items = new ArrayList();
            for (GetGroupsResponse.GetGroupsBeanInfo info : groups) {
                // requestApi is true when the group is not created or the user has not joined:
                // IsCreated true with IsJoined false gives true, so a click runs joinGroup. A
                // blank LastMsgTime gives empty time text and is not parsed.
                ChatGroupListBean bean = new ChatGroupListBean(info.ID, info.Name, ImageLoader.getImageUrl(info.ImgPath, 0), info.LastMsgContent, StringUtils.isEmpty(info.LastMsgTime) ? "" : TimeFormatter.formatRelativeDate(TimeUtils.string2Date(info.LastMsgTime)), info.LastMsgTimeOrigin, "群", info.Type, false, 0L, !info.IsCreated || !info.IsJoined);
                bean.setGroupType(info.Type);
                bean.setParentsShutUp(info.IsParentsShutUp);
                items.add(bean);
            }
            // Teachers are added after the groups as user rows, so the header count covers both: 3
            // groups and 2 teachers show （5）.
            for (GetGroupsResponse.GetUserBeanInfo userInfo : teachers) {
                items.add(new ChatGroupListBean(userInfo.UserId, userInfo.NickName + " (教师)", ImageLoader.getImageUrl(userInfo.FaceImgPath, 0), 0L, false, false));
            }
            // Any type other than 1, 2 or 4 builds rows but updates no list or view.
            if (type == 1) {
                this.teacherGroups.clear();
                this.teacherGroups.addAll(items);
                this.teacherGroupAdapter.notifyDataSetChanged();
                getView().getWorkRecyclerView().setVisibility(View.VISIBLE);
                getView().getWorkCountText().setText("（" + items.size() + "）");
                getView().getWorkIcon().setRotation(0.0f);
            } else if (type == 2) {
                this.parentGroups.clear();
                this.parentGroups.addAll(items);
                this.parentGroupAdapter.notifyDataSetChanged();
                getView().getClassRecyclerView().setVisibility(View.VISIBLE);
                getView().getClassCountText().setText("（" + items.size() + "）");
                getView().getClassIcon().setRotation(0.0f);
            } else if (type == 4) {
                this.otherGroups.clear();
                this.otherGroups.addAll(items);
                this.otherGroupAdapter.notifyDataSetChanged();
                getView().getTeacherRecyclerView().setVisibility(View.VISIBLE);
                getView().getTeacherCountText().setText("（" + items.size() + "）");
                getView().getTeacherIcon().setRotation(0.0f);
            }
        } catch (Exception e) {
            // A null groups or teachers list ends here, showing only the generic error and leaving
            // the existing rows unchanged.
            this.activity.showProgress(UiUtils.getString(2131886949));
        }
    }

    public void loadClassList() {
        // Fetches the school's classes; the subscription is kept for dialog dismissal, as in
        // loadGroups.
        this.subscription = DirectorApi.getInstance().getClassInfos(SPUtils.getInstance().getString("schoolId")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onClassInfosLoaded(response), e -> onClassInfosError(e));
        this.activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelClassListRequest(dialog));
    }

    private void onClassInfosLoaded(GetClassInfosResponse getClassInfosResponse) {
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        int code = getClassInfosResponse.code;
        this.activity.dismissProgress();
        if (code == 200) {
            showClasses(getClassInfosResponse.data);
            return;
        }
        int responseCode = getClassInfosResponse.code;
        String msg = getClassInfosResponse.msg;
        handleError(code, FaceErrorMessages.prefixErrorMessage(responseCode, msg == null ? UiUtils.getString(2131887667) : msg));
    }

    private void cancelClassListRequest(LoadingDialog loadingDialog) {
        this.subscription.unsubscribe();
    }

    /**
     * Handles failures the same way as onRefreshError, for the class list request.
     */
    private void onClassInfosError(Throwable th) {
        this.activity.dismissProgress();
        this.activity.showProgress(UiUtils.getString(2131886949));
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
    }

    private void showClasses(List<GetClassInfosResponse.GetClassInfosBean> list) {
        try {
            this.classList.clear();
            Iterator<GetClassInfosResponse.GetClassInfosBean> iterator = list.iterator();
            // The header shows the total number of students, not the number of classes: classes of
            // 20 and 25 show （45）.
            int studentTotal = 0;
            while (iterator.hasNext()) {
                GetClassInfosResponse.GetClassInfosBean next = iterator.next();
                ChatGroupListForBabyBean chatGroupListForBabyBean = new ChatGroupListForBabyBean(next.ID, next.Name, next.StudentCount, false, null);
                studentTotal += next.StudentCount;
                this.classList.add(chatGroupListForBabyBean);
            }
            this.classAdapter.notifyDataSetChanged();
            getView().getStudentRecyclerView().setVisibility(View.VISIBLE);
            getView().getStudentCountText().setText("（" + studentTotal + "）");
            getView().getStudentIcon().setRotation(0.0f);
        } catch (Exception e) {
            this.activity.showProgress(UiUtils.getString(2131886949));
        }
    }

    public void loadClassGroups(String classId, final int position) {
        // Type 3 with classId requests that class's groups. position is captured in the lambda so
        // the result is written to the class row that was clicked.
        this.subscription = DirectorApi.getInstance().getGroups(SPUtils.getInstance().getString("schoolId"), 3, classId, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onClassGroupsLoaded(position, response), e -> onGroupsError(e));
        this.activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelClassGroupsRequest(dialog));
    }

    private void cancelClassGroupsRequest(LoadingDialog loadingDialog) {
        this.subscription.unsubscribe();
    }

    /**
     * Handles failures the same way as onRefreshError, for class group requests.
     */
    private void onGroupsError(Throwable th) {
        this.activity.dismissProgress();
        this.activity.showProgress(UiUtils.getString(2131886949));
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
    }

    private void onClassGroupsLoaded(int position, GetGroupsResponse getGroupsResponse) {
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        int code = getGroupsResponse.code;
        this.activity.dismissProgress();
        if (code == 200) {
            // If toChatGroupList returns null, the class is still marked shown, but its next click
            // fetches again because onClassClick checks data first.
            this.classList.get(position).setData(toChatGroupList(getGroupsResponse.data.Groups));
            this.classList.get(position).setShow(true);
            this.classAdapter.notifyItemChanged(position);
            return;
        }
        int responseCode = getGroupsResponse.code;
        String msg = getGroupsResponse.msg;
        handleError(code, FaceErrorMessages.prefixErrorMessage(responseCode, msg == null ? UiUtils.getString(2131887667) : msg));
    }

    /**
     * Builds rows the same way as showGroups but sets neither group type nor mute flag. It returns
     * null for a null list or on any exception, never a partial list.
     */
    private List<ChatGroupListBean> toChatGroupList(List<GetGroupsResponse.GetGroupsBeanInfo> list) {
        if (list == null) {
            return null;
        }
        try {
            ArrayList items = new ArrayList();
            for (GetGroupsResponse.GetGroupsBeanInfo info : list) {
                items.add(new ChatGroupListBean(info.ID, info.Name, ImageLoader.getImageUrl(info.ImgPath, 0), info.LastMsgContent, StringUtils.isEmpty(info.LastMsgTime) ? "" : TimeFormatter.formatRelativeDate(TimeUtils.string2Date(info.LastMsgTime)), info.LastMsgTimeOrigin, "群", info.Type, false, 0L, !info.IsCreated || !info.IsJoined));
            }
            return items;
        } catch (Exception e) {
            return null;
        }
    }

    private void openGroupChat(ChatGroupListBean chatGroupListBean, int position) {
        // The join runs in the background and the chat opens at once without waiting for it. The
        // last argument is 2 here and 1 in openUserChat, and group type 2 is passed as a boolean.
        if (chatGroupListBean.isRequestApi()) {
            this.pendingPosition = position;
            joinGroup(chatGroupListBean.getGroupId());
        }
        ChatLauncher.startChat(chatGroupListBean.getGroupId(), chatGroupListBean.getGroupName(), chatGroupListBean.isParentsShutUp(), chatGroupListBean.getGroupType() == 2, 2);
    }

    private void openUserChat(ChatGroupListBean chatGroupListBean, int position) {
        if (chatGroupListBean.isRequestApi()) {
            this.pendingPosition = position;
            joinGroup(chatGroupListBean.getGroupId());
        }
        ChatLauncher.startChat(chatGroupListBean.getUserId(), chatGroupListBean.getNickName(), false, false, 1);
    }

    private void joinGroup(String groupId) {
        // Copies the pending state into finals and writes it back just before onJoinResult,
        // because another click can overwrite the fields while this request runs. The subscription
        // is not stored in the shared field, so a dialog dismissal does not cancel it.
        final int position = this.pendingPosition, type = this.requestType, childPosition = this.pendingChildPosition;
        DirectorApi.getInstance().addTencentImGroupAndMember(groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    this.pendingPosition = position;
                    this.requestType = type;
                    this.pendingChildPosition = childPosition;
                    onJoinResult(response);
                },
                e -> ToastUtils.showShort("加入错误点击重试"));
    }

    private void onJoinResult(CustomResponse customResponse) {
        int code = customResponse.code;
        this.activity.dismissProgress();
        // Success needs code 200, a true data flag and a recorded position. All three pending
        // fields are reset afterwards so the state is not reused.
        if (code == 200 && customResponse.data && this.pendingPosition >= 0) {
            // The group is joined, so the item no longer needs the join request
            int type = this.requestType;
            if (type == 1) {
                this.teacherGroupAdapter.getData().get(this.pendingPosition).setRequestApi(false);
                this.teacherGroupAdapter.notifyItemChanged(this.pendingPosition);
            } else if (type == 2) {
                this.parentGroupAdapter.getData().get(this.pendingPosition).setRequestApi(false);
                this.parentGroupAdapter.notifyItemChanged(this.pendingPosition);
            } else if (type == 3) {
                // For a class group the row is found by class index and then child index, and the
                // child adapter to refresh is looked up in childAdapters by the class ID.
                this.classAdapter.getData().get(this.pendingPosition).getData().get(this.pendingChildPosition).setRequestApi(false);
                ChatGroupListForBabyFraAdapter adapter = this.classAdapter;
                adapter.childAdapters.get(adapter.getData().get(this.pendingPosition).getID()).notifyItemChanged(this.pendingChildPosition);
            } else if (type == 4) {
                this.otherGroupAdapter.getData().get(this.pendingPosition).setRequestApi(false);
                this.otherGroupAdapter.notifyItemChanged(this.pendingPosition);
            }
            this.pendingPosition = -1;
            this.requestType = -1;
            this.pendingChildPosition = -1;
            return;
        }
        // Every other outcome goes through handleError, including code 200 with a false data flag,
        // and the pending fields keep their values.
        int responseCode = customResponse.code;
        String msg = customResponse.msg;
        handleError(code, FaceErrorMessages.prefixErrorMessage(responseCode, msg == null ? UiUtils.getString(2131887667) : msg));
    }
}
