/*
 * Shows poster backgrounds in which position 0 is always a pick-from-gallery button and every
 * other position is a selectable poster with a title and an image. The poster stored at index 0 is
 * never displayed, but it still counts toward getItemCount. Selection is single-choice. The
 * adapter remembers the selected position so rebinding shows the right highlight, and it keeps the
 * highlighted row's views so onSelectItem can un-highlight them directly without refreshing the
 * list. Tapping the pick button launches the image picker through the caller's launcher, and the
 * caller reads the result there; getSelectedPath returns the chosen poster's ImgPath.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.client.android.R;

import com.syderio.director.model.bean.MessagePoster;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.luck.picture.lib.config.SelectMimeType;

import java.util.List;

public class MessageSelectPictureRecycleAdapter extends RecyclerView.Adapter<MessageSelectPictureRecycleAdapter.SelectPictureViewHolder> {
    private Context context;
    List<MessagePoster> posters;
    /**
     * pickerLauncher is used only when the pick button is tapped, so the caller must register it
     * before that can happen.
     */
    public MessageSelectPictureRecycleAdapter(@NonNull Context context, List<MessagePoster> posters, ActivityResultLauncher<Intent> pickerLauncher) {
        this.context = context;
        this.posters = posters;
        this.pickerLauncher = pickerLauncher;
    }
    @Override
    public void onBindViewHolder(@NonNull SelectPictureViewHolder holder, final int position) {
        // Position 0 reads nothing from posters; it only toggles the pick area on and the poster
        // frame off.
        if (position == 0) {
            holder.frameLayout.setVisibility(View.GONE);
            holder.clickArea.setVisibility(View.VISIBLE);
            // 在这里设置选择图片按钮的点击事件
            holder.clickArea.setOnClickListener(this::onPickClick);
        } else {
            holder.frameLayout.setVisibility(View.VISIBLE);
            holder.clickArea.setVisibility(View.GONE);
            // The highlight comes from selectedPosition rather than from the holder, so recycled
            // holders show the correct state after scrolling.
            boolean isSelected = position == selectedPosition;
            holder.frameLayout.setBackgroundResource(isSelected ? 2131232612 : 0);
            holder.checkMark.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            holder.checkIcon.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            // Capturing the views here keeps the stored references pointing at whichever holder
            // currently shows the selection, so the next onSelectItem clears the visible row.
            if (isSelected) {
                selectedFrame = holder.frameLayout;
                selectedImageView = holder.checkMark;
                selectedCheck = holder.checkIcon;
            }
            holder.titleText.setText(posters.get(position).Title != null ? posters.get(position).Title : "");
            ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(posters.get(position).ImgPath, 0), 2, 4, ((holder.image)), 2131231219);
            // The listener captures the position given at bind time.
            holder.selectedLayout.setOnClickListener(view -> onSelectItem(holder, position, view));
        }
    }
    @Override public int getItemCount() { return posters.size(); }
    @NonNull
    @Override
    public SelectPictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_select_bg_item, parent, false);
        SelectPictureViewHolder holder = new SelectPictureViewHolder(view);
        return holder;
    }
    class SelectPictureViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView image;
        ImageView checkIcon;
        FrameLayout frameLayout;
        LinearLayout selectedLayout;
        LinearLayout clickArea;
        AppCompatImageView checkMark;
        SelectPictureViewHolder(View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.frame);
            titleText = itemView.findViewById(R.id.tv_name);
            image = itemView.findViewById(com.yalantis.ucrop.R.id.image);
            checkIcon = itemView.findViewById(R.id.selectMakeIcon);
            checkMark = itemView.findViewById(R.id.selectMake);
            selectedLayout = itemView.findViewById(R.id.SelectedLayout);
            clickArea = itemView.findViewById(R.id.clickArea);

        }
    }

    /**
     * Views of the highlighted row, all set together; they stay null until a selection is made or
     * bound.
     */
    private FrameLayout selectedFrame = null;
    private AppCompatImageView selectedImageView = null;
    private ImageView selectedCheck = null;
    /**
     * Null until a poster is chosen; a poster with a null ImgPath yields an empty string instead.
     */
    private String selectedPath = null;
    /**
     * -1 means nothing is selected; position 0 never becomes selected because it has no select
     * listener.
     */
    private int selectedPosition = -1;
    private ActivityResultLauncher<Intent> pickerLauncher;

    private void onPickClick(View view) { openPicker(); }

    /**
     * Clears the previous row through its stored views, highlights this holder, and records
     * position and path without notifying the adapter, so only these views change.
     */
    private void onSelectItem(SelectPictureViewHolder holder, int position, View view) {
        if (selectedFrame != null && selectedImageView != null) {
            selectedFrame.setBackgroundResource(0);
            selectedImageView.setVisibility(View.INVISIBLE);
            selectedCheck.setVisibility(View.INVISIBLE);
        }
        holder.frameLayout.setBackgroundResource(2131232612);
        holder.checkMark.setVisibility(View.VISIBLE);
        holder.checkIcon.setVisibility(View.VISIBLE);
        selectedFrame = holder.frameLayout;
        selectedImageView = holder.checkMark;
        selectedCheck = holder.checkIcon;
        selectedPosition = position;
        selectedPath = posters.get(position).ImgPath != null ? posters.get(position).ImgPath : "";
    }

    /**
     * Requests images only, through pickerLauncher, so the picked file arrives in the caller's
     * activity-result callback rather than in this adapter.
     */
    public void openPicker() {
        AppUtils2.initAppConfig();
        PictureSelectorHelper.getInstance().launchForLauncher(SelectMimeType.ofImage(), 1, true, 1, 375, 160, pickerLauncher);
    }

    public String getSelectedPath() {
        return selectedPath;
    }
}
