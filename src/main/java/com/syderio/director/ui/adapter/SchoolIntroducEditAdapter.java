/*
 * Drives an image grid for editing a school introduction. Each item is a remote url, a local file
 * path, or an add tile. A non-empty url takes precedence over filePath, and isAdd is checked only
 * when both are empty. Image items show the image with its remove icon; the add tile shows only
 * the add icon. Positions at or beyond maxCount have all three views hidden once the list holds at
 * least maxCount items.
 */
package com.syderio.director.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.SchoolIntroducEditAdapterBean;
import com.syderio.director.util.ImageLoader;

import java.io.File;
import java.util.List;

public class SchoolIntroducEditAdapter extends BaseQuickAdapter<SchoolIntroducEditAdapterBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * The constructor always replaces this default with its own argument.
     */
    private int maxCount = 100000;

    public SchoolIntroducEditAdapter(List<SchoolIntroducEditAdapterBean> data, int maxCount) {
        super(R.layout.item_school_introduc_edit, data);
        this.maxCount = maxCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolIntroducEditAdapterBean item) {
        // 是否有图片
        if (!TextUtils.isEmpty(item.url)) {
            int radius = 4;
            int width = 2;
            // The url is passed to ImageLoader as given, without going through
            // ImageLoader.getImageUrl.
            ImageLoader.getInstance().loadImage(getContext(), item.url, width, radius,
                    R.drawable.placeholder, true, -5, helper.getView(R.id.image));
            helper.setGone(R.id.icRemove, false) // 是否显示删除按钮
                    .setGone(R.id.image, false) // 是否显示图片
                    .setGone(R.id.icAdd, true); // 是否显示添加按钮
        } else if (!TextUtils.isEmpty(item.filePath)) {

            int radius = 4;
            int width = 2;
            ImageLoader.getInstance().loadImage(getContext(), new File(item.filePath), width, radius,
                    R.drawable.placeholder, true, -5, helper.getView(R.id.image));

            helper.setGone(R.id.icRemove, false) // 是否显示删除按钮
                    .setGone(R.id.image, false) // 是否显示图片
                    .setGone(R.id.icAdd, true); // 是否显示添加按钮
        } else if (item.isAdd) {
            helper.setGone(R.id.icRemove, true) // 是否显示删除按钮
                    .setGone(R.id.image, true) // 是否显示图片
                    .setGone(R.id.icAdd, false); // 是否显示添加按钮
        }

        if (getData() != null) {
            // With maxCount 9 and ten items, position 9 has its image, remove and add views all
            // hidden; with nine items, no position reaches 9, so nothing is hidden.
            if (helper.getLayoutPosition() >= maxCount) {
                if (getData().size() >= maxCount) {
                    helper.setGone(R.id.icRemove, true) // 是否显示删除按钮
                            .setGone(R.id.image, true) // 是否显示图片
                            .setGone(R.id.icAdd, true); // 是否显示添加按钮
                }
            }
        }
    }
}
