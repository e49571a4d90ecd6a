/*
 * Binds a read-only list of chats, each either a private chat or a group chat, told apart by
 * whether the group id is empty. convert shows the name, last message, time and an unread badge.
 * It then loads the avatar from the group URL or the member's face path, with a group-type
 * placeholder, and sets the avatar background by group type.
 */
package com.syderio.director.ui.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.ChatGroupListBean;
import com.syderio.director.util.ImageLoader;

import java.util.List;

public class ChatGroupListFraAdapter extends BaseQuickAdapter<ChatGroupListBean, BaseViewHolder> implements LoadMoreModule {

    public ChatGroupListFraAdapter( List<ChatGroupListBean> data) {
        super(R.layout.item_receive_msg_list_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatGroupListBean item) {
        // Groups show the group name followed by the class in parentheses, e.g. "Art" and "Class
        // 2" give "Art(Class 2)"; private chats show the nick name.
        helper.setText(com.tencent.qcloud.tuikit.tuichat.R.id.name, !StringUtils.isEmpty(item.getGroupId()) ?
                        item.getGroupName() + "(" + item.getClassName() + ")"
                        : item.getNickName());
        helper.setText(R.id.last_msg, item.getLastMsg());
        helper.setText(butterknife.R.id.time, item.getLastTime());
        // Counts above 99 show "99+"; a count of zero or less hides the badge.
        helper.setText(R.id.unread_tv, item.getUnReadCount() > 99 ? "99+" : "" + item.getUnReadCount());
        helper.setGone(R.id.unread_tv, item.getUnReadCount() <= 0);

        // 判断群聊 获取 图片
        ImageLoader.getInstance().loadImage(getContext(),
                !StringUtils.isEmpty(item.getGroupId()) ? item.getGroupUrl() : ImageLoader.getImageUrl(item.getFaceImgPath(), 0), 1, 0,
                47, ImageLoader.getGroupPlaceholder(item.getGroupType()),
                (ImageView) helper.getView(R.id.head_icon));
        // Only type 3 gets the drawable background; types 1, 2 and all others are transparent.
        switch (item.getGroupType()) {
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
}
