/*
 * Shows appointment records with masked ID numbers, an hour-rounded creation time and a
 * status-dependent look, and routes user choices to an AppointmentRecordPresenter2. Picking a
 * visit time calls approve(position, 3, formatted time), and the two action buttons call approve
 * with code 1 or 2 and an empty time string. In every case the presenter receives only the row
 * position. One SimpleDateFormat serves both the picker result and the creation-time display, so
 * both come out at whole-hour precision. Status decides whether the action row is live, visible
 * but inert, or hidden.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.model.bean.Appointment;
import com.syderio.director.presenter.AppointmentRecordPresenter2;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.FpShadowLayout;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AppointmentRecordRecycleAdapter  extends RecyclerView.Adapter<AppointmentRecordRecycleAdapter.AppointmentRecordViewHolder> {
    private Context context;
    /**
     * The constructor stores the caller's list itself, so positions passed to the presenter index
     * that same list.
     */
    ArrayList<Appointment> records;
    AppointmentRecordPresenter2 listener;
    /**
     * The pattern has no minute letter: the two zeros after the colon are literal text, so any
     * time in hour 14 formats as "... 14:00" whatever its minutes.
     */
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:00");
    public AppointmentRecordRecycleAdapter(Context context, ArrayList<Appointment> appointmentArrayList, AppointmentRecordPresenter2 listener) {
        this.context = context;
        this.records = appointmentArrayList;
        this.listener = listener;
    }

    @Override
    public AppointmentRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_appointment_record_recycle,parent,false);
        return new AppointmentRecordViewHolder(itemView);
    }

    /**
     * Returns "****" for empty input or input shorter than 6 characters. Otherwise it keeps a
     * quarter of the length, rounded down, at each end with four asterisks between. For an
     * 18-character ID p is 4, giving the first 4 characters, "****" and the last 4. For a 6- or
     * 7-character ID p is 1.
     */
    private String maskCid(String cid) {
        if (TextUtils.isEmpty(cid)||cid.length()<6) return "****";
        int p = cid.length() / 4;
        return cid.substring(0, p) + "****" + cid.substring(cid.length() - p, cid.length());
    }
    /**
     * The picked date goes through dateFormat, so the presenter receives it with minutes shown as
     * "00".
     */
    private void onDateChosen(int position,Date date,View v) {
        listener.approve(position,3,TimeUtils.date2String(date,dateFormat));
    }
    /**
     * The context must be a BaseActivity or the cast throws ClassCastException. The selectable
     * range runs from the current moment to one calendar month later.
     */
    private void showDatePicker(AppointmentRecordViewHolder holder, int position,View v) {
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.MONTH, 1);
        ((BaseActivity) context).showTimePickerWithListener(holder.timeView, (date, view) -> {
            onDateChosen(position, date, view);
        }, Calendar.getInstance(), endDate, dateFormat, new boolean[]{true, true, true, true, false, false});
    }
    private void onCancelClick(int position,View v) {
        listener.approve(position,2,"");
    }
    private void onConfirmClick(int position,View v) {
        listener.approve(position,1,"");
    }

    @Override
    public int getItemCount() {
        // records must be non-null, since the constructor stores it without a check.
        return records.size();
    }

    @Override
    public void onBindViewHolder(AppointmentRecordViewHolder holder, int position) {
        // CID null yields empty text, while an empty CID string reaches maskCid and shows "****".
        holder.nameView.setText( records.get(position).Name+"的预约");
        holder.adminView.setText(records.get(position).AdmUserName != null?records.get(position).AdmUserName:"");
        holder.timeView.setText(records.get(position).VisitTime != null?records.get(position).VisitTime:"");
        holder.reasonView.setText(records.get(position).Reason != null?records.get(position).Reason:"");
        holder.phoneView.setText(records.get(position).Cellphone != null?records.get(position).Cellphone:"");
        holder.cidView.setText(records.get(position).CID != null?maskCid(records.get(position).CID):"");
        // Each bind replaces the three listeners, and the lambdas capture this bind's position.
        // Rows must therefore be rebound after the list shifts for the presenter to get the
        // current index.
        holder.createdView.setOnClickListener(v->{
            showDatePicker(holder,position,v);
        });
        holder.approveButton.setOnClickListener(v->{
            onCancelClick(position,v);
        });
        holder.cancelButton.setOnClickListener(v->{
            onConfirmClick(position,v);
        });

        // A null or empty CreateTime shows the placeholder. Otherwise it is parsed by
        // TimeUtils.string2Date and reformatted to the hour, and if anything in that chain throws,
        // the raw string is shown instead.
        if (!StringUtils.isEmpty(records.get(position).CreateTime)) {
            try {
                String s = dateFormat.format(TimeUtils.string2Date(records.get(position).CreateTime));
                holder.createTimeView.setText(s);
            } catch (Exception ex) {
                holder.createTimeView.setText(records.get(position).CreateTime);
            }
        } else {
            holder.createTimeView.setText("暂无");
        }

        // This switch has to run after the listeners are attached: View.setOnClickListener makes a
        // view clickable, which would undo the setClickable(false) calls for status 1. Unlisted
        // values hit default and leave the holder's previous styling untouched.
        switch (records.get(position).Status) {
            case 0:
                // Statuses 0 and 1 use one shadow tint and 11 to 16 another. The leading 22 is an
                // alpha byte of 34 out of 255, giving a faint shadow.
                holder.shadowLayout.setShadowColor( Color.parseColor("#22FFA900"));
                holder.timeView.setTextColor(Color.parseColor("#333333"));
                holder.statusView.setVisibility(View.VISIBLE);
                holder.actionLayout.setVisibility(View.VISIBLE);
                holder.cancelButton.setTextColor(Color.parseColor("#333333"));
                holder.approveButton.setTextColor(Color.parseColor("#FF6F61"));
                holder.cancelButton.setClickable(true);
                holder.approveButton.setClickable(true);
                holder.statusView.setText("等待确认");
                holder.statusView.setTextColor(Color.parseColor("#017AFF"));

                break;
            case 1:
                holder.shadowLayout.setShadowColor( Color.parseColor("#22FFA900"));
                holder.timeView.setTextColor(Color.parseColor("#FF6F61"));
                holder.statusView.setVisibility(View.VISIBLE);
                holder.actionLayout.setVisibility(View.VISIBLE);
                // Status 1 keeps the action row visible but dims the button text to 0x22 alpha,
                // about 13 percent opacity, and makes both buttons non-clickable; rebinding the
                // holder with status 0 makes them clickable again.
                holder.cancelButton.setTextColor(Color.parseColor("#22333333"));
                holder.approveButton.setTextColor(Color.parseColor("#22FF6F61"));
                holder.cancelButton.setClickable(false);
                holder.approveButton.setClickable(false);
                holder.statusView.setText("等待家长确认");
                holder.statusView.setTextColor(Color.parseColor("#017AFF"));
                break;
            // Statuses 11 to 16 hide the whole action row and differ only in label text and label
            // colour.
            case 11:
                holder.shadowLayout.setShadowColor( Color.parseColor("#22FF6F61"));
                holder.timeView.setTextColor(Color.parseColor("#333333"));
                holder.actionLayout.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("已确认");
                holder.statusView.setTextColor(Color.parseColor("#017AFF"));
                break;
            case 12:
                holder.shadowLayout.setShadowColor( Color.parseColor("#22FF6F61"));
                holder.timeView.setTextColor(Color.parseColor("#333333"));
                holder.actionLayout.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("已拒绝");
                holder.statusView.setTextColor(Color.parseColor("#C56600"));
                break;
            case 13:
                holder.shadowLayout.setShadowColor( Color.parseColor("#22FF6F61"));
                holder.timeView.setTextColor(Color.parseColor("#333333"));
                holder.actionLayout.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("家长已拒绝");
                holder.statusView.setTextColor(Color.parseColor("#FF6F61"));
                break;
            case 14:
                holder.shadowLayout.setShadowColor( Color.parseColor("#22FF6F61"));
                holder.timeView.setTextColor(Color.parseColor("#333333"));
                holder.actionLayout.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("已取消");
                holder.statusView.setTextColor(Color.parseColor("#FF6F61"));
                break;
            case 15:
                holder.shadowLayout.setShadowColor( Color.parseColor("#22FF6F61"));
                holder.timeView.setTextColor(Color.parseColor("#333333"));
                holder.actionLayout.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("已过期");
                holder.statusView.setTextColor(Color.parseColor("#B901FF"));
                break;
            case 16:
                holder.shadowLayout.setShadowColor( Color.parseColor("#22FF6F61"));
                holder.timeView.setTextColor(Color.parseColor("#333333"));
                holder.actionLayout.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("超时审核");
                holder.statusView.setTextColor(Color.parseColor("#B901FF"));
                break;
            default:
                break;
        }
    }

    /**
     * Resolves the row's child views once when the layout is inflated, so binds only set values on
     * cached references.
     */
    class AppointmentRecordViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView adminView;
        TextView createdView;
        TextView timeView;
        TextView reasonView;
        TextView phoneView;
        TextView cidView;
        TextView approveButton;
        TextView cancelButton;
        TextView statusView;
        TextView createTimeView;
        LinearLayout actionLayout;
        View lineView;
        View lineView2;
        FpShadowLayout shadowLayout;
        AppointmentRecordViewHolder(View itemView) {
            super(itemView);
            shadowLayout = itemView.findViewById(2131362626);
            nameView = itemView.findViewById(R.id.tv_appointment_name);
            statusView = itemView.findViewById(R.id.tv_status);
            adminView = itemView.findViewById(R.id.tv_target);
            createdView = itemView.findViewById(2131364652);
            timeView = itemView.findViewById(2131364883);
            reasonView = itemView.findViewById(2131364770);
            approveButton = itemView.findViewById(2131364455);
            cancelButton = itemView.findViewById(R.id.tv_sure);
            lineView = itemView.findViewById(R.id.view_line);
            lineView2 = itemView.findViewById(2131365070);
            actionLayout = itemView.findViewById(R.id.ll_03);
            phoneView= itemView.findViewById(2131364742);
            cidView = itemView.findViewById(2131364459);
            createTimeView = itemView.findViewById(2131364522);
        }
    }
}
