/*
 * Renders message items, each with its text plus either an inline video player or an image
 * thumbnail, in a quick-adapter list that supports dragging and load-more. The constructor walks
 * the initial list once. It builds a parallel media list for the gallery preview and sets isVideo
 * on items whose path looks like a video; convert later reads that flag to choose a branch. Video
 * rows register their player views so that releaseVideos can release them all at once. Tapping a
 * thumbnail opens the gallery at the item's position, and the video controller's full-screen
 * button starts a separate activity.
 */
package com.syderio.director.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageItemBean;
import com.syderio.director.ui.activity.VideoViewFullScreenActivity;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.MediaTypeUtils;
import com.syderio.director.widget.CacheVideoView;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.dueeeke.videocontroller.StandardVideoController2;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tuicore.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MessageDetailItemAdapter extends BaseQuickAdapter<MessageItemBean, BaseViewHolder> implements DraggableModule, LoadMoreModule {

    /**
     * When true, image rows prefer localPath over the remote Img for the thumbnail; video rows do
     * not read this flag.
     */
    private boolean localMode;
    /**
     * Distinct video views bound so far; recycled holders reuse the same view objects, so this
     * grows only when a new view is created.
     */
    private ArrayList<CacheVideoView> cacheVideoViews = new ArrayList<>();
    private ArrayList<LocalMedia> mediaList; //图片预览列表
    private OnVideoViewStateChangeListener videoStateListener;

    /**
     * Each item's preview path is localPath when it is non-empty, otherwise Img; e.g. localPath ""
     * and Img "a.mp4" gives "a.mp4", which sets isVideo and mime type "video" if MediaTypeUtils
     * reports a video. A null list leaves mediaList empty.
     */
    public MessageDetailItemAdapter(List<MessageItemBean> list, boolean localMode, OnVideoViewStateChangeListener videoStateChangeListener) {
        super(R.layout.item_message_detail_recycleview, list);
        this.localMode = localMode;
        this.videoStateListener = videoStateChangeListener;
        mediaList = new ArrayList<>();
        if(list != null)
        {
            for (MessageItemBean item: list
            ) {
                LocalMedia media = new LocalMedia();
                media.setPath(StringUtils.isEmpty(item.localPath) ? item.Img : item.localPath);
                media.setRealPath(StringUtils.isEmpty(item.localPath) ? item.Img : item.localPath);
                // Items with neither path skip the type test and keep whatever isVideo they
                // already had, since this only ever sets it to true.
                if (!StringUtils.isEmpty(media.getPath()) && MediaTypeUtils.isVideo(media.getPath())) {
                    item.isVideo = true;
                    media.setMimeType("video");
                }
                mediaList.add(media);
            }
        }
    }

    /**
     * Sends the local path when present, otherwise the remote URL at size 0, plus a boolean extra
     * telling the activity which of the two it received.
     */
    private void openFullScreen(MessageItemBean messageItemBean, View view) {
        Intent intent = new Intent(getContext(), VideoViewFullScreenActivity.class);
        intent.putExtra("url", StringUtils.isEmpty(messageItemBean.localPath) ? ImageLoader.getImageUrl(messageItemBean.Img, 0) : messageItemBean.localPath);
        intent.putExtra("local", !StringUtils.isEmpty(messageItemBean.localPath));
        getContext().startActivity(intent);
    }

    private void previewMedia(MessageItemBean messageItemBean, View view) {
        // getItemPosition indexes mediaList, which was built from the constructor's list in the
        // same order.
        PictureSelectorUtil.preview(getContext(), getItemPosition(messageItemBean), mediaList, false);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageItemBean messageItemBean) {
        if (messageItemBean == null)
            return;

        holder.setText(R.id.tv_content, messageItemBean.Text);
        // The video view and the thumbnail share the row, so each branch shows one and hides the
        // other.
        if (messageItemBean.isVideo) {
            holder.setVisible(R.id.video, true);
            holder.setGone(R.id.iv_thumb, true);
            CacheVideoView videoView = holder.getView(R.id.video);
            // Holders are rebound many times; the contains check keeps one entry per view so that
            // releaseVideos releases each view once.
            if (!cacheVideoViews.contains(videoView)) {
                cacheVideoViews.add(videoView);
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) videoView.getLayoutParams();
            int width = ScreenUtils.getScreenWidth();
            // Height is 9/16 of the screen width with integer division; e.g. width 1080 gives 9720
            // / 16 = 607.
            int height = width * 9 / 16;
            lp.height = height;
            videoView.setLayoutParams(lp);
            videoView.setOnVideoViewStateChangeListener(videoStateListener);

            // A new controller replaces the old one on every bind, so the full-screen listener
            // always refers to the item currently shown.
            StandardVideoController2 controller = new StandardVideoController2(getContext());
            controller.setMediaPlayer(videoView);
            controller.setFullScreenButtonClickListener(view -> openFullScreen(messageItemBean, view));
            videoView.setVideoController(controller);
            videoView.setCacheEnabled(false);
            // Local files are passed as file URIs; otherwise the remote URL built at size 0.
            videoView.setUrl(StringUtils.isEmpty(messageItemBean.localPath) ? ImageLoader.getImageUrl(messageItemBean.Img, 0) : Uri.fromFile(new File(messageItemBean.localPath)).toString());
            if(!StringUtils.isEmpty(messageItemBean.localPath))
            {
                ImageLoader.getInstance().loadImage(getContext(), Uri.fromFile(new File(messageItemBean.localPath)), 0, 0, controller.getThumb(), android.R.color.white);
            }
            // The remote thumbnail adds a video-snapshot query to Img; when both paths are set,
            // both loads target the same thumb view.
            if(!StringUtils.isEmpty(messageItemBean.Img))
            {
                ImageLoader.getInstance().loadImage(getContext(),messageItemBean.Img+"?x-oss-process=video/snapshot,t_0,f_jpg,ar_auto", 0, 0, controller.getThumb(), android.R.color.white);
            }
        } else {

            holder.setGone(R.id.video, true);
            holder.setVisible(R.id.iv_thumb, true);

            // Non-local mode uses only the remote image at size 400 and ignores localPath.
            if (!localMode) {
                if(!StringUtils.isEmpty(messageItemBean.Img))
                {
                    ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(), ImageLoader.getImageUrl(messageItemBean.Img, 400), 2, 4, ((ImageView) (holder.getView(R.id.iv_thumb))), 2131231219);
                }
            } else {
                // Paths containing /UploadFiles/ go to the loader as strings without a
                // file-existence check.
                if(!StringUtils.isEmpty(messageItemBean.localPath) && messageItemBean.localPath.contains("/UploadFiles/"))
                {
                    ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(), messageItemBean.localPath, 2, 4, ((ImageView) (holder.getView(R.id.iv_thumb))), 2131231219);
                }
                else
                {
                    if(!StringUtils.isEmpty(messageItemBean.localPath))
                    {
                        File photo = new File(messageItemBean.localPath);
                        // A missing local file leaves the thumbnail untouched; Img is tried only
                        // when localPath is empty.
                        if(photo.exists())
                        {
                            ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(), photo, 2, 4, ((ImageView) (holder.getView(R.id.iv_thumb))), 2131231219);
                        }
                    }
                    else if(!StringUtils.isEmpty(messageItemBean.Img))
                    {
                        ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(), ImageLoader.getImageUrl(messageItemBean.Img, 400), 2, 4, ((ImageView) (holder.getView(R.id.iv_thumb))), 2131231219);
                    }
                }
            }

            holder.getView(R.id.iv_thumb).setOnClickListener(view -> previewMedia(messageItemBean, view));
        }
    }

    /**
     * Releases every registered player but keeps them in the list, so a later call releases the
     * same views again.
     */
    public void releaseVideos() {
        if (cacheVideoViews != null) {
            for (CacheVideoView videoView : cacheVideoViews) {
                videoView.release();
            }
        }
    }
}
