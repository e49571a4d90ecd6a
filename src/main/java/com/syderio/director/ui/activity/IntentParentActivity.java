/*
 * Shows the intent-parent list with summary counts and pull-to-refresh, loaded and filled by
 * IntentParentPresenter. The presenter reaches the counts, list, refresh layout and empty-state
 * layout through the OrderListViews getters, whose names differ from the fields they return. The
 * toolbar subtitle opens IntentParentDetailActivity for a result, and a successful return reloads
 * the list; the more link opens IntentParentCountActivity without expecting a result.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.IntentParentPresenter;
import com.syderio.director.view.OrderListViews;
import com.syderio.director.ui.base.BaseActivity;

public class IntentParentActivity extends BaseActivity<OrderListViews, IntentParentPresenter> implements OrderListViews {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.rv_list)
    RecyclerView listView;
    @BindView(2131364567)
    TextView tv_endTime;
    @BindView(2131364656)
    TextView tv_more;
    @BindView(2131364948)
    TextView tv_visitCount;
    @BindView(2131364610)
    TextView tv_intentCount;
    @BindView(2131364949)
    TextView tv_waitCount;
    @BindView(2131364569)
    TextView tv_enrollment;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;


    /**
     * Started without a request code, so returning from the count screen does not reload this
     * list.
     */
    private void onMoreClicked(View view){
        openActivity(IntentParentCountActivity.class);
    }

    /**
     * Request code 20095 must match the case in onActivityResult, the only path that reloads after
     * an add.
     */
    private void onAddIntentClicked(View view){
        startActivityForResult(new Intent(this, IntentParentDetailActivity.class), 20095);
    }

    /**
     * The getter-to-field mapping decides which TextView shows each value the presenter writes,
     * e.g. getTitleText fills tv_enrollment and getPriceText fills tv_intentCount.
     */
    @Override
    public TextView getTitleText() {
        return tv_enrollment;
    }

    @Override
    public TextView getSubtitleText() {
        return tv_waitCount;
    }

    @Override
    protected IntentParentPresenter createPresenter() {
        return new IntentParentPresenter(this);
    }

    @Override
    public TextView getStatusText() {
        return tv_endTime;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return listView;
    }

    @Override
    public TextView getPriceText() {
        return tv_intentCount;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intent_parent;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refresh;
    }

    @Override
    public void afterInitData() {
        super.afterInitData();
        tv_more.setOnClickListener((v) -> {
            onMoreClicked(v);
        });
    }

    @Override
    public void initData() {
        super.initData();
        // First load after the base data setup, with the same true flag used for the reload after
        // an add.
        presenter.reload(true);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("意向家长");
        setSubTitle("新增意向家长");
        // The toolbar subtitle text acts as the add button.
        setToolbarSubTitleClickListener((v)->{
            onAddIntentClicked(v);
        });
        presenter.initView();
    }

    @Override
    public TextView getTotalText() {
        return tv_visitCount;
    }

    @Override
    public LinearLayout getListLayout() {
        return ll_nodata;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 20095 with RESULT_OK reloads; a cancelled add or any other request code
        // leaves the list untouched.
        switch (requestCode){
            case 20095:                               //新增意向家长请求回调
                if(resultCode == RESULT_OK){
                    try {
                        if (presenter != null){
                            presenter.reload(true);
                        }
                    } catch (Exception e){

                    }
                }
                break;
        }
    }
}
