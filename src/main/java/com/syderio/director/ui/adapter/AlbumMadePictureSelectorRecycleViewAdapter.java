/*
 * Shows a grid of personal photos for album customisation, with tap-to-select capped by static
 * counts held in AlbumMadePicSelectMainFragment. Tapping the content area runs onItemSelect, which
 * flips the photo's selected flag, restyles the cell and posts a MessageEvent carrying +1 or -1.
 * Tapping the image opens a preview of every photo in the list. convert rebuilds each cell's look
 * from the photo's flags through updateSelectState, and clearSelection undoes only the most recent
 * selection. The photo equal to currentImgPath is shown as already in use and cannot be selected.
 */
package com.syderio.director.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.AlbumMadePersonalPhoto;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.fragment.AlbumMadePicSelectMainFragment;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.UiUtils;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.AnimUtils;
import com.luck.picture.lib.utils.StyleUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AlbumMadePictureSelectorRecycleViewAdapter extends BaseQuickAdapter<AlbumMadePersonalPhoto, BaseViewHolder>
        implements LoadMoreModule {

    /**
     * These three fields remember the cell and photo of the latest selection; clearSelection uses
     * the photo to reset it.
     */
    private TextView lastSelectedText;
    private ImageView lastSelectedImage;
    private AlbumMadePersonalPhoto lastSelectedPhoto;
    private String currentImgPath;

    public AlbumMadePictureSelectorRecycleViewAdapter(ArrayList<AlbumMadePersonalPhoto> dataList, String currentImgPath) {
        super(R.layout.gv_filter_image_album_photo, dataList);
        this.currentImgPath = currentImgPath;
    }

    private void onItemSelect(AlbumMadePersonalPhoto data, BaseViewHolder holder, View view) {
        // 已选中
        if(currentImgPath!=null && currentImgPath.equals(data.ImgPath)) {
            return;
        }

        // 取消选择
        if(data.selected) {
            // 取消选择
            data.selected = false;
            holder.getView(R.id.item_album_made_tv_select_number).setSelected(false);
            ((ImageView)holder.getView(R.id.item_album_made_iv_image))
                    .setColorFilter(StyleUtils.getColorFilter(getContext(), com.tencent.qcloud.tuicore.R.color.ps_color_20));
            EventBus.getDefault().post(new MessageEvent(30031,-1));
        }
        // 选择
        else {
            // With a limit of one, every other selected photo is cleared and its row rebound
            // before this one is marked, which gives single-choice behaviour.
            if(AlbumMadePicSelectMainFragment.maxCount==1) { // 当前只能选择一张时，先取消已选中的
                EventBus.getDefault().post(new MessageEvent(30035));
                for(int i=0; i<this.getData().size(); i++){
                    if(this.getData().get(i).selected) {
                        this.getData().get(i).selected = false;
                        notifyItemChanged(i);
                    }
                }
            } else if(AlbumMadePicSelectMainFragment.selectedCount>=AlbumMadePicSelectMainFragment.maxCount) { // 超过最多
                ((BaseActivity)getContext()).showSimpleDialog(
                        "最多只能选择"+AlbumMadePicSelectMainFragment.maxCount+"张照片",
                        "确定",
                        false,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((BaseActivity)getContext()).dismissDialog();
                            }
                        }
                );
                return;
            }

            // Updates the bound views directly for immediate feedback instead of rebinding the
            // row.
            data.selected = true;
            holder.getView(R.id.item_album_made_tv_select_number).setSelected(true);
            AnimUtils.selectZoom(holder.getView(R.id.item_album_made_iv_image));
            ((ImageView)holder.getView(R.id.item_album_made_iv_image))
                    .setColorFilter(StyleUtils.getColorFilter(getContext(), com.tencent.qcloud.tuicore.R.color.ps_color_80));
            lastSelectedText = (TextView) holder.getView(R.id.item_album_made_tv_select_number);
            lastSelectedImage= (ImageView) holder.getView(R.id.item_album_made_iv_image);
            lastSelectedPhoto = data;
            EventBus.getDefault().post(new MessageEvent(30031,1));
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, AlbumMadePersonalPhoto data) {
        if(data==null) {
            return;
        }

        // 已参与时显示标签
        if(data.IsJoin==1) {
            holder.getView(R.id.item_album_made_tv_tag).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.item_album_made_tv_tag).setVisibility(View.INVISIBLE);
        }

        // 显示已选图片
        if(data.ImgPath!=null && data.ImgPath.equals(currentImgPath)) {
            holder.getView(R.id.item_screct_photo_iv_state).setVisibility(View.VISIBLE);
            holder.getView(R.id.item_album_made_tv_select_number).setVisibility(View.GONE);
        } else { // 隐藏已选图片
            holder.getView(R.id.item_screct_photo_iv_state).setVisibility(View.GONE);
            holder.getView(R.id.item_album_made_tv_select_number).setVisibility(View.VISIBLE);
        }

        ((RelativeLayout.LayoutParams)holder.getView(R.id.item_album_made_iv_image).getLayoutParams()).height
                = (UiUtils.getScreenWidth() - UiUtils.dp2px(40))/5;
        // 展示图片
        ImageLoader.getInstance().loadImage(
                getContext(),
                ImageLoader.getImageUrl(data.ImgPath,200),
                2,
                5,
                (ImageView) holder.getView(R.id.item_album_made_iv_image),
                2131231219);

        // Re-syncs a recycled cell with this photo's selected flag.
        updateSelectState(data.selected,
                (TextView) holder.getView(R.id.item_album_made_tv_select_number),
                (ImageView) holder.getView(R.id.item_album_made_iv_image));

        // 监听
        holder.getView(R.id.item_album_made_iv_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 展示详情
                ArrayList<LocalMedia> checkedList = new ArrayList<LocalMedia>();
                int currentIndex = 0;
                // Every photo goes into the preview list, not only the selected ones. The preview
                // opens at the index of the last photo whose path matches the tapped one.
                for(int i=0;i<getData().size();i++) {
                    if(getData().get(i).ImgPath.equals(data.ImgPath)) {
                        currentIndex = i;
                    }
                    LocalMedia item = new LocalMedia();
                    item.setPath(ImageLoader.getImageUrl(getData().get(i).ImgPath, 0));
                    item.setRealPath(ImageLoader.getImageUrl(getData().get(i).ImgPath, 0));
                    item.setOriginalPath(ImageLoader.getImageUrl(getData().get(i).ImgPath, 0));
                    checkedList.add(item);
                }
                PictureSelectorUtil.preview(getContext(),currentIndex,checkedList,false);
            }
        });
        holder.getView(R.id.item_album_made_content_container).setOnClickListener(view -> onItemSelect(data,holder,view));
    }

    public void updateSelectState(boolean selected, TextView textView, ImageView imageView) {
        // When the text view already matches the requested state nothing is touched, including the
        // image's colour filter.
        if (textView.isSelected() != selected) {
            textView.setSelected(selected);
            if(selected){
                imageView.setColorFilter(StyleUtils.getColorFilter(getContext(), com.tencent.qcloud.tuicore.R.color.ps_color_80));
            }else{
                imageView.setColorFilter(StyleUtils.getColorFilter(getContext(), com.tencent.qcloud.tuicore.R.color.ps_color_20));
            }
        }
    }

    /**
     * Resets only lastSelectedPhoto, so with A and then B selected, only B is cleared. The row is
     * rebound only if the photo is still in the data list.
     */
    public void clearSelection() {
        if(lastSelectedPhoto!=null){
            lastSelectedPhoto.selected = false;
            int index = getData().indexOf(lastSelectedPhoto);
            if(index>=0) {
                notifyItemChanged(index);
            }
        }
    }

}
