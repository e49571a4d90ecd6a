/*
 * Turns a list of AlbumBean records into album and video cards: creator, dates, like and comment
 * counts, a type label, a visibility badge and up to nine images in a NineGridImageView. Taps open
 * the video player or the album detail screen through Intents that carry the album id, tabIndex
 * and the row's adapter position. Likes, hiding, pinning, deletion, photo preview and re-upload
 * are handed to the AlbumListPresenter. Sharing fetches a thumbnail on a new thread, then shows a
 * WeChatSharePopup from the main thread. Rows flagged failItem show an upload-failure overlay in
 * place of the bottom bar. The context is cast to BaseActivity for dialogs, popups and
 * startActivityForResult, so the hosting screen must be one.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.download.greendao.DBManager;
import com.syderio.director.model.bean.AlbumBean;
import com.syderio.director.presenter.AlbumListPresenter;
import com.syderio.director.ui.activity.SchoolActivityAlbumDetailActivity;
import com.syderio.director.ui.activity.SchoolActivityAlbumEditMainActivity;
import com.syderio.director.ui.activity.SchoolVideoAddMainActivity;
import com.syderio.director.ui.activity.VideoPlayMain2Activity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.TimeFormatter;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.WeChatSharePopup;
import com.syderio.director.widget.ExpandTextView;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SchoolActivityAllRecycleAdapter extends BaseQuickAdapter<AlbumBean, BaseViewHolder> {

    /**
     * Handed unchanged to every WeChatSharePopup this adapter creates.
     */
    private IWXAPI wxApi;
    /**
     * Not read here; it is only put into the Intents for the detail and edit screens.
     */
    private int tabIndex;
    /**
     * Receives all server-side actions; only the like, hide/show and delete paths check it for
     * null first.
     */
    private AlbumListPresenter actionHandler;
    /**
     * Set only while binding a failed-upload row, so it holds the overlay of the last such row
     * bound; updateProgressLayoutHeight reads it.
     */
    private LinearLayout uploadProgressLayout;
    /**
     * The card paired with uploadProgressLayout; its measured height sizes that overlay.
     */
    private CardView coverCard;

    public SchoolActivityAllRecycleAdapter(
            List<AlbumBean> data,
            IWXAPI wxApi,
            AlbumListPresenter actionHandler,
            int tabIndex
    ) {
        // Every row inflates item_album_list; each convert call shows or hides parts of it.
        super(R.layout.item_album_list, data);
        this.wxApi = wxApi;
        this.tabIndex = tabIndex;
        this.actionHandler = actionHandler;
    }

    /**
     * 绑定条目数据
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void convert(
            BaseViewHolder helper,
            AlbumBean item
    ) {

        // 加载用户头像
        ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.CreateUserImg, 0), 1, 0, helper.getView(R.id.iv_list_head), R.drawable.icon_defaut_head);
        // With a class name the label reads "CreateUser(ClassName)"; otherwise it shows the
        // creator alone.
        if (!StringUtils.isEmpty(item.ClassName))
            helper.setText(R.id.tv_creator_name, item.CreateUser + "(" + item.ClassName + ")");
        else
            helper.setText(R.id.tv_creator_name, item.CreateUser);

        // 创建时间与编辑时间（编辑时间不为空且与创建时间不同时才显示编辑时间）
        StringBuilder infoText = new StringBuilder();
        // The time line is built in parts, for example "创建于<date> · 编辑于<date>"; if both times are
        // empty the view is set to an empty string.
        if (!StringUtils.isEmpty(item.CreateTime)) {
            infoText.append("创建于")
                    .append(item.CreateTime != null ? TimeFormatter.formatDateMonthDay(item.CreateTime) : "");
        }
        // The edit time shows only when it is non-empty and its raw string differs from
        // CreateTime, so an unedited album shows only its creation date.
        if (!StringUtils.isEmpty(item.UpdateTime) && !item.UpdateTime.equals(item.CreateTime)) {
            infoText.append(" · ")
                    .append("编辑于")
                    .append(item.UpdateTime != null ? TimeFormatter.formatDateMonthDay(item.UpdateTime) : "");
        }
        // Always set, even to "", so a recycled view never keeps another album's dates.
        helper.setText(R.id.tv_create_time, infoText.toString());

        helper.setText(R.id.tv_title, item.Title);  // 标题
        ((ExpandTextView) helper.getView(R.id.tv_content)).setText(item.Remark);    // 内容，附带展开功能的TextView


        // 点赞
        helper.setText(R.id.tv_like_content, StringUtils.isEmpty(item.LikeUserNames) ? "" : item.LikeUserNames + "觉得很赞");
        // The like header shows only when there are liker names; the text line above is cleared in
        // the same case.
        if (StringUtils.isEmpty(item.LikeUserNames)) {
            helper.setGone(R.id.layout_like_header, true);
        } else {
            helper.setVisible(R.id.layout_like_header, true);
        }
        // 评论
        helper.setText(R.id.tv_last_comment_content, "");


        //如果评论数量大于0显示评论数量
        int commentCount = item.CommentCount;
        // Counts over 999 are capped, so 1500 shows "999+" and 42 shows "42"; zero or negative
        // counts clear the text.
        if (commentCount > 0) {
            if (commentCount > 999)
                helper.setText(R.id.tv_comment_count, "999+");
            else
                helper.setText(R.id.tv_comment_count, commentCount + "");
        } else {
            helper.setText(R.id.tv_comment_count, "");      //取消显示评论数
        }

        //如果喜欢数量大于0显示喜欢数量
        int LikeCount = item.LikeCount;
        if (LikeCount > 0) {
            if (LikeCount > 999)
                helper.setText(R.id.tv_like_count, "999+");
            else
                helper.setText(R.id.tv_like_count, LikeCount + "");

        } else {
            helper.setText(R.id.tv_like_count, "");      //取消显示喜欢数
        }

        // 显示置顶
        if (item.IsDisplay == 1) {
            helper.setVisible(R.id.tv_is_top, true);
        } else {
            helper.setGone(R.id.tv_is_top, true);
        }

        // 动态类型标签
        switch (item.Type) {
            case 0:
                helper.setText(R.id.tv_content_type, "校园视频");
                break;
            case 1:
                helper.setText(R.id.tv_content_type, "家长视角");
                break;
            case 2:
                helper.setText(R.id.tv_content_type, "活动");
                break;
            case 3:
                helper.setText(R.id.tv_content_type, "作品集");
                break;
            case 4:
                helper.setText(R.id.tv_content_type, "荣誉墙");
                break;
            case 5:
                helper.setText(R.id.tv_content_type, "我的发布");
                break;
            case 6:
                helper.setText(R.id.tv_content_type, "考勤机展示");
                break;
            case 7:
                helper.setText(R.id.tv_content_type, "环创");
                break;
            default:
                break;
        }

        // 可见性
        if (item.IsHide == 0) {
            helper.setText(R.id.tv_visibility, "公开");
            helper.setBackgroundResource(R.id.tv_visibility, R.drawable.shape_album_visibility_bg);
        } else {
            helper.setText(R.id.tv_visibility, "隐藏");
            helper.setBackgroundResource(R.id.tv_visibility, R.drawable.shape_album_hide_bg);
        }


        // 仅创建者可见
        if (SPUtils.getInstance().getString("userId").equals(item.CreatorId)) {
            helper.setVisible(R.id.tv_mine_tag, true);
        } else {
            helper.setGone(R.id.tv_mine_tag, true);
        }


        // 设置点赞
        if (item.Pointed) {
            helper.setBackgroundResource(R.id.iv_like_state, R.drawable.icon_friends_liked);
            helper.setTextColor(R.id.tv_like_count, ColorUtils.getColor(R.color.sel_red_black));
        } else {
            helper.setBackgroundResource(R.id.iv_like_state, R.drawable.icon_friends_like);
            helper.setTextColor(R.id.tv_like_count, ColorUtils.getColor(R.color.title));
        }


        // 图片布局
        NineGridImageView gridView = helper.getView(R.id.layout_grid_image);

        // Holds the URLs or paths passed to the grid; it stays empty when the album has neither
        // ShowImgs nor CoverPath.
        List<String> pictureUrlList = new ArrayList<>();    //用于存放源数据的ShowImgs
        String[] images = new String[]{};    //工具用数组

        // A video (Type 0) always uses its single cover, even if ShowImgs is set. Other types
        // split ShowImgs on commas, so "a.jpg,b.jpg" gives two cells.
        if (!StringUtils.isEmpty(item.ShowImgs) || !StringUtils.isEmpty(item.CoverPath)) {
            if (item.Type == 0) {
                images = new String[]{item.CoverPath};    //当类型为0（校园视频）时使用动态封面
            } else if (!StringUtils.isEmpty(item.ShowImgs)) {
                images = item.ShowImgs.split(",");        //动态解析字符串，截取图片地址所在位置
            }
            pictureUrlList.addAll(CollectionUtils.newArrayList(images));
        }


        // All rows share the one imageLoader adapter field; setting it again on each bind is
        // harmless.
        gridView.setAdapter(imageLoader);
        // Also passes the total ImgCount, a video flag and the failed-upload flag to the grid.
        gridView.setImagesData(pictureUrlList, 0, item.ImgCount, item.Type == 0, item.failItem);


        gridView.setItemImageClickListener(new ItemImageClickListener<String>() {
            @Override
            public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                // Index 8 is the ninth cell. When an album has more than nine images, for example
                // ImgCount 12, that cell opens the full album detail instead of one photo.
                if (index == 8 && item.ImgCount > 9 && item.Type != 0) {
                    Intent intent = new Intent(getContext(), SchoolActivityAlbumDetailActivity.class);
                    intent.putExtra("albumId", item.AlbumId);
                    intent.putExtra("toReplyLocation", false);
                    intent.putExtra("fromAdmin", false);
                    intent.putExtra("IsHide", item.IsHide);
                    intent.putExtra("tabIndex", tabIndex);
                    // Passes the row's current adapter position so the detail screen can report
                    // changes back for this row.
                    intent.putExtra("position", getItemPosition(item));
                    getContext().startActivity(intent);

                    return;
                }

                // For a video, the single cover cell starts playback instead of a photo preview.
                if (index == 0 && item.Type == 0) {
                    Intent intent = new Intent(getContext(), VideoPlayMain2Activity.class);
                    intent.putExtra("videoId", item.AlbumId);
                    getContext().startActivity(intent);
                    return;
                }

                // In every other case the presenter loads the album's photos and opens them at the
                // tapped index.
                actionHandler.loadAlbumPhotos(item, index);

            }
        });


        // Tapping the card opens the content; tapping the comment button opens the same screen
        // positioned at the replies.
        helper.getView(R.id.cards).setOnClickListener(v -> openContent(item, v));         //打开活动

        helper.getView(R.id.tv_share).setOnClickListener(v -> onShareButtonClick(item, v));     //分享

        helper.getView(R.id.ibtn_comment).setOnClickListener(v -> openContentWithReply(item, v));      //新建评论


        //点赞事件
        helper.getView(R.id.ibtn_like).setOnClickListener(v -> onLikeClick(item, v));

        //更多按钮，编辑与隐藏显示
        helper.getView(R.id.ibtn_more).setOnClickListener(v -> showMoreMenu(item, helper, v));


        // Failed rows hide the bottom action bar and show the overlay with a retry link.
        // BaseApp.isRestarting decides whether the sync, divider and delete controls appear.
        if (item.failItem) {                //此条数据为上传失败的数据
            // 根据全局状态显示或隐藏同步、分隔线与删除按钮
            if (BaseApp.isRestarting) {
                helper.getView(R.id.ll_sync).setVisibility(View.GONE);
                helper.getView(R.id.line2).setVisibility(View.GONE);
                helper.getView(R.id.tv_delete).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.ll_sync).setVisibility(View.VISIBLE);
                helper.getView(R.id.line2).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
            }
            // Keeps this row's views so updateProgressLayoutHeight can resize the overlay later.
            uploadProgressLayout = helper.getView(R.id.ll_upload_progress);
            coverCard = helper.getView(R.id.cards);
            helper.getView(R.id.ll_upload_progress).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_bottom).setVisibility(View.GONE);
            // 消费上传进度布局的点击，避免触发卡片点击
            helper.getView(R.id.ll_upload_progress).setOnClickListener(v -> {
            });

            // 删除按钮点击事件
            helper.getView(R.id.tv_delete).setOnClickListener(v -> confirmDelete(item, v));

            // 设置上传失败点击文字信息
            if (item.Type == 0) {
                helper.setText(R.id.tv_tips, "视频上传失败，立即处理");
            } else {
                helper.setText(R.id.tv_tips, "照片上传失败，立即处理");
            }

            // 设置失败处理点击事件
            helper.getView(R.id.tv_tips).setOnClickListener(v -> retryUpload(item, v));


        } else {
            // Needed because views are recycled: a normal row may reuse a view last bound to a
            // failed row.
            helper.getView(R.id.ll_upload_progress).setVisibility(View.GONE);
            helper.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 将上传进度布局的高度设为卡片的测量高度
     */
    public void updateProgressLayoutHeight() {
        // Does nothing until a failed row has been bound. It copies the card's measured height, so
        // it gives a useful size only after the card has been measured.
        if (uploadProgressLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) uploadProgressLayout.getLayoutParams();
            params.height = coverCard.getMeasuredHeight();
            uploadProgressLayout.setLayoutParams(params);
        }
    }

    /**
     * 九宫格图片适配器
     */
    NineGridImageViewAdapter<String> imageLoader = new NineGridImageViewAdapter<String>() {
        @Override
        protected void onDisplayImage(
                Context context,
                ImageView imageView,
                String path,
                boolean loadBitmap
        ) {
            // When loadBitmap is true, Glide decodes a bitmap resized to 300x300. Otherwise
            // Picasso loads the path: a file that exists on disk is read directly, and anything
            // else is passed through ImageLoader.getImageUrl with 500.
            if (loadBitmap) {
                Glide
                        .with(context)
                        .asBitmap()
                        .override(300, 300)
                        .load(path)
                        .into(imageView);
            } else {
                if (StringUtils.isEmpty(path)) {
                    Picasso
                            .with(context)
                            .load(ImageLoader.getImageUrl(path, 500))
                            .placeholder(R.drawable.picture_icon_placeholder)
                            .into(imageView);
                } else {
                    // A path that names an existing local file, such as an image not yet uploaded,
                    // is shown from disk rather than resolved as a server URL.
                    File imgFile = new File(path);
                    if (imgFile.exists()) {
                        Picasso
                                .with(context)
                                .load(imgFile)
                                .placeholder(R.drawable.picture_icon_placeholder)
                                .into(imageView);
                    } else {
                        Picasso
                                .with(context)
                                .load(ImageLoader.getImageUrl(path, 500))
                                .placeholder(R.drawable.picture_icon_placeholder)
                                .into(imageView);
                    }
                }
            }
        }
    };

    /**
     * 打开详情界面（视频有特殊处理）
     */
    private void openContent(
            AlbumBean bean,
            View v
    ) {
        //跳转为视频播放Activity
        if (bean.Type == 0) {
            // The video player gets only the id and IsHide. The album detail screen also gets
            // tabIndex and the row position.
            Intent intent = new Intent(getContext(), VideoPlayMain2Activity.class);
            intent.putExtra("videoId", bean.AlbumId);
            intent.putExtra("IsHide", bean.IsHide);
            getContext().startActivity(intent);
        } else {
            //跳转为相册详情Activity
            Intent intent = new Intent(getContext(), SchoolActivityAlbumDetailActivity.class);
            intent.putExtra("albumId", bean.AlbumId);
            intent.putExtra("toReplyLocation", false);
            intent.putExtra("fromAdmin", false);
            intent.putExtra("IsHide", bean.IsHide);
            intent.putExtra("tabIndex", tabIndex);
            intent.putExtra("position", getItemPosition(bean));
            getContext().startActivity(intent);
        }
    }


    /**
     * 点赞处理
     */
    private void onLikeClick(AlbumBean bean, View v) {
        // A second like is refused locally with a toast and sends no request. A first like asks
        // the presenter to like the album and update the row at the given position.
        if (!bean.Pointed) {
            if (actionHandler != null) {
                actionHandler.likeAlbum(bean.AlbumId, getItemPosition(bean));
            }
        } else {
            com.xuexiang.xutil.tip.ToastUtils.toast("您已点过赞了");
        }
    }


    /**
     * 打开详情界面并定位到评论位置
     */
    private void openContentWithReply(
            AlbumBean bean,
            View v
    ) {
        // Same routing as openContent, but toReplyLocation is true so the target screen can open
        // at the comments.
        if (bean.Type == 0) {
            //跳转为视频播放Activity
            Intent intent = new Intent(getContext(), VideoPlayMain2Activity.class);
            intent.putExtra("toReplyLocation", true);
            intent.putExtra("videoId", bean.AlbumId);
            intent.putExtra("IsHide", bean.IsHide);
            getContext().startActivity(intent);
        } else {
            //跳转为相册详情Activity
            Intent intent = new Intent(getContext(), SchoolActivityAlbumDetailActivity.class);
            intent.putExtra("albumId", bean.AlbumId);
            intent.putExtra("toReplyLocation", true);
            intent.putExtra("fromAdmin", false);
            intent.putExtra("IsHide", bean.IsHide);
            intent.putExtra("tabIndex", tabIndex);
            intent.putExtra("position", getItemPosition(bean));
            getContext().startActivity(intent);
        }
    }


    /**
     * 分享主事件处理
     */
    private void onShareButtonClick(
            AlbumBean bean,
            View v
    ) {
        // 快速点击拦截
        if (AppUtils2.isFastClick()) {
            // Ignores rapid repeated taps so that only one share popup is prepared.
            return;
        }

        // ShowImgs takes priority, and its first image becomes the thumbnail. If it is empty, the
        // video cover is used. If both are empty, nothing happens.
        if (!StringUtils.isEmpty(bean.ShowImgs)) {
            String[] images = bean.ShowImgs.split(",");
            new Thread(() ->
                    prepareAlbumShare(images, bean)
            ).start();
        } else if (!StringUtils.isEmpty(bean.CoverPath)) {
            new Thread(() ->
                    prepareVideoShare(bean)
            ).start();
        }
    }

    /**
     * 下载封面后在主线程弹出视频分享窗口
     */
    private void prepareVideoShare(AlbumBean bean) {
        // Runs on the worker thread started by onShareButtonClick. The popup is then built on the
        // main thread because it touches views.
        Bitmap bitmap = UiUtils.downloadBitmap(ImageLoader.getImageUrl(bean.CoverPath, 0));
        BaseApp.runOnMainThread(() -> shareVideoPage(bean, bitmap));
    }

    /**
     * 弹出视频分享窗口
     */
    private void shareVideoPage(
            AlbumBean bean,
            Bitmap bitmap
    ) {
        try {
            // Anchored to the toolbar's more button. The link uses the video page with the stored
            // userId and schoolId, and the last argument is true when IsDisplay is 0. Any
            // exception, such as a context that is not a BaseActivity, is printed and no popup
            // appears.
            WeChatSharePopup popup = new WeChatSharePopup((BaseActivity) getContext(),
                    wxApi,
                    getRecyclerView(),
                    ((BaseActivity) getContext()).mIbToolbarMore,
                    bean.Title,
                    bean.Remark,
                    R.drawable.picture_icon_placeholder,
                    bitmap,
                    AppConstants.BASE_URL + "mobileWeb/video.html?type=0&id=" + bean.AlbumId + "&userid=" + SPUtils.getInstance().getString("userId") + "&clientType=3&schoolId=" + SPUtils.getInstance().getString("schoolId") + "&Share=#/", true,
                    (bean.IsDisplay == 0));

            // The popup's own button triggers the pin toggle; unlike the album popup, this handler
            // does not close the popup.
            popup.setClickListener(v -> onVideoShareClick(bean, v));
            popup.togglePopup();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享窗口中的置顶操作
     */
    private void onVideoShareClick(
            AlbumBean bean,
            View v
    ) {
        // Sends 0 for videos and 1 for other types, together with the current IsDisplay, so the
        // presenter can switch the pinned state for this row.
        actionHandler.setAlbumDisplay(bean.Type == 0 ? 0 : 1, bean.AlbumId, bean.IsDisplay, getItemPosition(bean));
    }


    /**
     * Uses only the first entry of the split ShowImgs as the thumbnail, then shows the popup on
     * the main thread.
     */
    private void prepareAlbumShare(String[] images, AlbumBean albumBean) {
        Bitmap bitmap = UiUtils.downloadBitmap(ImageLoader.getImageUrl(images[0], 0));
        BaseApp.runOnMainThread(() -> shareAlbumPage(albumBean, bitmap));
    }

    /**
     * Same as shareVideoPage, but anchored to the app bar and using the album page link with
     * type=1.
     */
    private void shareAlbumPage(AlbumBean albumBean, Bitmap bitmap) {
        try {
            WeChatSharePopup popup = new WeChatSharePopup((BaseActivity) getContext(),
                    wxApi,
                    getRecyclerView(),
                    ((BaseActivity) getContext()).mAppBar,
                    albumBean.Title,
                    albumBean.Remark,
                    R.drawable.picture_icon_placeholder,
                    bitmap,
                    AppConstants.BASE_URL + "mobileWeb/album.html?type=1&id=" + albumBean.AlbumId + "&userid=" + SPUtils.getInstance().getString("userId") + "&clientType=3&schoolId=" + SPUtils.getInstance().getString("schoolId") + "&Share=", true,
                    (albumBean.IsDisplay == 0));

            popup.setClickListener(v -> onAlbumShareClick(popup, albumBean, v));
            popup.togglePopup();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void onAlbumShareClick(
            WeChatSharePopup popup,
            AlbumBean item,
            View v
    ) {
        // Closes the popup before asking the presenter to switch the pinned state.
        popup.togglePopup();
        actionHandler.setAlbumDisplay(item.Type == 0 ? 0 : 1, item.AlbumId, item.IsDisplay, getItemPosition(item));
    }


    private void showMoreMenu(
            AlbumBean item,
            BaseViewHolder helper,
            View view
    ) {
        // The first entry offers the opposite of the current visibility. "编辑" appears only for the
        // creator, and "删除" always appears. For example, a hidden album from another user gives
        // ["公开", "删除"].
        List<com.xuexiang.xui.adapter.simple.AdapterItem> dataList = new ArrayList<>();
        if (item.IsHide == 1) {
            dataList.add(new com.xuexiang.xui.adapter.simple.AdapterItem("公开", R.drawable.ic_visible));
        } else {
            dataList.add(new com.xuexiang.xui.adapter.simple.AdapterItem("隐藏", R.drawable.ic_hide));
        }

        if (SPUtils.getInstance().getString("userId").equals(item.CreatorId)) {
            dataList.add(new com.xuexiang.xui.adapter.simple.AdapterItem("编辑", R.drawable.ic_edit));
        }

        dataList.add(new com.xuexiang.xui.adapter.simple.AdapterItem("删除", R.drawable.ic_delete));
        new com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup<>(getContext(), dataList)
                .create((adapter,
                    menuItem,
                    position) -> {
                    onPopupItemSelected(item, adapter, menuItem, position);
                })
                .showDown(helper.getView(R.id.ibtn_more));


    }

    private void onPopupItemSelected(
            AlbumBean item,
            com.xuexiang.xui.adapter.simple.XUISimpleAdapter adapter,
            com.xuexiang.xui.adapter.simple.AdapterItem menuItem,
            int position
    ) {
        // Entries are matched by title text, so these strings must match the ones added in
        // showMoreMenu.
        if (menuItem.getTitle().equals("公开")) {
            if (actionHandler != null) {
                // The third argument is the target IsHide: 0 makes the album public, 1 hides it.
                // Type is reduced to 0 for video and 1 for everything else.
                actionHandler.hideAlbum(item.AlbumId, item.Type == 0 ? 0 : 1, 0, item, getItemPosition(item));
            }
        }

        if (menuItem.getTitle().equals("隐藏")) {
            if (actionHandler != null) {
                actionHandler.hideAlbum(item.AlbumId, item.Type == 0 ? 0 : 1, 1, item, getItemPosition(item));
            }
        }

        if (menuItem.getTitle().equals("编辑")) {
            Bundle bundle = new Bundle();
            Intent intent;
            // The video editor gets extra fields from the item. Both editors get the serialized
            // item, its position and tabIndex, and request code 1101 returns the result to the
            // hosting BaseActivity.
            if (item.Type == 0) {//视频编辑
                intent = new Intent(getContext(), SchoolVideoAddMainActivity.class);
                bundle.putString("albumId", item.AlbumId);
                bundle.putString("title", item.Title);
                bundle.putInt("chooseMode", item.Level);
                bundle.putString("CoverPath", item.CoverPath);
                bundle.putInt("likeCount", item.LikeCount);
            } else {//相册编辑
                intent = new Intent(getContext(), SchoolActivityAlbumEditMainActivity.class);
            }
            bundle.putSerializable("data", item);
            intent.putExtras(bundle);
            intent.putExtra("pos", getItemPosition(item));
            intent.putExtra("tabIndex", tabIndex);
            ((BaseActivity) getContext()).startActivityForResult(intent, 1101);
        }

        if (menuItem.getTitle().equals("删除")) {
            if (actionHandler != null) {
                // Server-side deletion is left to the presenter, which gets the row position and
                // raw Type. Failed-upload rows are deleted locally through confirmDelete instead.
                actionHandler.confirmDelete(getItemPosition(item), item.Type);
            }
        }
    }

    //删除确认
    private void confirmDelete(
            AlbumBean bean,
            View v
    ) {
        ((BaseActivity) getContext()).showTwoButtonDialog("将删除该动态内容，是否确定？",
                "确定",
                "取消",
                view -> deleteAlbum(bean, view),
                this::onDeleteCancel);
    }

    //取消删除
    private void onDeleteCancel(View view) {
        ((BaseActivity) getContext()).dismissDialog();
    }

    //进行删除
    private void deleteAlbum(AlbumBean bean, View view) {
        // Clears every stored school-activity record and every file-upload record in the local
        // database, not just the ones for this bean.
        DBManager.getInstance().deleteAllSchoolActivity();
        DBManager.getInstance().deleteAllFileUploadModel();
        ((BaseActivity) getContext()).dismissDialog();
        // Taken out of the data without remove()'s own notify: the removal is announced once,
        // at position 0, where the presenter always puts the failed item.
        getData().remove(bean);
        // The row is announced as removed at position 0 no matter where the bean sat in the list.
        notifyItemRemoved(0);
    }

    //处理上传失败的记录
    private void retryUpload(
            AlbumBean item,
            View v
    ) {
        // Retrying asks the presenter to open the picker for this item's Type, so video and photo
        // uploads are handled separately.
        actionHandler.launchPhotoPicker(item.Type);
    }


}
