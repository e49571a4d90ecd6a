/*
 * Loads groups with intended, teacher and parent counts for one type and shows them in a
 * pull-to-refresh RecyclerView. initViews reads the type argument, builds the adapter around the
 * shared beans list and starts the first request, and pull-to-refresh repeats it. Each response
 * goes to onDataLoaded, which rebuilds beans through updateList, offers a forced logout or shows
 * an error; onRequestError handles failed requests. The subscription field keeps the latest
 * request so the loading dialog's cancel can unsubscribe it.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.GetIntendedGroupBean;
import com.syderio.director.model.bean.IntentParentCountFraAdapterBean;
import com.syderio.director.model.response.GetIntendedGroupResponse;
import com.syderio.director.ui.activity.LoginActivityTeacher;
import com.syderio.director.ui.adapter.IntentParentCountFraAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import rx.schedulers.Schedulers;

/**
 * Intent parent list.
 */
public class IntentParentCountFragment extends BaseFragment {

    private BaseActivity activity;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.rv_list)
    RecyclerView listView;
    /**
     * Backing list shared with the adapter; updateList changes it in place, so the adapter keeps
     * the same reference.
     */
    private List<IntentParentCountFraAdapterBean> beans;
    private IntentParentCountFraAdapter adapter;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    private Subscription subscription;
    /**
     * Group type sent to the API, read from the arguments; -1 means the argument was absent.
     */
    int type=-1;

    private void updateList(List<GetIntendedGroupBean> data) {
        // Cleared before data is checked, so a null or empty response leaves an empty list with
        // the no-data view shown.
        beans.clear();
        if (data!=null&&data.size()!=0){
            ll_nodata.setVisibility(View.GONE);
            for (GetIntendedGroupBean item:data){
                IntentParentCountFraAdapterBean temp=new IntentParentCountFraAdapterBean();
                // Each row starts collapsed; a group with IntendedCount 5, TeachCount 2 and
                // ParentCount 3 becomes a row with sumCount 5, teacherCount 2 and parentCount 3.
                temp.isOpen=false;
                temp.name=item.GroupName;
                temp.sumCount=item.IntendedCount;
                temp.teacherCount=item.TeachCount;
                temp.parentCount=item.ParentCount;
                beans.add(temp);
            }
        }else {
            ll_nodata.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    private void requestData(boolean isFirst){
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where views may be touched; each call replaces the stored subscription.
        subscription=DirectorApi.getInstance().getIntendedGroup(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        // onNext
                        (response)-> {
                            onDataLoaded(response);
                        },
                        // onError
                        (throwable)-> {
                            onRequestError(throwable);
                        }
                );
        // The blocking dialog appears only on the first load of type 0; pull-to-refresh and the
        // other types rely on the swipe spinner alone.
        if (isFirst&&type==0){
            activity.showDialogWithDismiss(UiUtils.getString(R.string.wait),
                    (loadingDialog -> {
                        onCancelConfirm(loadingDialog);
                    }));
        }
    }

    /**
     * 退出登录,重新登录
     * @param v
     */
    private void onLogoutClick(View v) {
        activity.dismissProgress();
        BaseApp.clearUserData();
        activity.openActivity(LoginActivityTeacher.class);
        activity.finish();
    }

    private void onDataLoaded(GetIntendedGroupResponse response) {
        int code = response.code;
        refresh.setRefreshing(false);
        // Code 200 rebuilds the list, and 10010 or 10011 means the user must log in again. Any
        // other code shows the server message prefixed with the code, using the network error text
        // when msg is null.
        if (code == 200) {
            updateList(response.data);
        } else if (code == 10011||code == 10010) {//需重新登录
            activity.showSimpleDialog(UiUtils.getString(R.string.account_ailas_logout),"确定",true,(view)->onLogoutClick(view));
        } else {
            activity.showProgress(FaceErrorMessages.prefixErrorMessage(
                    response.code, response.msg == null ? UiUtils.getString(R.string.network_error) : response.msg));
        }
        activity.dismissProgress();
    }

    private void onRequestError(Throwable throwable) {
        refresh.setRefreshing(false);
        activity.dismissProgress();
        activity.showProgress(UiUtils.getString(R.string.network_error));
    }

    /**
     * 点击加载中dialog的取消按钮
     *
     * @param dialog
     */
    private void onCancelConfirm(LoadingDialog dialog) {
        // Unsubscribes only when a subscription exists and at least one row is already loaded;
        // with an empty list the request keeps running.
        refresh.setRefreshing(false);
        //取消订阅
        if (subscription != null && beans.size() > 0) {
            subscription.unsubscribe();
        }
    }

    private void onRefresh(){
        requestData(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_intent_parent_count;
    }


    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        activity = (BaseActivity) getActivity();
        // Assigns type and tests it in one step; without the argument it toasts and returns before
        // beans and adapter are created, so no request is made.
        if ((type=getArguments().getInt("type",-1)) == -1) {
            ToastUtils.showShort("参数错误请重试");
            return;
        }
        beans=new ArrayList<>();
        refresh.setColorSchemeResources(R.color.colorTextBlue);
        refresh.setOnRefreshListener(() -> {
            onRefresh();
        });
        adapter = new IntentParentCountFraAdapter(beans);
        adapter.setOnItemClickListener((adapter, view, position) -> {
        });
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(adapter);
        requestData(true);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
