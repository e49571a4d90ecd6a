/*
 * Shows a notice's images and opens a previewer at the tapped index. With isLocal false,
 * imagePaths are remote paths loaded through getImageUrl at size 200, and the previewer uses
 * previewMedias built once in the constructor. With isLocal true, each LocalMedia's upload path is
 * loaded either as a URL or as a local file, and the previewer uses localMedias. The item count
 * always comes from imagePaths.length, so in local mode imagePaths must be non-null and no longer
 * than localMedias.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.download.UploadRequestBuilder;
import com.syderio.director.util.ImageLoader;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

public class NoticeDetailImageAdapter extends RecyclerView.Adapter<NoticeDetailImageAdapter.NoticeDetailImageViewHolder> {

    private Context context;
    private String[] imagePaths;
    private ArrayList<LocalMedia> localMedias;
    private ArrayList<LocalMedia> previewMedias;
    /**
     * Chooses the source for both loading and preview: false for imagePaths, true for localMedias.
     */
    private boolean isLocal;

    public NoticeDetailImageAdapter(Context context, String[] imagePaths, ArrayList<LocalMedia> localMedias, boolean isLocal) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.localMedias = localMedias;
        this.isLocal = isLocal;

        // Wraps each remote path in a LocalMedia carrying only its path, so two paths give a
        // two-item preview list in the same order.
        if (imagePaths != null) {
            previewMedias = new ArrayList<>();
            for (String path :
                    imagePaths) {
                LocalMedia media = new LocalMedia();
                media.setPath(path);
                previewMedias.add(media);
            }
        }
    }

    @NonNull
    @Override
    public NoticeDetailImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.notice_detail_message_image, parent, false);
        return new NoticeDetailImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeDetailImageViewHolder holder, int position) {
        if (!isLocal) {
            ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(), ImageLoader.getImageUrl(imagePaths[position], 200), 2, 4, holder.imageView, 2131231219);
        } else {
            LocalMedia media = this.localMedias.get(position);
            // An upload path containing "/UploadFiles/" is treated as already on the server and
            // loaded as a URL; anything else, including an empty path, is loaded as a File.
            if (!StringUtils.isEmpty(UploadRequestBuilder.getUploadPath(media))&&UploadRequestBuilder.getUploadPath(media).contains("/UploadFiles/")){
                ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(), UploadRequestBuilder.getUploadPath(media), 2, 4, holder.imageView, 2131231219);
            }else {
                ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(), new File(UploadRequestBuilder.getUploadPath(media)), 2, 4, holder.imageView, 2131231219);
            }
        }

        // Preview opens at the tapped position, so positions must line up with the chosen list.
        holder.imageView.setOnClickListener(v -> {
            if (!isLocal) {
                PictureSelectorUtil.preview(context, position, previewMedias, false);
            } else {
                PictureSelectorUtil.preview(context, position, localMedias, false);
            }

        });
    }

    @Override
    public int getItemCount() {
        // Counts imagePaths in both modes.
        return imagePaths.length;
    }

    class NoticeDetailImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public NoticeDetailImageViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(2131362800);
        }
    }
}
