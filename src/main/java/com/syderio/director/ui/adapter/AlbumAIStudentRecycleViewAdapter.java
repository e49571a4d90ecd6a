/*
 * Shows each student's photo total, name and avatar, and opens that student's album page on tap,
 * carrying the class id given at construction. An entry with an empty StudentId gets a fixed label
 * and a different placeholder image. It opens the same page with an empty name and id.
 * LoadMoreModule turns on the library's load-more support so the list can grow in pages.
 */
package com.syderio.director.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.model.bean.StudentDetailInfo;
import com.syderio.director.ui.activity.BabyPersonalMainActivity;
import com.syderio.director.util.ImageLoader;
import com.vanwei.app.avlibrary.R;

import java.util.ArrayList;

public class AlbumAIStudentRecycleViewAdapter extends BaseQuickAdapter<StudentDetailInfo, BaseViewHolder> implements LoadMoreModule {

    /**
     * Sent as "classId" in every intent, including for entries that have no student id.
     */
    public String classId;



    public AlbumAIStudentRecycleViewAdapter(ArrayList<StudentDetailInfo> studentList, String classId) {
        super(R.layout.item_album_ai_student_rv, studentList);
        this.classId = classId;
    }

    private void openStudentDetail(StudentDetailInfo item, View v) {
        // StringUtils.isEmpty treats null and "" alike. The two branches differ only in the name
        // and id extras.
        if (StringUtils.isEmpty(item.StudentId)){
            Intent intent = new Intent(getContext(), BabyPersonalMainActivity.class);
            intent.putExtra("studentName", "");
            intent.putExtra("studentId", "");
            intent.putExtra("classId", classId);
            getContext().startActivity(intent);
        }
        else{
            Intent intent = new Intent(getContext(), BabyPersonalMainActivity.class);
            intent.putExtra("studentName", item.StudentName);
            intent.putExtra("studentId", item.StudentId);
            intent.putExtra("classId", classId);
            getContext().startActivity(intent);
        }
    }


    @Override
    protected void convert(BaseViewHolder holder, StudentDetailInfo item) {

        if (item == null)
            return ;

        // Set before the branch so both kinds of entry show their total.
        holder.setText(R.id.tv_album_status, String.valueOf(item.Total));

        // An empty id gets a fixed label in place of the name and ic_b_normal_pic as the fallback
        // drawable; other entries use default_image_ai.
        if (StringUtils.isEmpty(item.StudentId)){
            holder.setText(R.id.tv_date, "未分发");
            ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.HeadImg, 0), 1, 0, (ImageView) holder.getView(R.id.iv_bmp), R.drawable.ic_b_normal_pic);
        }
        else{
            ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.HeadImg, 0), 1, 0, (ImageView) holder.getView(R.id.iv_bmp), R.drawable.default_image_ai);
            holder.setText(R.id.tv_date,  item.StudentName);
        }

        // rl_e is the tap target; the lambda captures this bind's item.
        holder.getView(R.id.rl_e).setOnClickListener(v -> openStudentDetail(item, v));

    }
}
