/*
 * Binds one student's health check record to a list row: name, temperature, mouth, hand, trauma
 * image and other notes. Each status cell is first turned into text by getStateText or
 * getViewLabel and then passed to styleText. styleText colours state 2 with one colour and every
 * other state with a second colour. More rows can be paged in through the load-more module.
 */
package com.syderio.director.ui.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.StedentHealthBean;

import java.util.List;

public class HealthCheckForClassAdapter extends BaseQuickAdapter<StedentHealthBean, BaseViewHolder>
        implements LoadMoreModule {


    public HealthCheckForClassAdapter(List<StedentHealthBean> data) {
        super(R.layout.item_health_check_for_class, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StedentHealthBean item) {
        // Temperature shows the reading with "°C" only for states 1 and 2; for example, state 1
        // with 36.5 gives "36.5°C", while state 3 shows "未测出" instead of a number. The trauma
        // image and other-notes cells have no state of their own, so a non-empty value is coloured
        // as state 2 and an empty one as state 0.
        helper.setText(R.id.tv_name, item.StudentName)
                .setText(2131364880, styleText(item.TemperatureState == 1 || item.TemperatureState == 2 ? item.Temperature + "°C" : getStateText(item.TemperatureState), item.TemperatureState))
                .setText(2131364661, styleText(getStateText(item.MouthState),item.MouthState))
                .setText(2131364599, styleText(getStateText(item.HandState),item.HandState))
                .setText(2131364925, styleText(getViewLabel(item.TraumaImg),!TextUtils.isEmpty(item.TraumaImg)?2:0))
                .setText(2131364724, styleText(getViewLabel(item.Others),TextUtils.isEmpty(item.Others)?0:2))
        ;
    }

    private String getViewLabel(String content) {
        return TextUtils.isEmpty(content) ? "-" : "查看";
    }

    /**
     * Spans the whole string with one foreground colour. Every caller passes a non-null string
     * built here, so the span always covers at least the "-" fallback.
     */
    private CharSequence styleText(String content, int state) {
        SpannableString ss = new SpannableString(content);
        ss.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(state == 2 ? 2131100204 : 2131100019)), 0, content.length(), 0);
        return ss;
    }

    /**
     * Only the values 0 to 3 have labels; any other value falls back to "-", the same as 0.
     */
    private String getStateText(int state) {
        switch (state) {
            case 0:
                return "-";
            case 1:
                return "正常";
            case 2:
                return "异常";
            case 3:
                return "未测出";
            default:
                return "-";
        }
    }

}
