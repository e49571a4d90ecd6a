/*
 * Lists inspection records with their title, "发布人：" followed by the creator, the creation time
 * formatted by TimeFormatter.formatSmartTime, and a thumbnail of the record's first image loaded
 * at size 200. The layout and title ids come from the imported tuichat R class.
 */
package com.syderio.director.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.model.bean.SchoolInspectionBean;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.TimeFormatter;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.List;

public class SchoolInspectiontListAdapter extends BaseQuickAdapter<SchoolInspectionBean, BaseViewHolder> implements LoadMoreModule {

    public SchoolInspectiontListAdapter(List<SchoolInspectionBean> data) {
        super(R.layout.item_school_inspection_list, data);
    }

    /**
     * Imgs holds comma-separated URLs, and this returns the part before the first comma:
     * "a.jpg,b.jpg" gives "a.jpg". A null, empty or comma-free value comes back unchanged. ","
     * splits to an empty array, and the caught index exception returns "," as is.
     */
    private String firstImageUrl(String imgs) {
        String url = imgs;
        try {
            if (!TextUtils.isEmpty(imgs) && imgs.indexOf(",") != -1) {
                url = imgs.split(",")[0];
            }
        } catch (Exception e) {
        }
        return url;
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolInspectionBean item) {
        helper.setText(R.id.tv_title, item.Title)
                .setText(2131364442, "发布人：" + item.CreateUser)
                .setText(2131364883, TimeFormatter.formatSmartTime(item.CreateTime));

        int radius = 0;
        int width = 0;
        ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(firstImageUrl(item.Imgs), 200), width, radius,
                2131231219, true, -5, helper.getView(2131362937));
    }
}
