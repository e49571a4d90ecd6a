/*
 * Binds leave and overtime records into list rows and decides, for each row, which two action
 * buttons appear and what they say. The listType fixed at construction selects the field set.
 * Lists 1, 3 and 4 read the capitalised fields (Status, Type, StarTime and so on) and split rows
 * by Type into leave (Type 1) or overtime. List 2, and any other value, reads the lower-case
 * fields and always renders a leave. convert fills the texts through the status helpers, hands the
 * buttons to bindLeaveButtons or bindApprovalButtons, and in lists 1, 3 and 4 binds a tap on
 * R.id.rl_content that opens the matching detail screen. The id stored in SPUtils under "userId"
 * is compared with a record's ApprovalUserId or UserId to tell whether the viewer is its approver
 * or its applicant.
 */
package com.syderio.director.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.data.LeaveManage;
import com.syderio.director.ui.activity.LeaveDetailMainActivity;
import com.syderio.director.ui.activity.OverTimeWorkDetailMainActivity;
import com.syderio.director.util.RoleUtils;

import java.util.List;

/**
 * Implementing LoadMoreModule lets the BaseQuickAdapter library attach its load-more module to
 * this adapter, so more records can be paged into the same list.
 */
public class LeaveManageFraAdaper extends BaseQuickAdapter<LeaveManage, BaseViewHolder> implements LoadMoreModule {
    /**
     * Chooses both the field set and the button rules; the constructor overwrites the -1, and
     * every bind reads it. Only 1 to 4 have their own branches: any other value takes the
     * lower-case leave layout in convert and leaves the buttons untouched.
     */
    private int listType=-1;


