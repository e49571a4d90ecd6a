/*
 * Shows a timeline of chat log entries, each with its content and formatted time. One decoration
 * view is hidden on the first row and another on the last row. Item ids and view types both equal
 * the position, so every row has its own view type.
 */
package com.syderio.director.ui.adapter;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.model.bean.IntendChatLogBean;
import com.tencent.qcloud.tuicore.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class IntentParentDetailLogAdapter extends BaseQuickAdapter<IntendChatLogBean, BaseViewHolder>
        implements LoadMoreModule {


    public IntentParentDetailLogAdapter(List<IntendChatLogBean> data) {
        super(R.layout.item_intent_parent_detail_log, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntendChatLogBean item) {
        // The last index is getItemCount() - 1; with a single entry both decoration views are
        // hidden.
        helper.setText(R.id.tv_content, item.Content)
                .setText(2131364883, formatDate(item.Date))
                .setGone(2131365014, helper.getAdapterPosition() == 0)
                .setGone(2131364999, helper.getAdapterPosition() == getItemCount() - 1);
        String logMsg = "getLayoutPosion=" + helper.getAdapterPosition();
    }

    /**
     * Gives "yyyy.MM.dd HH:mm", or 未知 if parsing fails or formatting throws.
     */
    private String formatDate(String date) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            // No pattern is passed, so the input must match TimeUtils' default pattern; -1 is the
            // parse-failure value checked below.
            long millis = TimeUtils.string2Millis(date);
            if (millis == -1) {
                return "未知";
            }
            return TimeUtils.millis2String(millis, simpleDateFormat);
        } catch (Exception e) {
            return "未知";
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A distinct type per position means a holder is only reused for the same row index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
