/*
 * Shows the school inspection list and keeps it in step with publish results. The presenter is
 * built with this activity as its view and reaches the bound widgets through the interface
 * getters. initView sets the titles, asks the presenter to set up the list and registers for
 * EventBus. initData then loads records, and afterInitData makes the toolbar subtitle open the add
 * screen. Upload events on the main thread show a reused top tip popup, which closes itself after
 * 3 seconds, and a success event also reloads the list; onDestroy unregisters from EventBus.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageEventUploadProgress;
import com.syderio.director.presenter.SchoolInspectionPresenter;
import com.syderio.director.view.SchoolInspectionListView;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.AnchoredPopupWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc   : 园所巡检列表页
 */
public class SchoolInspectionListActivity extends BaseActivity<SchoolInspectionListView, SchoolInspectionPresenter> implements SchoolInspectionListView {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;

    /**
     * Null until the first showTipPopup call creates it; after that the same window is reused for
     * every tip.
     */
    private AnchoredPopupWindow popupWindow;

    /**
     * Kept as one fixed instance because removeCallbacks matches by identity; a fresh lambda on
     * each call would leave older delayed dismissals pending.
     */
    private final Runnable dismissRunnable = this::dismissPopupDelayed;


    /**
     * Set as the toolbar subtitle handler in afterInitData; it opens the add screen with no
     * extras.
     */
    private void onAddClick(View v) {
         openActivity(SchoolInspectionAddActivity.class);
     }


    @Override
    protected SchoolInspectionPresenter createPresenter() {
        return new SchoolInspectionPresenter(this);
    }

    private void dismissPopupDelayed() {
        dismissPopup();
    }

    /**
     * Does nothing before the first tip exists or once the popup has already closed.
     */
    @Override
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * These getters, with getNoDataLayout, are how the presenter set up in initView gets at the
     * refresh layout, the list and the empty-state view.
     */
    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return srl_refresh;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_list;
    }

    @Override
    public void afterInitData() {
        super.afterInitData();

        //设置发布回调
        setToolbarSubTitleClickListener(this::onAddClick);
    }

    @Override
    public void initData(){
        super.initData();
        // Passing true here starts the first load; the success event repeats the same call to
        // reload.
        presenter.refreshRecords(true);

    }

    @Override
    public void initView() {
        super.initView();
        setTitle(this.getString(R.string.school_teacher_notes));
        setSubTitle("发布");
        presenter.setupList();

        // The guard stops a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_inspection_list;
    }

    @Override
    public LinearLayout getNoDataLayout() {
        return ll_nodata;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops upload events from reaching a destroyed activity.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

    }

    //顶部提示弹窗，3秒后自动关闭
    public void showTipPopup(boolean isSucc, String text) {
        // This inflated view is only used when the popup is first created; on later calls it is
        // replaced by the popup's own content view, so the text and background change on the view
        // that is actually shown.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_tip_popup, null);
        if (popupWindow == null) {
            popupWindow = new AnchoredPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.AnimTopShow);
            popupWindow.setAnimStyle(-1);
            popupWindow.setMaskColor(Color.parseColor("#000000"));

        } else {
            view = popupWindow.getContentView();
        }
        TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);

        tv_tip.setText(text);
        if(isSucc){
            view.findViewById(R.id.ll_tip).setBackgroundResource(R.drawable.bg_tip_green);

        }else {
            view.findViewById(R.id.ll_tip).setBackgroundResource(R.drawable.bg_tip_red);

        }

        // The popup spans the full width and sits at the top of the window, with the refresh
        // layout as the anchor and no offset.
        popupWindow.showAtLocation(srl_refresh, Gravity.TOP, 0, 0);

        // Dismisses through the main handler after 3000 ms. Each call replaces any pending delay,
        // and dismissPopup does nothing if the popup is no longer showing.
        BaseApp.getMainHandler().removeCallbacks(dismissRunnable);
        BaseApp.getMainHandler().postDelayed(dismissRunnable, 3000);
    }


    /**
     * MAIN thread mode delivers the event on the UI thread even when it is posted from a
     * background upload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUploadProgress event){
        switch (event.getMessageType()){
            // Type 20106 shows a green tip and reloads the list, type 20107 shows a red tip
            // without reloading, and any other type is ignored.
            case 20106:
                showTipPopup(true, "园所巡检发布成功");

                //重新加载列表
                if(presenter != null){
                    presenter.refreshRecords(true);
                }

                break;

            case 20107:
                showTipPopup(false, "园所巡检发布失败");
                break;

        }
    }

}
