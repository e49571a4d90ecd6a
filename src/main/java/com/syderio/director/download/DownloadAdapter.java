/*
 * Lists download tasks restored from OkGo's download database and keeps each row in step with its
 * task. loadTasks chooses finished tasks, unfinished tasks or both, and it must run before rows
 * are bound, because a null task list shows as zero items. Each bind registers a ProgressListener
 * under the key taskType_tag, and unregisterListeners removes listeners by that same key across
 * every task OkDownload knows. Per-row selection lives in a SparseBooleanArray indexed by
 * position, which the delete, restart, select-all and single-row removal paths keep aligned with
 * the task list.
 */
package com.syderio.director.download;

import android.content.Context;
import android.text.format.Formatter;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Optional;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.StudentFileBean;
import com.syderio.director.model.data.PhotoItem;
import com.syderio.director.model.data.Video;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.widget.SwipeItemLayout;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.littlejie.circleprogress.WaveProgress;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.yalantis.ucrop.R;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private NumberFormat percentFormat;
    private List<DownloadTask> tasks;
    private LinearLayout emptyView;
    /**
     * Maps adapter position to checked state; a missing key reads as false.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();
    /**
     * Type from the last loadTasks call. It prefixes listener keys, so it must still hold the old
     * value while the old listeners are removed.
     */
    private int taskType;

    public DownloadAdapter(Context context, LinearLayout emptyView) {
        this.context = context;
        this.emptyView = emptyView;
        this.percentFormat = NumberFormat.getPercentInstance();
        this.percentFormat.setMinimumFractionDigits(2);
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // tasks is still null at this point, so this only leaves the state map empty.
        clearChecked();
    }

    private String getTaskTag(DownloadTask task) {
        // Example: a task with tag "abc" shown under type 2 gets the key "2_abc", and under type 0
        // it gets "0_abc".
        return taskType + "_" + task.progress.tag;
    }

    public void deleteSelected() {
        // Checked tasks are collected first and removed afterwards, since removing by index inside
        // the loop would shift the later positions.
        List<DownloadTask> deleted = new ArrayList();

        int i;
        for (i = 0; i < tasks.size(); ++i) {
            if (checkedStates.get(i)) {
                deleted.add(tasks.get(i));
            }
        }

        for (DownloadTask task : deleted) {
            // remove(true) also asks OkDownload to delete the downloaded file.
            task.remove(true);
        }

        tasks.removeAll(deleted);
        // Positions shift after removal, so the checks are reset before the list is reloaded. The
        // reload uses the type currently shown.
        clearChecked();
        loadTasks(taskType);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        DownloadTask task = tasks.get(position);
        String tag = getTaskTag(task);
        // Registering on every bind ties the task's progress callbacks to this holder. The key
        // lets the listener later tell whether the holder has since been bound to another task.
        task.register(new ProgressListener(tag, holder)).register(new LogDownloadListener());
        // The holder must carry the same String object as the listener, because ProgressListener
        // compares the two with ==.
        holder.setTag(tag);
        // The position is stored before setChecked below. setChecked fires onCheckedChanged, which
        // writes the state back under the holder's stored position, so a stale position would copy
        // this row's state onto another row.
        holder.bindTask(task, position);
        holder.bindThumbnail();
        holder.updateStatus(task.progress);
        holder.iv_check.setChecked(checkedStates.get(position));
    }

    public int getItemCount() {
        // Returns zero until the first loadTasks call assigns a list.
        return tasks == null ? 0 : tasks.size();
    }

    public DownloadAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_download_recycle, parent, false);
        return new DownloadAdapter.ViewHolder(itemView);
    }

    public void restartSelected() {
        // Only checked rows restart. The later notifyDataSetChanged rebinds every row with its
        // fresh status and clears the visible checks.
        List<DownloadTask> restart = new ArrayList<>();

        int i;
        for (i = 0; i < tasks.size(); ++i) {
            if (checkedStates.get(i)) {
                restart.add(tasks.get(i));
            }
        }

        for (DownloadTask task : restart) {
            task.restart();
        }

        clearChecked();
        notifyDataSetChanged();
    }

    public void clearChecked() {
        // All entries are cleared, then existing positions are set to false while tasks is not
        // null.
        checkedStates.clear();
        if (tasks != null) {
            for (int i = 0; i < tasks.size(); ++i) {
                checkedStates.put(i, false);
            }
        }
    }

    /**
     * Drops the entry at position and moves each later entry down by one, so check states stay
     * aligned after a row is removed. Example: removing position 1 from {0=true, 1=false, 2=true}
     * gives {0=true, 1=true}.
     */
    private void removeChecked(int position) {
        SparseBooleanArray shifted = new SparseBooleanArray();
        for (int i = 0; i < checkedStates.size(); ++i) {
            int key = checkedStates.keyAt(i);
            if (key < position) {
                shifted.put(key, checkedStates.valueAt(i));
            } else if (key > position) {
                shifted.put(key - 1, checkedStates.valueAt(i));
            }
        }
        checkedStates = shifted;
    }

    /**
     * With no task list this does nothing, not even a refresh.
     */
    public void selectAll(boolean isCheck) {
        if (tasks != null) {
            checkedStates.clear();
            for (int i = 0; i < tasks.size(); ++i) {
                checkedStates.put(i, isCheck);
            }

            notifyDataSetChanged();
        }
    }

    public void unregisterListeners() {
        // Walks every task in OkDownload's task map, not only the listed ones, and removes the
        // listener keyed with the current taskType.
        Iterator iterator = OkDownload.getInstance().getTaskMap().values().iterator();

        while (iterator.hasNext()) {
            DownloadTask task = (DownloadTask) iterator.next();
            task.unRegister(getTaskTag(task));
        }
    }

    // taskType: 0 = all tasks, 1 = finished, 2 = downloading
    public void loadTasks(int taskType) {
        // Listeners must be removed before taskType changes, because their keys contain the old
        // type.
        unregisterListeners();
        checkedStates.clear();
        this.taskType = taskType;
        // A type outside 0 to 2 leaves tasks as it was, although the checks have already been
        // cleared.
        if (taskType == 0) {
            tasks = OkDownload.restore(DownloadManager.getInstance().getDownloading());
            // Type 0 lists unfinished tasks first and finished ones after them.
            tasks.addAll(OkDownload.restore(DownloadManager.getInstance().getFinished()));
        } else if (taskType == 1) {
            tasks = OkDownload.restore(DownloadManager.getInstance().getFinished());
        } else if (taskType == 2) {
            tasks = OkDownload.restore(DownloadManager.getInstance().getDownloading());
        }
        // The empty-state layout shows when nothing was loaded and hides otherwise.
        if (tasks == null || tasks.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        notifyDataSetChanged();
    }

    private class ProgressListener extends DownloadListener {
        /**
         * The holder being bound when this listener was registered; it may since have been rebound
         * to another task.
         */
        private DownloadAdapter.ViewHolder holder;

        ProgressListener(Object tag, DownloadAdapter.ViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress progress) {
        }

        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null) {
                throwable.printStackTrace();
            }

        }

        public void onFinish(File file, Progress progress) {
            // Finish updates the holder only while it still shows this binding, as onProgress does.
            if (tag == holder.getTag()) {
                holder.updateStatus(progress);
            }
        }

        public void onProgress(Progress progress) {
            // Updates only while the holder still shows the binding that created this listener, so
            // a recycled holder isn't overwritten by the previous task's progress.
            if (tag == holder.getTag()) {
                holder.updateStatus(progress);
            }

        }

        public void onRemove(Progress progress) {
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(com.tencent.qcloud.tuikit.tuichat.R.id.name)
        TextView name;
        @BindView(2131364160)
        TextView status;
        @BindView(2131364073)
        TextView downloadSize;
        @BindView(2131363504)
        TextView netSpeed;
        @BindView(2131365100)
        WaveProgress pbProgress;
        @BindView(2131363745)
        AppCompatImageView redownload;
        @BindView(2131362557)
        AppCompatImageView finished;
        @BindView(R.id.iv_check)
        CheckBox iv_check;
        @BindView(2131362827)
        AppCompatImageView image_play;
        @BindView(2131364206)
        SwipeItemLayout swipe_item;
        /**
         * Task and position set by bindTask; imageClick, remove, restart and onCheckedChanged act
         * on them.
         */
        private DownloadTask task;
        private String tag;
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Parses the task's extra1 JSON into three candidate types and uses the first that has a
         * thumbnail path: photo, then video, then student file. Gson fills matching fields and
         * leaves the rest null, so one string can parse into all three types, and this order
         * decides which one wins.
         */
        public void bindThumbnail() {
            Progress progress = task.progress;
            String extraStr = (String) progress.extra1;
            Gson extra = new Gson();
            // Hidden first so a recycled row loses its play icon; only the video branch shows it
            // again.
            image_play.setVisibility(View.GONE);
            // A JsonSyntaxException from any of the three parses skips setting the name and
            // loading the image for this row.
            try {
                PhotoItem photoItem = extra.fromJson(extraStr, PhotoItem.class);
                Video video = extra.fromJson(extraStr, Video.class);
                StudentFileBean studentFileBean = extra.fromJson(extraStr, StudentFileBean.class);
                if (photoItem != null && !StringUtils.isEmpty(photoItem.getTHUMBNAILPATH())) {
                    String url;
                    if (photoItem.getTHUMBNAILPATH() != null && (photoItem.getTHUMBNAILPATH().contains("http://") || photoItem.getTHUMBNAILPATH().contains("https://"))) {
                        url = photoItem.getTHUMBNAILPATH();
                    } else {
                        url = ImageLoader.getImageUrl(photoItem.getTHUMBNAILPATH(), 0);
                    }

                    ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(), url, 2, 1, image, 2131231219);
                    name.setText("宝宝照片");
                } else if (video != null && !StringUtils.isEmpty(video.getVideoPath())) {
                    String url;
                    if (video.getVideoPath() != null && (video.getVideoPath().contains("http://") || video.getVideoPath().contains("https://"))) {
                        url = video.getVideoPath();
                    } else {
                        url = ImageLoader.getImageUrl(video.getVideoPath(), 0);
                    }

                    ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(), url, 2, 1, image, 2131231219);
                    name.setText("校园视频");
                    image_play.setVisibility(View.VISIBLE);
                } else if (studentFileBean != null && !StringUtils.isEmpty(studentFileBean.ThumbnailPath)) {
                    String url;
                    if (studentFileBean.ThumbnailPath != null && (studentFileBean.ThumbnailPath.contains("http://") || studentFileBean.ThumbnailPath.contains("https://"))) {
                        url = studentFileBean.ThumbnailPath;
                    } else {
                        url = ImageLoader.getImageUrl(studentFileBean.ThumbnailPath, 0);
                    }

                    ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(), url, 2, 1, image, 2131231219);
                    name.setText("校园照片");
                } else {
                    // Without a usable thumbnail path, the row shows the downloaded file name.
                    name.setText(progress.fileName);
                }
            } catch (JsonSyntaxException e) {

            }
        }

        public String getTag() {
            return this.tag;
        }

        public void updateStatus(Progress progress) {
            // Current and total bytes are shown as readable sizes joined by a slash, unless the
            // finished branch replaces them below.
            String currentSize = Formatter.formatFileSize(DownloadAdapter.this.context, progress.currentSize);
            String totalSize = Formatter.formatFileSize(DownloadAdapter.this.context, progress.totalSize);
            downloadSize.setText(currentSize + "/" + totalSize);
            // Each status sets the speed text, label, colour and visibility of the redownload,
            // finished and progress views. A status not listed here leaves those views as they
            // were.
            switch (progress.status) {
                case Progress.NONE:
                    netSpeed.setText("(-)");
                    status.setText("停止");
                    redownload.setVisibility(View.VISIBLE);
                    finished.setVisibility(View.INVISIBLE);
                    pbProgress.setVisibility(View.INVISIBLE);
                    status.setTextColor(DownloadAdapter.this.context.getResources().getColor(2131099702));
                    break;
                case Progress.PAUSE:
                    netSpeed.setText("(-)");
                    status.setText("暂停中");
                    redownload.setVisibility(View.VISIBLE);
                    finished.setVisibility(View.INVISIBLE);
                    pbProgress.setVisibility(View.INVISIBLE);
                    status.setTextColor(DownloadAdapter.this.context.getResources().getColor(2131099702));
                    break;
                case Progress.LOADING:
                    String speedText = Formatter.formatFileSize(context, progress.speed);
                    netSpeed.setText(String.format("%s/s", speedText));
                    redownload.setVisibility(View.INVISIBLE);
                    finished.setVisibility(View.INVISIBLE);
                    pbProgress.setVisibility(View.VISIBLE);
                    status.setTextColor(DownloadAdapter.this.context.getResources().getColor(2131099702));
                    status.setText("正在下载");
                    break;
                case Progress.WAITING:
                    netSpeed.setText("(-)");
                    status.setText("等待中");
                    status.setTextColor(DownloadAdapter.this.context.getResources().getColor(2131099702));
                    redownload.setVisibility(View.INVISIBLE);
                    finished.setVisibility(View.INVISIBLE);
                    pbProgress.setVisibility(View.VISIBLE);
                    break;
                case Progress.FINISH:
                    netSpeed.setText("-");
                    status.setText("下载完成");
                    status.setTextColor(DownloadAdapter.this.context.getResources().getColor(2131099702));
                    pbProgress.setVisibility(View.INVISIBLE);
                    redownload.setVisibility(View.INVISIBLE);
                    finished.setVisibility(View.VISIBLE);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                    // A finished row shows the time taken from progress.date in place of the size
                    // text.
                    String date = sdf.format(new Date(progress.date));
                    if (!StringUtils.isEmpty(date)) {
                        downloadSize.setText(date);
                    }
                    break;
                case Progress.ERROR:
                    netSpeed.setText("(-)");
                    status.setText("下载出错");
                    status.setTextColor(DownloadAdapter.this.context.getResources().getColor(2131099829));
                    redownload.setVisibility(View.VISIBLE);
                    finished.setVisibility(View.INVISIBLE);
                    pbProgress.setVisibility(View.INVISIBLE);
                    break;
            }
            // The wave bar counts in ten-thousandths, so a fraction of 0.4567 gives 4567 out of
            // 10000.
            pbProgress.setMaxValue(10000);
            pbProgress.setValue((int) (progress.fraction * 10000));
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void bindTask(DownloadTask task, int position) {
            this.task = task;
            this.position = position;
        }

        /**
         * Opens a one-item preview for the first type that has a full-size path: photo IMGPATH,
         * video path marked as video, or student file ImgPath. Otherwise it shows a message
         * through the hosting activity, which must be a BaseActivity for the cast to succeed.
         */
        @OnClick(R.id.image)
        public void imageClick() {
            Progress progress = task.progress;
            String extraStr = (String) progress.extra1;
            Gson extra = new Gson();
            try {
                PhotoItem photoItem = extra.fromJson(extraStr, PhotoItem.class);
                Video video = extra.fromJson(extraStr, Video.class);
                StudentFileBean studentFileBean = extra.fromJson(extraStr, StudentFileBean.class);
                if (photoItem != null && !StringUtils.isEmpty(photoItem.getIMGPATH())) {
                    ArrayList<LocalMedia> selectList = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    String path = ImageLoader.getImageUrl(photoItem.getIMGPATH(), 0);
                    media.setPath(path);
                    selectList.add(media);
                    PictureSelectorUtil.preview(context, 0, selectList, false);
                } else if (video != null && !StringUtils.isEmpty(video.getVideoPath())) {
                    ArrayList<LocalMedia> selectList = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    if (photoItem != null) {
                        String path = ImageLoader.getImageUrl(video.getVideoPath(), 0);
                        media.setPath(path);
                    }
                    media.setMimeType("video");
                    selectList.add(media);
                    PictureSelectorUtil.preview(context, 0, selectList, false);
                } else if (studentFileBean != null && !StringUtils.isEmpty(studentFileBean.ImgPath)) {
                    ArrayList<LocalMedia> selectList = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    String path = ImageLoader.getImageUrl(studentFileBean.ImgPath, 0);
                    media.setPath(path);
                    selectList.add(media);
                    PictureSelectorUtil.preview(context, 0, selectList, false);
                } else {
                    ((BaseActivity) context).showProgress("文件不存在，请重新下载");
                }
            } catch (JsonSyntaxException e) {

            }
        }

        @OnCheckedChanged(R.id.iv_check)
        @Optional
        public void onCheckedChanged(CheckBox buttonView, boolean isChecked) {
            // Stores the state under the position from the last bindTask, not the adapter's
            // current position.
            DownloadAdapter.this.checkedStates.put(this.position, isChecked);
        }

        /**
         * Time of this holder's last accepted remove tap.
         */
        private long lastClickTime = 0;

        @OnClick(2131363757)
        public void remove() {
            long curClickTime = System.currentTimeMillis();
            // Taps within 1000 ms of the last accepted one are ignored, so a double tap doesn't
            // remove two rows.
            if (curClickTime - lastClickTime > 1000) {
                swipe_item.close();
                // The list entry and its check state are removed before notifying, so RecyclerView
                // sees a count that matches the list.
                DownloadAdapter.this.tasks.remove(position);
                DownloadAdapter.this.removeChecked(position);
                task.remove(true);
                DownloadAdapter.this.notifyItemRemoved(position);
                // Rows after the removed one are rebound so they store their new positions.
                // Example: with 5 tasks, removing position 1 leaves 4 and rebinds positions 1 to
                // 3.
                DownloadAdapter.this.notifyItemRangeChanged(position, DownloadAdapter.this.tasks.size() - position);
                lastClickTime = curClickTime;
            }
        }

        @OnClick(2131363745)
        public void restart() {
            // The view is refreshed at once from the task's current progress; later changes arrive
            // through the registered ProgressListener.
            this.task.restart();
            this.updateStatus(task.progress);
        }
    }
}
