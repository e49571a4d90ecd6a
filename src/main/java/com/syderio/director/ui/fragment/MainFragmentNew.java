/*
 * Builds a dashboard screen: it binds many views, hands them to MainPresenter through the
 * MediaDetailHolder getters so the presenter can fill them, and wires their clicks to activity
 * launches or presenter requests. initViews runs setup in a fixed order: the paged menu grid with
 * its dot indicator, a three-way health-check selector that scrolls a touch-locked horizontal
 * list, the click handlers, and then the first data request. EventBus events later update the chat
 * button's unread badge, refresh attendance counts or reload everything. A school picked in
 * SchoolSelectMainActivity is saved through SPUtils and passed to the presenter.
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
import com.syderio.director.app.AppConstants;
import com.syderio.director.model.bean.MainNewBean;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MessageFinishedEvent;
import com.syderio.director.presenter.MainPresenter;
import com.syderio.director.ui.activity.AddMessageNewActivity;
import com.syderio.director.ui.activity.AlbumAIMainActivity;
import com.syderio.director.ui.activity.AppointmentApproveMainActivity;
import com.syderio.director.ui.activity.AttendanceForTeacherActivity;
import com.syderio.director.ui.activity.OldChatGroupListActivity;
import com.syderio.director.ui.activity.CookBookShowActivity;
import com.syderio.director.ui.activity.CookBookShowDLActivity;
import com.syderio.director.ui.activity.HealthCheckForSchoolActivity;
import com.syderio.director.ui.activity.IntentParentActivity;
import com.syderio.director.ui.activity.LeaveManagerActivity;
import com.syderio.director.ui.activity.LessonPlanMainActivity;
import com.syderio.director.ui.activity.MedicineFeedRecordActivity;
import com.syderio.director.ui.activity.MineActivity;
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
import com.syderio.director.view.MediaDetailHolder;
import com.syderio.director.widget.DragFloatActionButton;
import com.syderio.director.widget.MyChart;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.util.MD5Utils;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view-holder contract is met by returning bound views from getters. The presenter writes
 * through those getters, so the view each getter returns decides where data lands; the getter
 * names do not follow the view ids.
 */
public class MainFragmentNew extends BaseFragment<MediaDetailHolder, MainPresenter> implements MediaDetailHolder {
    /**
     * Full menu list in display order. It is filled in initMenuData and read by the grid click
     * fallback.
     */
    private List<MainNewBean> menuItems;            // 数据源
    private List<View> pageViews;                // 每一页的GridView
    private LayoutInflater inflater;            // LayoutInflater实例，用于创建页面
    /**
     * Page size for the menu grid. The list holds 22 or 23 entries, so ceil(22/15) and ceil(23/15)
     * both give 2 pages.
     */
    private int itemsPerPage = 15;                // 每页显示数目
    /**
     * Set in initMenuData. initPageIndicator creates one dot per page from it.
     */
    private int pageCount;                        // 页面数目
    /**
     * Index of the dot currently highlighted. onPageSelected un-highlights this index before
     * moving it, so it must always match the lit dot. It starts at 0 because the first dot is lit
     * first.
     */
    private int currentPage = 0;                  // 当前选中页项
    /**
     * Inflated on the first non-zero badge count and then reused for every later redraw.
     */
    private View badgeView;
    private Activity activity;
    /**
     * One scroller instance shared by every smoothScrollToPosition call on rv_check_index. Its
     * target position is reset before each start.
     */
    private RecyclerView.SmoothScroller smoothScroller;
    /**
     * Replaced in initCheckIndexList with a value computed from the screen width before the
     * adapter is created.
     */
    private int itemWidth = 100;

    @BindView(R.id.iv_top_teacher_01)
    ImageView iv_top_teacher_01;
    @BindView(R.id.iv_top_teacher_02)
    ImageView iv_top_teacher_02;
    @BindView(R.id.iv_top_teacher_03)
    ImageView iv_top_teacher_03;
    @BindView(R.id.iv_teacher_no)
    ImageView iv_teacher_no;
    @BindView(R.id.lanner)
    SimpleImageBanner lanner;
    @BindView(R.id.iv_top_class_01)
    ImageView iv_top_class_01;
    @BindView(R.id.iv_top_class_02)
    ImageView iv_top_class_02;
    @BindView(R.id.iv_top_class_03)
    ImageView iv_top_class_03;
    @BindView(R.id.iv_class_no)
    ImageView iv_class_no;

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


