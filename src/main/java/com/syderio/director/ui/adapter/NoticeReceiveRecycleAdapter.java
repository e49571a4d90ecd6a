/*
 * Lists the receivers of a notice with name, class name and avatar, plus a confirmation image.
 * That image is visible only for confirmed receivers and only when role equals 2. Tapping the
 * confirmation image builds a one-item preview list from that receiver's ConfirmImg URL and opens
 * the previewer at index 0. The receivers list is kept as passed to the constructor and read by
 * position on every bind and tap.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.R;
import com.syderio.director.model.response.GetNoticeReceiversResponse;
import com.syderio.director.util.ImageLoader;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

//通知已读回执
public class NoticeReceiveRecycleAdapter extends RecyclerView.Adapter<NoticeReceiveRecycleAdapter.NoticeReceiveViewHolder> {

    /**
     * Rebuilt on every confirmation-image tap, so it only ever holds the last tapped receiver's
     * image.
     */
    ArrayList<LocalMedia> previewMedias;
    private Context context;
    List<GetNoticeReceiversResponse.NoticeReceiver> receivers;
    /**
     * Compared with 2 to decide whether confirmation images can be shown.
     */
    private int role;

    public NoticeReceiveRecycleAdapter(Context context, List<GetNoticeReceiversResponse.NoticeReceiver> receivers, int role) {
        this.context = context;
        this.receivers = receivers;
        this.role = role;
    }

    @NonNull
    @Override
    public NoticeReceiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_notice_receive_recycleview, parent, false);
        return new NoticeReceiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeReceiveViewHolder holder, int position) {
        // Null name and class name are shown as empty text.
        holder.nameText.setText(receivers.get(position).Name != null ? receivers.get(position).Name : "");
        holder.classNameText.setText(receivers.get(position).ClassName != null ? receivers.get(position).ClassName : "");
        ImageLoader.getInstance().loadImage(this.context, ImageLoader.getImageUrl(receivers.get(position).HeadImgUrl,0), 1, 0, holder.headImage, 2131231217);
        // The confirmation image is loaded even when the next step hides it.
        ImageLoader.getInstance().loadImage(this.context, ImageLoader.getImageUrl(receivers.get(position).ConfirmImg,0), 2, 8, holder.confirmImage, 2131231219);

        // the confirmation image is only shown for confirmed receivers when role is 2
        if (receivers.get(position).IsConfirm == 0 || role != 2) {
            // Both GONE and VISIBLE are set because holders are recycled across receivers with
            // different confirm states.
            holder.confirmImage.setVisibility(View.GONE);
        } else {
            holder.confirmImage.setVisibility(View.VISIBLE);
        }

        // The listener is set on every row, but a GONE view receives no taps, so only visible
        // confirmations open the preview.
        holder.confirmImage.setOnClickListener(v -> {
            previewMedias = new ArrayList<>();
            LocalMedia media = new LocalMedia();
            // Uses the same URL as the thumbnail load above, so the preview matches what the row
            // shows.
            media.setPath(ImageLoader.getImageUrl(receivers.get(position).ConfirmImg,0));
            previewMedias.add(media);
            PictureSelectorUtil.preview(context, 0, previewMedias, false);
        });
    }

    @Override
    public int getItemCount() {
        return receivers.size();
    }

    class NoticeReceiveViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView classNameText;
        RoundedImageView headImage;
        ImageView confirmImage;

        NoticeReceiveViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            classNameText = itemView.findViewById(2131364474);
            headImage = itemView.findViewById(R.id.iv_head);
            confirmImage = itemView.findViewById(2131363018);
        }
    }

    public void setReceivers(List<GetNoticeReceiversResponse.NoticeReceiver> receivers) {
    }
}
