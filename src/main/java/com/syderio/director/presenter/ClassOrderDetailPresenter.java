/*
 * Loads the paid and unpaid students of one class for a time range, shows them on two tabs, and
 * can send a payment reminder for that same class and range. initTabs must run first: it stores
 * the class id, school id and time range that loadDetail and remind send, and it builds the pager
 * whose two fragments receive the lists. The detail response is kept in orderClassDetail. The
 * title text view serves as the reminder button and is enabled only while no reminder has been
 * sent.
 */
package com.syderio.director.presenter;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.response.CustomResponse3;
import com.syderio.director.model.response.GetOrderClassDetailResponse;
import com.syderio.director.view.ViewPagerViews;
import com.syderio.director.ui.adapter.PaymentStatusPagerAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.director.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.director.widget.viewpager.indicator.slidebar.SlideBar;
import com.syderio.director.widget.viewpager.indicator.transition.TextStyleBuilder;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassOrderDetailPresenter extends BasePresenter<ViewPagerViews> {
    public String classId;
    public String schoolId;

    private PaymentStatusPagerAdapter pagerAdapter;//选项卡

    private IndicatorViewPager tabIndicator;//选项卡指示器

    private GetOrderClassDetailResponse.GetOrderClassDetailData orderClassDetail;//数据模型
    public String startTime; //开始时间
    public String endTime;//结束时间

    /**
     * Posted by fillStudentsWhenReady; it calls refreshStudents, which fills both lists at once.
     */
    private Runnable refreshRunnable = () -> {
        refreshStudents();
    };

    public ClassOrderDetailPresenter(BaseActivity activity) {
        super(activity);
    }


    /**
     * On success the title button is disabled and given the disabled background, so the reminder
     * cannot be sent again from this screen. Other codes go to handleError, with a string resource
     * as fallback when the server sends no message.
     */
    private void onRemindSent(CustomResponse3 response){
        int code=response.code;
        if(code == 200){
            activity.showSuccessToast("\u5df2\u63d0\u9192");
            if(getView() == null) return;
            getView().getPageTitleText().setEnabled(false);//禁用点击
            getView().getPageTitleText().setBackgroundResource(R.drawable.btn_shape_disable);  //自定义按钮形状
        } else {
            String errMsg = response.msg;
            if(errMsg ==null) errMsg = UiUtils.getString(R.string.login_failed_inner_error);
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, errMsg));
        }
        activity.dismissProgress();
    }

    /**
     * Unsubscribes only while the current subscription is still active.
     */
    private void cancelRemind(LoadingDialog loadingDialog){
        if (!subscription.isUnsubscribed()) subscription.unsubscribe();
    }

    /**
     * Needs orderClassDetail and both fragments to be set. Each fragment gets its own list
     * together with the same time range, and on the detail path this is where the loading dialog
     * closes.
     */
    private void fillStudents(){
        pagerAdapter.unpaidFragment.showStudents(orderClassDetail.UnpaidStudents, startTime, endTime);
        pagerAdapter.paidFragment.showStudents(orderClassDetail.PaidStudents, startTime, endTime);
        activity.dismissProgress();
    }


    //判断两个页面是否加载，两个页面加载完成之后，就填充数据。
    private void fillStudentsWhenReady(){//两个框框加载完成之后，就设置数据填充到页面上面
        // The pager creates the fragments, and they may not exist yet when the response arrives;
        // in that case filling runs once after 1000 ms through refreshRunnable.
        if(pagerAdapter == null || pagerAdapter.unpaidFragment == null || pagerAdapter.paidFragment == null){
            BaseApp.getMainHandler().postDelayed(refreshRunnable, 1000);
        } else {
            fillStudents();
        }
    }

    /**
     * IsRemind sets the button state: true disables it and applies the disabled background, and
     * false leaves it enabled. The data goes into the field first, since fillStudents and the
     * delayed runnable read it from there.
     */
    private void onDetailLoaded(GetOrderClassDetailResponse response){
        int code=response.code;
        if(code == 200){
            if(getView() == null) return;
            getView().getPageTitleText().setEnabled(!response.data.IsRemind);
            if(response.data.IsRemind) getView().getPageTitleText().setBackgroundResource(R.drawable.btn_shape_disable);
            this.orderClassDetail = response.data;
            fillStudentsWhenReady();
        } else {
            String errMsg = response.msg;
            if(errMsg ==null) errMsg = UiUtils.getString(R.string.login_failed_inner_error);
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, errMsg));
        }
    }

    private void onDetailError(Throwable e){
        activity.dismissProgress();
        handleThrowable(e);
    }

    private void cancelDetail(LoadingDialog loadingDialog){
        if (!subscription.isUnsubscribed()) subscription.unsubscribe();
    }


    //刷新的方法
    private void refreshStudents(){
        fillStudents();
    }


    //提醒缴费功能
    public void remind(){
        // Sends the stored school, class and time range, and errors go straight to
        // handleThrowable. Dismissing the dialog cancels the request.
        subscription = DirectorApi.getInstance().orderRemind(schoolId, classId, startTime, endTime)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    onRemindSent(response);
                }, this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading),(ldlg) -> {
          cancelRemind(ldlg);
        });
    }


    /**
     * Works like remind but for the detail. It must run after initTabs so that the ids and times
     * are set.
     */
    public void loadDetail() {
        subscription = DirectorApi.getInstance().getOrderClassDetail(schoolId, classId, startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    onDetailLoaded(response);
                }, (e) -> {
                    onDetailError(e);
                });
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading),(ldlg) -> {
            cancelDetail(ldlg);
        });
    }


    //初始化选卡
    public void initTabs(String classId, String schoolId, int year, int month, String startTime, String endTime){
        // Stores the ids and range, styles the tab text and the bottom slide bar, then binds the
        // indicator to the view pager and selects the first tab on both. An offscreen limit of 2
        // keeps up to two pages on each side of the current one alive, so the fragments that
        // receive the lists are not dropped when switching tabs.
        this.classId = classId;
        this.schoolId = schoolId;
        this.startTime = startTime;
        this.endTime = endTime;
        getView().getIndicatorView().setOnTransitionListener(new TextStyleBuilder()
                .setColor(0xFF3A3A3A, 0xFF424242)
                .setSize(13.0f, 13.0f));

        getView().getIndicatorView().setScrollBar(new SlideBar(activity,
                R.color.btn_green,
                UiUtils.dp2px(37),
                UiUtils.dp2px(2), ScrollBar.ScrollBarGravity.BOTTOM));
        getView().getViewPager().setOffscreenPageLimit(2);
        pagerAdapter = new PaymentStatusPagerAdapter(activity.getSupportFragmentManager(), activity, year, month, this.classId);
        tabIndicator = new IndicatorViewPager(getView().getIndicatorView(), getView().getViewPager());
        tabIndicator.setAdapter(pagerAdapter);
        getView().getIndicatorView().setCurrentItem(0, true);   //选中第一个选项卡
        tabIndicator.setCurrentItem(0, true);

        //设置选项卡滑动监听
        tabIndicator.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // Only the selected tab is flagged bold: with two tabs and currentItem 1, the
                // flags become false, true. The adapter is then refreshed so the titles redraw,
                // and errors are ignored.
                try {
                    for (int i = 0; i < pagerAdapter.boldFlags.length; i++) {
                        pagerAdapter.boldFlags[i] = currentItem == i;
                    }
                    pagerAdapter.notifyDataSetChanged();
                } catch (Exception e){

                }
            }
        });
    }
}
