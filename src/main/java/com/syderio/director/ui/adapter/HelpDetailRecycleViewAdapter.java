/*
 * Shows help attachments, where each string is a path resolved to a full URL by
 * ImageLoader.getImageUrl with size 0. The constructor builds a LocalMedia list in the same order
 * as the data. convert loads each image into its view and shows a play icon for videos. The view
 * tag remembers the last URL loaded, so rebinding a holder to the same item skips the reload.
 */
package com.syderio.director.ui.adapter;

import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.MediaTypeUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.vanwei.app.avlibrary.R;

import java.util.ArrayList;
import java.util.List;

public class HelpDetailRecycleViewAdapter extends BaseQuickAdapter<String, BaseViewHolder>
        implements DraggableModule, LoadMoreModule {

    /**
     * One entry per data string, with path and real path both set to the resolved URL; stays null
     * when the constructor gets null data.
     */
    private List<LocalMedia> medias;
    /**
     * Gains a URI each time convert starts a new image load; a rebind that finds the same URL in
     * the tag adds nothing.
     */
    List<Uri> uris = new ArrayList<>();

    public HelpDetailRecycleViewAdapter(List<String> data) {
        super(R.layout.item_help_detail_recycleview, data);

        if (data != null) {
            medias = new ArrayList<>();
            for (String string : data) {
                LocalMedia media = new LocalMedia();
                media.setPath(ImageLoader.getImageUrl(string, 0));
                media.setRealPath(ImageLoader.getImageUrl(string, 0));
                medias.add(media);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (item == null) return;

        // A fresh holder has no tag and a recycled one may hold another item's URL; either case
        // triggers a new load.
        if (helper.getView(2131362935).getTag() == null || !helper.getView(2131362935).getTag().equals(ImageLoader.getImageUrl(item, 0))) {
            ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item, 0), helper.getView(2131362935));
            helper.getView(2131362935).setTag(ImageLoader.getImageUrl(item, Integer.valueOf(0)));

            uris.add(Uri.parse(ImageLoader.getImageUrl(item, Integer.valueOf(0))));
        }

        // The video check is made on the raw item string, not on the resolved URL.
        if (MediaTypeUtils.isVideo(item)) {//视频
            helper.getView(R.id.iv_play).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_play).setVisibility(View.GONE);
        }

    }
}
