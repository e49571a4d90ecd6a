/*
 * Shows a list of photo thumbnails with an optional selection mode, and otherwise opens a
 * full-screen photo viewer at the tapped item. Row state lives in the shared StudentFileBean list:
 * toggling a check flips that bean's isChecked and reports the bean to the presenter. Opening a
 * photo rebuilds the whole viewer list from the presenter's getFiles() rather than from the
 * adapter's own list. It then passes the album counters held here, which the setters below can
 * update between launches.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.R;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.StudentFileBean;
import com.syderio.director.model.data.PhotoItem;
import com.syderio.director.presenter.AlbumDetailPresenter;
import com.syderio.director.ui.activity.ShowPhotoActivity;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.widget.MyRoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows index the files list directly, so getItemCount and every bind use the same
 * list reference given to the constructor.
 */
public class SchoolActivityAlbumDetailRecycleViewAdapter extends RecyclerView.Adapter<SchoolActivityAlbumDetailRecycleViewAdapter.PhotoViewHolder> {

    /**
     * The constructor stores the caller's list reference, so isChecked changes made here are seen
     * by anyone else holding that list.
     */
    List<StudentFileBean> files;
    /**
     * Receives every selection change and supplies the list the viewer is built from.
     */
    AlbumDetailPresenter fileProvider;
    private Context context;

    /**
     * These album values are only forwarded unchanged as extras to the viewer; nothing in the
     * adapter reads them otherwise.
     */
    private String title;
    private String albumId;
    private boolean isMine;
    private int total;
    private int totalReply;
    private int totalShare;
    private boolean pointed;
    /**
     * Starts off; only setSelectMode changes it, and each bind reads it to decide whether the
     * check icon is shown.
     */
    private boolean selectMode = false;


    public SchoolActivityAlbumDetailRecycleViewAdapter(Context context, List<StudentFileBean> files, AlbumDetailPresenter fileProvider, String title
            , String albumId, boolean isMine, int total, int totalReply, int totalShare, boolean pointed) {
        this.context = context;
        this.files = files;
        this.fileProvider = fileProvider;
        this.title = title;
        this.albumId = albumId;
        this.isMine = isMine;
        this.total = total;
        this.totalReply = totalReply;
        this.totalShare = totalShare;
        this.pointed = pointed;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(), ImageLoader.getImageUrl(files.get(position).ThumbnailPath, 20), 2, 4, holder.coverImage, R.drawable.girl_cover5);

        // The selected state is refreshed only while the icon is visible; with the mode off, the
        // icon is hidden and keeps whatever state it had.
        if (selectMode) {
            holder.selectCheck.setVisibility(View.VISIBLE);
            holder.selectCheck.setSelected(files.get(position).isChecked);
        } else {
            holder.selectCheck.setVisibility(View.GONE);
        }

        // The cover click goes through openPhoto, which toggles selection instead of opening while
        // selection mode is on.
        holder.coverImage.setOnClickListener(view -> {
            openPhoto(position, holder, view);
        });

        holder.selectCheck.setOnClickListener(view -> {
            toggleSelection(position, holder, view);
        });

    }

    /**
     * Flips the bean flag and the icon together so they stay in step, then notifies the presenter
     * with the bean already in its new state.
     */
    private void toggleSelection(int position, PhotoViewHolder holder, View view) {
        if (files.get(position).isChecked) {
            files.get(position).isChecked = false;
            holder.selectCheck.setSelected(false);
        } else {
            files.get(position).isChecked = true;
            holder.selectCheck.setSelected(true);
        }

        fileProvider.onFileChecked(files.get(position));
    }

    private void openPhoto(int position, PhotoViewHolder holder, View view) {
        if (selectMode) {
            toggleSelection(position, holder, view);
        } else {
            ArrayList<PhotoItem> photoItems = new ArrayList<>();
            // A null or empty presenter list still launches the viewer, with an empty list.
            if (fileProvider.getFiles() != null && fileProvider.getFiles().size() > 0) {
                for (int i = 0; i < fileProvider.getFiles().size(); i++) {
                    PhotoItem item = new PhotoItem();
                    // Null strings become empty strings, so these PhotoItem fields are never null
                    // when sent.
                    item.setTHUMBNAILPATH(fileProvider.getFiles().get(i).ThumbnailPath != null ? fileProvider.getFiles().get(i).ThumbnailPath : "");
                    item.setIMGPATH(fileProvider.getFiles().get(i).ImgPath != null ? fileProvider.getFiles().get(i).ImgPath : "");
                    item.setFileName(fileProvider.getFiles().get(i).Name != null ? fileProvider.getFiles().get(i).Name : "");
                    item.setPHOTO_ID(fileProvider.getFiles().get(i).FileId != null ? fileProvider.getFiles().get(i).FileId : "");
                    item.setCREATETIME(fileProvider.getFiles().get(i).CreateTime != null ? fileProvider.getFiles().get(i).CreateTime : "");
                    item.setPointTimes(fileProvider.getFiles().get(i).PointTimes);
                    item.setRemark(fileProvider.getFiles().get(i).Remark != null ? fileProvider.getFiles().get(i).Remark : "");
                    item.setTYPE(fileProvider.getFiles().get(i).Type);
                    // Only IsPointed == 1 counts as liked; 0, 2 or any other value gives false.
                    item.setHasPoint(fileProvider.getFiles().get(i).IsPointed == 1 ? true : false);
                    item.setSize(fileProvider.getFiles().get(i).Length);
                    photoItems.add(item);
                }
            }

            Intent intent = new Intent(context, ShowPhotoActivity.class);
            // An ArrayList goes through the Serializable overload of putExtra, so every PhotoItem
            // in it must be serializable.
            intent.putExtra("urlList", photoItems);
            // The adapter position selects the start item, which lines up only while the
            // presenter's list keeps the same order as files.
            intent.putExtra("pos", position);
            intent.putExtra("title", title);
            intent.putExtra("albumId", albumId);
            intent.putExtra("isMine", isMine);
            intent.putExtra("total", total);
            intent.putExtra("totalReply", totalReply);
            intent.putExtra("totalShare", totalShare);
            intent.putExtra("pointed", pointed);

            context.startActivity(intent);
        }

    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot false leaves adding the row to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.studentfileitem, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {

        MyRoundImageView coverImage;
        ImageView selectCheck;

        public PhotoViewHolder(View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.thumbnail);
            selectCheck = itemView.findViewById(R.id.iv_select);
        }
    }

    /**
     * Updating the total also marks the album as liked, so later viewer launches send pointed
     * true.
     */
    public void setTotal(int total) {
        this.total = total;
        pointed = true;
    }

    public void setTotalReply(int totalReply) {
        this.totalReply = totalReply;
    }

    public void setTotalShare(int totalShare) {
        this.totalShare = totalShare;
    }

    /**
     * Rebinds every row so all check icons show or hide at once.
     */
    public void setSelectMode(boolean mode) {
        this.selectMode = mode;
        notifyDataSetChanged();
    }
}
