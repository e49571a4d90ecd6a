/*
 * Shows each past search word as plain text in a list row, with the layout and text ids resolved
 * through the imported R class.
 */
package com.syderio.director.ui.adapter;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class InformationSearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {

    public InformationSearchHistoryAdapter(List<String> histories) {
        super(R.layout.item_information_search_history, histories);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String historyWord) {
        baseViewHolder.setText(R.id.text, historyWord);
    }
}
