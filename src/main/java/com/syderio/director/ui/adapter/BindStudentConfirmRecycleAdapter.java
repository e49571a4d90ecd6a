/*
 * Lists student-binding requests for review. Each card shows both avatars, names, relation, phone
 * and class, and opens the request's detail screen on click. Pending requests (Status 0) show
 * approve and reject buttons, which pass the request's ReId and a result of 1 or 2 to the
 * presenter's confirmation dialog. The presenter performs the review; this adapter changes no data
 * itself. Every listener reads students.get(position) when it fires, so the list must keep the
 * order it had at bind time.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.StudentDetailInfo;
import com.syderio.director.presenter.BindStudentPresenter;
import com.syderio.director.ui.activity.BindStudentDetailMainActivity;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.widget.FpShadowLayout;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain RecyclerView adapter over the caller's students list. It reads that list on every bind
 * and every click.
 */
public class BindStudentConfirmRecycleAdapter extends RecyclerView.Adapter<BindStudentConfirmRecycleAdapter.StudentViewHolder> {
    /**
     * Not copied, so any change the caller makes to this list changes what the rows and click
     * handlers read.
     */
    List<StudentDetailInfo> students;
    private Context context;
    /**
     * Receives approve and reject requests through showConfirmDialog.
     */
    BindStudentPresenter listener;


    public BindStudentConfirmRecycleAdapter(Context context,  List<StudentDetailInfo> students, BindStudentPresenter listener) {
        this.context = context;
        this.students = students;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Throws if students is null, so the constructor needs a non-null list.
        return students.size();
    }

