/*
 * Shows a tabbed list of class notices, where a scroll indicator drives a ViewPager filled by
 * NoticePagerAdapter. The first time each of the three tabs is shown, a MessageEvent for that tab
 * is posted on EventBus. The three tabNLoaded flags are shared between the page-change listener
 * and the refresh response handler. The first toolbar button calls setAllMessageRead(2) on an IO
 * thread and handles the reply on the main thread. On code 200 it clears the flags, stops the
 * visible page's refresh, marks only that tab as loaded and posts a further event.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.ui.adapter.NoticePagerAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.fragment.ClassNoticeListFragment;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.director.widget.viewpager.indicator.transition.TextStyleBuilder;
import com.syderio.director.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.director.widget.viewpager.indicator.slidebar.SlideBar;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class ClassNoticeListMainActivity extends BaseActivity {

    @BindView(R.id.indicatorView)
    ScrollIndicatorView indicatorView;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.rl_toolBar_more)
    LinearLayout rl_toolBar_more;

    @BindView(R.id.rl_toolBar_more2)
    LinearLayout rl_toolBar_more2;

    /**
     * One flag per tab position; each becomes true once that tab's load event has been posted, and
     * a successful refresh clears all three.
     */
    private boolean tab0Loaded;
    private boolean tab1Loaded;
    private boolean tab2Loaded;

    private IndicatorViewPager indicatorViewPager;
    private NoticePagerAdapter pagerAdapter;

    /**
     * Uses indicatorView and viewPager, so it must run after view binding; initView calls it last.
     */
    private void setupIndicator() {
        indicatorView.setOnTransitionListener(new TextStyleBuilder()
                .setColor(Color.BLACK, Color.GRAY)
                .setSize(18.199999F, 14f));
        indicatorView.setScrollBar(new SlideBar(this, R.drawable.bar_dialog_1, UiUtils.dp2px(40), UiUtils.dp2px(6), ScrollBar.ScrollBarGravity.BOTTOM));

        // ViewPager keeps this many pages alive on each side of the current one, so with three
        // tabs no page is torn down while switching.
        viewPager.setOffscreenPageLimit(4);
        indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        pagerAdapter = new NoticePagerAdapter(getSupportFragmentManager(), this);
        indicatorViewPager.setAdapter(pagerAdapter);
        // Each tab's list is asked to load once, the first time the tab is shown
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItemPosition, int currentItemPosition) {
                // For example, opening tab 2 for the first time posts the third event and sets
                // tab2Loaded, and returning to tab 2 later posts nothing until a refresh clears
                // the flags. A position above 2 posts nothing.
                if (currentItemPosition == 0 && !tab0Loaded) {
                    tab0Loaded = true;
                    EventBus.getDefault().post(new MessageEvent(20128));
                } else if (currentItemPosition == 1 && !tab1Loaded) {
                    tab1Loaded = true;
                    EventBus.getDefault().post(new MessageEvent(20028));
                } else if (currentItemPosition == 2 && !tab2Loaded) {
                    tab2Loaded = true;
                    EventBus.getDefault().post(new MessageEvent(20029));
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_notice_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    public void initView() {
        setTitle("班级通知");
        rl_toolBar_more.setOnClickListener(this::onRefreshClick);
        rl_toolBar_more2.setOnClickListener(this::onSettingsClick);
        setupIndicator();
    }

    private void onRefreshClick(View view) {
        loadNotices();
    }

    private void onSettingsClick(View view) {
        openActivity(ClassNoticeSetActivity.class);
    }

    public void loadNotices() {
        // Only a local variable holds the subscription, so the dialog's close callback below is
        // the only place it can be cancelled.
        Subscription subscription = DirectorApi.getInstance().setAllMessageRead(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNoticeResponse, this::onNoticeError);
        // Created after subscribing so the lambda can capture the subscription; closing the dialog
        // unsubscribes, and then neither handler runs.
        showDialogWithDismiss(UiUtils.getString(2131887511), requestCloseDialog -> subscription.unsubscribe());
    }

    private void onNoticeResponse(CustomResponse response) {
        // Only 200 counts as success. Any other code goes to presenter.handleError with a prefixed
        // message, and the unknown_error string is used when msg is null.
        switch (response.code) {
            case 200:

                // pagerAdapter is null only if setupIndicator has not run yet.
                if (pagerAdapter != null) {

                    // Clearing every flag first means each other tab posts its load event again
                    // the next time it is selected.
                    tab0Loaded = false;
                    tab1Loaded = false;
                    tab2Loaded = false;

                    // The list is indexed by the indicator's current item.
                    ClassNoticeListFragment fragment = pagerAdapter.getFragments().get(indicatorView.getCurrentItem());
                    // A null entry is skipped; only the visible page has its refresh finished.
                    if (fragment != null) {
                        fragment.finishRefresh();
                    }

                    // Only the visible tab is marked as loaded, since the event posted next covers
                    // it.
                    if (indicatorView.getCurrentItem() == 0) {
                        tab0Loaded = true;
                    } else if (indicatorView.getCurrentItem() == 1) {
                        tab1Loaded = true;
                    } else if (indicatorView.getCurrentItem() == 2) {
                        tab2Loaded = true;
                    }

                    EventBus.getDefault().post(new MessageEvent(20004));
                }

                break;
            default:
                presenter.handleError(response.code, FaceErrorMessages.prefixErrorMessage(
                        response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.unknown_error)));
                break;
        }
        // Runs after both the success and the error-code branches.
        dismissProgress();
    }

    /**
     * Transport or parsing failures skip the code switch and go straight to the presenter.
     */
    private void onNoticeError(Throwable throwable) {
        presenter.handleThrowable(throwable);
    }
}
