/*
 * Binds SurveyTaskState items into task cards. Each card shows the task name, its creator and a
 * status line whose counts are coloured with spans. Controls change with the task State: 0 for not
 * started, 1 for running, 2 for ended. The current user, read from the stored "userId", may get a
 * remind button, gated by a 30-minute cooldown since the last reminder, and an approval button
 * whose look depends on ApprovalStatus. Taps on the header or the approval button open
 * SurveyTaskDetailMainActivity with the task's data. Reminders go to the SurveyTaskPresenter with
 * the task id and position.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.SurveyTaskState;
import com.syderio.director.model.response.GetTeachClassesResponse;
import com.syderio.director.presenter.SurveyTaskPresenter;
import com.syderio.director.ui.activity.SurveyTaskDetailMainActivity;
import com.syderio.director.util.TimeFormatter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class SurveyTaskMainRecycleViewAdapter extends BaseQuickAdapter<SurveyTaskState, BaseViewHolder> implements LoadMoreModule {
    /**
     * Serialized into every detail Intent, so the list passed in must be a Serializable
     * implementation or the cast in openTaskDetail throws.
     */
    private List<GetTeachClassesResponse.TeachClassesData> classes;
    private SurveyTaskPresenter remindListener;

    public SurveyTaskMainRecycleViewAdapter(List<SurveyTaskState> classes, SurveyTaskPresenter remindListener, List<GetTeachClassesResponse.TeachClassesData> classesList) {
        super(R.layout.item_survey_task_recycleview, classes);
        this.remindListener = remindListener;
        this.classes = classesList;
    }


    /**
     * 提醒作答
     */
    private void onRemindClick(String surveyTaskId, int position, View view) {
        // Passes the item position so the presenter can report which row was reminded.
        remindListener.remind(surveyTaskId, position);
    }


    @SuppressLint("WrongConstant")
    private boolean isBeforeNow(String inTime, Integer type, Integer value) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(TimeUtils.string2Date(inTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
            if (type != null && value != null) {
                calendar.add(type, value);
            }
            Calendar curr = Calendar.getInstance();
            if (calendar.after(curr)) {
                return true;
            }
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Restores the enabled background, clickability and label, because a recycled row may have
     * been left disabled by the cooldown branch in convert. It also hides the cooldown hint.
     */
    private void setupRemindButton(TextView notifyButton, TextView notifyHintView, String taskId, int position) {
        notifyButton.setBackgroundResource(2131232151);
        notifyButton.setClickable(true);
        notifyButton.setEnabled(true);
        notifyButton.setOnClickListener(view -> {
            onRemindClick(taskId, position, view);
        });
        notifyButton.setText("提醒");
        notifyHintView.setVisibility(View.GONE);
    }

    private void openTaskDetail(SurveyTaskState taskState, View v) {
        Intent intent;
        intent = new Intent(getContext(), SurveyTaskDetailMainActivity.class);
        Bundle bundles = new Bundle();
        bundles.putSerializable("classes", (Serializable) classes);
        bundles.putString("taskId", taskState.SurveyTaskId);
        bundles.putString("lastRemindTime", taskState.LastRemindTime);
        bundles.putInt("RemainDays", taskState.RemainDays);
        bundles.putInt("position", getItemPosition(taskState));
        bundles.putInt("ApprovalStatus", taskState.ApprovalStatus);
        intent.putExtras(bundles);
        getContext().startActivity(intent);
    }

    private void openTaskDetailFromButton(SurveyTaskState taskState, View v) {
        Intent intent;
        intent = new Intent(getContext(), SurveyTaskDetailMainActivity.class);
        Bundle bundles = new Bundle();
        bundles.putSerializable("classes", (Serializable) classes);
        bundles.putString("taskId", taskState.SurveyTaskId);
        bundles.putString("lastRemindTime", taskState.LastRemindTime);
        bundles.putInt("RemainDays", taskState.RemainDays);
        bundles.putInt("position", getItemPosition(taskState));
        bundles.putInt("ApprovalStatus", taskState.ApprovalStatus);
        intent.putExtras(bundles);
        getContext().startActivity(intent);
    }

    @Override
    protected void convert(BaseViewHolder helper, SurveyTaskState item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_title, item.Name);

        helper.setText(R.id.tv_creatorName, item.CreatorName);

        // Only State 0, 1 and 2 have branches. Any other value leaves the status text and controls
        // as they were last bound.
        switch (item.State) {
            //待发布
            case 0:
                // The fixed text is "剩余" (2 characters) plus the days, then 8 characters before
                // CompleteNum and 6 before InCompleteNum. That gives span starts of 10+len1 and
                // 16+len1+len2. For example, days 3, done 12, not done 5 colours 11 to 13 and 19
                // to 20.
                SpannableString spannableStr = new SpannableString("剩余" + item.RemainDays + "天截止,已完成\t" + item.CompleteNum + "人,未完成\t" + item.InCompleteNum + "人");
                int spansLen1 = String.valueOf(item.RemainDays).length();
                int spansLen2 = String.valueOf(item.CompleteNum).length();
                int spansLen3 = String.valueOf(item.InCompleteNum).length();
                spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor("#F08570")), 10 + spansLen1, 10 + spansLen1 + spansLen2, 0);//有颜色
                spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor("#F08570")), 16 + spansLen1 + spansLen2, 16 + spansLen1 + spansLen2 + spansLen3, 0);//有颜色
                helper.setText(R.id.tv_status, spannableStr);

                helper.setGone(2131363102, true);
                helper.setGone(2131363103, true);
                if (item.ApprovalStatus == 0 || item.ApprovalStatus == 2) {
                    helper.setVisible(2131363104, true);
                } else {
                    helper.setGone(2131363104, true);
                }
                // 未到开始时间时显示倒计时，否则视为进行中
                if (isBeforeNow(item.StartTime, null, null)) {
                    helper.setText(R.id.tv_start_time, TimeFormatter.formatRemainingTime(item.StartTime, null, null));
                } else {
                    item.State = 1;
                    helper.getView(2131363104).setVisibility(View.GONE);
                }

                break;

            //进行中状态
            case 1:
                spannableStr = new SpannableString("剩余" + item.RemainDays + "天截止,已完成\t" + item.CompleteNum + "人,未完成\t" + item.InCompleteNum + "人");
                spansLen1 = String.valueOf(item.RemainDays).length();
                spansLen2 = String.valueOf(item.CompleteNum).length();
                spansLen3 = String.valueOf(item.InCompleteNum).length();
                spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor("#F08570")), 10 + spansLen1, 10 + spansLen1 + spansLen2, 0);//有颜色
                spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor("#F08570")), 16 + spansLen1 + spansLen2, 16 + spansLen1 + spansLen2 + spansLen3, 0);//有颜色
                helper.setText(R.id.tv_status, spannableStr);

                // Remind controls appear only when the stored "userId" equals CreatorId and at
                // least one person is incomplete.
                if (SPUtils.getInstance().getString("userId").equals(item.CreatorId)) {
                    if (item.InCompleteNum > 0) {
                        helper.setVisible(2131363102, true);
                        // A reminder sent less than 30 minutes ago disables the button and shows
                        // the time left in that window. After the window, or with no previous
                        // reminder, setupRemindButton re-enables it.
                        if (item.LastRemindTime != null && isBeforeNow(item.LastRemindTime, Calendar.MINUTE, 30)) {
                            helper.getView(R.id.btn_notify).setBackgroundResource(2131232152);
                            helper.getView(R.id.btn_notify).setEnabled(false);
                            helper.getView(R.id.btn_notify).setClickable(false);

                            helper.setText(R.id.btn_notify, "已提醒");

                            helper.setText(2131364786, TimeFormatter.formatRemainingTime(item.LastRemindTime, Calendar.MINUTE, 30));
                            helper.getView(2131364786).setVisibility(View.VISIBLE);
                        } else {
                            // getItemPosition is evaluated at bind time and stored in the click
                            // listener.
                            setupRemindButton(helper.getView(R.id.btn_notify), helper.getView(2131364786), item.SurveyTaskId, getItemPosition(item));
                        }
                    } else {
                        helper.setGone(2131363102, true);
                    }

                } else {
                    helper.setGone(2131363102, true);
                }
                helper.setGone(2131363103, true);
                helper.setGone(2131363104, true);

                break;
            //已结束
            case 2:
                // "已完成\t" is 4 characters and "人,未完成\t" is 6. For example, done 30, not done 0
                // colours 4 to 6 and 12 to 13.
                spannableStr = new SpannableString("已完成\t" + item.CompleteNum + "人,未完成\t" + item.InCompleteNum + "人");
                spansLen1 = String.valueOf(item.CompleteNum).length();
                spansLen2 = String.valueOf(item.InCompleteNum).length();
                spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor("#F08570")), 4, 4 + spansLen1, 0);//有颜色
                spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor("#F08570")), 4 + spansLen1 + 6, 4 + spansLen1 + 6 + spansLen2, 0);//有颜色
                helper.setText(R.id.tv_status, spannableStr);

                if (item.ApprovalStatus == 0 || item.ApprovalStatus == 2) {
                    helper.setVisible(2131363103, true);
                } else {

                    helper.setGone(2131363103, true);
                }
                helper.setText(R.id.tv_date, formatEndTime(item.EndTime));

                helper.setGone(2131363102, true);
                helper.setGone(2131363104, true);

                helper.setText(R.id.tv_date, formatEndTime(item.EndTime));


                break;

        }

        // Reattached on each bind so a recycled card opens the item it currently shows.
        helper.getView(R.id.ll_header).setOnClickListener(v -> {
            openTaskDetail(item, v);
        });

        helper.getView(R.id.btn_update).setOnClickListener(v -> {
            openTaskDetailFromButton(item, v);
        });

        // The approval button is shown only to the user named in ApprovalUserId. Only
        // ApprovalStatus 1 and 3 show it, each with its own label and background. Other statuses
        // leave its visibility as last bound.
        if (SPUtils.getInstance().getString("userId").equals(item.ApprovalUserId)) {
            switch (item.ApprovalStatus) {
                //待发布
                case 0:
                    helper.getView(R.id.btn_update).setVisibility(View.GONE);
                    break;

                //待审核
                case 1:
                    helper.getView(R.id.btn_update).setVisibility(View.VISIBLE);
                    helper.setText(R.id.btn_update, "审核");
                    helper.getView(R.id.btn_update).setBackgroundResource(2131232155);
                    break;

                //审核通过
                case 2:
                    helper.getView(R.id.btn_update).setVisibility(View.GONE);
                    break;

                //未通过
                case 3:
                    helper.getView(R.id.btn_update).setVisibility(View.VISIBLE);
                    helper.setText(R.id.btn_update, "不通过");
                    helper.getView(R.id.btn_update).setBackgroundResource(2131232156);
                    break;
            }
        } else {
            helper.getView(R.id.btn_update).setVisibility(View.GONE);
        }

    }


    /**
     * Reformats a "yyyy-MM-dd HH:mm:ss" string to its date part only. If parsing throws, the input
     * string is returned unchanged.
     */
    public String formatEndTime(String endTime) {
        try {
            endTime = TimeUtils.date2String(TimeUtils.string2Date(endTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")), new SimpleDateFormat("yyyy-MM-dd"));
        } catch (Exception e) {
        }
        return endTime;
    }

}
