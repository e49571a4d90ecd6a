/*
 * Lists feeder records for audit, with the person, student, phone, relation and avatar. Rows with
 * status 0 show an action button. Tapping it calls the presenter's confirmAudit with the record's
 * RELATION_ID and the row position. Rows with status 1 hide the button. The adapter keeps no audit
 * state of its own, so any change must come from the caller updating the list and redrawing.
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

import com.syderio.director.R;
import com.syderio.director.model.data.Feeder;
import com.syderio.director.presenter.FeederAuditPresenter;
import com.syderio.director.util.ImageLoader;

import java.util.List;

public class FeederRecycleAdapyer extends RecyclerView.Adapter<FeederRecycleAdapyer.FeederViewHolder> {
    private Context context;
    FeederAuditPresenter callback;
    List<Feeder> feeders;

    public FeederRecycleAdapyer(Context context, List<Feeder> feeders, FeederAuditPresenter callback) {
        this.context = context;
        this.feeders = feeders;
        this.callback = callback;
    }

    @NonNull
    @Override
    public FeederViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_feeder, viewGroup, false);
        return new FeederViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeederViewHolder feederViewHolder, int position) {
        feederViewHolder.personView.setText(feeders.get(position).PERSONNAME);
        feederViewHolder.studentView.setText(feeders.get(position).STUDENTNAME);
        feederViewHolder.phoneView.setText(feeders.get(position).CELLPHONE);
        feederViewHolder.relationView.setText(feeders.get(position).RELATION);
        // The avatar falls back to icon_default_head_feeder. The URL is built from IMAGEPATH with
        // size 0.
        ImageLoader.getInstance().loadImage(context,
                ImageLoader.getImageUrl(feeders.get(position).IMAGEPATH, 0),
                2,
                4,
                feederViewHolder.avatarView,
                R.drawable.icon_default_head_feeder);
        /*
         * 0 待审核 1 已通过
         * */
        switch (feeders.get(position).STATUS) {
            // The click listener is attached only for status 0. Status 1 hides the button so a
            // listener left on a recycled holder cannot be tapped. Any other status changes
            // neither visibility nor listener, so the row keeps the state of its previous bind.
            case 0:
                feederViewHolder.actionButton.setVisibility(View.VISIBLE);
                // The lambda captures the position at bind time. dispatchAction therefore reads
                // whatever record sits at that index when tapped.
                feederViewHolder.actionButton.setOnClickListener((view) -> dispatchAction(position));
                break;
            case 1:
                feederViewHolder.actionButton.setVisibility(View.GONE);
                break;
        }
    }

    private void dispatchAction(int position) {
        // The position goes to the presenter along with the relation id, so the result can be tied
        // back to this row.
        callback.confirmAudit(feeders.get(position).RELATION_ID,position);
    }

    @Override
    public int getItemCount() {
        return feeders.size();
    }

    class FeederViewHolder extends RecyclerView.ViewHolder {

        TextView actionButton;
        TextView personView;
        TextView studentView;
        TextView phoneView;
        TextView relationView;
        ImageView avatarView;

        FeederViewHolder(@NonNull View itemView) {
            super(itemView);
            actionButton = itemView.findViewById(R.id.tv_action);
            avatarView = itemView.findViewById(R.id.iv_head);
            studentView = itemView.findViewById(R.id.tv_student);
            personView = itemView.findViewById(R.id.tv_person);
            phoneView = itemView.findViewById(R.id.tv_phone);
            relationView = itemView.findViewById(R.id.tv_relation);
        }
    }

}
