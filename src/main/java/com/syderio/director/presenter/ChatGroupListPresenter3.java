/*
 * Builds a chat picker with four expandable sections: class groups, work groups, classes with
 * their children's groups, and teachers. Each section is filled from the API the first time it is
 * opened. The toggle methods either show or hide a section, or call loadGroups, loadClassInfos or
 * loadBabyChildren. Those share one subscription field and a cancellable loading dialog, and their
 * main-thread results are bound into the list fields behind the adapters. Tapping an entry opens a
 * chat and, if the entry still needs a server-side join, fires a join request; pendingPosition,
 * requestType and babyChildPosition record which row to update when it finishes.
 */
package com.syderio.director.presenter;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.ChatGroupListBean;
import com.syderio.director.model.bean.ChatGroupListForBabyBean;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetClassInfosResponse;
import com.syderio.director.model.response.GetGroupsResponse;
import com.syderio.director.view.ChatForwardMemberView;
import com.syderio.director.ui.adapter.ChatGroupListForBabyFraAdapter;
import com.syderio.director.ui.adapter.ChatGroupListForBabyFraChildAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.ChatLauncher;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.AppLog;
import com.syderio.director.util.TimeFormatter;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatGroupListPresenter3 extends BasePresenter<ChatForwardMemberView> {
    /**
     * Backing list of classGroupAdapter. It is cleared and refilled in place, because the adapter
     * was built over this exact list reference.
     */
    public List<ChatGroupListBean> classGroupList = new ArrayList<>();
    private String tag = ChatGroupListPresenter3.class.getSimpleName();
    /**
     * Backing list of joinedGroupAdapter, shown in the work recycler view and refilled in place by
     * type 2 loads.
     */
    public List<ChatGroupListBean> joinedGroupList = new ArrayList<>();
    /**
     * One entry per class. Each entry's child group list stays null until loadBabyChildren fills
     * it for that class.
     */
    public List<ChatGroupListForBabyBean> babyClassList = new ArrayList<>();
    public List<ChatGroupListBean> teacherList = new ArrayList<>();

    /**
     * The adapters are built over the list fields above, so those lists must be mutated rather
     * than reassigned or the adapters stop seeing updates.
     */
    private ChatGroupListForBabyFraChildAdapter classGroupAdapter = new ChatGroupListForBabyFraChildAdapter(classGroupList, true);
    private ChatGroupListForBabyFraChildAdapter joinedGroupAdapter = new ChatGroupListForBabyFraChildAdapter(joinedGroupList, true);
    private ChatGroupListForBabyFraAdapter babyClassAdapter = new ChatGroupListForBabyFraAdapter(babyClassList, true);
    private ChatGroupListForBabyFraChildAdapter teacherAdapter = new ChatGroupListForBabyFraChildAdapter(teacherList, true);

    public ChatGroupListPresenter3(BaseActivity activity) {
        super(activity);
        babyClassAdapter.selectAllVisible = false;
    }

    /**
     * Row of the entry whose join request is pending, or -1 for none. For a child group this holds
     * the row of its class, not of the child.
     */
    private int pendingPosition = -1;
    /**
     * Which list the pending row belongs to: 1 class groups, 2 work groups, 3 a child group inside
     * a class, 4 teachers, and -1 for none.
     */
    private int requestType = -1;
    /**
     * Index of the child group within its class's list. It is used only when requestType is 3.
     */
    private int babyChildPosition = -1;

    private void onBabyClassError(Throwable e) {
        activity.dismissProgress();
        activity.showProgress(UiUtils.getString(R.string.chat_groups_fail));
        if (getView() == null) return;
    }

    private void cancelBabyClassRequest(LoadingDialog d) {
        subscription.unsubscribe();
    }

    /**
     * The type comes from loadGroups, so the result is bound into the section that asked for it.
     */
    private void onGroupsLoaded(int type, GetGroupsResponse res) {
        if (getView() == null) return;
        int code = res.code;
        activity.dismissProgress();
        if (code == 200) {
            bindGroupLists(res.data.Groups, res.data.Teachers, type);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(res.code, res.msg == null ? UiUtils.getString(R.string.toast_3) : res.msg));
        }
    }

    private void onGroupsError(Throwable e) {
        activity.dismissProgress();
        activity.showProgress(UiUtils.getString(R.string.chat_groups_fail));
        if (getView() == null) return;
    }

    private void cancelGroupsRequest(LoadingDialog d) {
        subscription.unsubscribe();
    }

    private void cancelClassInfosRequest(LoadingDialog d) {
        subscription.unsubscribe();
    }

    /**
     * Receives the class list from loadClassInfos and binds it into the class section.
     */
    private void onClassInfosLoaded(GetClassInfosResponse res) {
        if (getView() == null) return;
        int code = res.code;
        activity.dismissProgress();
        if (code == 200) {
            bindBabyClasses(res.data);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(res.code, res.msg == null ? UiUtils.getString(R.string.toast_3) : res.msg));
        }
    }

    private void onClassInfosError(Throwable e) {
        activity.dismissProgress();
        activity.showProgress(UiUtils.getString(R.string.chat_groups_fail));
        if (getView() == null) return;
    }

    private void onClassGroupClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            ChatGroupListBean item = (ChatGroupListBean) adapter.getItem(position);
            // requestType is set before openGroupChat, so a join request started there knows which
            // adapter to refresh when it completes.
            requestType = 1;
            openGroupChat(item, position);
        } catch (Exception e) {
            AppLog.logError(tag, e);
        }
    }

    private void onJoinedGroupClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            ChatGroupListBean item = (ChatGroupListBean) adapter.getItem(position);
            requestType = 2;
            openGroupChat(item, position);
        } catch (Exception e) {
            AppLog.logError(tag, e);
        }
    }

    /**
     * Teachers open a one-to-one chat through openUserChat instead of a group chat.
     */
    private void onTeacherClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            ChatGroupListBean item = (ChatGroupListBean) adapter.getItem(position);
            requestType = 4;
            openUserChat(item, position);
        } catch (Exception e) {
            AppLog.logError(tag, e);
        }
    }

    /**
     * A class with no child data loads its children on the first tap, or shows a toast when it has
     * no students. Once the data is loaded, each tap flips its expanded state.
     */
    private void onBabyClassClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            ChatGroupListForBabyBean item = (ChatGroupListForBabyBean) adapter.getItem(position);
            if (item.getData() == null) {
                if (item.getStudentCount() > 0) {
                    this.loadBabyChildren(item.getID(), position);
                } else {
                    com.xuexiang.xutil.tip.ToastUtils.toast(activity.getString(R.string.think_trims_no_baby));
                }
            } else {
                babyClassList.get(position).setShow(!item.isShow());
                babyClassAdapter.notifyItemChanged(position);
            }
        } catch (Exception e) {
            AppLog.logError(tag, e);
        }
    }

    /**
     * position is the child's index within its class, and classId identifies the class whose
     * nested list was tapped.
     */
    private void onBabyChildSelected(ChatGroupListBean item, int position, String classId) {
        try {
            requestType = 3;
            babyChildPosition = position;
            int childPosition = -1;
            // Finds the class row by ID with a linear search; childPosition stays -1 when no class
            // matches.
            for (int i = 0; i < babyClassAdapter.getData().size(); i++) {
                if (classId.equals(babyClassAdapter.getData().get(i).getID())) {
                    childPosition = i;
                    break;
                }
            }
            openGroupChat(item, childPosition);
        } catch (Exception e) {
        }
    }

    // Clears the join flag on the item whose click triggered the join request
    private void onRequestApiDone(CustomResponse res) {
        int code = res.code;
        activity.dismissProgress();
        // Only a 200 response whose data is true, with a pending row set, clears the join flag.
        // For example, tapping teacher row 2 sets requestType 4 and pendingPosition 2, and success
        // clears row 2 of teacherAdapter.
        if (code == 200 && res.data && pendingPosition >= 0) {
            if (requestType == 1) {
                classGroupAdapter.getData().get(pendingPosition).setRequestApi(false);
                classGroupAdapter.notifyItemChanged(pendingPosition);
            } else if (requestType == 2) {
                joinedGroupAdapter.getData().get(pendingPosition).setRequestApi(false);
                joinedGroupAdapter.notifyItemChanged(pendingPosition);
            } else if (requestType == 3) {
                // A child group is reached in two steps: the class at pendingPosition, then the
                // child at babyChildPosition. The nested adapter refreshed is the one in
                // childAdapters keyed by that class's ID.
                babyClassAdapter.getData().get(pendingPosition).getData().get(babyChildPosition).setRequestApi(false);
                babyClassAdapter.childAdapters.get(babyClassAdapter.getData().get(pendingPosition).getID()).notifyItemChanged(babyChildPosition);
            } else if (requestType == 4) {
                teacherAdapter.getData().get(pendingPosition).setRequestApi(false);
                teacherAdapter.notifyItemChanged(pendingPosition);
            }
            // Resets the pending state so a later response cannot touch the same row again.
            pendingPosition = -1;
            requestType = -1;
            babyChildPosition = -1;
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(res.code, res.msg == null ? UiUtils.getString(R.string.toast_3) : res.msg));
        }
    }

    private void requestJoinGroup(String groupId) {
        // Takes a snapshot of the pending state at call time. The success lambda restores it
        // before onRequestApiDone, since another tap may have overwritten the shared fields while
        // the request was in flight.
        final int position = pendingPosition, type = requestType, childPosition = babyChildPosition;
        // This request is not stored in subscription, so the loading dialogs cannot cancel it. On
        // error only a toast is shown and the row keeps its join flag.
        DirectorApi.getInstance().addTencentImGroupAndMember(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    pendingPosition = position;
                    requestType = type;
                    babyChildPosition = childPosition;
                    onRequestApiDone(res);
                }, e ->
                        ToastUtils.showShort("加入错误点击重试")
                );
    }

    private List<ChatGroupListBean> toChatGroupList(List<GetGroupsResponse.GetGroupsBeanInfo> groups) {
        try {
            // Returns null for null input or for any exception. A null list leaves the class's
            // child data null, so the next tap on that class requests it again.
            if (groups == null) return null;
            else {
                List<ChatGroupListBean> list = new ArrayList<>();
                for (GetGroupsResponse.GetGroupsBeanInfo item : groups) {
                    // An empty last-message time stays an empty string; otherwise it is parsed and
                    // formatted as a relative date.
                    String formattedLastMsgTime = "";
                    if (!StringUtils.isEmpty(item.LastMsgTime)) {
                        Date date = TimeUtils.string2Date(item.LastMsgTime);
                        formattedLastMsgTime = TimeFormatter.formatRelativeDate(date);
                    }
                    ChatGroupListBean info = new ChatGroupListBean(
                            item.ID,
                            item.Name,
                            ImageLoader.getImageUrl(item.ImgPath,0),
                            item.LastMsgContent,
                            formattedLastMsgTime,
                            item.LastMsgTimeOrigin,
                            "群",
                            item.Type,
                            false, 0L,
                            !item.IsCreated || !item.IsJoined);
                    list.add(info);
                }
                return list;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Groups and teachers are merged into one list that goes to the section chosen by type, and
     * the count shows the combined size. For example, 3 groups and 2 teachers show "（5）". A type
     * with no case binds nothing, and any exception, such as a null list, shows the failure text
     * through showProgress.
     */
    private void bindGroupLists(ArrayList<GetGroupsResponse.GetGroupsBeanInfo> groups, ArrayList<GetGroupsResponse.GetUserBeanInfo> teachers, int type) {
        try {
            ArrayList<ChatGroupListBean> gs = new ArrayList<>();
            for (GetGroupsResponse.GetGroupsBeanInfo item : groups) {
                String formattedLastMsgTime = "";
                if (!StringUtils.isEmpty(item.LastMsgTime)) {
                    Date date = TimeUtils.string2Date(item.LastMsgTime);
                    formattedLastMsgTime = TimeFormatter.formatRelativeDate(date);
                }
                ChatGroupListBean chatGroupListBean = new ChatGroupListBean(
                        item.ID,
                        item.Name,
                        ImageLoader.getImageUrl(item.ImgPath,0),
                        item.LastMsgContent,
                        formattedLastMsgTime,
                        item.LastMsgTimeOrigin,
                        "群",
                        item.Type,
                        false,
                        0L,
                        !item.IsCreated || !item.IsJoined);
                gs.add(chatGroupListBean);
            }

            // Teacher entries use the user ID and face image, and their name carries a teacher
            // suffix.
            for (GetGroupsResponse.GetUserBeanInfo item : teachers) {
                ChatGroupListBean chatGroupListBean = new ChatGroupListBean(
                        item.UserId,
                        item.NickName + " (教师)",
                        ImageLoader.getImageUrl(item.FaceImgPath,0),
                        0L, false, false
                );
                gs.add(chatGroupListBean);
            }

            switch (type) {
                case 1:
                    classGroupList.clear();
                    classGroupList.addAll(gs);
                    classGroupAdapter.notifyDataSetChanged();
                    getView().getClassRecyclerView().setVisibility(View.VISIBLE);
                    getView().getClassCountView().setText("（" + gs.size() + "）");
                    getView().getClassIcon().setRotation(0);
                    getView().getClassCheckBox().setVisibility(View.VISIBLE);
                    // The select-all listener is attached again on every load, replacing the
                    // previous one.
                    getView().getClassCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            onClassSelectAll(isChecked);
                        }
                    });
                    break;
                case 2:
                    joinedGroupList.clear();
                    joinedGroupList.addAll(gs);
                    joinedGroupAdapter.notifyDataSetChanged();
                    getView().getWorkRecyclerView().setVisibility(View.VISIBLE);
                    getView().getWorkCountView().setText("（" + gs.size() + "）");
                    getView().getWorkIcon().setRotation(0);
                    getView().getWorkCheckBox().setVisibility(View.VISIBLE);
                    getView().getWorkCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            onJoinedSelectAll(isChecked);
                        }
                    });
                    break;
                case 4:
                    teacherList.clear();
                    teacherList.addAll(gs);
                    teacherAdapter.notifyDataSetChanged();
                    getView().getTeacherRecyclerView().setVisibility(View.VISIBLE);
                    getView().getTeacherCountView().setText("（" + gs.size() + "）");
                    getView().getTeacherIcon().setRotation(0);
                    getView().getTeacherCheckBox().setVisibility(View.VISIBLE);
                    getView().getTeacherCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            onTeacherSelectAll(isChecked);
                        }
                    });
                    break;
            }
        } catch (Exception e) {
            activity.showProgress(UiUtils.getString(R.string.chat_groups_fail));
        }
    }

    /**
     * The count sums the students of all classes, so classes of 12 and 8 show "（20）".
     */
    private void bindBabyClasses(List<GetClassInfosResponse.GetClassInfosBean> groups) {
        try {
            babyClassList.clear();
            int count = 0;
            for (GetClassInfosResponse.GetClassInfosBean item : groups) {
                // Each class starts collapsed with null child data, which onBabyClassClick uses as
                // the cue to load its children.
                ChatGroupListForBabyBean info = new ChatGroupListForBabyBean(item.ID, item.Name, item.StudentCount, false, null);
                count += item.StudentCount;
                babyClassList.add(info);
            }
            babyClassAdapter.notifyDataSetChanged();
            getView().getStudentRecyclerView().setVisibility(View.VISIBLE);
            getView().getStudentCountView().setText("（" + count + "）");
            getView().getStudentIcon().setRotation(0);
        } catch (Exception e) {
            activity.showProgress(UiUtils.getString(R.string.chat_groups_fail));
        }
    }

    /**
     * The chat opens straight away; the join request runs alongside it and does not wait for its
     * result.
     */
    private void openGroupChat(ChatGroupListBean chat, int position) {
        if (chat.isRequestApi()) {
            pendingPosition = position;
            requestJoinGroup(chat.getGroupId());
        }
        // Passes true for the fourth flag only when the group type is 2, and passes 2 as the last
        // argument for group chats.
        ChatLauncher.startChat(chat.getGroupId(), chat.getGroupName(), chat.isParentsShutUp(), chat.getGroupType() == 2, 2);
    }

    private void openUserChat(ChatGroupListBean chat, int position) {
        if (chat.isRequestApi()) {
            pendingPosition = position;
            requestJoinGroup(chat.getUserId());
        }
        // User chats are started with both flags false and 1 as the last argument.
        ChatLauncher.startChat(chat.getUserId(), chat.getNickName(), false, false, 1);
    }

    /**
     * position is the class row. Its children are stored there and the class is expanded in the
     * same step.
     */
    private void onBabyChildrenLoaded(int position, GetGroupsResponse res) {
        if (getView() == null) return;
        int code = res.code;
        activity.dismissProgress();
        if (code == 200) {
            babyClassList.get(position).setData(toChatGroupList(res.data.Groups));
            babyClassList.get(position).setShow(true);
            babyClassAdapter.notifyItemChanged(position);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(res.code, res.msg == null ? UiUtils.getString(R.string.toast_3) : res.msg));
        }
    }

    /**
     * Works on the work list and joinedGroupAdapter. When hidden and empty it loads type 2; when
     * hidden with data it just shows the list; when shown it hides it. The icon rotates 0 when
     * open and -90 when collapsed.
     */
    public void toggleClassGroups() {
        if (getView().getWorkRecyclerView().getVisibility() == View.GONE) {
            if (joinedGroupAdapter == null || joinedGroupAdapter.getData() == null || joinedGroupAdapter.getData().size() == 0) {
                this.loadGroups(2);
            } else {
                getView().getWorkRecyclerView().setVisibility(View.VISIBLE);
                getView().getWorkIcon().setRotation(0);
            }
        } else {
            getView().getWorkRecyclerView().setVisibility(View.GONE);
            getView().getWorkIcon().setRotation(-90);
        }
    }

    /**
     * Same show, hide or load logic for the class list, loading class infos when the adapter has
     * no data.
     */
    public void toggleBabyClasses() {
        if (getView().getStudentRecyclerView().getVisibility() == View.GONE) {
            if (babyClassAdapter == null || babyClassAdapter.getData().size() == 0) {
                this.loadClassInfos();
            } else {
                getView().getStudentRecyclerView().setVisibility(View.VISIBLE);
                getView().getStudentIcon().setRotation(0);
            }
        } else {
            getView().getStudentRecyclerView().setVisibility(View.GONE);
            getView().getStudentIcon().setRotation(-90);
        }
    }

    /**
     * Same logic for the teacher list, loading type 4 when empty.
     */
    public void toggleTeachers() {
        if (getView().getTeacherRecyclerView().getVisibility() == View.GONE) {
            if (teacherAdapter == null || teacherAdapter.getData() == null || teacherAdapter.getData().size() == 0) {
                this.loadGroups(4);
            } else {
                getView().getTeacherRecyclerView().setVisibility(View.VISIBLE);
                getView().getTeacherIcon().setRotation(0);
            }
        } else {
            getView().getTeacherRecyclerView().setVisibility(View.GONE);
            getView().getTeacherIcon().setRotation(-90);
        }
    }

    /**
     * Works on the class list and classGroupAdapter, loading type 1 when it is hidden and empty.
     */
    public void toggleJoinedGroups() {
        if (getView().getClassRecyclerView().getVisibility() == View.GONE) {
            if (classGroupAdapter == null || classGroupAdapter.getData() == null || classGroupAdapter.getData().size() == 0) {
                this.loadGroups(1);
            } else {
                getView().getClassRecyclerView().setVisibility(View.VISIBLE);
                getView().getClassIcon().setRotation(0);
            }
        } else {
            getView().getClassRecyclerView().setVisibility(View.GONE);
            getView().getClassIcon().setRotation(-90);
        }
    }

    public void onJoinedSelectAll(boolean isChecked) {
        joinedGroupAdapter.selectAll(isChecked);
    }

    public void onTeacherSelectAll(boolean isChecked) {
        teacherAdapter.selectAll(isChecked);
    }

    public void onClassSelectAll(boolean isChecked) {
        classGroupAdapter.selectAll(isChecked);
    }

    /**
     * Requests type 3 groups for a single class, using the school ID read from shared preferences.
     */
    public void loadBabyChildren(String classId, int position) {
        subscription = DirectorApi.getInstance().getGroups(SPUtils.getInstance().getString("schoolId"), 3, classId, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> this.onBabyChildrenLoaded(position, res), this::onBabyClassError);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.common_1), this::cancelBabyClassRequest);
    }

    public void loadGroups(int type) {
        // Each load overwrites the shared subscription, so a dialog's cancel unsubscribes only the
        // most recent request.
        subscription = DirectorApi.getInstance().getGroups(SPUtils.getInstance().getString("schoolId"), type, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> this.onGroupsLoaded(type, res), this::onGroupsError);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.common_1), this::cancelGroupsRequest);
    }

    /**
     * Concatenates the checked items in order: class, work, children, then teachers. This method
     * does not remove duplicates.
     */
    public ArrayList<ChatGroupListBean> getSelectedChats() {
        ArrayList<ChatGroupListBean> selectedChats = new ArrayList<>();
        selectedChats.addAll(classGroupAdapter.getCheckedItems());
        selectedChats.addAll(joinedGroupAdapter.getCheckedItems());
        selectedChats.addAll(babyClassAdapter.getCheckedItems());
        selectedChats.addAll(teacherAdapter.getCheckedItems());
        return selectedChats;
    }

    public void loadClassInfos() {
        subscription = DirectorApi.getInstance().getClassInfos(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onClassInfosLoaded, this::onClassInfosError);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.common_1), this::cancelClassInfosRequest);
    }

    /**
     * Must run before any toggle or load, since it attaches the adapters and click listeners that
     * the other methods rely on.
     */
    public void initLists() {
        getView().getClassRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getWorkRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getStudentRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getTeacherRecyclerView().setLayoutManager(new LinearLayoutManager(activity));

        getView().getClassRecyclerView().setAdapter(classGroupAdapter);
        getView().getWorkRecyclerView().setAdapter(joinedGroupAdapter);
        getView().getStudentRecyclerView().setAdapter(babyClassAdapter);
        getView().getTeacherRecyclerView().setAdapter(teacherAdapter);

        classGroupAdapter.setOnItemClickListener((adapter, view, position) -> onClassGroupClick(adapter, view, position));
        joinedGroupAdapter.setOnItemClickListener((adapter, view, position) -> onJoinedGroupClick(adapter, view, position));
        teacherAdapter.setOnItemClickListener((adapter, view, position) -> onTeacherClick(adapter, view, position));
        babyClassAdapter.setOnItemClickListener((adapter, view, position) -> onBabyClassClick(adapter, view, position));

        // Taps inside a class's nested child list arrive here with the class ID and go to
        // onBabyChildSelected.
        babyClassAdapter.setChildItemClickListener((item, position, classId) -> onBabyChildSelected(item, position, classId));
    }
}
