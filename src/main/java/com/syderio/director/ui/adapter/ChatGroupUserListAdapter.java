/*
 * Binds group members into a list of names with avatars, each avatar loaded from the member's face
 * path through ImageLoader with a fixed placeholder image.
 */
package com.syderio.director.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.MemberListBean;
import com.syderio.director.util.ImageLoader;

import java.util.List;

public class ChatGroupUserListAdapter extends BaseQuickAdapter<MemberListBean, BaseViewHolder> implements LoadMoreModule {

    public ChatGroupUserListAdapter(List<MemberListBean> data) {
        super(R.layout.item_chat_group_head_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberListBean item) {
        helper.setText(R.id.tv_name, item.Name);
        // The face path is turned into a full URL by ImageLoader.getImageUrl before loading, as
        // the other avatar loads in these adapters do.
        ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.FacePath, 0), 1, 0,
                48, 2131231217,
                (ImageView) helper.getView(R.id.image_icon));

    }
}
