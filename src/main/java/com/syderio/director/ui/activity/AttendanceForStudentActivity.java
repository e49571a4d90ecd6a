/*
 * Lists the students of one class for a day, filtered by one of four status cards. An
 * AttendanceDailyPresenter holds the class, the date, the active filter and the loading flag.
 * initView reads the class bean and a date string from the intent and marks the first card
 * selected; initData then loads filter 0, which matches that card. A card tap clears all four
 * cards, highlights the tapped one and reloads with its filter number, and every tap is dropped
 * during a load. When the presenter reports dataChanged, closing the screen posts code 20068 so
 * the class screen reloads.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.model.bean.AttendanceForClasssAdpaterBean;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.presenter.AttendanceDailyPresenter;
import com.syderio.director.view.ChannelListViews;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.ShadowLinearLayout;
import com.tencent.qcloud.tuicore.R;

import org.greenrobot.eventbus.EventBus;

public class AttendanceForStudentActivity extends BaseActivity<ChannelListViews, AttendanceDailyPresenter> implements ChannelListViews {

    @BindView(2131363329)
    LinearLayout yesterday;
    @BindView(2131363310)
    LinearLayout tomorrow;
    @BindView(2131364830)
    TextView date;
    @BindView(R.id.sll_not_arrive)
    ShadowLinearLayout sllNotArrive;
    @BindView(2131364700)
    TextView titleNotArrive;
    @BindView(R.id.sll_in)
    ShadowLinearLayout sllArrive;
    @BindView(R.id.tv_beinschool)
    TextView titleIn;
    @BindView(R.id.sll_out_school)
    ShadowLinearLayout sllOutSchool;
    @BindView(2131364727)
    TextView titleLeave;
    @BindView(R.id.sll_leave)
    ShadowLinearLayout sllLeave;
    @BindView(2131364624)
    TextView titleAsk;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(2131364920)
    TextView tvTotal;
    @BindView(R.id.tv_not_arrive)
    TextView tvNotArrive;
    @BindView(2131364434)
    TextView tvArrive;
    @BindView(2131364726)
    TextView tvOutSchool;
    @BindView(R.id.tv_leave)
    TextView tvLeave;

    /**
     * One listener instance is shared by all four cards and tells them apart by view id.
     */
    public View.OnClickListener tabClickListener;

    /**
     * Returns every card to unselected with a white shadow, so after the switch only the tapped
     * card carries the highlight colour.
     */
    private void resetTabs() {
        sllNotArrive.setSelected(false);
        sllNotArrive.setShadowColor(getResources().getColor(R.color.white));
        sllArrive.setSelected(false);
        sllArrive.setShadowColor(getResources().getColor(R.color.white));
        sllOutSchool.setSelected(false);
        sllOutSchool.setShadowColor(getResources().getColor(R.color.white));
        sllLeave.setSelected(false);
        sllLeave.setShadowColor(getResources().getColor(R.color.white));
    }

    /**
     * The filter is written to the presenter before reloadStudents is called. Values 0 to 3
     * correspond to the not-arrived, in-school, out-of-school and leave cards.
     */
    private void setType2(int type) {
        presenter.type = type;
        presenter.reloadStudents();
    }

    @Override
    public TextView getTitleText() {
        return tvTotal;
    }


    @Override
    public TextView getSubtitleText() {
        return tvLeave;
    }

    @Override
    public TextView getCaptionText() {
        return tvNotArrive;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_for_sutendt;
    }

    @Override
    protected AttendanceDailyPresenter createPresenter() {
        return new AttendanceDailyPresenter(this);
    }

    @Override
    public TextView getStatusText() {
        return tvOutSchool;
    }

    @Override
    public TextView getSummaryText() {
        return tvArrive;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Navigation and picker taps are ignored while presenter.loading is true, the same check the
     * card listener makes.
     */
    private void onYesterdayClick(View view) {
        if (presenter.loading) {
            return;
        }
        presenter.previousDay();
    }

    private void onTomorrowClick(View view) {
        if (presenter.loading) {
            return;
        }
        presenter.nextDay();
    }

    private void onDateClick(View view) {
        if (presenter.loading) {
            return;
        }
        presenter.showDatePicker();
    }

    @Override
    public void initData() {
        super.initData();
        // Filter 0 belongs to the not-arrived card, which initView marks selected, so the first
        // list and the highlighted card agree.
        setType2(0);
    }

    @Override
    public void afterInitData() {
        super.afterInitData();
        tabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returning before resetTabs leaves the current highlight and filter untouched
                // during a load.
                if (presenter.loading) {
                    return;
                }
                resetTabs();
                // An id outside these four cases leaves all cards cleared and starts no reload.
                switch (view.getId()) {
                    case R.id.sll_not_arrive:
                        sllNotArrive.setSelected(true);
                        sllNotArrive.setShadowColor(getResources().getColor(2131100360));
                        setType2(0);
                        break;
                    case R.id.sll_in:
                        sllArrive.setSelected(true);
                        sllArrive.setShadowColor(getResources().getColor(2131100360));
                        setType2(1);
                        break;
                    case R.id.sll_out_school:
                        sllOutSchool.setSelected(true);
                        sllOutSchool.setShadowColor(getResources().getColor(2131100360));
                        setType2(2);
                        break;
                    case R.id.sll_leave:
                        sllLeave.setSelected(true);
                        sllLeave.setShadowColor(getResources().getColor(2131100360));
                        setType2(3);
                        break;
                }
            }
        };
        sllNotArrive.setOnClickListener(tabClickListener);
        sllArrive.setOnClickListener(tabClickListener);
        sllOutSchool.setOnClickListener(tabClickListener);
        sllLeave.setOnClickListener(tabClickListener);
        yesterday.setOnClickListener(view -> onYesterdayClick(view));
        tomorrow.setOnClickListener(view -> onTomorrowClick(view));
        date.setOnClickListener(view -> onDateClick(view));
    }

    @Override
    public void initView() {
        super.initView();
        try {
            // A missing extra makes adpaterBean null, so reading Name throws; an extra of another
            // type fails the cast. In either case the catch closes the screen.
            AttendanceForClasssAdpaterBean adpaterBean = (AttendanceForClasssAdpaterBean) getIntent().getSerializableExtra("data");
            setTitle(adpaterBean.Name + getString(2131886506));
            // The date string is passed to the presenter as read, and is null when the extra is
            // absent.
            String cur = getIntent().getStringExtra("date");
            presenter.init(adpaterBean, cur);
            sllNotArrive.setSelected(true);
            sllNotArrive.setShadowColor(getResources().getColor(2131100360));
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null presenter or an unchanged dataset posts nothing, so the class screen is only told
        // to reload when changes were reported.
        if (presenter != null && presenter.dataChanged)
            EventBus.getDefault().post(new MessageEvent(20068));
    }

    @Override
    public TextView getFooterText() {
        return date;
    }


}
