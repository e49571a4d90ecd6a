/*
 * Drives a home screen fragment that binds many views with ButterKnife and hands them to
 * MainPresenter2 through the MediaDetailHolder getters, so the presenter fills them with data.
 * initViews sets up pull-to-refresh, a paged grid of menu entries with a dot indicator, a
 * health-check index list that scrolls when one of three cards is selected, and click handlers
 * that open other activities. It then asks the presenter for the main data and registers with
 * EventBus. Bus events redraw a message badge on the floating button or trigger presenter reloads.
 * The school picker is started with request code 1000, and onActivityResult stores the new school
 * id and tells the presenter to switch.
 */
package com.syderio.director.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.app.AppConstants;
import com.syderio.director.model.bean.MainNewBean;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MessageFinishedEvent;
import com.syderio.director.ui.activity.AddMessageNewActivity;
import com.syderio.director.ui.activity.AppointmentApproveMainActivity;
import com.syderio.director.ui.activity.AttendanceForTeacherActivity;
import com.syderio.director.ui.activity.OldChatGroupListActivity;
import com.syderio.director.ui.activity.CookBookShowActivity;
import com.syderio.director.ui.activity.CookBookShowDLActivity;
import com.syderio.director.ui.activity.HealthCheckForSchoolActivity;
import com.syderio.director.ui.activity.IntentParentActivity;
import com.syderio.director.ui.activity.LeaveManagerActivity;
import com.syderio.director.ui.activity.LessonPlanMainActivity;
import com.syderio.director.ui.activity.MySchoolMainActivity;
import com.syderio.director.ui.activity.PaymentManageActivity;
import com.syderio.director.ui.activity.RankMainActivity;
import com.syderio.director.ui.activity.SchoolBusStatusActivity;
import com.syderio.director.ui.activity.SchoolBusTrajectoryActivity;
import com.syderio.director.ui.activity.SchoolInspectionListActivity;
import com.syderio.director.ui.activity.SchoolIntroducDetailActivity;
import com.syderio.director.ui.activity.SchoolSelectMainActivity;
import com.syderio.director.ui.activity.StudentBindConfirmActivity;
import com.syderio.director.ui.activity.SurveyTaskMainNewActivity;
import com.syderio.director.ui.activity.TeacherAttendanceMainActivity;
import com.syderio.director.ui.activity.TeacherInOutStatusMainActivity;
import com.syderio.director.ui.activity.VideoClassroomActivity;
import com.syderio.director.ui.activity.VisitorInfoActivity;
import com.syderio.director.ui.activity.WarnManageActivity;
import com.syderio.director.ui.activity.WebViewActivity;
import com.syderio.director.ui.adapter.HealthCheckIndexAdapter;
import com.syderio.director.ui.adapter.ViewPagerAdapter;
import com.syderio.director.ui.adapter.MainGridPageAdapter;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.util.UiUtils;
import com.syderio.director.presenter.MainPresenter2;
import com.syderio.director.view.MediaDetailHolder;
import com.syderio.director.widget.DragFloatActionButton;
import com.syderio.director.widget.MyChart;
import com.syderio.director.widget.lanner.AdBannerItem;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 老版首页
 */
public class MainFragmentOld extends BaseFragment<MediaDetailHolder, MainPresenter2> implements MediaDetailHolder {
    /**
     * Floating button whose background is either the plain message icon or a bitmap drawn by
     * updateMessageBadge.
     */
    @BindView(R.id.badge_fab2)
    DragFloatActionButton fab2;
    @BindView(R.id.ll_school_check)
    LinearLayout ll_school_check;
    @BindView(R.id.rl_health_check)
    RelativeLayout rl_health_check;
    @BindView(R.id.rl_attendance2)
    RelativeLayout rl_attendance2;


    @BindView(R.id.sl_check1)
    ShadowLayout sl_check1;
    @BindView(R.id.sl_check2)
    ShadowLayout sl_check2;
    @BindView(R.id.sl_check3)
    ShadowLayout sl_check3;

