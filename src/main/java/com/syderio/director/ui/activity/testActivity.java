/*
 * Hosts one InformationMainFragment inside the fl_content frame, with no presenter. initView first
 * asks the FragmentManager for a fragment under the tag infofar, as happens when the activity is
 * recreated with saved state, and creates and adds a new one only if none is found.
 */
package com.syderio.director.ui.activity;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.fragment.InformationMainFragment;

public class testActivity extends BaseActivity {

    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    /**
     * Set in initView, either to the restored fragment or to a newly created one.
     */
    InformationMainFragment infoFragment;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        // Adds InformationMainFragment into fl_content under the tag "infofar", unless one is already restored there.
        infoFragment = (InformationMainFragment) getSupportFragmentManager().findFragmentByTag("infofar");
        if (infoFragment != null) {
            // Returning here avoids stacking a second fragment over the one already restored.
            return;
        }
        infoFragment = new InformationMainFragment();
        FragmentTransaction fvt = getSupportFragmentManager().beginTransaction();
        // The container id comes from the bound view, so fl_content must be bound before initView
        // runs.
        fvt.add(fl_content.getId(),infoFragment,"infofar");
        fvt.show(infoFragment);
        // commit is asynchronous, so the fragment is not yet attached when initView returns.
        fvt.commit();
    }
}
