/*
 * Shows cookbook items with a selected or unselected icon, tracked per item Id in selectedMap.
 * Whenever data is set, syncSelection resets every Id to false and then marks as true each Id that
 * also appears in the preselected list. Tapping the logo or the name does not change selection
 * itself. It posts an event with code 20201, the current selection flag and the model, and the
 * selection only changes when markSelected or markUnselected is called, which then redraws every
 * row.
 */
package com.syderio.director.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.CookBookModel;
import com.syderio.director.model.bean.MessageEventSelectFoodMaterial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FoodDetailTwoFgmAdapter extends BaseQuickAdapter<CookBookModel, BaseViewHolder> implements LoadMoreModule {

    /**
     * Keyed by CookBookModel.Id. Entries from earlier data sets are never removed, only
     * overwritten when the same Id appears again.
     */
    HashMap<String, Boolean> selectedMap;
    /**
     * Held by reference, so later changes to the caller's list take effect on the next
     * syncSelection.
     */
    ArrayList<CookBookModel> selectedList;

    public FoodDetailTwoFgmAdapter(ArrayList<CookBookModel> list, ArrayList<CookBookModel> selectedList) {
        super(R.layout.item_rv_food_classify_detail, list);
        this.selectedList = selectedList;
        this.selectedMap = new HashMap<>();
        if (list != null) {
            syncSelection(list);
        }
    }

    @Override
    public void setNewData(List<CookBookModel> list) {
        // A null or empty map is replaced with a fresh one; a non-empty map is kept and merged
        // into.
        if (selectedMap == null || selectedMap.isEmpty()) {
            selectedMap = new HashMap<>();
        }
        if (list == null) {
            // A null list becomes empty, so both syncSelection and the superclass get a non-null
            // list.
            list = new ArrayList<>();
        }
        syncSelection(list);
        super.setNewData(list);
    }

    public void syncSelection(List<CookBookModel> list) {
        // Every Id in the list is first set to false, then flipped to true if any preselected
        // model has an equal Id. For example, with items A, B and C and preselected [B], the map
        // becomes A=false, B=true, C=false. The check is quadratic in the two list sizes.
        for (int j = 0; j < list.size(); j++) {
            // 初始化
            selectedMap.put(list.get(j).Id, false);

            // 回填选中
            if (selectedList != null) {
                for (CookBookModel selectedModel : selectedList) {
                    if (list.get(j).Id.equals(selectedModel.Id)) {
                        selectedMap.put(list.get(j).Id, true);
                    }
                }
            }
        }
    }

    public void markSelected(CookBookModel model) {
        selectedMap.put(model.Id, true);
        // notifyDataSetChanged rebinds every row rather than just the changed one.
        notifyDataSetChanged();
    }

    public void markUnselected(CookBookModel model) {
        selectedMap.put(model.Id, false);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CookBookModel cookBookModel) {
        if (cookBookModel == null) {
            return;
        }
        baseViewHolder.getView(R.id.iv_Logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag sent is the selection state before any change. Boolean.TRUE.equals
                // treats a missing map entry as unselected.
                EventBus.getDefault().post(new MessageEventSelectFoodMaterial(20201,
                        Boolean.TRUE.equals(selectedMap.get(cookBookModel.Id)), cookBookModel));
            }
        });
        baseViewHolder.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MessageEventSelectFoodMaterial(20201,
                        Boolean.TRUE.equals(selectedMap.get(cookBookModel.Id)), cookBookModel));
            }
        });

        // 根据选中情况更图标
        if (Boolean.TRUE.equals(selectedMap.get(cookBookModel.Id))) {
            // Both branches set a background, so a recycled holder never keeps the previous row's
            // selection icon.
            baseViewHolder.getView(R.id.iv_Logo).setBackgroundResource(R.drawable.selected_bg);
        } else {
            baseViewHolder.getView(R.id.iv_Logo).setBackgroundResource(R.drawable.select_bg);
        }
        baseViewHolder.setText(R.id.tv_name, cookBookModel.Name);
    }
}
