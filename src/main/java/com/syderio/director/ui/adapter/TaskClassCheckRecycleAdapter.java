/*
 * Shows a list of classes as checkboxes and remembers each class's checked state in a map keyed by
 * the class object. Classes listed in checkedClasses are matched by Key and forced to checked on
 * every bind, which also records true in the map. No constructor sets the lists, so classes must
 * be assigned before the list is laid out.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.R;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.model.response.GetTeachClassesResponse;

import java.util.HashMap;
import java.util.List;

public class TaskClassCheckRecycleAdapter extends RecyclerView.Adapter<TaskClassCheckRecycleAdapter.ClassCheckViewHolder>{

    private Context context;
    List<GetTeachClassesResponse.TeachClassesData> classes;
    List<GetTeachClassesResponse.TeachClassesData> checkedClasses;
    /**
     * Keys rely on the equals and hashCode of TeachClassesData. The shown code only adds or
     * overwrites entries and never removes them.
     */
    private HashMap<GetTeachClassesResponse.TeachClassesData,Boolean> checkedMap = new HashMap<>();

    class ClassCheckViewHolder extends RecyclerView.ViewHolder{

        CheckBox checkBox;
        ClassCheckViewHolder(View itemView){
            super(itemView);
            checkBox=itemView.findViewById(R.id.checkbox);
        }
    }

    /**
     * Stores the box's new state under the class at position. The button argument is not read.
     */
    private void setItemChecked(int position, CompoundButton compoundButton, boolean checked) {
        checkedMap.put(classes.get(position),checked);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ClassCheckViewHolder holder, int position) {
        // A class with no entry in checkedMap is shown unchecked.
        holder.checkBox.setOnCheckedChangeListener(null);
        // The old listener was removed just before this line, so this setChecked on a recycled
        // holder does not write the previous row's state into the map.
        holder.checkBox.setChecked(Boolean.TRUE.equals(checkedMap.get(classes.get(position))));
        if (checkedClasses!=null) {
            for (GetTeachClassesResponse.TeachClassesData data : checkedClasses) {
                // Each entry of checkedClasses needs a non-null Key, since equals is called on it.
                if (data.Key.equals(classes.get(position).Key)) {
                    holder.checkBox.setChecked(true);
                    checkedMap.put(classes.get(position),true);
                }
            }
        }
        // The new listener writes under the class at the position this holder is now bound to.
        holder.checkBox.setOnCheckedChangeListener((compoundButton, checked) -> setItemChecked(position,compoundButton, checked));
        holder.checkBox.setText(classes.get(position).Name);
    }

    @Override
    public ClassCheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_tack_check_class, parent, false);
        return new ClassCheckViewHolder(view);
    }
    @Override
    public int getItemCount() {
       return classes.size();
    }

}
