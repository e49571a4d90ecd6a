/*
 * Shows one row per teacher with the name, the clock-time part of StateTime, an avatar and one of
 * three state icons. Tapping a row opens TeacherAttendanceDailyMainActivity for that teacher.
 * createItemViewHolder inflates the row and caches its views in StatusHolder. bindItemView fills
 * those views and sets the click, which goes through onItemClick to startDetailActivity. The
 * constructor's Context is used both to load avatars and to start the activity.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.model.bean.TeacherStatusBean;
import com.syderio.director.ui.activity.TeacherAttendanceDailyMainActivity;
import com.syderio.director.ui.base.BaseRecyclerAdapter;
import com.syderio.director.util.ImageLoader;
import com.yalantis.ucrop.R;

public class TeacherInOutStatusRecycleViewAdapter extends BaseRecyclerAdapter<TeacherStatusBean> {
    /**
     * Used by startActivity as well as by image loading, so it has to be a Context that can start
     * an activity.
     */
    private Context context;

    public TeacherInOutStatusRecycleViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_teacher_status_recycleview, parent, false);
        return new StatusHolder(view);
    }

    /**
     * The keys "id", "name" and "headImage" are plain strings. If one is renamed here, the lookup
     * on the receiving side fails only at run time.
     */
    private void startDetailActivity(String id, String name, String headImg) {
        Intent intent = new Intent(context, TeacherAttendanceDailyMainActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("headImage", headImg);
        context.startActivity(intent);
    }

    private void onItemClick(TeacherStatusBean item, View view) {
        startDetailActivity(item.Id, item.Name, item.ImgUrl);
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder viewHolder, int position, TeacherStatusBean item) {
        if (viewHolder instanceof StatusHolder) {
            StatusHolder holder = (StatusHolder) viewHolder;
            holder.name.setText(item.Name != null ? item.Name : "-");
            // StateTime is read as "yyyy-MM-dd HH:mm:ss", so characters 11 to 18 are HH:mm:ss and
            // substring(11, 19) returns them. A null value, or one of 18 characters or fewer,
            // shows "-".
            holder.time.setText(item.StateTime != null && item.StateTime.length() > 18 ? item.StateTime.substring(11, 19) : "-");
            ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(item.ImgUrl, 0), 2, 4, holder.avatar, 2131231215);
            // States 0 and 1 each have their own icon. Every other value, including negatives,
            // falls through to the third icon.
            if (item.State == 0) {
                holder.stateIcon.setImageResource(2131231683);
            } else if (item.State == 1) {
                holder.stateIcon.setImageResource(2131231734);
            } else {
                holder.stateIcon.setImageResource(2131231732);
            }
            // The listener is replaced on every bind, so a recycled row opens the teacher it now
            // shows.
            holder.itemView.setOnClickListener(v -> onItemClick(item, v));
        }
    }

    /**
     * Inner class of the base adapter's Holder, so it is tied to this adapter instance. It looks
     * up its views once, when the row is inflated.
     */
    class StatusHolder extends BaseRecyclerAdapter<TeacherStatusBean>.Holder {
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
