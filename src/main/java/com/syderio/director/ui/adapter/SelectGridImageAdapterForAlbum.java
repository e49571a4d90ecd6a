/*
 * Shows a grid whose first cell is a fixed header image and whose other cells are album photos,
 * and tracks one selected photo. Adapter position 0 is the header and position n shows photos
 * index n - 1, so the item count is one more than the list size. Tapping the header goes to the
 * registered OnHeaderClickListener. Tapping a photo cell hides the previous selection mark, shows
 * this cell's mark and moves the selected flag to this photo object. Callers read the choice back
 * through getSelectedPhoto.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.R;
import com.syderio.director.model.bean.AlbumMadePersonalPhoto;
import com.syderio.director.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SelectGridImageAdapterForAlbum
    extends RecyclerView.Adapter<SelectGridImageAdapterForAlbum.ViewHolder> {

  private SelectGridImageAdapterForAlbum.OnHeaderClickListener listener;
  private List<AlbumMadePersonalPhoto> photos = new ArrayList<>();
  private LayoutInflater inflater;
  /**
   * Photo whose selected flag is currently true, or null until the first photo tap; selectPhoto
   * clears its flag before flagging the next one.
   */
  AlbumMadePersonalPhoto selectedPhoto;
  /**
   * Mark view made visible by the last tap, hidden again on the next tap so only one mark shows at
   * a time.
   */
  ImageView selectedView;

  public SelectGridImageAdapterForAlbum(Context context) {
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public SelectGridImageAdapterForAlbum.ViewHolder onCreateViewHolder(ViewGroup parent, int ViewType) {
    View itemView = inflater.inflate(R.layout.gv_filter_image_album_photo, parent, false);
    return new SelectGridImageAdapterForAlbum.ViewHolder(itemView);
  }

  public interface OnHeaderClickListener {
    void onClick();
  }

  @Override
  public int getItemViewType(int position) {
    // Position 0 is the header (type 1) and every other position is a photo (type 2); both types
    // inflate the same layout in onCreateViewHolder.
    return position == 0 ? 1 : 2;
  }

  @Override
  public void onBindViewHolder(SelectGridImageAdapterForAlbum.ViewHolder holder, int position) {

    if (getItemViewType(position) == 1) {
      holder.photoImage.setImageResource(2131231485);
      holder.photoImage.setOnClickListener(
          v -> onHeaderClick(v)
      );
    } else {
      // Shift by one because the header takes adapter position 0, e.g. position 3 shows
      // photos.get(2).
      AlbumMadePersonalPhoto photo = photos.get(position - 1);

      if (photo.IsJoin == 1) {
        holder.joinText.setVisibility(View.VISIBLE);
      } else {
        holder.joinText.setVisibility(View.GONE);
      }

      ImageLoader.getInstance().loadImage(holder.itemView.getContext(),
          ImageLoader.getImageUrl(photo.ImgPath, 500), 2,
          5, 2131099686, true,
          -1, holder.photoImage);

      // Visibility is set in both branches because a recycled holder may still show the mark it
      // had for another photo.
      if (photo.selected) {
        holder.selectedMark.setVisibility(View.VISIBLE);
      } else {
        holder.selectedMark.setVisibility(View.GONE);
      }
      // The lambda captures this holder and photo, so the tap marks exactly this cell and flags
      // exactly this photo object.
      holder.itemView.setOnClickListener(
          v -> selectPhoto(holder, photo, v)
      );
    }
  }

  private void selectPhoto(ViewHolder holder, AlbumMadePersonalPhoto photo, View v) {
    if (selectedView != null) {
      selectedView.setVisibility(View.GONE);
    }
    if (selectedPhoto != null) {
      selectedPhoto.selected = false;
    }
    holder.selectedMark.setVisibility(View.VISIBLE);
    selectedView = holder.selectedMark;
    photo.selected = true;
    selectedPhoto = photo;
  }

  public AlbumMadePersonalPhoto getSelectedPhoto() {
    return this.selectedPhoto;
  }

  @Override
  public int getItemCount() {
    // One extra slot for the header, so an empty photo list still shows a single header cell.
    return this.photos.size() + 1;
  }

  public void setPhotos(List<AlbumMadePersonalPhoto> photos) {
    // Stores the list reference without notifying, so the grid shows the new list only after the
    // caller triggers a refresh.
    this.photos = photos;
  }

  public void setOnHeaderClickListener(SelectGridImageAdapterForAlbum.OnHeaderClickListener listener) {
    this.listener = listener;
  }

  /**
   * With no listener registered, a header tap does nothing.
   */
  private void onHeaderClick(View v) {
    if (listener != null) {
      listener.onClick();
    }
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    ImageView photoImage;
    ImageView selectedMark;
    TextView joinText;

    public ViewHolder(View view) {
      super(view);

      photoImage = view.findViewById(2131362566);
      selectedMark = view.findViewById(2131363012);
      joinText = view.findViewById(2131364822);

    }
  }

}
