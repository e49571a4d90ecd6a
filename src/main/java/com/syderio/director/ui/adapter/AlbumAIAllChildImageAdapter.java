/*
 * Shows a preview grid of at most eight files from a set whose full size is totalCount. When more
 * files exist, the eighth cell carries an overlay with "+N" for the hidden files and cannot be
 * checked. In selection mode a tap toggles the file's isChecked flag and its checkbox. Otherwise
 * the tap goes to OnItemClickListener2 with the holder's position.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.R;
import com.syderio.director.model.bean.StudentFileBean;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.widget.MyRoundImageView;

import java.util.ArrayList;
import java.util.List;

public class AlbumAIAllChildImageAdapter extends RecyclerView.Adapter<AlbumAIAllChildImageAdapter.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Replaced by setItems, which does not notify, so a list swapped in after the grid is laid out
     * appears only after a later notify.
     */
    private List<StudentFileBean> items = new ArrayList<>();
    private boolean selectionMode = false;
    protected OnItemClickListener2 itemClickListener;
    protected OnItemLongClickListener itemLongClickListener;

    /**
     * Full number of files in the set, which may exceed the size of items. It is used only to
     * decide on and label the overflow cell.
     */
    private int totalCount;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_album_all_child_grid_view_layout_ai, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StudentFileBean item = items.get(position);
        ImageLoader.loadImage(holder.itemView.getContext(), ImageLoader.getImageUrl(item.ThumbnailPath, 200), holder.thumbnail);
        holder.itemView.setOnClickListener(v -> onItemClick(position, item, holder, v));
        // This is the overflow cell. With totalCount 12, position 7 shows "+4" for the four files
        // past the eight shown. With 8 or fewer files, no overlay appears.
        if (totalCount > 8 && position == 7){
            holder.overlayView.setVisibility(View.VISIBLE);
            holder.overflowText.setVisibility(View.VISIBLE);
            holder.overflowText.setText("+" + (totalCount - 8));
        }
        else {
            holder.overlayView.setVisibility(View.GONE);
            holder.overflowText.setVisibility(View.GONE);
        }
        // The checked state is set on every bind, so a recycled cell does not keep another file's
        // tick. The box is visible only in selection mode and never on the overflow cell.
        holder.checkBox.setChecked(item.isChecked);
        if (selectionMode) {
            if (position == 7 && totalCount > 8) {
                holder.checkBox.setVisibility(View.GONE);
            }
            else {
                holder.checkBox.setVisibility(View.VISIBLE);
            }
        }
        else {
            holder.checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * In selection mode, the bind-time position is used to toggle the file and rebind just that
     * cell, and the overflow cell ignores taps. Outside selection mode, the holder's adapter
     * position at click time is passed on.
     */
    private void onItemClick(int position, StudentFileBean item, ViewHolder holder, View view) {
        if (this.selectionMode) {
            if (position == 7 && totalCount > 8) {
                return;
            }
            item.isChecked = !item.isChecked;
            notifyItemChanged(position);
        }
        else {
            int adapterPosition = holder.getAdapterPosition();
            if (this.itemClickListener != null) {
                itemClickListener.onItemClick(adapterPosition, view);
            }
        }
    }

    public AlbumAIAllChildImageAdapter(Context context, int totalCount) {
        inflater = LayoutInflater.from(context);
        this.totalCount = totalCount;
    }

    /**
     * Rebinds every cell so all checkboxes appear or hide together.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    public void setItems(List<StudentFileBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Caps the grid at eight cells, whatever the list size.
        return Math.min(items.size(), 8);
    }

    public void setOnItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView overflowText;
        MyRoundImageView thumbnail;
        MyRoundImageView overlayView;
        CheckBox checkBox;
        public ViewHolder(View itemView) {
            super(itemView);
            overflowText = (TextView) itemView.findViewById(R.id.overflow_count);
            thumbnail = (MyRoundImageView) itemView.findViewById(R.id.thumbnail);
            overlayView = (MyRoundImageView) itemView.findViewById(R.id.overlay_view);
            checkBox = itemView.findViewById(R.id.checkbox);

        }
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position, View view);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int recyclerPosition, int childPosition);
    }
}
