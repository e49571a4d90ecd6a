/*
 * Shows at most nine activity images in a RecyclerView, each loaded through
 * ImageLoader.getImageUrl at size 200 with the placeholder drawable. The constructor fixes the
 * image list, a mode and a total count. onBindViewHolder uses the total count to put a "+N" badge
 * on the ninth cell when there are more images than are shown. It uses the mode to show or hide
 * the check icon on every cell. Taps reach the listener set with setOnItemClickListener, but
 * binding attaches a click handler only when a listener is already set, so it should be set before
 * cells are bound.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.R;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.widget.MyRoundImageView;

import java.util.List;

public class SchoolActivityListImageAdapter extends RecyclerView.Adapter<SchoolActivityListImageAdapter.ViewHolder> {
    private LayoutInflater inflater;

    private List<String> images;

    private int mode;

    private int totalCount;

    /**
     * mode 0 shows the check icon on every cell; totalCount is the number of images in all,
     * which may exceed images.size() and decides the "+N" badge.
     */
    public SchoolActivityListImageAdapter(Context context, List<String> images, int mode, int totalCount) {
        inflater = LayoutInflater.from(context);
        this.images = images;
        this.mode = mode;
        this.totalCount = totalCount;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        MyRoundImageView image; // 图片
        RelativeLayout badgeLayout; // badge added for number of images more than 9
        RelativeLayout tagLayout;
        TextView countText; // number of images more than 9
        ImageView checkIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(2131362566);
            badgeLayout = itemView.findViewById(R.id.badgeLayout);
            tagLayout = itemView.findViewById(R.id.tagLayout);
            countText = itemView.findViewById(R.id.countText);
            checkIcon = itemView.findViewById(R.id.iv_video);
        }
    }

    /**
     * Stays null until setOnItemClickListener is called; handleItemClick is only wired up while it
     * is non-null.
     */
    protected SchoolActivityListImageAdapter.OnItemClickListener2 itemClickListener;

    public void setOnItemClickListener(SchoolActivityListImageAdapter.OnItemClickListener2 listener) {
        this.itemClickListener = listener;
    }

    /**
     * Reads the holder's adapter position at tap time rather than the position captured at bind,
     * so inserts or removals after binding are reflected in the index passed to the listener.
     */
    private void handleItemClick(SchoolActivityListImageAdapter.ViewHolder holder, View v) {
        int position = holder.getAdapterPosition();
        itemClickListener.onItemClick(position, v);
    }

    @Override
    public void onBindViewHolder(SchoolActivityListImageAdapter.ViewHolder holder, int position) {

        String item = images.get(position);
        int radius = 5;
        int width = 2;
        ImageLoader.getInstance().loadImage(holder.itemView.getContext(), ImageLoader.getImageUrl(item, 200), width, radius,
                R.drawable.placeholder, true, -1, holder.image);
        // A cell bound while no listener is set gets no handler, and a handler set earlier on a
        // recycled view is left as it was.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> handleItemClick(holder, v));
        }

        // 如果大于9，显示标签和数量
        if (totalCount > 9 && position == 8) {
            holder.badgeLayout.setVisibility(View.VISIBLE);
            holder.countText.setText("+" + (totalCount - 9));
        } else {
            holder.badgeLayout.setVisibility(View.GONE);
        }

        if(mode == 0) {
            holder.checkIcon.setVisibility(View.VISIBLE);

        }else{
            holder.checkIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public SchoolActivityListImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_school_activity_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Caps the list at nine cells, which lines up with the badge on index 8; with 12 images,
        // only indices 0 to 8 are bound.
        return Math.min(images.size(), 9);
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position, View view);
    }
}
