/*
 * Shows a ranking detail for one week or one month. The presenter fills the podium avatars, icons,
 * names, list and empty-state overlays through the HomeCardHolder getters. initView reads the tab
 * index and start date from the intent, sets up the list, gives both values to the presenter and
 * builds the header text. Both back widgets simply finish the screen.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.presenter.RankDetailPresenter;
import com.syderio.director.view.HomeCardHolder;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class RankHistoryDetailMainActivity extends BaseActivity<HomeCardHolder, RankDetailPresenter> implements HomeCardHolder {
    @BindView(R.id.roundedImageView)
    RoundedImageView roundedImageView;
    @BindView(R.id.roundedImageView01)
    RoundedImageView roundedImageView01;
    @BindView(R.id.roundedImageView02)
    RoundedImageView roundedImageView02;
    @BindView(R.id.roundedImageView03)
    RoundedImageView roundedImageView03;
    @BindView(R.id.iv_top_01)
    ImageView iv_top_01;
    @BindView(R.id.iv_top_02)
    ImageView iv_top_02;
    @BindView(R.id.iv_top_03)
    ImageView iv_top_03;

    @BindView(R.id.tv_top_1)
    TextView tv_top_1;
    @BindView(R.id.tv_top_2)
    TextView tv_top_2;
    @BindView(R.id.tv_top_3)
    TextView tv_top_3;
    @BindView(R.id.tv_01_name)
    TextView tv_01_name;
    @BindView(R.id.tv_02_name)
    TextView tv_02_name;
    @BindView(R.id.tv_03_name)
    TextView tv_03_name;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.iv_no_msg)
    ImageView iv_no_msg;
    @BindView(R.id.rl_null)
    RelativeLayout rl_null;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.iv_rank_top)
    ImageView iv_rank_top;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_rank)
    TextView tv_rank;
    /**
     * Picks the header style in updateWeekTitle: 0 and 2 get a week range, and any other value
     * gets a month title. It defaults to 0 when the extra is missing.
     */
    private int tabIndex = 0;
    /**
     * Start date string from the intent; when it is null or empty, no header text is set.
     */
    private String date;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_history_detail;
    }

    @Override
    protected RankDetailPresenter createPresenter() {
        return new RankDetailPresenter(this);
    }

    @Override
    public RoundedImageView getFirstAvatar() {
        return roundedImageView;
    }

    @Override
    public RoundedImageView getSecondAvatar() {
        return roundedImageView01;
    }

    @Override
    public RoundedImageView getThirdAvatar() {
        return roundedImageView02;
    }

    @Override
    public RoundedImageView getFourthAvatar() {
        return roundedImageView03;
    }

    /**
     * The icon getters are not in field order: second is iv_top_03, third is iv_rank_top and
     * fourth is iv_top_02. The presenter fills whichever view each getter returns.
     */
    @Override
    public ImageView getFirstIcon() {
        return iv_top_01;
    }

    @Override
    public ImageView getSecondIcon() {
        return iv_top_03;
    }

    @Override
    public ImageView getThirdIcon() {
        return iv_rank_top;
    }

    @Override
    public ImageView getFourthIcon() {
        return iv_top_02;
    }

    @Override
    public ImageView getIconView() {
        return iv_no_msg;
    }

    @Override
    public TextView getTitleView() {
        return tv_top_1;
    }

    @Override
    public TextView getMessageView() {
        return tv_top_2;
    }

    @Override
    public TextView getNameView() {
        return tv_top_3;
    }

    @Override
    public TextView getSubtitleView() {
        return tv_01_name;
    }

    @Override
    public TextView getStatusView() {
        return tv_02_name;
    }

    @Override
    public TextView getTimeView() {
        return tv_03_name;
    }

    @Override
    public TextView getPriceView() {
        return tv_name;
    }

    @Override
    public TextView getCountView() {
        return tv_rank;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipe_refresh;
    }

    @Override
    public TextView getHeaderView() {
        return tv_no;
    }

    @Override
    public RelativeLayout getFirstOverlay() {
        return rl_null;
    }

    @Override
    public RelativeLayout getSecondOverlay() {
        return rl_content;
    }

    @Override
    public TextView getLabelView() {
        return tv_count;
    }

    @Override
    public void afterInitData() {
        iv_back.setOnClickListener(v -> onBackClick(v));
        tv_back.setOnClickListener(v -> onBackTextClick(v));
    }

    @Override
    public void initData() {
        presenter.loadRankPage(true);
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparent(this, null);
        tabIndex = getIntent().getIntExtra("tabIndex", 0);
        date = getIntent().getStringExtra("date");

        // A zero change duration stops updated rows from cross-fading. requireNonNull throws if
        // the list has no item animator.
        Objects.requireNonNull(recycleView.getItemAnimator()).setChangeDuration(0);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        swipe_refresh.setColorSchemeColors(Color.RED);
        // The presenter receives the same tab and date values that the header below is built from.
        presenter.init(tabIndex, date);
        updateWeekTitle();
    }

    /**
     * Builds "start至end周排行榜", where end is start plus six days, so a week starting on the 28th of
     * a 31-day month ends on the 3rd of the next. Each endpoint shows its year only if that year
     * differs from the current one. In a week crossing into a new year, the start can therefore
     * omit the year while the end shows it.
     */
    public void updateWeekTitle() {
        if (!StringUtils.isEmpty(date)) {
            Date datetime = TimeUtils.string2Date(date);
            Calendar instance = Calendar.getInstance();
            instance.setTime(datetime);
            int year = instance.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, hence the +1.
            int month = instance.get(Calendar.MONTH) + 1;
            int day = instance.get(Calendar.DAY_OF_MONTH);
            StringBuilder builder = new StringBuilder();
            StringBuilder count = new StringBuilder();

            String monthStr;
            // Month and day are zero-padded by hand, so month 3 and day 5 become 03 and 05.
            if (month < 10) {
                monthStr = "0" + month;
            } else {
                monthStr = String.valueOf(month);
            }
            String dayStr;
            if (day < 10) {
                dayStr = "0" + day;
            } else {
                dayStr = String.valueOf(day);
            }
            if (Calendar.getInstance().get(Calendar.YEAR) == year) {
                builder.append(monthStr);
                builder.append("-");
                builder.append(dayStr);
            } else {
                builder.append(year);
                builder.append("-");
                builder.append(monthStr);
                builder.append("-");
                builder.append(dayStr);
            }

            // Moves the same calendar forward, so the start values must be read before this line.
            instance.add(Calendar.DAY_OF_MONTH, 6);
            builder.append("至");

            int yearE = instance.get(Calendar.YEAR);
            int monthE = instance.get(Calendar.MONTH) + 1;
            int dayE = instance.get(Calendar.DAY_OF_MONTH);
            String monthStrE;
            if (monthE < 10) {
                monthStrE = "0" + monthE;
            } else {
                monthStrE = String.valueOf(monthE);
            }
            String dayStrE;
            if (dayE < 10) {
                dayStrE = "0" + dayE;
            } else {
                dayStrE = String.valueOf(dayE);
            }
            if (Calendar.getInstance().get(Calendar.YEAR) == yearE) {
                builder.append(monthStrE);
                builder.append("-");
                builder.append(dayStrE);
            } else {
                builder.append(yearE);
                builder.append("-");
                builder.append(monthStrE);
                builder.append("-");
                builder.append(dayStrE);
            }
            builder.append("周排行榜");
            // The month title uses the start date's year and month, giving the year followed by
            // 年03月排行榜 for month 3.
            count.append(year).append("年").append(monthStr).append("月").append("排行榜");
            if (tabIndex == 0 || tabIndex == 2) {
                tv_back.setText(builder.toString());
            } else {
                tv_back.setText(count.toString());
            }
        }
    }

    private void onBackTextClick(View v) {
        finish();
    }

    private void onBackClick(View v) {
        finish();
    }
}
