/*
 * Binds conversation rows that are either a one-to-one chat or a group chat, told apart by whether
 * the group id is empty. convert sets the name, last message, time, an unread badge and a pin
 * toggle label and background. It then loads the avatar from the group URL or from the member's
 * face path, with a placeholder chosen by group type. getDisplayName supplies the name for both
 * kinds.
 */
package com.syderio.director.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.ChatGroupConverBean;
import com.syderio.director.util.ImageLoader;

public class ChatGroupConverFraAdapter extends BaseQuickAdapter<ChatGroupConverBean, BaseViewHolder> implements LoadMoreModule {
    protected ChatGroupConverFraAdapter() {
        super(0, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatGroupConverBean item) {
        helper.setText(com.tencent.qcloud.tuikit.tuichat.R.id.name, getDisplayName(item));
        helper.setText(R.id.last_msg, item.getLastMsg());
        helper.setText(butterknife.R.id.time, item.getLastTime());
        // Counts above 99 are capped at "99+", e.g. 150 shows "99+"; zero or a negative count
        // hides the badge on the next line.
        helper.setText(R.id.unread_tv, item.getUnReadCount() > 99 ? "99+" : "" + item.getUnReadCount());
        helper.setGone(R.id.unread_tv, item.getUnReadCount() <= 0);
        // The label offers the opposite action: a pinned row shows "取消置顶" (unpin), an unpinned one
        // "置顶" (pin), with the background swapped to match.
        helper.setText(R.id.tv_conversation_update_top, item.isTop()?"取消置顶":"置顶");
        helper.setBackgroundResource(R.id.ll_conversation_update_top, item.isTop()? R.drawable.item_chat_not_top_msg: R.drawable.item_chat_top_msg);
        // 判断群聊 获取 图片
        ImageLoader.getInstance().loadImage(getContext(),
                !StringUtils.isEmpty(item.getGroupId()) ? item.getGroupUrl() : ImageLoader.getImageUrl(item.getFaceImgPath(), 0), 1, 0,
                47, ImageLoader.getGroupPlaceholder(item.getGroupType()),
                (ImageView) helper.getView(R.id.head_icon));
        //是否加入标签
        switch (item.getGroupType()) {
            // Types 1, 2 and any unlisted type get a transparent avatar background; only type 3
            // gets the drawable behind the avatar.
            case 1:
                helper.setBackgroundResource(R.id.head_icon, com.tencent.qcloud.tuikit.tuicontact.R.color.transparent);
                break;
            case 2:
                helper.setBackgroundResource(R.id.head_icon, com.tencent.qcloud.tuikit.tuicontact.R.color.transparent);
                break;
            case 3:
                helper.setBackgroundResource(R.id.head_icon, 2131232573);
                break;
            default:
                helper.setBackgroundResource(R.id.head_icon, com.tencent.qcloud.tuikit.tuicontact.R.color.transparent);
        }

    }

    /**
     * An empty group id means a private chat, so the nick name is returned. For groups the class
     * name is appended in parentheses when non-empty, e.g. "Art" plus "Class 2" gives "Art(Class
     * 2)".
     */
    private String getDisplayName(ChatGroupConverBean item) {
        if (StringUtils.isEmpty(item.getGroupId())) {
            return item.getNickName();
        }
        String groupDisplayName = item.getGroupName();
        if (!TextUtils.isEmpty(item.getClassName())) {
            groupDisplayName += "(" + item.getClassName() + ")";
        }
        return groupDisplayName;
    }
}
