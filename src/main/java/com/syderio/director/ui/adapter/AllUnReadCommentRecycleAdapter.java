/*
 * Binds a list of comments into rows showing the author name, avatar, relative time, content and a
 * type icon. Missing names and content show as empty text, a missing creation time falls back to
 * the current time before formatting, and deleted comments are greyed out. The view holder looks
 * each view up once per inflated row.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.CommentBean;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.TimeFormatter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class AllUnReadCommentRecycleAdapter extends RecyclerView.Adapter<AllUnReadCommentRecycleAdapter.CommentViewHolder> {

    private Context context;
    List<CommentBean> comments;

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        // Null names and contents become empty strings so that a recycled row never keeps a
        // previous comment's text.
        holder.userName.setText(comments.get(position).UserName != null? comments.get(position).UserName : "");
        holder.content.setText(comments.get(position).Content != null? comments.get(position).Content : "");

        // A null time is replaced with TimeUtils.getNowString(), so the relative formatter sees a
        // comment made just now.
        String createTime = comments.get(position).CreateTime != null ? comments.get(position).CreateTime : TimeUtils.getNowString();
        String formattedTime = TimeFormatter.formatRelativeTime(createTime);
        holder.time.setText(formattedTime);

        // 加载用户头像
        ImageLoader.getInstance().loadImage(
                context,
                ImageLoader.getImageUrl(comments.get(position).HeadImgUrl, 0),
                1,
                0,
                holder.avatar,
                2131231217);

        // TargetType 2 gets one icon; every other type gets the other.
        if(comments.get(position).TargetType == 2){
            holder.typeIcon.setBackgroundResource(2131232856);
        }else{
            holder.typeIcon.setBackgroundResource(2131232857);
        }

        // Both branches set a colour, so a recycled row never carries grey text onto a comment
        // that is not deleted.
        if(comments.get(position).Deleted){
           holder.content.setTextColor(Color.parseColor("#99888888"));
        }else{
            holder.content.setTextColor(Color.parseColor("#ff333333"));
        }

        holder.container.setOnClickListener(v->{
            if(comments.get(position).TargetType !=1){
                int targetType = comments.get(position).TargetType;
            }
        });
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_all_un_read_comment_recycleview, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView userName,time,content;
        RoundedImageView avatar;
        RelativeLayout container;
        ImageView typeIcon;
        CommentViewHolder(View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.item_album_made_tv_name);
            time = itemView.findViewById(R.id.item_album_made_tv_time);
            content = itemView.findViewById(com.tencent.qcloud.tuicore.R.id.tv_content);
            avatar = itemView.findViewById(R.id.item_comment_user_icon);
            typeIcon = itemView.findViewById(com.vanwei.app.avlibrary.R.id.iv_icon);
            container = itemView.findViewById(R.id.item_comment_container);
        }
    }
}
