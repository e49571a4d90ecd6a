/*
 * Binds information items in one of two modes fixed at construction. Detail mode shows the writer
 * in a separate view and requests a 420-size preview. List mode hides that view, requests a
 * 288-size preview and puts the writer name in front of the read count instead. The caller
 * supplies the layout id, so that layout must contain every view id that convert sets.
 */
package com.syderio.director.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.model.bean.InformationBean;
import com.syderio.director.util.ImageLoader;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class InformationContentAdapter extends BaseQuickAdapter<InformationBean, BaseViewHolder>
        implements LoadMoreModule {

    boolean detailMode = false;

    public InformationContentAdapter(int layoutResId, List<InformationBean> data, boolean detailMode) {
        super(layoutResId, data);
        this.detailMode = detailMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationBean item) {
        helper.setText(R.id.tv_title, item.Title)
                .setText(2131364551, item.Description)
                .setText(2131364440, detailMode ? item.WriterName : "")
                .setGone(2131364440, !detailMode)
                .setText(2131364724, buildReadInfo(item));

        ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.PreviewImgPath, detailMode ? 420 : 288), 2, 4, 2131231219, true, -2, helper.getView(2131362937));
    }

    /**
     * Counts below 10000 are shown as they are; larger ones are divided by 10000, cut to one
     * decimal and suffixed with "w". For example, 12345 becomes 1.2345 and then "1.2w", and 19999
     * gives "1.9w" because rounding is DOWN. In list mode the result starts with the writer name
     * and two spaces, e.g. "name  阅读：1.2w".
     */
    private CharSequence buildReadInfo(InformationBean item) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        StringBuilder readNumInfo = new StringBuilder();
        if (!detailMode)
            readNumInfo.append(item.WriterName).append("  ");
        readNumInfo.append("阅读：");
        if (item.ReadCount < 10000) {
            readNumInfo.append(String.valueOf(item.ReadCount));
        } else {
            readNumInfo.append(decimalFormat.format(((double) item.ReadCount) / 10000));
            readNumInfo.append("w");
        }
        return readNumInfo;
    }

}
