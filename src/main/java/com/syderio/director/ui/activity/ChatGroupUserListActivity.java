/*
 * Shows the members of one chat group in a five-column grid. The group comes from the ChatInfo
 * passed in the intent under "CHAT_INFO". initView reads that extra, sets up the grid and calls
 * loadMembers, which empties the list, fetches group details on an io thread and refills the list
 * on the main thread. Pull-to-refresh repeats the load without the dialog, and the title then
 * shows the member count.
 */
package com.syderio.director.ui.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MemberListBean;
import com.syderio.director.model.response.GetGroupDetailsResponse;
import com.syderio.director.ui.adapter.ChatGroupUserListAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatGroupUserListActivity extends BaseActivity {
    private String TAG = "ChatGroupUserListActivity";
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    ChatGroupUserListAdapter adapter;
    List<MemberListBean> members;

    private ChatInfo chatInfo;
    private Subscription subscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_group_info_user_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        // A missing extra gives null here rather than an exception, so loadMembers returns early
        // and the grid stays empty. finish() does not return from this method, so the setup below
        // still runs after a failed cast.
        try{
            chatInfo = (ChatInfo) getIntent().getSerializableExtra("CHAT_INFO");
        }catch (Exception e){
            finish();
        }
        refresh.setOnRefreshListener(() -> onRefresh());
        refresh.setColorSchemeResources(2131099829);
        recycler.setLayoutManager(new GridLayoutManager(this, 5));
        members = new ArrayList<>();
        adapter = new ChatGroupUserListAdapter(members);
        recycler.setAdapter(adapter);
        loadMembers(true);
    }

    private void onRefresh() {
        loadMembers(false);
    }

    private void loadMembers(boolean showDialog) {
        if (chatInfo == null || StringUtils.isEmpty(chatInfo.getId())) {
            return;
        }
        // The grid is emptied before the request, so a failed load leaves it empty.
        members.clear();
        adapter.notifyDataSetChanged();
        subscription = DirectorApi.getInstance().getGroupDetails(chatInfo.getId())
                //RxJava：Subscribe事件在自定线程上，而Subscribe的回调事件在主线程上执行
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respone -> handleMembersResponse(respone), e -> handleMembersError(e));
        // The dialog opens only after subscription is assigned, so cancelRequest always has a
        // subscription to cancel.
        if (showDialog) {
            showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelRequest(dialog));
        }
    }


    /**
     * The title count is the list size; for example, 12 members gives "群信息(12)".
     */
    private void handleMembersResponse(GetGroupDetailsResponse response) {
        dismissProgress();
        refresh.setRefreshing(false);
        members.clear();
        members.addAll(response.data.MemberList);
        if (adapter != null) adapter.notifyDataSetChanged();
        setTitle("群信息(" + response.data.MemberList.size() + ")");
    }

    /**
     * Stops both the dialog and the spinner, and a toast asks the user to pull down and retry.
     */
    private void handleMembersError(Throwable e) {
        ToastUtils.showShort("获取群信息失败，请下拉刷新重试");
        dismissProgress();
        refresh.setRefreshing(false);
    }

    /**
     * Closing the loading dialog stops the spinner and unsubscribes, so neither handler runs for
     * this load afterwards.
     */
    private void cancelRequest(LoadingDialog dialog) {
        refresh.setRefreshing(false);
        subscription.unsubscribe();
    }
}
