/*
 * Runs the first-launch guide: three full-screen images in a ViewPager with a row of dot
 * indicators, a start button that appears only on the last page, and a skip link. init marks
 * firstOpen as false, and initView builds the pages and dots. afterInitData wires the clicks and
 * the page listener, which reads the indicator array built by addPageIndicators. Both start and
 * skip open LoginActivityTeacher and close the guide.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.app.MyApp;
import com.syderio.director.ui.adapter.GuidePageAdapter;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.btn_start)
    Button mBtnStart;
    @BindView(R.id.guide_ll_point)
    ViewGroup mGuideLLPoint;
    @BindView(R.id.guide_view_pager)
    ViewPager mGuideViewPager;
    @BindView(R.id.ll_jump)
    LinearLayout llJump;
    private List<View> guideViews;
    /**
     * Holds the drawable ids of the pages. Its length is also the loop bound and the last-page
     * test in onPageSelected, so it must match the number of indicators.
     */
    private int[] guideImages;
    /**
     * 操作图片位置的点
     */
    private ImageView[] indicatorViews;
    /**
     * Reused by the loop in addPageIndicators, and after that loop it refers to the last dot.
     */
    private ImageView indicatorView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guid;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        // firstOpen is written as false as soon as the guide starts, before any button is pressed.
        SPUtils.getInstance().put("firstOpen", false);
    }

    @Override
    public void initView() {
        // SDK setup runs here only if MyApp reports it has not happened yet.
        if (!MyApp.x5Initialized) {
            ((MyApp) getApplicationContext()).initSdks();
        }
        StatusBarUtils.setColor(this, UiUtils.getColor(com.tencent.qcloud.tuicore.R.color.white), 0);
        guideImages = new int[]{
                R.drawable.guide_01,
                R.drawable.guide_02,
                R.drawable.guide_03
        };
        guideViews = new ArrayList<>();
        // 创建ImageView添加到View集合中
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Creates one ImageView per drawable, each sharing the same match-parent params, so the
        // pager gets three pages.
        for (int guideImage : guideImages) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(guideImage);
            guideViews.add(imageView);
        }
        // 设置ViewPager适配器
        mGuideViewPager.setAdapter(new GuidePageAdapter(guideViews));
        // 添加小圆点指示器
        addPageIndicators();
    }

    /**
     * 添加小圆点
     */
    private void addPageIndicators() {
        // Creates one dot per page, sized in pixels: the active dot is 46 by 17 and the others are
        // 17 by 17, each with a start margin of 20 and horizontal padding of 30.
        indicatorViews = new ImageView[guideViews.size()];
        for (int i = 0, size = guideViews.size(); i < size; i++) {
            indicatorView = new ImageView(this);
            indicatorView.setPadding(30, 0, 30, 0);
            indicatorViews[i] = indicatorView;
            if (i == 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(46, 17);
                params.setMarginStart(20);
                indicatorViews[i].setLayoutParams(params);
                indicatorViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(17, 17);
                params.setMarginStart(20);
                indicatorViews[i].setLayoutParams(params);
                indicatorViews[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
            mGuideLLPoint.addView(indicatorViews[i]);
        }
    }

    @Override
    public void afterInitData() {
        mBtnStart.setOnClickListener(this::onStartClicked);
        llJump.setOnClickListener(this::onSkipClicked);

        mGuideViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // 切换选中图片和数据的位置
            @Override
            public void onPageSelected(int position) {

                // Each pass marks the selected dot as active and shrinks every other dot. With
                // three pages and position 2, dots 0 and 1 become 17 by 17 and dot 2 is 46 by 17,
                // and since 2 equals 3 - 1 the start button appears.
                for (int i = 0, length = guideImages.length; i < length; i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(46, 17);
                    params.setMarginStart(20);
                    indicatorViews[position].setLayoutParams(params);
                    indicatorViews[position].setBackgroundResource(R.drawable.page_indicator_focused);
                    if (position != i) {
                        LinearLayout.LayoutParams unfocusedParams = new LinearLayout.LayoutParams(17, 17);
                        unfocusedParams.setMarginStart(20);
                        indicatorViews[i].setLayoutParams(unfocusedParams);
                        indicatorViews[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
                    }
                }
                if (position == guideImages.length - 1) {
                    mBtnStart.setVisibility(View.VISIBLE);
                } else {
                    mBtnStart.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void onStartClicked(View v) {
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Skipping leads to the same place as starting.
     */
    private void onSkipClicked(View v) {
        openActivity(LoginActivityTeacher.class);
        finish();
    }
}
