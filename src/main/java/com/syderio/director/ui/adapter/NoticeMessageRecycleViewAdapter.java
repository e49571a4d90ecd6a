package com.syderio.director.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.data.MessageRecord;
import com.syderio.director.ui.activity.NoticeDetailMainActivity;
import com.syderio.director.ui.activity.NoticeMessageMainActivity;
import com.syderio.director.util.ImageLoader;
import com.vanwei.app.avlibrary.R;

import java.util.List;

/**
 * Messages of one category. Each row shows time, category, title, content, poster and an unread
 * badge. Opening a row marks it read.
 */
public class NoticeMessageRecycleViewAdapter extends RecyclerView.Adapter<NoticeMessageRecycleViewAdapter.NoticeMessageViewHolder> {

    private Context context;

    List<MessageRecord> messages;

    /**
     * The same label is shown on every row. It also decides which unread counter goes down on tap.
     */
    private String category;

    public NoticeMessageRecycleViewAdapter(Context context, List<MessageRecord> messages, String category) {
        this.context = context;
        this.messages = messages;
        this.category = category;
    }

    @NonNull
    @Override
    public NoticeMessageRecycleViewAdapter.NoticeMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_notice_recycle, parent, false);
        return new NoticeMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeMessageViewHolder holder, int position) {
        MessageRecord messageRecord = this.messages.get(position);
        // Missing fields show "-" in the row but are sent to the detail screen as empty strings.
        holder.timeText.setText(messageRecord.CREATETIME != null ? messageRecord.CREATETIME : "-");
        holder.categoryText.setText(this.category != null ? this.category : "-");
        holder.titleText.setText(messageRecord.TITLE != null ? messageRecord.TITLE : "-");
        holder.contentText.setText(messageRecord.CONTENT != null ? messageRecord.CONTENT : "-");
        // The tag records the ImgUrl last loaded into this recycled view. The check compares
        // references, so the load is skipped only when the same String object is bound again.
        if (holder.posterImage.getTag() != messageRecord.ImgUrl) {
            ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(), ImageLoader.getImageUrl(messageRecord.ImgUrl,0), 0, 4, holder.posterImage, 2131231215);
            holder.posterImage.setTag(messageRecord.ImgUrl);
        }

        // Both branches are needed because holders are recycled.
        if (messageRecord.ISREAD) {
            holder.unreadBadge.setVisibility(View.GONE);
        } else {
            holder.unreadBadge.setVisibility(View.VISIBLE);
        }

        holder.itemLayout.setOnClickListener(v -> {
            Intent intent = new Intent(context, NoticeDetailMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("msgId", messageRecord.MESSAGE_ID == null ? "" : messageRecord.MESSAGE_ID);
            bundle.putString("noticeId", messageRecord.NoticeId == null ? "" : messageRecord.NoticeId);
            bundle.putString("FromUser", messageRecord.FromUser == null ? "" : messageRecord.FromUser);
            bundle.putString("title", messageRecord.TITLE == null ? "" : messageRecord.TITLE);
            bundle.putString("content", messageRecord.CONTENT == null ? "" : messageRecord.CONTENT);
            bundle.putString("posterImg", messageRecord.ImgUrl == null ? "" : messageRecord.ImgUrl);
            // Only the first 10 characters of CREATETIME are passed, so a non-null time must be at
            // least 10 characters long.
            bundle.putString("time", messageRecord.CREATETIME == null ? "" : messageRecord.CREATETIME.substring(0, 10));
            bundle.putString("Imgs", messageRecord.Imgs == null ? "" : messageRecord.Imgs);

            // The read flag is stored in the list itself, so later binds keep the badge hidden.
            messages.get(position).ISREAD=true;
            holder.unreadBadge.setVisibility(View.GONE);

            notifyItemChanged(position);


            intent.putExtras(bundle);


            // category must be non-null here. Only NoticeMessageMainActivity has the tab counts;
            // the school and class notice screens use this adapter too.
            if (context instanceof NoticeMessageMainActivity && category.equals("校园公告")) {
                ((NoticeMessageMainActivity) context).decreaseFirstCount();
            } else if (context instanceof NoticeMessageMainActivity && category.equals("班级通知")) {
                ((NoticeMessageMainActivity) context).decreaseSecondCount();
            }

            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    class NoticeMessageViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView unreadBadge;
        TextView timeText;
        TextView categoryText;
        TextView titleText;
        TextView contentText;
        ImageView posterImage;
        RelativeLayout itemLayout;

        public NoticeMessageViewHolder(@NonNull View itemView) {
            super(itemView);

            unreadBadge = itemView.findViewById(2131362974);
            timeText = itemView.findViewById(2131364889);
            categoryText = itemView.findViewById(2131364701);
            titleText = itemView.findViewById(2131364702);
            contentText = itemView.findViewById(2131364494);
            posterImage = itemView.findViewById(2131362796);
            itemLayout = itemView.findViewById(R.id.rl);
        }
    }
}
