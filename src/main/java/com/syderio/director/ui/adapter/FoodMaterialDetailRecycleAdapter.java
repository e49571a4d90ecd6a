/*
 * Lists recipe materials, each with a name and an editable Phr number, and writes edits straight
 * back into the matching CookBookMaterialPhr in the list. A TextWatcher is attached only while the
 * field has focus. This keeps the setText that happens during binding, and edits from a recycled
 * row, from writing into the wrong item. Each holder remembers its current watcher so the next
 * bind can detach it first.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.CookBookMaterialPhr;

import java.util.ArrayList;

public class FoodMaterialDetailRecycleAdapter extends RecyclerView.Adapter<FoodMaterialDetailRecycleAdapter.MaterialViewHolder> {
    private Context context;
    ArrayList<CookBookMaterialPhr> materials;

    public FoodMaterialDetailRecycleAdapter(Context context, ArrayList<CookBookMaterialPhr> materials) {
        this.context = context;
        this.materials = materials;
    }

    @NonNull
    @Override
    public MaterialViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_food_classify_material, viewGroup, false);
        return new MaterialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MaterialViewHolder materialViewHolder, int position) {
        materialViewHolder.nameView.setText(materials.get(position).Name);
        // The previous bind's watcher is removed before setText. Otherwise filling in this row's
        // value would fire that watcher and overwrite the Phr of the item the holder showed
        // before.
        if (materialViewHolder.phrWatcher != null) {
            materialViewHolder.phrEdit.removeTextChangedListener(materialViewHolder.phrWatcher);
        }
        materialViewHolder.phrEdit.setText(String.valueOf(materials.get(position).Phr));
        // A new watcher is made per bind and writes to the item at the bound position.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!StringUtils.isEmpty(materialViewHolder.phrEdit.getText().toString())) {
                    // The text is parsed into Phr. For example, "12" stores 12, and clearing the
                    // field stores 0.
                    materials.get(position).Phr = Integer.parseInt(materialViewHolder.phrEdit.getText().toString());
                } else {
                    materials.get(position).Phr = 0;
                }
            }
        };

        // Saved on the holder so the next bind can remove exactly this watcher.
        materialViewHolder.phrWatcher = watcher;
        // If the field is already focused when rebound, no focus change will fire, so the watcher
        // is attached here directly.
        if (materialViewHolder.phrEdit.hasFocus()) {
            materialViewHolder.phrEdit.addTextChangedListener(watcher);
        }
        materialViewHolder.phrEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // 此处为得到焦点时的处理内容
                    KeyboardUtils.showSoftInput(view);
                    // Attached only on focus gain and removed on focus loss, so only edits typed
                    // by the user update the model.
                    materialViewHolder.phrEdit.addTextChangedListener(watcher);
                } else {
                    // 此处为失去焦点时的处理内容
                    materialViewHolder.phrEdit.removeTextChangedListener(watcher);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return materials.size();
    }

    class MaterialViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        EditText phrEdit;
        TextWatcher phrWatcher;

        MaterialViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            phrEdit = itemView.findViewById(R.id.et_phr);
        }
    }

}
