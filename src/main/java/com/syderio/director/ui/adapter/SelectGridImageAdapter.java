/*
 * Shows picked media as a grid of tiles, with an add tile after the last item while fewer than
 * maxCount items are held. onBindViewHolder picks the cut, compressed or original path for each
 * item and loads an existing local file directly, or any other path through
 * ImageLoader.getImageUrl. It also shows a duration badge for video and audio. A delete tap
 * removes the item from medias, keeps items whose path points at the server in cloudMedias, tells
 * the removal listener, and notifies the grid so the add tile comes back once there is room.
 * medias is the caller's own list object, so the caller sees each removal.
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

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.app.AppConstants;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.widget.MyRoundImageView;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.SdkVersionUtils;
import com.tencent.qcloud.tuicore.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectGridImageAdapter extends RecyclerView.Adapter<SelectGridImageAdapter.ViewHolder> {


    /**
     * Set by setMedias without a copy and without a notify, so the caller refreshes the grid after
     * handing over a new list.
     */
    private List<LocalMedia> medias = new ArrayList<>();
    /**
     * getItemCount shows medias.size() + 1 tiles below this count and exactly medias.size() at or
     * above it, which hides the add tile.
     */
    private int maxCount = 9;
    private boolean showDeleteButton = true;

    /**
     * Items removed by a delete tap whose path contains one of the two server markers, in the
     * order they were deleted.
     */
    private ArrayList<LocalMedia> cloudMedias = new ArrayList<>();

    private LayoutInflater inflater;
    private AddClickListener addClickListener;

    private boolean isAndroidQ;

    /**
     * This constructor leaves addClickListener null, so taps on the add tile do nothing until
     * setAddClickListener is called.
     */
    public SelectGridImageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public SelectGridImageAdapter(Context context, AddClickListener addClickListener) {
        inflater = LayoutInflater.from(context);
        this.addClickListener = addClickListener;
        isAndroidQ = SdkVersionUtils.isQ();
    }


    @Override
    public int getItemCount() {
        // With maxCount 9, three medias give 4 positions: 0 to 2 are media and 3 is the add tile.
        // Nine medias give 9 positions and no add tile.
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

    /**
     * The add tile is the slot just past the last media. When the grid is full, that index equals
     * the item count and is never asked for. Both branches of the ternary yield medias.size().
     */
    private boolean isAddPosition(int position) {
        int size = medias.size() == 0 ?  0 : medias.size();
        return position == size;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Both view types inflate the same layout; onBindViewHolder decides which of its views to
        // show.
        return new SelectGridImageAdapter.ViewHolder(inflater.inflate(R.layout.modify_add_plus_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 1) {
            // The click listener sits on the image rather than itemView. INVISIBLE keeps the
            // delete button's space, so add and media tiles line up.
            viewHolder.image.setImageResource(R.drawable.pic_tianjiafengmian);
            viewHolder.image.setOnClickListener(v -> onAddClick(v));
            viewHolder.deleteButton.setVisibility(View.INVISIBLE);
        } else {
            // When showDeleteButton is false, visibility is not set here, so the button keeps
            // whatever the layout or an earlier bind of this holder gave it.
            if (showDeleteButton) {
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
            }
            // The listener carries the bind-time position as well as the holder; onDeleteClick
            // goes by the holder's position at tap time, which stays right after earlier removals.
            viewHolder.deleteButton.setOnClickListener(v -> onDeleteClick(viewHolder, position, v));
            LocalMedia media = medias.get(position);
            // A null media or one without a path stops binding here with the cell cleared, so no
            // image, duration or item click is left from an earlier item.
            if (media == null || TextUtils.isEmpty(media.getPath())) {
                viewHolder.image.setImageDrawable(null);
                viewHolder.durationText.setVisibility(View.GONE);
                viewHolder.itemView.setOnClickListener(null);
                return;
            }
            // The first branch needs isCompressed to be false, so an item that is both cut and
            // compressed takes the second branch and uses the compress path.
            int chooseModel = media.getChooseModel();
            String path;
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
            // The badge is shown for video mime types. The audio branch below forces it visible
            // whatever the mime check said. Each bind sets the icon, so a recycled holder never
            // keeps the other one.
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
            } else if (!StringUtils.isEmpty(path)){
                // A path that exists as a local file is loaded as is. Any other non-empty path,
                // and an empty one, goes through ImageLoader.getImageUrl with 200.
                File file = new File(path);
                if (file.exists()) {
                    ImageLoader.getInstance().loadImage(viewHolder.itemView.getContext(), path, 0, 0, 2131099686,
                            true, -1, viewHolder.image);
                } else {
                    ImageLoader.getInstance().loadImage(viewHolder.itemView.getContext(), ImageLoader.getImageUrl(path, 200),
                            0, 0, viewHolder.image, 2131099686);
                }
            }else {
                ImageLoader.getInstance().loadImage(viewHolder.itemView.getContext(), ImageLoader.getImageUrl(path, 200),
                        0, 0, viewHolder.image, 2131099686);
            }
            // Only attached when a listener is set at bind time. A listener set later reaches only
            // tiles bound after that.
            if (this.itemClickListener != null) {
                viewHolder.itemView.setOnClickListener(v -> onItemClick(viewHolder, v));
            }

        }
    }

    /**
     * A no-op when no listener was given, as with the one-argument constructor.
     */
    private void onAddClick(View view) {
        if (addClickListener != null) {
            addClickListener.onAddClick();
        }

    }

    /**
     * Looks up the three child views once per inflated layout, so binds reuse them.
     */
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

    private void onDeleteClick(SelectGridImageAdapter.ViewHolder viewHolder, int position, View v) {
        int adapterPosition = viewHolder.getAdapterPosition();
        // -1 means the holder is no longer bound to an adapter position, as on a second quick tap
        // of the same delete. Nothing is recorded or removed then, nor when the index is past the
        // end of the list.
        if (adapterPosition != -1 && medias.size() > adapterPosition) {
            // remember media that already lives on the server
            if (medias.get(adapterPosition).getPath() != null && (medias.get(adapterPosition).getPath().contains("media.example")
                    || medias.get(adapterPosition).getPath().contains(AppConstants.BASE_URL))) {
                cloudMedias.add(medias.get(adapterPosition));
            }
            if (mediaRemovedListener != null) {
                mediaRemovedListener.onMediaRemoved(medias.get(adapterPosition));
            }
            // The listener above sees the media before it leaves the list. notifyItemRangeChanged
            // rebinds the items that moved down. With 5 medias, deleting index 1 leaves 4, and
            // positions 1 to 3 are rebound.
            medias.remove(adapterPosition);
            notifyItemRemoved(adapterPosition);
            notifyItemRangeChanged(adapterPosition, medias.size() - adapterPosition);
            // A full grid had no add tile; it comes back after the last item.
            if (medias.size() == maxCount - 1) {
                // With maxCount 9, deleting from 9 items leaves 8, so position 8 is inserted as
                // the add tile.
                notifyItemInserted(medias.size());
            }
        }
    }

    private void onItemClick(SelectGridImageAdapter.ViewHolder viewHolder, View v) {
        int position = viewHolder.getAdapterPosition();
        itemClickListener.onItemClick(position, v);
    }

    public void setMedias(List<LocalMedia> medias) {
        this.medias = medias;
    }

    public void setAddClickListener(AddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    /**
     * Changes getItemCount at once but does not notify, so the caller refreshes the grid.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setShowDeleteButton(boolean showDeleteButton) {
        this.showDeleteButton = showDeleteButton;
    }

    /**
     * Receives the holder's adapter position at tap time, which here equals the medias index
     * because the add tile comes last.
     */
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

    /**
     * Called with the media just before it is removed from medias.
     */
    private MediaRemovedListener mediaRemovedListener;

    public interface MediaRemovedListener {
        void onMediaRemoved(LocalMedia media);
    }
}
