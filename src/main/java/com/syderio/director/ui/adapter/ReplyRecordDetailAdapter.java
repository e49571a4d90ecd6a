/*
 * Lists the replies on the feedback detail screen. Each reply with non-null ReplyContent shows its
 * text and a nested three-column grid of its attachments, parsed from the comma-separated
 * ReplyFiles. Replies with null content are hidden entirely. Tapping an attachment opens
 * VideoViewFullScreenActivity when its mime type is "video", and otherwise opens the
 * PictureSelector preview over all attachments of that reply starting at the tapped index.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.R;
import com.syderio.director.model.bean.ReplyRecord;
import com.syderio.director.ui.activity.VideoViewFullScreenActivity;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.MediaTypeUtils;
import com.syderio.director.widget.FullyGridLayoutManager;
import com.syderio.director.widget.GridSpacingItemNotBothDecoration;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class ReplyRecordDetailAdapter extends RecyclerView.Adapter<ReplyRecordDetailAdapter.ReplyDetailViewHolder> {
    private Context context;
    List<ReplyRecord.Reply> replies;

    public ReplyRecordDetailAdapter(Context context, List<ReplyRecord.Reply> replies) {
        this.context = context;
        this.replies = replies;
    }

    /**
     * The mime type is set to "video" only during binding, based on MediaTypeUtils.isVideo. Every
     * other entry has a null type and goes to the image preview. The video screen receives the
     * resolved URL stored as the media path.
     */
    private void previewMedia(ArrayList medias, int index, View view) {
        if(((LocalMedia)medias.get(index)).getMimeType()!=null&&((LocalMedia)medias.get(index)).getMimeType().equals("video")){
            Intent intent = new Intent(context, VideoViewFullScreenActivity.class);
            intent.putExtra("local", false);
            intent.putExtra("url", ((LocalMedia)medias.get(index)).getPath());
            context.startActivity(intent);
        }else{
            PictureSelectorUtil.preview(context, index, medias, false);
        }
    }
    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(ReplyDetailViewHolder holder, final int position) {
        if (replies.get(position).ReplyContent != null) {
            holder.container.setVisibility(View.VISIBLE);
            if (replies.get(position).ReplyContent != null) {
                // The reply text is prefixed with "解答: ".
                holder.replyText.setText(replies.get(position).ReplyContent != null ? "解答: " + replies.get(position).ReplyContent : "-");
            } else {
                holder.replyText.setVisibility(View.GONE);
            }
            if (replies.get(position).ReplyFiles != null) {
                // split drops trailing empty strings, so files.length is zero only when ReplyFiles
                // is nothing but commas.
                String[] files = replies.get(position).ReplyFiles.split(",");
                if (files.length > 0) {
                    holder.filesRecycler.setVisibility(View.VISIBLE);
                    ArrayList<LocalMedia> medias = new ArrayList<>();
                    for (String file : files) {
                        LocalMedia m = new LocalMedia();

                        m.setPath(ImageLoader.getImageUrl(file, 0));

                        // Path and real path both hold the resolved URL. Video detection runs on
                        // the raw file name before resolution.
                        m.setRealPath(ImageLoader.getImageUrl(file, 0));
                        if(MediaTypeUtils.isVideo(file)){
                            m.setMimeType("video");
                        }
                        medias.add(m);
                    }

                    //创建并设置Adapter
                    SelectGridImageAdapter2 adapter = new SelectGridImageAdapter2(context);
                    // A new grid adapter is created on every bind and given this reply's media
                    // list.
                    adapter.setMedias(medias);
                    adapter.setMaxCount(medias.size());
                    // The nested grid uses three vertical columns.
                    holder.filesRecycler.setLayoutManager(new FullyGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
                    // Holders are recycled, and each addItemDecoration call stacks another
                    // decoration, so adding it only when none exists keeps the spacing from
                    // growing on every rebind.
                    if (holder.filesRecycler.getItemDecorationCount() == 0) {
                        holder.filesRecycler.addItemDecoration(new GridSpacingItemNotBothDecoration(3, 0, true, false));
                    }
                    holder.filesRecycler.setAdapter(adapter);

                    // The click listener gets the tapped index and view, and forwards them with
                    // this reply's media list.
                    adapter.setOnItemClickListener((i, c) -> previewMedia(medias, i, c));
                } else {
                    holder.filesRecycler.setVisibility(View.GONE);
                }
            } else {
                // Replies without files hide the grid so a recycled holder does not show another
                // reply's attachments.
                holder.filesRecycler.setVisibility(View.GONE);
            }
        } else {
            // A reply with null ReplyContent hides its whole container, attachments included.
            holder.container.setVisibility(View.GONE);
        }
    }

    @Override
    public ReplyDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_reply_record_detail, parent, false);
        return new ReplyDetailViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return replies.size();
    }

    /**
     * Caches the reply container, text and nested attachment grid for each row.
     */
    class ReplyDetailViewHolder extends RecyclerView.ViewHolder {
        TextView replyText;
        RecyclerView filesRecycler;
        LinearLayout container;

        ReplyDetailViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_reply);
            replyText = itemView.findViewById(R.id.tv_reply);
            filesRecycler = itemView.findViewById(R.id.reply_recycler);
        }
    }
}
