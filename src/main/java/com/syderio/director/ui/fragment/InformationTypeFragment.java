/*
 * Shows one information category, made of a top list, a main list, header and footer areas and a
 * card wrapper, all handed to InformationPresenter2 through the getters. initViews reads the
 * category id from the arguments, starts the presenter with it and loads extra data for one
 * specific id. It also wires the two more links and a scroll listener that asks for the next page
 * at the bottom. Other classes can force a reload through refreshData.
 */
package com.syderio.director.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.InformationPresenter2;
import com.syderio.director.ui.activity.InformationContentListActivity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.view.ListPageViews;
import com.lihang.ShadowLayout;

public class InformationTypeFragment extends BaseFragment<ListPageViews, InformationPresenter2> implements ListPageViews {
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.iv_more2)
    ImageView iv_more2;
    @BindView(R.id.tv_more1)
    TextView tv_more1;
    @BindView(R.id.tv_more2)
    TextView tv_more2;
    @BindView(R.id.sl_top)
    ShadowLayout sl_top;
    @BindView(R.id.rv_top)
    RecyclerView rv_top;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.nsv_scroll)
    NestedScrollView nsv_scroll;
    @BindView(R.id.ll_load)
    LinearLayout ll_load;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    /**
     * Set from the arguments in initViews, and "jx" when no id was supplied.
     */
    public String categoryId;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_information_type;
    }

    @Override
    protected InformationPresenter2 createPresenter() {
        return new InformationPresenter2((BaseActivity) getActivity());
    }

    @Override
    public RecyclerView getListView() {
        return rv_top;
    }

    @Override
    public RelativeLayout getHeaderLayout() {
        return rl_title;
    }

    @Override
    public LinearLayout getFooterLayout() {
        return ll_load;
    }

    @Override
    public ShadowLayout getCardShadow() {
        return sl_top;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return srl_refresh;
    }

    @Override
    public RecyclerView getMainList() {
        return rv_list;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // getArguments() must not be null here, and a missing "id" key yields "jx".
        categoryId = getArguments().getString("id","jx");
        // For "jx" the method returns before any listener, scroll setting or presenter call, so
        // the fragment's views stay unconfigured.
        if("jx".equals(categoryId))return;
        srl_refresh.setColorSchemeResources(2131099829);
        // Nested scrolling is turned off on both lists so the outer NestedScrollView scrolls the
        // whole page, and the bottom check in onScrollChanged measures that scroll view.
        rv_top.setNestedScrollingEnabled(false);
        rv_list.setNestedScrollingEnabled(false);
        tv_more1.setOnClickListener(view1 -> onMoreCategoryClick(view1));
        tv_more2.setOnClickListener(view1 -> onMoreClick(view1));
        presenter.init(categoryId);
        // Only the "jingxuan" id starts these two loads here. For any other id, this method begins
        // no data load after presenter.init.
        if("jingxuan".equals(categoryId)) {
            presenter.loadJingxuan();
            presenter.loadData(true, false);
        }
        nsv_scroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view1, scrollX, scrollY, oldScrollX, oldScrollY)
                -> onScrollChanged(view1, scrollX, scrollY, oldScrollX, oldScrollY));
    }
    /**
     * Forces a reload with true as the first argument and passes isHeader through unchanged as the
     * second.
     */
    public void refreshData(boolean isHeader){
        presenter.loadData(true,isHeader);
    }
    // Load the next page once the scroll view reaches its bottom
    private void onScrollChanged(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Fires only on exact equality. With a child measuring 2000 px in an 800 px scroll view,
        // loadMore runs when scrollY is exactly 1200, and it runs again each time that position is
        // reached after scrolling away.
        if (scrollY == nsv_scroll.getChildAt(0).getMeasuredHeight() - nsv_scroll.getMeasuredHeight()) {
            presenter.loadMore();
        }
    }

    private void onMoreClick(View view) {
        // Makes the same call as the initial "jingxuan" load, whatever this fragment's category
        // is.
        presenter.loadData(true,false);
    }

    private void onMoreCategoryClick(View view) {
        // Opens the content list for the "jingxuan" id with a fixed title, independent of this
        // fragment's categoryId.
        Intent intent = new Intent(getContext(), InformationContentListActivity.class);
        intent.putExtra("id","jingxuan");
        intent.putExtra("name","精选文章");
        startIntent(intent);
    }
}
