/*
 * Lets the user build a filter for school activities and returns it to the caller as an Intent
 * result; it does not run the search itself. The state is three ints (selectedType, hideFilter,
 * timeSortType) plus the keyword and month fields and the class selection held by resultAdapter.
 * Each filter button toggles its value and restyles its group, so at most one button per group
 * looks selected. initView finds the views, starts the class load and wires the listeners.
 * submitSearch packs everything into the result and finishes.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.presenter.TeachClassPresenter;
import com.syderio.director.ui.adapter.ClassSelectSinglePopRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.PictureHelper;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.FullyGridLayoutManager;
import com.syderio.director.widget.GridSpacingItemNotBothDecoration;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.leefeng.promptlibrary.PromptButton;

public class SchoolActivitySearchMainActivity extends BaseActivity {
    private EditText keywordInput;
    private EditText dateInput;
    private TextView sortTypeText;
    private TimePickerView datePicker;
    private TextView submitButton;
    private TextView resetButton;
    private XUIAlphaButton visibleFilterButton;
    private XUIAlphaButton hiddenFilterButton;
    private XUIAlphaButton typeFilterButton0;
    private XUIAlphaButton typeFilterButton1;
    private XUIAlphaButton typeFilterButton2;
    private XUIAlphaButton typeFilterButton3;
    private XUIAlphaButton typeFilterButton4;
    private XUIAlphaButton typeFilterButton6;
    private XUIAlphaButton typeFilterButton7;


    /**
     * -1 means no type filter; the buttons set 0 to 4, 6 or 7, and no button sets 5.
     */
    private int selectedType = -1;
    /**
     * -1 means no visibility filter; onVisibleFilterClick sets 0 and onHiddenFilterClick sets 1.
     */
    private int hideFilter = -1;
    /**
     * Set to 0 or 1 only by the sort dialog; resetFilters leaves it and the sort label unchanged.
     */
    private int timeSortType = 0;

    /**
     * Toggle: the first tap selects type 7 and highlights only this button, and a tap while 7 is
     * selected clears the type to -1. The other onTypeFilterNClick methods follow the same pattern
     * with their own number.
     */
    private void onTypeFilter7Click(View view) {
        if (selectedType != 7) {
            selectedType = 7;
            resetTypeFilterStyle();
            typeFilterButton7.setBackgroundResource(R.drawable.duoselect_bg_selected);
            typeFilterButton7.setTextColor(Color.parseColor("#ffffff"));
        } else {
            selectedType = -1;
            resetTypeFilterStyle();
        }
    }

    /**
     * Writes the picked date as a year and a two-digit month joined by a hyphen, the text that
     * submitSearch returns under "date".
     */
    private void onDateSelected(Date date, View v) {
        dateInput.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM")));
    }

    /**
     * The picker is built on first use and kept, so later taps reopen the same dialog.
     */
    private void showDatePicker() {
        if (datePicker == null) {
            datePicker = new TimePickerBuilder(this, (date, v) -> onDateSelected(date, v))
                    .setTimeSelectChangeListener(reservedDate -> {
                    })
                    .setTitleText("月份选择")
                    .isDialog(true)
                    .isCyclic(false)
                    .setType(true, true, false, false, false, false)
                    .build();
        }
        datePicker.show();
    }

    /**
     * Called once at the end of initView, after every view field is found; calling it earlier
     * would dereference null fields.
     */
    private void bindListeners() {
        dateInput.setOnClickListener(this::onDateClick);
        visibleFilterButton.setOnClickListener(this::onVisibleFilterClick);
        hiddenFilterButton.setOnClickListener(this::onHiddenFilterClick);
        typeFilterButton0.setOnClickListener(this::onTypeFilter0Click);
        typeFilterButton1.setOnClickListener(this::onTypeFilter1Click);
        typeFilterButton2.setOnClickListener(this::onTypeFilter2Click);
        typeFilterButton3.setOnClickListener(this::onTypeFilter3Click);
        typeFilterButton4.setOnClickListener(this::onTypeFilter4Click);
        typeFilterButton6.setOnClickListener(this::onTypeFilter6Click);
        typeFilterButton7.setOnClickListener(this::onTypeFilter7Click);
        submitButton.setOnClickListener(this::submitSearch);
        resetButton.setOnClickListener(this::resetFilters);
        sortTypeText.setOnClickListener(this::onSortClick);
    }

    private void onDateClick(View v) {
        showDatePicker();
    }

    /**
     * Applies the same toggle as the type buttons to the visibility group: 0 when selected, back
     * to -1 when tapped again. resetHiddenFilterStyle clears both buttons before this one is
     * highlighted.
     */
    private void onVisibleFilterClick(View view) {
        if (hideFilter != 0) {
            hideFilter = 0;
            resetHiddenFilterStyle();
            visibleFilterButton.setBackgroundResource(R.drawable.duoselect_bg_selected);
            visibleFilterButton.setTextColor(Color.parseColor("#ffffff"));
        } else {
            hideFilter = -1;
            resetHiddenFilterStyle();
        }
    }


    /**
     * Returns the filter to the caller and closes. The extras keys are the ones
     * SchoolActivitySearchResultMainActivity.onSearchResult reads. resultAdapter must already be
     * set by setupRecyclerView. Example: with type 3 selected, no visibility choice and the
     * default sort, the result carries type=3, isHide=-1 and timeType=0.
     */
    private void submitSearch(View view) {
        promptDialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("type", selectedType);
        intent.putExtra("classId", resultAdapter.getSelectedKeys());
        intent.putExtra("content", keywordInput.getText().toString());
        intent.putExtra("date", dateInput.getText().toString());
        intent.putExtra("isHide", hideFilter);
        intent.putExtra("timeType", timeSortType);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Clears the type, visibility, keyword, month and class selection and restores the button
     * styles. notifyDataSetChanged redraws the class grid after selectAll(false) so the cleared
     * checks show.
     */
    private void resetFilters(View view) {
        hideFilter = -1;
        selectedType = -1;
        keywordInput.setText("");
        dateInput.setText("");
        resultAdapter.selectAll(false);
        resultAdapter.notifyDataSetChanged();
        resetHiddenFilterStyle();
        resetTypeFilterStyle();
        promptDialog.dismiss();
    }

    /**
     * Handles the sort dialog opened by onSortClick: this handler sets 1 and onSortByCreateTime
     * sets 0, and each one updates the label in sortTypeText.
     */
    private void onSortByEditTime(PromptButton button) {
        timeSortType = 1;
        sortTypeText.setText("按最后编辑时间");
        promptDialog.dismiss();
    }

    private void onSortByCreateTime(PromptButton button) {
        timeSortType = 0;
        sortTypeText.setText("按创建时间");
        promptDialog.dismiss();
    }

    /**
     * Passes the two labels and their handlers in matching order, so each label stays paired with
     * the timeSortType value it sets.
     */
    private void onSortClick(View v) {
        PictureHelper.getInstance().showActionDialog(this.promptDialog, "按最后编辑时间", "按创建时间", this::onSortByEditTime, this::onSortByCreateTime);
    }

    /**
     * Selects the hidden option (1), or clears the group back to -1 when that option is already
     * selected.
     */
    private void onHiddenFilterClick(View view) {
        if (hideFilter != 1) {
            hideFilter = 1;
            resetHiddenFilterStyle();
            hiddenFilterButton.setBackgroundResource(R.drawable.duoselect_bg_selected);
            hiddenFilterButton.setTextColor(Color.parseColor("#ffffff"));
        } else {
            hideFilter = -1;
            resetHiddenFilterStyle();
        }
    }


    private void onTypeFilter0Click(View view) {
        if (selectedType != 0) {
            selectedType = 0;
            resetTypeFilterStyle();
            typeFilterButton0.setBackgroundResource(R.drawable.duoselect_bg_selected);
            typeFilterButton0.setTextColor(Color.parseColor("#ffffff"));
        } else {
            selectedType = -1;
            resetTypeFilterStyle();
        }
    }


    private void onTypeFilter1Click(View view) {
        if (selectedType != 1) {
            selectedType = 1;
            resetTypeFilterStyle();
            typeFilterButton1.setBackgroundResource(R.drawable.duoselect_bg_selected);
            typeFilterButton1.setTextColor(Color.parseColor("#ffffff"));
        } else {
            selectedType = -1;
            resetTypeFilterStyle();
        }
    }

    private void onTypeFilter2Click(View view) {
        if (selectedType != 2) {
            selectedType = 2;
            resetTypeFilterStyle();
            typeFilterButton2.setBackgroundResource(R.drawable.duoselect_bg_selected);
            typeFilterButton2.setTextColor(Color.parseColor("#ffffff"));
        } else {
            selectedType = -1;
            resetTypeFilterStyle();
        }
    }

    private void onTypeFilter3Click(View view) {
        if (selectedType != 3) {
            selectedType = 3;
            resetTypeFilterStyle();
            typeFilterButton3.setBackgroundResource(R.drawable.duoselect_bg_selected);
            typeFilterButton3.setTextColor(Color.parseColor("#ffffff"));
        } else {
            selectedType = -1;
            resetTypeFilterStyle();
        }
    }

    private void onTypeFilter4Click(View view) {
        if (selectedType != 4) {
            selectedType = 4;
            resetTypeFilterStyle();
            typeFilterButton4.setBackgroundResource(R.drawable.duoselect_bg_selected);
            typeFilterButton4.setTextColor(Color.parseColor("#ffffff"));
        } else {
            selectedType = -1;
            resetTypeFilterStyle();
        }
    }

    private void onTypeFilter6Click(View view) {
        if (selectedType != 6) {
            selectedType = 6;
            resetTypeFilterStyle();
            typeFilterButton6.setBackgroundResource(R.drawable.duoselect_bg_selected);
            typeFilterButton6.setTextColor(Color.parseColor("#ffffff"));
        } else {
            selectedType = -1;
            resetTypeFilterStyle();
        }
    }


    private ClassSelectSinglePopRecycleViewAdapter resultAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_activity_search;
    }

    @Override
    protected TeachClassPresenter createPresenter() {
        return new TeachClassPresenter(this);
    }

    /**
     * Shows the presenter's class list in a three-column grid and creates resultAdapter, which
     * submitSearch and resetFilters depend on. The adapter is built from whatever getTeachClasses
     * returns when this runs.
     */
    public void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new FullyGridLayoutManager(this, 3));
        GridSpacingItemNotBothDecoration decoration = new GridSpacingItemNotBothDecoration(3, UiUtils.dp2px(10), true, false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(resultAdapter = new ClassSelectSinglePopRecycleViewAdapter(((TeachClassPresenter) presenter).getTeachClasses()));
    }

    /**
     * Returns both visibility buttons to the unselected look; the callers then highlight at most
     * one of them.
     */
    public void resetHiddenFilterStyle() {
        visibleFilterButton.setBackgroundResource(R.drawable.solid_border_bg);
        hiddenFilterButton.setBackgroundResource(R.drawable.solid_border_bg);
        visibleFilterButton.setTextColor(Color.parseColor("#666666"));
        hiddenFilterButton.setTextColor(Color.parseColor("#666666"));
    }

    /**
     * Returns all seven type buttons to the unselected look. A new type button must be added here
     * as well as in bindListeners, or its highlight would never clear.
     */
    public void resetTypeFilterStyle() {
        typeFilterButton0.setBackgroundResource(R.drawable.solid_border_bg);
        typeFilterButton1.setBackgroundResource(R.drawable.solid_border_bg);
        typeFilterButton2.setBackgroundResource(R.drawable.solid_border_bg);
        typeFilterButton3.setBackgroundResource(R.drawable.solid_border_bg);
        typeFilterButton4.setBackgroundResource(R.drawable.solid_border_bg);
        typeFilterButton6.setBackgroundResource(R.drawable.solid_border_bg);
        typeFilterButton7.setBackgroundResource(R.drawable.solid_border_bg);
        typeFilterButton0.setTextColor(Color.parseColor("#666666"));
        typeFilterButton1.setTextColor(Color.parseColor("#666666"));
        typeFilterButton2.setTextColor(Color.parseColor("#666666"));
        typeFilterButton3.setTextColor(Color.parseColor("#666666"));
        typeFilterButton4.setTextColor(Color.parseColor("#666666"));
        typeFilterButton6.setTextColor(Color.parseColor("#666666"));
        typeFilterButton7.setTextColor(Color.parseColor("#666666"));
    }

    /**
     * Every view field must be found before bindListeners runs, because the listeners and the
     * reset methods use those fields.
     */
    @Override
    public void initView() {
        setTitle("搜索");
        this.keywordInput = findViewById(R.id.input);
        this.dateInput = findViewById(R.id.date);
        this.sortTypeText = findViewById(R.id.sortType);
        submitButton = findViewById(R.id.submit);
        resetButton = findViewById(R.id.reset);
        this.visibleFilterButton = findViewById(R.id.visibleFilter);
        hiddenFilterButton = findViewById(R.id.hiddenFilter);
        typeFilterButton0 = findViewById(R.id.typeFilter0);
        typeFilterButton1 = findViewById(R.id.typeFilter1);
        typeFilterButton2 = findViewById(R.id.typeFilter2);
        typeFilterButton3 = findViewById(R.id.typeFilter3);
        typeFilterButton4 = findViewById(R.id.typeFilter4);
        typeFilterButton6 = findViewById(R.id.typeFilter6);
        typeFilterButton7 = findViewById(R.id.typeFilter7);
        ((TeachClassPresenter) presenter).loadTeachClasses();
        bindListeners();
    }
}
