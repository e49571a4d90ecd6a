/*
 * Shows one row per staff member with name, role, attendance state, state time and avatar. The
 * state and time are coloured by matching the State text against fixed labels. listType defaults
 * to 0, and a value of 4 swaps which of two views is shown.
 */
package com.syderio.director.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.AttendanceForTeacherBean;
import com.syderio.director.util.ImageLoader;

import java.util.List;

public class AttendanceForTeacherAdapter extends BaseQuickAdapter<AttendanceForTeacherBean, BaseViewHolder> implements LoadMoreModule {

    public int listType = 0;

    public AttendanceForTeacherAdapter(List<AttendanceForTeacherBean> data) {
        super(R.layout.item_attendance_for_teacher, data);
    }

    /**
     * Returns "" for null or empty input. A string longer than 16 characters is cut to indexes 11
     * to 15, which is the HH:mm part of "yyyy-MM-dd HH:mm:ss", while one of 16 or fewer characters
     * is returned whole.
     */
    private String formatStateTime(String s) {
        try {
            if (TextUtils.isEmpty(s)) return "";
            if (s.length() > 16) {
                s = s.substring(11, 16);
            }
            return s;
        } catch (Exception ex) {}
        return s;
    }

    @Override
    protected void convert(BaseViewHolder holder, AttendanceForTeacherBean item) {

        holder
                .setText(R.id.tv_name, item.Name)
                .setText(R.id.tv_status, item.State)
                .setText(2131364883, formatStateTime(item.StateTime))
                .setText(2131364752, item.RoleName)
                .setGone(2131364883, TextUtils.isEmpty(item.StateTime))
                .setGone(2131363227, listType == 4)
                .setGone(2131362961, listType != 4);
        ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.ImgPath, 150),
                1, 0, 2131231215, true, -5, holder.getView(R.id.iv_head));
        try {

            // The starting colour and background equal the not-arrived branch, so State text that
            // matches no branch is styled that way. An empty State also has its label replaced
            // with the unknown text.
            int backRes = 2131232732;
            int colorRes = 2131100034;
            if ("未到".equals(item.State)) {
                colorRes = 2131100034;
                backRes = 2131232732;
            } else if ("正常".equals(item.State)) {
                colorRes = 2131100055;
                backRes = 2131232733;
            } else if ("迟到".equals(item.State)) {
                colorRes = 2131100551;
                backRes = 2131232734;
            } else if ("早退".equals(item.State)) {
                colorRes = 2131100204;
                backRes = 2131232735;
            } else if (TextUtils.isEmpty(item.State)) {
                holder.setText(R.id.tv_status, "未知");
            }
            holder.setTextColorRes(R.id.tv_status, colorRes)
                    .setTextColorRes(2131364883, colorRes)
                    .setBackgroundResource(R.id.tv_status, backRes);
        } catch (Exception ex) {
        }
    }

    /**
     * Only changes the field; rows already on screen reflect it after they are rebound, for
     * instance via notifyDataSetChanged.
     */
    public void setListType(int t) {
        this.listType = t;
    }
}
