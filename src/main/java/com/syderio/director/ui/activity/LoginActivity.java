/*
 * Phone login screen. It lays out two fragment pages, phone login and verification-code login, in
 * a ViewPager whose tabs come from a SmartTabLayout, and it runs an update check when the view is
 * built. Going back sends the user to the teacher login screen and closes this one.
 */
package com.syderio.director.ui.activity;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.presenter.SimplePresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.fragment.LoginFirstFragment;
import com.syderio.director.ui.fragment.LoginSecondFragment;
import com.syderio.director.util.ActivityNavigator;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.smart_tab_layout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected SimplePresenter createPresenter() {
        return new SimplePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        setTitle("手机登录");
        // The page order set here is the tab order: the phone-login fragment comes first, then the
        // verification-code fragment.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.phone_login), LoginFirstFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.verify_code_login), LoginSecondFragment.class));
        // The adapter works with the activity's support FragmentManager, which owns the page
        // fragments.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // The tab strip is attached only after the pager has its adapter, so it can read the page
        // titles.
        smartTabLayout.setViewPager(viewPager);
        ActivityNavigator.checkUpdate(this, false, true);
    }

    @Override
    public void afterInitData() {
    }

    /**
     * 返回键，跳转到微信或手机验证登陆界面
     */
    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen; it opens the teacher login screen and
        // finishes this one.
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    @Override
    protected void onResume() {
        // The shared flag is set before the base onResume runs.
        BaseApp.isLoggedIn = true;
        super.onResume();
    }
}
