/*
 * Shows one school bus trajectory tab: on and off counts, driver and phone, a list, and a no-data
 * panel. SchoolBusTrajectoryPresenter fills these through the SchoolBusTrajectoryView getters.
 * initViews sets up the list, pull-to-refresh, the phone tap and the no-data image size, then
 * builds the presenter's adapter. initListeners reads the tab index and the terminal list from the
 * arguments and hands both to the presenter. While started, the fragment takes car and date
 * changes from EventBus and forwards them to the presenter; it unregisters in onDestroy.
 */
package com.syderio.director.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.SchoolBusTrjectoryEvent;
import com.syderio.director.presenter.SchoolBusTrajectoryPresenter;
import com.syderio.director.view.SchoolBusTrajectoryView;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.util.UiUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolBusTarjectoryFragment extends BaseFragment<SchoolBusTrajectoryView, SchoolBusTrajectoryPresenter> implements SchoolBusTrajectoryView {
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_get_on_num)
    TextView tv_get_on_num;
    @BindView(R.id.tv_get_off_num)
    TextView tv_get_off_num;
    @BindView(R.id.tv_driver)
    TextView tv_driver;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.ll_car_num)
    LinearLayout ll_car_num;
    @BindView(R.id.ll_nodata)
    NestedScrollView ll_nodata;
    @BindView(R.id.riv_nodata)
    RoundedImageView riv_nodata;
    /**
     * Tab index from the arguments, 0 when absent; car-change events whose type equals it are
     * ignored.
     */
    private int tagbIndex = 0;
    private String TAG = "SchoolBusTarjectoryFragment";

    @Override
    public TextView getNumberView() {
        return tv_number;
    }

    @Override
    public TextView getDriverView() {
        return tv_driver;
    }

    @Override
    public LinearLayout getCarNumLayout() {
        return ll_car_num;
    }

    @Override
    public NestedScrollView getNoDataView() {
        return ll_nodata;
    }

    @Override
    public TextView getPhoneView() {
        return tv_phone;
    }

    @Override
    public TextView getGetOnNumView() {
        return tv_get_on_num;
    }

    @Override
    public TextView getGetOffNumView() {
        return tv_get_off_num;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }


    /*
     * 刷新
     * */
    private void refreshData() {
        presenter.refresh();
    }

    /**
     * desc ：拨打司机电话
     */

    private void callDriverPhone(View v) {
        // Opens the dialer with whatever number tv_phone currently shows, filled in but not
        // dialled, so no call permission is needed; with no dialer app, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + tv_phone.getText()));
        startActivity(intent);
    }

    @Override
    public void initListeners() {
        if (getArguments() != null) {
            // A missing key yields 0, so an argument bundle without an index behaves like tab 0.
            tagbIndex = getArguments().getInt("intent_int_index");
            String result = "initData: tagbIndex=" + tagbIndex;
        }
        // setType runs even without arguments, using the default index 0.
        presenter.setType(tagbIndex);
        // The "data" entry is read as a raw ArrayList; with no arguments or no such entry,
        // setTerminals receives null.
        ArrayList list = getArguments() != null ? (ArrayList) getArguments().getSerializable("data") : null;
        presenter.setTerminals(list);
    }


    @Override
    public void initViews(View view) {
        super.initViews(view);
        //去除item刷新变色
        recycleView.getItemAnimator().setChangeDuration(0);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData());
        tv_phone.setOnClickListener(v -> callDriverPhone(v));
        // Runs after the layout manager and refresh listener are set; the presenter reaches the
        // RecyclerView through getRecyclerView.
        presenter.initAdapter();
        ViewGroup.LayoutParams p = riv_nodata.getLayoutParams();
        // Width is the screen width minus 40dp, and height is width times 2.8173, truncated. For
        // example, a 1080px screen at density 3 gives 1080 - 120 = 960, and (int)(960 * 2.8173) =
        // (int) 2704.6 = 2704.
        int width = UiUtils.getScreenWidth() - UiUtils.dp2px(40);
        p.height = (int) (width * 2.8173);
        // setLayoutParams is needed so the changed height triggers a new layout pass.
        riv_nodata.setLayoutParams(p);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_school_bus_trajectory;
    }

    @Override
    protected SchoolBusTrajectoryPresenter createPresenter() {
        return new SchoolBusTrajectoryPresenter((BaseActivity) getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with onStart; the guard skips unregistering when onStart never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Skips events whose type equals this tab's index and events whose index is -1; otherwise it
     * selects that terminal. Any exception from the presenter is caught here and not rethrown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SchoolBusTrjectoryEvent.changeCar message) {
        try {
            if (message != null && message.getType() != tagbIndex) {
                if (message.getIndex() != -1) {
                    presenter.selectTerminal(message.getIndex());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only a non-null, non-empty date reaches setDate, and it is passed through unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SchoolBusTrjectoryEvent.ChangeDate message) {
        try {
            if (message != null && message.getDate() != null) {
                if (!message.getDate().isEmpty()) {
                    presenter.setDate(message.getDate());
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * onStart runs on every return to the foreground while unregistering happens only in
     * onDestroy, so the guard prevents a second registration, which EventBus would reject.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


}
