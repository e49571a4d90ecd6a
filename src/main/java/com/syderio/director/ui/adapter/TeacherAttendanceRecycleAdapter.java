/*
 * Fills attendance rows for teachers with an avatar, name, post and five counts, using
 * BaseQuickAdapter with load-more support.
 */
package com.syderio.director.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.AttCountsBean;
import com.syderio.director.util.ImageLoader;

import java.util.List;

public class TeacherAttendanceRecycleAdapter  extends BaseQuickAdapter<AttCountsBean, BaseViewHolder> implements LoadMoreModule {

    public TeacherAttendanceRecycleAdapter(List<AttCountsBean> dataList) {
        super(R.layout.item_teacher_attendance_recycleview, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper,  AttCountsBean data ) {
        ImageView avatar = helper.getView(R.id.iv_head);
        // The avatar URL is built from ImgPath by ImageLoader.getImageUrl, and a placeholder
        // drawable is passed along for the load.
        ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(data.ImgPath, 0), 1, 4, avatar, 2131231217);

        // Each count is joined to an empty string, so it is passed as text rather than to an int
        // overload of setText that would take it as a string resource id.
        helper.setText(R.id.tv_name,data.Name)
                .setText(2131364752,data.Post)
                .setText(2131364762,""+data.ArrivedCount)
                .setText(2131364614,""+data.LeavedCount)
                .setText(2131364763,""+data.AbsenceCount)
                .setText(2131364469,""+data.LateCount)
                .setText(2131364926,""+data.LeaveEarlyCount)
        ;
    }
}
