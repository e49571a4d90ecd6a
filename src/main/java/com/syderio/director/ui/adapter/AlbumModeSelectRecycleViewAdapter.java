/*
 * Lists album templates with single selection tied to a ViewPager2 preview. Tapping a template
 * calls selectBean, which clears every selected flag, marks the template with the matching ID,
 * installs an AlbumModeImageSlideAdapter for its pages, scrolls the list to it and rebinds all
 * rows. getSelectedBean reads the flag back, and convert shows it through the background and the
 * tag.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.AlbumModeBean;
import com.syderio.director.util.ImageLoader;

import java.util.ArrayList;

public class AlbumModeSelectRecycleViewAdapter extends BaseQuickAdapter<AlbumModeBean, BaseViewHolder>
        implements LoadMoreModule {

    private ViewPager2 viewPager;

    public AlbumModeSelectRecycleViewAdapter(ArrayList<AlbumModeBean> dataList, ViewPager2 viewPager) {
        super(R.layout.item_album_mode_recycleview, dataList);

        this.viewPager = viewPager;
    }

    private void onItemClick(AlbumModeBean data, View view) {
        selectBean(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AlbumModeBean data) {

        if(data==null) {
            return;
        }

        // 显示标题
        holder.setText(R.id.item_album_made_mode_tv_title,data.Name);

        // 展示图片
        ImageLoader.getInstance().loadImage(
                getContext(),
                ImageLoader.getImageUrl(data.PreviewImgUri,0),
                2,
                8,
                (ImageView) holder.getView(R.id.item_album_made_mode_iv_image),
                2131231219);

        // 是否选中
        if(data.selected) {
            holder.getView(R.id.item_album_made_mode_select_container).setBackgroundResource(2131232616);
            holder.getView(R.id.item_album_made_mode_iv_tag).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.item_album_made_mode_select_container).setBackgroundResource(2131232618);
            holder.getView(R.id.item_album_made_mode_iv_tag).setVisibility(View.GONE);
        }

        // 监听选择事件
        holder.getView(R.id.item_album_made_mode_select_container).setOnClickListener(view -> onItemClick(data,view));

    }

    public AlbumModeBean getSelectedBean(){
        // Returns null when nothing is selected; if several items are flagged, the last one in
        // list order wins.
        AlbumModeBean bean = null;
        for(AlbumModeBean item : this.getData()) {
            if(item.selected) {
                bean = item;
            }
        }
        return bean;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void selectBean(AlbumModeBean bean) {
        // Matching is by ID through equals, so a bean from another list with the same ID selects
        // this row. item.ID must be non-null.
        for(AlbumModeBean item : this.getData()) {
            // 取消所有选择
            item.selected = false;

            // 选择目标
            if(item.ID.equals(bean.ID)) {
                item.selected = true;
                // When Pages is null the pager is cleared.
                if(item.Pages!=null) {
                    // A fresh slide adapter for each selection replaces the previous pages
                    // entirely.
                    AlbumModeImageSlideAdapter adapter = new AlbumModeImageSlideAdapter(item.Pages, getContext());
                    viewPager.setAdapter(adapter);
                } else {
                    viewPager.setAdapter(null);
                }
                // Scrolls to where bean sits in the data list so that the chosen template is on
                // screen.
                this.getRecyclerView().scrollToPosition(this.getItemPosition(bean));
                
            }
            
        }
        // Rebinds every row, because the flags of any number of items may have changed.
        this.notifyDataSetChanged();
    }

}
