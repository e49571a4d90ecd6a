/*
 * A pull-to-refresh list of information items for one category id, with loading and item handling
 * left to InformationPresenter. The activity hands its list, refresh and empty-state views to the
 * presenter through the InformationListView getters. initView passes the id to the presenter, and
 * initData asks for the first refresh. A missing id shows a message and finishes the activity.
 */
package com.syderio.director.ui.activity;

import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.InformationPresenter;
import com.syderio.director.view.InformationListView;
import com.syderio.director.ui.base.BaseActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class InformationContentListActivity extends BaseActivity<InformationListView, InformationPresenter> implements InformationListView {

    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;


    /**
     * Category id from the Intent extra "id"; it is required.
     */
    String infoId;

    private IWXAPI wxApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information_content_list;
    }

    @Override
    protected InformationPresenter createPresenter() {
        return new InformationPresenter(this);
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return srl_refresh;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_list;
    }

    @Override
    public void initData() {
        super.initData();

        presenter.refresh(true);
    }

    @Override
    public void initView() {
        super.initView();

        infoId = getIntent().getStringExtra("id");
        String name = getIntent().getStringExtra("name");
        // An empty or null id returns here, so neither presenter.initView nor the WeChat API is
        // set up.
        if(TextUtils.isEmpty(infoId)) {
            showProgress("参数错误，请重试");
            finish();
            return;
        }

        setTitle(name);

        // Creates the WeChat SDK handle for this activity; false turns off signature checking.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        presenter.initView(infoId);
        if("jignxuan".equals(infoId)) {

        }
    }


    @Override
    public LinearLayout getEmptyView() {
        return ll_nodata;
    }
}