    /**
     * Every row inflates R.layout.item_leave_manager, and data becomes the adapter's backing list
     * inside BaseQuickAdapter.
     */
    public LeaveManageFraAdaper(int listType, List<LeaveManage> data) {
        super(R.layout.item_leave_manager, data);
        this.listType = listType;
    }
    /**
     * Sets the two action buttons (R.id.tv_no, 2131364956) and their containers (2131363167,
     * 2131365009) for a leave row. A listType outside 1 to 4 leaves them as they are.
     */
    private void bindLeaveButtons(BaseViewHolder helper, final LeaveManage item) {
        // Holders are reused, so each handled status sets the views it needs explicitly; a status
        // other than 0, 1, 2 or 4 changes nothing, and the row keeps whatever an earlier binding
        // of the same holder set.
        switch (listType) {
            case 1:
                // List 1 gives reject/approve only to a pending record (Status 0) whose
                // ApprovalUserId equals the stored user id; equals(null) is false, so a record
                // with no ApprovalUserId hides both areas.
                if (item.Status == 0) {
                    if (SPUtils.getInstance().getString("userId").equals(item.ApprovalUserId)) {
                        helper.setText(R.id.tv_no, "拒绝");
                        helper.setText(2131364956, "通过");
                        helper.setVisible(R.id.tv_no, true);
                        helper.setVisible(2131364956, true);
                        helper.setVisible(2131363167, true);
                        helper.setVisible(2131365009, true);
                    } else {
                        helper.setGone(2131363167, true);
                        helper.setGone(2131365009, true);
                    }
                } else if (item.Status == 1) {
                    helper.setGone(2131363167, true);
                    helper.setGone(2131365009, true);
                } else if (item.Status == 2) {
                    helper.setGone(2131363167, true);
                    helper.setGone(2131365009, true);
                } else if (item.Status == 4) {
                    helper.setGone(2131363167, true);
                    helper.setGone(2131365009, true);
                }
                break;
            case 2:
                // List 2 reads the lower-case status and shows reject/approve on every pending
                // record without the user-id check that list 1 makes.
                if (item.status == 0) {
                    helper.setVisible(2131363167, true);
                    helper.setVisible(2131365009, true);
                    helper.setText(R.id.tv_no, "拒绝");
                    helper.setText(2131364956, "通过");
                    helper.setVisible(R.id.tv_no, true);
                    helper.setVisible(2131364956, true);
                } else if (item.status == 1) {
                    helper.setGone(2131363167, true);
                    helper.setGone(2131365009, true);
                } else if (item.status == 2) {
                    helper.setGone(2131363167, true);
                    helper.setGone(2131365009, true);
                } else if (item.status == 4) {
                    helper.setGone(2131363167, true);
                    helper.setGone(2131365009, true);
                }
                break;
            case 3:
                // List 3 gives the applicant's own actions: pending shows delete leave plus
                // modify, approved shows withdraw leave plus modify, rejected keeps only modify
                // with R.id.tv_no gone, and withdrawn hides both areas.
                if (item.Status == 0) {
                    helper.setText(R.id.tv_no, "删除请假");
                    helper.setText(2131364956, "修改");
                    helper.setVisible(R.id.tv_no, true);
                    helper.setVisible(2131364956, true);
                    helper.setVisible(2131363167, true);
                    helper.setVisible(2131365009, true);
                } else if (item.Status == 1) {
                    helper.setText(R.id.tv_no, "撤回请假");
                    helper.setText(2131364956, "修改");
                    helper.setVisible(R.id.tv_no, true);
                    helper.setVisible(2131364956, true);
                    helper.setVisible(2131363167, true);
                    helper.setVisible(2131365009, true);
                } else if (item.Status == 2) {
                    helper.setText(2131364956, "修改");
                    helper.setVisible(2131364956, true);
                    helper.setVisible(2131363167, true);
                    helper.setVisible(2131365009, true);
                    helper.setGone(R.id.tv_no, true);
                } else if (item.Status == 4) {
                    helper.setGone(2131363167, true);
                    helper.setGone(2131365009, true);
                }
                break;
            case 4:
                // List 4 mixes both roles: when the stored user id equals the record's UserId, the
                // viewer gets the list 3 applicant buttons; otherwise the list 1 approver rule
                // applies.
                if (SPUtils.getInstance().getString("userId").equals(item.UserId)) {
                    if (item.Status == 0) {
                        helper.setText(R.id.tv_no, "删除请假");
                        helper.setText(2131364956, "修改");
                        helper.setVisible(R.id.tv_no, true);
                        helper.setVisible(2131364956, true);
                        helper.setVisible(2131363167, true);
                        helper.setVisible(2131365009, true);
                    } else if (item.Status == 1) {
                        helper.setText(R.id.tv_no, "撤回请假");
                        helper.setText(2131364956, "修改");
                        helper.setVisible(R.id.tv_no, true);
                        helper.setVisible(2131364956, true);
                        helper.setVisible(2131363167, true);
                        helper.setVisible(2131365009, true);
                    } else if (item.Status == 2) {
                        helper.setText(2131364956, "修改");
                        helper.setVisible(2131364956, true);
                        helper.setVisible(2131363167, true);
                        helper.setVisible(2131365009, true);
                        helper.setGone(R.id.tv_no, true);
                    } else if (item.Status == 4) {
                        helper.setGone(2131363167, true);
                        helper.setGone(2131365009, true);
                    }
                } else {
                    if (item.Status == 0) {
                        if (SPUtils.getInstance().getString("userId").equals(item.ApprovalUserId)) {
                            helper.setText(R.id.tv_no, "拒绝");
                            helper.setText(2131364956, "通过");
                            helper.setVisible(R.id.tv_no, true);
                            helper.setVisible(2131364956, true);
                            helper.setVisible(2131363167, true);
                            helper.setVisible(2131365009, true);
                        } else {
                            helper.setGone(2131363167, true);
                            helper.setGone(2131365009, true);
                        }
                    } else if (item.Status == 1) {
                        helper.setGone(2131363167, true);
                        helper.setGone(2131365009, true);
                    } else if (item.Status == 2) {
                        helper.setGone(2131363167, true);
                        helper.setGone(2131365009, true);
                    } else if (item.Status == 4) {
                        helper.setGone(2131363167, true);
                        helper.setGone(2131365009, true);
                    }
                }
                break;
        }
    }
    /**
     * Starts the leave detail screen from the adapter's context, passing item.Id under the extra
     * key "leaveId".
     */
    private void openLeaveDetail(final LeaveManage item, View v) {
        Intent intent = new Intent(getContext(), LeaveDetailMainActivity.class);
        intent.putExtra("leaveId", item.Id);
        getContext().startActivity(intent);
    }

