/*
 * Runs the leaderboard screen, which switches between a teacher board and a class board. A top
 * switcher (tab_indicator3 with tab_viewPager3) picks the board. Each board has its own indicator
 * and pager, and selecting page 0 or 1 on one of them posts a numbered MessageEvent on the default
 * EventBus. The activity listens on the same bus for MessageEventRank events and fills in a podium
 * of up to three entries and the user's own score row. currentTab is the shared state: the
 * launching intent and switcher clicks set it, and it decides which board is visible and which
 * placeholder image both rows use.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.app.AppConstants;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MessageEventRank;
import com.syderio.director.model.response.GetScoreResponse;
import com.syderio.director.ui.adapter.ClassWeekMonthRankAdapter;
import com.syderio.director.ui.adapter.RankBoardPagerAdapter;
import com.syderio.director.ui.adapter.TeacherWeekMonthRankAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.director.widget.viewpager.indicator.transition.TextStyleBuilder;
import com.syderio.director.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.director.widget.viewpager.indicator.slidebar.SlideScrollBar;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankMainActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Three indicator/pager pairs. The first shows the teacher board, the second shows the class
     * board, and the third is the switcher between them. Code here only ever shows one of the
     * first two pairs, and hides the other.
     */
    @BindView(R.id.tab_indicator)
    ScrollIndicatorView tab_indicator;
    @BindView(R.id.tab_indicator2)
    ScrollIndicatorView tab_indicator2;
    @BindView(R.id.tab_indicator3)
    ScrollIndicatorView tab_indicator3;
    @BindView(R.id.tab_viewPager)
    ViewPager tab_viewPager;
    @BindView(R.id.tab_viewPager2)
    ViewPager tab_viewPager2;
    @BindView(R.id.tab_viewPager3)
    ViewPager tab_viewPager3;
    /**
     * Each helper ties one indicator to one pager and carries that pair's adapter and page-change
     * listener. initTabs builds all three.
     */
    private IndicatorViewPager tabHelper;
    private IndicatorViewPager tabHelper2;
    private IndicatorViewPager tabHelper3;

    /**
     * One adapter per pager, all built on the support fragment manager. The grade adapter feeds
     * the top switcher.
     */
    private TeacherWeekMonthRankAdapter teacherPagerAdapter;
    private ClassWeekMonthRankAdapter classPagerAdapter;
    private RankBoardPagerAdapter gradePagerAdapter;

    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_rank_rule)
    TextView tv_rank_rule;
    @BindView(R.id.tv_history)
    TextView tv_history;
    /**
     * tv_back works as the screen title and also as a back button. Its text is changed to the
     * board name whenever the board switches, and tapping it finishes the activity.
     */
    @BindView(R.id.tv_back)
    TextView tv_back;

    /**
     * Podium avatars for places one, two and three. A 20074 event shows or hides them, together
     * with their names and medal icons, according to how many entries it carries.
     */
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

    @BindView(R.id.tv_01_name)
    TextView tv_01_name;
    @BindView(R.id.tv_02_name)
    TextView tv_02_name;
    @BindView(R.id.tv_03_name)
    TextView tv_03_name;

    /**
     * Views of the user's own row, filled by 20079 events.
     */
    @BindView(R.id.tv_rank)
    TextView tv_rank;
    @BindView(R.id.iv_rank_top)
    ImageView iv_rank_top;
    @BindView(R.id.roundedImageView)
    RoundedImageView roundedImageView;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_count)
    TextView tv_count;

    /**
     * Empty-state view, shown only when a 20074 event carries an empty list.
     */
    @BindView(R.id.rl_null)
    RelativeLayout rl_null;

    /**
     * 1 means the teacher board and 2 the class board. It starts at 1, is overwritten by the
     * intent extra "index" in initView and by switcher clicks, and the event handler reads it to
     * pick placeholder images.
     */
    private int currentTab = 1;

    /**
     * Holds the first non-null own-score payload. Later 20079 events update the views but never
     * replace this value.
     */
    private GetScoreResponse.GetScoreData scoreData;

    /**
     * Styles the three indicators, wires the switcher click, binds each indicator to its pager and
     * adapter, and installs the page-change listeners. initView calls it after the intent has been
     * applied, so currentTab already reflects the requested board by the time this runs.
     */
    private void initTabs() {
        //设置滚动监听
        tab_indicator.setOnTransitionListener(new TextStyleBuilder().setColor(Color.BLACK, 0xffaaaaaa).setSize(15, 15));
        //设置滚动条样式
        SlideScrollBar scrollBar = new SlideScrollBar(this, tab_indicator, R.drawable.custom_indicator, UiUtils.dp2px(6), ScrollBar.ScrollBarGravity.BOTTOM);
        // Both board indicators get a bottom slide bar of drawable custom_indicator, 6 dp
        // converted to pixels.
        tab_indicator.setScrollBar(scrollBar);

        tab_indicator2.setOnTransitionListener(new TextStyleBuilder().setColor(Color.BLACK, 0xffaaaaaa).setSize(15, 15));
        SlideScrollBar scrollBar2 = new SlideScrollBar(this, tab_indicator2, R.drawable.custom_indicator, UiUtils.dp2px(6), ScrollBar.ScrollBarGravity.BOTTOM);
        tab_indicator2.setScrollBar(scrollBar2);

        tab_indicator3.setOnTransitionListener(new TextStyleBuilder().setColor(Color.BLACK, 0xffaaaaaa).setSize(17, 15));
        // The switcher differs from the two boards: its bar uses centre gravity instead of bottom,
        // and its text style uses the size pair 17/15 instead of 15/15.
        SlideScrollBar scrollBar3 = new SlideScrollBar(this, tab_indicator3, R.drawable.custom_indicator, UiUtils.dp2px(6), ScrollBar.ScrollBarGravity.CENTENT);
        tab_indicator3.setScrollBar(scrollBar3);

        // A tap on a switcher item goes to onIndicatorItemClick, which swaps which board pair is
        // visible.
        tab_indicator3.setOnIndicatorItemClickListener((view, position) -> onIndicatorItemClick(view, position));

        // With a limit of 2, each board pager keeps up to two pages on either side of the current
        // one alive instead of destroying them on swipe.
        tab_viewPager.setOffscreenPageLimit(2);
        tab_viewPager2.setOffscreenPageLimit(2);


        tabHelper = new IndicatorViewPager(tab_indicator, tab_viewPager);
        tabHelper2 = new IndicatorViewPager(tab_indicator2, tab_viewPager2);
        tabHelper3 = new IndicatorViewPager(tab_indicator3, tab_viewPager3);

        teacherPagerAdapter = new TeacherWeekMonthRankAdapter(getSupportFragmentManager(), this);
        classPagerAdapter = new ClassWeekMonthRankAdapter(getSupportFragmentManager(), this);
        gradePagerAdapter = new RankBoardPagerAdapter(getSupportFragmentManager(), this);

        tabHelper.setAdapter(teacherPagerAdapter);
        // Selecting page 0 of the teacher board posts 20070 and page 1 posts 20071. Any other page
        // index posts nothing.
        tabHelper.setOnIndicatorPageChangeListener((preItem, currentItem) -> {
            if (currentItem == 0) {
                EventBus.getDefault().post(new MessageEvent(20070));
            } else if (currentItem == 1) {
                EventBus.getDefault().post(new MessageEvent(20071));
            }
        });

        tabHelper2.setAdapter(classPagerAdapter);
        // Same scheme for the class board: page 0 posts 20072 and page 1 posts 20073.
        tabHelper2.setOnIndicatorPageChangeListener((preItem, currentItem) -> {
            if (currentItem == 0) {
                EventBus.getDefault().post(new MessageEvent(20072));
            } else if (currentItem == 1) {
                EventBus.getDefault().post(new MessageEvent(20073));
            }
        });

        tabHelper3.setAdapter(gradePagerAdapter);
        // tab_viewPager3 was moved to page 1 in initView before it had an adapter, so the switcher
        // is selected again here once gradePagerAdapter is set.
        if (currentTab == 2) {
            tabHelper3.setCurrentItem(1, true);
        }

    }

    private void onRankRuleClick(View view) {
        openActivity(RankRuleMainActivity.class);
    }

    private void onHistoryClick(View view) {
        openActivity(RankHistoryMainActivity.class);
    }

    private void onTitleBackClick(View view) {
        finish();
    }

    private void onBackArrowClick(View view) {
        finish();
    }

    /**
     * Position 1 of the switcher shows the class board and sets currentTab to 2. Every other
     * position shows the teacher board and sets it to 1. In both branches the board's pager is not
     * moved; its current page is read instead.
     */
    private boolean onIndicatorItemClick(View view, int position) {
        if (position == 1) {
            tab_viewPager2.setVisibility(View.VISIBLE);
            tab_indicator2.setVisibility(View.VISIBLE);
            tab_viewPager.setVisibility(View.GONE);
            tab_indicator.setVisibility(View.GONE);
            currentTab = 2;

            // Posts the same code a swipe to the already selected page would post. For example, if
            // the class pager sits on page 1, 20073 is posted.
            if (tab_viewPager2.getCurrentItem() == 0) {
                EventBus.getDefault().post(new MessageEvent(20072));
            } else if (tab_viewPager2.getCurrentItem() == 1) {
                EventBus.getDefault().post(new MessageEvent(20073));
            }
            // The title text now names the class board; the else branch names the teacher board.
            tv_back.setText("班级排行榜");
        } else {
            tab_viewPager2.setVisibility(View.GONE);
            tab_indicator2.setVisibility(View.GONE);
            tab_viewPager.setVisibility(View.VISIBLE);
            tab_indicator.setVisibility(View.VISIBLE);
            currentTab = 1;

            if (tab_viewPager.getCurrentItem() == 0) {
                EventBus.getDefault().post(new MessageEvent(20070));
            } else if (tab_viewPager.getCurrentItem() == 1) {
                EventBus.getDefault().post(new MessageEvent(20071));
            }
            tv_back.setText("教师排行榜");
        }

        return false;
    }

    @Override
    public void afterInitData() {
        // All four click handlers are attached here. Rule and history each open their own screen,
        // and both back views finish the activity.
        tv_rank_rule.setOnClickListener(this::onRankRuleClick);
        tv_history.setOnClickListener(this::onHistoryClick);
        tv_back.setOnClickListener(this::onTitleBackClick);
        iv_back.setOnClickListener(this::onBackArrowClick);
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparent(this, null);
        // The isRegistered check matters because EventBus refuses to register the same subscriber
        // twice. Registering before any events are posted lets this activity receive replies on
        // the main thread.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // A missing extra falls back to 1. Only the value 2 switches the board below; any
                // other value leaves the views in their layout state.
                currentTab = bundle.getInt("index", 1);
                if (currentTab == 2) {
                    tab_viewPager2.setVisibility(View.VISIBLE);
                    tab_indicator2.setVisibility(View.VISIBLE);
                    tab_viewPager.setVisibility(View.GONE);
                    tab_indicator.setVisibility(View.GONE);
                    // Moves the switcher pager and indicator to the class entry before initTabs
                    // attaches adapters.
                    tab_viewPager3.setCurrentItem(1);
                    tab_indicator3.setCurrentItem(1);

                    // This runs before initTabs gives tab_viewPager2 an adapter, so
                    // getCurrentItem() is still 0 here and 20072 is the code posted.
                    if (tab_viewPager2.getCurrentItem() == 0) {
                        EventBus.getDefault().post(new MessageEvent(20072));
                    } else if (tab_viewPager2.getCurrentItem() == 1) {
                        EventBus.getDefault().post(new MessageEvent(20073));
                    }
                    tv_back.setText("班级排行榜");
                }
            }
        }
        // Must come after the intent block, because initTabs reads currentTab to reselect the
        // switcher page.
        initTabs();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter; data arrives only through EventBus.
        return null;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so no event is delivered to views that are being
        // destroyed.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * ThreadMode.MAIN makes every view update below run on the UI thread, whichever thread posted
     * the event.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventRank event) {
        // 20074: top three entries of the shown board
        if (event.getMessageType() == 20074) {
            // A null list leaves the podium exactly as it was.
            if (event.getArrayList() == null) return;
            // Sizes 0 to 3 each set the podium's visibility in full. A list of more than 3 entries
            // falls to default and changes nothing.
            switch (event.getArrayList().size()) {
                case 3:
                    roundedImageView01.setVisibility(View.VISIBLE);
                    roundedImageView02.setVisibility(View.VISIBLE);
                    roundedImageView03.setVisibility(View.VISIBLE);
                    tv_01_name.setVisibility(View.VISIBLE);
                    tv_02_name.setVisibility(View.VISIBLE);
                    tv_03_name.setVisibility(View.VISIBLE);
                    iv_top_01.setVisibility(View.VISIBLE);
                    iv_top_02.setVisibility(View.VISIBLE);
                    iv_top_03.setVisibility(View.VISIBLE);
                    rl_null.setVisibility(View.GONE);
                    // On the class board (currentTab 2) the placeholder is the class icon;
                    // otherwise it is the default user head. HeadImg goes through
                    // ImageLoader.getImageUrl with 0 before loading.
                    ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(event.getArrayList().get(0).HeadImg, 0), 1, 0, roundedImageView01, currentTab == 2 ? R.drawable.icon_mine_class : R.drawable.user_default_head);
                    tv_01_name.setText(event.getArrayList().get(0).Name);
                    ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(event.getArrayList().get(1).HeadImg, 0), 1, 0, roundedImageView02, currentTab == 2 ? R.drawable.icon_mine_class : R.drawable.user_default_head);
                    tv_02_name.setText(event.getArrayList().get(1).Name);
                    ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(event.getArrayList().get(2).HeadImg, 0), 1, 0, roundedImageView03, currentTab == 2 ? R.drawable.icon_mine_class : R.drawable.user_default_head);
                    tv_03_name.setText(event.getArrayList().get(2).Name);
                    break;
                case 2:
                    roundedImageView01.setVisibility(View.VISIBLE);
                    roundedImageView02.setVisibility(View.VISIBLE);
                    roundedImageView03.setVisibility(View.GONE);
                    tv_01_name.setVisibility(View.VISIBLE);
                    tv_02_name.setVisibility(View.VISIBLE);
                    tv_03_name.setVisibility(View.GONE);
                    iv_top_01.setVisibility(View.VISIBLE);
                    iv_top_02.setVisibility(View.VISIBLE);
                    iv_top_03.setVisibility(View.GONE);
                    rl_null.setVisibility(View.GONE);
                    ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(event.getArrayList().get(0).HeadImg, 0), 1, 0, roundedImageView01, currentTab == 2 ? R.drawable.icon_mine_class : R.drawable.user_default_head);
                    tv_01_name.setText(event.getArrayList().get(0).Name);
                    ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(event.getArrayList().get(1).HeadImg, 0), 1, 0, roundedImageView02, currentTab == 2 ? R.drawable.icon_mine_class : R.drawable.user_default_head);
                    tv_02_name.setText(event.getArrayList().get(1).Name);
                    break;
                case 1:
                    roundedImageView01.setVisibility(View.VISIBLE);
                    roundedImageView02.setVisibility(View.GONE);
                    roundedImageView03.setVisibility(View.GONE);
                    tv_01_name.setVisibility(View.VISIBLE);
                    tv_02_name.setVisibility(View.GONE);
                    tv_03_name.setVisibility(View.GONE);
                    iv_top_01.setVisibility(View.VISIBLE);
                    iv_top_02.setVisibility(View.GONE);
                    iv_top_03.setVisibility(View.GONE);
                    rl_null.setVisibility(View.GONE);
                    ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(event.getArrayList().get(0).HeadImg, 0), 1, 0, roundedImageView01, currentTab == 2 ? R.drawable.icon_mine_class : R.drawable.user_default_head);
                    tv_01_name.setText(event.getArrayList().get(0).Name);
                    break;
                case 0:
                    roundedImageView01.setVisibility(View.GONE);
                    roundedImageView02.setVisibility(View.GONE);
                    roundedImageView03.setVisibility(View.GONE);
                    tv_01_name.setVisibility(View.GONE);
                    tv_02_name.setVisibility(View.GONE);
                    tv_03_name.setVisibility(View.GONE);
                    iv_top_01.setVisibility(View.GONE);
                    iv_top_02.setVisibility(View.GONE);
                    iv_top_03.setVisibility(View.GONE);
                    // Hides all three places and shows the empty-state view. Execution then
                    // continues into default, which only breaks.
                    rl_null.setVisibility(View.VISIBLE);
                default:
                    break;

            }

        // 20079: own score row at the bottom
        } else if (event.getMessageType() == 20079) {
            // A null payload means no own score was sent, so the else branch fills the row from
            // saved preferences instead.
            if (event.getData() != null) {
                if (scoreData == null) scoreData = event.getData();
                tv_name.setText(event.getData().Name);
                // A Score of 12 is shown as " x 12".
                tv_count.setText(" x " + event.getData().Score);
                // Ranks 1 to 3 show a medal image in place of the rank text, each with its own
                // drawable.
                if (event.getData().OrderIndex == 1) {
                    iv_rank_top.setVisibility(View.VISIBLE);
                    iv_rank_top.setBackgroundResource(R.drawable.icon_top_01);
                    tv_rank.setVisibility(View.GONE);
                } else if (event.getData().OrderIndex == 2) {
                    iv_rank_top.setVisibility(View.VISIBLE);
                    iv_rank_top.setBackgroundResource(R.drawable.icon_top_02);
                    tv_rank.setVisibility(View.GONE);
                } else if (event.getData().OrderIndex == 3) {
                    iv_rank_top.setVisibility(View.VISIBLE);
                    iv_rank_top.setBackgroundResource(R.drawable.icon_top_03);
                    tv_rank.setVisibility(View.GONE);
                } else if (event.getData().OrderIndex == 0) {
                    iv_rank_top.setVisibility(View.GONE);
                    tv_rank.setVisibility(View.VISIBLE);
                    tv_rank.setText("-");
                } else {
                    iv_rank_top.setVisibility(View.GONE);
                    tv_rank.setVisibility(View.VISIBLE);
                    tv_rank.setText(String.valueOf(event.getData().OrderIndex));
                }
                // Here the avatar URL is BASE_URL joined to HeadImg, not run through getImageUrl.
                // The placeholder is the user head only when currentTab is 1.
                ImageLoader.getInstance().loadImage(this, AppConstants.BASE_URL + event.getData().HeadImg, 1, 0, roundedImageView, currentTab == 1 ? R.drawable.user_default_head : R.drawable.icon_mine_class);
            } else {
                tv_rank.setText("");
                // Falls back to the stored "trueName" on the teacher board or "className" on the
                // class board, with the score shown as 0.
                tv_name.setText(currentTab == 1 ? SPUtils.getInstance().getString("trueName") : SPUtils.getInstance().getString("className"));
                // The class board passes an empty URL, so only the class-icon placeholder can
                // appear.
                ImageLoader.getInstance().loadImage(this, currentTab == 1 ? ImageLoader.getImageUrl(SPUtils.getInstance().getString("userHeadImageUrl"), 0) : "", 1, 0, roundedImageView, currentTab == 1 ? R.drawable.user_default_head : R.drawable.icon_mine_class);
                iv_rank_top.setVisibility(View.GONE);
                tv_count.setText(" x 0");
            }
        }
    }
}
