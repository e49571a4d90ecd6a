/*
 * Shows a list of cookbook entries through FoodDetailPresenter and reacts to EventBus messages
 * that request a search or update an entry. The cookBooks list from the constructor, or an empty
 * one, goes to the presenter's adapter in initViews and again on every onResume. Events arrive on
 * the main thread while the fragment is registered, from initViews until onDestroy. A search event
 * either searches by classification or loads by food name, and a selection event updates one food
 * entry.
 */
package com.syderio.director.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.CookBookModel;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MessageEventSelectFoodMaterial;
import com.syderio.director.presenter.FoodDetailPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.view.FoodDetailView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentFoodDetailTwo extends BaseFragment<FoodDetailView, FoodDetailPresenter> implements FoodDetailView {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    /**
     * Kept for the fragment's whole life and supplied to the presenter again on each resume. The
     * no-argument constructor gives an empty list rather than null.
     */
    private ArrayList<CookBookModel> cookBooks;
    public FragmentFoodDetailTwo(ArrayList<CookBookModel> cookBooks){
        this.cookBooks = cookBooks;
    }
    public FragmentFoodDetailTwo(){
        this(new ArrayList<>());
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_food_detail_two;
    }

    @Override
    protected FoodDetailPresenter createPresenter() {
        return new FoodDetailPresenter((BaseActivity) getActivity());
    }
    @Override
    public RecyclerView getRecyclerView(){
        return recycleView;
    }
    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout(){
        return swipe_refresh;
    }
    @Override
    public void initViews(View view) {
        // The isRegistered check stops a repeated initViews from registering twice, which EventBus
        // would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        presenter.initAdapter(cookBooks);
    }
    public void previewCookBook(CookBookModel cookBook){
        presenter.addFood(cookBook);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * These two fields hold the latest classification and food name from a matching message event.
     */
    private String classify;
    private String foodName;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only messages with code 20200 are handled, and any other code is ignored.
        if (event.getMessage() == 20200) {
            classify = event.getClassify();
            foodName = event.getFoodName();
            // A null or empty food name means a classification search, so the keyword is cleared
            // before searchFood runs with the classification. Otherwise the name alone drives
            // loadFoodByKeyword.
            if(StringUtils.isEmpty(foodName)){
                presenter.setKeyword("");
                presenter.searchFood(classify);
            }else{
                presenter.loadFoodByKeyword(foodName);
            }
        }
    }

    @Override
    public void onResume() {
        // The layout manager and adapter are set again on each resume, before super.onResume, so
        // the list is rebound to the same cookBooks list.
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        presenter.initAdapter(cookBooks);
        super.onResume();
    }

    public void chooseCookBook(CookBookModel cookBook){
        presenter.updateFood(cookBook);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventSelectFoodMaterial messageEventSelectFoodMaterial) {
        // Only selection events of type 20202 update the food, using the model the event carries.
        if (messageEventSelectFoodMaterial.getMessageType() == 20202) {
            presenter.updateFood(messageEventSelectFoodMaterial.getModel());
        }
    }

    @Override
    public void initListeners() {}
}
