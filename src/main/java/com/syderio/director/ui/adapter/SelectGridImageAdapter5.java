/*
 * Shows upload records as a grid of tiles, with an add tile after the last one while fewer than
 * maxCount uploads are held. Each upload tile shows its local file, and status picks an overlay: 0
 * shows pendingLayout, 1 the progress ring, 2 failedLayout with cancel and retry, and 3 nothing.
 * Overlays bound with status 1 or 2 are kept in progressLayouts. refreshProgressHeights later
 * sizes them to the measured height of the image bound at position 0. A delete tap removes the
 * record from the list and from DBManager. Cancel and retry pass the record id to the listeners
 * given to the constructor.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.R;
import com.syderio.director.download.greendao.DBManager;
import com.syderio.director.download.greendao.FileUploadModel;
import com.syderio.director.util.ImageLoader;
import com.xuexiang.xui.widget.progress.CircleProgressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectGridImageAdapter5 extends RecyclerView.Adapter<SelectGridImageAdapter5.ViewHolder> {

    /**
     * The list object handed to setUploads and returned by getUploads, so the caller and adapter
     * share it and deletes show up in both.
     */
    private List<FileUploadModel> uploads = new ArrayList<>();
    /**
     * getItemCount shows an add tile only below this count. 50 uploads give 50 tiles and no add
     * tile.
     */
    private int maxCount = 50;

    private LayoutInflater inflater;
    private AddClickListener addClickListener;

    private ActionListener actionListener;

    private CancelListener cancelListener;

    /**
     * Keys are overlay views, so a recycled holder's overlay keeps one entry, updated with its
     * newest position. Entries are only added, in onBindViewHolder, for statuses 1 and 2.
     */
    private final Map<RelativeLayout, Integer> progressLayouts;

    /**
     * The image of whichever holder was last bound at position 0, which is the add tile when
     * uploads is empty.
     */
    private ImageView firstImage;

    public SelectGridImageAdapter5(Context context, AddClickListener addClickListener,
                                   ActionListener actionListener, CancelListener cancelListener) {
        inflater = LayoutInflater.from(context);
        this.addClickListener = addClickListener;
        this.actionListener = actionListener;
        this.cancelListener = cancelListener;
        progressLayouts = new HashMap<>();
    }

    public List<FileUploadModel> getUploads() {
        return uploads;
    }

    @Override
    public int getItemCount() {
        return uploads.size() < maxCount ? uploads.size() + 1 : uploads.size();
    }

    // 1: add button, 2: upload item
    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            return 1;
        } else {
            return 2;
        }
    }

    private boolean isAddPosition(int position) {
        // The add tile is the slot just past the last upload; both branches of the ternary yield
        // uploads.size().
        int size = uploads.size() == 0 ?  0 : uploads.size();
        return position == size;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new SelectGridImageAdapter5.ViewHolder(inflater.inflate(R.layout.gv_filter_image_fail_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        if (position == 0) {
            firstImage = viewHolder.image;
        }
        int itemViewType = getItemViewType(position);
        if (itemViewType == 1) {
            viewHolder.image.setImageResource(2131231485);
            viewHolder.image.setOnClickListener(v -> onAddClick(v));
            viewHolder.deleteButton.setVisibility(View.INVISIBLE);
        } else {
            FileUploadModel model = uploads.get(position);
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            // The delete listener captures the model at bind time. onDeleteClick removes the list
            // entry at the holder's current position but deletes the captured model from the
            // database.
            viewHolder.deleteButton.setOnClickListener(v -> onDeleteClick(viewHolder, model, v));
            ImageLoader.getInstance().loadImage(viewHolder.itemView.getContext(), model.getLocalPath(),
                    0, 0, viewHolder.image, 2131231219);

            if (this.itemClickListener != null) {
                // Add and upload tiles both put their listener on the image, so each bind replaces
                // whatever an earlier bind of this holder set.
                viewHolder.image.setOnClickListener(v -> onItemClick(viewHolder, v));
            }

            // upload status of the file
            int status = model.getStatus();
            switch (status) {
                // Cases 0 to 3 set all four overlay views, so a recycled holder carries no state
                // from its last upload. Any other status leaves them as they were.
                case 0:
                    viewHolder.progressLayout.setVisibility(View.GONE);
                    viewHolder.pendingLayout.setVisibility(View.VISIBLE);
                    viewHolder.failedLayout.setVisibility(View.GONE);
                    viewHolder.progressView.setVisibility(View.GONE);
                    break;
                case 3:
                    viewHolder.pendingLayout.setVisibility(View.GONE);
                    viewHolder.failedLayout.setVisibility(View.GONE);
                    viewHolder.progressView.setVisibility(View.GONE);
                    viewHolder.progressLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    viewHolder.progressLayout.setVisibility(View.VISIBLE);
                    viewHolder.failedLayout.setVisibility(View.GONE);
                    viewHolder.pendingLayout.setVisibility(View.GONE);
                    viewHolder.progressView.setVisibility(View.VISIBLE);
                    progressLayouts.put(viewHolder.progressLayout, position);
                    break;
                case 2:
                    viewHolder.progressLayout.setVisibility(View.VISIBLE);
                    viewHolder.pendingLayout.setVisibility(View.GONE);
                    viewHolder.progressView.setVisibility(View.GONE);
                    viewHolder.failedLayout.setVisibility(View.VISIBLE);
                    viewHolder.cancelText.setOnClickListener(v -> onCancelClick(model, v));
                    // Retry passes the position captured at bind time. Deletes rebind the tiles
                    // that moved, which refreshes this value.
                    viewHolder.retryText.setOnClickListener(v -> onActionClick(model, position, v));
                    progressLayouts.put(viewHolder.progressLayout, position);
                    break;
                default:
                    break;
            }
            // Progress is set for every status, so the ring already holds the value when it
            // becomes visible.
            viewHolder.progressView.setProgress(model.getProgress());
        }
    }

    private void onAddClick(View view) {
        // The constructor's addClickListener must be non-null, since this calls it without a
        // check.
        addClickListener.onAddClick();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView deleteButton;
        LinearLayout pendingLayout;
        CircleProgressView progressView;
        LinearLayout failedLayout;
        RelativeLayout progressLayout;
        TextView retryText;
        TextView cancelText;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(2131362566);
            deleteButton = (ImageView) itemView.findViewById(2131362942);
            pendingLayout = itemView.findViewById(R.id.ll_success);
            progressView = itemView.findViewById(R.id.progressView_circle);
            failedLayout = itemView.findViewById(R.id.rl_edit);
            progressLayout = itemView.findViewById(R.id.rl_fail);
            retryText = itemView.findViewById(R.id.tv_retry);
            cancelText = itemView.findViewById(R.id.tv_replace);
        }
    }

    private void onDeleteClick(SelectGridImageAdapter5.ViewHolder viewHolder, FileUploadModel model, View v) {
        int position = viewHolder.getAdapterPosition();
        // -1 means the holder is no longer bound, as on a second quick tap, and nothing is removed
        // then.
        if (position != -1 && uploads.size() > position) {
            // 1. notify data changed
            uploads.remove(position);
            // The list entry goes first, then the database record, then the notifies. With 6
            // uploads, deleting position 2 rebinds positions 2 to 4.
            DBManager.getInstance().deleteFileUpload(model);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, uploads.size() - position);
            // A full grid had no add tile; it comes back after the last upload.
            if (uploads.size() == maxCount - 1) {
                notifyItemInserted(uploads.size());
            }
        }
    }

    private void onItemClick(SelectGridImageAdapter5.ViewHolder viewHolder, View v) {
        int position = viewHolder.getAdapterPosition();
        itemClickListener.onItemClick(position, v);
    }

    private void onCancelClick(FileUploadModel model, View v) {
        // Cancel and retry both hand over the model's Long id rather than the model.
        cancelListener.onCancel(model.getId());
    }

    private void onActionClick(FileUploadModel model, int position, View v) {
        actionListener.onAction(model.getId(), position);
    }

    /**
     * Takes the caller's list as is and does not notify, so the caller refreshes the grid
     * afterwards.
     */
    public void setUploads(List<FileUploadModel> uploads) {
        this.uploads = uploads;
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

    public interface CancelListener {
        void onCancel(Long id);
    }

    public interface ActionListener {
        void onAction(Long id, int position);
    }

    // makes every tracked progress overlay as tall as the first image
    public void refreshProgressHeights() {
        // Call only after position 0 has been bound and laid out. An image bound but not yet
        // measured reports 0, and every overlay would then be set to 0 height. With a first image
        // measured at 240 px, each tracked overlay becomes 240 px tall.
        for (RelativeLayout layout : progressLayouts.keySet()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.height = firstImage.getMeasuredHeight();
            layout.setLayoutParams(layoutParams);
        }
    }
}
