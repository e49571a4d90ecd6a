/*
 * Shows the album customization summary screen: the presenter loads the class, student, made and
 * bought counts plus a list, and reaches the widgets through the getters this activity implements.
 * The initial load passes true to the presenter and pull-to-refresh passes false. The school-set
 * label and the settings row both open the school set screen, and the floating button asks the
 * presenter to check the school configuration. EventBus registration is made in initView and
 * undone in onDestroy, so main-thread MessageEvent delivery only reaches a live screen.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.presenter.AlbumMadeTotalMainPresenter;
import com.syderio.director.view.AlbumMadeTotalMainView;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.DragFloatActionButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own view interface, so the presenter built in createPresenter writes results
 * straight into the bound widgets below.
 */
public class AlbumMadeTotalMainActivity extends BaseActivity<AlbumMadeTotalMainView, AlbumMadeTotalMainPresenter> implements AlbumMadeTotalMainView {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.tv_class_count)
    TextView tv_class_count;
    @BindView(R.id.tv_student_count)
    TextView tv_student_count;
    @BindView(R.id.tv_made_count)
    TextView tv_made_count;
    @BindView(R.id.tv_buy_count)
    TextView tv_buy_count;
    @BindView(R.id.tv_school_set)
    TextView tv_school_set;
    @BindView(R.id.ll_set)
    LinearLayout ll_set;

    @BindView(R.id.iv_school_set)
    ImageView iv_school_set;

    @BindView(R.id.fab)
    DragFloatActionButton fab;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_made_total_main;
    }

    @Override
    protected AlbumMadeTotalMainPresenter createPresenter() {
        return new AlbumMadeTotalMainPresenter(this);
    }

    @Override
    public void initView() {
        setTitle("相册定制");
        // EventBus throws if the same subscriber registers twice, so the check keeps a second
        // initView call from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void afterInitData() {
        // The list needs a layout manager before the presenter attaches an adapter, or
        // RecyclerView lays out nothing.
        recycleView.setLayoutManager(new LinearLayoutManager(this));

        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright);
        // Listeners are set here rather than in initView so they are wired once the bound views
        // and first data request exist.
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        tv_school_set.setOnClickListener(this::onSchoolSetClick);
        ll_set.setOnClickListener(this::onSetClick);
        fab.setOnClickListener(this::onFabClick);
    }

    @Override
    public void initData() {
        // First load passes true; onRefresh passes false for the same request so the presenter can
        // tell a pull-to-refresh from the opening load.
        presenter.loadAlbumCount(true);
    }

    private void onRefresh() {
        presenter.loadAlbumCount(false);
    }

    private void onSchoolSetClick(View view) {
        openActivity(AlbumMadeSchoolSetMainActivity.class);
    }

    /**
     * Same destination as onSchoolSetClick, so the label and the whole settings row behave as one
     * tap target.
     */
    private void onSetClick(View view) {
        openActivity(AlbumMadeSchoolSetMainActivity.class);
    }

    private void onFabClick(View view) {
        // The floating button navigates nothing itself; the presenter's configuration check
        // decides what follows.
        presenter.checkSchoolConfig();
    }

    /**
     * getSwipeRefreshLayout returns the refresh layout, and getRecycleView returns the list. The
     * presenter depends on these exact return types.
     */
    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public RecyclerView getRecycleView() {
        return recycleView;
    }

    @Override
    public TextView getTvClassCount() {
        return tv_class_count;
    }

    @Override
    public TextView getTvStudentCount() {
        return tv_student_count;
    }

    @Override
    public TextView getTvMadeCount() {
        return tv_made_count;
    }

    @Override
    public TextView getTvBuyCount() {
        return tv_buy_count;
    }

    /**
     * MAIN thread mode means the handler runs on the UI thread even when the event is posted from
     * a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        event.getMessage();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching views that are being
        // torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