    /**
     * Same as openLeaveDetail but for overtime rows, and the extra key here is "id", not
     * "leaveId".
     */
    private void openOverTimeDetail(final LeaveManage item, View v) {
        Intent intent = new Intent(getContext(), OverTimeWorkDetailMainActivity.class);
        intent.putExtra("id", item.Id);
        getContext().startActivity(intent);
    }
    /**
     * Button rules for overtime rows (any Type other than 1) in lists 1, 3 and 4, whose labels
     * read delete overtime and withdraw overtime. There is no case 2, because convert calls this
     * method only for lists 1, 3 and 4. On the approver side (list 1, and list 4 for other users'
     * records), status 1, 2 or 4 hides R.id.tv_no and 2131364956 themselves rather than 2131363167
     * and 2131365009.
     */
    private void bindApprovalButtons(BaseViewHolder helper, LeaveManage item) {
        switch (listType) {
            case 1:
                if (item.Status == 0) {
                    if (SPUtils.getInstance().getString("userId").equals(item.ApprovalUserId)) {
                        helper.setText(R.id.tv_no, "拒绝");
                        helper.setText(2131364956, "通过");
                        helper.setVisible(R.id.tv_no, true);
                        helper.setVisible(2131364956, true);
                        helper.setVisible(2131363167, true);
                        helper.setVisible(2131365009, true);
                    } else {
                        helper.setGone(2131363167, true);
                        helper.setGone(2131365009, true);
                    }
                } else if (item.Status == 1) {
                    helper.setGone(R.id.tv_no, true);
                    helper.setGone(2131364956, true);
                } else if (item.Status == 2) {
                    helper.setGone(R.id.tv_no, true);
                    helper.setGone(2131364956, true);
                } else if (item.Status == 4) {
                    helper.setGone(R.id.tv_no, true);
                    helper.setGone(2131364956, true);
                }
                break;
            case 3:
                if (item.Status == 0) {
                    helper.setText(R.id.tv_no, "删除加班");
                    helper.setText(2131364956, "修改");
                    helper.setVisible(R.id.tv_no, true);
                    helper.setVisible(2131364956, true);
                    helper.setVisible(2131363167, true);
                    helper.setVisible(2131365009, true);
                } else if (item.Status == 1) {
                    helper.setText(R.id.tv_no, "撤回加班");
                    helper.setText(2131364956, "修改");
                    helper.setVisible(R.id.tv_no, true);
                    helper.setVisible(2131364956, true);
                    helper.setVisible(2131363167, true);
                    helper.setVisible(2131365009, true);
                } else if (item.Status == 2) {
                    // A rejected overtime record can still be modified by its applicant, but not
                    // withdrawn or deleted.
                    helper.setText(2131364956, "修改");
                    helper.setGone(R.id.tv_no, true);
                    helper.setVisible(2131364956, true);
                    helper.setVisible(2131363167, true);
                    helper.setVisible(2131365009, true);
                } else if (item.Status == 4) {
                    helper.setGone(R.id.tv_no, true);
                    helper.setGone(2131364956, true);
                }
                break;
            case 4:
                if (SPUtils.getInstance().getString("userId").equals(item.UserId)) {
                    if (item.Status == 0) {
                        helper.setText(R.id.tv_no, "删除加班");
                        helper.setText(2131364956, "修改");
                        helper.setVisible(R.id.tv_no, true);
                        helper.setVisible(2131364956, true);
                        helper.setVisible(2131363167, true);
                        helper.setVisible(2131365009, true);
                    } else if (item.Status == 1) {
                        helper.setText(R.id.tv_no, "撤回加班");
                        helper.setText(2131364956, "修改");
                        helper.setVisible(R.id.tv_no, true);
                        helper.setVisible(2131364956, true);
                        helper.setVisible(2131363167, true);
                        helper.setVisible(2131365009, true);
                    } else if (item.Status == 2) {
                        helper.setText(2131364956, "修改");
                        helper.setGone(R.id.tv_no, true);
                        helper.setVisible(2131364956, true);
                        helper.setVisible(2131363167, true);
                        helper.setVisible(2131365009, true);
                    } else if (item.Status == 4) {
                        helper.setGone(R.id.tv_no, true);
                        helper.setGone(2131364956, true);
                    }
                } else {
                    if (item.Status == 0) {
                        if (SPUtils.getInstance().getString("userId").equals(item.ApprovalUserId)) {
                            helper.setText(R.id.tv_no, "拒绝");
                            helper.setText(2131364956, "通过");
                            helper.setVisible(R.id.tv_no, true);
                            helper.setVisible(2131364956, true);
                            helper.setVisible(2131363167, true);
                            helper.setVisible(2131365009, true);
                        } else {
                            helper.setGone(2131363167, true);
                            helper.setGone(2131365009, true);
                        }
                    } else if (item.Status == 1) {
                        helper.setGone(R.id.tv_no, true);
                        helper.setGone(2131364956, true);
                    } else if (item.Status == 2) {
                        helper.setGone(R.id.tv_no, true);
                        helper.setGone(2131364956, true);
                    } else if (item.Status == 4) {
                        helper.setGone(R.id.tv_no, true);
                        helper.setGone(2131364956, true);
                    }
                }
                break;
        }
    }
    /**
     * Keeps the first 16 characters of each time and swaps its dashes for dots. The dash that
     * joins the two ends is added after the swap, so it stays a dash. Example: "YYYY-MM-DD
     * hh:mm:ss" becomes "YYYY.MM.DD hh:mm". A string must have at least 16 characters to be used.
     */
    private String formatTimeRange(String start, String end) {
        // A null time, or one shorter than 16 characters, becomes a single "-".
        String s = start != null && start.length() >= 16
                ? start.substring(0, 16) : "-";
        String e = end != null && end.length() >= 16
                ? end.substring(0, 16) : "-";
        // Every dash is replaced, including a "-" placeholder. With both ends missing the result
        // is ".-.", and with only the end missing it is "YYYY.MM.DD hh:mm-.".
        return s.replaceAll("-", ".") + "-" + e.replaceAll("-", ".");
    }

