/*
 * Shows a checkable list of classes with the class name, the teacher and student count, and the
 * headmaster's image. Each row's checked state is kept in two places: the isChecked flag on
 * ClassInfoSimple and a SparseBooleanArray keyed by position. initCheckStates builds the array
 * from the model flags at construction. Checkbox changes, row taps, checkAll and uncheckAll all
 * write to both. checkAll and uncheckAll do not notify the adapter, so the caller must refresh the
 * list to redraw it.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.ClassInfoSimple;
import com.syderio.director.util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ClassRemoveRecycleViewAdapter extends RecyclerView.Adapter<ClassRemoveRecycleViewAdapter.ClassViewHolder> {
    private Context context;
    /**
     * Maps position to checked state and is read on every bind to restore the checkbox on recycled
     * holders.
     */
    SparseBooleanArray checkedStates;
    List<ClassInfoSimple> classes;

    public ClassRemoveRecycleViewAdapter(Context context, List<ClassInfoSimple> classes) {
        this.context = context;
        this.classes = classes;
        initCheckStates();
    }

    class ClassViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView headmasterImage;
        TextView classNameText;
        TextView teacherText;
        CheckBox checkBox;
        RelativeLayout itemLayout;

        public ClassViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.iv_check);
            itemLayout = itemView.findViewById(2131363846);
            headmasterImage = itemView.findViewById(R.id.iv_head);
            classNameText = itemView.findViewById(2131362183);
            teacherText = itemView.findViewById(R.id.tv_name);
        }
    }

    @Override
    public ClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_class_remove_recycleview, parent, false);
        return new ClassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ClassViewHolder holder, int position) {
        // The new listener is installed before setChecked below. setChecked then fires the
        // listener for this row, which writes back the value it already has. Without this order, a
        // recycled holder's old listener would write this row's state into the previous position.
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckChanged(position, buttonView, isChecked));
        // A tap anywhere on the row flips the checkbox, which in turn fires the listener that
        // updates the model and the array.
        holder.itemLayout.setOnClickListener(v -> {
            if (holder.checkBox.isChecked()) {
                holder.checkBox.setChecked(false);
            } else {
                holder.checkBox.setChecked(true);
            }
        });
        // 根据当前item状态来设置checkbox的状态
        holder.checkBox.setChecked(checkedStates.get(position));

        holder.classNameText.setText(classes.get(position).ClassName);
        // An empty or literal "null" teacher name shows a dash, so StudentCount 30 displays "-
        // (30人)".
        if (StringUtils.isEmpty(classes.get(position).TeacherName) || "null".equals(classes.get(position).TeacherName)) {
            holder.teacherText.setText("- (" + classes.get(position).StudentCount + "人)");
        } else {
            holder.teacherText.setText(classes.get(position).TeacherName + " (" + classes.get(position).StudentCount + "人)");
        }

        ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(classes.get(position).HeadmasterImageUrl, 0),
                1, 0, holder.headmasterImage, 2131231217);
    }

    /**
     * 勾选改变后，改变数据
     */
    private void onCheckChanged(int position, CompoundButton buttonView, boolean isChecked) {
        // Keeps the model flag and the positional array in step, so both sources agree on the next
        // bind.
        classes.get(position).isChecked = isChecked;
        checkedStates.put(position, isChecked);
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    /**
     * Replaces the array outright. It is public so a caller can rebuild the states after changing
     * the class list.
     */
    public void initCheckStates() {
        //初始化map，按数据的勾选状态设置对应item position的值
        checkedStates = new SparseBooleanArray();
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isChecked) {
                checkedStates.put(i, true);
            } else {
                checkedStates.put(i, false);
            }
        }
    }

    /**
     * Does nothing when classes is null. It clears the array and then refills every position,
     * without notifying the adapter.
     */
    public void checkAll() {
        if (classes != null) {
            checkedStates.clear();
            for (int i = 0; i < classes.size(); i++) {
                // 将classes中的所有checked设为true
                classes.get(i).isChecked = true;
                // 将checkedStates中的所有checked设为true
                checkedStates.put(i, true);
            }
        }
    }

    /**
     * Mirrors checkAll with false and likewise leaves redrawing to the caller.
     */
    public void uncheckAll() {
        if (classes != null) {
            checkedStates.clear();
            for (int i = 0; i < classes.size(); i++) {
                // 将classes中的所有checked设为false
                classes.get(i).isChecked = false;
                // 将checkedStates中的所有checked设为false
                checkedStates.put(i, false);
            }
        }
    }
}
