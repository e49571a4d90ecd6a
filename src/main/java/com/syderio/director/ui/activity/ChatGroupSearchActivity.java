/*
 * Searches the school's chat groups and teachers by the typed text and lists them. Tapping a row
 * opens a chat, and for a flagged group it also asks the server to join. The keyboard search
 * action and the pull-to-refresh gesture both lead to searchGroups, which calls getGroups on an io
 * thread and passes the reply to handleSearchResponse on the main thread. showSearchResult clears
 * and refills the same chatGroupList instance that was handed to the adapter in initView.
 * pendingJoinPosition ties a tap in onItemClick to the later join reply handled in
 * handleJoinResponse.
 */
package com.syderio.director.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.ChatGroupListBean;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetGroupsResponse;
import com.syderio.director.ui.adapter.ChatGroupListFraAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.ChatLauncher;
import com.syderio.director.util.TimeFormatter;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.ImageLoader;
import com.tencent.qcloud.tuikit.tuicontact.R;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatGroupSearchActivity extends BaseActivity {

    /**
     * The three view fields are assigned by ChatGroupSearchActivity_ViewBinding from the layout,
     * so they must not be private.
     */
    @BindView(R.id.edt_search)
    EditText search;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.list)
    RecyclerView list;
    /**
     * Created once in initView and given to the adapter; later searches clear and refill this
     * instance rather than replacing it.
     */
    public List<ChatGroupListBean> chatGroupList;
    private ChatGroupListFraAdapter adapter;

    /**
     * Adapter position of the row whose join request is in flight, or -1 when there is none. A
     * second tap overwrites it, so each request sets its own row again when its reply arrives.
     */
    private int pendingJoinPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_group_search;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(2131887708));
        list.setLayoutManager(new LinearLayoutManager(this));
        refresh.setColorSchemeResources(2131099829);
        refresh.setOnRefreshListener(() -> onRefresh());
        chatGroupList = new ArrayList<>();
        adapter = new ChatGroupListFraAdapter(chatGroupList);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((ad, v, position) -> onItemClick(ad, v, position));
        // The empty view is registered here but turned off, so nothing shows before the first
        // search; showSearchResult turns it on when a result is empty.
        adapter.setEmptyView(R.layout.view_chat_group_search_null);
        adapter.setUseEmpty(false);

        //输入框
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // IME_NULL is the action id sent for the Enter key, so both Enter and the search key start
        // a search. Returning true consumes the action, and any other action falls through to
        // default handling.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    searchGroups(true);
                    return true;
                }
                return false;
            }
        });

        // 弹出输入法
        search.postDelayed(() -> showKeyboard(), 300L);
    }

    /**
     * showDialog is true for the keyboard search and false for pull-to-refresh, where the spinner
     * already shows progress. With an empty box no request is sent, but the spinner is still
     * stopped, or a refresh on empty text would keep spinning. The dialog's dismiss callback is
     * empty, so closing the dialog does not cancel the request.
     */
    private void searchGroups(boolean showDialog) {
        if (TextUtils.isEmpty(search.getText())) {
            refresh.setRefreshing(false);
            return;
        }
        String searchText = search.getText().toString();
        if (showDialog) {
            showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> {

            });
        }
        // The text is read into searchText before the call, so edits made while the request runs
        // do not change it. The school id comes from the SPUtils key "schoolId".
        DirectorApi.getInstance().getGroups(SPUtils.getInstance().getString("schoolId"), 0, null, searchText)
                //RxJava：Subscribe事件在自定线程上，而Subscribe的回调事件在主线程上执行
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respone -> handleSearchResponse(respone), e -> handleSearchError(e));
    }

    /**
     * Stops the spinner and closes the dialog for every code. On 200 it hides the keyboard and
     * shows the data. Codes 10010 and 10011 open a confirm dialog that leads to onLoginExpired.
     * Any other code passes the code and the server message, or a fallback string when msg is
     * null, to FaceErrorMessages and shows the result through showProgress.
     */
    private void handleSearchResponse(GetGroupsResponse response) {
        refresh.setRefreshing(false);
        int code = response.code;
        dismissProgress();
        if (code == 200) {
            KeyboardUtils.hideSoftInput(ChatGroupSearchActivity.this);
            showSearchResult(response.data);
        } else if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(2131887175), "确定", true, v -> onLoginExpired(v));
        } else {
            int errorCode = response.code;
            String msg = response.msg;
            showProgress(FaceErrorMessages.prefixErrorMessage(errorCode, msg == null ? UiUtils.getString(2131887667) : msg));
        }
    }


    /**
     * A failed request gets the same cleanup as a reply plus a fixed message; the list keeps what
     * it showed before.
     */
    private void handleSearchError(Throwable e) {
        dismissProgress();
        showProgress(UiUtils.getString(2131887667));
        refresh.setRefreshing(false);
    }

    private void onRefresh() {
        searchGroups(false);
    }

    /**
     * Builds the rows with groups first, then teachers. The empty view is on when data, either
     * list, or either list's size is null or zero. For example, 3 groups and 0 teachers gives
     * isNull true while the list holds 3 rows.
     */
    private void showSearchResult(GetGroupsResponse.GetGroupsBean data) {
        boolean isNull = data == null || data.Groups == null || data.Teachers == null || data.Groups.size() == 0 || data.Teachers.size() == 0;
        adapter.setUseEmpty(isNull);
        chatGroupList.clear();
        if (data != null) {
            ArrayList<GetGroupsResponse.GetGroupsBeanInfo> groups = data.Groups;
            if (groups != null && groups.size() > 0) {
                for (GetGroupsResponse.GetGroupsBeanInfo group : data.Groups) {
                    // A blank LastMsgTime gives an empty label without parsing; otherwise the
                    // string goes through TimeUtils.string2Date and then
                    // TimeFormatter.formatRelativeDate.
                    String lastMsgTime = StringUtils.isEmpty(group.LastMsgTime) ? "" : TimeFormatter.formatRelativeDate(TimeUtils.string2Date(group.LastMsgTime));
                    // The final argument is true unless the group is both created and joined.
                    ChatGroupListBean chatGroupListBean = new ChatGroupListBean(group.ID,
                            group.Name,
                            ImageLoader.getImageUrl(group.ImgPath, 0),
                            group.LastMsgContent,
                            lastMsgTime,
                            group.LastMsgTimeOrigin,
                            "群",
                            group.Type,
                            false,
                            0L,
                            !group.IsCreated || !group.IsJoined);
                    chatGroupList.add(chatGroupListBean);
                }
            }
            if (data.Teachers != null) {
                for (GetGroupsResponse.GetUserBeanInfo teacher : data.Teachers) {
                    // Teacher rows use another constructor and get " (教师)" appended to the
                    // nickname.
                    ChatGroupListBean teacherGroupBean = new ChatGroupListBean(teacher.UserId, teacher.NickName + " (教师)", ImageLoader.getImageUrl(teacher.FaceImgPath, 0), 0L, false, false);
                    chatGroupList.add(teacherGroupBean);
                }
            }

        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears stored user data, opens the teacher login screen and finishes this activity.
     */
    private void onLoginExpired(View v) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    // 点击进入会话
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            ChatGroupListBean item = (ChatGroupListBean) adapter.getItem(position);
            if (item.isRequestApi()) {
                pendingJoinPosition = position;
                joinGroup(item.getGroupId());
            }
            if (!StringUtils.isEmpty(item.getGroupId())) {
                ChatLauncher.startChat(item.getGroupId(), item.getGroupName(), item.isParentsShutUp(), item.getGroupType() == 2, 2);
            } else {
                ChatLauncher.startChat(item.getUserId(), item.getNickName(), false, false, 1);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * 加群
     *
     * @param groupId
     */
    private void joinGroup(String groupId) {
        // Captured now because another tap can overwrite the field before this reply comes back.
        // For example, tap row 2 and then row 5: the field holds 5, but row 2's reply sets it back
        // to 2 before handling.
        final int position = pendingJoinPosition;
        DirectorApi.getInstance().addTencentImGroupAndMember(groupId)
                //RxJava：Subscribe事件在自定线程上，而Subscribe的回调事件在主线程上执行
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respone -> {
                    pendingJoinPosition = position;
                    handleJoinResponse(respone);
                }, e -> {
                    // On failure the row stays flagged, so tapping it again sends the join request
                    // again.
                    ToastUtils.showShort("加入错误点击重试");
                });
    }

    /**
     * Clears the row's flag only for code 200 with data true, and only while the position still
     * lies inside the adapter data, since a newer search may have shortened the list. It then
     * resets the field to -1.
     */
    private void handleJoinResponse(CustomResponse response) {
        int code = response.code;
        dismissProgress();
        if (code == 200) {
            if (response.data) {
                if (pendingJoinPosition >= 0 && pendingJoinPosition < adapter.getData().size()) {
                    adapter.getData().get(pendingJoinPosition).setRequestApi(false);
                    adapter.notifyItemChanged(pendingJoinPosition);
                    pendingJoinPosition = -1;
                }
            }
        }
    }

    //显示键盘
    private void showKeyboard() {
        search.setFocusable(true);
        search.setFocusableInTouchMode(true);
        search.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(search, InputMethodManager.SHOW_IMPLICIT);
    }
}