    /**
     * Picks the time shown next to the status label: approved or rejected returns ApprovalTime,
     * withdrawn returns UpdateTime, and pending or any other code returns an empty string. The
     * status comes from Status in lists 1, 3 and 4 and from status otherwise, but the times are
     * always the capitalised fields.
     */
    private String getStatusTime(LeaveManage item) {
        int s = (listType == 1 || listType == 3 || listType == 4) ? item.Status : item.status;
        switch (s) {
            case 2: case 1: return item.ApprovalTime;
            case 4: return item.UpdateTime;
            default: return "";
        }
    }

    /**
     * Label paired with getStatusTime, using the same codes. Pending returns "", and convert also
     * hides R.id.ll_time when the status is 0.
     */
    private String getStatusTimeLabel(int s) {
        switch (s) {
            case 2: return "拒绝时间：";
            case 1: return "审批时间：";
            case 4: return "撤回时间：";
            default: return "";
        }
    }

    /**
     * Status codes: 0 waiting for approval, 1 approved, 2 rejected, 4 withdrawn; 3 and every other
     * code show unknown.
     */
    private String getStatusText(int s) {
        switch (s) {
            case 0: return "等待审批";
            case 1: return "已通过";
            case 2: return "已拒绝";
            case 4: return "已撤回";
            default: return "未知";
        }
    }

    /**
     * Pending and approved share one colour resource, and codes other than 0, 1, 2 and 4 (shown as
     * unknown) take it too.
     */
    private int getStatusColor(int s) {
        switch (s) {
            case 0: case 1: return 2131099712;
            case 2: return 2131099829;
            case 4: return 2131100212;
            default:  return 2131099712;
        }
    }

