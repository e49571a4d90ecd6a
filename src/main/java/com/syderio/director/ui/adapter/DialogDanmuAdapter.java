/*
 * Binds each string in the list as the text of the row's text_content view, using the layout id
 * passed to the constructor.
 */
package com.syderio.director.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;

import java.util.List;

public class DialogDanmuAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DialogDanmuAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.text_content,s);
    }
}
