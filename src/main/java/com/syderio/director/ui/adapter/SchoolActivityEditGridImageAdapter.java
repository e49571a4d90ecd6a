/*
 * Shows picked LocalMedia items in an editable grid, followed by an "add" cell while fewer than
 * maxCount items are present. The add cell (view type 1) calls AddClickListener, and media cells
 * (type 2) show a thumbnail, a duration label for video or audio, and a delete button. Delete
 * removes the entry from the list given to setMediaList, which is the caller's own list object,
 * and sends the matching insert/remove notifications. Neither setter notifies the RecyclerView, so
 * callers must refresh after calling them.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.util.ImageLoader;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.SdkVersionUtils;
import com.tencent.qcloud.tuicore.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SchoolActivityEditGridImageAdapter extends RecyclerView.Adapter<SchoolActivityEditGridImageAdapter.ViewHolder> {
    /**
     * After setMediaList this field refers to the caller's list itself, so removals made here are
     * visible to the caller.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Defaults to 9; once the list reaches this size the add cell disappears.
     */
    private int maxCount = 9;

    private AddClickListener addClickListener;
    protected ItemClickListener itemClickListener;

    private boolean isQVersion;

    public SchoolActivityEditGridImageAdapter(Context context, AddClickListener addClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.addClickListener = addClickListener;
        this.isQVersion = SdkVersionUtils.isQ();
    }

    public void setMediaList(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public int getItemCount() {
        // With 3 items and maxCount 9 there are 4 cells, the last being the add cell. With 9 items
        // there are exactly 9 cells and no add cell.
        if (mediaList.size() < maxCount) {
            return mediaList.size() + 1;
        } else {
            return mediaList.size();
        }
    }

    private boolean isAddPosition(int position) {
        // Both branches reduce to position == mediaList.size(), the index just past the last media
        // item.
        return position == (mediaList.size() == 0 ? 0 : mediaList.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types use the same layout; onBindViewHolder sets it up as either the add cell
        // or a media cell.
        View view = inflater.inflate(R.layout.picture_image_grid_item, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            // INVISIBLE rather than GONE keeps the cell's layout the same size as media cells.
            holder.imageView.setImageResource(R.drawable.addimg_9);
            holder.imageView.setOnClickListener(v -> addClickListener.onClick());
            holder.deleteView.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(v -> {
                // Reads the holder's current position rather than the bound one, because earlier
                // deletions shift later cells.
                int index = holder.getAdapterPosition();
                // 这里有时会返回-1造成数据下标越界异常
                if (index != RecyclerView.NO_POSITION && mediaList.size() > index) {
                    mediaList.remove(index);
                    notifyItemRemoved(index);
                    // Rebinds the cells that moved up, so their captured positions and thumbnails
                    // match the list again.
                    notifyItemRangeChanged(index, mediaList.size());
                    // A full grid had no add cell; it comes back after the last item.
                    if (mediaList.size() == maxCount - 1) {
                        notifyItemInserted(mediaList.size());
                    }
                }
            });
            LocalMedia media = mediaList.get(position);
            // A null media item or empty path leaves a blank cell with no duration and no click
            // handler, which also clears state left from a recycled view.
            if (media == null || TextUtils.isEmpty(media.getPath())) {
                holder.imageView.setImageDrawable(null);
                holder.durationView.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
                return;
            }
            int mimeType = media.getChooseModel();
            String path;
            // A cropped but uncompressed item uses the crop path, and any compressed item uses the
            // compressed path. Otherwise the original path is used.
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

            String originalInfo = "原图地址::" + media.getPath();

            if (media.isCut()) {
                String cutInfo = "裁剪地址::" + media.getCutPath();

            }
            if (media.isCompressed()) {
                String compressInfo = "压缩地址::" + media.getCompressPath();
                String compressSizeInfo = "压缩后文件大小::" + new File(media.getCompressPath()).length() / 1024 + "k";
            }
            if (media.isOriginal()) {
                String originalPathInfo = "开启原图功能后地址::" + media.getOriginalPath();
            }

            long duration = media.getDuration();
            // The duration label shows for video MIME types. Audio forces it visible with the
            // audio icon and shows a placeholder image instead of a thumbnail.
            holder.durationView.setVisibility(PictureMimeType.isHasVideo(media.getMimeType())
                    ? View.VISIBLE : View.GONE);
            if (mimeType == SelectMimeType.ofAudio()) {
                holder.durationView.setVisibility(View.VISIBLE);
                holder.durationView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_audio, 0, 0, 0);
            } else {
                holder.durationView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_video, 0, 0, 0);
            }
            holder.durationView.setText(DateUtils.formatDurationTime(duration));
            if (mimeType == SelectMimeType.ofAudio()) {
                holder.imageView.setImageResource(R.drawable.picture_audio_placeholder);
            } else {
                // Loads the path chosen above, so the grid shows the cropped or compressed result
                // when there is one.
                ImageLoader.getInstance().loadImage(holder.itemView.getContext(), path, 0, 0, R.color.picture_color_f6, true, -1, holder.imageView);
            }

            // 条目点击回调
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    // Reports the live adapter position for the same reason as the delete handler.
                    int index = holder.getAdapterPosition();
                    itemClickListener.onItemClick(index, v);
                });
            }
        }
    }

    /**
     * 添加按钮点击回调
     */
    public interface AddClickListener {
        void onClick();
    }

    public interface ItemClickListener {
        void onItemClick(int position,
                         View v);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView deleteView;
        TextView durationView;

        public ViewHolder(View itemView) {
            super(itemView);
            // These ids come from picture_image_grid_item, which both view types inflate.
            imageView = itemView.findViewById(R.id.iv_image);
            deleteView = itemView.findViewById(R.id.iv_close);
            durationView = itemView.findViewById(R.id.tv_duration);
        }
    }
}
