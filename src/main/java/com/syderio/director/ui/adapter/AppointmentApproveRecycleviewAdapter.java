/*
 * Binds a list of Appointment records into approval cards, all built from one layout. The caller
 * must assign the public appointments and context fields before the RecyclerView uses the adapter,
 * because item creation inflates through context and the row count comes from appointments.size().
 * Each bind first collapses or restores the card according to the item's type. It then fills the
 * text fields and picks a colour scheme from Status. Status 0 shows the action row and divider,
 * and statuses 1 and 2 hide them.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.model.bean.Appointment;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.List;

public class AppointmentApproveRecycleviewAdapter extends RecyclerView.Adapter<AppointmentApproveRecycleviewAdapter.AppointmentApproveViewHolder>{
    /**
     * The adapter holds the caller's list by reference and indexes it directly by position, so it
     * must be non-null and sized to match what the RecyclerView was last told.
     */
    public List<Appointment> appointments;
    public Context context;

    @Override
    public AppointmentApproveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_appointment_approve_recycleview,parent,false);
        return new AppointmentApproveViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type, so onCreateViewHolder ignores viewType and always
        // inflates the one layout.
        return 1;
    }

    @Override
    public void onBindViewHolder(AppointmentApproveViewHolder holder, int position) {
        Appointment appointment = appointments.get(position);
        // Both branches below write size and visibility, so a recycled holder that last showed a
        // collapsed item gets full width and wrapped height back.
        ViewGroup.LayoutParams params = holder.cardLayout.getLayoutParams();

        // type 1 items are collapsed and hidden
        if (appointment.type == 1) {
            params.height = 0;
            params.width = 0;
            holder.cardLayout.setVisibility(View.GONE);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.cardLayout.setVisibility(View.VISIBLE);
        }
        holder.cardLayout.setLayoutParams(params);

        // 设置标题
        holder.titleView.setText(appointment.Name + "的预约");
        holder.phoneView.setText(appointment.Cellphone != null?appointment.Cellphone:"");
        // Only the first ten characters of VisitTime are shown, e.g. the yyyy-MM-dd part of a
        // "yyyy-MM-dd HH:mm" value; a non-null value shorter than ten characters makes substring
        // throw StringIndexOutOfBoundsException.
        holder.visitTimeView.setText(appointment.VisitTime != null ? appointment.VisitTime.substring(0,10) : "");
        holder.reasonView.setText(appointment.Reason != null ? appointment.Reason : "" );


        // 设置状态
        switch (appointment.Status) {
            case 0:
                // 待审批
                holder.actionLayout.setVisibility(View.VISIBLE);
                holder.lineView.setVisibility(View.VISIBLE);
                holder.statusView.setTextColor(Color.parseColor("#017AFF"));
                holder.statusView.setText("等待审批");
                holder.titleView.setTextColor(Color.parseColor("#FF888888"));
                holder.nameView.setTextColor(Color.parseColor("#FF888888"));
                holder.labelView.setTextColor(Color.parseColor("#FF888888"));
                holder.labelView2.setTextColor(Color.parseColor("#FF888888"));
                holder.phoneView.setTextColor(Color.parseColor("#FF6F61"));
                holder.visitTimeView.setTextColor(Color.parseColor("#333333"));
                holder.reasonView.setTextColor(Color.parseColor("#333333"));
                holder.cardLayout.setBackgroundResource(2131232858);
                break;
            case 1:
            case 2:
                // 已审批
                holder.actionLayout.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.GONE);
                // The finished palette repeats the pending colours with an 0x88 alpha byte, which
                // is 136 of 255, so #FF888888 becomes #88888888 and the text renders at roughly
                // half opacity.
                holder.statusView.setTextColor(Color.parseColor("#6ED9D7"));
                holder.statusView.setText("已审批");
                holder.titleView.setTextColor(Color.parseColor("#88888888"));
                holder.nameView.setTextColor(Color.parseColor("#88888888"));
                holder.labelView.setTextColor(Color.parseColor("#88888888"));
                holder.labelView2.setTextColor(Color.parseColor("#88888888"));
                holder.phoneView.setTextColor(Color.parseColor("#88FF6F61"));
                holder.visitTimeView.setTextColor(Color.parseColor("#88333333"));
                holder.reasonView.setTextColor(Color.parseColor("#88333333"));
                holder.cardLayout.setBackgroundResource(2131232865);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return appointments.size();
    }
    /**
     * Looks up the card's child views once per inflated row so binds only set values on cached
     * references. Being static, it keeps no reference to the adapter.
     */
    static class AppointmentApproveViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView statusView;

        TextView nameView;
        TextView visitTimeView;
        TextView reasonView;
        TextView phoneView;

        TextView extraView;
        TextView extraView2;
        TextView labelView;
        TextView labelView2;

        LinearLayout actionLayout;
        RelativeLayout cardLayout;
        View lineView;
        public AppointmentApproveViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            statusView = itemView.findViewById(R.id.tv_status);
            nameView = itemView.findViewById(2131364744);
            phoneView = itemView.findViewById(2131364742);
            labelView = itemView.findViewById(R.id.tv_date_2);
            visitTimeView = itemView.findViewById(R.id.tv_date);
            labelView2 = itemView.findViewById(2131364772);
            reasonView = itemView.findViewById(2131364770);
            extraView = itemView.findViewById(2131364550);
            extraView2 = itemView.findViewById(2131364419);
            cardLayout = itemView.findViewById(2131362870);
            actionLayout = itemView.findViewById(2131363166);
            lineView = itemView.findViewById(com.vector.update_app.R.id.line);
        }
    }
}
