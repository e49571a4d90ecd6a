/*
 * Shows a caller-supplied list of message records as rows of title, content and a month-day date,
 * inflating item_medicine_message once per holder and filling it on each bind. A null title or
 * content shows as empty text, and the date falls back to "-" when it cannot be produced.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.model.data.MessageRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MedicineMessageRecycleAdapyer extends RecyclerView.Adapter<MedicineMessageRecycleAdapyer.MedicineMessageHolder> {
    List<MessageRecord> messages;
    private Context context;

    public MedicineMessageRecycleAdapyer(Context context, List<MessageRecord> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public void onBindViewHolder(MedicineMessageHolder holder, int position) {
        holder.contentText.setText(messages.get(position).CONTENT != null ? messages.get(position).CONTENT : "");
        // "MM月dd日" gives a two-digit month and day with their Chinese suffixes, so month 3, day 7
        // becomes 03月07日.
        SimpleDateFormat dayFormat = new SimpleDateFormat("MM月dd日");
        String createTime = messages.get(position).CREATETIME;
        // A null CREATETIME skips parsing; a null date, whether from that or from string2Date,
        // leaves fdate null so the row shows "-".
        Date date = createTime == null ? null : TimeUtils.string2Date(createTime);
        String fdate = date == null ? null : dayFormat.format(date);
        holder.dateText.setText(fdate == null ? "-" : fdate);
        holder.titleText.setText(messages.get(position).TITLE != null ? messages.get(position).TITLE : "");
    }

    @Override
    public MedicineMessageHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_medicine_message, viewGroup, false);
        MedicineMessageHolder holder = new MedicineMessageHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    class MedicineMessageHolder extends RecyclerView.ViewHolder {
        TextView dateText, titleText, contentText, extraText;

        MedicineMessageHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.tv_date);
            // The title and content views use ids from the tuichat and tuicore modules' R classes,
            // so item_medicine_message must declare views with those ids.
            titleText = view.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_title);
            contentText = view.findViewById(com.tencent.qcloud.tuicore.R.id.tv_content);
            extraText = view.findViewById(R.id.tv_extra);
        }
    }
}
