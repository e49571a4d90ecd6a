/*
 * Multi-select class picker built on BaseQuickAdapter, in which the item at position 0 acts as an
 * "all" toggle. Selection lives in each item's selected flag. convert paints a chip from that
 * flag, and clicks change the flags and restyle or notify. The getters skip the entry named "全部班级"
 * and return the selected items, a comma-joined key list, or a display label.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.response.GetTeachClassesResponse;

import java.util.ArrayList;
import java.util.List;

public class ClassSelectPopRecycleViewAdapter extends BaseQuickAdapter<GetTeachClassesResponse.TeachClassesData, BaseViewHolder> implements LoadMoreModule {
    public ClassSelectPopRecycleViewAdapter(List<GetTeachClassesResponse.TeachClassesData> data) {
        super(R.layout.item_class_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetTeachClassesResponse.TeachClassesData item) {
        // Null items are skipped, leaving the view as it was last bound.
        if (item == null) return;
        helper.setText(R.id.tv_class, item.Name);
        helper.getView(R.id.tv_class).setOnClickListener(v -> onItemClick(item, helper, v));
        // Selected chips get one background with #FF6F61 text, and unselected chips get another
        // background with #999999 text.
        if (getItemPosition(item) == 0) {
            if (item.selected) {
                helper.getView(R.id.tv_class).setBackgroundResource(2131232535);
                helper.setTextColor(R.id.tv_class, Color.parseColor("#FF6F61"));
            } else {
                helper.getView(R.id.tv_class).setBackgroundResource(2131232536);
                helper.setTextColor(R.id.tv_class, Color.parseColor("#999999"));
            }

        } else {

            if (item.selected) {
                helper.getView(R.id.tv_class).setBackgroundResource(2131232535);
                helper.setTextColor(R.id.tv_class, Color.parseColor("#FF6F61"));
            } else {
                helper.getView(R.id.tv_class).setBackgroundResource(2131232536);
                helper.setTextColor(R.id.tv_class, Color.parseColor("#999999"));
            }

        }
    }

    private void onItemClick(GetTeachClassesResponse.TeachClassesData item, BaseViewHolder helper, View v) {
        // Tapping position 0 sets every item, itself included, to its new state and then redraws
        // the whole list.
        if (getItemPosition(item) == 0) { // 点击全部班级
            if (item.selected) {
                item.selected = false; // 全部取消
                selectAll(false);
            } else {
                item.selected = true; // 全部选中
                selectAll(true);
            }
        } else {

            // Other chips restyle their own view directly instead of notifying. Deselecting one
            // also clears item 0's flag and refreshes that row, so the "all" chip stops looking
            // selected.
            if (item.selected) {
                item.selected = false;
                helper.getView(R.id.tv_class).setBackgroundResource(2131232536);
                helper.setTextColor(R.id.tv_class, Color.parseColor("#999999"));
                getData().get(0).selected = false;
                notifyItemChanged(0);
            } else {
                item.selected = true;
                helper.getView(R.id.tv_class).setBackgroundResource(2131232535);
                helper.setTextColor(R.id.tv_class, Color.parseColor("#FF6F61"));
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void selectAll(boolean selected) {
        for (GetTeachClassesResponse.TeachClassesData data : getData()) {
            data.selected = selected;
        }
        notifyDataSetChanged();
    }

    /**
     * Matches the "all" entry by its name rather than by position, so it is left out wherever it
     * sits in the list.
     */
    public List<GetTeachClassesResponse.TeachClassesData> getSelectedData() {
        List<GetTeachClassesResponse.TeachClassesData> selectedData = new ArrayList<>();
        for (GetTeachClassesResponse.TeachClassesData data : getData()) {
            if (!data.Name.equals("全部班级")) {
                if (data.selected) selectedData.add(data);
            }
        }
        return selectedData;
    }

    /**
     * Joins the selected keys with commas, so selected keys A and B give "A,B"; with nothing
     * selected the result is empty.
     */
    public String getSelectedKeys() {
        StringBuilder keys = new StringBuilder();
        for (GetTeachClassesResponse.TeachClassesData data : getData()) {
            if (!data.Name.equals("全部班级")) {
                if (data.selected) {
                    if (keys.toString().isEmpty()) {
                        keys.append(data.Key);
                    } else {
                        keys.append(",").append(data.Key);
                    }
                }
            }
        }
        return keys.toString();
    }

    /**
     * everySelected starts true and turns false on the first unselected real class. With classes A
     * and B both selected the label is "全部班级", with only A it is "A", and a list holding no real
     * classes also returns "全部班级".
     */
    public String getSelectedNames() {
        StringBuilder keys = new StringBuilder();
        boolean everySelected = true;

        for (GetTeachClassesResponse.TeachClassesData data : getData()) {
            if (!data.Name.equals("全部班级")) {
                if (data.selected) {
                    if (keys.toString().isEmpty()) {
                        keys.append(data.Name);
                    } else {
                        keys.append(",").append(data.Name);
                    }
                } else {
                    everySelected = false;
                }
            }
        }

        if (everySelected) {
            return "全部班级";
        } else {
            return keys.toString();
        }
    }
}
