/*
 * Plain RecyclerView adapter that uses the same row layout as the base-adapter status list. It
 * shows the whole StateTime string instead of a time slice. onCreateViewHolder inflates a row and
 * caches its views in StatusHolder. onBindViewHolder takes the item at the position from items and
 * fills the name, time, avatar and state icon.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.model.bean.TeacherStatusBean;
import com.syderio.director.util.ImageLoader;
import com.yalantis.ucrop.R;

import java.util.List;

public class TeacherInOutStatusRecycleViewAdapter2 extends RecyclerView.Adapter<TeacherInOutStatusRecycleViewAdapter2.StatusHolder> {
    /**
     * Indexed by the bind position, so it must hold at least position + 1 elements whenever a row
     * is bound.
     */
    List<TeacherStatusBean> items;
    private Context context;

    @Override
    public void onBindViewHolder(StatusHolder holder, int position) {
        // A null holder makes the bind a no-op instead of throwing on the first field access.
        if (holder == null) return;
        TeacherStatusBean item = items.get(position);
        holder.name.setText(item.Name != null ? item.Name : "-");
        // The full StateTime is shown; only null is replaced by "-".
        holder.time.setText(item.StateTime != null ? item.StateTime : "-");
        ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(item.ImgUrl, 0), 2, 4, holder.avatar, 2131231215);

        // Same three-way mapping as the other status adapter: 0, 1, and any other value.
        if (item.State == 0) {
            holder.stateIcon.setImageResource(2131231683);
        } else if (item.State == 1) {
            holder.stateIcon.setImageResource(2131231734);
        } else {
            holder.stateIcon.setImageResource(2131231732);
        }
    }

    @Override
    public StatusHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_teacher_status_recycleview, parent, false);
        return new StatusHolder(view);
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Finds the row's views once, at inflation, so binding only sets values.
     */
    class StatusHolder extends RecyclerView.ViewHolder {
        TextView name, time;
        ImageView avatar, stateIcon, badge;

        public StatusHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_name);
            time = (TextView) view.findViewById(R.id.tv_time);
            avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            stateIcon = (ImageView) view.findViewById(R.id.image);
            badge = (ImageView) view.findViewById(2131362828);
        }
    }
}
