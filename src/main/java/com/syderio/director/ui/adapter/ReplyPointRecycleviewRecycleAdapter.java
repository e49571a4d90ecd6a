/*
 * Lists activity on the user's works, one row per ReplyPointBean. Each row shows the sender's
 * avatar, name and relative time, a thumbnail of the target, and either the comment text (mode 0)
 * or a fixed "liked my work" text. Tapping a row opens the album detail screen when TargetType is
 * 1 and the video player otherwise. Both screens get the target id, the comment ID and whether to
 * jump to the reply location, which is true only in mode 0. The adapter reads the list passed in
 * directly, so changes to it need a notify call to show.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.ReplyPointBean;
import com.syderio.director.ui.activity.SchoolActivityAlbumDetailActivity;
import com.syderio.director.ui.activity.VideoPlayMain2Activity;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.TimeFormatter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ReplyPointRecycleviewRecycleAdapter extends RecyclerView.Adapter<ReplyPointRecycleviewRecycleAdapter.ReplyPointViewHolder> {
    private Context context;
    private List<ReplyPointBean> comments;
    /**
     * mode 0 shows the comment content and asks the target screen for the reply location. Any
     * other value shows the fixed like text and passes false.
     */
    private int mode;

    public ReplyPointRecycleviewRecycleAdapter(Context context, List<ReplyPointBean> comments, int mode) {
        this.context = context;
        this.comments = comments;
        this.mode=mode;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(ReplyPointViewHolder holder, final int position) {
        // Both images are requested at size 200. The avatar falls back to defaultheadicon and the
        // target thumbnail to defaultimage.
        ImageLoader.getInstance().loadImage(
                context,
                ImageLoader.getImageUrl(comments.get(position).HeadImgUrl, 200),
                1,
                0,
                holder.headImage,
                R.drawable.defaultheadicon
        );

        ImageLoader.getInstance().loadImage(
                context,
                ImageLoader.getImageUrl(comments.get(position).TargetImgPath, 200),
                2,
                5,
                holder.targetImage,
                R.drawable.defaultimage
        );


        holder.nameText.setText(comments.get(position).UserName);

        holder.contentText.setText(mode == 0 ? comments.get(position).Content : "赞了我的作品");

        // A null or empty CreateTime shows empty text rather than being passed to TimeFormatter.
        holder.timeText.setText(!StringUtils.isEmpty(comments.get(position).CreateTime) ? TimeFormatter.formatRelativeTime(comments.get(position).CreateTime) : "");


        // The handler reads comments at the position captured when the row was bound.
        holder.itemLayout.setOnClickListener(v -> {
                    // 目标类型为1时打开相册详情，否则打开视频播放
                    if(comments.get(position).TargetType==1){
                        Intent intent = new Intent(context, SchoolActivityAlbumDetailActivity.class);
                        intent.putExtra("albumId", comments.get(position).TargetId);
                        intent.putExtra("commentId", comments.get(position).ID);
                        intent.putExtra("toReplyLocation", mode == 0);
                        context.startActivity(intent);
                    }else{
                        Intent intent = new Intent(context, VideoPlayMain2Activity.class);
                        // classId comes from the default SPUtils preferences. videoUrl is given
                        // the raw TargetImgPath, which is the same field the thumbnail is loaded
                        // from.
                        intent.putExtra("classId", SPUtils.getInstance().getString("classId"));
                        intent.putExtra("videoId", comments.get(position).TargetId);
                        intent.putExtra("videoUrl", comments.get(position).TargetImgPath);
                        intent.putExtra("commentId", comments.get(position).ID);
                        intent.putExtra("toReplyLocation", mode == 0);
                        context.startActivity(intent);
                    }
                }
        );
    }

    @Override
    public ReplyPointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_reply_record_point, parent, false);
        return new ReplyPointViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list's current size.
        return comments.size();
    }

    /**
     * Caches the row's views so binding avoids repeated findViewById lookups.
     */
    class ReplyPointViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        TextView timeText;
        RoundedImageView headImage;
        TextView nameText;
        RoundedImageView targetImage;
        RelativeLayout itemLayout;

        ReplyPointViewHolder(View itemView) {
            super(itemView);
            // The content TextView id is referenced through the tuicore library's R class, and the
            // other ids come from the app's R.
            contentText = itemView.findViewById(com.tencent.qcloud.tuicore.R.id.tv_content);
            timeText = itemView.findViewById(R.id.tv_time);
            headImage = itemView.findViewById(R.id.iv_head_img);
            headImage = itemView.findViewById(R.id.iv_head_img);
            nameText = itemView.findViewById(R.id.tv_name);
            targetImage = itemView.findViewById(R.id.iv_thumb);
            itemLayout = itemView.findViewById(R.id.rl_content);
        }
    }
}
