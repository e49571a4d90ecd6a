/*
 * Shows picked media as a grid that always has one more tile than there are medias, with the add
 * tile at position 0 and media shifted one place along. For each media, the cut, compressed or
 * original path is chosen and loaded directly. A duration badge is shown for video and audio. A
 * delete tap maps the adapter position back to the medias index, removes the item, rebinds the
 * moved tiles, and then calls removedListener. Item taps report the raw adapter position, in which
 * the first media is 1.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.widget.MyRoundImageView;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.SdkVersionUtils;
import com.tencent.qcloud.tuicore.R;

import java.util.ArrayList;
import java.util.List;

public class SelectGridImageAdapter3 extends RecyclerView.Adapter<SelectGridImageAdapter3.ViewHolder> {

    /**
     * Set by setMedias without a copy, so deletes change the caller's list, and the caller
     * refreshes the grid after handing over a new one.
     */
    private List<LocalMedia> medias = new ArrayList<>();
    private int maxCount = 9;
    private boolean showDeleteButton = true;

    private LayoutInflater inflater;
    private AddClickListener addClickListener;

    private boolean isAndroidQ;

    /**
     * The add listener comes in here; onAddClick skips the call when it is null.
     */
    public SelectGridImageAdapter3(Context context, AddClickListener addClickListener) {
        inflater = LayoutInflater.from(context);
        this.addClickListener = addClickListener;
        isAndroidQ = SdkVersionUtils.isQ();
    }


    @Override
    public int getItemCount() {
        // Three medias give 4 positions: 0 is the add tile and 1 to 3 show medias 0 to 2.
        return medias.size() + 1;
    }

    // the add button is always the first item
    @Override
    public int getItemViewType(int position) {
        // Position 0 is always type 1, so an empty list still shows one add tile.
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new SelectGridImageAdapter3.ViewHolder(inflater.inflate(R.layout.modify_add_plus_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 1) {
            // The add listener sits on the image; INVISIBLE keeps the delete button's space so
            // every tile lines up.
            viewHolder.image.setImageResource(R.drawable.pic_tianjiafengmian);
            viewHolder.image.setOnClickListener(v -> onAddClick(v));
            viewHolder.deleteButton.setVisibility(View.INVISIBLE);
        } else {
            // When showDeleteButton is false, visibility is not set here, so the button keeps
            // whatever the layout or an earlier bind gave it.
            if (showDeleteButton) {
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
            }
            viewHolder.deleteButton.setOnClickListener(v -> onDeleteClick(viewHolder, v));
            // Adapter positions are one ahead of medias indexes because the add tile takes
            // position 0.
            LocalMedia media = medias.get(position - 1);
            // A null media or one without a path stops binding with the cell cleared, so no image,
            // badge or item click is left from an earlier item.
            if (media == null || TextUtils.isEmpty(media.getPath())) {
                viewHolder.image.setImageDrawable(null);
                viewHolder.durationText.setVisibility(View.GONE);
                viewHolder.itemView.setOnClickListener(null);
                return;
            }
            int chooseModel = media.getChooseModel();
            String path;
            // An item that is both cut and compressed fails the first test and takes the compress
            // path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = FileUtils2.getMediaPath(media);
            }

            long duration = media.getDuration();
            // The badge is shown for video mime types and forced visible for audio below. The icon
            // is set on every bind so recycled holders swap it.
            viewHolder.durationText.setVisibility(PictureMimeType.isHasVideo(media.getMimeType())
                    ? View.VISIBLE : View.GONE);
            if (chooseModel == SelectMimeType.ofAudio()) {
                viewHolder.durationText.setVisibility(View.VISIBLE);
                viewHolder.durationText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.picture_icon_audio, 0, 0, 0);
            } else {
                viewHolder.durationText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.picture_icon_video, 0, 0, 0);
            }
            viewHolder.durationText.setText(DateUtils.formatDurationTime(duration));

            if (chooseModel == SelectMimeType.ofAudio()) {
                viewHolder.image.setImageResource(R.drawable.picture_audio_placeholder);
            } else {
                // The chosen path is passed to the loader as is, with no file-existence check or
                // getImageUrl conversion as in the other adapters.
                ImageLoader.getInstance().loadImage(viewHolder.itemView.getContext(), path, 0, 0, 2131099686,
                        true, -1, viewHolder.image);
            }

            if (this.itemClickListener != null) {
                viewHolder.itemView.setOnClickListener(v -> onItemClick(viewHolder, v));
            }

        }
    }

    private void onAddClick(View view) {
        if (addClickListener != null) {
            addClickListener.onAddClick();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        MyRoundImageView image;
        ImageView deleteButton;
        TextView durationText;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (MyRoundImageView) itemView.findViewById(R.id.headIv);
            deleteButton = (ImageView) itemView.findViewById(R.id.deleteBtn);
            durationText = itemView.findViewById(R.id.tv_duration);
        }
    }

    private void onDeleteClick(SelectGridImageAdapter3.ViewHolder viewHolder, View v) {
        // the add button occupies adapter position 0
        int position = viewHolder.getAdapterPosition() - 1;
        if (position >= 0 && medias.size() > position) {
            // 1. notify data changed
            medias.remove(position);
            // With 4 medias, a tap at adapter position 2 gives index 1. Index 1 is removed,
            // adapter position 2 is reported removed, and 3 - 1 = 2 tiles from position 2 are
            // rebound, covering the two medias that moved down.
            notifyItemRemoved(position + 1);
            notifyItemRangeChanged(position + 1, medias.size() - position);
        }
        // This call sits outside the guard, so it runs on every delete tap, even when nothing was
        // removed; setRemovedListener must be called before the first tap.
        removedListener.onMediaRemoved();
    }

    /**
     * The position passed on includes the add tile, so the listener subtracts one to index medias.
     */
    private void onItemClick(SelectGridImageAdapter3.ViewHolder viewHolder, View v) {
        int position = viewHolder.getAdapterPosition();
        itemClickListener.onItemClick(position, v);
    }

    public void setMedias(List<LocalMedia> medias) {
        this.medias = medias;
    }

    private MediaRemovedListener removedListener;

    public void setRemovedListener(MediaRemovedListener removedListener) {
        this.removedListener = removedListener;
    }

    public interface MediaRemovedListener {
        void onMediaRemoved();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    protected ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface AddClickListener {
        void onAddClick();
    }

}
