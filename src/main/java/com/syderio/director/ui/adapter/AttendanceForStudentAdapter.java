/*
 * Shows one row per student with name, class and avatar, and switches a set of views on or off
 * from the item's type code.
 */
package com.syderio.director.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.AttendanceForStudentAdpaterBean;
import com.syderio.director.util.ImageLoader;

import java.util.List;

public class AttendanceForStudentAdapter extends BaseQuickAdapter<AttendanceForStudentAdpaterBean, BaseViewHolder> implements LoadMoreModule {

    public AttendanceForStudentAdapter(List<AttendanceForStudentAdpaterBean> data) {
        super(R.layout.item_attendance_for_student, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AttendanceForStudentAdpaterBean item) {
        int s = item.type;
        // Type 0 alone shows two of the views. Types 1 and 3 each reveal one view of their own and
        // both hide a shared view. The last view appears only when type is non-zero and
        // IsArtificial is true.
        holder
                .setText(R.id.tv_name, item.Name)
                .setText(2131364474, item.ClassName)

                .setGone(2131362986, item.type == 1 || item.type == 3)
                .setGone(2131362961, !(item.type == 3))
                .setGone(2131364725, !(item.type == 1))
                .setGone(2131364433, !(item.type == 0))
                .setGone(2131364620, !(item.type == 0))
                .setGone(2131364953, item.type == 0 || !item.IsArtificial)
        ;
        // The avatar request runs on every bind, so a recycled row is always given the current
        // item's image URL built from HeadImg.
        ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.HeadImg, 0), 1, 0, 47, 2131231210, holder.getView(R.id.iv_head));
    }
}
