/*
 * Renders make-up attendance requests from ApprovalRecondBean items in a pageable list, turning
 * numeric attendance and approval codes into fixed labels and trimming timestamps. listType comes
 * from the constructor, and a value of 2 hides two of the row's views.
 */
package com.syderio.director.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.ApprovalRecondBean;

import java.util.List;

public class AttendanceApprovalFraAdapter extends BaseQuickAdapter<ApprovalRecondBean, BaseViewHolder> implements LoadMoreModule {
    public int listType = 1;

    public AttendanceApprovalFraAdapter(int t, List<ApprovalRecondBean> data) {
        super(R.layout.item_attendance_approval_fra, data);
        listType = t;
    }
    /**
     * Keeps the first 16 characters, which drops the seconds from a "yyyy-MM-dd HH:mm:ss" value.
     * If a is non-empty, every hyphen is replaced with it, so "." gives "yyyy.MM.dd HH:mm". A null
     * or shorter string throws inside the try and comes back unchanged.
     */
    private String formatTime(String s, String a) {
        try {
            String time = s.substring(0,16);
            if (!TextUtils.isEmpty(a)) return time.replaceAll("-",a) ;
            return time;
        } catch (Exception ex) {
            return s;
        }
    }
    @Override
    protected void convert(BaseViewHolder holder, ApprovalRecondBean item) {

        int stuState = item.AttendState;

        // Approval status 3 gets its own text colour and every other status shares one. Codes the
        // two label helpers don't list fall back to a generic label.
        holder
                .setText(2131364518, formatTime(item.CreateTime,null))
                .setText(R.id.tv_name, item.PersonName + "的补签申请")
                .setText(2131364883, formatTime(item.NewTime,"."))
                .setText(2131364770, item.Reason)
                .setText(2131364447, attendStateText(stuState))
                .setText(R.id.tv_status, approvalStatusText(item.ApprovalStatus))
                .setTextColorRes(R.id.tv_status, (item.ApprovalStatus == 3) ? 2131100204 : 2131099712)
                .setGone(2131365009, listType==2)
                .setGone(2131363167, listType==2);
    }

    private String attendStateText(int attendState) {
        switch (attendState) {
            case 3:
                return "请假";
            case 1:
                return "迟到";
            case 2:
                return "早退";
            case 4:
                return "未签到";
            default:
                return "其他";
        }
    }

    private String approvalStatusText(int s) {
        switch (s) {
            case 1:
                return "等待审批";
            case 2:
                return "已通过";
            case 3:
                return "已拒绝";
            default:
                return "其他";
        }
    }
}
