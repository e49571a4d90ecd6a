/*
 * Lists teachers with their total likes, post and avatar. The like icon is chosen from
 * MyTodayLikeCount. LoadMoreModule adds the library's paging support. convert fills each row from
 * one GetPraisedTeacherListBean and loads the avatar only from absolute http paths.
 */
package com.syderio.director.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.model.bean.GetPraisedTeacherListBean;
import com.syderio.director.util.ImageLoader;
import com.vanwei.app.avlibrary.R;

import java.util.List;

public class VideoClassroomLikeFraAdapter extends BaseQuickAdapter<GetPraisedTeacherListBean, BaseViewHolder> implements LoadMoreModule {

    public VideoClassroomLikeFraAdapter(List<GetPraisedTeacherListBean> data) {
        super(R.layout.item_video_classroom_like, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetPraisedTeacherListBean item) {
        // Prefixing "" turns TotalLikeCount into a String, so, for example, 12 is shown as the
        // text "12".
        helper.setText(R.id.tv_name, item.TeacherName)
                .setText(R.id.tv_like_num, "" + item.TotalLikeCount)
                .setText(R.id.tv_position, item.TeacherPost)
                .setImageResource(R.id.iv_like, item.MyTodayLikeCount > 0
                        ? com.vanwei.app.avlibrary.R.drawable.icon_video_classroom_like : com.vanwei.app.avlibrary.R.drawable.icon_video_classroom_unlike);
        ImageView imageView = helper.getView(R.id.iv_avatar);
        // The avatar is loaded only for paths that start with "http"; empty or relative paths show
        // the placeholder.
        if (!TextUtils.isEmpty(item.TeacherImgPath) && item.TeacherImgPath.indexOf("http") == 0)
            ImageLoader.getInstance().loadImage(getContext(), item.TeacherImgPath, 1, 0, 2131231215, true, -5, imageView);
        else
            // Loading null also ends a request still running for the row's previous teacher.
            ImageLoader.getInstance().loadImage(getContext(), null, 1, 0, 2131231215, true, -5, imageView);
    }
}
