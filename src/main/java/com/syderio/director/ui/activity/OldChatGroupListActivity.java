/*
 * Shows chat groups in a tabbed pager whose page adapter belongs to ChatGroupListPresenter, with a
 * search bar and a banner shown while disconnected. initView styles the tab indicator, links it to
 * the pager and selects page 0. Each page change posts event 20055, 20056 or 20057 for pages 0 to
 * 2 and updates the bold tab flags. Between onStart and onStop the activity is on EventBus: it
 * reloads all data on start, sets the banner from IMUtils.isConnected, and reacts to refresh and
 * connection events.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.presenter.ChatGroupListPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.IMUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.NoScrollViewPager;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.director.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.director.widget.viewpager.indicator.slidebar.SlideBar;
import com.syderio.director.widget.viewpager.indicator.transition.TextStyleBuilder;
import com.tencent.qcloud.tuikit.tuicontact.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OldChatGroupListActivity extends BaseActivity {
    @BindView(R.id.tv_net)
    TextView tv_net;

    @BindView(R.id.indicator)
    ScrollIndicatorView indicatorView;

    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;

    @BindView(R.id.rl_search)
    RelativeLayout rl_search;

    @BindView(R.id.edt_search)
    TextView search;

    //标题指示器
    private IndicatorViewPager pageIndicatorHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_group_list;
    }

    @Override
    protected ChatGroupListPresenter createPresenter() {
        return new ChatGroupListPresenter(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getResources().getString(2131886591));

        // Tab text moves between the colours 0xff333333 and 0xff888888 and the sizes 16.25 and 13
        // as tabs change.
        indicatorView.setOnTransitionListener(new TextStyleBuilder()
                .setColor(0xff333333, 0xff888888)
                .setSize(16.25f, 13.0f));

        //设置滚动条
        indicatorView.setScrollBar(new SlideBar(this, 2131231441,
                UiUtils.dp2px(40), UiUtils.dp2px(10), ScrollBar.ScrollBarGravity.BOTTOM));

        //设置viewPager
        viewPager.setOffscreenPageLimit(3);
        viewPager.setNoScroll(false);
        pageIndicatorHelper = new IndicatorViewPager(indicatorView, viewPager);
        // The cast matches createPresenter, which always returns a ChatGroupListPresenter.
        pageIndicatorHelper.setAdapter(((ChatGroupListPresenter) presenter).chatGroupAdapter);
        // The indicator and the pager helper are both set to page 0.
        indicatorView.setCurrentItem(0, true);
        //默认当前页
        pageIndicatorHelper.setCurrentItem(0, true);

        pageIndicatorHelper.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // Pages past index 2 post no event but still go to selectPage.
                if (currentItem == 0) {
                    EventBus.getDefault().post(new MessageEvent(20055));
                } else if (currentItem == 1) {
                    EventBus.getDefault().post(new MessageEvent(20056));
                } else if (currentItem == 2) {
                    EventBus.getDefault().post(new MessageEvent(20057));
                }

                selectPage(currentItem);
            }
        });

        rl_search.setOnClickListener(this::onSearchClick);
    }

    private void onSearchClick(View v) {
        startIntent(new Intent(this, ChatGroupSearchActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Both 20058 and 20059 rebuild the adapter's items, and any exception from that rebuild is
        // dropped.
        if (event.getMessage() == 20058
                || event.getMessage() == 20059) {
            try {
                ((ChatGroupListPresenter) presenter).refreshAdapterItems();
            } catch (Exception e) {
            }
        } else if (event.getMessage() == 20060) {//连接成功
            // The visibility checks skip setting a state the banner already has.
            if (tv_net != null && tv_net.getVisibility() != View.GONE) {
                tv_net.setVisibility(View.GONE);
            }
        } else if (event.getMessage() == 20061) {//断开连接
            if (tv_net != null && tv_net.getVisibility() != View.VISIBLE) {
                tv_net.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onStart() {
        // Events are received only between onStart and onStop, so connection changes while stopped
        // are missed. That is why the banner is set here from IMUtils.isConnected.
        super.onStart();
        ((ChatGroupListPresenter) presenter).reloadAll();
        if (tv_net != null) {
            if (IMUtils.isConnected) {
                tv_net.setVisibility(View.GONE);
            } else {
                tv_net.setVisibility(View.VISIBLE);
            }
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Only the tab at position is marked bold in boldFlags, and then the tabs are redrawn. The
     * page goes to onTagChanged as curentItem plus the index, for example curentItem2 for position
     * 2. Any exception goes to onLoadError.
     */
    private void selectPage(int position) {
        try {
            for (int i = 0; i < ((ChatGroupListPresenter) presenter).chatGroupAdapter.boldFlags.length; i++) {
                ((ChatGroupListPresenter) presenter).chatGroupAdapter.boldFlags[i] = position == i;
            }
            ((ChatGroupListPresenter) presenter).chatGroupAdapter.notifyDataSetChanged();

            ((ChatGroupListPresenter) presenter).onTagChanged("curentItem" + position);
        } catch (Exception e) {
            ((ChatGroupListPresenter) presenter).onLoadError(e);
        }
    }
}
