/*
 * Shows face records for one id and type in a swipe-refresh list. FaceRecordPresenter does the
 * loading and reaches the list, the refresh layout and the no-data layout through the
 * FeedPanelViews getters. initView reads "id" and "type" from the launching intent and hands them
 * to presenter.setupViews. initData starts the first refresh.
 */
package com.syderio.director.ui.activity;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.R;
import com.syderio.director.presenter.FaceRecordPresenter;
import com.syderio.director.view.FeedPanelViews;
import com.syderio.director.ui.base.BaseActivity;

public class FaceRecordActivity extends BaseActivity<FeedPanelViews, FaceRecordPresenter> implements FeedPanelViews {

    private String recordId;
    /**
     * 0 is the "not supplied" value; getIntExtra falls back to it when the intent has no "type".
     */
    private int recordType = 0;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;

    @Override
    protected FaceRecordPresenter createPresenter() {
        return new FaceRecordPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_record;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return srl_refresh;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_list;
    }

    @Override
    public void afterInitData() {
        super.afterInitData();
    }

    @Override
    public void initData() {
        super.initData();
        // Asks the presenter for a fresh load right after the base class's own initData.
        presenter.refresh(true); // 刷新数据
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(2131886889));
        srl_refresh.setColorSchemeResources(2131099829);
        recordId = getIntent().getStringExtra("id");
        recordType = getIntent().getIntExtra("type", 0);

        // A missing id or a type of 0 counts as bad input: a toast is shown and the screen closes
        // without configuring the presenter.
        if (recordId == null || recordType == 0) {
            ToastUtils.showShort("参数错误请重试");
            finish(); // 关闭当前Activity
            return;
        }
        // Reached only when both the id and a non-zero type are present.
        presenter.setupViews(recordId, recordType); // 设置视图参数
    }

    @Override
    public LinearLayout getListLayout() {
        // The no-data layout is what the presenter gets when it asks for the list layout.
        return ll_nodata;
    }

}