    @BindView(R.id.chart4)
    MyChart chart4;
    @BindView(R.id.chart5)
    MyChart chart5;
    @BindView(R.id.chart9)
    MyChart chart9;

    @BindView(R.id.tv_score_teacher_01)
    TextView tv_score_teacher_01;
    @BindView(R.id.tv_score_teacher_02)
    TextView tv_score_teacher_02;
    @BindView(R.id.tv_score_teacher_03)
    TextView tv_score_teacher_03;
    @BindView(R.id.tv_score_class_01)
    TextView tv_score_class_01;
    @BindView(R.id.tv_score_class_02)
    TextView tv_score_class_02;
    @BindView(R.id.tv_score_class_03)
    TextView tv_score_class_03;

    @BindView(R.id.tv_01_name)
    TextView tv_01_name;
    @BindView(R.id.tv_02_name)
    TextView tv_02_name;
    @BindView(R.id.tv_03_name)
    TextView tv_03_name;
    @BindView(R.id.tv_04_name)
    TextView tv_04_name;
    @BindView(R.id.tv_05_name)
    TextView tv_05_name;
    @BindView(R.id.tv_06_name)
    TextView tv_06_name;
    @BindView(R.id.mIvHead)
    RoundedImageView mIvHead;

    @BindView(R.id.tv_class_no)
    TextView tv_class_no;
    @BindView(R.id.tv_teacher_no)
    TextView tv_teacher_no;
    @BindView(R.id.tv_check_count1)
    TextView tv_check_count1;
    @BindView(R.id.tv_check_count2)
    TextView tv_check_count2;
    @BindView(R.id.tv_check_count3)
    TextView tv_check_count3;

    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvLeave)
    TextView tvLeave;
    @BindView(R.id.tvSchoolName)
    TextView tvSchoolName;
    @BindView(R.id.tvNotArrive)
    TextView tvNotArrive;
    @BindView(R.id.tvArrive)
    TextView tvArrive;
    @BindView(R.id.tvTeacherTotal2)
    TextView tvTeacherTotal2;
    @BindView(R.id.tvTeacherNormal)
    TextView tvTeacherNormal;
    @BindView(R.id.tvTeacherLate)
    TextView tvTeacherLate;
    @BindView(R.id.tvTeacherEarly)
    TextView tvTeacherEarly;
    @BindView(R.id.tvTeacherLeave)
    TextView tvTeacherLeave;
    @BindView(R.id.tvTeacherUnattendance)
    TextView tvTeacherUnattendance;
    @BindView(R.id.tvTeacherNotArrive)
    TextView tvTeacherNotArrive;
    @BindView(R.id.tvOutSchool)
    TextView tvOutSchool;


    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.mPager)
    ViewPager mPager;
    @BindView(R.id.mLlDot)
    LinearLayout mLlDot;

    @BindView(R.id.rl_student_bind)
    RelativeLayout rl_student_bind;
    @BindView(R.id.rl_school_03)
    RelativeLayout rl_school_03;
    @BindView(R.id.rl_school_04)
    RelativeLayout rl_school_04;
    @BindView(R.id.fab2)
    DragFloatActionButton fab2;
    @BindView(R.id.ll_school_check)
    LinearLayout ll_school_check;

    @BindView(R.id.srl_attendance)
    RelativeLayout srl_attendance;
    @BindView(R.id.rl_rank_teacher)
    RelativeLayout rl_rank_teacher;
    @BindView(R.id.rl_rank_class)
    RelativeLayout rl_rank_class;
    @BindView(R.id.rl_health_check)
    RelativeLayout rl_health_check;
    @BindView(R.id.sl_check1)
    ShadowLayout sl_check1;
    @BindView(R.id.sl_check2)
    ShadowLayout sl_check2;
    @BindView(R.id.sl_check3)
    ShadowLayout sl_check3;
    @BindView(R.id.rv_check_index)
    RecyclerView rv_check_index;

    @BindView(R.id.rl_attendance2)
    RelativeLayout rl_attendance2;



    /**
     * Each getter below hands the presenter one bound view. The mapping is fixed by the returned
     * field, not by the method name: for example, getHeadlineView yields tvTotal and getCoverImage
     * yields iv_top_teacher_01.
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
        return tvSchoolName;
    }

    @Override
    public MyChart getSecondChart() {
        return chart4;
    }

    @Override
    public TextView getFifthLabel() {
        return tv_check_count2;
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
    public MyChart getThirdChart() {
        return chart5;
    }

    @Override
    public ImageView getSecondIcon() {
        return iv_top_class_03;
    }

    @Override
    public ImageView getThirdIcon() {
        return mIvHead;
    }

    @Override
    public RoundedImageView getSecondAvatar() {
        return roundedImageView04;
    }

    @Override
    public RoundedImageView getThirdAvatar() {
        return roundedImageView02;
    }

    @Override
    public ImageView getFourthIcon() {
        return iv_top_class_02;
    }

    @Override
    public ImageView getFifthIcon() {
        return iv_top_class_01;
    }

    @Override
    public RoundedImageView getFourthAvatar() {
        return roundedImageView05;
    }

    @Override
    public RoundedImageView getFifthAvatar() {
        return roundedImageView03;
    }

    @Override
    public TextView getSeventhLabel() {
        return tvTeacherLate;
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

    /**
     * The presenter is given this fragment as its holder, which is how it reaches every view
     * getter in this class.
     */
    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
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
    public TextView getTwelfthLabel() {
        return tv_04_name;
    }

    @Override
    public TextView getThirteenthLabel() {
        return tvTeacherUnattendance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_new;
    }

    @Override
    public void initViews(View rootView) {
        // The activity is captured first because initMenuData, initCheckIndexList and
        // selectCheckLayout all use it, for the inflater, the smooth scroller and the color
        // lookups.
        activity = getActivity();
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // Pull-to-refresh goes through refreshData to presenter.refreshMain, not through
        // requestData.
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData());
        initBanner();
        initMenuData();
        initCheckIndexList();
        initClickListeners();
        // The first data request is sent only after all views and adapters are set up, so the
        // presenter finds them ready.
        requestData();
        // EventBus throws if the same subscriber is registered twice, so registration is guarded
        // in case the views are set up again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
    }

    public void requestData() {
        presenter.requestMainData(true,true);
    }

    /**
     * Binds each dashboard tile to its handler. It also draws the chat button's default background
     * before any unread count arrives.
     */
    public void initClickListeners() {
        mIvHead.setOnClickListener(this::onMineClick);
        rl_school_03.setOnClickListener(this::onTeacherInOutClick);
        rl_school_04.setOnClickListener(this::onSchoolBusClick);
        rl_student_bind.setOnClickListener(this::onStudentBindClick);
        // A count of 0 only sets the plain chat background, so no badge bitmap is built at
        // startup.
        updateMessageBadge(0);
        fab2.setOnClickListener(this::onChatGroupClick);
        ll_school_check.setOnClickListener(this::onSchoolSelectClick);

        srl_attendance.setOnClickListener(this::onSrlAttendanceClick);
        rl_rank_teacher.setOnClickListener(this::onRankTeacherClick);
        rl_rank_class.setOnClickListener(this::onRankClassClick);

        sl_check1.setOnClickListener(this::onCheck1Click);
        sl_check2.setOnClickListener(this::onCheck2Click);
        sl_check3.setOnClickListener(this::onCheck3Click);
        rl_health_check.setOnClickListener(this::onHealthCheckClick);
        rl_attendance2.setOnClickListener(this::onAttendanceClick);
    }

    private void onMineClick(View v) {
        openActivity(MineActivity.class);
    }

    /**
     * The three check tiles map to health-count indexes 0, 1 and 2. Each one requests its count
     * and then marks itself as the single selected tile.
     */
    private void onCheck1Click(View v) {
        presenter.requestHealthCount(0);
        selectCheckLayout(sl_check1);
    }

    private void onCheck2Click(View v) {
        presenter.requestHealthCount(1);
        selectCheckLayout(sl_check2);
    }

    private void onCheck3Click(View v) {
        presenter.requestHealthCount(2);
        selectCheckLayout(sl_check3);
    }

    private void onHealthCheckClick(View v) {
        // The type extra is derived from whichever check tile is selected.
        Intent intent = new Intent(activity, HealthCheckForSchoolActivity.class);
        int type = 0;
        // Only sl_check1 selected gives type 0, sl_check2 gives 1, and sl_check3 gives 2. If no
        // tile is selected, the initial 0 is kept. selectCheckLayout keeps exactly one tile
        // selected, starting with sl_check1.
        if (!sl_check1.isSelected()) {
            if (sl_check2.isSelected()) {
                type = 1;
            } else if (sl_check3.isSelected()) {
                type = 2;
            }
        }
        intent.putExtra("type", type);
        startIntent(intent);
    }

    private void onAttendanceClick(View v) {
        Intent intent = new Intent(activity, AttendanceForTeacherActivity.class);
        startIntent(intent);
    }

    private void onTeacherInOutClick(View v) {//教职工进出管理
        openActivity(TeacherInOutStatusMainActivity.class);
    }

    private void onSchoolBusClick(View v) {//校车位置
        openActivity(SchoolBusStatusActivity.class);
    }

    private void onStudentBindClick(View v) {//学生绑定
        openActivity(StudentBindConfirmActivity.class);
    }

    private void onChatGroupClick(View v) {//群聊
        openActivity(OldChatGroupListActivity.class);
    }

    private void onSchoolSelectClick(View v) {//园所切换
        // The current school id and name are read from SPUtils so the picker can show them.
        // Request code 1000 is the value onActivityResult checks for.
        Intent intent = new Intent(activity, SchoolSelectMainActivity.class);
        intent.putExtra("SchoolId", SPUtils.getInstance().getString("schoolId"));
        intent.putExtra("SchoolName", SPUtils.getInstance().getString("schoolName"));
        startActivityForResult(intent, 1000);
    }

    private void onSrlAttendanceClick(View v) {//急速考勤
        // This tile launches nothing itself; the presenter decides what happens.
        presenter.openAttendance();
    }

    /**
     * Both ranking handlers open RankMainActivity. They differ only in the "index" extra: 1 here,
     * 2 for the class ranking below.
     */
    private void onRankTeacherClick(View v) {//老师排行
        Intent intent = new Intent(getContext(), RankMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void onRankClassClick(View v) {//班级排行
        Intent intent = new Intent(getContext(), RankMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 2);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void refreshData() {
        presenter.refreshMain();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    //更新消息提示
    private void updateMessageBadge(int count) {
        // The badge layout is rendered off screen into a bitmap that becomes fab2's background.
        // Any exception along the way falls back to the plain chat drawable.
        try {
            // Zero returns early with the plain background, leaving any previously inflated
            // badgeView unused.
            if (count == 0) {
                fab2.setBackgroundResource(R.drawable.drh_chat_back);
                return;
            }

            if (null == badgeView) {
                badgeView = LayoutInflater.from(getContext()).inflate(R.layout.item_badge_menu, null);
            }
            TextView tv = badgeView.findViewById(R.id.tvBadge);
            // Counts above 99 are capped as text: 150 shows "99+" and 7 shows "7".
            tv.setText(count > 99 ? "99+" : count + "");
            // Negative counts hide the number but still go through the bitmap rendering below.
            tv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            // Both specs are EXACTLY 70dp, so the detached view measures to a fixed square
            // whatever its own layout params say.
            int width = View.MeasureSpec.makeMeasureSpec(UiUtils.dp2px(70), View.MeasureSpec.EXACTLY);
            int height = View.MeasureSpec.makeMeasureSpec(UiUtils.dp2px(70), View.MeasureSpec.EXACTLY);
            badgeView.measure(width, height);
            // A detached view has zero width and height until it is laid out. Without this call,
            // createBitmap would get 0 x 0, throw, and hit the fallback.
            badgeView.layout(0, 0, badgeView.getMeasuredWidth(), badgeView.getMeasuredHeight());
            Bitmap b = Bitmap.createBitmap(badgeView.getWidth(), badgeView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            badgeView.draw(c);
            fab2.setBackground(new BitmapDrawable(null, b));
        } catch (Exception e) {
            fab2.setBackgroundResource(R.drawable.drh_chat_back);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the school picker's OK result with data is handled. Other request codes and
        // cancellations are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000 && data != null) {
            // Nothing changes if the returned id is empty or equals the stored one. Otherwise the
            // id is stored first, so later reads of "schoolId" see the new school, then the label
            // is updated and the presenter is told to switch.
            if (!StringUtils.isEmpty(data.getStringExtra("SchoolId")) && !data.getStringExtra("SchoolId").equals(SPUtils.getInstance().getString("schoolId"))) {
                SPUtils.getInstance().put("schoolId", data.getStringExtra("SchoolId"));
                tvSchoolName.setText(data.getStringExtra("SchoolName"));
                presenter.switchSchool(data.getStringExtra("SchoolId"));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering mirrors the guarded register in initViews, so events stop reaching this
        // fragment once it is destroyed.
        super.onDestroy();
        // 注销EventBus事件总线
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent messageEvent) {
        // Only the "finished_main" message triggers a full reload. Any other finished message is
        // ignored.
        if (messageEvent.getMessage().equals("finished_main")) {
            presenter.reloadMainData();
        }
    }

    // 初始化页面指示器
    public void initPageIndicator() {
        // Old dots are cleared first, so calling this again rebuilds exactly pageCount dots
        // instead of appending more.
        mLlDot.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            View view = inflater.inflate(R.layout.dot_item_recommend_project, null);
            mLlDot.addView(view);
        }
        // The first dot starts highlighted, matching currentPage's initial 0. This needs pageCount
        // of at least 1, which the fixed menu list gives.
        mLlDot.getChildAt(0).findViewById(R.id.dot_item_iv).setBackgroundResource(R.drawable.char_select_shape);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The old dot is switched off before the new one is lit. Swiping from page 0 to 1
                // unlights dot 0, lights dot 1 and then sets currentPage to 1.
                mLlDot.getChildAt(currentPage).findViewById(R.id.dot_item_iv).setBackgroundResource(R.drawable.char_unselect_shape);
                mLlDot.getChildAt(position).findViewById(R.id.dot_item_iv).setBackgroundResource(R.drawable.char_select_shape);
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    // 初始化数据
    public void initMenuData() {
        // Entries are added in display order; the grid pages show them in this order, 15 per page.
        menuItems = new ArrayList<>();
        menuItems.add(new MainNewBean("我的园所", R.mipmap.drh_ic_school, MySchoolMainActivity.class));
        menuItems.add(new MainNewBean("教师考勤", R.mipmap.drh_ic_teacher_attendance, TeacherAttendanceMainActivity.class));
        menuItems.add(new MainNewBean("教师假勤", R.mipmap.drh_ic_teacher_leave, LeaveManagerActivity.class));
        menuItems.add(new MainNewBean("学生请假", R.mipmap.drh_ic_student_leave, LeaveManagerActivity.class));
        menuItems.add(new MainNewBean("园所简介", R.mipmap.drh_ic_school_info, SchoolIntroducDetailActivity.class));
        menuItems.add(new MainNewBean("相册定制", R.mipmap.drh_ic_photo_album, WebViewActivity.class));
        menuItems.add(new MainNewBean("智能相册", R.mipmap.drh_ic_attendance_ai, AlbumAIMainActivity.class));
        // A stored MealType of 0 opens CookBookShowActivity. Any other stored value opens the DL
        // variant.
        if (SPUtils.getInstance().getInt("MealType") == 0)
            menuItems.add(new MainNewBean("园所食谱", R.mipmap.drh_ic_cook_book, CookBookShowActivity.class));
        else
            menuItems.add(new MainNewBean("园所食谱", R.mipmap.drh_ic_cook_book, CookBookShowDLActivity.class));

        // The video entry appears only when OnLiveEnable is 1, so the list has 23 entries instead
        // of 22.
        if (SPUtils.getInstance().getInt("OnLiveEnable") == 1)
            menuItems.add(new MainNewBean("精彩课堂", R.mipmap.drh_ic_video, VideoClassroomActivity.class));
        menuItems.add(new MainNewBean("发布通知", R.mipmap.drh_ic_notice, AddMessageNewActivity.class));
        menuItems.add(new MainNewBean("亲子任务", R.mipmap.drh_ic_task, SurveyTaskMainNewActivity.class));
        menuItems.add(new MainNewBean("缴费管理", R.mipmap.drh_ic_payment, PaymentManageActivity.class));
        menuItems.add(new MainNewBean("排行榜", R.mipmap.drh_ic_rank, RankMainActivity.class));
        menuItems.add(new MainNewBean("校园广播", R.mipmap.drh_ic_school_radio, WebViewActivity.class));
        menuItems.add(new MainNewBean("周计划", R.mipmap.drh_ic_weekly_plan, LessonPlanMainActivity.class));
        menuItems.add(new MainNewBean("意向家长", R.mipmap.drh_ic_intent_parent, IntentParentActivity.class));
        menuItems.add(new MainNewBean("校车轨迹", R.mipmap.drh_ic_school_bus, SchoolBusTrajectoryActivity.class));
        menuItems.add(new MainNewBean("园所巡检", R.mipmap.drh_ic_school_inspection, SchoolInspectionListActivity.class));
        menuItems.add(new MainNewBean("访客预约", R.mipmap.drh_ic_access_control, AppointmentApproveMainActivity.class));
        menuItems.add(new MainNewBean("访客信息", R.mipmap.drh_ic_guest_information, VisitorInfoActivity.class));
        menuItems.add(new MainNewBean("预警管理", R.mipmap.drh_ic_pre_warning, WarnManageActivity.class));
        menuItems.add(new MainNewBean("喂药管理", R.mipmap.drh_ic_feeding, MedicineFeedRecordActivity.class));
        menuItems.add(new MainNewBean("账单管理", R.mipmap.drh_ic_bill, WebViewActivity.class));

        // 获取布局填充器实例
        inflater = LayoutInflater.from(activity);
        int itemCount = menuItems.size();
        // 计算页数
        pageCount = (int) Math.ceil(itemCount * 1.0 / itemsPerPage);
        pageViews = new ArrayList<View>();

        // 对每一页的数据进行配置
        for (int i = 0; i < pageCount; i++) {
            // Inflating against mPager without attaching resolves the grid's layout params for the
            // pager while leaving it unattached.
            GridView gridView = (GridView) inflater.inflate(R.layout.item_gridview, mPager, false);
            // The view id is set to the page index, so page 0 has id 0 and page 1 has id 1.
            gridView.setId(i);
            // Every page adapter receives the whole list together with its page index and the page
            // size.
            gridView.setAdapter(new MainGridPageAdapter(getContext(), menuItems, i, itemsPerPage));
            pageViews.add(gridView);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked entry comes from the adapter first. If its item is not a
                    // MainNewBean, the code falls back to menuItems by position when that index is
                    // in range. Any other exception leaves the entry null, and the click does
                    // nothing.
                    MainNewBean mainBean = null;
                    try {
                        mainBean = (MainNewBean) parent.getItemAtPosition(position);
                    } catch (ClassCastException e) {
                        if (position < menuItems.size()) {
                            mainBean = menuItems.get(position);
                        }
                    } catch (Exception ex) {
                    }
                    if (mainBean != null && mainBean.getOpenClass() != null) {
                        Intent intent = new Intent(getContext(), mainBean.getOpenClass());
                        // Branches are chosen by icon, not by class, because several entries share
                        // an activity: LeaveManagerActivity appears twice and WebViewActivity
                        // three times.
                        if (mainBean.iconRes == R.mipmap.drh_ic_teacher_leave) {
                            // Teacher leave opens LeaveManagerActivity with dataType 1. Student
                            // leave opens it with dataType 2 and also passes its label as "name".
                            intent.putExtra("dataType", 1);
                        } else if (mainBean.iconRes == R.mipmap.drh_ic_student_leave) {
                            intent.putExtra("name", mainBean.name);
                            intent.putExtra("dataType", 2);
                        } else if (mainBean.iconRes == R.mipmap.drh_ic_photo_album) {
                            intent.putExtra("hideTopBar", true);
                            // The page URL carries the stored school id, the app version code, the
                            // stored Cookie as token, and an "up" value drawn from 0 to 999998, so
                            // two clicks rarely build the same URL.
                            intent.putExtra("url", AppConstants.BASE_URL + "mobileWeb/appAlbum/#/pages/index/principalIndex?schoolUser=1&schoolId=" + SPUtils.getInstance().getString("schoolId") + "&appVersionCode=" + AppUtils.getAppVersionCode() + "&token=" + SPUtils.getInstance().getString("Cookie") + "&up=" + new Random().nextInt(999999));
                        } else if (mainBean.iconRes == R.mipmap.drh_ic_ai_rating) {
                            String userId = SPUtils.getInstance().getString("userId");
                            String originalString = userId + "SALT_PLACEHOLDER";
                            String encryptedString = MD5Utils.getMD5String(originalString);
                            intent.putExtra("url", "https://192.168.1.77:5173/");
                            intent.putExtra("title", "评价系统");
                            intent.putExtra("hideTopBar", true);
                        } else if (mainBean.iconRes == R.mipmap.drh_ic_bill) {
                            // The bill entry opens WebViewActivity with a fixed page under
                            // BASE_URL, a title and no top bar.
                            intent.putExtra("url", AppConstants.BASE_URL + "mobileWeb/bill/#/pages/principal/index");
                            intent.putExtra("title", "账单管理");
                            intent.putExtra("hideTopBar", true);
                        } else if (mainBean.iconRes == R.mipmap.drh_ic_school_radio) {
                            // The broadcast entry works the same way as the bill entry, with its
                            // own page path and title.
                            intent.putExtra("hideTopBar", true);
                            intent.putExtra("title", "校园广播");
                            intent.putExtra("url", AppConstants.BASE_URL + "mobileWeb/broadcast/#/pages/index/index");

                        }
                        // Entries with no matching branch, such as MySchoolMainActivity, start
                        // with no extras.
                        startIntent(intent);
                    }
                }
            });
        }

        // The pager adapter is set before the indicator is built, so the page-change listener
        // attaches to a pager that already has its pages.
        mPager.setAdapter(new ViewPagerAdapter(pageViews));
        initPageIndicator();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // 未读群消息数量
        if (messageEvent.getMessage() == 20058) {
            updateMessageBadge(messageEvent.getMessageCount());
        }
        // 刷新考勤统计
        if (presenter != null && messageEvent.getMessage() == 20067) {
            presenter.requestSchoolAttCount();
        }
    }

    private void initBanner() {
        // The banner is given a one-item source at setup. getBannerView exposes it so the
        // presenter can replace its content later.
        List<BannerItem> bannerItemList = new ArrayList<>();
        BannerItem banner = new BannerItem();
        banner.setImgUrl("");
        bannerItemList.add(banner);
        lanner.setSource(bannerItemList);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initCheckIndexList() {
        // The scroller ignores snap preference and always moves the target item's start edge to
        // the list's start edge, at a fixed slower speed.
        smoothScroller = new LinearSmoothScroller(activity) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 调整这个值来控制滚动速度
                return 150f / displayMetrics.densityDpi;
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // 修改这个值来控制滚动位置
                return (boxStart - viewStart);
            }
        };
        rv_check_index.setNestedScrollingEnabled(false);
        // The override routes every smoothScrollToPosition call through the custom scroller
        // instead of the default one.
        rv_check_index.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                // 使用自定义的 smoothScroller
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        });
        // 计算每个item的宽度为(屏幕宽度-52dp)的1/3
        itemWidth = (UiUtils.getScreenWidth() - UiUtils.dp2px(52)) / 3;
        rv_check_index.setAdapter(new HealthCheckIndexAdapter(itemWidth));
        // All touches are consumed, so the user cannot drag the list. It moves only when
        // selectCheckLayout scrolls it.
        rv_check_index.setOnTouchListener((v, event) -> {
            // 禁用触摸事件,使滚动动画能够正常执行
            return true;
        });
        // sl_check1 is selected at startup, which scrolls the list to position 2 and resets the
        // three counts to "-".
        selectCheckLayout(sl_check1);

    }

    //选中对应的检查选项
    private void selectCheckLayout(ShadowLayout shadowLayout) {
        // All three tiles are cleared before one is set, so exactly one tile is selected after
        // each call. onHealthCheckClick relies on this to pick its type.
        sl_check1.setSelected(false);
        sl_check2.setSelected(false);
        sl_check3.setSelected(false);
        sl_check1.setLayoutBackground(activity.getResources().getColor(R.color.white));
        sl_check2.setLayoutBackground(activity.getResources().getColor(R.color.white));
        sl_check3.setLayoutBackground(activity.getResources().getColor(R.color.white));
        shadowLayout.setSelected(true);
        shadowLayout.setLayoutBackground(activity.getResources().getColor(R.color.common_blue));
        // The counts show "-" until the presenter writes new values through the label getters.
        tv_check_count1.setText("-");
        tv_check_count2.setText("-");
        tv_check_count3.setText("-");
        // The tile order maps to list positions in reverse: sl_check1 goes to 2, sl_check2 to 1
        // and sl_check3 to 0.
        switch (shadowLayout.getId()) {
            case R.id.sl_check1:
                rv_check_index.smoothScrollToPosition(2);  // 滚动到第三项
                break;
            case R.id.sl_check2:
                rv_check_index.smoothScrollToPosition(1);  // 滚动到第二项
                break;
            case R.id.sl_check3:
                rv_check_index.smoothScrollToPosition(0);  // 滚动到第一项
                break;
        }

    }
}
