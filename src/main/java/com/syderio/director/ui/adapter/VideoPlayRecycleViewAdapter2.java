/*
 * Shows a strip of album covers using the same row layout as the video thumbnail adapter. Each
 * position loads the CoverPath of the AlbumBean at that index into the row's thumb view. The list
 * and context come from the constructor, and the list is read directly by getItemCount and
 * onBindViewHolder.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.model.bean.AlbumBean;
import com.syderio.director.util.ImageLoader;
import com.vanwei.app.avlibrary.R;

import java.util.ArrayList;

public class VideoPlayRecycleViewAdapter2 extends RecyclerView.Adapter<VideoPlayRecycleViewAdapter2.VideoHolder> {
    private Context context;
    private ArrayList<AlbumBean> albums;

    public VideoPlayRecycleViewAdapter2(ArrayList<AlbumBean> albums, Context context) {
        this.albums = albums;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        AlbumBean album = albums.get(position);
        // Builds the cover URL with 100 as getImageUrl's second argument. The same resource value
        // is passed in two of loadImage's argument slots.
        ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(album.CoverPath, 100), 0, 2131099702, holder.thumb, 2131099702);
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_recycleview, parent, false);
        VideoHolder holder = new VideoHolder(view);
        return holder;
    }

    /**
     * A null list throws here, so callers must pass a list, even an empty one.
     */
    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter; it caches only the thumb view.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {
        private ImageView thumb;

        VideoHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.thumb);
        }
    }
}
