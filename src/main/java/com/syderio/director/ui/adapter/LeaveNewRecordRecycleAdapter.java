/*
 * Shows leave records awaiting approval in a plain RecyclerView, one card for each LeaveManage,
 * read from its lower-case fields. Each bind writes the name, status, leave type, content, time
 * span and reason into views that the holder cached when it was created. The approval area is
 * shown only while a record is pending. Taps on the two action views go to the
 * LeaveRecordPresenter2 given at construction, which receives the row position and, for one of
 * them, the record's leaveId.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.model.data.LeaveManage;
import com.syderio.director.util.UiUtils;
import com.syderio.director.presenter.LeaveRecordPresenter2;
import com.syderio.director.widget.FpShadowLayout;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.ArrayList;

public class LeaveNewRecordRecycleAdapter extends RecyclerView.Adapter<LeaveNewRecordRecycleAdapter.LeaveNewRecordViewHolder> {
    private Context context;
    @SuppressLint("SimpleDateFormat")
    LeaveRecordPresenter2 listener;
    /**
     * Stored by reference, so this list is the data source itself. Changes to it have to be
     * followed by a notify call on this adapter before the rows reflect them.
     */
    ArrayList<LeaveManage> records;


    public LeaveNewRecordRecycleAdapter(Context context, ArrayList<LeaveManage> records, LeaveRecordPresenter2 listener) {
        this.context = context;
        this.records = records;
        this.listener = listener;
    }

    /**
     * Finds each child view once, when the row is inflated, so that binding does not search the
     * view tree again.
     */
    class LeaveNewRecordViewHolder extends RecyclerView.ViewHolder {
        FpShadowLayout cardLayout;
        LinearLayout leftLayout;
        LinearLayout approvalLayout;
        TextView nameView;
        TextView statusView;
        TextView typeView;
        TextView contentView;
        TextView timeView;
        TextView revokeView;
        TextView editView;
        TextView reasonView;
        View lineView;
        LinearLayout reasonLayout;


        LeaveNewRecordViewHolder(View itemView) {
            super(itemView);
            cardLayout = itemView.findViewById(2131362626);
            leftLayout = itemView.findViewById(2131363111);
            approvalLayout = itemView.findViewById(R.id.ll_03);
            nameView = itemView.findViewById(2131364623);
            statusView = itemView.findViewById(R.id.tv_status);
            typeView = itemView.findViewById(R.id.tv_type);
            contentView = itemView.findViewById(2131364770);
            timeView = itemView.findViewById(2131364883);
            revokeView = itemView.findViewById(2131364455);
            editView = itemView.findViewById(R.id.tv_sure);
            lineView = itemView.findViewById(R.id.view_line);
            reasonLayout = itemView.findViewById(2131363132);
            reasonView = itemView.findViewById(2131362305);
        }
    }

    @Override
    public LeaveNewRecordViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // applies the layout's own LayoutParams.
        View view = LayoutInflater.from(context).inflate(R.layout.item_leave_record_recycle, parent, false);
        LeaveNewRecordViewHolder holder = new LeaveNewRecordViewHolder(view);
        return holder;
    }

    /**
     * Sends the record's leaveId and its position to showApproveDialog. The position is the one
     * captured when the row was bound.
     */
    private void onItemAction(int position, View view) {
        listener.showApproveDialog(records.get(position).leaveId, position);
    }

    @Override
    public void onBindViewHolder(LeaveNewRecordViewHolder holder, int position) {
        String name = records.get(position).personName != null ? records.get(position).personName : "-";
        holder.nameView.setText(name + "的请假");
        // Only pending (0) shows R.id.ll_03, and pending and approved share one text colour. Any
        // other status code leaves the text, colour and visibility as an earlier bind of the
        // reused holder set them.
        if (records.get(position).status == 0) {
            holder.statusView.setText("等待审批");
            holder.approvalLayout.setVisibility(View.VISIBLE);
            holder.statusView.setTextColor(UiUtils.getColor(2131099712));
        } else if (records.get(position).status == 1) {
            holder.statusView.setText("已通过");
            holder.statusView.setTextColor(UiUtils.getColor(2131099712));
            holder.approvalLayout.setVisibility(View.GONE);
        } else if (records.get(position).status == 2) {
            holder.statusView.setText("已拒绝");
            holder.statusView.setTextColor(UiUtils.getColor(2131099829));
            holder.approvalLayout.setVisibility(View.GONE);
        }
        // Leave type codes 0 to 10 map to fixed names; a code outside that range leaves the
        // previous text in place.
        switch (records.get(position).type) {
            case 0:
                holder.typeView.setText("事假");
                break;
            case 1:
                holder.typeView.setText("病假");
                break;
            case 2:
                holder.typeView.setText("其他");
                break;
            case 3:
                holder.typeView.setText("婚假");
                break;
            case 4:
                holder.typeView.setText("年假");
                break;
            case 5:
                holder.typeView.setText("调休");
                break;
            case 6:
                holder.typeView.setText("产假");
                break;
            case 7:
                holder.typeView.setText("陪产假");
                break;
            case 8:
                holder.typeView.setText("丧假");
                break;
            case 9:
                holder.typeView.setText("出差");
                break;
            case 10:
                holder.typeView.setText("培训");
                break;
        }
        String content = records.get(position).content != null ? records.get(position).content : "-";
        holder.contentView.setText(content);
        // A time needs more than 16 characters, so one of exactly 16 shows "-". The dashes are
        // kept, unlike in LeaveManageFraAdaper: "YYYY-MM-DD hh:mm:ss" becomes "YYYY-MM-DD hh:mm",
        // joined to the end time by another "-".
        String s = records.get(position).startime != null && records.get(position).startime.length() > 16
                ? records.get(position).startime.substring(0, 16) : "-";
        String e = records.get(position).endtime != null && records.get(position).endtime.length() > 16
                ? records.get(position).endtime.substring(0, 16) : "-";
        holder.timeView.setText(s + "-" + e);
        // Both listeners capture position at bind time. The revoke view passes only that index to
        // showRejectDialog, and the edit view goes through onItemAction.
        holder.revokeView.setOnClickListener(v -> listener.showRejectDialog(position));
        holder.editView.setOnClickListener(v -> onItemAction(position, v));
        // The reason row is hidden only when reason is null; an empty string still shows the row,
        // with empty text.
        if (records.get(position).reason == null) {
            holder.reasonLayout.setVisibility(View.GONE);
        } else if (records.get(position).reason != null) {
            holder.reasonLayout.setVisibility(View.VISIBLE);
            String reason = records.get(position).reason != null ? records.get(position).reason : "-";
            holder.reasonView.setText(reason);
        }


    }


    @Override
    public int getItemCount() {

        // The count follows the shared records list directly, so it changes as soon as that list
        // does.
        return records.size();
    }
}
