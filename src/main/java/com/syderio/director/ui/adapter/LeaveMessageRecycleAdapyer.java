package com.syderio.director.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageFinishedEvent;
import com.syderio.director.model.data.MessageRecord;
import com.syderio.director.ui.activity.LeaveManagerActivity;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LeaveMessageRecycleAdapyer extends RecyclerView.Adapter<LeaveMessageRecycleAdapyer.LeaveMessageViewHolder> {
    List<MessageRecord> records;
    private Context context;

    class LeaveMessageViewHolder extends RecyclerView.ViewHolder {

        TextView dateView;
        TextView titleView;
        TextView contentView;
        TextView indicatorView;
        RelativeLayout container;

        LeaveMessageViewHolder(View itemView) {
            super(itemView);
            // 2131364883 receives the formatted date, 2131364788 is only bolded, and 2131363893
            // takes the click.
            dateView = itemView.findViewById(2131364883);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(com.tencent.qcloud.tuicore.R.id.tv_content);
            indicatorView = itemView.findViewById(2131364788);
            container = itemView.findViewById(2131363893);

        }
    }

    public LeaveMessageRecycleAdapyer(Context context, List<MessageRecord> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public LeaveMessageViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_leave_message, parent, false);
        LeaveMessageViewHolder holder = new LeaveMessageViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(LeaveMessageViewHolder holder, int position) {
        // A null CONTENT or TITLE is shown as an empty string.
        String content = records.get(position).CONTENT != null ? records.get(position).CONTENT : "";
        holder.contentView.setText(content);
        // CREATETIME is reformatted to month and day only.
        String createTime = records.get(position).CREATETIME;
        Date date = createTime == null ? null : TimeUtils.string2Date(createTime);
        String time = date == null ? null : new SimpleDateFormat("MM月dd日").format(date);
        if (time == null) {
            time = "-";
        }
        holder.dateView.setText(time);
        String title = records.get(position).TITLE != null ? records.get(position).TITLE : "";
        holder.titleView.setText(title);
        // The position is captured at bind time, so a list changed without notifying the adapter
        // opens the wrong record.
        holder.container.setOnClickListener(v -> {
            openRecord(position);
        });
        // Both branches set the bold flag because holders are recycled. Otherwise an unread row's
        // bold text would carry over to a read row.
        if (!records.get(position).ISREAD) {
            holder.titleView.getPaint().setFakeBoldText(true);
            holder.dateView.getPaint().setFakeBoldText(true);
            holder.contentView.getPaint().setFakeBoldText(true);
            holder.indicatorView.getPaint().setFakeBoldText(true);
        } else {
            holder.titleView.getPaint().setFakeBoldText(false);
            holder.dateView.getPaint().setFakeBoldText(false);
            holder.contentView.getPaint().setFakeBoldText(false);
            holder.indicatorView.getPaint().setFakeBoldText(false);
        }
    }

    /**
     * Marks the message read and then opens the leave manager with fixed extras. The message id is
     * not passed on.
     */
    private void openRecord(int position) {
        String id = records.get(position).MESSAGE_ID;
        markMessageRead(id);

        Intent intent = new Intent(context, LeaveManagerActivity.class);
        intent.putExtra("recordType", 1);
        intent.putExtra("dataType", 1);
        context.startActivity(intent);
    }

    public void markMessageRead(String id) {
        // A MessageFinishedEvent is posted only when readMessage succeeds. Failures go to
        // onMarkReadError, so no event is posted.
        DirectorApi.getInstance().readMessage(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        res -> EventBus.getDefault().post(new MessageFinishedEvent("finished")),
                        this::onMarkReadError
                );
    }

    public void onMarkReadError(Throwable throwable) {
        // Failures are ignored.
    }

    @Override
    public int getItemCount() {

        return records.size();
    }
}
