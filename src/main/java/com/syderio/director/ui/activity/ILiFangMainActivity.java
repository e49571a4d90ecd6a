/*
 * A menu screen with two tappable panels wired in afterInitData. The first launches a mini program
 * through AppUtils2 at a fixed page path. The second opens WebViewActivity on an H5 page built
 * from AppConstants.BASE_URL, with the school id and cookie read from SPUtils and a random number
 * in the query.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.app.AppConstants;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;

import java.util.Random;

public class ILiFangMainActivity extends BaseActivity {

    @BindView(2131363803)
    RelativeLayout rl_01;

    @BindView(2131363804)
    RelativeLayout rl_02;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_i_lifang_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void openMiniProgram(View v) {
        String miniId = "YOUR_MINI_PROGRAM_ID";
        AppUtils2.launchMiniProgram(this, miniId, "page/home/home_index/home_index", 0);
    }

    private void openWebPage(View v) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("hideTopBar", true);
        String schoolId = SPUtils.getInstance().getString("schoolId");
        String cookie = SPUtils.getInstance().getString("Cookie");
        // A value from 0 to 999998, so each opened URL differs, for example "&up=48213".
        int up = new Random().nextInt(999999);
        // The school id and cookie are put into the query unencoded; a missing key gives an empty
        // string from SPUtils.
        String url = AppConstants.BASE_URL + "mobileWeb/appCmscH5/#/pages/index/index?schoolId=" + schoolId + "&token=" + cookie + "&up=" + up;
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void afterInitData() {
        rl_01.setOnClickListener(v -> openMiniProgram(v));
        rl_02.setOnClickListener(v -> openWebPage(v));
    }
}
