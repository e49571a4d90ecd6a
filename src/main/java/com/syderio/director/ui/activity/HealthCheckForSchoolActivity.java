/*
 * Shows check records for one chosen day, with previous-day and next-day buttons, a date picker
 * and three tabs above the list. initView sizes the empty-state image and the index strip, calls
 * presenter.init and selects the starting tab from the "type" extra without refreshing. initData
 * asks for the status unless the presenter already has data. Tab clicks set the presenter's type
 * and refresh, while day changes are ignored as long as presenter.refreshing is set. Pulling
 * srl_unopen reloads the status, and the presenter reaches the list, both refresh layouts, the
 * empty-state layout and the date label through the getters.
 */
package com.syderio.director.ui.activity;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.presenter.HealthCheckForClassPresenter;
import com.syderio.director.ui.adapter.HealthCheckIndexAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.HealthCheckSchoolView;
import com.lihang.ShadowLayout;
import com.tencent.qcloud.tuicore.R;

public class HealthCheckForSchoolActivity extends BaseActivity<HealthCheckSchoolView,HealthCheckForClassPresenter> implements HealthCheckSchoolView{

    @BindView(2131363328)
    LinearLayout yesterday;
    @BindView(2131363310)
    LinearLayout tomorrow;
    @BindView(2131364830)
    TextView date;

    @BindView(2131364078)
    ShadowLayout sl_check1;
    @BindView(2131364079)
    ShadowLayout sl_check2;
    @BindView(2131364080)
    ShadowLayout sl_check3;

    @BindView(2131363964)
    RecyclerView rv_check_index;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;

    /**
     * A second refresh layout: its pull gesture calls presenter.loadStatus rather than the record
     * refresh, and its colour scheme is set in initView.
     */
    @BindView(2131364134)
    SwipeRefreshLayout srl_unopen;


    /**
     * Shared by every scroll of the index strip; it is built in initView before the layout manager
     * that uses it.
     */
    private LinearSmoothScroller smoothScroller;

    private int itemWidth = 100;

    @BindView(2131362980)
    ImageView iv_nodata;

