/*
 * Hosts three tabs of school notices. A ScrollIndicatorView is linked to a ViewPager through
 * IndicatorViewPager, and SchoolNoticeTabAdapter supplies the pages. The first time each tab is
 * selected, the activity posts its own MessageEvent code: 20125, 20025 or 20026 for positions 0, 1
 * and 2. Three flags ensure each code is posted only once. The toolbar's "clear unread" button
 * sends setAllMessageRead(1) on the IO scheduler behind a cancellable dialog. On code 200 the
 * activity resets the flags, refreshes the current page's fragment, marks that page as loaded and
 * posts 20004. Any other code goes to the presenter's error handling.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.ui.adapter.SchoolNoticeTabAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.fragment.SchoolNoticeListFragment;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.director.widget.viewpager.indicator.transition.TextStyleBuilder;
import com.syderio.director.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.director.widget.viewpager.indicator.slidebar.SlideBar;

import rx.Subscription;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchoolNoticeListMainActivity extends BaseActivity {
    /**
     * 分页器容器
     */
    @BindView(R.id.indicator_view)
    ScrollIndicatorView indicatorView;
    /**
     * viewPager
     */
    @BindView(R.id.vp_content)
    ViewPager viewPager;
    /**
     * 标题栏更多按钮所在组件（隐藏）
     */
    @BindView(R.id.rl_toolBar_more)
    LinearLayout rl_toolBar_more;
    /**
     * 清除未读按钮所在组件
     */
    @BindView(R.id.rl_toolBar_more2)
    LinearLayout rl_toolBar_more2;
    /**
     * 标题右边按钮图标
     */
    @BindView(2131362777)
    ImageView ibToolbarMore2;
    /**
     * 标题右边按钮文字
     */
    @BindView(2131364384)
    TextView tvToolbarSubTitle2;


    /**
     * 页面适配器
     */
    private SchoolNoticeTabAdapter adapter;
    /**
     * indicator页面切换
     */
    private IndicatorViewPager indicatorViewPager;

    /**
     * One flag per tab position. Each is true once that tab's load event has been posted, and is
     * reset only after a successful clear-unread request.
     */
    private boolean page0Loaded;
    private boolean page1Loaded;
    private boolean page2Loaded;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_list_main;
    }

    @Override
    public void initView() {
        setTitle("校园公告");

        // 初始化indicator
        initIndicator();

        rl_toolBar_more.setVisibility(View.GONE);
        ibToolbarMore2.setBackgroundResource(2131232001);
        // The right toolbar button is labelled "clear unread" and, as set on the next line, starts
        // the mark-all-read request.
        tvToolbarSubTitle2.setText("清除未读");
        rl_toolBar_more2.setOnClickListener(view -> onClearUnreadClick(view));

        // 选择第1项
        indicatorView.setCurrentItem(0, true);
        // Both the indicator and the paging wrapper are moved to the first tab, so the two agree
        // on the starting position.
        indicatorViewPager.setCurrentItem(0, true);
    }

    /**
     * 初始化indicator
     */
    private void initIndicator() {

        // 设置文字颜色和大小
        indicatorView.setOnTransitionListener(
                new TextStyleBuilder().setColor(Color.BLACK, Color.GRAY).setSize(18.199999F, 14.0F));

        // 设置滚动条
        indicatorView.setScrollBar(
                new SlideBar(this, 2131231441, UiUtils.dp2px(40), UiUtils.dp2px(6), ScrollBar.ScrollBarGravity.BOTTOM));

        // 设置页面的预加载个数
        viewPager.setOffscreenPageLimit(2);
        // An offscreen limit of 2 keeps pages up to two positions away from the current one, so
        // all three pages stay alive once they are created. The wrapper is built after the scroll
        // bar and limit are set on the two views it links.
        indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);

        // 设置indicator适配器对应页面
        adapter = new SchoolNoticeTabAdapter(getSupportFragmentManager(), this);
        // The adapter is also kept in a field, because handleNoticeResponse reaches the page
        // fragments through it.
        indicatorViewPager.setAdapter(adapter);

        // 分页切换监听
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int previousPosition, int currentPosition) {
                // Example: the first move from tab 0 to tab 1 posts 20025 and sets page1Loaded.
                // Returning to tab 1 later posts nothing, until a successful clear resets the
                // flag.
                if (currentPosition == 0 && !page0Loaded) {
                    page0Loaded = true;
                    EventBus.getDefault().post(new MessageEvent(20125));
                }  else if (currentPosition == 1 && !page1Loaded) {
                    page1Loaded = true;
                    EventBus.getDefault().post(new MessageEvent(20025));
                } else if (currentPosition == 2 && !page2Loaded) {
                    page2Loaded = true;
                    EventBus.getDefault().post(new MessageEvent(20026));
                }
            }
        });
    }

    /**
     * 清除所有消息点击方法
     */
    private void onClearUnreadClick(View view) {
        loadNotices();
    }


    /**
     * 标记所有消息为已读
     */
    public void loadNotices(){
        // The request is subscribed on the IO scheduler and observed on the main thread, so
        // handleNoticeResponse can update views. The Subscription is kept for the dialog callback
        // below.
        Subscription subscription = DirectorApi.getInstance()
                .setAllMessageRead(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> handleNoticeResponse(customResponse), throwable -> handleError(throwable));
        // Dismissing this dialog unsubscribes the request, so a response that arrives afterwards
        // is not delivered to the handlers.
        showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> subscription.unsubscribe());

    }

    /**
     * 请求结果返回
     * 标记所有消息为已读
     */
    private void handleNoticeResponse(CustomResponse response) {
        int code = response.code;
        String msg = response.msg;
        // Only code 200 counts as success; any other code takes the error branch below.
        if (code == 200) {

            if (adapter != null) {

                // All three flags are cleared, so every other tab posts its load event again the
                // next time it is selected.
                page0Loaded = false;
                page1Loaded = false;
                page2Loaded = false;

                // The current page is refreshed directly instead of by event.
                SchoolNoticeListFragment fragment = adapter.getFragments().get(indicatorView.getCurrentItem());
                if (fragment != null) {
                    fragment.refreshList();
                }

                // The current tab was just refreshed directly, so its flag is set back to true.
                // Example: after a clear while on tab 2, the flags end up false, false, true.
                if (indicatorView.getCurrentItem() == 0) {
                    page0Loaded = true;
                } else if (indicatorView.getCurrentItem() == 1) {
                    page1Loaded = true;
                } else if (indicatorView.getCurrentItem() == 2) {
                    page2Loaded = true;
                }
                // Posted once per successful clear, after the flags are settled. If adapter is
                // null, none of this runs and nothing is posted.
                EventBus.getDefault().post(new MessageEvent(20004));
            }
        } else {
            // A null message is replaced with a string resource before the code is prefixed to it
            // for the presenter.
            if (msg == null) {
                msg = UiUtils.getString(2131887667);
            }
            presenter.handleError(code, FaceErrorMessages.prefixErrorMessage(code, msg));
        }

        // Runs after both the success branch and the non-200 branch, so the progress dialog closes
        // either way.
        dismissProgress();
    }

    /**
     * 请求错误返回
     * 标记所有消息为已读
     */
    private void handleError(Throwable throwable) {
        // A failed request, such as a network error, reaches here instead of handleNoticeResponse,
        // and the presenter handles it.
        presenter.handleThrowable(throwable);
    }

    @Override
    protected BasePresenter createPresenter() {
        // A real presenter is needed here, because both response paths call it.
        return new BasePresenter<>(this);
    }

}
