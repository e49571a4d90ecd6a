/*
 * Shows picked media as a grid of tiles, with an add tile after the last item while fewer than
 * maxCount items are held. Media tiles keep the delete button hidden and the duration text gone.
 * They show a play icon when MediaTypeUtils takes the chosen path as video. Every non-audio image
 * is loaded through ImageLoader.getImageUrl with 200. Delete taps remove the item from the
 * caller's medias list and rebind the tiles that moved. Item taps report the holder's current
 * adapter position.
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
import com.syderio.director.util.MediaTypeUtils;
import com.syderio.director.widget.MyRoundImageView;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.SdkVersionUtils;
import com.vanwei.app.avlibrary.R;

import java.util.ArrayList;
import java.util.List;

public class SelectGridImageAdapter2 extends RecyclerView.Adapter<SelectGridImageAdapter2.ViewHolder> {

    /**
     * Set by setMedias without a copy, so removals made here show up in the caller's list, and the
     * caller refreshes the grid after a new list.
     */
    private List<LocalMedia> medias = new ArrayList<>();
    private int maxCount = 9;

    private LayoutInflater inflater;

    private boolean isAndroidQ;

    public SelectGridImageAdapter2(Context context) {
        inflater = LayoutInflater.from(context);
        isAndroidQ = SdkVersionUtils.isQ();
    }


    @Override
    public int getItemCount() {
        // With the default maxCount of 9, four medias give 5 positions with the add tile at 4;
        // nine give 9 and no add tile.
        return medias.size() < maxCount ? medias.size() + 1 : medias.size();
    }

    // 1: add button, 2: media item
    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            return 1;
        } else {
            return 2;
        }
    }

    private boolean isAddPosition(int position) {
        // The add tile is the slot just past the last media; both branches of the ternary yield
        // medias.size().
        int size = medias.size() == 0 ?  0 : medias.size();
        return position == size;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new SelectGridImageAdapter2.ViewHolder(inflater.inflate(R.layout.modify_add_plus_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 1) {
            // The add tile gets no click listener in this class, and a recycled holder keeps any
            // itemView listener from an earlier media bind.
            viewHolder.image.setImageResource(R.drawable.pic_tianjiafengmian);
            viewHolder.deleteButton.setVisibility(View.INVISIBLE);
        } else {
            // Media tiles hide the delete button too, matching the add tile.
            viewHolder.deleteButton.setVisibility(View.INVISIBLE);
            viewHolder.deleteButton.setOnClickListener(v -> onDeleteClick(viewHolder, v));
            LocalMedia media = medias.get(position);
            // A null media or one without a path stops binding here with the image and play icon
            // cleared, so nothing from an earlier item stays.
            if (media == null || TextUtils.isEmpty(media.getPath())) {
                viewHolder.image.setImageDrawable(null);
                viewHolder.playIcon.setVisibility(View.GONE);
                viewHolder.itemView.setOnClickListener(null);
                return;
            }
            int chooseModel = media.getChooseModel();
            String path;
            // The first branch needs isCompressed to be false, so an item that is both cut and
            // compressed uses the compress path.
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

            viewHolder.durationText.setVisibility(View.GONE);
            // The check runs on the chosen path, not the mime type, so a cut or compressed copy is
            // judged by its own path.
            viewHolder.playIcon.setVisibility(MediaTypeUtils.isVideo(path) ? View.VISIBLE : View.GONE);

            // Audio gets a fixed placeholder; every other item goes through getImageUrl whether or
            // not the path is a local file.
            if (chooseModel == SelectMimeType.ofAudio()) {
                viewHolder.image.setImageResource(R.drawable.picture_audio_placeholder);
            } else {
                ImageLoader.getInstance().loadImage(viewHolder.itemView.getContext(), ImageLoader.getImageUrl(path, 200),
                        0, 0, viewHolder.image, 2131099686);
            }

            if (this.itemClickListener != null) {
                viewHolder.itemView.setOnClickListener(v -> onItemClick(viewHolder, v));
            }

        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        MyRoundImageView image;
        ImageView playIcon;
        ImageView deleteButton;
        TextView durationText;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (MyRoundImageView) itemView.findViewById(R.id.headIv);
            deleteButton = (ImageView) itemView.findViewById(R.id.deleteBtn);
            playIcon = itemView.findViewById(R.id.iv_play);
            // The duration view's id comes from another R class than the rest of the layout's ids.
            durationText = itemView.findViewById(com.tencent.qcloud.tuicore.R.id.tv_duration);
        }
    }

    /**
     * The holder's position is read at tap time. -1 means it is no longer bound, as on a second
     * quick tap of the same delete, and then nothing changes.
     */
    private void onDeleteClick(SelectGridImageAdapter2.ViewHolder viewHolder, View v) {
        int position = viewHolder.getAdapterPosition();
        if (position != -1 && medias.size() > position) {
            // 1. notify data changed
            medias.remove(position);
            // With 5 medias, deleting index 2 leaves 4, and notifyItemRangeChanged rebinds
            // positions 2 and 3 so their later taps read fresh positions.
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, medias.size() - position);
        }
    }

    /**
     * Only attached when itemClickListener was non-null at bind time; the position is the medias
     * index because the add tile comes last.
     */
    private void onItemClick(SelectGridImageAdapter2.ViewHolder viewHolder, View v) {
        int position = viewHolder.getAdapterPosition();
        itemClickListener.onItemClick(position, v);
    }

    public void setMedias(List<LocalMedia> medias) {
        this.medias = medias;
    }

    /**
     * Changes getItemCount at once but does not notify the grid.
     */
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

}
