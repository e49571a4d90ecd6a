/*
 * Shows one image from a media list, picked by position, in a zoomable photo view. During setup it
 * looks up a saved download record keyed by the item's path. If that record is finished and its
 * file still exists, the original is decoded and shown. Otherwise the compressed image is loaded
 * and a label offers the original, with its size. Tapping the label downloads the original with
 * OkDownload, shows the percentage in the label, and on finish decodes and shows it. The decoded
 * bitmap is shared by both paths, and onDestroy unregisters the listener and recycles it.
 */
package com.syderio.director.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.BitmapDecoder;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.UiUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class PhotoDetailFragment extends BaseFragment {

    @BindView(R.id.mPhotoView)
    PhotoView mPhotoView;
    @BindView(R.id.tv_origin)
    TextView tv_origin;

    /**
     * Filled from the arguments in onCreate. The item at position supplies the path that serves as
     * the download URL and as the key for saved records and tasks.
     */
    private ArrayList<LocalMedia> mediaList;
    private int position;
    /**
     * Saved download record for the item's path, read in initListeners, or null when none exists.
     * Both showLocalOriginIfExists and downloadOrigin decide from it.
     */
    Progress downloadProgress;

    /**
     * Decoded original, shared by the local-file and download paths so a second decode is skipped,
     * and recycled in onDestroy.
     */
    private Bitmap bitmap;
    /**
     * Kept so that onDestroy can unregister it from the task.
     */
    private DownloadListener downloadListener;

    /**
     * Arguments are stored under "url" and "pos", and onCreate reads them back by the same keys.
     */
    public static PhotoDetailFragment newInstance(ArrayList<LocalMedia> fragments, int position) {
        PhotoDetailFragment fragment = new PhotoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("url", fragments);
        bundle.putInt("pos", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initListeners() {
         // This must run before showLocalOriginIfExists, which reads this record, and it relies on
         // onCreate having set mediaList and position.
         downloadProgress = DownloadManager.getInstance().get(mediaList.get(position).getPath());
        mPhotoView.setMaximumScale(5.0f);
        // Returning true consumes long presses so they go no further.
        mPhotoView.setOnLongClickListener(view -> true);
        mPhotoView.setOnPhotoTapListener((view, x, y) -> {

        });
        boolean b = showLocalOriginIfExists();
        if (!b) {
            ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(),mediaList.get(position).getCompressPath(),0,0,mPhotoView,R.mipmap.icon_pic);
            tv_origin.setVisibility(View.VISIBLE);
            tv_origin.setOnClickListener(this::onOriginClick);
            // The size comes from PhotoItem in kilobytes, so dividing by 1000 gives megabytes.
            if (mediaList.get(position).getSize() > 103) {
                double kbSize = (double) mediaList.get(position).getSize() / 1000;
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                String format = decimalFormat.format(kbSize);
                tv_origin.setText("查看原图 " + format + "m");
            } else {
                tv_origin.setText("查看原图");
            }
        } else {
            tv_origin.setVisibility(View.GONE);
        }
    }

    private void onOriginClick(View view) {
        downloadOrigin();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaList = (ArrayList<LocalMedia>) getArguments().getSerializable("url");
        position = getArguments().getInt("pos");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_detail;
    }


    @Override
    public void onDestroy() {
        // Unregisters from the task keyed by the same path, so a download still running does not
        // call back into this fragment, then frees the bitmap before the superclass teardown.
        DownloadTask downloadTask = OkDownload.getInstance().getTask(mediaList.get(position).getPath());
        if (downloadTask != null && downloadListener != null) {
            downloadTask.unRegister(downloadListener);
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }

    /**
     * 下载原图
     */
    public void downloadOrigin() {

        // A new download starts unless the record loaded in initListeners is already finished
        // and its file still exists.
        if (downloadProgress == null || downloadProgress.status != Progress.FINISH || !showLocalOriginIfExists()) {
            // The item's path is both the request URL and the task tag, which matches the lookups
            // in initListeners and onDestroy.
            GetRequest<File> request = OkGo.get(mediaList.get(position).getPath());
            tv_origin.setText("开始下载");
            // save() stores the progress record so a later DownloadManager lookup can find it, and
            // the file goes to the folder from FileUtils2.
            DownloadTask task = OkDownload.request(mediaList.get(position).getPath(), request)
                    .save()
                    .register(downloadListener = new DownloadListener(this) {
                        @Override
                        public void onStart(Progress progress) {
                            tv_origin.setText("0%");
                        }

                        @Override
                        public void onProgress(Progress progress) {
                            DecimalFormat decimalFormat = new DecimalFormat("0");
                            String format = decimalFormat.format(progress.fraction * 100);
                            // The "0" pattern rounds the percentage to a whole number. For
                            // example, a fraction of 0.456 gives "46", which is shown as 46%.
                            tv_origin.setText(Integer.parseInt(format)+"%");

                        }

                        @Override
                        public void onError(Progress progress) {
                            tv_origin.setText("下载失败");
                        }

                        @Override
                        public void onFinish(File file, Progress progress) {
                            // The callback can arrive while the screen is closing, so views are
                            // touched only while the activity is still running. An already decoded
                            // bitmap is reused.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                tv_origin.setVisibility(View.GONE);
                                if (bitmap == null) {
                                    bitmap = BitmapDecoder.decodeSampledBitmap(file, UiUtils.getScreenWidth(), UiUtils.getScreenWidth());
                                }
                                mPhotoView.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onRemove(Progress progress) {

                        }
                    }).folder(FileUtils2.getDownloadDir());
            // A task whose record is already finished is restarted so the file is fetched again,
            // and any other task is started.
            if (task.progress.status == Progress.FINISH) {
                task.restart();
            } else {
                task.start();
            }
        }
    }

    /**
     * 判断下本地是否存在原图
     */
    public boolean showLocalOriginIfExists() {
        // This returns true only for a finished record whose file still exists. Otherwise the
        // caller falls back to the compressed image.
        if(downloadProgress != null){
            // An empty file path means no file has been recorded yet.
            if(!StringUtils.isEmpty(downloadProgress.filePath)){
                File file = new File(downloadProgress.filePath);
                if (file.exists() && downloadProgress.status == Progress.FINISH) {
                    if (bitmap == null) {
                        // Decoded with the screen width passed as both target dimensions.
                        bitmap = BitmapDecoder.decodeSampledBitmap(file, UiUtils.getScreenWidth(), UiUtils.getScreenWidth());
                    }
                    mPhotoView.setImageBitmap(bitmap);
                    return true;
                }
            }
        }
        return false;
    }
}
