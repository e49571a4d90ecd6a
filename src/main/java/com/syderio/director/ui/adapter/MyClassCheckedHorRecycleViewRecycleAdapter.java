/*
 * Displays a horizontal row of chosen classes by name, each with a delete icon that is visible
 * only while editable is true. Deleting removes the class from the shared list in place, posts an
 * event carrying the removed position, and notifies the removal and the shifted range. Name taps
 * all go to a single listener supplied from outside.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.model.bean.MessageEventRemoveClassNotify;
import com.syderio.director.model.response.GetTeachClassesResponse;
import com.yalantis.ucrop.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyClassCheckedHorRecycleViewRecycleAdapter
        extends RecyclerView.Adapter<MyClassCheckedHorRecycleViewRecycleAdapter.ClassViewHolder> {
    private Context context;
    List<GetTeachClassesResponse.TeachClassesData> classes;
    private boolean editable;

    private View.OnClickListener itemClickListener;

    @Override
    public void onBindViewHolder(ClassViewHolder holder, final int position) {
        holder.nameText.setText(classes.get(position).Name != null ? classes.get(position).Name : "");
        if(editable){
            holder.deleteIcon.setVisibility(View.VISIBLE);
        }
        else{
            holder.deleteIcon.setVisibility(View.GONE);
        }
        // One listener is shared by every row and receives only the clicked view, not a position.
        holder.nameText.setOnClickListener(itemClickListener);
        holder.deleteIcon.setOnClickListener(view -> {
            // Removes by the position captured at bind time; the range notify rebinds the later
            // rows so their captured positions move down. For example, deleting at 1 from 5
            // classes leaves 4 and rebinds 3 rows starting at position 1.
            classes.remove(position);
            EventBus.getDefault().post(new MessageEventRemoveClassNotify(position, false, 30023));
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, classes.size() - position);
        });
    }
    @NonNull
    @Override
    public ClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_checked_class_hor_recycleview, parent, false);
        ClassViewHolder holder = new ClassViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    /**
     * Takes effect for rows bound after the call, since onBindViewHolder attaches it.
     */
    public void setOnItemClickListener(View.OnClickListener v) {
        itemClickListener = v;
    }

    class ClassViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView deleteIcon;

        ClassViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text);
            deleteIcon = itemView.findViewById(R.id.image);
        }
    }
}
