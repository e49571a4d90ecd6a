/*
 * Shows one day of teacher attendance split into five categories, and lets the user switch
 * category and day. The activity mostly wires views to TeacherAttendancePresenter2. Its getters
 * hand the presenter the views to fill, and its click handlers turn taps into presenter calls.
 * Card and day taps are ignored while presenter.loading is true. Tapping a category card
 * highlights only that card and reloads the list with the card's type number; the not-arrived card
 * (type 0) is highlighted when the screen opens. From initView until onDestroy the activity
 * listens on EventBus and refreshes when a message with code 20069 arrives.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.presenter.TeacherAttendancePresenter2;
import com.syderio.director.view.MessageListViews;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.ShadowLinearLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttendanceForTeacherActivity extends
    BaseActivity<MessageListViews, TeacherAttendancePresenter2> implements MessageListViews {

    @BindView(R.id.yesterday)
    LinearLayout      yesterday;
    @BindView(R.id.tomorrow)
    LinearLayout      tomorrow;
    @BindView(R.id.date)
    TextView          date;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_teacher)
    RecyclerView      recyclerView;
    @BindView(R.id.sll_not_arrive)
    ShadowLinearLayout sllNotArrive;
    @BindView(R.id.sll_normal)
    ShadowLinearLayout sllNormal;
    @BindView(R.id.sll_late)
    ShadowLinearLayout sllLate;
    @BindView(R.id.sll_early)
    ShadowLinearLayout sllEarly;
    @BindView(R.id.sll_leave)
    ShadowLinearLayout sllLeave;
    @BindView(R.id.sum)
    TextView           tvTotal;
    @BindView(R.id.tv_not_arrive)
    TextView          tvNotArrive;
    @BindView(R.id.tv_normal)
    TextView          tvNormal;
    @BindView(R.id.tv_late)
    TextView          tvLate;
    @BindView(R.id.tv_early)
    TextView          tvEarly;
    @BindView(R.id.tv_leave)
    TextView          tvLeave;

    /**
     * One listener is shared by all five category cards, and onTypeClick tells them apart by view
     * id.
     */
    private View.OnClickListener clickListener;

    /**
     * The MessageListViews getters map to views by what they return, not by their names.
     * getTitleText returns tvTotal, getSubtitleText returns tvLeave, getCaptionText returns
     * tvNotArrive, getBadgeText returns tvEarly, getStatusText returns tvLate, getSummaryText
     * returns tvNormal and getFooterText returns date.
     */
    @Override
    public TextView getTitleText() { return tvTotal; }

    @Override
    public TextView getSubtitleText() {
        return tvLeave;
    }

    @Override
    public TextView getCaptionText() {
        return tvNotArrive;
    }

    @Override
    public TextView getBadgeText() {
        return tvEarly;
    }

    @Override
    public TextView getStatusText() {
        return tvLate;
    }

    @Override
    protected TeacherAttendancePresenter2 createPresenter() {
        return new TeacherAttendancePresenter2(this);
    }

    @Override
    public TextView getSummaryText() {
        return tvNormal;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void afterInitData() {
        super.afterInitData();

        // Listeners are attached only after the views are bound. The card, day and date handlers
        // all check presenter.loading before doing anything.
        clickListener = (view) -> onTypeClick(view);
        sllNotArrive.setOnClickListener(clickListener);
        sllNormal.setOnClickListener(clickListener);
        sllLate.setOnClickListener(clickListener);
        sllEarly.setOnClickListener(clickListener);
        sllLeave.setOnClickListener(clickListener);

        yesterday.setOnClickListener(view -> onYesterdayClick(view));
        tomorrow.setOnClickListener(view -> onTomorrowClick(view));
        date.setOnClickListener(view -> onDateClick(view));
    }

    @Override
    public void initData() {
        super.initData();

        // The first load starts as soon as data initialisation runs, with no tap needed.
        presenter.refresh();
    }

    @Override
    public void initView() {
        super.initView();

        // The title and subtitle come from string resources given by numeric id. The subtitle also
        // opens the approval screen through the listener set at the end of this method.
        setTitle(getString(2131887834));

        presenter.initView();

        // The isRegistered check keeps a repeated initView from registering twice, which EventBus
        // would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setSubTitle(getString(2131887676));

        // This matches the starting state: the not-arrived card is shown selected, with the same
        // highlight colour that onTypeClick applies.
        sllNotArrive.setSelected(true);
        sllNotArrive.setShadowColor(getResources().getColor(2131100360));

        setToolbarSubTitleClickListener(view -> onApprovalClick(view));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering here stops events from reaching a destroyed activity, and the check skips
        // unregister when registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only code 20069 triggers a refresh. The null check covers an event that arrives before
        // the presenter exists.
        if (null != presenter && 20069 == event.getMessage()) {
            presenter.refresh();
        }
    }

    @Override
    public TextView getFooterText() {
        return date;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_for_teacher;
    }

    /**
     * Returns every card to unselected with a white shadow. The caller then highlights its own
     * card, so exactly one card ends up highlighted.
     */
    private void resetShadows() {
        sllNotArrive.setSelected(false);
        sllNotArrive.setShadowColor(getResources().getColor(R.color.white));

        sllNormal.setSelected(false);
        sllNormal.setShadowColor(getResources().getColor(R.color.white));

        sllLate.setSelected(false);
        sllLate.setShadowColor(getResources().getColor(R.color.white));

        sllEarly.setSelected(false);
        sllEarly.setShadowColor(getResources().getColor(R.color.white));

        sllLeave.setSelected(false);
        sllLeave.setShadowColor(getResources().getColor(R.color.white));
    }

    /**
     * The order matters: old rows are cleared and the new type is set before refresh, so the
     * reload fetches only the chosen category.
     */
    private void loadByType(int type) {
        presenter.clearList();
        presenter.setAttendanceType(type);
        presenter.refresh();
    }

    private void onTypeClick(View view) {
        // Taps are dropped while a load runs, so the highlighted card can't disagree with the list
        // being fetched.
        if (presenter.loading) { return; }

        resetShadows();

        // Each card maps to a type number: not arrived 0, normal 1, late 2, early 3, leave 4. For
        // example, tapping sll_late clears all highlights, highlights the late card and calls
        // loadByType(2).
        switch (view.getId()) {
            case R.id.sll_early: {
                sllEarly.setSelected(true);
                sllEarly.setShadowColor(getResources().getColor(2131100360));

                loadByType(3);
                break;
            }
            case R.id.sll_late: {
                sllLate.setSelected(true);
                sllLate.setShadowColor(getResources().getColor(2131100360));
                loadByType(2);
                break;
            }
            case R.id.sll_leave: {
                sllLeave.setSelected(true);
                sllLeave.setShadowColor(getResources().getColor(2131100360));
                loadByType(4);
                break;
                }
            case R.id.sll_normal: {
                sllNormal.setSelected(true);
                sllNormal.setShadowColor(getResources().getColor(2131100360));
                loadByType(1);
                break;
            }
            case R.id.sll_not_arrive: {
                sllNotArrive.setSelected(true);
                sllNotArrive.setShadowColor(getResources().getColor(2131100360));
                loadByType(0);
                break;
            }
        }
    }

    /**
     * Day changes are handed to the presenter, and like card taps they are ignored while a load
     * runs.
     */
    private void onYesterdayClick(View view) {
        if (presenter.loading) { return; }

        presenter.goPreviousDay();
    }

    private void onTomorrowClick(View view) {
        if (presenter.loading) { return; }

        presenter.goNextDay();
    }

    private void onDateClick(View view) {
        if (presenter.loading) { return; }

        presenter.showDatePicker();
    }

    /**
     * Opens the approval screen. Unlike the other handlers, it does not check presenter.loading.
     */
    private void onApprovalClick(View view) {
        startIntent(new Intent(this, AttendanceApprovalActivity.class));
    }
}
