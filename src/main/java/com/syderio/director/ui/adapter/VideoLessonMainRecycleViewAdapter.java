/*
 * Lists cameras, each row showing a name and a snapshot cover, and plays a camera on request.
 * onItemClick, for an online camera, and playFirstCamera follow the same steps. They post
 * MessageEvent 20020 with the previously played position, record the new position, give the camera
 * to VideoLessonMainActivity and call requestLiveAuth on the presenter. previousPosition links one
 * play request to the next. The context must be a VideoLessonMainActivity, since both play paths
 * cast it.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.model.bean.LiveCamera;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.presenter.LiveVideoPresenter;
import com.syderio.director.ui.activity.VideoLessonMainActivity;
import com.syderio.director.util.CacheManager;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.vanwei.app.avlibrary.R;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VideoLessonMainRecycleViewAdapter extends RecyclerView.Adapter<VideoLessonMainRecycleViewAdapter.ItemHolder> {
    private ArrayList<LiveCamera> cameras;
    private Context context;
    /**
     * Receives requestLiveAuth with the camera's LiveUrl, Name and CameraId on every play request.
     */
    private LiveVideoPresenter listener;
    /**
     * Starts at 0, so the first event carries 0 even when nothing has played yet.
     */
    private int previousPosition;
    private File cacheDir;
    /**
     * Listed once in the constructor and not refreshed anywhere in this class. It is null if the
     * directory cannot be read.
     */
    private File[] cachedFiles;

    public VideoLessonMainRecycleViewAdapter(Context context, ArrayList<LiveCamera> cameras, LiveVideoPresenter listener) {
        cacheDir = new File(FileUtils2.getImageDir());
        this.context = context;
        this.cameras = cameras;
        this.cachedFiles = cacheDir.listFiles();
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final LiveCamera camera = cameras.get(position);
        // Clears the cover and shows the loading indicator, so a recycled row starts blank.
        holder.imgVideo.setImageDrawable(null);
        holder.imgLoading.setVisibility(View.VISIBLE);
        holder.ivPlay.setVisibility(View.GONE);
        // A localPath snapshot loads the cover but leaves the loading indicator visible. Only a
        // CameraId.jpg match in cachedFiles hides it and shows the play icon.
        if (!StringUtils.isEmpty(camera.localPath)) {
            File file = new File(camera.localPath);
            if (file.exists()) {
                ImageLoader.getInstance().loadImage(context, file, 2, 0, holder.imgVideo, 2131231219);
            }
        }

        if (cachedFiles != null && cachedFiles.length > 0) {
            for (File file : cachedFiles) {
                // Exact name match: CameraId 7 needs "7.jpg". Every matching entry triggers a
                // load.
                if (file != null && file.exists() && file.getName().equals(camera.CameraId + ".jpg")) {
                    CacheManager.getInstance().clear();
                    holder.imgLoading.setVisibility(View.GONE);
                    holder.ivPlay.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImage(context, file, 2, 0, holder.imgVideo, 2131231219);
                }
            }
        }
        holder.tvName.setText(camera.Name);
        // position is the one at bind time, and it becomes previousPosition when the row is tapped.
        holder.videoView.setOnClickListener(v -> onItemClick(camera, position, v));
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        View viewItem = LayoutInflater.from(context).inflate(R.layout.item_video_lesson_recycleview, viewGroup, false);
        return new ItemHolder(viewItem);
    }

    @Override
    public int getItemCount() {
        // Dereferences cameras directly, so the list given to the constructor must not be null.
        return cameras.size();
    }

    // Only online cameras (status 1) can be played; the previous position is posted so its state can be reset.
    private void onItemClick(final LiveCamera camera, int position, View v) {
        if (camera.Status == 1) {
            MessageEvent event = new MessageEvent(20020);
            // For example, if row 3 was playing and row 5 is tapped, the event carries 3 and
            // previousPosition becomes 5.
            event.setMessageCount(previousPosition);
            EventBus.getDefault().post(event);
            previousPosition = position;
            ((VideoLessonMainActivity) context).setCurrentCamera(camera);
            listener.requestLiveAuth(camera.LiveUrl, camera.Name, camera.CameraId);
        }
    }

    /**
     * Plays index 0 without the Status == 1 check that onItemClick applies. It returns early for a
     * null or empty list.
     */
    public void playFirstCamera() {
        if (cameras == null || cameras.size() == 0) return;

        // This is set after posting, so the event carries the last played position.
        final LiveCamera camera = cameras.get(0);
        MessageEvent event = new MessageEvent(20020);
        event.setMessageCount(previousPosition);
        EventBus.getDefault().post(event);
        // Index 0 is now the playing row, so the next event reports it.
        previousPosition = 0;
        ((VideoLessonMainActivity) context).setCurrentCamera(camera);
        listener.requestLiveAuth(camera.LiveUrl, camera.Name, camera.CameraId);
    }

    /**
     * Static, so holders keep no reference to the adapter. It finds the row's views once.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView imgLoading, imgVideo;
        RelativeLayout videoView;
        TextView tvName;
        AppCompatImageView ivPlay;

        public ItemHolder(View itemView) {
            super(itemView);
            imgLoading = (ImageView) itemView.findViewById(R.id.imgLoading);
            imgVideo = (ImageView) itemView.findViewById(R.id.imgVideo);
            tvName = (TextView) itemView.findViewById(2131364474);
            videoView = (RelativeLayout) itemView.findViewById(R.id.video_View);
            ivPlay = (AppCompatImageView) itemView.findViewById(R.id.iv_play);
        }
    }
}
