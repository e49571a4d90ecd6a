/*
 * Presenter for editing one album page: it shows the page's photos, lets the user replace them
 * with picked images, cropped copies or bitrate-reduced videos, and saves the page. Saving runs as
 * a chain. fetchVideoUploadInfo queues local videos on the shared VOD client and then hands off to
 * fetchImageUploadInfo, which queues local images and starts the client. onUploadSucceed writes
 * each remote address back into its photo and, once every file has succeeded, calls
 * uploadAlbumPage. That step renders and uploads a cover image on a worker thread and ends in
 * savePageInfo. The albumPage and listener fields are shared across the chain and are replaced by
 * each entry point. initUploadClient must run before the client is used.
 */
package com.syderio.director.presenter;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.common.UploadStateType;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.download.UploadToAliServiceAddNotice;
import com.syderio.director.download.UploadToAliServiceEditMealDL;
import com.syderio.director.model.bean.AlbumMadePage;
import com.syderio.director.model.bean.AlbumPagePhoto;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.UploadDataBean;
import com.syderio.director.model.request.SavePageInfoRequest;
import com.syderio.director.model.response.CreateUploadImageResponse;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.view.AlbumMadeView2;
import com.syderio.director.view.ScrollCallback;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.fragment.AlbumMadePhotoDetailFragment;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.VodUploadUtil;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.hw.videoprocessor.VideoProcessor;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlbumPageEditPresenter extends BasePresenter<AlbumMadeView2> {
    /**
     * Built once by initPopup in the constructor and shown only by showSavePopup after a
     * successful save.
     */
    private AnchoredPopupWindow popupWindow;
    /**
     * Page the current operation works on. uploadAlbumPage, loadPhotoImage and both fetch methods
     * overwrite it, and the upload callbacks read it later, so the most recent call decides which
     * page is updated.
     */
    private AlbumMadePage albumPage;
    /**
     * Static, so it is shared by every presenter instance. Each call to initUploadClient replaces
     * it with a new client.
     */
    public static VODUploadClient uploadClient;
    /**
     * Result sink for the save chain: failures call onPageSelected(-1), the end of the save popup
     * calls onPageSelected(0), and upload progress calls onPageScrolled.
     */
    private ScrollCallback listener;
    /**
     * Thread running pathRunnable. If an earlier one is still alive it is interrupted before a new
     * one starts.
     */
    private Thread worker;
    /**
     * Receives the crop result and tracks whether the page has unsaved changes; savePageInfo reads
     * that flag.
     */
    private AlbumMadePhotoDetailFragment detailFragment;

    public AlbumPageEditPresenter(BaseActivity activity, AlbumMadePhotoDetailFragment detailFragment) {
        super(activity);
        this.detailFragment = detailFragment;
        // Runs in the constructor so the success popup exists before any save can finish.
        initPopup();
    }

    /**
     * Written on the main thread by startUploadThread and read by pathRunnable on the worker
     * thread.
     */
    private String targetPath;

    /**
     * Uploads the rendered page image at targetPath. The resulting URL becomes the page's cover
     * image in savePageInfo.
     */
    private Runnable pathRunnable = new Runnable() {
        @Override
        public void run() {
            VodUploadUtil.uploadImage(targetPath,new VodUploadUtil.VodUploadListener(){
                @Override
                public void onProgress(long uploadedSize, long totalSize) {

                }

                @Override
                public void onError(int errorCode) {
                    // A failed cover upload ends the chain: the caller receives -1 and the confirm
                    // status is reset.
                    if(listener!=null){
                        listener.onPageSelected(-1);
                    }
                    postConfirmStatus(false);
                }

                @Override
                public void onSuccess(String url) {
                    // Passing true makes savePageInfo send this URL as the page image and store it
                    // in PageImg once the server accepts it.
                    savePageInfo(url, true);
                }

                @Override
                public void onFinish(String accessKeyId) {

                }
            });
        }
    };

    /**
     * Creates a client with transcoding turned off. The upload region and the progress-recording
     * flag come from static fields of the download classes. The callbacks below drive the rest of
     * the save chain.
     */
    public void initUploadClient() {
        uploadClient = new VODUploadClientImpl(activity);
        //基本属性设置
        uploadClient.setRegion(UploadToAliServiceEditMealDL.region);
        uploadClient.setTranscodeMode(false);
        uploadClient.setTemplateGroupId("VOD_NO_TRANSCODE");
        uploadClient.setRecordUploadProgressEnabled(UploadToAliServiceAddNotice.recordProgress);
        uploadClient.init(new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                // The match uses the PhotoId that addUploadFile stored as the VodInfo description.
                // Content then holds a fixed host prefix plus the object key instead of the local
                // path, so savePageInfo sends the remote address.
                for (AlbumPagePhoto item:albumPage.PagePhotos){
                    if(item.PhotoId!=null&&item.PhotoId.equals(info.getVodInfo().getDesc())){
                        item.Content = "https://video.example/"+info.getObject();
                    }
                }
                // Moves on only when every listed file reports SUCCESS. A null or empty list also
                // counts as complete.
                boolean isAllSuccess = true;
                if(uploadClient.listFiles()!=null&&uploadClient.listFiles().size()>0){
                    for (UploadFileInfo item:uploadClient.listFiles()){
                         if(item.getStatus()!=UploadStateType.SUCCESS){
                             isAllSuccess = false;
                         }
                    }
                }
                if(isAllSuccess){
                    // The path key joins PageId and PageIndex; for example, page 7 at index 3
                    // gives "7_3", which startUploadThread passes to resolveTargetPath.
                    uploadAlbumPage(albumPage,albumPage.PageId+"_"+albumPage.PageIndex,listener);
                }
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                postConfirmStatus(false);
                if(listener!=null){
                    listener.onPageSelected(-1);
                }
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                // count is the number of files not yet in SUCCESS, including the one in progress.
                // For example, three queued files with one finished gives count 2.
                List<UploadFileInfo> process = uploadClient.listFiles();
                int count = 0;
                if (process != null && uploadClient.listFiles().size() > 0) {
                    for (UploadFileInfo item:uploadClient.listFiles()){
                        if(item.getStatus()!=UploadStateType.SUCCESS){
                            count++;
                        }
                    }
                }
                // Integer percent of the current file: 512 of 2048 bytes gives 25.
                long progress = uploadedSize*100/totalSize;
                listener.onPageScrolled(count,(int)progress);
            }

            @Override
            public void onUploadTokenExpired() {
                postConfirmStatus(false);
                if(listener!=null){
                    listener.onPageSelected(-1);
                }
            }

            @Override
            public void onUploadStarted(UploadFileInfo uploadInfo) {
                // tags: 0 AId, 1 UploadAuth, 2 UploadAddress
                uploadClient.setUploadAuthAndAddress(uploadInfo,uploadInfo.getVodInfo().getTags().get(1),uploadInfo.getVodInfo().getTags().get(2));
            }

        });
        // 1048576 bytes is a 1 MiB part size.
        uploadClient.setPartSize(1048576);
    }

    /**
     * Entry to the cover-and-save step. It records the callback and page first so the later
     * callbacks can use them. If the view is gone it reports failure at once. If any editable
     * photo is still empty it saves the page without a cover.
     */
    public void uploadAlbumPage(AlbumMadePage albumPage, String path,ScrollCallback callback) {
        this.listener = callback;
        this.albumPage = albumPage;
        if(getView()==null){
            postConfirmStatus(false);
            if(callback!=null){
                callback.onPageSelected(-1);
            }
            return;
        }
        if (isAllPhotosFilled()) {
            // Runs 1000 ms later on the main handler. startUploadThread checks the view again
            // because it may have been detached during the delay.
            BaseApp.getMainHandler().postDelayed(()->{
                startUploadThread(callback,path);
            }, 1000);
        }else{
            savePageInfo("", false);
        }
    }

    /**
     * Displays the photo at position. It reuses a finished cached download whose file still
     * exists; otherwise it downloads the photo first. Either way the photo is flagged
     * changedValue, so savePageInfo includes it.
     */
    public void loadPhotoImage(AlbumMadePage page, int position, ImageView imageView) {
        this.albumPage = page;
        String url = ImageLoader.getImageUrl(page.PagePhotos.get(position).Content, 0);
        Progress progress = DownloadManager.getInstance().get(url);
        if (progress != null && !StringUtils.isEmpty(progress.filePath)) {
            File file = new File(progress.filePath);
            if (file.exists() && progress.status == Progress.FINISH) {
                ImageLoader.getInstance().loadImage(activity, file, 0, 0, imageView, R.drawable.default_img4_3);
                page.PagePhotos.get(position).changedValue = true;
                return;
            }
        }
        GetRequest<File> request = OkGo.get(url);
        // Dismissing the wait dialog removes every OkDownload task, not just this one, which
        // triggers onRemove.
        activity.showDialogWithDismiss("请稍等", dialog -> OkDownload.getInstance().removeAll());
        OkDownload.request(url, request).save().register(new DownloadListener(this) {

            @Override
            public void onStart(Progress progress) {
            }

            @Override
            public void onProgress(Progress progress) {
            }

            @Override
            public void onError(Progress progress) {
                activity.dismissProgress();
                activity.showProgress("图片下载失败，请重试");
                // A failed download resets the confirm status, and the photo keeps its previous
                // flags.
                postConfirmStatus(false);
            }

            @Override
            public void onFinish(File file, Progress progress) {
                activity.dismissProgress();
                ImageLoader.getInstance().loadImage(activity, file, 0, 0, imageView, R.drawable.default_img4_3);
                page.PagePhotos.get(position).changedValue = true;
            }

            @Override
            public void onRemove(Progress progress) {
                // Reached when the wait dialog is dismissed, because the dismissal removes all
                // download tasks.
                postConfirmStatus(false);
            }
        }).folder(FileUtils2.getDownloadDir()).start();
    }

    /**
     * Crops a copy of the photo. It uses the cached file when the download is FINISH and the file
     * exists; otherwise it downloads the photo first. The output name joins PageId, PageIndex, the
     * position and the current milliseconds, so page 7, index 3, position 1 gives
     * "7_3_1<millis>_edit.png".
     */
    public void cropPhoto(AlbumMadePage albumPage,int photoPosition, float ratio, Float ratioX, Float ratioY){
        String url = ImageLoader.getImageUrl(albumPage.PagePhotos.get(photoPosition).Content, 0);
        Progress progress = DownloadManager.getInstance().get(url);
        if (progress != null && progress.status == Progress.FINISH && !StringUtils.isEmpty(progress.filePath)
                && new File(progress.filePath).exists()) {
            // The crop aspect ratio is taken from ratioX and ratioY.
            startCrop(progress.filePath,
                    FileUtils2.getEditDir() + albumPage.PageId + "_" +
                            albumPage.PageIndex + "_" + photoPosition + TimeUtils.getNowDate().getTime() + "_edit.png",
                    ratioX, ratioY);
        } else {
            GetRequest<File> request = OkGo.get(url);
            activity.showDialogWithDismiss("请稍等", dialog -> OkDownload.getInstance().removeAll());
            OkDownload.request(url, request).save().register(new DownloadListener(this) {

                @Override
                public void onStart(Progress progress) {

                }

                @Override
                public void onProgress(Progress progress) {

                }

                @Override
                public void onError(Progress progress) {
                    activity.dismissProgress();
                    activity.showProgress("图片下载失败，请重试");
                }

                @Override
                public void onFinish(File file, Progress progress) {
                    activity.dismissProgress();
                    startCrop(progress.filePath,
                            FileUtils2.getEditDir() + albumPage.PageId + "_" +
                                    albumPage.PageIndex + "_" + photoPosition + TimeUtils.getNowDate().getTime() + "_edit.png",
                            ratioX, ratioY);
                }

                @Override
                public void onRemove(Progress progress) {

                }
            }).folder(FileUtils2.getDownloadDir()).start();
        }
    }

    /**
     * Starts the UCrop screen from the source file to the target file. The result is delivered to
     * detailFragment, not to the activity.
     */
    public void startCrop(String sourcePath, String targetPath, float ratio, Float ratioY) {
        UCrop.of(Uri.fromFile(new File(sourcePath)), Uri.fromFile(new File(targetPath)))
                .withAspectRatio(ratio, ratioY)
                .start(activity, detailFragment);
    }

    /**
     * Returns false only when a photo has empty Content, is editable and its Type is not 2. A null
     * or empty photo list counts as filled.
     */
    private boolean isAllPhotosFilled() {
        if (albumPage.PagePhotos != null && albumPage.PagePhotos.size() > 0) {
            for (AlbumPagePhoto photo : albumPage.PagePhotos) {
                if (StringUtils.isEmpty(photo.Content)&&photo.CanEdit&&photo.Type!=2) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Accepts a picked image only if the file exists. If either side is under 1000 px the user
     * must confirm first, and onConfirmPhoto then applies the same updates as the direct branch.
     */
    public void applyPickedImage(String photoPath, AlbumPagePhoto albumPagePhoto, ImageView imageView, int type, int photoWidth) {
        if (photoPath != null) {
            File file = new File(photoPath);
            if (file.exists()) {
                int[] size = ImageUtils.getSize(file);
                // For example, a 1200×800 image asks for confirmation because its height is below
                // 1000.
                if (size[0] < 1000 || size[1] < 1000) {
                    activity.showTwoButtonDialog("您选择的照片分辨率低于1000*1000像素，将会影响相册清晰度，确认是否使用此照片？",
                            "确定使用",
                            "取消",
                            view -> {
                                onConfirmPhoto(albumPagePhoto, photoPath, imageView, view);
                            },
                            view -> onCancelClick(view));
                }else{
                    albumPagePhoto.isLocalPath = true;
                    albumPagePhoto.Content = photoPath;
                    albumPagePhoto.changedValue = true;
                    detailFragment.setHasChanges(true);
                    ImageLoader.getInstance().loadImage(activity, new File(photoPath), 0, 0, imageView, R.drawable.default_img4_3);
                }
            } else {
                activity.showProgress("图片选择出错，请重新选择");
            }
        } else {
            activity.showProgress("图片选择出错，请重新选择");
        }
    }

    /**
     * Checks the view again after the delay, then resolves the render target from the content
     * layout. An empty path ends the chain with -1.
     */
    private void startUploadThread(ScrollCallback callback, String path) {
        if(getView()==null){
            postConfirmStatus(false);
            if(callback!=null){
                callback.onPageSelected(-1);
            }
            return;
        }
        targetPath = FileUtils2.resolveTargetPath(getView().getLlContent(), path);
        if (!StringUtils.isEmpty(targetPath)) {
            // interrupt only requests a stop; the new thread starts whether or not the old one has
            // finished.
            if (worker != null && worker.isAlive()) {
                worker.interrupt();
            }
            worker = new Thread(pathRunnable);
            worker.start();
        } else {
            postConfirmStatus(false);
            if(callback!=null){
                callback.onPageSelected(-1);
            }
            postConfirmStatus(false);
        }
    }

    /**
     * Builds a focusable popup that spans the full width with wrapped height and a black mask.
     * Only its content is set here; showing happens in showSavePopup.
     */
    public void initPopup() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_save_success_tip, null);
        popupWindow = new AnchoredPopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.D_BottomPopWindow_Anim_Style3);
        popupWindow.setAnimStyle(-1);
        popupWindow.setMaskColor(Color.parseColor("#000000"));
        setupPopupView(contentView);
    }

    /**
     * Fills in the fixed success text and the success icon.
     */
    private void setupPopupView(View view) {
        TextView tvTitle = view.findViewById(R.id.tv_tip);
        tvTitle.setText("保存成功");
        ImageView ivCover = view.findViewById(R.id.iv_cover);
        ivCover.setBackgroundResource(R.drawable.ic_pop_success);
    }

    /**
     * Posts a MessageEvent with code 30020 on the default EventBus, carrying 1 or 0. Every call in
     * this class passes false.
     */
    public void postConfirmStatus(boolean status){
        MessageEvent messageEvent = new MessageEvent(30020);
        messageEvent.setConfirmStatus(status?1:0);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Shows the popup at the bottom of the RlContent view and dismisses it after 2000 ms. If the
     * popup cannot be shown, it does the dismissal's work immediately, so the listener receives 0
     * in both cases.
     */
    public void showSavePopup() {
        if (popupWindow != null && !popupWindow.isShowing() && getView()!=null) {
            popupWindow.showAtLocation(getView().getRlContent(), Gravity.BOTTOM, 0, 0);
            BaseApp.getMainHandler().postDelayed(() -> {
                dismissSavePopup();
            }, 2000);
        }else{
            postConfirmStatus(false);
            if(listener!=null){
                listener.onPageSelected(0);
            }
        }
    }

    /**
     * Does nothing unless the popup is showing, so the listener is not notified twice.
     */
    public void dismissSavePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            postConfirmStatus(false);
            if(listener!=null){
                listener.onPageSelected(0);
            }
        }
    }

    /**
     * Compresses the video on a new thread into a time-named file in the download directory.
     * Dismissing the wait dialog interrupts that thread.
     */
    public void processVideo(String rawPath, AlbumPagePhoto photoItem) {
        String targetPath = FileUtils2.getDownloadDir()+TimeUtils.getNowString()+"_cut_video.mp4";
        Thread thread = new Thread(()->{
            compressVideo(rawPath, targetPath,photoItem);
        });
        thread.start();
        activity.showDialogWithDismiss("视频处理中，请稍等", dialog -> thread.interrupt());
    }

    /**
     * Re-encodes only when the bitrate is above 2,500,000. The divisor is the integer quotient:
     * 6,000,000 gives 2 and a target of 3,000,000, while 2,600,000 gives 1 and keeps the same
     * bitrate. Missing metadata makes parseInt throw, which leaves changed false.
     */
    private void compressVideo(String videoPath, String outputPath,AlbumPagePhoto photoItem) {
        boolean changed = false;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(activity, Uri.parse(videoPath));

            String rate = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            if (Integer.parseInt(rate) > 2500000) {
                int fl = Integer.parseInt(rate) / 2500000;
                VideoProcessor.processor(BaseApp.getAppContext2())
                        .input(videoPath)
                        .output(outputPath)
                        .bitrate(Integer.parseInt(rate) / fl)
                        .process();

                changed = true;
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        boolean finalChanged = changed;
        // Photo fields are updated on the main thread. Content gets the compressed file only if
        // processing completed; otherwise it keeps the original path.
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissProgress();
                photoItem.isLocalPath = true;
                photoItem.changedValue = true;
                photoItem.isVideo = true;
                if(finalChanged) {
                    photoItem.Content = outputPath;
                }else{
                    photoItem.Content = videoPath;
                }
            }
        });
    }

    /**
     * Requests count sets of image upload credentials. The result is handled on the main thread,
     * where the images are queued and the client is started.
     */
    public void fetchImageUploadInfo(int count, AlbumMadePage page,ScrollCallback callback){
        albumPage = page;
        listener = callback;
        DirectorApi.getInstance().createUploadImages(count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createUploadImageResponse -> {
                            onSaveImagesResponse(page, callback, createUploadImageResponse);
                        }
                        ,
                        throwable -> {
                            onSaveImagesError(callback, throwable);
                        });
    }

    /**
     * Videos are requested first. imageSize carries the image count so that image credentials are
     * fetched afterwards and a single start covers both kinds.
     */
    public void fetchVideoUploadInfo(int count,AlbumMadePage page,ScrollCallback callback,int imageSize){
        albumPage = page;
        listener = callback;
        DirectorApi.getInstance().createUploadVideos(count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createUploadVideosResponse -> {
                            onSaveVideosResponse(page, imageSize, callback, createUploadVideosResponse);
                        }
                        ,
                        throwable -> {
                            onSaveVideosError(callback, throwable);
                        });
    }

    /**
     * With code 200 and a non-empty list, the k-th local, changed, non-video photo is paired with
     * the k-th credential, and photos beyond the list size are skipped. If the code is 200 but the
     * list is empty, nothing is queued or started and no status is posted.
     */
    private void onSaveImagesResponse(AlbumMadePage albumPage, ScrollCallback callback, CreateUploadImageResponse imageResponse) {
        int resultStatus = imageResponse.code;
        if(resultStatus==200){
            ArrayList<UploadDataBean> items = imageResponse.data;
            if(items!=null&&items.size()>0){
                int count = 0;
                for (AlbumPagePhoto photoItem:albumPage.PagePhotos){
                    if(photoItem.isLocalPath&&photoItem.changedValue&&!photoItem.isVideo){
                        if(imageResponse.data.size()>count){
                            addUploadFile(photoItem.Content,photoItem.PhotoId,imageResponse.data.get(count).AId,imageResponse.data.get(count).UploadAuth,imageResponse.data.get(count).UploadAddress);
                            count++;
                        }
                    }
                }
                uploadClient.start();
            }

        }else {
            postConfirmStatus(false);
            if(callback!=null){
                callback.onPageSelected(-1);
            }
            activity.showProgress("保存失败，请重试");
        }
    }

    private void onSaveImagesError(ScrollCallback callback, Throwable throwable) {
        postConfirmStatus(false);
        if(callback!=null){
            callback.onPageSelected(-1);
        }
        activity.showProgress("保存失败，请重试");
    }

    /**
     * The description holds photoId so onUploadSucceed can find the photo later. The tags hold
     * aid, auth and address in that order, which onUploadStarted reads by index.
     */
    public void addUploadFile(String path, String photoId,String aid,String uploadAuth,String uploadAddress) {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle("图片");
        vodInfo.setDesc(photoId);
        List<String> userData = new ArrayList<>();
        userData.add(aid);
        userData.add(uploadAuth);
        userData.add(uploadAddress);
        vodInfo.setTags(userData);
        uploadClient.addFile(path, vodInfo);
    }

    private void onSaveVideosError(ScrollCallback callback, Throwable throwable) {
        postConfirmStatus(false);
        if(callback!=null){
            callback.onPageSelected(-1);
        }
        activity.showProgress("保存失败，请重试");
    }

    /**
     * Queues local changed videos the same way as images. With 2 videos and 3 images it queues the
     * videos, calls fetchImageUploadInfo(3), and that call queues the images and starts the client
     * once.
     */
    private void onSaveVideosResponse(AlbumMadePage albumPage, int imageSize, ScrollCallback callback, CreateUploadImageResponse videoResponse) {
        int resultStatus = videoResponse.code;
        if(resultStatus==200){
            ArrayList<UploadDataBean> items = videoResponse.data;
            if(items!=null&&items.size()>0){
                int count = 0;
                for (AlbumPagePhoto photoItem:albumPage.PagePhotos){
                    if(photoItem.isLocalPath&&photoItem.changedValue&&photoItem.isVideo){
                        if(videoResponse.data.size()>count) {
                            addUploadFile(photoItem.Content, photoItem.PhotoId, videoResponse.data.get(count).AId, videoResponse.data.get(count).UploadAuth, videoResponse.data.get(count).UploadAddress);
                            count++;
                        }
                    }
                }
            }
            if(imageSize<=0){
                uploadClient.start();
            }else {
                fetchImageUploadInfo(imageSize, albumPage, callback);
            }
        }else {
            postConfirmStatus(false);
            if(callback!=null){
                callback.onPageSelected(-1);
            }
            activity.showProgress("保存失败，请重试");
        }
    }

    /**
     * Builds the save request. The cover is included only when isUploadCover is true. Photo
     * contents are included only if the fragment reports changes, and then only photos with
     * changedValue set; after uploads their Content already holds the remote address.
     */
    public void savePageInfo(String content, boolean isUploadCover) {
        SavePageInfoRequest request = new SavePageInfoRequest();
        request.setPageId(albumPage.PageId);
        if (isUploadCover) {
            request.setPageImg(content);
        }
        if (detailFragment.isChanged()) {
            ArrayList<SavePageInfoRequest.PhotoContent> photoContents = new ArrayList<>();
            for (AlbumPagePhoto item : albumPage.PagePhotos) {
                if (item.changedValue) {
                    SavePageInfoRequest.PhotoContent photoItem = new SavePageInfoRequest.PhotoContent();
                    photoItem.pId = item.PhotoId;
                    photoItem.Content =item.Content;
                    photoContents.add(photoItem);
                }
            }
            request.setPhotoCons(photoContents);
        }

        // Stored in the inherited subscription field.
        subscription = DirectorApi.getInstance().savePageInfo(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saveChangeInfoResponse -> {
                    onSavePageResponse(isUploadCover, content, saveChangeInfoResponse);
                },
                        throwable -> {
                            onSavePageError(throwable);
                        });
    }

    /**
     * Progress is dismissed and the confirm status reset on both outcomes. On code 200 it clears
     * every photo's flags so the next save does not send them again. On other codes it falls back
     * to a generic message when msg is null.
     */
    private void onSavePageResponse(boolean isUploadCover, String content, CustomResponse saveChangeInfoResponse) {
        int resultStatus = saveChangeInfoResponse.code;
        activity.dismissProgress();
        postConfirmStatus(false);
        if (resultStatus == 200) {
            showSavePopup();
            if (isUploadCover) {
                albumPage.PageImg = content;
            }
            detailFragment.setHasChanges(false);
            for (AlbumPagePhoto item : albumPage.PagePhotos) {
                item.changedValue = false;
                item.isLocalPath = false;
                item.isVideo = false;
            }
        }else{
            postConfirmStatus(false);
            if(listener!=null){
                listener.onPageSelected(-1);
            }
            handleError(resultStatus, FaceErrorMessages.prefixErrorMessage(saveChangeInfoResponse.code,
                    saveChangeInfoResponse.msg == null ? UiUtils.getString(R.string.other_error) : saveChangeInfoResponse.msg));
        }
    }

    /**
     * Network or parse failures end the chain with -1 before the base class reports the throwable.
     */
    private void onSavePageError(Throwable throwable) {
        postConfirmStatus(false);
        if(listener!=null){
            listener.onPageSelected(-1);
        }
        handleThrowable(throwable);
    }

    /**
     * Runs only after the user confirms a low-resolution image. It closes the dialog, then marks
     * the photo as a local, changed file and shows it.
     */
    private void onConfirmPhoto(AlbumPagePhoto albumPagePhoto,String photoPath,ImageView ivPhoto,View view) {
        activity.dismissDialog();
        albumPagePhoto.isLocalPath = true;
        albumPagePhoto.Content = photoPath;
        albumPagePhoto.changedValue = true;
        detailFragment.setHasChanges(true);
        ImageLoader.getInstance().loadImage(activity, new File(photoPath), 0, 0, ivPhoto, R.drawable.default_img4_3);
    }

    /**
     * Only closes the dialog; the photo and the change flag stay as they were.
     */
    private void onCancelClick(View view) {
        activity.dismissDialog();
    }

}
