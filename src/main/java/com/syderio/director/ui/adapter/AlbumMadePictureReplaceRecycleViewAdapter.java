/*
 * Shows a grid of album page photos from which one is picked to replace the image in use, given by
 * selectedPath. convert labels each photo with its page number, sizes it to a fifth of the screen
 * width and marks the photo matching selectedPath. Tapping any other photo forwards its PhotoId
 * and ImgPath to the presenter's postReplaceEvent.
 */
package com.syderio.director.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.AlbumPagePhoto;
import com.syderio.director.presenter.AlbumMadePicturePresenter;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.UiUtils;

import java.util.ArrayList;

public class AlbumMadePictureReplaceRecycleViewAdapter extends BaseQuickAdapter<AlbumPagePhoto, BaseViewHolder>
        implements LoadMoreModule {

    private String selectedPath;
    private AlbumMadePicturePresenter listener;

    public AlbumMadePictureReplaceRecycleViewAdapter(ArrayList<AlbumPagePhoto> dataList, String selectedPath,
                                                     AlbumMadePicturePresenter listener) {
        super(R.layout.gv_filter_image_album_photo_replace, dataList);

        this.selectedPath = selectedPath;
        this.listener = listener;
    }

    private void onPhotoClick(AlbumPagePhoto data, View view) {
        // 已选中
        if(selectedPath!=null && selectedPath.equals(data.ImgPath)) {
            return;
        }

        listener.postReplaceEvent(data.PhotoId, data.ImgPath);
    }

    @Override
    protected void convert(BaseViewHolder holder, AlbumPagePhoto data) {
        if(data==null) {
            return;
        }

        // PageIndex is zero-based, so index 0 shows 第1页.
        holder.setText(R.id.item_screct_photo_tv_page,
                "第"+(data.PageIndex+1)+"页");

        ((RelativeLayout.LayoutParams)holder.getView(R.id.item_screct_photo_iv_image).getLayoutParams()).height
                = (UiUtils.getScreenWidth() - UiUtils.dp2px(40))/5;
        // 展示图片
        ImageLoader.getInstance().loadImage(
                getContext(),
                ImageLoader.getImageUrl(data.ImgPath,200),
                2,
                5,
                (ImageView) holder.getView(R.id.item_screct_photo_iv_image),
                2131231219);

        // 显示已选图片
        if(selectedPath!=null && selectedPath.equals(data.ImgPath)) {
            holder.getView(R.id.item_screct_photo_iv_state).setVisibility(View.VISIBLE);
            holder.getView(R.id.item_screct_photo_selected_mask).setVisibility(View.GONE);
        } else { // 隐藏已选图片
            holder.getView(R.id.item_screct_photo_iv_state).setVisibility(View.GONE);
            holder.getView(R.id.item_screct_photo_selected_mask).setVisibility(View.VISIBLE);
        }

        // 监听
        holder.getView(R.id.item_screct_photo_iv_image).setOnClickListener(view -> onPhotoClick(data,view));

    }

}
