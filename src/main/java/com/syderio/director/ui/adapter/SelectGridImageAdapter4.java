/*
 * Shows every media in the list as an image tile, with no add tile and no delete control. Each
 * tile loads the media's raw path through ImageLoader.getImageUrl with 200. A tap reports the
 * holder's adapter position, which equals the medias index.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.R;
import com.syderio.director.util.ImageLoader;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class SelectGridImageAdapter4 extends RecyclerView.Adapter<SelectGridImageAdapter4.ViewHolder> {

    /**
     * Set by setMedias without a copy or a notify, so the caller refreshes the grid after a new
     * list.
     */
    private List<LocalMedia> medias = new ArrayList<>();

    private LayoutInflater inflater;

    public SelectGridImageAdapter4(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new SelectGridImageAdapter4.ViewHolder(inflater.inflate(R.layout.gv_filter_image_album_preview, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        // Every entry must be non-null here, and getPath is used as is, with no cut or compressed
        // path chosen.
        LocalMedia media = medias.get(position);
        String path = media.getPath();
        ImageLoader.getInstance().loadImage(viewHolder.itemView.getContext(), ImageLoader.getImageUrl(path, 200),
                0, 0, 2131099686,
                true, -1, viewHolder.image);
        // Only attached when itemClickListener was set before this bind, which also keeps
        // onItemClick from reaching a null listener.
        if (this.itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(v -> onItemClick(viewHolder, v));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(2131362566);
        }
    }

    private void onItemClick(ViewHolder viewHolder, View v) {
        int position = viewHolder.getAdapterPosition();
        itemClickListener.onItemClick(position, v);
    }

    public void setMedias(List<LocalMedia> medias) {
        this.medias = medias;
    }


    @Override
    public int getItemCount() {
        // The count is just the list size, so an empty list shows nothing.
        return medias.size();
    }

    protected ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position, View v);
    }

}
