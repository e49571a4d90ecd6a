/*
 * Shows a RecyclerView list of OkServer upload tasks, one row per task, with thumbnails, a name,
 * sizes, speed, status and a wave progress bar. onBindViewHolder registers a progress listener
 * under the row's key, stores that key and the task in the holder, then draws content from the
 * task's JSON extras and draws its current progress. The listener redraws only while the holder
 * still carries the same key. onDetachedFromRecyclerView unregisters listeners by that same key.
 * Checkbox states live in a SparseBooleanArray indexed by position and shared by all holders; the
 * remove handler shifts this array so it stays in line with the list.
 */
package com.syderio.director.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.Formatter;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Optional;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MessageEventUpdateActivitys;
import com.syderio.director.model.data.PhotoItem;
import com.syderio.director.model.data.Video;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.widget.SwipeItemLayout;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.littlejie.circleprogress.WaveProgress;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.upload.UploadListener;
import com.lzy.okserver.upload.UploadTask;
import com.yalantis.ucrop.R;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploadAdapter extends RecyclerView.Adapter<UploadAdapter.ViewHolder>{
    /**
     * Backing list, which remove edits in place; a null list shows no rows.
     */
    private List<UploadTask<?>> tasks;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Checked state per adapter position; positions never set read as false.
     */
    private SparseBooleanArray checkedStates;
    /**
     * Number placed before each task tag in listener keys; see taskKey.
     */
    private int tagPrefix;

    /**
     * tasks is the list the rows show, such as OkUpload.restore of the upload records.
     */
    public UploadAdapter(Context context, List<UploadTask<?>> tasks) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.tasks = tasks;
        this.checkedStates = new SparseBooleanArray();
    }

    /**
     * Builds the key used both to register and to unregister a task's listener. With tagPrefix 3
     * and tag "a" the key is "3_a". Binding and detaching both call this method, so their keys
     * match.
     */
    private String taskKey(UploadTask task) {
        return tagPrefix + "_" + task.progress.tag;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        UploadTask task = tasks.get(position);
        final String tag = taskKey(task);
        //绑定的时候添加网络回调
        task.register(new UploadCallback(tag, holder))
                .register(new UploadTaskListener<>());
        // The key is stored before any progress is drawn, so the callback's comparison against it
        // matches this row.
        holder.setKey(tag);
        // bindTask must run before bindContent and before any click handler, because all of them
        // read the stored task and position.
        holder.bindTask(task, position);
        holder.bindContent();
        holder.updateProgress(task.progress);

        // Restores the check from checkedStates, because a recycled holder still shows the
        // previous row's check.
        holder.iv_check.setChecked(checkedStates.get(position));
    }

    /**
     * Listener for one task's events, tied to the holder that was showing that task when the
     * listener was registered.
     */
    private class UploadCallback extends UploadListener<String> {
        private ViewHolder holder;
        UploadCallback(Object tag, ViewHolder holder) {
            super(tag);
            this.holder = holder;
        }
        @Override
        public void onStart(Progress progress) {
        }
        @Override
        public void onProgress(Progress progress) {
            // A recycled holder may now show another task under a different key. This comparison
            // keeps stale callbacks from drawing over that row.
            if (tag == holder.getKey()) {
                holder.updateProgress(progress);
            }
        }
        @Override
        public void onFinish(String s, Progress progress) {
            // The finish event is always posted, but this holder is redrawn only while the key
            // still matches.
            EventBus.getDefault().post(new MessageEventUpdateActivitys("update_data_main"));
            if (tag == holder.getKey()) {
                holder.updateProgress(progress);
            }
        }
        @Override
        public void onRemove(Progress progress) {
        }
        @Override
        public void onError(Progress progress) {
            // Errors are only printed here; this method does not redraw the row.
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
        }
    }

    @NonNull
    @Override
    public UploadAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing attachToRoot as false lets RecyclerView add the row itself while the parent's
        // layout params still apply.
        View view = inflater.inflate(R.layout.item_upload_recycle,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Unregisters with the same key taskKey built at bind time, so every task's listener is
        // dropped when the list leaves the RecyclerView.
        if (tasks == null) return;
        for (UploadTask<?> task : tasks) {
            task.unRegister(taskKey(task));
        }
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    /**
     * Holds one row's views plus the task and position from the latest bind. The handlers read
     * those two fields, so they act on whatever row was bound most recently.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView        image;
        @BindView(com.tencent.qcloud.tuikit.tuichat.R.id.name)
        TextView         name;
        @BindView(R.id.status)
        TextView         status;
        @BindView(R.id.downloadSize)
        TextView         downloadSize;
        @BindView(R.id.netSpeed)
        TextView         netSpeed;
        @BindView(R.id.pbProgress)
        WaveProgress pbProgress;
        @BindView(R.id.redownload)
        AppCompatImageView redownload;
        @BindView(R.id.finished)
        AppCompatImageView finished;
        @BindView(R.id.image_play)
        AppCompatImageView image_play;
        @BindView(R.id.image_01)
        ImageView image_01;
        @BindView(R.id.image_02)
        ImageView image_02;
        @BindView(R.id.image_03)
        ImageView image_03;
        @BindView(R.id.image_04)
        ImageView image_04;
        @BindView(R.id.image_05)
        ImageView image_05;
        @BindView(R.id.image_06)
        ImageView image_06;
        @BindView(R.id.image_07)
        ImageView image_07;
        @BindView(R.id.image_08)
        ImageView image_08;
        @BindView(R.id.image_09)
        ImageView image_09;
        @BindView(R.id.tv_count)
        TextView tv_count;
        @BindView(R.id.swipe_item)
        SwipeItemLayout swipe_item;
        @BindView(R.id.iv_check)
        CheckBox iv_check;

        /**
         * Listener key of the task this holder currently shows, compared by UploadCallback.
         */
        private String key;
        private UploadTask<?> task;
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Fills the nine grid slots with the first nine images in list order; images after the
         * ninth have no slot and are skipped. Slots without an image are not cleared here, which
         * is why bindContent empties all of them first.
         */
        private void loadThumbnails(List<LocalMedia> images){
            int position = 0;
            for (LocalMedia image : images) {
                switch (position) {
                    case 0:
                        ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(),image.getPath(),0,0,image_01,2131231219);

                        break;
                    case 1:
                        ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(),image.getPath(),0,0,image_02,2131231219);
                        break;
                    case 2:
                        ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(),image.getPath(),0,0,image_03,2131231219);
                        break;
                    case 3:
                        ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(),image.getPath(),0,0,image_04,2131231219);
                        break;
                    case 4:
                        ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(),image.getPath(),0,0,image_05,2131231219);
                        break;
                    case 5:
                        ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(),image.getPath(),0,0,image_06,2131231219);
                        break;
                    case 6:
                        ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(),image.getPath(),0,0,image_07,2131231219);
                        break;
                    case 7:
                        ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(),image.getPath(),0,0,image_08,2131231219);
                        break;
                    case 8:
                        ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(),image.getPath(),0,0,image_09,2131231219);
                        break;
                }
                position++;
            }
        }

        /**
         * Chooses the row's look from the task's extras. extra1 is parsed as both a PhotoItem and
         * a Video, extra2 as a list of LocalMedia, and extra3 supplies a name suffix. A non-null
         * list gives a multi-image row. Otherwise a photo thumbnail path, or failing that a video
         * path, gives a single-image row.
         */
        public void bindContent() {
            Progress progress = task.progress;
            String extra1 = (String) progress.extra1;
            String extra2 = (String) progress.extra2;
            Gson downloadExtra = new Gson();
            try {
                // Both parses run on the same JSON; the code below picks a result by which of
                // their paths is non-null.
                PhotoItem photoItem = downloadExtra.fromJson(extra1, PhotoItem.class);
                Video video = downloadExtra.fromJson(extra1,Video.class);
                List<LocalMedia> images = downloadExtra.fromJson(extra2, new TypeToken<List<LocalMedia>>(){}.getType());
                String extra3 = (String) progress.extra3;
                // Visibility and all nine slots are reset first, because the holder may have shown
                // another task before.
                image_play.setVisibility(View.INVISIBLE);
                image_01.setImageDrawable(null);
                image_02.setImageDrawable(null);
                image_03.setImageDrawable(null);
                image_04.setImageDrawable(null);
                image_05.setImageDrawable(null);
                image_06.setImageDrawable(null);
                image_07.setImageDrawable(null);
                image_08.setImageDrawable(null);
                image_09.setImageDrawable(null);
                if (images != null) {
                    // A null extra3 gives an empty suffix instead of the text "null".
                    name.setText("校园风采-" + (extra3 == null ? "" : extra3));
                    tv_count.setVisibility(View.VISIBLE);
                    // Counts of 100 or more show "99+". For example, 12 images show 12 and 150
                    // show 99+, each followed by the unit character.
                    tv_count.setText((images.size() >= 100 ? "99+" : images.size()) + "张");
                    loadThumbnails(images);
                } else {
                    tv_count.setVisibility(View.INVISIBLE);
                    if (photoItem != null && photoItem.getTHUMBNAILPATH() != null) {
                        // A single photo goes into the large image view, not the grid.
                        ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(),photoItem.getTHUMBNAILPATH(),2,1,image,2131231219);
                        name.setText("智能相册");
                    } else if (video != null && video.getVideoPath() != null) {
                        ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(),video.getVideoPath(),2,1,image,2131231219);
                        name.setText("校园视频");
                        image_play.setVisibility(View.VISIBLE);
                    } else {
                        ((BaseActivity)context).showProgress("文件不存在");
                    }
                }
            } catch (JsonSyntaxException e) {
            }
        }

        public String getKey() {
            return key;
        }
        public void setKey(String key) {
            this.key = key;
        }

        /**
         * Draws the size text, speed, status text and colour, and chooses which of redownload,
         * finished and the bar are shown, all according to progress.status. Sizes are formatted
         * with Formatter.formatFileSize.
         */
        public void updateProgress(Progress progress) {
            String currentSize = Formatter.formatFileSize(context, progress.currentSize);
            String totalSize = Formatter.formatFileSize(context, progress.totalSize);
            downloadSize.setText(currentSize + "/" + totalSize);
            // A status not listed here leaves the text and visibility as they were; the size text
            // and bar value are still updated.
            switch (progress.status) {
                case Progress.NONE:
                    netSpeed.setText("(-)");
                    status.setText("停止");
                    // Stopped, paused and error rows show redownload, so the user can start the
                    // task again through restart.
                    redownload.setVisibility(View.VISIBLE);
                    finished.setVisibility(View.INVISIBLE);
                    pbProgress.setVisibility(View.INVISIBLE);
                    status.setTextColor(context.getResources().getColor(2131099702));
                    break;
                case Progress.WAITING:
                    netSpeed.setText("(-)");
                    status.setText("等待中");
                    status.setTextColor(context.getResources().getColor(2131099702));
                    redownload.setVisibility(View.INVISIBLE);
                    finished.setVisibility(View.INVISIBLE);
                    pbProgress.setVisibility(View.VISIBLE);
                    break;
                case Progress.PAUSE:
                    netSpeed.setText("(-)");
                    status.setText("暂停中");
                    redownload.setVisibility(View.VISIBLE);
                    finished.setVisibility(View.INVISIBLE);
                    pbProgress.setVisibility(View.INVISIBLE);
                    status.setTextColor(context.getResources().getColor(2131099702));
                    break;
                case Progress.LOADING:
                    // Only LOADING shows a live speed, formatted per second.
                    String networkSpeed = Formatter.formatFileSize(context, progress.speed);
                    netSpeed.setText(String.format("%s/s", networkSpeed));
                    redownload.setVisibility(View.INVISIBLE);
                    finished.setVisibility(View.INVISIBLE);
                    pbProgress.setVisibility(View.VISIBLE);
                    status.setTextColor(context.getResources().getColor(2131099702));
                    status.setText("正在上传");
                    break;
                case Progress.ERROR:
                    netSpeed.setText("(-)");
                    status.setText("网络异常，上传出错，请重试");
                    status.setTextColor(context.getResources().getColor(2131099829));
                    redownload.setVisibility(View.VISIBLE);
                    finished.setVisibility(View.INVISIBLE);
                    pbProgress.setVisibility(View.INVISIBLE);
                    break;
                case Progress.FINISH:
                    netSpeed.setText("-");
                    status.setText("上传完成");
                    status.setTextColor(context.getResources().getColor(2131099702));
                    pbProgress.setVisibility(View.INVISIBLE);
                    redownload.setVisibility(View.INVISIBLE);
                    finished.setVisibility(View.VISIBLE);
                    // On finish the size line is replaced by the completion time from
                    // progress.date, formatted in the device's default time zone.
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                    String time = format.format(new Date(progress.date));
                    if (!StringUtils.isEmpty(time)) {
                        downloadSize.setText(time);
                    }
                    break;
            }
            // The bar runs from 0 to 10000, so the fraction keeps four decimal places: a fraction
            // of 0.3725 gives 3725, and the cast truncates anything finer.
            pbProgress.setMaxValue(10000);
            pbProgress.setValue((int) (10000 * progress.fraction));
        }

        /**
         * Stores the task and position that the click and check handlers use until the next bind.
         */
        public void bindTask(UploadTask<?> task, int position) {
            this.task = task;
            this.position = position;
        }

        @OnClick(R.id.image)
        public void imageClick(){
            Progress progress = task.progress;
            String extra1 = (String) progress.extra1;
            String extra2 = (String) progress.extra2;
            Gson downloadExtra = new Gson();
            try {
                PhotoItem photoItem = downloadExtra.fromJson(extra1, PhotoItem.class);
                // The parse target is a List type but the result is stored as an ArrayList; Gson
                // builds an ArrayList for a List target by default.
                ArrayList<LocalMedia> images = downloadExtra.fromJson(extra2, new TypeToken<List<LocalMedia>>(){}.getType());
                if (images != null) {
                    if (images.size() > 0){
                        PictureSelectorUtil.preview(context,0,images,false);
                    }
                } else {
                    // The thumbnail path only decides whether a preview opens; the media entry
                    // takes its path, real path and original path from getPath.
                    if (photoItem != null && !StringUtils.isEmpty(photoItem.getTHUMBNAILPATH())) {
                        ArrayList<LocalMedia> list = new ArrayList<>();
                        LocalMedia media = new LocalMedia();
                        media.setPath(photoItem.getPath());
                        media.setRealPath(photoItem.getPath());
                        media.setOriginalPath(photoItem.getPath());
                        list.add(media);
                        PictureSelectorUtil.preview(context,0,list,false);
                    } else {
                        ((BaseActivity)context).showProgress("文件不存在");
                    }
                }
            } catch (JsonSyntaxException e) {
            }
        }

        @Optional
        @OnCheckedChanged(R.id.iv_check)
        public void onCheckedChanged(CheckBox checkBox, boolean isChecked) {
            checkedStates.put(position, isChecked);
        }

        @OnClick(R.id.remove)
        public void remove() {
            // The task is removed through its own remove before its entry leaves the list.
            task.remove();
            tasks.remove(position);
            for (int i = position; i < tasks.size(); i++) {
                checkedStates.put(i, checkedStates.get(i + 1));
            }
            checkedStates.delete(tasks.size());
            swipe_item.close();   //删除完成后关闭侧滑操作
            // The two range notifications animate the change. notifyDataSetChanged then rebinds
            // every row, so each holder's stored position matches the shortened list.
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, tasks.size() - position);
            notifyDataSetChanged();
        }

        @OnClick(R.id.redownload)
        public void restart() {
            task.restart();
            task.progress.exception = null;
            EventBus.getDefault().post(new MessageEvent(20012));
            updateProgress(task.progress);
        }
    }
}
