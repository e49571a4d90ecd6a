/*
 * Shows the nutrition list for one day. It reloads whenever a
 * MessageEventSelectCookBookDayNutrition arrives, using that event's date, and exposes its no-data
 * layout to the presenter through getLlNodata.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEventSelectCookBookDayNutrition;
import com.syderio.director.presenter.NutritionPresenter;
import com.syderio.director.view.CookBookDLTwoView;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CookBookDLTwoFragment extends BaseFragment<CookBookDLTwoView, NutritionPresenter> implements CookBookDLTwoView {

    @BindView(R.id.recycler_view)
    RecyclerView recycleView;

    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;

    @Override
    public LinearLayout getLlNodata() {
        return ll_nodata;
    }

    @Override
    public RecyclerView getRecycleView() {
        return recycleView;
    }

    @Override
    public void initViews(View view) {
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Registered without an isRegistered check, so initViews must run only once per instance;
        // a second call would make EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    protected NutritionPresenter createPresenter() {
        return new NutritionPresenter((BaseActivity) getActivity());
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventSelectCookBookDayNutrition messageEvent) {
        // Every event of this type reloads with no code check, including the 20205 posts from
        // CookBookDLOneFragment.
        presenter.loadNutrition(messageEvent.getDate());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cookbooks_two;
    }
}
