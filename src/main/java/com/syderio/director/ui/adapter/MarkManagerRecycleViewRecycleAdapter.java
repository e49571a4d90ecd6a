/*
 * Shows a caller-supplied list of marks by name, each row with a delete icon that hands the mark's
 * Id and row position to the presenter's deleteMark. The adapter itself never removes anything
 * from the list, so the list must be updated and the adapter notified outside it.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MarkBean;
import com.syderio.director.presenter.MarkManagerPresenter;

import java.util.List;

public class MarkManagerRecycleViewRecycleAdapter extends RecyclerView.Adapter<MarkManagerRecycleViewRecycleAdapter.MarkManagerHolder> {
    List<MarkBean> marks;
    private MarkManagerPresenter listener;
    private Context context;

    public MarkManagerRecycleViewRecycleAdapter(Context context, List<MarkBean> marks, MarkManagerPresenter listener) {
        this.context = context;
        this.marks = marks;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(MarkManagerHolder holder, int position) {
        holder.nameText.setText(marks.get(position).Name != null ? marks.get(position).Name : "");
        holder.deleteButton.setOnClickListener(view -> {
            // Uses the position captured at bind time, so it matches the row only while the list
            // has not shifted since the last bind.
            listener.deleteMark(marks.get(position).Id, position);
        });
    }

    @Override
    public MarkManagerHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_mark_manager, viewGroup, false);
        MarkManagerHolder holder = new MarkManagerHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return marks.size();
    }

    class MarkManagerHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView deleteButton;

        MarkManagerHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.name);
            // The delete icon is looked up with an id from the ucrop library's R class, so
            // item_mark_manager must contain a view with that id or deleteButton is null.
            deleteButton = view.findViewById(com.yalantis.ucrop.R.id.image);
        }
    }
}
