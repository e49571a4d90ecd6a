/*
 * Binds each sent-voice record into a row of item_campus_send_msg, with drag and load-more support
 * mixed in from the adapter library. convert fills three texts from the bean: a relative send
 * time, a line naming either the recorded clip length or the music title, and a delivery status
 * built from the success and failure device lists. It then loads the user's stored head image into
 * the avatar.
 */
package com.syderio.director.ui.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.CampusSendBean;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.TimeFormatter;

import java.util.ArrayList;

public class CampusSendMsgRecycleViewAdapter extends BaseQuickAdapter<CampusSendBean, BaseViewHolder> implements DraggableModule, LoadMoreModule {
    public CampusSendMsgRecycleViewAdapter(ArrayList<CampusSendBean> list) {
        super(R.layout.item_campus_send_msg, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CampusSendBean item) {
        if (item == null) return;
        // time holds seconds as a string, and multiplying by 1000 gives millis, e.g. "90" becomes
        // 90000. TimeUtils turns that into a date string before the relative formatting, and a
        // non-numeric time throws from Long.parseLong.
        helper.setText(R.id.text_time, TimeFormatter.formatRelativeTime(TimeUtils.millis2String(Long.parseLong(item.time)*1000)));
        // voiceType 0 reads as a recorded clip with its second count, e.g. 12 gives "已发送12秒语音";
        // any other type shows the music name inside 《》.
        String voiceString = "已发送" + (item.voiceType == 0 ? item.secondCount+"秒语音" : "《"+item.musicName+"》");
        helper.setText(R.id.text_voice_desc,  voiceString);

        StringBuilder stringBuilder = new StringBuilder();
        // Both device lists empty means no result yet, so a waiting text is shown; otherwise the
        // success part and then the failure part are appended, e.g. "发送成功音箱:A,发送失败音箱:B".
        if (StringUtils.isEmpty(item.failDevice) && StringUtils.isEmpty(item.successDevice)){
            stringBuilder.append("语音发送中，请稍等...");
        }
        if (!StringUtils.isEmpty(item.successDevice)){
            stringBuilder.append("发送成功音箱:").append(item.successDevice);
        }
        if (!StringUtils.isEmpty(item.failDevice)){
            stringBuilder.append(",").append("发送失败音箱:").append(item.failDevice);
        }
        helper.setText(R.id.text_status, stringBuilder.toString());
        // The avatar URL comes from the value saved under "userHeadImageUrl" in SPUtils, so every
        // row shows the same image.
        ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(SPUtils.getInstance().getString("userHeadImageUrl"), 0), 1,0,  (ImageView) helper.getView(2131363945), 2131231217);
    }
}
