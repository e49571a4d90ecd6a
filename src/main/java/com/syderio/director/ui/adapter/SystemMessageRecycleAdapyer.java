/*
 * Lists system messages with a title, content and a month-and-day date, and opens a message's
 * detail screen when its row is tapped. The context passed to the constructor is used both to
 * inflate rows and to start the activity. Before launching, a tap posts an EventBus event carrying
 * the message id, so subscribers receive it before the detail screen appears.
 */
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
import com.syderio.director.model.bean.MessageFinishedEvent;
import com.syderio.director.model.data.MessageRecord;
import com.syderio.director.ui.activity.MessageDetailActivity;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SystemMessageRecycleAdapyer extends RecyclerView.Adapter<SystemMessageRecycleAdapyer.MessageViewHolder> {

    private Context context;
    List<MessageRecord> messages;

    class MessageViewHolder extends RecyclerView.ViewHolder{
        TextView contentView;
        TextView dateView;
        TextView titleView;
        RelativeLayout itemLayout;

        MessageViewHolder(View itemView){
            super(itemView);
            dateView=itemView.findViewById(2131364883);
            titleView=itemView.findViewById(R.id.tv_title);
            contentView=itemView.findViewById(com.tencent.qcloud.tuicore.R.id.tv_content);
            itemLayout=itemView.findViewById(2131363904);
        }
    }

    public SystemMessageRecycleAdapyer(Context context, List<MessageRecord> message){
        this.context=context;
        messages=message;
    }

    /**
     * Posts a "readedSystemMessage" event with the message id first, then starts the detail
     * activity. The "name" extra carries the content, the same value as the "content" extra.
     */
    private void openMessageDetail(int position) {
        MessageFinishedEvent mes=new MessageFinishedEvent("readedSystemMessage");
        mes.setMessageId(messages.get(position).MESSAGE_ID);
        EventBus.getDefault().post(mes);
        Intent intent=new Intent(context, MessageDetailActivity.class);
        intent.putExtra("content",messages.get(position).CONTENT);
        intent.putExtra("title",messages.get(position).TITLE);
        intent.putExtra("name",messages.get(position).CONTENT);
        intent.putExtra("messageId",messages.get(position).MESSAGE_ID);
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        // A null content or title is shown as empty text.
        holder.contentView.setText(messages.get(position).CONTENT!=null?messages.get(position).CONTENT:"");

        // The date falls back to "-" when CREATETIME is null or parsing gives null. A parsed value
        // is reformatted as a two-digit month followed by 月 and a two-digit day followed by 日.
        String createTime=messages.get(position).CREATETIME;
        Date date=createTime==null?null:TimeUtils.string2Date(createTime);
        String dateText=date==null?null:new SimpleDateFormat("MM月dd日").format(date);

        holder.dateView.setText(dateText==null?"-":dateText);
        holder.titleView.setText(messages.get(position).TITLE!=null?messages.get(position).TITLE:"");

        // The detail opened is the one at the position captured when this row was bound.
        holder.itemLayout.setOnClickListener(v->{
            openMessageDetail(position);
        });
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_system_message, parent, false);
        return new MessageViewHolder(view);
    }
    @Override
    public int getItemCount() {
       return messages.size();
    }

}