    /**
     * Horizontal list of health-check index items; it only moves through selectCheckLayout,
     * because its touch listener consumes every touch.
     */
    @BindView(R.id.rv_check_index)
    RecyclerView rv_check_index;
    /**
     * Single scroller reused by the custom layout manager for every programmatic scroll of
     * rv_check_index.
     */
    private RecyclerView.SmoothScroller smoothScroller;
    /**
     * Holds 100 until initCheckIndexList replaces it with a third of the screen width minus
     * margins and passes it to the adapter.
     */
    private int itemWidth = 100;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    /**
     * Host activity captured at the start of initViews; it is null until then, and the selection,
     * scrolling and navigation helpers read it.
     */
    private Activity activity;


    private void openTeacherInOutStatus(View v) {
        openActivity(TeacherInOutStatusMainActivity.class);
    }

    /**
     * The third card asks the presenter for count type 2, matching the type openHealthCheck sends
     * when this card is selected.
     */
    private void onCheck3Click(View v) {
        presenter.requestHealthCount(2);
        selectCheckLayout(sl_check3);
    }

    private void onCheck2Click(View v) {
        presenter.requestHealthCount(1);
        selectCheckLayout(sl_check2);
    }

    /**
     * Card types run 0, 1, 2 for cards 1, 2, 3; the same mapping is used by openHealthCheck.
     */
    private void onCheck1Click(View v) {
        presenter.requestHealthCount(0);
        selectCheckLayout(sl_check1);
    }

    /**
     *  方法摘要：refreshData 刷新数据
     */
    private void refreshData() {
        // Called by the swipe-refresh listener registered in initViews.
        presenter.refreshMainData();
    }

    /**
     * 更新小红点
     *
     * @param count 消息数量
     */
    private void updateMessageBadge(int count) {
        // Any exception while building the badge falls back to the plain message icon, so the
        // button is never left without a background.
        try {
            // Zero shows the plain icon and skips the inflate and draw steps below.
            if (count == 0) {
                fab2.setBackgroundResource(R.drawable.widget_ic_message);
                return;
            }
            // The badge layout is inflated once and cached in badgeView; later calls only update
            // its text and draw it again.
            if (badgeView == null) {
                badgeView = LayoutInflater.from(getContext()).inflate(R.layout.item_message_badge, null);
            }
            TextView tvCount = badgeView.findViewById(R.id.badge_number);
            // Counts above 99 are capped, for example 150 shows "99+"; a negative count hides the
            // number but the badge layout is still drawn.
            tvCount.setText(count > 99 ? "99+" : "" + count);
            tvCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            // The detached view has no parent to size it, so it is measured to exactly 70dp on
            // each side.
            int w = View.MeasureSpec.makeMeasureSpec(UiUtils.dp2px(70), View.MeasureSpec.EXACTLY);
            int h = View.MeasureSpec.makeMeasureSpec(UiUtils.dp2px(70), View.MeasureSpec.EXACTLY);
            badgeView.measure(w, h);
            badgeView.layout(0, 0, badgeView.getMeasuredWidth(), badgeView.getMeasuredHeight());//根据以上过程,告知View自己应该摆放的大小和位置
            // Without the layout call above, getWidth and getHeight would be 0 and createBitmap
            // would throw, which lands in the catch branch.
            Bitmap backgroundBitmap = Bitmap.createBitmap(badgeView.getWidth(), badgeView.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(backgroundBitmap);
            badgeView.draw(canvas);
            // The snapshot replaces the button background; the inflated view itself is never
            // attached to the screen.
            fab2.setBackground(new BitmapDrawable(null, backgroundBitmap));
        } catch (Exception e) {
            fab2.setBackgroundResource(R.drawable.widget_ic_message);
        }
    }

    /**
     * Makes exactly one of the three cards selected and themed, and blanks all three count labels
     * to "-" until new counts arrive.
     */
    private void selectCheckLayout(ShadowLayout shadowLayout) {
        sl_check1.setSelected(false);
        sl_check2.setSelected(false);
        sl_check3.setSelected(false);
        // Every card is reset to white before the chosen one is coloured, so the previous
        // selection never stays highlighted.
        sl_check1.setLayoutBackground(activity.getResources().getColor(R.color.white));
        sl_check2.setLayoutBackground(activity.getResources().getColor(R.color.white));
        sl_check3.setLayoutBackground(activity.getResources().getColor(R.color.white));
        shadowLayout.setSelected(true);
        shadowLayout.setLayoutBackground(activity.getResources().getColor(R.color.old_theme_color));
        // These are the labels the presenter reaches through getCaptionView, getFifthLabel and
        // getThirdLabel.
        tv_check_count1.setText("-");
        tv_check_count2.setText("-");
        tv_check_count3.setText("-");

        // Card order and list order are reversed: card 1 scrolls to item 2, card 2 to item 1 and
        // card 3 to item 0.
        switch (shadowLayout.getId()) {
            case R.id.sl_check1:
                rv_check_index.smoothScrollToPosition(2);
                break;
            case R.id.sl_check2:
                rv_check_index.smoothScrollToPosition(1);
                break;
            case R.id.sl_check3:
                rv_check_index.smoothScrollToPosition(0);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the health-check list with fixed-width items and a scroller that aligns the target's
     * start with the list's start.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initCheckIndexList() {
        smoothScroller = new LinearSmoothScroller(activity) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel shrink as density grows; at 480 dpi this gives 0.3125 ms
                // per pixel, so a 300 px move takes about 94 ms.
                return 150f / displayMetrics.densityDpi;
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Ignores the snap preference and always moves the item's start edge onto the
                // list's start edge; an item 300 px right of the start gives -300.
                return (boxStart - viewStart);
            }
        };
        // Nested scrolling is turned off so this list does not take part in scrolling with its
        // parent.
        rv_check_index.setNestedScrollingEnabled(false);
        // smoothScrollToPosition is overridden to route every scroll through the shared
        // smoothScroller, so the speed and alignment rules above apply.
        LinearLayoutManager customLinearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        rv_check_index.setLayoutManager(customLinearLayoutManager);
        // Three items fill the visible width. On a 1080 px screen where dp2px(52) gives 156, each
        // item is (1080 - 156) / 3 = 308 px.
        itemWidth = (UiUtils.getScreenWidth() - UiUtils.dp2px(52)) / 3;
        rv_check_index.setAdapter(new HealthCheckIndexAdapter(itemWidth));
        // Returning true consumes every touch, so the user cannot drag the list; only card
        // selection moves it.
        rv_check_index.setOnTouchListener((v, event) -> true);
        // Starts with card 1 selected, which scrolls the list to item 2 and blanks the counts.
        selectCheckLayout(sl_check1);
    }

