/*
 * Shows the photo album of one class, identified by the "classId" and "className" extras, in two
 * tabs: all photos and per-student. Both fragments get the same class arguments, and showFragment
 * switches between them by hiding and showing instead of replacing them. The toolbar subtitle
 * toggles a selection mode on the all-photos fragment, and the bottom actions work on that
 * fragment. The more button opens a month picker that starts the month screen. Transfer opens
 * student selection, and the chosen ids come back to the all-photos fragment through
 * onActivityResult.
 */
package com.syderio.director.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.fragment.AlbumAIAllFragment;
import com.syderio.director.ui.fragment.AlbumAIStudentFragment;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.widget.tab.AlphaTabsIndicator;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumAIClassMainActivity extends BaseActivity {
    private String classId;
    private String className;
    @BindView(R.id.alphaTabsIndicator)
    AlphaTabsIndicator alphaTabsIndicator;
    @BindView(R.id.rl_download)
    RelativeLayout rl_download;
    @BindView(R.id.rl_down)
    RelativeLayout rl_down;
    @BindView(R.id.rl_delete)
    RelativeLayout rl_delete;
    @BindView(R.id.rl_transfer)
    RelativeLayout rl_transfer;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.ll)
    LinearLayout ll;

    private AlbumAIAllFragment allFragment;
    private AlbumAIStudentFragment studentFragment;
    /**
     * The fragment now shown in R.id.frame; it is null until the first showFragment call, and that
     * call adds without hiding anything.
     */
    private BaseFragment currentFragment;
    /**
     * Built lazily on the first more-button tap and reused afterwards.
     */
    private TimePickerView monthPicker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_ai_class_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        setTitle(className);
        // The fragments must exist before the first showFragment call and need classId and
        // className, so the extras are read first.
        createFragments();
        showFragment(allFragment);

        // Guarded so that a repeated initView does not register the activity twice; onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setSubTitle("选择");
        // In normal mode the subtitle enters selection mode; enterEditMode and exitEditMode swap
        // this listener between cancel and select.
        setToolbarSubTitleClickListener(this::onEditClick);

        mIbToolbarMore.setVisibility(View.VISIBLE);
        setMoreButtonBackground(2131231932);
        mIbToolbarMore.setOnClickListener(this::onMoreClick);
    }

    @Override
    public void afterInitData() {
        // Bottom action listeners are set here, after initView has bound and created the views and
        // fragments they touch.
        alphaTabsIndicator.setOnTabChangedListner(this::onTabSelected);
        rl_down.setOnClickListener(this::onDownloadClick);
        rl_delete.setOnClickListener(this::onDeleteClick);
        rl_transfer.setOnClickListener(this::onTransferClick);
    }

    private void onToolbarCancelClick(View view) {
        exitEditMode();
    }

    /**
     * The selection subtitle and the month button only act on the all-photos fragment, so they are
     * shown on tab 0 and hidden on tab 1.
     */
    private void onTabSelected(int index) {
        switch (index) {
            case 0:
                showFragment(allFragment);
                mToolbarSubTitle.setVisibility(View.VISIBLE);
                mIbToolbarMore.setVisibility(View.VISIBLE);
                break;
            case 1:
                mToolbarSubTitle.setVisibility(View.GONE);
                mIbToolbarMore.setVisibility(View.GONE);
                showFragment(studentFragment);
                break;
        }
    }

    private void onDownloadClick(View view) {
        allFragment.stopLoading();
    }

    private void onDeleteClick(View view) {
        allFragment.startLoading();
    }

    /**
     * Request code 1000 is the one onActivityResult checks for.
     */
    private void onTransferClick(View view) {
        startActivityForResult(new Intent(this, SelectStudentsMainActivity.class).putExtra("classId", classId), 1000);
    }

    private void onSelectClick(View view) {
        enterEditMode();
    }

    private void onEditClick(View view) {
        enterEditMode();
    }

    private void onMoreClick(View view) {
        showMonthPicker(ll);
    }

    private void onMonthPicked(Date date, View v) {
        // The date becomes a string in TimeUtils' default pattern, and openMonthActivity parses it
        // back with the same pattern.
        openMonthActivity(TimeUtils.date2String(date));
    }

    private void showMonthPicker(View view) {
        if (monthPicker == null) {
            monthPicker = new TimePickerBuilder(this, this::onMonthPicked)
                    .setTimeSelectChangeListener(date -> {
                    })
                    .setTitleText("月份选择")
                    .isDialog(true)
                    .isCyclic(false)
                    .setType(true, true, false, false, false, false)
                    .build();
        }

        monthPicker.show(view);
    }

    /**
     * Fragments are added once and then only hidden or shown, so each tab keeps its state and
     * views when the user switches tabs.
     */
    private void showFragment(BaseFragment fragment) {
        if (fragment != currentFragment) {
            if (!fragment.isAdded()) {
                if (currentFragment == null) {
                    getSupportFragmentManager().beginTransaction().add(R.id.frame, fragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().hide(currentFragment).add(R.id.frame, fragment).commit();
                }
            } else {
                // An added fragment that is not current can only be one that was shown before, so
                // currentFragment is non-null here.
                getSupportFragmentManager().beginTransaction().hide(currentFragment).show(fragment).commit();
            }
            currentFragment = fragment;
        }
    }

    /**
     * Selection mode: the subtitle becomes cancel, the bottom action bar shows, and
     * pull-to-refresh is off so that the selection is not reloaded away.
     */
    public void enterEditMode() {
        setSubTitle("取消");
        allFragment.setSelectionMode(true);
        rl_download.setVisibility(View.VISIBLE);
        setToolbarSubTitleClickListener(this::onToolbarCancelClick);
        allFragment.setRefreshEnabled(false);
    }

    public void createFragments() {
        allFragment = new AlbumAIAllFragment();
        studentFragment = new AlbumAIStudentFragment();

        // A single Bundle is shared by both fragments, so they get the same class arguments.
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        bundle.putString("className", className);
        allFragment.setArguments(bundle);
        studentFragment.setArguments(bundle);
    }

    /**
     * Leaving selection mode reloads the data, turns refresh back on, and resets the count label
     * to zero.
     */
    public void exitEditMode() {
        setSubTitle("选择");
        allFragment.setSelectionMode(false);
        setToolbarSubTitleClickListener(this::onSelectClick);
        rl_download.setVisibility(View.GONE);
        allFragment.reloadData();
        allFragment.setRefreshEnabled(true);
        tv_count.setText("已选(" + 0 + ")");
    }

    public void openMonthActivity(String month) {
        Intent intent = new Intent(this, AlbumAIClassMonthMainActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtils.string2Date(month));
        // Calendar months are 0-based, so +1 gives the 1-based month the helpers take; month index
        // 2 is passed as 3. "star" and "end" bound the range from the last day of the previous
        // month to the last day of the picked month.
        intent.putExtra("star", AppUtils2.getLastDayOfPrevMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
        intent.putExtra("end", AppUtils2.getLastDayOfMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the student-selection result is handled; the bundle and the id list are checked
        // before the ids and the fragment's selected photos go to showAlbumData.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            Bundle bundle = data.getExtras();

            if (bundle != null) {
                ArrayList<String> Ids = bundle.getStringArrayList("Ids");
                if (Ids != null && Ids.size() > 0) {
                    allFragment.showAlbumData(allFragment.getSelectedStudents(), Ids);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so that no main-thread events reach a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msg) {
        // Only one message code is handled; its count is shown as a badge on the tab view at index
        // 4.
        if (msg.getMessage() == 20005) {
            alphaTabsIndicator.getTabView(4).showNumber(msg.getMessageCount());
        }
    }

}
