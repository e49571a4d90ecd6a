/*
 * Sets up a tab strip and a ViewPager of fragments from ParentCountPagerAdapter, linked through
 * IndicatorViewPager so swiping and tapping stay in step. All setup happens in initView; later,
 * every page change runs updateTabSelection, which marks the current tab in the adapter's
 * boldFlags array and asks the adapter to refresh. The activity itself loads no data, so
 * DefaultPresenter is enough.
 */
package com.syderio.director.ui.activity;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.DefaultPresenter;
import com.syderio.director.ui.adapter.ParentCountPagerAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.director.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.director.widget.viewpager.indicator.slidebar.SlideBar;
import com.syderio.director.widget.viewpager.indicator.transition.TextStyleBuilder;

public class IntentParentCountActivity extends BaseActivity {

    @BindView(R.id.indicator)
    ScrollIndicatorView indicatorView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    //tab的栏目
    private IndicatorViewPager indicatorHelper;
    public ParentCountPagerAdapter pagerAdapter;                       //viewPager界面的fragment适配器


    @Override
    protected DefaultPresenter createPresenter() {
        return new DefaultPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intent_parent_count;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getResources().getString(2131887090));
        //创建viewPager的适配器
        pagerAdapter = new ParentCountPagerAdapter(getSupportFragmentManager(), IntentParentCountActivity.this);
        //对指示器状态的设置
        int selectColor = 0xFF424242;
        int unSelectColor = 0xFF3A3A3A;
        int selectSize = 15;
        int unSelectSize = 15;
        indicatorView.setOnTransitionListener(new TextStyleBuilder()
                .setColor(unSelectColor, selectColor)
                .setSize(unSelectSize, selectSize));
        int indicatorHeight = 6;
        int indicatorWidth = 34;
        // The slide bar is 34 by 6 dp, converted to pixels with UiUtils.dp2px, and sits at the
        // bottom of the strip.
        indicatorView.setScrollBar(new SlideBar(this, 2131231441,
                UiUtils.dp2px(indicatorWidth), UiUtils.dp2px(indicatorHeight),
                ScrollBar.ScrollBarGravity.BOTTOM));
        // Keeps two pages on each side of the current one alive rather than the ViewPager default
        // of one.
        viewPager.setOffscreenPageLimit(2);
        //把适配器放入菜单、viewPager内
        indicatorHelper = new IndicatorViewPager(indicatorView, viewPager);
        indicatorHelper.setAdapter(pagerAdapter);
        // Tab 0 is selected on both the strip and the helper so they start on the same page.
        indicatorView.setCurrentItem(0, true);
        indicatorHelper.setCurrentItem(0, true);
        indicatorHelper.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                updateTabSelection(currentItem);
            }

        });
    }


    /**
     * 更新点击tab后更新fragment的标志位
     *
     * @param index 当前页面传递过来的信息
     */
    private void updateTabSelection(int index) {
        try {
            for (int i = 0; i < pagerAdapter.boldFlags.length; i++) {
                if (index == i) {
                    pagerAdapter.boldFlags[i] = true;
                } else {
                    pagerAdapter.boldFlags[i] = false;
                }
            }
            pagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

}