    /**
     * One GridView per page of menu entries, built in initMenuItems and handed to the ViewPager
     * adapter.
     */
    private List<View> pageViews;
    private int pageCount;
    /**
     * Menu entries per grid page; pageCount and each MainGridPageAdapter are derived from it.
     */
    private int pageSize = 10;
    private List<MainNewBean> menuBeans;
    /**
     * Index of the page whose dot is highlighted; onPageSelected resets that dot before moving the
     * highlight.
     */
    private int currentPage = 0;
    private LayoutInflater inflater;

    private void initBannerItems() {
        List<AdBannerItem> list = new ArrayList<>();
        AdBannerItem item = new AdBannerItem();
        item.setPosition(R.drawable.i00001);
        list.add(item);
        AdBannerItem item2 = new AdBannerItem();
        item2.setPosition(R.drawable.i00004);
        list.add(item2);
        AdBannerItem item3 = new AdBannerItem();
        item3.setPosition(R.drawable.i00006);
        list.add(item3);
    }

    /**
     * 初始化底部指示器
     */
    public void initPageIndicator() {
        // Rebuilds one dot per page from scratch. This reads pageCount and inflater, so
        // initMenuItems must set both first.
        mLlDot.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            View dot = inflater.inflate(R.layout.item_pager_dot, null);
            mLlDot.addView(dot);
        }
        // Highlights the first dot; it relies on pageCount being at least 1, which holds while the
        // menu list is not empty.
        mLlDot.getChildAt(0).findViewById(R.id.iv_dot).setBackgroundResource(R.drawable.bg_dot_cur);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The old dot is cleared through currentPage before it is updated, so exactly one
                // dot stays highlighted.
                mLlDot.getChildAt(currentPage).findViewById(R.id.iv_dot).setBackgroundResource(R.drawable.bg_dot_nor);
                mLlDot.getChildAt(position).findViewById(R.id.iv_dot).setBackgroundResource(R.drawable.bg_dot_cur);
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The MediaDetailHolder getters return bound views for the presenter to fill. The interface
     * names do not follow the field names, so check each mapping before changing a field.
     */
    @Override
    public TextView getHeadlineView() {
        return tvTotal;
    }

