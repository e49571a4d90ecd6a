/*
 * Binds TaskComment items into comment rows, each showing the author name, the content, a relative
 * creation time, an avatar and an optional media thumbnail. When a comment has a FilePath, the
 * thumbnail frame is shown. Tapping the frame sends a video path to a full-screen video activity,
 * and any other path to the picture selector's preview. createLocalMedia turns the raw path into a
 * LocalMedia that both the type check and the preview use.
 */
package com.syderio.director.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.download.UploadRequestBuilder;
import com.syderio.director.model.bean.TaskComment;
import com.syderio.director.ui.activity.VideoViewFullScreenActivity;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.MediaTypeUtils;
import com.syderio.director.util.TimeFormatter;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class SurveyCommentRecycleViewAdapter extends BaseQuickAdapter<TaskComment, BaseViewHolder> implements DraggableModule, LoadMoreModule  {

    public SurveyCommentRecycleViewAdapter(List<TaskComment> classes) {
        super(R.layout.item_survey_task_comment_recycleview,classes);
    }


    /**
     * Every path field gets the same URL built by ImageLoader.getImageUrl. A null or empty imgUrl
     * yields a LocalMedia with no paths set.
     */
    private LocalMedia createLocalMedia(String imgUrl) {
        LocalMedia media = new LocalMedia();
        if(!StringUtils.isEmpty(imgUrl)){
            media.setPath(ImageLoader.getImageUrl(imgUrl,0));
            media.setRealPath(ImageLoader.getImageUrl(imgUrl,0));
            media.setCompressPath(ImageLoader.getImageUrl(imgUrl,0));
            media.setOriginalPath(ImageLoader.getImageUrl(imgUrl,0));
            media.setCutPath(ImageLoader.getImageUrl(imgUrl,0));
        }
        return media;
    }


    /**
     * Chooses between video and image by the path that FileUtils2 reads from the media. An empty
     * path falls through to the image preview, which always opens at index 0 of imgs.
     */
    private void previewMedia(LocalMedia media, ArrayList<LocalMedia> imgs, View v){
        if(!StringUtils.isEmpty(FileUtils2.getMediaPath(media))&&MediaTypeUtils.isVideo(FileUtils2.getMediaPath(media))){//视频
            Intent intent = new Intent(getContext(), VideoViewFullScreenActivity.class);
            // "local" false together with the upload URL tells the video screen to stream from the
            // server instead of a device file.
            intent.putExtra("local",false);
            intent.putExtra("url", UploadRequestBuilder.getUploadPath(media));
            getContext().startActivity(intent);
        }else{
            PictureSelectorUtil.preview(getContext(), 0, imgs, false);
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, TaskComment item) {
        // A null item leaves the row as it was last bound.
        if(item==null)
            return;
        helper.setText(R.id.tv_name, item.UserName);
        helper.setText(R.id.tv_content, item.Content);
        helper.setText(R.id.tv_createTime, TimeFormatter.formatRelativeTime(item.CreateTime));

        //头像
        ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.HeadImg,0),2,0,helper.getView(R.id.iv_avatar),2131231209);
        // An empty FilePath hides the whole media frame, so no thumbnail or play icon is visible
        // for text-only comments.
        if(!StringUtils.isEmpty(item.FilePath)){
            helper.setGone(R.id.frame, false);
            ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.FilePath,0),2,0,helper.getView(R.id.iv_media),2131231219);
        }else{
            helper.setGone(R.id.frame, true);
        }


        // Two separate LocalMedia objects are built from the same path: one in the single-item
        // list handed to the image preview, and one for the type check and the video branch.
        String mediaPath =  item.FilePath;
        ArrayList<LocalMedia> imgArrays = new ArrayList<>();
        imgArrays.add(createLocalMedia(mediaPath));

        LocalMedia localMedia = createLocalMedia(mediaPath);
        // The play icon is hidden only for a non-empty, non-video path. An empty path or a video
        // path leaves it visible, though an empty path already hides its frame.
        if(!StringUtils.isEmpty(FileUtils2.getMediaPath(localMedia))&&!MediaTypeUtils.isVideo(FileUtils2.getMediaPath(localMedia))) {
            helper.setGone(R.id.iv_play, true);
        }else{
            helper.setVisible(R.id.iv_play, true);
        }

        // The listener is reattached on every bind, so a recycled row opens the media of the
        // comment it now shows.
        helper.getView(R.id.frame).setOnClickListener(view -> previewMedia(localMedia, imgArrays, view)
        );

    }



}
