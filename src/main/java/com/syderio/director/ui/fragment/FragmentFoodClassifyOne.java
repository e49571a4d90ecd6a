/*
 * Hosts one RecyclerView for the food classification list and lets FoodClassifyPresenter fill it.
 * The presenter reaches the list through getRecyclerView. initViews gives the list a vertical
 * LinearLayoutManager, and initListeners starts the load.
 */
package com.syderio.director.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.FoodClassifyPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.view.FoodClassifyView;

public class FragmentFoodClassifyOne extends BaseFragment<FoodClassifyView, FoodClassifyPresenter> implements FoodClassifyView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_food_classify_one;
    }

    @Override
    protected FoodClassifyPresenter createPresenter() {
        // The host activity is cast to BaseActivity for the presenter, so any other kind of host
        // throws ClassCastException here.
        return new FoodClassifyPresenter((BaseActivity) getActivity());
    }
    @Override
    public RecyclerView getRecyclerView(){
        return recyclerView;
    }
    @Override
    public void initViews(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
    @Override
    public void initListeners() {
        presenter.loadFoodClassify();
    }

}
