/*
 * Lists students on a bus trajectory with their class, boarding and alighting times and terminal,
 * styled orange for State 0 and blue for State 1. It keeps a list of selected StudentIds.
 * selectAll fills it with the ids of every State 0 item, clearSelection empties it, and
 * isAllSelected compares its size with the number of State 0 items. Checkboxes appear only in
 * selectMode and only on State 0 rows. convert reads both the selection and selectMode while
 * binding, so changes to either appear only after the affected rows are rebound.
 */
package com.syderio.director.ui.adapter;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.data.SchoolBusTarjectoryStudentItem;
import com.syderio.director.presenter.SchoolBusTrajectoryPresenter;
import com.syderio.director.util.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SchoolBusTrajectoryFraAdapter extends BaseQuickAdapter<SchoolBusTarjectoryStudentItem, BaseViewHolder> implements LoadMoreModule {
    private SchoolBusTrajectoryPresenter selectListener;
    private List<String> selectedIds; // 已选中
    public boolean selectMode = false; // 是否选择模式

    public SchoolBusTrajectoryFraAdapter(SchoolBusTrajectoryPresenter selectListener, List<SchoolBusTarjectoryStudentItem> data) {
        super(R.layout.item_school_bus_trajectory, data);
        this.selectListener = selectListener;
        selectedIds = new ArrayList<>();

    }

    /**
     * Formats a time string parsed by TimeUtils.string2Date as hour:minute with padded minutes,
     * e.g. "7:05". Any exception raised while parsing or setting the calendar yields the
     * placeholder "暂无" instead.
     */
    private String formatTime(String value) {
        String time = "暂无";
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(TimeUtils.string2Date(value));
            time = (calendar.get(Calendar.HOUR_OF_DAY)
                    + ":" + (calendar.get(Calendar.MINUTE) < 10 ? ("0" + calendar.get(Calendar.MINUTE))
                    : calendar.get(Calendar.MINUTE)));
        } catch (Exception e) {
            time = "暂无";
        }
        return time;
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolBusTarjectoryStudentItem item) {
        // Null entries bind nothing; isAllSelected and selectAll skip nulls the same way.
        if (item == null)
            return;
        // tagLayout is visible only on items with isFirst set, and the next view in the chain is
        // hidden on items with isEnd set.
        helper.setGone(R.id.tagLayout, !item.isFirst)
                .setGone(2131365006, item.isEnd)
                .setText(R.id.studentNameText, item.StudentName)
                .setText(R.id.classNameText, item.ClassName)
                .setText(R.id.onTimeText, getContext().getString(2131886956) + formatTime(item.OnTime))
                .setText(R.id.offTimeText, getContext().getString(2131886953) + formatTime(item.OffTime))
                .setText(2131364556, item.TerminaName);
        // checkedText on each row reflects the whole selection, not this row, so after a single
        // toggle every row must be rebound before the "all" state is correct everywhere.
        helper.getView(R.id.checkedText).setSelected(isAllSelected());
        // The per-row check state comes from whether this StudentId is in selectedIds.
        helper.getView(2131363012).setSelected(selectedIds.contains(item.StudentId));
        ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.StudentImg, 0),
                1, 0, 58, R.drawable.pr_img_loading, helper.getView(R.id.studentPortraitImgae));
        // Only States 0 and 1 are styled here; any other value leaves the views as they were last
        // bound.
        switch (item.State) {
            case 0:
                // State is 0 in this branch, so the State == 1 test is always false and the
                // edit/done view shows only on isFirst rows. In selectMode its text counts the
                // selected ids, e.g. "完成(3)".
                helper
                        .setBackgroundResource(R.id.busStatusLayout, R.drawable.school_bus_status_on_board_background)
                        .setBackgroundResource(2131364915, R.drawable.school_bus_status_on_board_tag_background)
                        .setImageResource(R.id.onTimeLineImage, R.color.theme_text_orange_light)
                        .setImageResource(R.id.onTimeCircleImage, R.color.theme_text_orange_light)
                        .setImageResource(R.id.statusIcon, R.drawable.school_bus_status_up)
                        .setImageResource(2131362955, R.drawable.bus_checkbox_orange_selector)
                        .setBackgroundResource(R.id.leftLaneLine, R.color.theme_text_orange_light)
                        .setBackgroundResource(R.id.leftLaneRound, R.color.theme_text_orange_light)
                        .setBackgroundResource(R.id.leftSlantingLineView, 2131100205)
                        .setBackgroundResource(R.id.slantingLineView, 2131100205)
                        .setBackgroundResource(2131365006, 2131100205)
                        .setBackgroundResource(R.id.rightLaneRound, R.color.theme_text_orange_light)
                        .setText(2131364915, 2131886955)
                        .setTextColor(2131364629, getContext().getResources().getColor(R.color.theme_text_orange_light))
                        .setGone(2131362782, item.State == 1 || !item.isFirst)
                        .setText(2131362782, selectMode ? ("完成(" + selectedIds.size() + ")") : getContext().getString(R.string.school_bus_edit))
                        .setGone(R.id.checkedText, !selectMode)
                        .setGone(2131363012, !selectMode);
                break;
            case 1:
                // Alighted students always have their selection views hidden, whatever selectMode
                // is, which matches selectAll adding only State 0 ids.
                helper
                        .setBackgroundResource(R.id.busStatusLayout, R.drawable.school_bus_status_down_background)
                        .setBackgroundResource(2131364915, R.drawable.school_bus_status_down_tag_background)
                        .setImageResource(R.id.onTimeLineImage, R.color.theme_text_blue)
                        .setImageResource(R.id.onTimeCircleImage, R.color.theme_text_blue)
                        .setImageResource(R.id.statusIcon, R.drawable.school_bus_status_down)
                        .setImageResource(2131362955, R.drawable.bus_checkbox_blue_selector)
                        .setBackgroundResource(R.id.leftLaneLine, R.color.theme_text_blue)
                        .setBackgroundResource(R.id.leftLaneRound, R.color.theme_text_blue)
                        .setBackgroundResource(R.id.leftSlantingLineView, R.color.theme_text_lanblue)
                        .setBackgroundResource(R.id.slantingLineView, R.color.theme_text_lanblue)
                        .setBackgroundResource(2131365006, R.color.theme_text_lanblue)
                        .setBackgroundResource(R.id.rightLaneRound, R.color.theme_text_blue)
                        .setText(2131364915, 2131886952)
                        .setTextColor(2131364629, getContext().getResources().getColor(R.color.theme_text_blue))
                        .setGone(2131362782, true)
                        .setGone(R.id.checkedText, true)
                        .setGone(2131363012, true);
                break;
        }
    }

    // 获取选中的studentId列表  
    public List<String> getSelectedIds() {
        // Returns the field itself, not a copy, so edits made by callers change what isAllSelected
        // and convert see.
        return selectedIds;
    }

    // 是否已选中全部上车的学生
    public boolean isAllSelected() {
        // Counts non-null State 0 items and compares only sizes. With no on-board students and an
        // empty selection it returns true.
        int i = 0;
        for (SchoolBusTarjectoryStudentItem item : getData()) {
            if (item == null)
                continue;
            if (item.State == 0) {
                i++;
            }
        }
        if (selectedIds.size() == i) {
            return true;
        }
        return false;
    }

    // 全选  
    public void selectAll() {
        // Clearing first keeps repeated calls from adding an id twice.
        selectedIds.clear();
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i) == null)
                continue;
            if (getData().get(i).State == 0) {
                selectedIds.add(getData().get(i).StudentId);
            }
        }
    }

    // 清空选择
    public void clearSelection() {
        // Only empties the list; rows keep their check state until they are rebound.
        selectedIds.clear();
    }
}
