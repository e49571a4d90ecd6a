/*
 * Shows feedback records, one row per ReplyRecord. Each row has the question text, the first
 * reply's text, and up to three thumbnails taken from the comma-separated Files field. Thumbnails
 * are sized to a third of the screen width minus 50dp. Tapping a thumbnail opens the
 * PictureSelector preview at that index over every file of the record. Tapping the card opens
 * ReplyRecordDetailMainActivity with the feedback text, the files and the replies, but only when
 * the record has at least one reply.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.ReplyRecord;
import com.syderio.director.ui.activity.ReplyRecordDetailMainActivity;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.MediaTypeUtils;
import com.syderio.director.widget.FpShadowLayout;
import com.syderio.director.util.UiUtils;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReplyRecordAdapter extends RecyclerView.Adapter<ReplyRecordAdapter.ReplyRecordViewHolder> {
    private Context context;
    /**
     * The list is held by reference, so getItemCount and binding always see its current contents.
     */
    List<ReplyRecord> records;

    public ReplyRecordAdapter(Context context, List<ReplyRecord> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * Each helper opens the preview at a fixed start index (0, 1 or 2) over the whole media list
     * of the record.
     */
    private void previewFirstMedia(ArrayList medias, View view) {
        PictureSelectorUtil.preview(context, 0, medias, false);
    }
    private void previewSecondMedia(ArrayList medias, View view) {
        PictureSelectorUtil.preview(context, 1, medias, false);
    }
    private void previewThirdMedia(ArrayList medias, View view) {
        PictureSelectorUtil.preview(context, 2, medias, false);
    }

    /**
     * The method returns without navigating when there are no replies, so tapping unanswered
     * feedback does nothing. Null FeedBackContent and Files are sent as "", so the detail screen
     * always receives non-null strings.
     */
    private void openReplyDetail(int position, View v) {
        if(records.get(position).Replies == null || records.get(position).Replies.size() == 0) return;
        Intent intent = new Intent(context, ReplyRecordDetailMainActivity.class);

        Bundle bundle = new Bundle();

        bundle.putString("FeedBackContent", records.get(position).FeedBackContent!=null?records.get(position).FeedBackContent:"");

        bundle.putString("Files", records.get(position).Files!=null?records.get(position).Files:"");

        if (records.get(position).Replies!=null&&records.get(position).Replies.size() > 0) {
            // The cast to Serializable succeeds only if the runtime list class implements it;
            // otherwise it throws ClassCastException.
            bundle.putSerializable("Replies", (Serializable) records.get(position).Replies);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(ReplyRecordViewHolder holder, final int position) {

        // A null question shows "-", and a non-null one is prefixed with "问题： ".
        holder.feedbackText.setText(records.get(position).FeedBackContent!=null?"问题： " + records.get(position).FeedBackContent:"-");

        if (records.get(position).Replies != null && records.get(position).Replies.size() > 0) {
            // Only the first reply's content appears in the row, and the row hides the reply line
            // when there are no replies.
            holder.replyText.setText(records.get(position).Replies.get(0).ReplyContent != null ? "解答： " + records.get(position).Replies.get(0).ReplyContent : "-");
            holder.replyText.setVisibility(View.VISIBLE);
        } else {
            holder.replyText.setVisibility(View.GONE);
        }

        // image1's params are cast to RelativeLayout and image2/image3's to LinearLayout, so these
        // casts must match the parent types in item_reply_record. Height example: a 1080px-wide
        // screen at density 3 gives 50dp = 150px and (1080 - 150) / 3 = 310px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.image1.getLayoutParams();
        layoutParams.height = (UiUtils.getScreenWidth() - UiUtils.dp2px(50)) / 3;
        holder.image1.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) holder.image2.getLayoutParams();
        layoutParams2.height = (UiUtils.getScreenWidth() - UiUtils.dp2px(50)) / 3;
        holder.image2.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) holder.image3.getLayoutParams();
        layoutParams3.height = (UiUtils.getScreenWidth() - UiUtils.dp2px(50)) / 3;
        holder.image3.setLayoutParams(layoutParams3);
        // The play icon is reset on every bind and shown again only when the first file is a
        // video.
        holder.playIcon.setVisibility(View.GONE);

        if (!StringUtils.isEmpty(records.get(position).Files)) {
            holder.imageRow.setVisibility(View.VISIBLE);
            // Each file name becomes a LocalMedia whose path is the full URL from getImageUrl. For
            // example, "a.jpg,b.mp4" yields two entries. split drops trailing empty strings, so
            // "a.jpg," yields only one entry.
            String[] array = records.get(position).Files.split(",");
            ArrayList<LocalMedia> medias = new ArrayList<>();
            for (String s : array) {
                LocalMedia m = new LocalMedia();

                m.setPath(ImageLoader.getImageUrl(s, 0));

                medias.add(m);
            }

            // The length can be zero even though Files is non-empty, but only when Files is
            // nothing but commas, e.g. ",".
            if (array.length > 0) {
                ImageLoader.getInstance().loadImage(
                        context,
                        ImageLoader.getImageUrl(array[0], 0),
                        2,
                        8,
                        holder.image1,
                        R.drawable.defaultimage
                );

                // Only the first file is checked for video. Its mime type is set to "video" and
                // the play icon sits over image1.
                if(!StringUtils.isEmpty(medias.get(0).getPath())&&MediaTypeUtils.isVideo(medias.get(0).getPath())){
                    medias.get(0).setMimeType("video");
                    holder.playIcon.setVisibility(View.VISIBLE);
                }

                holder.image1.setOnClickListener(v -> previewFirstMedia(medias, v));
            }
            // Missing second and third images are set INVISIBLE rather than GONE, so they keep
            // their space and the row stays three columns wide.
            if (array.length > 1) {
                ImageLoader.getInstance().loadImage(
                        context,
                        ImageLoader.getImageUrl(array[1], 0),
                        2,
                        8,
                        holder.image2,
                        R.drawable.defaultimage
                );

                holder.image2.setVisibility(View.VISIBLE);
                holder.image2.setOnClickListener(v -> previewSecondMedia(medias, v));
            } else {
                holder.image2.setVisibility(View.INVISIBLE);
            }
            if (array.length > 2) {
                ImageLoader.getInstance().loadImage(
                        context,
                        ImageLoader.getImageUrl(array[2], 0),
                        2,
                        8,
                        holder.image3,
                        R.drawable.defaultimage
                );
                holder.image3.setVisibility(View.VISIBLE);
                holder.image3.setOnClickListener(v -> previewThirdMedia(medias, v));
            } else {
                holder.image3.setVisibility(View.INVISIBLE);

            }
        } else {
            // Records without files hide the whole image row.
            holder.imageRow.setVisibility(View.GONE);
        }


        // The card tap passes the position captured at bind time to openReplyDetail.
        holder.contentLayout.setOnClickListener(v -> openReplyDetail(position, v));
    }

    @Override
    public ReplyRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_reply_record, parent, false);
        return new ReplyRecordViewHolder(view);
    }

    class ReplyRecordViewHolder extends RecyclerView.ViewHolder {
        TextView feedbackText;
        TextView replyText;
        RoundedImageView image1;
        RoundedImageView image2;
        RoundedImageView image3;
        FpShadowLayout shadowLayout;
        LinearLayout imageRow;
        RelativeLayout contentLayout;
        ImageView playIcon;

        ReplyRecordViewHolder(View itemView) {
            super(itemView);
            feedbackText = itemView.findViewById(R.id.tv_feedback);
            replyText = itemView.findViewById(R.id.tv_reply);
            image1 = itemView.findViewById(R.id.iv_img1);
            image2 = itemView.findViewById(R.id.iv_img2);
            image3 = itemView.findViewById(R.id.iv_img3);
            shadowLayout = itemView.findViewById(R.id.card);
            imageRow = itemView.findViewById(R.id.ll_images_row);
            contentLayout = itemView.findViewById(R.id.rl_feedback);
            // The play icon's id is referenced through the avlibrary module's R class.
            playIcon=itemView.findViewById(com.vanwei.app.avlibrary.R.id.iv_play);
        }
    }
}
