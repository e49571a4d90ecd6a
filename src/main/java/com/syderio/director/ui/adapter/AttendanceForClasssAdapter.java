/*
 * Shows one row per class with the class name, its total count and four labelled sub-counts.
 * buildCountText builds each sub-count as a string-resource label followed by the number in bold.
 */
package com.syderio.director.ui.adapter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.AttendanceForClasssAdpaterBean;

import java.util.List;

public class AttendanceForClasssAdapter extends BaseQuickAdapter<AttendanceForClasssAdpaterBean, BaseViewHolder> implements LoadMoreModule {

    public AttendanceForClasssAdapter(List<AttendanceForClasssAdpaterBean> data) {
        super(R.layout.item_attendance_for_classs, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AttendanceForClasssAdpaterBean item) {
        holder
        .setText(R.id.tv_name,item.Name)
        .setText(R.id.tv_count,item.TotalCount+"")
        .setText(2131364697,buildCountText(2131887389,item.NotArriveCount))
        .setText(2131364433,buildCountText(2131886499,item.arriveCount))
        .setText(2131364725,buildCountText(2131887412,item.outSchoolCount))
        .setText(2131364620,buildCountText(2131886502,item.leaveCount));
    }

    /**
     * The label is appended as plain text and only the count digits carry the bold span. For
     * example, a count of 12 gets a span over positions 0 to 2 of its own two characters, which
     * shifts to follow the label once appended. SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted
     * at either edge from turning bold.
     */
    private CharSequence buildCountText(int stringResId, long count) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getContext().getString(stringResId));
        SpannableString countSpan = new SpannableString(String.valueOf(count));
        countSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                0, countSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(countSpan);
        return builder;
    }
}
