/*
 * Renders a two-level class picker. Root and child entries differ in background, text color, size
 * and weight. The entries whose ids match the pair given to setSelectedIds are highlighted. For
 * each row, convert asks getBackgroundColor and getTextColor for a color resource and applies both
 * to the same TextView.
 */
package com.syderio.director.ui.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.model.bean.VideoClassroomAllClassBean;
import com.tencent.qcloud.tuicore.R;

import java.util.List;

public class VideoClassroomAllClassAdapter extends BaseQuickAdapter<VideoClassroomAllClassBean, BaseViewHolder> {

    /**
     * Both are null until setSelectedIds is called, and no id equals null, so nothing is
     * highlighted at first.
     */
    private String rootSelectedId, selectedId;

    public VideoClassroomAllClassAdapter(List<VideoClassroomAllClassBean> data) {
        super(R.layout.item_video_classroom_all_class, data);
    }

    /**
     * Roots are compared against rootSelectedId and children against selectedId, so each level has
     * its own selection. item.id must not be null, since equals is called on it.
     */
    private int getBackgroundColor(VideoClassroomAllClassBean childrenListBean) {
        if (childrenListBean.isRoot) {
            return !childrenListBean.id.equals(rootSelectedId) ? 2131100210 : 2131100208;
        } else {
            return !childrenListBean.id.equals(selectedId) ? 2131100209 : R.color.white;
        }
    }

    /**
     * Root text is white whatever the selection; only children change text color when selected.
     */
    private int getTextColor(VideoClassroomAllClassBean childrenListBean) {
        if (childrenListBean.isRoot) {
            return R.color.white;
        } else {
            return !childrenListBean.id.equals(selectedId) ? 2131100211 : 2131100208;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoClassroomAllClassBean item) {
        helper.setText(2131364474, item.name)
                .setBackgroundResource(2131364474, getBackgroundColor(item))
                .setTextColorRes(2131364474, getTextColor(item));

        TextView textView = helper.getView(2131364474);
        // Roots get 13 and children 12, in sp, because setTextSize(float) uses that unit.
        textView.setTextSize(item.isRoot ? 13 : 12);
        // Every root is bold, and so is the selected child. Other children use normal weight.
        textView.setTypeface(Typeface.defaultFromStyle(item.isRoot || item.id.equals(selectedId) ? Typeface.BOLD : Typeface.NORMAL));
    }

    /**
     * Only stores the ids. Rows already bound keep their old look until they are bound again.
     */
    public void setSelectedIds(String rootId, String selectedId) {
        this.rootSelectedId = rootId;
        this.selectedId = selectedId;
    }
}
