/*
 * Single-choice class picker: tapping an unselected chip clears every flag and selects just that
 * chip, while tapping the selected chip clears all, leaving nothing chosen. convert paints each
 * button from its selected flag. getSelectedKeys reads the flags back as a key string that ignores
 * the "全部班级" entry.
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
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;

import java.util.List;

public class ClassSelectSinglePopRecycleViewAdapter extends BaseQuickAdapter<GetTeachClassesResponse.TeachClassesData, BaseViewHolder> implements LoadMoreModule {

    public ClassSelectSinglePopRecycleViewAdapter(List<GetTeachClassesResponse.TeachClassesData> data) {
        super(R.layout.item_class_select_single, data);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void convert(BaseViewHolder helper, GetTeachClassesResponse.TeachClassesData item) {
        if (item == null) return;
        XUIAlphaButton button = helper.getView(2131362039);
        button.setText(item.Name);
        button.setOnClickListener(v -> onItemClick(item, v));
        // Selected buttons show white text and unselected ones #666666, each with its own
        // background.
        if (item.selected) {
            button.setBackgroundResource(2131232676);
            button.setTextColor(Color.parseColor("#ffffff"));
        } else {
            button.setBackgroundResource(2131232559);
            button.setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * selectAll does not notify, so the full redraw here is what shows the cleared and newly set
     * flags.
     */
    private void onItemClick(GetTeachClassesResponse.TeachClassesData item, View v) {
        if (!item.selected) {
            selectAll(false);
            item.selected = true; // 只选中当前项
        } else {
            selectAll(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Clicks leave at most one item selected, but the comma join still handles several flags set
     * elsewhere, for example keys A and B give "A,B".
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

    @SuppressLint("NotifyDataSetChanged")
    public void selectAll(boolean selected) {
        for (GetTeachClassesResponse.TeachClassesData data : getData()) {
            data.selected = selected;
        }
    }
}
