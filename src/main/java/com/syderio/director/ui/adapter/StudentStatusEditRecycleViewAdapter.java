/*
 * Shows one row per StudentDetailInfo, each with a checkbox labelled with the student's name, and
 * keeps each student's checked state in sync with its checkbox. The constructor copies every
 * student's isChecked flag into a position-keyed SparseBooleanArray. Binding reads the checkbox
 * state from that array. A toggle writes the new value back to both the student object and the
 * array. selectAll and unselectAll overwrite both stores for every position at once.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.R;
import com.syderio.director.model.bean.StudentDetailInfo;
import com.syderio.director.ui.base.BasePresenter;

import java.util.List;

public class StudentStatusEditRecycleViewAdapter extends RecyclerView.Adapter<StudentStatusEditRecycleViewAdapter.StudentViewHolder> {
    /**
     * Keyed by adapter position and holding the same value as the student's isChecked flag at that
     * position. It has to be rebuilt whenever the list's order or size changes.
     */
    SparseBooleanArray checkedStates;
    private Context context;
    List<StudentDetailInfo> students;
    BasePresenter callback;

    /**
     * students must be non-null here, because initCheckedStates calls size() on it straight away.
     */
    public StudentStatusEditRecycleViewAdapter( Context context,  List<StudentDetailInfo> classes,  BasePresenter callback) {
        this.context=context;
        this.students=classes;
        this.callback=callback;
        initCheckedStates();

    }

    static class StudentViewHolder extends RecyclerView.ViewHolder{
        CheckBox checkBox;

        public StudentViewHolder( View v) {
            super(v);
            checkBox = v.findViewById(R.id.checkbox);
        }
    }

    @Override
    public void onBindViewHolder( StudentViewHolder holder, int position) {
        /****
         1、 checkbox.setOnCheckedChangeListener必须放在checkbox.setChecked前面
         否则setChecked会触发checkbox.setOnCheckedChangeListener方法
         ***/
        holder.checkBox.setOnCheckedChangeListener((compoundButton, isChecked)->{
                    // position is captured when the row is bound, so the listener targets the
                    // student that occupied this slot at bind time.
                    onCheckChanged(position, compoundButton, isChecked);
                }
                );
        // SparseBooleanArray.get returns false for a key it lacks, so a position that was never
        // recorded shows as unchecked.
        holder.checkBox.setChecked(checkedStates.get(position));
        holder.checkBox.setText("  "+students.get(position).StudentName);
    }

    @Override
    
    public StudentViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_student_status_edit_recycleview, parent, false);
        return new StudentViewHolder(view);
    }


    /**
     * Public so callers can re-sync the array after replacing or editing the students list. It
     * rebuilds from scratch, so no entries from earlier positions are left behind.
     */
    public void initCheckedStates() {
        checkedStates = new SparseBooleanArray();
        for (int i = 0; i < students.size(); i++) {
            if(students.get(i).isChecked)
                checkedStates.put(i, true);
            else
                checkedStates.put(i, false);
        }
    }

    /**
     * Updating the model and the array together keeps initCheckedStates and onBindViewHolder in
     * agreement.
     */
    private void onCheckChanged(int position, CompoundButton compoundButton, boolean isChecked) {
        students.get(position).isChecked=isChecked;
        checkedStates.put(position, isChecked);
    }


    @Override
    public int getItemCount() {
        return students.size();
    }

    /**
     * No notify call is made here, so the caller refreshes the list afterwards for visible
     * checkboxes to change.
     */
    public void unselectAll(){
        if(students!=null){
            checkedStates.clear();
            for(int i=0;i<students.size();i++){
                students.get(i).isChecked=false;
                checkedStates.put(i, false);
            }
        }
    }

    public void selectAll(){
        if(students!=null){
            checkedStates.clear();
            for(int i=0;i<students.size();i++){
                students.get(i).isChecked=true;
                checkedStates.put(i, true);
            }
        }
    }


}
