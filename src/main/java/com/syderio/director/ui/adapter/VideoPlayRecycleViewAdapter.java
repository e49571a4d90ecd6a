/*
 * Shows a strip of video thumbnails. Each position loads only the cover of the Video at the same
 * index into the row's thumb view. The list and context come from the constructor. getItemCount
 * and onBindViewHolder read the list directly, so it has to stay non-null.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.model.data.Video;
import com.syderio.director.util.ImageLoader;
import com.vanwei.app.avlibrary.R;

import java.util.ArrayList;

public class VideoPlayRecycleViewAdapter extends RecyclerView.Adapter<VideoPlayRecycleViewAdapter.VideoHolder> {
    private Context context;
    /**
     * Read by index on every bind. Changes made to it show only after the adapter is notified.
     */
    private ArrayList<Video> videos;

    public VideoPlayRecycleViewAdapter(ArrayList<Video> videos, Context context) {
        this.videos = videos;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        Video video = videos.get(position);
        // The cover URL is built from getCoverPath with 0 as getImageUrl's second argument. The
        // framework's white color resource is passed as the last argument.
        ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(video.getCoverPath(), 0), 0, 0, holder.thumb, android.R.color.white);
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_recycleview, parent, false);
        VideoHolder holder = new VideoHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return videos.size();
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
