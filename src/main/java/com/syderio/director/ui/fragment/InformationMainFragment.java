/*
 * Builds the information home screen, made of a tab indicator and ViewPager filled by
 * HomeCategoryPresenter, a banner, a search entry and a swipe-to-refresh wrapper. The presenter
 * receives the child fragment manager and reaches the views through the four getters. Categories
 * load when the views are set up and again on each pull-to-refresh, and presenter.refreshLayout
 * runs on every onStart.
 */
package com.syderio.director.ui.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.HomeCategoryPresenter;
import com.syderio.director.ui.activity.InformationSearchActivity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.HomeView;
import com.syderio.director.widget.lanner.Lanner;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.director.widget.viewpager.indicator.transition.TextStyleBuilder;
import com.syderio.director.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.director.widget.viewpager.indicator.slidebar.SlideBar;

public class InformationMainFragment extends BaseFragment<HomeView, HomeCategoryPresenter> implements HomeView {
    /**
     * This id comes from the R class of com.vector.update_app rather than from the app's own R.
     */
    @BindView(com.vector.update_app.R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.lan_banner)
    Lanner lan_banner;
    @BindView(R.id.rv_category)
    RecyclerView rv_category;
    @BindView(R.id.siv_tab)
    ScrollIndicatorView siv_tab;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.srl_refreshs)
    SwipeRefreshLayout srl_refreshs;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_information_main;
    }

    @Override
    protected HomeCategoryPresenter createPresenter() {
        // Along with the child fragment manager, the presenter gets the host activity, which must
        // be a BaseActivity or the cast throws.
        return new HomeCategoryPresenter((BaseActivity) getActivity(),getChildFragmentManager());
    }

    @Override
    public ScrollIndicatorView getScrollIndicatorView() {
        return siv_tab;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return srl_refreshs;
    }

    @Override
    public ViewPager getViewPager() {
        return vp_content;
    }

    @Override
    public Lanner getBannerView() {
        return lan_banner;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        srl_refreshs.setColorSchemeResources(2131099829);
        // The category list is hidden, and nothing else in this class makes it visible again.
        rv_category.setVisibility(View.GONE);
        // Tab text moves between the colours 0xFF333333 and Color.GRAY and between the sizes 17
        // and 13 as the selection changes.
        siv_tab.setOnTransitionListener(new TextStyleBuilder().setColor(0xFF333333, Color.GRAY).setSize(17, 13));
        // The slide bar sits at the bottom of the tabs, with its two dimensions taken from 40 dp
        // and 10 dp converted to pixels by UiUtils.dp2px.
        siv_tab.setScrollBar(new SlideBar(getActivity(), 2131231441, UiUtils.dp2px(40), UiUtils.dp2px(10), ScrollBar.ScrollBarGravity.BOTTOM));
        rl_search.setOnClickListener(v -> onSearchClick(v));
        srl_refreshs.setOnRefreshListener(() -> onRefresh());
        presenter.loadCategories();
    }

    private void onSearchClick(View view) {
        openActivity(InformationSearchActivity.class);
    }

    private void onRefresh() {
        // A pull-to-refresh reloads the categories exactly as the first load does.
        presenter.loadCategories();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.refreshLayout();
    }
}
