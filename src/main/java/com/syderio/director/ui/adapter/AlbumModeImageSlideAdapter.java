/*
 * Feeds a ViewPager2 with one image per template page, loading each page's DesignSketchUri into a
 * single ImageView. AlbumModeSelectRecycleViewAdapter creates a new instance whenever a template
 * is chosen, so each instance keeps a fixed page list.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.R;
import com.syderio.director.model.bean.AlbumModeBean;
import com.syderio.director.util.ImageLoader;

import java.util.ArrayList;

public class AlbumModeImageSlideAdapter extends RecyclerView.Adapter<AlbumModeImageSlideAdapter.PageViewHolder> {

    /**
     * Must be non-null, because getItemCount reads its size directly.
     */
    private ArrayList<AlbumModeBean.AlbumTemplatePage> pages;
    private Context context;

    public AlbumModeImageSlideAdapter(ArrayList<AlbumModeBean.AlbumTemplatePage> path, Context context) {
        this.pages = path;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
        // Passes 0 for the size argument and for both numeric options, unlike the thumbnail grids,
        // which pass 200 and non-zero values.
        ImageLoader.getInstance().loadImage(
                context,
                ImageLoader.getImageUrl(pages.get(position).DesignSketchUri,0),
                0,
                0,
                holder.imageView,
                2131231219);
    }

    @NonNull
    @Override
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PageViewHolder(
                LayoutInflater.from(context).inflate(R.layout.image_item,parent,false));
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    /**
     * Caches the page's ImageView once per inflated view so that binding does no lookups.
     */
    class PageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        PageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.album_made_mode_preview_image_view_image);
        }

    }

}