    @Override
    public TextView getSubheadlineView() {
        return tvLeave;
    }

    @Override
    public TextView getCaptionView() {
        // Returns the first health-check count label, which selectCheckLayout blanks on every card
        // change.
        return tv_check_count1;
    }

    @Override
    public TextView getNoteView() {
        return tvNotArrive;
    }

    @Override
    public ImageView getCoverImage() {
        return iv_top_teacher_01;
    }

    @Override
    public TextView getDetailView() {
        return tv_05_name;
    }

    @Override
    public TextView getSummaryView() {
        return tv_score_teacher_01;
    }

    @Override
    public TextView getTimeView() {
        return tv_score_class_02;
    }

    @Override
    public TextView getDateView() {
        return tv_06_name;
    }

    @Override
    public TextView getRankView() {
        return tv_score_class_03;
    }

    @Override
    public ImageView getBadgeImage() {
        return iv_teacher_no;
    }

    @Override
    public TextView getScoreView() {
        return tv_score_class_01;
    }

    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_leave)
    TextView tvLeave;
    @BindView(R.id.tv_not_arrive)
    TextView tvNotArrive;

    @Override
    public TextView getRatingView() {
        return tv_01_name;
    }

    @Override
    public TextView getRemarkView() {
        return tvTeacherLeave;
    }

    @Override
    public MyChart getChartView() {
        return chart9;
    }

    @Override
    public TextView getUnitView() {
        return tv_02_name;
    }

    @Override
    public TextView getValueView() {
        return tvOutSchool;
    }

    @Override
    public SimpleImageBanner getBannerView() {
        return lanner;
    }

    @Override
    public TextView getTagView() {
        return tvArrive;
    }

    @Override
    public RoundedImageView getLeftAvatar() {
        return roundedImageView01;
    }

    @Override
    public RoundedImageView getRightAvatar() {
        return roundedImageView06;
    }

    @Override
    public TextView getLeftLabel() {
        return tv_class_no;
    }

    @Override
    public TextView getRightLabel() {
        return tvTeacherNotArrive;
    }

    @Override
    public TextView getFirstCaption() {
        return tvTeacherTotal2;
    }

    @Override
    public TextView getThirdLabel() {
        // Returns the third health-check count label.
        return tv_check_count3;
    }

    @Override
    public TextView getSecondCaption() {
        return tvTeacherNormal;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public TextView getFourthLabel() {
        // Returns the school name label, which onActivityResult also sets directly after a school
        // switch.
        return tvSchoolName;
    }

    @Override
    public MyChart getSecondChart() {
        return chart4;
    }

    @Override
    public TextView getFifthLabel() {
        // Returns the second health-check count label.
        return tv_check_count2;
    }

    @Override
    public MyChart getThirdChart() {
        return chart5;
    }

    @Override
    public TextView getSixthLabel() {
        return tvTeacherEarly;
    }

    @Override
    public ImageView getFirstIcon() {
        return iv_class_no;
    }

    @Override
    public ImageView getSecondIcon() {
        return iv_top_class_03;
    }

    @Override
    public RoundedImageView getFourthAvatar() {
        return roundedImageView04;
    }

    @Override
    public RoundedImageView getSecondAvatar() {
        return roundedImageView02;
    }

    @Override
    public ImageView getFourthIcon() {
        return iv_top_class_02;
    }


    @BindView(R.id.vp_main_grid)
    ViewPager mPager;//页卡内容
    @BindView(R.id.ll_dot)
    LinearLayout mLlDot;

    @BindView(R.id.iv_head)
    ImageView mIvHead;

    @BindView(R.id.srl_attendance)
    RelativeLayout srl_attendance;

    @BindView(R.id.tv_arrive)
    TextView tvArrive;

    @BindView(R.id.tv_teacher_leave)
    TextView tvTeacherLeave;

    @BindView(R.id.tv_teacher_late)
    TextView tvTeacherLate;

    @BindView(R.id.tv_teacher_early)
    TextView tvTeacherEarly;

    @BindView(R.id.tv_teacher_total2)
    TextView tvTeacherTotal2;

    @BindView(R.id.tv_teacher_normal)
    TextView tvTeacherNormal;

    @BindView(R.id.tv_teacher_not_arrive)
    TextView tvTeacherNotArrive;

    @BindView(R.id.tv_teacher_unattendance)
    TextView tvTeacherUnattendance;

    @BindView(R.id.tv_out_school)
    TextView tvOutSchool;

    @BindView(R.id.chart9)
    MyChart chart9;

    @BindView(R.id.chart4)
    MyChart chart4;

    @BindView(R.id.chart5)
    MyChart chart5;

    @BindView(R.id.lanner)
    SimpleImageBanner lanner;
    //班级排行榜前三头像
    @BindView(R.id.iv_top_class_01)
    ImageView iv_top_class_01;
    @BindView(R.id.iv_top_class_02)
    ImageView iv_top_class_02;
    @BindView(R.id.iv_top_class_03)
    ImageView iv_top_class_03;

    //教师排行榜前三头像
    @BindView(R.id.iv_top_teacher_01)
    ImageView iv_top_teacher_01;
    @BindView(R.id.iv_top_teacher_02)
    ImageView iv_top_teacher_02;
    @BindView(R.id.iv_top_teacher_03)
    ImageView iv_top_teacher_03;
    //班级排行榜前三分数
    @BindView(R.id.tv_score_class_01)
    TextView tv_score_class_01;
    @BindView(R.id.tv_score_class_02)
    TextView tv_score_class_02;
    @BindView(R.id.tv_score_class_03)
    TextView tv_score_class_03;
    //教师排行榜前三名分数
    @BindView(R.id.tv_score_teacher_01)
    TextView tv_score_teacher_01;
    @BindView(R.id.tv_score_teacher_02)
    TextView tv_score_teacher_02;
    @BindView(R.id.tv_score_teacher_03)
    TextView tv_score_teacher_03;

    //班级排行榜前三班级名
    @BindView(R.id.tv_04_name)
    TextView tv_04_name;
    @BindView(R.id.tv_03_name)
    TextView tv_03_name;
    @BindView(R.id.tv_06_name)
    TextView tv_06_name;

    //教师排行榜前三老师名
    @BindView(R.id.tv_01_name)
    TextView tv_01_name;
    @BindView(R.id.tv_02_name)
    TextView tv_02_name;
    @BindView(R.id.tv_05_name)
    TextView tv_05_name;
    @BindView(R.id.roundedImageView01)
    RoundedImageView roundedImageView01;
    @BindView(R.id.roundedImageView02)
    RoundedImageView roundedImageView02;
    @BindView(R.id.roundedImageView03)
    RoundedImageView roundedImageView03;
    @BindView(R.id.roundedImageView04)
    RoundedImageView roundedImageView04;
    @BindView(R.id.roundedImageView05)
    RoundedImageView roundedImageView05;
    @BindView(R.id.roundedImageView06)
    RoundedImageView roundedImageView06;
    @BindView(R.id.tv_teacher_no)
    TextView tv_teacher_no;
    @BindView(R.id.iv_teacher_no)
    ImageView iv_teacher_no;
    @BindView(R.id.iv_class_no)
    ImageView iv_class_no;
    @BindView(R.id.tv_class_no)
    TextView tv_class_no;

    //教师排行榜
    @BindView(R.id.rl_rank_teacher)
    RelativeLayout rl_rank_teacher;
    //班级排行榜
    @BindView(R.id.rl_rank_class)
    RelativeLayout rl_rank_class;
    @BindView(R.id.rl_school_03)
    RelativeLayout rl_school_03;

    @BindView(R.id.rl_school_04)
    RelativeLayout rl_school_04;
    @BindView(R.id.rl_student_bind)
    RelativeLayout rl_student_bind;

    @BindView(R.id.tv_check_count1)
    TextView tv_check_count1;

    @BindView(R.id.tv_check_count2)
    TextView tv_check_count2;

    @BindView(R.id.tv_check_count3)
    TextView tv_check_count3;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Cached badge layout reused by every updateMessageBadge call after the first one with a
     * non-zero count.
     */
    private View badgeView;

    /**
     * Setup order matters: activity is assigned first because the menu, check-list and click
     * helpers read it, and initMenuItems must run before initPageIndicator needs pageCount and
     * inflater.
     */
    @Override
    public void initViews(View view) {
        activity = getActivity();
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // Pulling to refresh calls presenter.refreshMainData through refreshData.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        initBannerItems();
        initMenuItems();
        initCheckIndexList();
        // Binding the listeners also resets the message badge to the plain icon through
        // updateMessageBadge(0).
        bindClickListeners();
        loadData();
        // 注册 EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws if the same subscriber registers twice, so the check keeps a
            // repeated initViews from failing.
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public ImageView getThirdIcon() {
        return null;
    }


    @Override
    public ImageView getFifthIcon() {
        return iv_top_class_01;
    }

    @Override
    public RoundedImageView getFifthAvatar() {
        return roundedImageView05;
    }

    @Override
    public RoundedImageView getThirdAvatar() {
        return roundedImageView03;
    }

    @Override
    public TextView getSeventhLabel() {
        return tvTeacherLate;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // 不保存状态
    }

    /**
     * Handles only the school picker result; other request codes, cancelled results and an empty
     * SchoolId are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1000 && data != null && !StringUtils.isEmpty(data.getStringExtra("SchoolId"))) {
            // Choosing the school that is already stored does nothing, so the presenter does not
            // reload the same school.
            if (!data.getStringExtra("SchoolId").equals(SPUtils.getInstance().getString("schoolId"))) {
                SPUtils.getInstance().put("schoolId", data.getStringExtra("SchoolId"));
                tvSchoolName.setText(data.getStringExtra("SchoolName"));
                // The id is written to SPUtils before switchSchool runs, so code that reads
                // "schoolId" afterwards sees the new value.
                presenter.switchSchool(data.getStringExtra("SchoolId"));
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initViews so the bus holds no reference to this fragment
        // after destruction.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event) {
        // Only the "finished_main" message triggers a reload; other messages are ignored.
        if (event.getMessage().equals("finished_main")) {
            presenter.reloadMainData();
        }
    }

    @Override
    public TextView getEighthLabel() {
        return tv_03_name;
    }

    @Override
    public TextView getNinthLabel() {
        return tv_teacher_no;
    }

    @Override
    public ImageView getSixthIcon() {
        return iv_top_teacher_03;
    }

    @Override
    public TextView getTenthLabel() {
        return tv_score_teacher_02;
    }

    @Override
    protected MainPresenter2 createPresenter() {
        // The presenter is given this fragment as its MediaDetailHolder, which is how it reaches
        // the getters above.
        return new MainPresenter2(this);
    }

    @Override
    public ImageView getSeventhIcon() {
        return iv_top_teacher_02;
    }

    @Override
    public TextView getEleventhLabel() {
        return tv_score_teacher_03;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }


    /**
     * 方法摘要：loadData 加载数据
     */
    public void loadData() {
        // Initial load requested at the end of initViews.
        presenter.requestMainData(true, true);
    }

    @Override
    public TextView getTwelfthLabel() {
        return tv_04_name;
    }

    @Override
    public TextView getThirteenthLabel() {
        return tvTeacherUnattendance;
    }

    /**
     * Wires every tappable card to a private handler; the three check cards change the selection,
     * and the rest open other screens.
     */
    public void bindClickListeners() {
        rl_school_03.setOnClickListener(this::openTeacherInOutStatus);
        rl_school_04.setOnClickListener(this::openSchoolBusStatus);
        rl_student_bind.setOnClickListener(this::openStudentBindConfirm);
        updateMessageBadge(0);
        fab2.setOnClickListener(this::openChatGroupList);

        ll_school_check.setOnClickListener(this::openSchoolSelect);
        srl_attendance.setOnClickListener(this::onAttendanceClick);
        rl_rank_teacher.setOnClickListener(this::openTeacherRank);
        rl_rank_class.setOnClickListener(this::openClassRank);
        sl_check1.setOnClickListener(this::onCheck1Click);
        sl_check2.setOnClickListener(this::onCheck2Click);
        sl_check3.setOnClickListener(this::onCheck3Click);
        rl_health_check.setOnClickListener(this::openHealthCheck);
        rl_attendance2.setOnClickListener(this::openTeacherAttendance);
    }

    private void openTeacherAttendance(View v) {
        Intent intent = new Intent(activity, AttendanceForTeacherActivity.class);
        startIntent(intent);
    }

    /**
     * Passes the selected card as "type" (card 1 gives 0, card 2 gives 1, card 3 gives 2), the
     * same value given to requestHealthCount. It stays 0 if no card is selected.
     */
    private void openHealthCheck(View v) {
        Intent intent = new Intent(activity, HealthCheckForSchoolActivity.class);
        int type = 0;
        if (sl_check1.isSelected()) {
            type = 0;
        } else if (sl_check2.isSelected()) {
            type = 1;
        } else if (sl_check3.isSelected()) {
            type = 2;
        }
        intent.putExtra("type", type);
        startIntent(intent);
    }

    private void openSchoolBusStatus(View v) {
        openActivity(SchoolBusStatusActivity.class);

    }

    private void openTeacherRank(View v) {
        Intent intent = new Intent(getContext(), RankMainActivity.class);
        Bundle bundle = new Bundle();
        // Rank screen index 1 is used for the teacher ranking card, and index 2 for the class
        // ranking card below.
        bundle.putInt("index", 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    private void openClassRank(View v) {
        Intent intent = new Intent(getContext(), RankMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 2);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * The presenter decides how to open the attendance screen.
     */
    private void onAttendanceClick(View v) {
        presenter.openAttendanceActivity();
    }

    private void openStudentBindConfirm(View v) {
        openActivity(StudentBindConfirmActivity.class);

    }

    private void openChatGroupList(View v) {
        openActivity(OldChatGroupListActivity.class);

    }

    /**
     * Sends the stored school id and name to the picker; the result comes back in onActivityResult
     * under request code 1000.
     */
    private void openSchoolSelect(View v) {
        Intent intent = new Intent(activity, SchoolSelectMainActivity.class);
        intent.putExtra("SchoolId", SPUtils.getInstance().getString("schoolId"));
        intent.putExtra("SchoolName", SPUtils.getInstance().getString("schoolName"));
        startActivityForResult(intent, 1000);
    }

    /**
     * 方法摘要：初始化首行菜单
     *
     */
    public void initMenuItems() {
        // Builds the menu list, splits it into pages of pageSize entries, one GridView per page,
        // and then builds the dot indicator.
        menuBeans = new ArrayList<>();
        menuBeans.add(new MainNewBean("我的园所", R.mipmap.bg_home_icon_wyys, MySchoolMainActivity.class));
        menuBeans.add(new MainNewBean("教师考勤", R.mipmap.bg_home_icon_jskq, TeacherAttendanceMainActivity.class));
        menuBeans.add(new MainNewBean("教师请假", R.mipmap.icon_home_item_jsqj, LeaveManagerActivity.class));
        menuBeans.add(new MainNewBean("学生请假", R.mipmap.icon_home_item_xsqj, LeaveManagerActivity.class));
        menuBeans.add(new MainNewBean("园所简介", R.mipmap.bg_home_icon_yssj, SchoolIntroducDetailActivity.class));
        menuBeans.add(new MainNewBean("相册定制", R.mipmap.bg_home_icon_xcdz, WebViewActivity.class));
        // A stored MealType of 0 opens CookBookShowActivity; any other value opens
        // CookBookShowDLActivity. Either way the entry keeps the same label and icon.
        if (SPUtils.getInstance().getInt("MealType") == 0) {
            menuBeans.add(new MainNewBean("园所食谱", R.mipmap.bg_home_icon_yssp, CookBookShowActivity.class));
        } else {
            menuBeans.add(new MainNewBean("园所食谱", R.mipmap.bg_home_icon_yssp, CookBookShowDLActivity.class));
        }
        // The classroom video entry is added only when OnLiveEnable is 1, so the list has 18 or 19
        // entries.
        if (SPUtils.getInstance().getInt("OnLiveEnable") == 1) {
            menuBeans.add(new MainNewBean("精彩课堂", R.mipmap.icon_home_item_jcks, VideoClassroomActivity.class));
        }
        menuBeans.add(new MainNewBean("发布通知", R.mipmap.icon_home_item_fbtz, AddMessageNewActivity.class));
        menuBeans.add(new MainNewBean("亲子任务", R.mipmap.icon_home_item_qzrw, SurveyTaskMainNewActivity.class));
        menuBeans.add(new MainNewBean("缴费管理", R.mipmap.bg_home_icon_jfgl, PaymentManageActivity.class));
        menuBeans.add(new MainNewBean("排行榜", R.mipmap.bg_home_icon_phb, RankMainActivity.class));
        menuBeans.add(new MainNewBean("园所巡检", R.mipmap.bg_home_icon_ysxj, SchoolInspectionListActivity.class));
        menuBeans.add(new MainNewBean("周计划", R.mipmap.bg_home_icon_zjh, LessonPlanMainActivity.class));
        menuBeans.add(new MainNewBean("意向家长", R.mipmap.bg_home_icon_yxjz, IntentParentActivity.class));
        menuBeans.add(new MainNewBean("校车轨迹", R.mipmap.bg_home_icon_xcxx, SchoolBusTrajectoryActivity.class));
        menuBeans.add(new MainNewBean("访客预约", R.mipmap.bg_home_icon_fkyy, AppointmentApproveMainActivity.class));
        menuBeans.add(new MainNewBean("访客信息", R.mipmap.bg_home_icon_fkxx, VisitorInfoActivity.class));
        menuBeans.add(new MainNewBean("预警管理", R.mipmap.bg_home_icon_yjgl, WarnManageActivity.class));
        // Stored for initPageIndicator, which inflates its dots with it.
        inflater = LayoutInflater.from(activity);
        //总共的页数等于 总数/每页数量，并取整
        pageCount = (int) Math.ceil(menuBeans.size() * 1.0 / pageSize);
        // With 18 or 19 entries and pageSize 10, ceil gives 2 pages in both cases; for example 19
        // / 10 = 1.9 rounds up to 2.
        pageViews = new ArrayList<View>();
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) inflater.inflate(R.layout.gridview_main_page, mPager, false);
            // Each page gets its index as its view id: 0, 1 and so on.
            gridView.setId(i);
            // Each adapter gets the full list plus its page index and page size, so it shows only
            // that page's slice.
            gridView.setAdapter(new MainGridPageAdapter(getContext(), menuBeans, i, pageSize));
            //添加到集合中

            pageViews.add(gridView);
            //设置点击监听器
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MainNewBean item = null;
                    try {
                        // The item normally comes from the adapter. If it is not a MainNewBean,
                        // the fallback indexes menuBeans by the position inside the page when that
                        // position is in range.
                        item = (MainNewBean) parent.getItemAtPosition(position);
                    } catch (ClassCastException e) {
                        if (position < menuBeans.size()) {
                            item = menuBeans.get(position);
                        }
                    } catch (Exception e) {
                    }
                    if (null != item) {
                        Intent intent = new Intent(getContext(), item.getOpenClass());
                        // Extras are chosen by icon resource. The teacher leave entry gets its
                        // name, and the student leave entry also gets dataType 2; both open
                        // LeaveManagerActivity.
                        if (item.iconRes == R.mipmap.icon_home_item_jsqj) {
                            intent.putExtra("name", item.name);
                        } else if (item.iconRes == R.mipmap.icon_home_item_xsqj) {
                            intent.putExtra("name", item.name);
                            intent.putExtra("dataType", 2);
                        } else if (item.iconRes == R.mipmap.bg_home_icon_xcdz) {
                            intent.putExtra("hideTopBar", true);
                            intent.putExtra("url", AppConstants.BASE_URL + "mobileWeb/appAlbum/#/pages/index/principalIndex?schoolUser=" + 1 + "&schoolId=" + SPUtils.getInstance().getString("schoolId") + "&appVersionCode=" + AppUtils.getAppVersionCode() + "&token=" + SPUtils.getInstance().getString("Cookie") + "&up=" + new Random().nextInt(999999));
                        }
                        startIntent(intent);
                    }
                }
            });
        }

        // The ViewPager shows the prebuilt grid pages in order.
        mPager.setAdapter(new ViewPagerAdapter(pageViews));
        //底部小圆点
        initPageIndicator();
    }

    /**
     * Handles numeric message codes: 20058 carries the new unread count for the badge, and 20067
     * asks the presenter for the school attendance count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() == 20058) {
            updateMessageBadge(event.getMessageCount());
        }
        // The presenter is checked for null before it is used for the attendance-count request.
        if (presenter != null) {
            if (event.getMessage() == 20067) {
                presenter.requestSchoolAttCount();
            }
        }
    }
}
