/*
 * Shows the leaderboard rules screen: initView only sets the title, layout activity_rank_rule_main
 * supplies the content, and no presenter is created.
 */
package com.syderio.director.ui.activity;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;

public class RankRuleMainActivity extends BaseActivity {



    @Override
    public void initView() {
        setTitle("排行榜规则说明");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_rule_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
