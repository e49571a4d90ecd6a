/*
 * Device list screen: initData loads devices with requestDevices(true) and a pull-to-refresh calls
 * it with false, while the presenter fills the list and ends the refresh through the getters.
 * Volume and speed events from EventBus update the device at the event's list position. The
 * subscription lasts from initView to onDestroy.
 */
package com.syderio.director.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEventUpdateVolSpeed;
import com.syderio.director.presenter.CampusDevicePresenter;
import com.syderio.director.view.ListRefreshHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 校园广播设备列表页面
public class CampusDeviceListMainActivity extends BaseActivity<ListRefreshHolder, CampusDevicePresenter> implements ListRefreshHolder {

    @BindView(R.id.refreshLayout)
    RefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    /**
     * Pull-to-refresh reloads with false, unlike the first load in initData, which passes true.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.requestDevices(false);
    }

    @Override
    protected CampusDevicePresenter createPresenter() {
        return new CampusDevicePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_campus_device_list_main;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }


    @Override
    public RefreshLayout getRefreshHeader() {
        return swipeRefreshLayout;
    }

    @Override
    public void initData() {
        presenter.requestDevices(true);
    }

    @Override
    public void initView() {
        setTitle("设备列表");
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            onRefresh(refreshLayout);
        });
        //注册订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        //解绑定EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUpdateVolSpeed event) {

        // A position of -1 is skipped; any other position is passed with the event's volume and
        // speed to the presenter, which updates that list item.
        if (event.getPos() != -1) {
            presenter.updateDeviceConfig(event.getPos(), event.getVol(), event.getSpeed());
        }

    }
}
