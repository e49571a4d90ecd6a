/*
 * Sets up a list screen with pull-to-refresh and a loading footer, using a PlainPresenter and
 * loading no data of its own. initView sets the title, the more-button background and a layout
 * manager. afterInitData then colours the refresh indicator blue and assigns the footer layout.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.PlainPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.RefreshRecyclerView;

public class AddMessageRecordActivity extends BaseActivity {
    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.textView)
    TextView textView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_record_main;
    }

    @Override
    protected PlainPresenter createPresenter() {
        return new PlainPresenter(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitle(getResources().getString(2131887134));
        setMoreButtonBackground(2131231831);

        // A LinearLayoutManager built from just a context uses vertical orientation, so rows stack
        // top to bottom.
        recycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void afterInitData() {
        // Runs after initView, so the bound views and the layout manager are already in place when
        // the colours and footer are set.
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        recycleView.setFooterResource(R.layout.layout_refresh_footer);
    }
}
