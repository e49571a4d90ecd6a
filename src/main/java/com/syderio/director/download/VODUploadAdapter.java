/*
 * Shows the upload queue of UploadToAliService.uploadClient in a RecyclerView. loadData copies the
 * client's file list into uploadFiles and builds a parallel LocalMedia list at the same indices
 * for image preview. updateProgress swaps in fresh UploadFileInfo objects for matching rows. Each
 * row's ViewHolder renders size, status and progress. Its buttons delete, resume or preview by
 * adapter position, and the client calls use the same positions as uploadFiles, localMedia and
 * checkedStates. Bulk actions act on the positions marked in checkedStates.
 */
package com.syderio.director.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Optional;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageEventUploadProgress;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.widget.SwipeItemLayout;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.littlejie.circleprogress.WaveProgress;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VODUploadAdapter extends RecyclerView.Adapter<VODUploadAdapter.ViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Null until loadData runs. deleteSelected and resumeSelected read it without a null check, so
     * loadData must come first.
     */
    private List<UploadFileInfo> uploadFiles;
    /**
     * Uses the default locale, so size strings may show a comma as the decimal separator.
     */
    private DecimalFormat decimalFormat;

    /**
     * Checked flag for each adapter position. A missing key reads as false.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();
    /**
     * Holds a LocalMedia for each upload at the same index, used for preview.
     */
    private ArrayList<LocalMedia> localMedia = new ArrayList<>();
    private LinearLayout emptyView;

    public VODUploadAdapter(Context context, LinearLayout emptyView) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.decimalFormat = new DecimalFormat("0.00");
        // uploadFiles is still null here, so this call leaves checkedStates empty.
        clearChecked();
        this.emptyView = emptyView;
    }

    /**
     * 删除选中项
     */
    public void deleteSelected() {
        List<UploadFileInfo> toBeDel = new ArrayList<>();

        // Each checked position is passed to the client as a file index. The adapter's own lists
        // are not changed here, and notifyDataSetChanged redraws from them.
        for (int i = 0; i < uploadFiles.size(); i++) {
            if (checkedStates.get(i)) {
                toBeDel.add(uploadFiles.get(i));
                UploadToAliService.uploadClient.deleteFile(i);
            }
        }
        clearChecked();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return uploadFiles == null ? 0 : uploadFiles.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final UploadFileInfo item = uploadFiles.get(position);
        holder.setItem(item, position);
        holder.bindThumbnail();
        holder.updateStatus(item);

        // setItem ran first, so the change listener fired by setChecked writes the restored value
        // under this row's current position.
        holder.iv_check.setChecked(checkedStates.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                inflater.inflate(R.layout.item_upload_recycle, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 继续选中项
     */
    public void resumeSelected() {
        List<UploadFileInfo> toBeDel = new ArrayList<>();
        // Resumes each checked index, then starts the client once for all of them.
        for (int i = 0; i < uploadFiles.size(); i++) {
            if (checkedStates.get(i)) {
                toBeDel.add(uploadFiles.get(i));
                UploadToAliService.uploadClient.resumeFile(i);
            }
        }
        UploadToAliService.uploadClient.start();
        clearChecked();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(com.tencent.qcloud.tuikit.tuichat.R.id.name)
        TextView name;//文件名称
        @BindView(R.id.status)
        TextView status;//上传状态
        @BindView(R.id.downloadSize)
        TextView downloadSize;
        @BindView(R.id.netSpeed)
        TextView netSpeed;//网路速度
        @BindView(R.id.progress)
        WaveProgress pbProgress;//进度（WaveProgress）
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
        private UploadFileInfo uploadInfo;
        private int position;

        public void bindThumbnail() {
            // The tag is compared by reference, so the image is reloaded unless the very same path
            // String is still attached. The tag is then set to that path.
            if (image.getTag() == null || image.getTag() != uploadInfo.getFilePath()) {
                ImageLoader.getInstance().loadImage(context, new File(uploadInfo.getFilePath()), 0, 0, image, 2131231219);
                image.setTag(uploadInfo.getFilePath());
            }
            name.setText(uploadInfo.getVodInfo().getTitle());
        }

        public void updateStatus(UploadFileInfo item) {

            // Tag index 4 carries the uploaded byte count as text. With fewer than five tags the
            // count defaults to "0".
            List<String> vodList = item.getVodInfo().getTags();
            String doing = "0";
            if (vodList != null && vodList.size() > 4) {
                doing = item.getVodInfo().getTags().get(4);//已上传数
            }

            // File size is a numeric string. Long.parseLong throws on any other text.
            String total = item.getVodInfo().getFileSize();//总数
            String total_show = "";
            String doing_show = "";
            if (!StringUtils.isEmpty(doing)) {
                // Sizes are divided by 1,000,000; for example, 2500000 bytes becomes "2.50mb".
                long int_doing = Long.parseLong(doing);
                doing_show = decimalFormat.format((int_doing / 1000000f)) + "mb";
            }
            if (!StringUtils.isEmpty(total)) {
                long int_total = Long.parseLong(total);
                total_show = decimalFormat.format((int_total / 1000000f)) + "mb";
            }

            downloadSize.setText(doing_show + "/" + total_show);
            // PAUSING and PAUSED render the same, and FAIlURE alone uses a second colour resource.
            // Paused, failed and deleted rows show the redownload button, a finished row shows the
            // finished mark, and waiting or uploading rows show the progress wave.
            switch (item.getStatus()) {
                case INIT://等待中
                    netSpeed.setText("");
                    status.setText("等待中");
                    status.setTextColor(context.getResources().getColor(2131099702));
                    redownload.setVisibility(View.INVISIBLE);
                    finished.setVisibility(View.INVISIBLE);
                    pbProgress.setVisibility(View.VISIBLE);
                    break;
                case UPLOADING:
                    netSpeed.setText("");
                    redownload.setVisibility(View.INVISIBLE);
                    finished.setVisibility(View.INVISIBLE);
                    pbProgress.setVisibility(View.VISIBLE);
                    status.setTextColor(context.getResources().getColor(2131099702));
                    status.setText("正在上传");
                    break;
                case PAUSING:
                case PAUSED:
                    netSpeed.setText("");
                    status.setText("暂停中");
                    redownload.setVisibility(View.VISIBLE);
                    finished.setVisibility(View.INVISIBLE);
                    pbProgress.setVisibility(View.INVISIBLE);
                    status.setTextColor(context.getResources().getColor(2131099702));
                    break;
                case FAIlURE:
                    netSpeed.setText("");
                    status.setText("上传出错，请重试");
                    status.setTextColor(context.getResources().getColor(2131099829));
                    redownload.setVisibility(View.VISIBLE);
                    finished.setVisibility(View.INVISIBLE);
                    pbProgress.setVisibility(View.INVISIBLE);
                    break;
                case DELETED:
                    netSpeed.setText("");
                    status.setText("已删除");
                    redownload.setVisibility(View.VISIBLE);
                    finished.setVisibility(View.INVISIBLE);
                    pbProgress.setVisibility(View.INVISIBLE);
                    status.setTextColor(context.getResources().getColor(2131099702));
                    break;
                case SUCCESS://上传完成
                    netSpeed.setText("");
                    status.setText("上传完成");
                    status.setTextColor(context.getResources().getColor(2131099702));
                    pbProgress.setVisibility(View.INVISIBLE);
                    redownload.setVisibility(View.INVISIBLE);
                    finished.setVisibility(View.VISIBLE);
                    break;
            }
            // Progress runs from 0 to 10000. The ratio is first rounded to two decimals with
            // Locale.ROOT so that Float.parseFloat always sees a dot. For example, 2500000 of
            // 10000000 gives 0.25, shown as 2500, so the wave moves in steps of 100.
            pbProgress.setMaxValue(10000f);
            if (StringUtils.isEmpty(doing)) {
                doing = "0";
            }
            if (!StringUtils.isEmpty(total)) {
                long int_doing = Long.parseLong(doing);
                long int_total = Long.parseLong(total);
                float value_show = Float.parseFloat(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format((float) int_doing / int_total));
                pbProgress.setValue(value_show * 10000);
            }
        }

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The click and check handlers use this stored position to index uploadFiles, localMedia,
         * checkedStates and the client.
         */
        public void setItem(UploadFileInfo item, int position) {
            uploadInfo = item;
            this.position = position;
        }

        /**
         * 视频查看  或者调取系统播放器查看
         */
        @OnClick(R.id.image)
        public void imageClick() {
            String path = uploadFiles.get(position).getFilePath();
            // User data "0" opens the file in an external video player. Any other value previews
            // through PictureSelector using localMedia at this position.
            if (uploadInfo.getVodInfo().getUserData().equals("0")) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                File file = new File(path);
                // From Android 7, file URIs may not be passed to other apps, so a FileProvider
                // content URI with read permission is used. Its authority must match the provider
                // declared as the package name plus ".FileProvider".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri contentUri = FileProvider.getUriForFile(BaseApp.getAppContext2(),
                            BaseApp.getAppContext2().getPackageName() + ".FileProvider",
                            file);
                    i.setDataAndType(contentUri, "video/*");
                } else {
                    Uri uri = Uri.fromFile(file);
                    // Below Android 7 the intent also gets FLAG_ACTIVITY_NEW_TASK. On 7 and above,
                    // setFlags leaves only the read grant.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setDataAndType(uri, "video/*");
                }
                context.startActivity(i);
            } else {
                PictureSelectorUtil.preview(context, position, localMedia, false);
            }
        }

        @OnCheckedChanged(R.id.iv_check)
            @Optional
            public void onCheckedChanged(CheckBox checkBox, boolean isChecked) {
                // Keyed by the holder's position, so the flag follows the row, not the upload
                // object.
                checkedStates.put(position, isChecked);
            }

        @OnClick(R.id.remove)
        public void remove() {
            // Deletes the upload in the client and at the same index in both adapter lists, then
            // shifts later checked flags down by one. For example, take flags F,T,F,T and remove
            // position 1: the loop copies index 2 to 1 and 3 to 2, then deletes key 3, leaving
            // F,F,T. The range change makes later rows rebind so their holders pick up their new
            // positions.
            swipe_item.close();
            UploadToAliService.uploadClient.deleteFile(position);
            uploadFiles.remove(position);
            localMedia.remove(position);
            for (int i = position; i < uploadFiles.size(); i++) {
                checkedStates.put(i, checkedStates.get(i + 1));
            }
            checkedStates.delete(uploadFiles.size());
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, uploadFiles.size() - position);
        }

        @OnClick(R.id.redownload)
        public void restart() {
            // Status is redrawn right away from the list's current item, which changes only when
            // loadData or updateProgress replaces it.
            UploadToAliService.uploadClient.resumeFile(position);
            updateStatus(uploadFiles.get(position));
        }
    }

    public void loadData() {

        // When the client is null, an earlier list is kept. A null result becomes an empty list so
        // later code can iterate it.
        if (UploadToAliService.uploadClient != null) {
            uploadFiles = UploadToAliService.uploadClient.listFiles();
        }

        if (uploadFiles == null) {
            uploadFiles = new ArrayList<>();
        }

        // localMedia is rebuilt every time, with path and real path both set to the upload's file
        // path, so its indices match uploadFiles.
        localMedia = new ArrayList<>();
        if (uploadFiles != null && uploadFiles.size() > 0) {
            for (int i = 0; i < uploadFiles.size(); i++) {
                LocalMedia localmedia = new LocalMedia();
                localmedia.setPath(uploadFiles.get(i).getFilePath());
                localmedia.setRealPath(uploadFiles.get(i).getFilePath());
                localMedia.add(localmedia);
            }
        }

        // The empty view shows only when there are no uploads.
        if (uploadFiles == null || uploadFiles.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        this.notifyDataSetChanged();
    }

    public void updateProgress(MessageEventUploadProgress progress) {
        if (uploadFiles != null && uploadFiles.size() > 0) {
            for (int i = 0; i < uploadFiles.size(); i++) {
                // Rows are matched by their first VOD tag, so every upload must carry at least one
                // tag. Each matching row is replaced and redrawn.
                if (progress.getUploadFileInfo().getVodInfo().getTags().get(0).equals(uploadFiles.get(i).getVodInfo().getTags().get(0))) {
                    uploadFiles.set(i, progress.getUploadFileInfo());
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * 取消选中
     */
    public void clearChecked() {
        // Resets the flags for current positions without notifying. Callers redraw afterwards.
        if (uploadFiles != null) {
            for (int i = 0; i < uploadFiles.size(); i++) {
                checkedStates.put(i, false);
            }
        }
    }

    /**
     * 全选，取消全选
     */
    public void setAllChecked(boolean isSet) {
        if (uploadFiles != null) {
            // Clearing first drops flags left over at positions beyond the current list size.
            // Nothing happens before loadData.
            checkedStates.clear();
            for (int i = 0; i < uploadFiles.size(); i++) {
                checkedStates.put(i, isSet);
            }
            notifyDataSetChanged();
        }
    }
}
