/*
 * Shows a plain list of message records, each with a title, content text and a short month-day
 * date. The caller's list is held directly, and getItemCount reads its current size. Holders look
 * up their views once, and binding fills them on every recycle.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.model.data.MessageRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FeederMessageRecycleAdapyer extends RecyclerView.Adapter<FeederMessageRecycleAdapyer.MessageViewHolder> {
    private Context context;
    List<MessageRecord> messages;

    public FeederMessageRecycleAdapyer(Context context, List<MessageRecord> messages) {
        this.context = context;
        this.messages = messages;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_feeder_message, viewGroup, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder messageViewHolder, int position) {
        // A null CONTENT or TITLE is shown as an empty string, which clears text left over from a
        // recycled row.
        messageViewHolder.contentView.setText(messages.get(position).CONTENT != null ? messages.get(position).CONTENT : "");
        // an unparseable time yields no date and is shown as "-"
        Date date = TimeUtils.string2Date(messages.get(position).CREATETIME);
        // The pattern prints only month and day with fixed suffixes. For example, a date of March
        // 5 becomes "03月05日". The year and time are dropped.
        String time = date != null ? new SimpleDateFormat("MM月dd日").format(date) : null;
        messageViewHolder.timeView.setText(time != null ? time : "-");
        messageViewHolder.titleView.setText(messages.get(position).TITLE != null ? messages.get(position).TITLE : "");
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {

        /**
         * extraView is looked up in the holder, but binding never writes to it, so it keeps
         * whatever the layout defines.
         */
        TextView timeView;
        TextView titleView;
        TextView contentView;
        TextView extraView;

        MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            extraView = itemView.findViewById(R.id.tv_extra);
        }
    }

}
