/*
 * Shows one class's check records for a date passed in the starting intent, with three tabs above
 * the list. initView reads the intent extras and sets up a horizontal index strip that only code
 * moves. It then hands the type, class id and date to the presenter and selects the starting tab.
 * Every tab selection, whether the first or a later click, restyles the three tabs, scrolls the
 * strip, passes the chosen tab to the presenter through setClassId and asks it to refresh. The
 * presenter is built with this activity as its view and reaches the list, refresh layout and
 * empty-state layout through the getters.
 */
package com.syderio.director.ui.activity;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.model.bean.HealthCountData;
import com.syderio.director.presenter.HealthCheckPresenter;
import com.syderio.director.ui.adapter.HealthCheckIndexAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.HealthCheckClassView;
import com.lihang.ShadowLayout;
import com.tencent.qcloud.tuicore.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class HealthCheckForClasssActivity extends BaseActivity<HealthCheckClassView,HealthCheckPresenter> implements HealthCheckClassView{

    /**
     * Deserialized from the "data" extra; its ClassName builds the title and its ClassId goes to
     * the presenter.
     */
    HealthCountData healthCountData;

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
     * Comes from the "date" extra, is parsed as yyyy-MM-dd by updateDateTitle and is passed to the
     * presenter unchanged.
     */
    private String selectedDate;

    /**
     * Starting tab from the "type" extra: 0, 1 and 2 pick the first, second and third tab, and any
     * other value selects none.
     */
    private int checkType = 0;

    private LinearSmoothScroller smoothScroller;
    /**
     * Width in pixels of each index item; the 100 default is replaced in initView before the
     * adapter is built.
     */
    private int itemWidth = 100;


    /**
     * All three tabs are reset to white first, so after any call exactly one is highlighted. The
     * strip position runs opposite to the tab order (first tab to 2, third to 0), and 0 to 2 goes
     * to setClassId. refresh runs even when the layout matches no case, in which case the
     * presenter keeps its previous value.
     */
    private void selectCheckLayout(ShadowLayout layout){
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
                presenter.setClassId(0);
                break;
            case 2131364079: // sl_check2
                rv_check_index.smoothScrollToPosition(1);
                presenter.setClassId(1);
                break;
            case 2131364080: // sl_check3
                rv_check_index.smoothScrollToPosition(0);
                presenter.setClassId(2);
                break;
        }
        presenter.refresh();
    }


    /**
     * The current year is read before the calendar is moved to the selected date, because
     * setTimeInMillis overwrites it. A date in the current year shows only month and day, and a
     * date in any other year also shows the year.
     */
    private void updateDateTitle(){
        Calendar calendar = Calendar.getInstance();
        int thisYear = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(TimeUtils.string2Millis(selectedDate,new SimpleDateFormat("yyyy-MM-dd")));
        if (thisYear == calendar.get(Calendar.YEAR)){
            setSubTitle(TimeUtils.millis2String(calendar.getTimeInMillis(),new SimpleDateFormat("MM月dd日")));
        }else {
            setSubTitle(TimeUtils.millis2String(calendar.getTimeInMillis(),new SimpleDateFormat("yyyy年MM月dd日")));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_check_for_classs;
    }

    @Override
    protected HealthCheckPresenter createPresenter() {
        return new HealthCheckPresenter(this);
    }

    /**
     * Getters the view interface requires, giving the presenter built with this activity the bound
     * refresh layout and list.
     */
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

        sl_check1.setOnClickListener(this::onCheck1Click);
        sl_check2.setOnClickListener(this::onCheck2Click);
        sl_check3.setOnClickListener(this::onCheck3Click);
    }

    private void onCheck1Click(View view) {
        selectCheckLayout(sl_check1);
    }
    private void onCheck2Click(View view) {
        selectCheckLayout(sl_check2);
    }
    private void onCheck3Click(View view) {
        selectCheckLayout(sl_check3);
    }

    @Override
    public void initView() {
        super.initView();
        try {
            // The whole block stops at its first exception. A missing "data" extra leaves
            // healthCountData null, so the title line throws and the presenter setup and tab
            // selection after it are skipped.
            healthCountData = (HealthCountData) getIntent().getSerializableExtra("data");
            checkType = getIntent().getIntExtra("type",0);
            selectedDate = getIntent().getStringExtra("date");


            smoothScroller = new LinearSmoothScroller(this) {
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // The value is milliseconds per pixel. Dividing 150 by the density gives 150
                    // ms per inch on any screen: at 480 dpi that is 0.3125 ms per pixel, so a 300
                    // px scroll takes about 94 ms.
                    final float MILLISECONDS_PER_INCH = 150F / displayMetrics.densityDpi;
                    return MILLISECONDS_PER_INCH;
                }
                // align the item's start with the start of the list
                @Override
                public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,int snapPreference) {
                    // snapPreference and the view's end are ignored, so even a fully visible item
                    // is moved. An item starting at 200 px in a list starting at 0 gives -200,
                    // moving it 200 px toward the start.
                    return (boxStart-viewStart);
                }
            };
            rv_check_index.setNestedScrollingEnabled(false);
            // RecyclerView.smoothScrollToPosition delegates to its layout manager. Overriding it
            // here routes every call from selectCheckLayout through the one shared scroller, which
            // gets a new target each time.
            rv_check_index.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false){
                @Override
                public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,int position) {
                    smoothScroller.setTargetPosition(position);
                    startSmoothScroll(smoothScroller);
                }
            });
            // Three items share the screen width minus 56 dp. With a 1080 px screen and dp2px(56)
            // of 168 px, each gets (1080 - 168) / 3 = 304 px, and the integer division drops any
            // remainder.
            itemWidth = (UiUtils.getScreenWidth()-UiUtils.dp2px(56))/3;
            rv_check_index.setAdapter(new HealthCheckIndexAdapter(itemWidth));
            // the index list is only scrolled from code
            rv_check_index.setOnTouchListener((v, event) -> true);

            setTitle(healthCountData.ClassName+"体检记录");
            updateDateTitle();
            // Runs before the starting tab is picked, so the presenter already has the type, class
            // id and date when selectCheckLayout calls setClassId and refresh.
            presenter.setupViews(this.checkType,healthCountData.ClassId,selectedDate);

            switch (this.checkType){
                case 0: selectCheckLayout(sl_check1);
                    break;
                case 1: selectCheckLayout(sl_check2);
                    break;
                case 2: selectCheckLayout(sl_check3);
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            // Any exception from the block ends here with a short toast; nothing closes the
            // activity.
            ToastUtils.showShort("参数错误请重试");
        }
    }

    /**
     * Exposes the empty-state layout to the presenter through the view interface.
     */
    @Override
    public LinearLayout getLlNodata() {
        return ll_nodata;
    }
}
