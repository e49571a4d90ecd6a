/*
 * Lists the user's schools with a single check mark, starting on the school whose id was passed
 * in, and forwards each tap to the presenter as the chosen id and name.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.model.response.GetUserSchoolResponse;
import com.syderio.director.presenter.SchoolSelectPresenter;

import java.util.List;

public class SchoolSelectRecycleAdapter extends RecyclerView.Adapter<SchoolSelectRecycleAdapter.SchoolViewHolder> {
    private List<GetUserSchoolResponse.SchoolBean> schools;
    private Context context;
    private SchoolSelectPresenter listener;
    /**
     * The check icon of the row shown as selected; null until that row is bound or tapped.
     */
    private ImageView selectedIcon;
    /**
     * Id of the chosen school; starts as the constructor argument and changes on each tap.
     */
    private String selectedSchoolId;

    public SchoolSelectRecycleAdapter(Context context, List<GetUserSchoolResponse.SchoolBean> schools,String schoolId, SchoolSelectPresenter listener) {
        this.context = context;
        this.schools = schools;
        this.listener = listener;
        this.selectedSchoolId = schoolId;
    }

    class SchoolViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        AppCompatImageView checkIcon;
        RelativeLayout itemLayout;

        SchoolViewHolder(View view) {
            super(view);
            this.nameText = (TextView) view.findViewById(R.id.name_text);
            // The tappable row is the view with id rl_notification_image in this layout.
            this.itemLayout = (RelativeLayout) view.findViewById(R.id.rl_notification_image);
            this.checkIcon = (AppCompatImageView) view.findViewById(R.id.check_icon);
        }
    }

    /**
     * Hides the previous selection's check mark before showing this row's one, keeping one visible at a
     * time.
     */
    private void onSchoolClick(int position, SchoolViewHolder viewHolder, View view) {
        ImageView imageView = this.selectedIcon;
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        selectedSchoolId = schools.get(position).SchoolId;
        viewHolder.checkIcon.setVisibility(View.VISIBLE);
        selectedIcon = viewHolder.checkIcon;
        // The presenter calls run after the local state is updated, in the order confirm button,
        // id, name.
        listener.initConfirmButton();
        listener.setSchoolId(selectedSchoolId);
        listener.setSchoolName(schools.get(position).SchoolName);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(SchoolViewHolder viewHolder, int position) {
        viewHolder.nameText.setText(schools.get(position).SchoolName);
        // A row is checked only when both ids are non-empty and equal, so an empty starting id
        // leaves every row unchecked. The matched row's icon becomes selectedIcon, so a later tap
        // can hide it.
        if (!StringUtils.isEmpty(selectedSchoolId) && !StringUtils.isEmpty(schools.get(position).SchoolId)
                && selectedSchoolId.equals(schools.get(position).SchoolId)) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
            selectedIcon = viewHolder.checkIcon;
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
        }
        // The tap handler captures this bind's position and holder.
        viewHolder.itemLayout.setOnClickListener(view -> onSchoolClick(position, viewHolder, view));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public SchoolViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_school_select_recycle, viewGroup, false);
        SchoolViewHolder viewHolder = new SchoolViewHolder(inflate);
        return viewHolder;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // schools must not be null.
        return this.schools.size();
    }
}
