/*
 * Drives a grid of picked media for a task, followed by an add cell while there are fewer items
 * than maxSelectNum. The caller hands in the list with setMediaList. Each media cell shows a
 * thumbnail or audio icon, a duration badge and a delete button. Removing an item refreshes the
 * cells after it and brings the add cell back when the grid stops being full. Taps on the add cell
 * go to AddClickListener, and taps and long presses on media cells go to the listeners set by the
 * caller.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.R;
import com.syderio.director.app.AppConstants;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.view.ItemLongClickListener;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnItemClickListener;
import com.luck.picture.lib.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ChildTaskGridImageAdapter extends RecyclerView.Adapter<ChildTaskGridImageAdapter.ViewHolder> {
    /**
     * setMediaList stores the caller's list by reference, so removals made here also change that
     * list.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Collects removed items whose path contains AppConstants.BASE_URL.
     */
    private ArrayList<LocalMedia> selectedMedia;
    /**
     * Cap on media cells; once it is reached, getItemCount leaves out the add cell.
     */
    private int maxSelectNum = 9;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;
    private AddClickListener addClickListener;

    /**
     * The add cell sits right after the last media item, e.g. with 3 items it is at position 3,
     * and an empty list puts it at 0.
     */
    private boolean isAddPosition(int position) {
        int normalPosition = (mediaList.size() == 0 ? 0 : mediaList.size());
        return position == normalPosition;
    }

    public ChildTaskGridImageAdapter(Context context, AddClickListener addClickListener) {
        this.selectedMedia = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        this.addClickListener = addClickListener;
    }

    private void handleAddClick(View v) {
        addClickListener.onAddClick();
    }

    @Override
    public int getItemCount() {
        // Below the cap one extra slot holds the add cell, e.g. 4 items with cap 9 give 5; at 9
        // items the count is 9 with no add cell.
        if (mediaList.size() < maxSelectNum) {
            return mediaList.size() + 1;
        } else {
            return mediaList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 1 marks the add cell and 2 a media cell; onBindViewHolder branches on this value.
        return isAddPosition(position) ? 1 : 2;
    }

    /**
     * Sends no notification, so the caller must refresh the adapter after replacing the list.
     */
    public void setMediaList(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            // The add cell hides its delete button with INVISIBLE, so the button keeps its space
            // in the layout.
            holder.image.setImageResource(2131231485);
            holder.image.setOnClickListener(v -> {
                handleAddClick(v);
            });
            holder.deleteButton.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            // onDeleteClick reads and removes the bean at the holder's current adapter position.
            holder.deleteButton.setOnClickListener(v -> onDeleteClick(holder, v));
            LocalMedia media = mediaList.get(position);
            // Media without a path returns with the cell cleared, so a recycled holder keeps none
            // of the previous item's picture and listeners.
            if (media == null || TextUtils.isEmpty(media.getPath())) {
                holder.image.setImageDrawable(null);
                holder.durationText.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
                holder.itemView.setOnLongClickListener(null);
                return;
            }
            int mediaType = media.getChooseModel();
            String path;
            // The cut path is used only when the item is not compressed. Any compressed item uses
            // the compress path, since the second condition also covers cut-and-compressed.
            // Everything else uses the original path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            long duration = media.getDuration();
            // The badge shows for video; audio forces it visible with an audio icon, and other
            // media hide it.
            holder.durationText.setVisibility(PictureMimeType.isHasVideo(media.getMimeType())
                    ? View.VISIBLE : View.GONE);
            if (mediaType == SelectMimeType.ofAudio()) {
                holder.durationText.setVisibility(View.VISIBLE);
                holder.durationText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_audio, 0, 0, 0);
            } else {
                holder.durationText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_video, 0, 0, 0);
            }
            holder.durationText.setText(DateUtils.formatDurationTime(duration));
            if (mediaType == SelectMimeType.ofAudio()) {
                holder.image.setImageResource(2131232326);
            } else {
                // A content-scheme path of an item that is neither cut nor compressed is passed as
                // a Uri; all other paths are passed as plain strings.
                ImageLoader.getInstance().loadImage(holder.itemView.getContext(),
                        (PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed()
                                ? Uri.parse(path)
                                : path),
                        0, 0,
                        2131099686, true,-1, holder.image);
            }

            // The click handlers read the position from the holder at click time, so they stay
            // correct after removals shift the list.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
            }

            if (itemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(v -> onItemLongClick(holder, v));
            }

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_task_child_file_list, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView deleteButton;
        TextView durationText;

        public ViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.iv_show_image);
            this.deleteButton = view.findViewById(R.id.iv_delete);
            this.durationText = view.findViewById(com.tencent.qcloud.tuicore.R.id.tv_duration);
        }
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface AddClickListener {
        void onAddClick();
    }

    /**
     * Example: removing index 2 from 9 items with cap 9 calls notifyItemRemoved(2), then a range
     * change of 6 cells from 2. Because 8 equals 9 minus 1, the add cell is also inserted at 8.
     */
    private void onDeleteClick(ViewHolder viewHolder, View v) {
        int removeIndex = viewHolder.getAdapterPosition();

        if (removeIndex != RecyclerView.NO_POSITION && mediaList.size() > removeIndex) {
            if (mediaList.get(removeIndex).getPath() != null && mediaList.get(removeIndex).getPath().contains(AppConstants.BASE_URL)) {
                selectedMedia.add(mediaList.get(removeIndex));
            }
            mediaList.remove(removeIndex);
            notifyItemRemoved(removeIndex);
            // Rebinds every cell after the removed one, so their media and the add cell's type
            // match the shorter list.
            notifyItemRangeChanged(removeIndex, mediaList.size() - removeIndex);
            // A full grid had no add cell; it comes back after the last item.
            if (mediaList.size() == maxSelectNum - 1) {
                notifyItemInserted(mediaList.size());
            }
        }

    }

    /**
     * The position comes from the holder when the click happens, so it reflects earlier removals;
     * despite the variable name, nothing is removed here.
     */
    private void onItemClick(ViewHolder viewHolder, View v) {
        int removeIndex = viewHolder.getAdapterPosition();
        itemClickListener.onItemClick(v, removeIndex);

    }

    /**
     * Returns true so the long press is consumed and no click follows it.
     */
    private boolean onItemLongClick(ViewHolder viewHolder,View v) {
        int removeIndex = viewHolder.getAdapterPosition();
        itemLongClickListener.onItemLongClick(viewHolder, removeIndex, v);
        return true;
    }

}