    /**
     * Resets all three tabs to white, highlights only the given one, scrolls the strip to the
     * reversed index (first tab to 2, third to 0) and passes 0 to 2 to setType. needRefresh is
     * false for the starting selection in initView, so that selection only sets the type; clicks
     * pass true and reload through refreshData.
     */
    private void selectCheckLayout(ShadowLayout layout,boolean needRefresh){
        sl_check1.setSelected(false);
        sl_check2.setSelected(false);
        sl_check3.setSelected(false);
        sl_check1.setLayoutBackground(getResources().getColor(R.color.white));
        sl_check2.setLayoutBackground(getResources().getColor(R.color.white));
        sl_check3.setLayoutBackground(getResources().getColor(R.color.white));
        layout.setSelected(true);
        layout.setLayoutBackground(getResources().getColor(2131100354));
        switch (layout.getId()){
            case 2131364078: // sl_check1
                rv_check_index.smoothScrollToPosition(2);
                presenter.setType(0);
                break;
            case 2131364079: // sl_check2
                rv_check_index.smoothScrollToPosition(1);
                presenter.setType(1);
                break;
            case 2131364080: // sl_check3
                rv_check_index.smoothScrollToPosition(0);
                presenter.setType(2);
                break;
        }
        if (needRefresh){
            presenter.refreshData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_check_for_school;
    }


    @Override
    protected HealthCheckForClassPresenter createPresenter() {
        return new HealthCheckForClassPresenter(this);
    }

    @Override
    public SwipeRefreshLayout getSrlRefresh() {
        return srl_refresh;
    }

    @Override
    public RecyclerView getRvList() {
        return rv_list;
    }

    @Override
    public void afterInitData() {
        super.afterInitData();

        yesterday.setOnClickListener(this::onYesterdayClick);
        tomorrow.setOnClickListener(this::onTomorrowClick);
        date.setOnClickListener(this::onDateClick);

        sl_check1.setOnClickListener(this::onCheck1Click);
        sl_check2.setOnClickListener(this::onCheck2Click);
        sl_check3.setOnClickListener(this::onCheck3Click);

        srl_unopen.setOnRefreshListener(this::onRefreshData);
    }

    @Override
    public void initData() {
        super.initData();
        // Skips the status request when the presenter reports its data already loaded; loadStatus
        // is also what the srl_unopen pull calls.
        if (!presenter.dataLoaded){
            presenter.loadStatus();
        }
    }

    @Override
    public void initView() {
        super.initView();

        setTitle("每日三检记录");

        ViewGroup.LayoutParams layoutParams = iv_nodata.getLayoutParams();
        // The height is 6.04 times the screen width, truncated to int: a 1080 px wide screen gives
        // 6523 px.
        layoutParams.height = (int) (UiUtils.getScreenWidth()*6.04);
        iv_nodata.setLayoutParams(layoutParams);

        srl_unopen.setColorSchemeResources(2131099829);

        // 0, 1 and 2 pick the first, second or third tab below; any other value selects no tab, so
        // this screen does not call setType.
        int chooseType = getIntent().getIntExtra("type",0);

        smoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The value is milliseconds per pixel, which works out to 150 ms per inch on any
                // screen; at 320 dpi one pixel takes about 0.47 ms.
                final float MILLISECONDS_PER_INCH = 150F / displayMetrics.densityDpi;
                return MILLISECONDS_PER_INCH;
            }

            // align the item's start with the start of the list
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,int snapPreference) {
                // snapPreference and the view's end are ignored, so the target item always moves
                // until its start meets the list start, even when it is already visible.
                return (boxStart-viewStart);
            }
        };
        rv_check_index.setNestedScrollingEnabled(false);
        // Sends every smoothScrollToPosition call from selectCheckLayout to the shared scroller
        // with the new target position.
        rv_check_index.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false){
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,int position) {
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        });
        // The screen width minus 56 dp is split in three with integer division. With 720 px and
        // dp2px(56) of 112 px, each item is 202 px wide.
        itemWidth = (UiUtils.getScreenWidth()-UiUtils.dp2px(56))/3;
        rv_check_index.setAdapter(new HealthCheckIndexAdapter(itemWidth));
        // the index list is only scrolled from code
        rv_check_index.setOnTouchListener((v, event) -> true);

        // presenter.init runs before the starting selection, which then calls setType without a
        // refresh.
        presenter.init();


        switch (chooseType){
            case 0: selectCheckLayout(sl_check1,false);
                break;
            case 1: selectCheckLayout(sl_check2,false);
                break;
            case 2: selectCheckLayout(sl_check3,false);
                break;
            default:
                break;
        }
    }

    @Override
    public LinearLayout getLlNodata() {
        return ll_nodata;
    }

    /**
     * Getters for the second refresh layout and the date label, which the view interface exposes
     * to the presenter built with this activity.
     */
    @Override
    public SwipeRefreshLayout getSrlUnopen() {
        return srl_unopen;
    }

    @Override
    public TextView getDate() {
        return date;
    }

    /**
     * Day changes and the picker do nothing while presenter.refreshing is true; tab clicks have no
     * such check.
     */
    private void onYesterdayClick(View view) {
        if (presenter.refreshing) return;
        presenter.previousDay();
    }

    private void onTomorrowClick(View view) {
        if (presenter.refreshing) return;
        presenter.nextDay();
    }

    private void onDateClick(View view) {
        if (presenter.refreshing) return;
        presenter.showDatePicker();
    }

    private void onCheck1Click(View view) {
        selectCheckLayout(sl_check1,true);
    }
    private void onCheck2Click(View view) {
        selectCheckLayout(sl_check2,true);
    }
    private void onCheck3Click(View view) {
        selectCheckLayout(sl_check3,true);
    }

    /**
     * A pull on srl_unopen reloads the status rather than the record list.
     */
    private void onRefreshData(){
        presenter.loadStatus();
    }
}
