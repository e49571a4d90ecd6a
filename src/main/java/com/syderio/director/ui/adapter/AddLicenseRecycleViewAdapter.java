/*
 * Binds each CustomKeyValue's Value into one editable field per row and reports edits, with the
 * item's current list position, to a TextChangeListener only while the field has focus. Each bind
 * removes the watcher that the previous bind tagged on the field, sets the new text, then tags a
 * fresh watcher. Focus changes add and remove that fresh watcher.
 */
package com.syderio.director.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.CustomKeyValue;

import java.util.ArrayList;

public class AddLicenseRecycleViewAdapter extends BaseQuickAdapter<CustomKeyValue, BaseViewHolder>
        implements DraggableModule, LoadMoreModule {

    /**
     * Must be set before a focused field is edited, because the watcher calls it without a null
     * check.
     */
    private TextChangeListener textChangeListener;

    public AddLicenseRecycleViewAdapter(ArrayList<CustomKeyValue> data) {
        super(R.layout.recycleitem_add_pri_recycleview, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CustomKeyValue item) {
        if (item == null) {
            return;
        }
        // Removing the previous bind's watcher before setText stops the new item's text from being
        // reported under the old item's position when the recycled field still has focus.
        Object oldWatcher = holder.getView(R.id.et_item_primary).getTag(R.id.et_item_primary);
        if (oldWatcher instanceof TextWatcher) {
            ((EditText) holder.getView(R.id.et_item_primary)).removeTextChangedListener((TextWatcher) oldWatcher);
        }
        holder.setText(R.id.et_item_primary, item.Value);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(holder.getView(R.id.et_item_primary).hasFocus()) {
                    textChangeListener.onItemTextChanged(getItemPosition(item), ((EditText) holder.getView(R.id.et_item_primary)).getText().toString());
                }
            }
        };
        holder.getView(R.id.et_item_primary).setTag(R.id.et_item_primary, textWatcher);
        holder.getView(R.id.et_item_primary).setOnFocusChangeListener((view, hasFocus) -> {
            //得到焦点
            if (hasFocus) {
                ((EditText) holder.getView(R.id.et_item_primary)).addTextChangedListener(textWatcher);
            }//失去焦点
            else {
                ((EditText) holder.getView(R.id.et_item_primary)).removeTextChangedListener(textWatcher);
            }
        });
        // A focus listener fires only when focus changes. Without this check, a field that is
        // already focused when rebound would get no watcher until focus left and came back.
        if (holder.getView(R.id.et_item_primary).hasFocus()) {
            ((EditText) holder.getView(R.id.et_item_primary)).addTextChangedListener(textWatcher);
        }
    }

    public void setOnTextChangeListener(TextChangeListener listener){
        this.textChangeListener = listener;
    }

    public interface TextChangeListener{
        void onItemTextChanged(int position, String text);
    }
}
