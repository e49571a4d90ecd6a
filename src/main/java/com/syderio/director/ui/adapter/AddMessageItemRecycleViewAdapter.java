/*
 * Lists the parts of a message, each a media preview with text, and lets the user reorder them,
 * remove them, replace the media or edit the text. Moves and removals change the data list in
 * place and notify adapter positions one past the data index, one row ahead of the data. Their
 * click handlers use the position captured at bind time, so each change rebinds the affected rows
 * to refresh it. Preview and text taps look the position up when clicked and pass it to the
 * AddMessagePresenter.
 */
package com.syderio.director.ui.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.MessageItemBean;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.presenter.AddMessagePresenter;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class AddMessageItemRecycleViewAdapter extends BaseQuickAdapter<MessageItemBean, BaseViewHolder>
        implements DraggableModule, LoadMoreModule {

    private AddMessagePresenter mediaCallback;


    public AddMessageItemRecycleViewAdapter(List<MessageItemBean> data, AddMessagePresenter callback) {
        super(R.layout.recycleitem_add_message_recycleview, data);
        this.mediaCallback = callback;
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageItemBean item) {
        if (item == null) {
            return;
        }
        int position = getItemPosition(item);
        if (item.isVideo){
            holder.setVisible(R.id.play_icon, true);
        }
        else {
            holder.setGone(R.id.play_icon, true);
        }
        // A local path takes priority over Img. If the local file is missing, the placeholder is
        // shown and an empty source is loaded.
        if (!StringUtils.isEmpty(item.localPath)) {
            holder.setVisible(R.id.img_placeholder, false);
            File file = new File(item.localPath);
            if (file.exists()){
                ImageLoader.getInstance().loadImage(getContext(), Uri.fromFile(file), 2, 8, (ImageView) holder.getView(R.id.iv_preview), 0);
            } else {
                holder.setVisible(R.id.img_placeholder, true);
                ImageLoader.getInstance().loadImage(getContext(), "", 2, 8, (ImageView) holder.getView(R.id.iv_preview), 0);
            }
        } else if (!StringUtils.isEmpty(item.Img)) {
            holder.setVisible(R.id.img_placeholder, false);
            // A video is recognized by its flag or by a .mp4, .flv or .mov ending. It is previewed
            // by adding query parameters to its URL that request a first-frame JPEG snapshot.
            if (item.isVideo || item.Img.endsWith(".mp4") || item.Img.endsWith(".flv") || item.Img.endsWith(".mov")) {
                ImageLoader.getInstance().loadImage(getContext(),  item.Img + "?x-oss-process=video/snapshot,t_0,f_jpg,ar_auto", 2, 8, (ImageView) holder.getView(R.id.iv_preview), 0);
            } else {
                ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.Img, 200), 2, 8, (ImageView) holder.getView(R.id.iv_preview), 0);
            }
        } else {
            holder.setVisible(R.id.img_placeholder, true);
            ImageLoader.getInstance().loadImage(getContext(), "", 2, 8, (ImageView) holder.getView(R.id.iv_preview), 0);
        }
        holder.getView(R.id.iv_kill).setOnClickListener(view -> onRemoveClick(position, view));
        if (!StringUtils.isEmpty(item.Text)) {
            holder.setText(com.tencent.qcloud.tuicore.R.id.tv_content, item.Text);
        }
        else {
            holder.setText(com.tencent.qcloud.tuicore.R.id.tv_content, "请输入文字\n\n\n\n");
        }
        // Row 0 hides move-up, the last row hides move-down, and a lone row hides remove. So the
        // handlers below run only when a neighbour exists, and taps never empty the list. With
        // three items, row 0 has no up arrow and row 2 has no down arrow.
        if (position == 0){
            holder.getView(R.id.iv_move_up).setVisibility(View.GONE);
        }
        else{
            holder.getView(R.id.iv_move_up).setVisibility(View.VISIBLE);
        }
        if (position == getData().size() - 1){
            holder.getView(R.id.iv_move_down).setVisibility(View.GONE);
        }
        else{
            holder.getView(R.id.iv_move_down).setVisibility(View.VISIBLE);
        }
        if (getData().size() == 1){
            holder.getView(R.id.iv_kill).setVisibility(View.GONE);
        }
        else{
            holder.getView(R.id.iv_kill).setVisibility(View.VISIBLE);
        }
        holder.getView(R.id.iv_move_up).setOnClickListener(view -> onMoveUpClick(position, view));
        holder.getView(R.id.iv_move_down).setOnClickListener(view -> onMoveDownClick(position, view));
        holder.getView(cn.jpush.client.android.R.id.frame).setOnClickListener(view -> onPreviewClick(item, view));
        holder.getView(com.tencent.qcloud.tuicore.R.id.tv_content).setOnClickListener(view -> onEditTextClick(item, view));
    }

    private void onPreviewClick(MessageItemBean item, View view) {
        mediaCallback.pickMediaAt(getItemPosition(item), item.isVideo);
    }

    private void onEditTextClick(MessageItemBean item, View view) {
        mediaCallback.editTextItem(getItemPosition(item), item.Text);
    }

    /**
     * Removes data index pos and notifies adapter position pos + 1. Removing the last row, when
     * pos equals the new size, refreshes everything so the new last row hides its down arrow.
     * Otherwise the rows from pos onward are rebound; for example, removing index 1 from 4 items
     * leaves 3 and rebinds adapter positions 2 and 3.
     */
    private void onRemoveClick(int pos, View view) {
        getData().remove(pos);
        notifyItemRemoved(pos + 1);
        if(pos == getData().size()){
            notifyDataSetChanged();
        }
        else{
            notifyItemRangeChanged(pos + 1, getData().size() - pos);
        }
    }

    /**
     * Swaps data pos with pos - 1 and moves adapter row pos + 1 to pos. It then rebinds adapter
     * rows pos and pos + 1 so both get new captured positions and arrows. For example, pos 2 swaps
     * data 1 and 2 and rebinds adapter rows 2 and 3.
     */
    private void onMoveUpClick(int pos, View view) {
        Collections.swap(getData(), pos, pos - 1);
        notifyItemMoved(pos + 1, pos );
        notifyItemRangeChanged(pos, 2);
    }

    /**
     * Mirrors move-up. It swaps data pos and pos + 1, moves adapter row pos + 1 to pos + 2, and
     * rebinds adapter rows pos + 1 and pos + 2.
     */
    private void onMoveDownClick(int pos, View view) {
        Collections.swap(getData(), pos + 1, pos);
        notifyItemMoved(pos + 1, pos + 2 );
        notifyItemRangeChanged(pos + 1, 2);
    }
}
