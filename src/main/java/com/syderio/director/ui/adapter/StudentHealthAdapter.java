/*
 * Renders one health-check record per row through BaseQuickAdapter, with load-more support from
 * LoadMoreModule. convert fills in the record time and the temperature, hand, mouth, trauma and
 * other results, turning each state into a label with stateText and tinting it with colorizeText.
 * The two image-related views are hidden when the record has no mouth, hand or trauma image, and
 * the Type value chooses the selected and enabled state of an indicator image plus the text and
 * color of the type label.
 */
package com.syderio.director.ui.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.StedentHealthBean;
import com.syderio.director.util.TimeFormatter;

import java.util.List;

public class StudentHealthAdapter extends BaseQuickAdapter<StedentHealthBean, BaseViewHolder> implements LoadMoreModule {

    public StudentHealthAdapter(List<StedentHealthBean> data) {
        super(R.layout.item_student_health, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StedentHealthBean item) {
        helper.setText(2131364883, TimeFormatter.formatMessageTime(item.RecordTime))
                .setText(2131364345,buildTemperatureText(item))
                .setText(2131364346,colorizeText(stateText(item.HandState), item.HandState))
                .setText(2131364347,colorizeText(stateText(item.MouthState), item.MouthState))
                .setText(2131364348,colorizeText((TextUtils.isEmpty(item.TraumaImg) ? "无":stateText(2)),(TextUtils.isEmpty(item.TraumaImg) ? 1 : 2)))
                .setText(2131364349,(TextUtils.isEmpty(item.Others) ? "无" : item.Others))
                .setGone(2131365009,!hasAnyImage(item))
                .setGone(2131364629,!hasAnyImage(item));
        ImageView ivExpand = helper.getView(2131363007);
        // Only the item at index 0 of the data list starts with its expand icon selected.
        ivExpand.setSelected(getItemPosition(item) == 0);
        ImageView img = helper.getView(2131363042);
        // A Type other than 0, 1 or 2 leaves the indicator and type label as the recycled holder
        // last set them.
        switch (item.Type){
            case 2:
                img.setSelected(false);
                img.setEnabled(false);
                helper.setTextColorRes(R.id.tv_type,2131100562);
                helper.setText(R.id.tv_type, 2131887140);
                break;
            case 1:
                img.setSelected(true);
                img.setEnabled(true);
                helper.setTextColorRes(R.id.tv_type,2131099716);
                helper.setText(R.id.tv_type, 2131887627);
                break;
            case 0:
                img.setSelected(false);
                img.setEnabled(true);
                helper.setTextColorRes(R.id.tv_type,2131100548);
                helper.setText(R.id.tv_type, 2131887272);
                break;
        }
    }

    /**
     * True when any one of the three image paths is non-empty; a null item counts as having none.
     */
    private boolean hasAnyImage(StedentHealthBean item) {
        if (item == null) {
            return false;
        }
        return !TextUtils.isEmpty(item.MouthImg)
                || !TextUtils.isEmpty(item.HandImg)
                || !TextUtils.isEmpty(item.TraumaImg);
    }

    /**
     * States 0 to 3 map to labels; any other value gives a single space.
     */
    private String stateText(int state) {
        String result = " ";
        switch (state) {
            case 0:
                result = "未检查";
                break;
            case 1:
                result = "正常";
                break;
            case 2:
                result = "异常";
                break;
            case 3:
                result = "未测出";
                break;
        }
        return result;
    }
    private CharSequence buildTemperatureText(StedentHealthBean item) {

        String temperatureText = stateText(item.TemperatureState);

        // States 1 and 2 show the reading with its label, e.g. 36.8 with state 1 gives
        // "36.8°C（正常）"; state 0 appends 项目 to its label; state 3 or any other value shows the
        // label alone.
        if(item.TemperatureState >= 1 &&  item.TemperatureState <= 2){ //正常和异常
            temperatureText = item.Temperature + "°C（" + stateText(item.TemperatureState) + "）";
        }else if(item.TemperatureState == 0){
            temperatureText = stateText(item.TemperatureState) + "项目";
        }
        return colorizeText(temperatureText,item.TemperatureState);
    }

    private CharSequence colorizeText(String txt,int state) {
        SpannableString spannableString = new SpannableString(txt);
        int colorId;
        // States 1 and 2 each get their own color; every other state, including 0 and 3, shares
        // one fallback color.
        switch (state){
            case 1:
                colorId = 2131100045;
                break;
            case 2:
                colorId = 2131100204;
                break;
            default:
                colorId = 2131099704;
                break;
        }
        // The span runs from 0 to the text's length, so the whole label takes the color.
        spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(colorId)),0,txt.length(),0);
        return spannableString;
    }
}