    /**
     * Each listener captures the bind position rather than the student, so a click resolves the
     * student from the list as it is at click time.
     */
    @Override
    public void onBindViewHolder(StudentViewHolder holder,  @SuppressLint("RecyclerView") int position) {
        // The detail screen receives the request's ReId under the "id" extra.
        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转审核详情页面
                Intent intent = new Intent(context, BindStudentDetailMainActivity.class);
                intent.putExtra("id", students.get(position).ReId);
                context.startActivity(intent);
            }
        });
        // Both avatars load with the application context from BaseApp and fall back to separate
        // placeholder drawables.
        ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(), ImageLoader.getImageUrl(students.get(position).UserImgUrl, 0), 2, 4, holder.userAvatar, R.drawable.rounded_avatar);
        ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(), ImageLoader.getImageUrl(students.get(position).StudentImgUrl, 0), 2, 4, holder.studentAvatar, R.drawable.placeholder_second);
        // Status 0 shows the action buttons, divider and side photos and hides the status icon.
        // Statuses 1 and 2 hide all of these and show the approved or rejected icon. Any other
        // value changes none of these views, so the row keeps what its previous bind set.
        switch (students.get(position).Status) {
            case 0://待处理
                holder.approveButton.setVisibility(View.VISIBLE);
                holder.rejectButton.setVisibility(View.VISIBLE);
                // Approve submits a result of 1 directly.
                holder.approveButton.setOnClickListener(v -> {
                    //审核通过
                    submitReview(position, 1);
                });
                // Reject goes through onRejectClick, which submits a result of 2.
                holder.rejectButton.setOnClickListener(v -> {
                    //审核拒绝
                    onRejectClick(position, v);
                });
                holder.divider.setVisibility(View.VISIBLE);
                holder.photoLeft.setVisibility(View.VISIBLE);
                holder.photoRight.setVisibility(View.VISIBLE);
                holder.statusIcon.setVisibility(View.GONE);
                break;
            case 1://通过
                holder.divider.setVisibility(View.GONE);
                holder.approveButton.setVisibility(View.GONE);
                holder.rejectButton.setVisibility(View.GONE);
                holder.photoLeft.setVisibility(View.GONE);
                holder.photoRight.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setBackgroundResource(R.drawable.bind_student_status_approved_icon);
                break;
            case 2://拒绝
                holder.divider.setVisibility(View.GONE);
                holder.approveButton.setVisibility(View.GONE);
                holder.rejectButton.setVisibility(View.GONE);
                holder.photoLeft.setVisibility(View.GONE);
                holder.photoRight.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setBackgroundResource(R.drawable.bind_student_status_rejected_icon);
                break;

        }

        // Each avatar previews only its own image, and only when its URL is non-empty.
        holder.userAvatar.setOnClickListener(v -> {
            previewUserImage(position, v);
        });
        holder.studentAvatar.setOnClickListener(v -> {
            previewStudentImage(position, v);
        });
        // A null field shows as an empty string, so a recycled row never keeps text from its
        // previous student.
        holder.userNameText.setText(students.get(position).UserName != null ? students.get(position).UserName : "");
        holder.studentNameText.setText(students.get(position).StudentName != null ? students.get(position).StudentName : "");
        holder.relationText.setText(students.get(position).Relation != null ? students.get(position).Relation : "");
        holder.phoneText.setText(students.get(position).Cellphone != null ? students.get(position).Cellphone : "");
        holder.classNameText.setText(students.get(position).ClassName != null ? students.get(position).ClassName : "");
        // Tapping the number opens the dialer only when it passes the checks in callCellphone.
        holder.phoneText.setOnClickListener(v -> {
            //拨打电话
            callCellphone(position, v);
        });
    }

    @Override
    public StudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_bind_student_confirm, parent, false);
        return new StudentViewHolder(view);
    }

    /**
     * Non-static inner class, holding all views one card binds.
     */
    class StudentViewHolder extends RecyclerView.ViewHolder {

        TextView classNameText, userNameText, phoneText, studentNameText, relationText;
        Button rejectButton, approveButton;
        RoundedImageView photoLeft, photoRight;
        RoundedImageView userAvatar, studentAvatar;

        ImageView statusIcon;
        View divider;
        FpShadowLayout cardLayout;

        StudentViewHolder(View itemView) {
            super(itemView);
            classNameText = itemView.findViewById(R.id.class_name_text);
            rejectButton = itemView.findViewById(R.id.button_reject);
            approveButton = itemView.findViewById(R.id.button_approve);
            divider = itemView.findViewById(com.vector.update_app.R.id.line);
            relationText = itemView.findViewById(R.id.relation_text);
            userNameText = itemView.findViewById(R.id.name_text);
            phoneText = itemView.findViewById(R.id.phone_text);
            studentNameText = itemView.findViewById(R.id.student_name_text);
            photoLeft = itemView.findViewById(R.id.photo_left);
            photoRight = itemView.findViewById(R.id.photo_right);
            userAvatar = itemView.findViewById(R.id.userAvatar);
            studentAvatar = itemView.findViewById(R.id.studentAvatar);
            statusIcon = itemView.findViewById(R.id.statusIcon);
            cardLayout = itemView.findViewById(R.id.fp_shadow_layout);

        }
    }

    /**
     * Maps a reject click to result 2. The view argument is not read.
     */
    private void onRejectClick(int position, View view) {
        //拒绝操作
        submitReview(position, 2);
    }

    /**
     * 预览用户图像方法
     *
     * @param position 用户在列表中的位置
     * @param view     对用户图像的视图的引用
     */
    private void previewUserImage(int position, View view) {
        // 如果students中指定位置的UserImgUrl为空，则直接返回
        if (StringUtils.isEmpty(students.get(position).UserImgUrl)) return;

        // 创建一个Media列表，用于存放图片信息
        ArrayList<LocalMedia> mediaList = new ArrayList<>();

        // 创建一个Media对象，并设置其路径为用户图片的URL
        LocalMedia media = new LocalMedia();
        // Builds a one-entry list, so the preview opens at index 0.
        media.setPath(ImageLoader.getImageUrl(students.get(position).UserImgUrl, 0));

        // 将Media对象添加到Media列表中
        mediaList.add(media);

        // 使用PictureSelectorUtil.preview方法来预览图片
        PictureSelectorUtil.preview(context, 0, mediaList, false);
    }

    /**
     * 预览学生图像方法
     *
     * @param position 用户在列表中的位置
     * @param view     对学生图像的视图的引用
     */
    private void previewStudentImage(int position, View view) {
        // 如果students中指定位置的StudentImgUrl为空，则直接返回
        if (StringUtils.isEmpty(students.get(position).StudentImgUrl)) return;

        // 创建一个Media列表，用于存放图片信息
        ArrayList<LocalMedia> mediaList = new ArrayList<>();

        // 创建一个Media对象，并设置其路径为学生图片的URL
        LocalMedia media = new LocalMedia();
        // Builds a one-entry list from the student image URL, so the preview opens at index 0.
        media.setPath(ImageLoader.getImageUrl(students.get(position).StudentImgUrl, 0));

        // 将Media对象添加到Media列表中
        mediaList.add(media);

        // 使用PictureSelectorUtil.preview方法来预览图片
        PictureSelectorUtil.preview(context, 0, mediaList, false);
    }

    /**
     * 打开电话拨号界面
     *
     * @param position 列表中的位置，用于获取电话号码
     * @param view     点击视图的引用
     */
    private void callCellphone(int position, View view) {
        // 检查Cellphone字符串是否为空且是否为有效的手机号码
        if (StringUtils.isEmpty(students.get(position).Cellphone) || !RegexUtils.isMobileSimple(students.get(position).Cellphone))
            return;

        // 调用dialPhone方法打开电话拨号界面
        AppUtils2.dialPhone(context, students.get(position).Cellphone);
    }

    //提交审核结果
    private void submitReview(int position, int isPass) {
        // Passes the request's ReId, the result (1 approve, 2 reject) and the row position to the
        // presenter, which shows the confirmation. Nothing in this adapter changes until the
        // caller updates students.
        listener.showConfirmDialog(students.get(position).ReId, isPass, position);
    }
}
