/*
 * Shows sent notices as rows of date, title and content. The date is parsed from CreateTime and
 * reformatted to month and day, and any missing or unparsable value is shown as "-".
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
import com.syderio.director.model.data.Notice;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NoticeRecordRecycleAdapter extends RecyclerView.Adapter<NoticeRecordRecycleAdapter.NoticeRecordViewHolder> {

    private Context context;

    List<Notice> notices;

    public NoticeRecordRecycleAdapter(Context context, List<Notice> notices) {
        this.context = context;
        this.notices = notices;
    }

    @NonNull
    @Override
    public NoticeRecordRecycleAdapter.NoticeRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notice_record_recycleview, parent, false);
        return new NoticeRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeRecordViewHolder holder, int position) {

        // Formats as two-digit month and day, each followed by its Chinese unit character; a new
        // formatter is made per bind.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        String createTime = notices.get(position).CreateTime;
        // A null CreateTime skips parsing, and a null parse result also falls through to "-"
        // below.
        Date date = createTime == null ? null : TimeUtils.string2Date(createTime);
        String time = date == null ? null : sdf.format(date);

        holder.dateText.setText(time == null ? "-" : time);
        // Null title or content falls back to "-" rather than empty text.
        holder.titleText.setText(notices.get(position).Title != null ? notices.get(position).Title : "-");
        holder.contentText.setText(notices.get(position).Content != null ? notices.get(position).Content : "-");
    }

    @Override
    public int getItemCount() {
        return this.notices.size();
    }

    class NoticeRecordViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        TextView titleText;
        TextView contentText;

        NoticeRecordViewHolder(@NonNull View itemView) {
            super(itemView);

            dateText = itemView.findViewById(2131364883);
            titleText = itemView.findViewById(R.id.tv_title);
            contentText = itemView.findViewById(com.tencent.qcloud.tuicore.R.id.tv_content);
        }
    }
}
