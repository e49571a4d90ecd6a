/*
 * Binds face-capture records into a load-more list. Each row shows the capture time, person name,
 * camera name and a direction label. The record's Direction code is passed to four private switch
 * helpers that pick the label, the background resource, the icon and the shadow colour. The head
 * image is loaded asynchronously through ImageLoader. Row position decides whether the top and
 * bottom line views are hidden.
 */
package com.syderio.director.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.data.RecordBean;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.TimeFormatter;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class FaceRecordAdapter extends BaseQuickAdapter<RecordBean, BaseViewHolder> implements LoadMoreModule {

    public FaceRecordAdapter(List<RecordBean> list) {
        super(R.layout.item_rv_face_record, list);
    }

    @Override
    protected void convert(BaseViewHolder recordViewHolder, RecordBean recordBean) {
        recordViewHolder
                .setText(R.id.tv_time, TimeFormatter.formatSmartTimeBreak(recordBean.CatchTime))
                .setText(R.id.tv_name, recordBean.PersonName)
                .setText(R.id.tv_device, recordBean.CameraName)
                .setText(R.id.tv_dir, directionText(recordBean.Direction))
                .setBackgroundResource(2131365004,directionBackground(recordBean.Direction))
                .setBackgroundResource(R.id.iv_icon,directionIcon(recordBean.Direction))
                .setGone(R.id.line_top, recordViewHolder.getLayoutPosition()==0)
                .setGone(R.id.line_bottom, recordViewHolder.getLayoutPosition()+1 == getItemCount());
        // The head image is requested at size 200 from ImagePath. icon_default_head_small is given
        // as the default, so a missing or failed image still shows a head.
        ImageLoader.getInstance().loadImage(
                getContext(),
                ImageLoader.getImageUrl(recordBean.ImagePath, 200),
                1,
                0,
                R.drawable.icon_default_head_small,
                true,
                -5,
                recordViewHolder.getView(R.id.iv_head));
        ((RoundedImageView)recordViewHolder.getView(R.id.iv_flag)).setImageResource(directionBackground(recordBean.Direction));
        ((ShadowLayout)recordViewHolder.getView(R.id.shadow_layout)).setLayoutBackground(directionColor(recordBean.Direction));
    }

    /**
     * Direction 1 is the only case that reads a localized string resource; 0 and 2 to 5 use fixed
     * text. Any other code returns an empty string, so the label is blank.
     */
    private String directionText (int direction) {
        String dir = "";
        switch (direction) {
            case 0:
                dir = "进园";
                break;
            case 1:
                dir = getContext().getString(R.string.behavior_in);
                break;
            case 2:
                dir = "上车";
                break;
            case 3:
                dir = "下车";
                break;
            case 4:
                dir = "签到";
                break;
            case 5:
                dir = "体检";
                break;
        }
        return dir;
    }


    /**
     * Returns a raw resource id, not a colour value. Codes 2 to 5 share one id, and any unknown
     * code keeps the initial default.
     */
    private int directionBackground (int direction) {
        int color = 2131100034;
        switch (direction) {
            case 0:
                color = 2131100043;
                break;
            case 1:
                color = 2131100204;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                color = 2131099714;
                break;
        }
        return color;
    }

    /**
     * Code 0 maps to the in icon and 2 to 4 map to the other icon. Code 1, code 5 and any unknown
     * code all end on the out icon, because it is also the initial value.
     */
    private int directionIcon (int direction) {
        int color = R.drawable.icon_behavior_out;
        switch (direction) {
            case 0:
                color = R.drawable.icon_behavior_in;
                break;
            case 1:
                color = R.drawable.icon_behavior_out;
                break;
            case 2:
            case 3:
            case 4:
                color = R.drawable.icon_behavior_other;
                break;
        }
        return color;
    }

    /**
     * Resolves actual colour ints through getColor, as ShadowLayout.setLayoutBackground takes a
     * colour. Codes 0, 1 and 2 to 4 get green, orange and purple. Code 5 and unknown codes keep
     * blue.
     */
    private int directionColor (int direction) {
        int color = getContext().getResources().getColor(R.color.color_blue);
        switch (direction) {
            case 0:
                color = getContext().getResources().getColor(R.color.color_green);
                break;
            case 1:
                color = getContext().getResources().getColor(R.color.color_orange);
                break;
            case 2:
            case 3:
            case 4:
                color = getContext().getResources().getColor(R.color.color_purple);
                break;
        }
        return color;
    }
}
