/*
 * Lists cameras with a name and a cover. Each row starts with a default cover, the loading
 * indicator shown and the play icon hidden. It switches to a saved snapshot and the play icon when
 * one exists, either at the camera's localPath or as CameraId.jpg in the image directory. That
 * directory is listed in the constructor and again only in refreshLocalFiles, so files saved in
 * between are not seen.
 */
package com.syderio.director.ui.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.model.bean.LiveCamera;
import com.syderio.director.util.CacheManager;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.vanwei.app.avlibrary.R;

import java.io.File;
import java.util.List;

public class VideoClassroomListAdapter extends BaseQuickAdapter<LiveCamera, BaseViewHolder> implements LoadMoreModule {
    /**
     * Listing of the image directory. File.listFiles gives null when the directory cannot be
     * listed, which the bind guards against.
     */
    private File[] localFiles;

    public VideoClassroomListAdapter(List<LiveCamera> data) {
        super(R.layout.item_video_classroom_list, data);
        localFiles = new File(FileUtils2.getImageDir()).listFiles();
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveCamera item) {
        // Every bind resets the row first, because a recycled row may still show the previous
        // camera's cover and icons.
        helper.setText(R.id.tv_name, item.Name)
                .setImageResource(R.id.img_video_cover, 2131100024)
                .setGone(R.id.img_loading, false)
                .setGone(R.id.iv_play, true);

        // The localPath file is tried first. If the directory also holds CameraId.jpg, a second
        // load for the same cover is started afterwards.
        if (!StringUtils.isEmpty(item.localPath)) {
            File file = new File(item.localPath);
            if (file.exists()) {
                CacheManager.getInstance().clear();
                ImageView cover = (ImageView) helper.getView(R.id.img_video_cover);
                ImageLoader.getInstance().loadImage(getContext(), file, 2, 0, cover, 2131231219);
                helper.setGone(R.id.img_loading, true).setGone(R.id.iv_play, false);
            }
        }

        if (localFiles != null && localFiles.length > 0) {
            for (File file : localFiles) {
                // The match is on the exact file name: CameraId 42 needs "42.jpg". The loop does
                // not stop at a match.
                if (file != null && file.exists() && file.getName().equals(item.CameraId + ".jpg")) {
                    CacheManager.getInstance().clear();
                    ImageView cover = (ImageView) helper.getView(R.id.img_video_cover);
                    ImageLoader.getInstance().loadImage(getContext(), file, 2, 0, cover, 2131231219);
                    helper.setGone(R.id.img_loading, true).setGone(R.id.iv_play, false);
                }
            }
        }
    }

    /**
     * Re-lists the directory. Rows take the new files only when they are bound again.
     */
    public void refreshLocalFiles() {
        localFiles = new File(FileUtils2.getImageDir()).listFiles();
    }
}