    /**
     * Called by BaseQuickAdapter for each row it binds. The switch on listType decides which
     * LeaveManage fields are read; the record itself is only read, never changed.
     */
    @Override
    protected void convert(BaseViewHolder holder, LeaveManage item) {
        switch (listType) {
            case 1:
            case 3:
            case 4:
                // Type 1 is a leave, and any other Type is drawn as overtime, with Hours where the
                // leave type name would be. In both branches 2131363202 is visible only for
                // rejected records (Status 2), R.id.ll_time is hidden while pending, R.id.ll_class
                // is always hidden, and an empty or null ApprovalUser is shown as a single space.
                if (item.Type == 1) {
                    //请假
                    holder.setText(2131364518, item.CreateTime)
                            .setText(R.id.tv_name, item.UserName + "的请假")
                            .setText(R.id.tv_status, getStatusText(item.Status))
                            .setTextColorRes(R.id.tv_status, getStatusColor(item.Status))
                            .setGone(R.id.ll_class, true)
                            .setText(2131364931, "请假类型：")
                            .setText(2131364773, "请假原因：")
                            .setText(R.id.tv_time_name, "请假时间：")
                            .setText(R.id.tv_type, RoleUtils.getLeaveTypeName(item.LevaveType))
                            .setText(2131364770, item.Content)
                            .setText(2131364883, formatTimeRange(item.StarTime, item.EndTime))
                            .setText(2131364550, item.Reason)
                            .setGone(2131363202, item.Status != 2)
                            .setGone(R.id.ll_time, item.Status == 0)
                            .setText(2131364430, getStatusTimeLabel(item.Status))
                            .setText(2131364893, getStatusTime(item))
                            .setText(2131364427, !TextUtils.isEmpty(item.ApprovalUser) ? item.ApprovalUser : " ");
                    // Leave rows take the leave button rules, and a tap on the card opens the
                    // leave detail for item.Id.
                    bindLeaveButtons(holder, item);
                    // The listener is set again on every bind, so the lambda captures the record
                    // this holder currently shows, not one from an earlier binding.
                    holder.getView(R.id.rl_content).setOnClickListener(v -> openLeaveDetail(item, v));
                } else {
                    //加班
                    holder.setText(2131364518, item.CreateTime)
                            .setText(R.id.tv_name, item.UserName + "的加班")
                            .setText(R.id.tv_status, getStatusText(item.Status))
                            .setTextColorRes(R.id.tv_status, getStatusColor(item.Status))
                            .setGone(R.id.ll_class, true)
                            .setText(2131364931, "加班时长：")
                            .setText(2131364773, "加班原因：")
                            .setText(R.id.tv_time_name, "加班时间：")
                            .setText(R.id.tv_type, String.valueOf(item.Hours))
                            .setText(2131364770, item.Content)
                            .setText(2131364883, formatTimeRange(item.StarTime, item.EndTime))
                            .setText(2131364550, item.Reason)
                            .setGone(2131363202, item.Status != 2)
                            .setGone(R.id.ll_time, item.Status == 0)
                            .setText(2131364430, getStatusTimeLabel(item.Status))
                            .setText(2131364893, getStatusTime(item))
                            .setText(2131364427, !TextUtils.isEmpty(item.ApprovalUser) ? item.ApprovalUser : " ");
                    // Overtime rows take the overtime labels and open the overtime detail screen
                    // instead.
                    bindApprovalButtons(holder, item);
                    holder.getView(R.id.rl_content).setOnClickListener(v -> openOverTimeDetail(item, v));
                }
                break;
            // Lower-case fields. The name is studentName in list 2 and personName otherwise.
            // R.id.ll_class is shown only in list 2. No detail click is bound here.
            case 2:
            default:
                // The leave type is looked up through RoleUtils from the lower-case type, and the
                // times come from startime and endtime. The status time still comes from
                // getStatusTime, which here switches on the lower-case status.
                holder.setText(2131364518, item.createtime)
                        .setText(R.id.tv_name, (listType == 2 ? item.studentName : item.personName) + "的请假")
                        .setText(R.id.tv_status, getStatusText(item.status))
                        .setTextColorRes(R.id.tv_status, getStatusColor(item.status))
                        .setText(R.id.tv_class, item.className)
                        .setGone(R.id.ll_class, listType != 2)
                        .setText(2131364931, "请假类型：")
                        .setText(2131364773, "请假原因：")
                        .setText(R.id.tv_time_name, "请假时间：")
                        .setText(R.id.tv_type, RoleUtils.getLeaveTypeName(item.type))
                        .setText(2131364770, item.content)
                        .setText(2131364883, formatTimeRange(item.startime, item.endtime))
                        .setText(2131364550, item.reason)
                        .setGone(2131363202, item.status != 2)
                        .setGone(R.id.ll_time, item.status == 0)
                        .setText(2131364430, getStatusTimeLabel(item.status))
                        .setText(2131364893, getStatusTime(item))
                        .setText(2131364427, !TextUtils.isEmpty(item.ApprovalUser) ? item.ApprovalUser : " ");
                // In list 2 this shows reject/approve on pending rows; for a listType outside 1 to
                // 4 it changes no buttons.
                bindLeaveButtons(holder, item);
                break;
        }
    }


}
