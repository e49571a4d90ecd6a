/*
 * Hosts the tabbed activity pages in a ViewPager and lays an upload status bar over them, with
 * progress, retry and close controls. Upload events from EventBus show or hide the bar and set its
 * percentage and thumbnail. On success or failure they show a result popup, which closes itself
 * after two seconds, and refresh the visible tab. The hideProgressTask Runnable, run on the app's
 * main Handler, polls the restored upload tasks and can repost itself each second. Both posted
 * Runnables are removed in onDestroy so neither runs after the fragment is gone.
 */
package com.syderio.director.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.download.UploadRequestBuilder;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MessageEventUploadProgress;
import com.syderio.director.model.data.PhotoItem;
import com.syderio.director.ui.activity.AlbumAIMainActivity;
import com.syderio.director.ui.activity.DownloadAndUploadMainActivity;
import com.syderio.director.ui.activity.SchoolActivitySearchResultMainActivity;
import com.syderio.director.ui.adapter.DynamicPostPagerAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.director.widget.viewpager.indicator.transition.TextStyleBuilder;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkUpload;
import com.lzy.okserver.upload.UploadTask;
import com.vanwei.app.avlibrary.R;

import com.google.gson.Gson;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 活动页面
 */
public class SchoolActivityFragment extends BaseFragment {

    @BindView(R.id.tab_indicator)
    ScrollIndicatorView tab_indicator;
    @BindView(R.id.tab_viewPager)
    ViewPager tab_viewPager;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.iv_album)
    ImageView iv_album;
    @BindView(R.id.rl_seek)
    RelativeLayout rl_seek;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.iv_upload)
    ImageView iv_upload;
    @BindView(com.tencent.qcloud.tuikit.tuichat.R.id.view_line)
    View view_line;
    @BindView(R.id.rl_photo)
    RelativeLayout rl_photo;
    @BindView(R.id.reDownload)
    AppCompatImageView reDownload;
    @BindView(R.id.close_upload)
    AppCompatImageView close_upload;
    /**
     * Pinned to Locale.ROOT so the formatted fraction always uses a dot separator, which
     * Float.parseFloat needs. A locale that uses a comma would make the parse fail.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
    private AnchoredPopupWindow popupWindow;
    /**
     * Replaced on every poll and every retry with the tasks restored from UploadManager's
     * uploading records.
     */
    private List<UploadTask<?>> uploadTasks;
    IndicatorViewPager viewPagerHelper;
    /**
     * Each run calls updateUploadProgress, which may post this Runnable again after 1000 ms. That
     * makes it a once-a-second poll rather than a hide step.
     */
    public Runnable hideProgressTask = () -> onProgressTick();
    /**
     * Posted 2000 ms after a result popup appears, to dismiss it.
     */
    private Runnable popupTimeoutTask = () -> onPopupTimeout();
    private Gson gson = new Gson();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_school_activity2;
    }

    @Override
    public void initData() {
        // All four handlers ignore the clicked view they receive.
        iv_search.setOnClickListener(view -> openSearch(view));
        iv_album.setOnClickListener(view -> openAlbum(view));
        close_upload.setOnClickListener(view -> closeUploadBar(view));
        rl_seek.setOnClickListener(view -> openUploadManager(view));
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews(View view) {
        initTabs();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this); //订阅
        }
    }

    private void initTabs() {
        tab_indicator.setOnTransitionListener(new TextStyleBuilder().setColor(Color.BLACK, Color.GRAY).setSize(20.8f, 16f));
        tab_viewPager.setOffscreenPageLimit(4);//ViewPager的缓存为4页
        viewPagerHelper = new IndicatorViewPager(tab_indicator, tab_viewPager);
        // The child fragment manager ties the tab pages to this fragment. The cast needs a
        // BaseActivity host.
        viewPagerHelper.setAdapter(new DynamicPostPagerAdapter(getChildFragmentManager(), (BaseActivity) getActivity()));
        // Index 0 is set on the helper, the indicator and the pager so all three agree.
        // refreshCurrentPage treats index 0 as the all-list tab.
        viewPagerHelper.setCurrentItem(0, true);
        tab_indicator.setCurrentItem(0, true);
        tab_viewPager.setCurrentItem(0, true);
    }

    private void openSearch(View view) {
        Intent intent = new Intent(getActivity(), SchoolActivitySearchResultMainActivity.class);
        intent.putExtra("showSearch", true);
        // getActivity() is null once the fragment is detached, and then no activity is started.
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }

    private void openAlbum(View view) {
        openActivity(AlbumAIMainActivity.class);
    }

    private void closeUploadBar(View view) {
        // Hiding the bar also cancels the pending poll. Progress stays frozen until event 20012 or
        // a retry posts hideProgressTask again.
        rl_seek.setVisibility(View.GONE);
        BaseApp.getMainHandler().removeCallbacks(hideProgressTask);
    }

    private void openUploadManager(View view) {
        openActivity(DownloadAndUploadMainActivity.class);
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The body is empty, so this override adds nothing to outState.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The main Handler belongs to the app and outlives this fragment. Removing both Runnables
        // keeps a later poll or popup timeout from touching this fragment's views.
        BaseApp.getMainHandler().removeCallbacks(hideProgressTask);
        BaseApp.getMainHandler().removeCallbacks(popupTimeoutTask);
        dismissPopup();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//解除订阅
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() == 20012) {
            // Removing before posting keeps a queued delayed copy from running next to the
            // immediate one.
            BaseApp.getMainHandler().removeCallbacks(hideProgressTask);
            BaseApp.getMainHandler().post(hideProgressTask);
        }
    }

    /**
     * Code 20051 updates the percentage. Code 20050 shows the bar with the file's thumbnail. Codes
     * 20052 and 20053 hide and reset the bar, then show the popup with true or false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUploadProgress event) {
        // 监听上传进度
        UploadFileInfo uploadFileInfo = event.getUploadFileInfo();
        if (event.getMessageType() == 20051) {
            long uploadedSize = event.getUploadedSize();
            long totalSize = event.getTotalSize();
            if (uploadFileInfo != null) {
                // Example: 3 of 8 bytes gives 0.375, which is formatted as "0.38" and parsed back,
                // so the bar is set to 38 and the text reads 38%.
                float result = (float) uploadedSize / totalSize;
                result = Float.parseFloat(decimalFormat.format(result));
                seekBar.setProgress((int) (result * 100));
                tv_progress.setTextColor(Color.parseColor("#999999"));
                tv_progress.setText("进度值 " + (int) (result * 100) + "%");
                if (rl_seek.getVisibility() == View.GONE) {
                    rl_seek.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                }
            }
        } else if (event.getMessageType() == 20050) {
            rl_seek.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            // The file path is stored as the ImageView's tag, so the thumbnail is reloaded only
            // when a different file arrives, not on every event.
            if (!uploadFileInfo.getFilePath().equals(iv_upload.getTag())) {
                ImageLoader.getInstance().loadImage(getActivity(), new File(uploadFileInfo.getFilePath()), 2, 6, iv_upload, R.drawable.placeholder);
                iv_upload.setTag(uploadFileInfo.getFilePath());
            }
        } else if (event.getMessageType() == 20052) {
            rl_seek.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            seekBar.setProgress(0);
            showUploadPopup(true);
        } else if (event.getMessageType() == 20053) {// 上传失败
            rl_seek.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            seekBar.setProgress(0);
            showUploadPopup(false);
        }
    }

    public void showUploadPopup(boolean isUploadSuccess) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.win_upload, null);
        // A new popup is created on every call and replaces the field, so the shown one is
        // dismissed first and dismissPopup acts on the newest one.
        dismissPopup();
        popupWindow = new AnchoredPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);//获取焦点
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.AnimHead);
        popupWindow.setAnimStyle(-1);
        popupWindow.setMaskColor(Color.parseColor("#000000"));
        if (!isUploadSuccess) {
            showUploadFailed(contentView);
        } else {
            showUploadSuccess(contentView);
        }
        // Shown at the top of rl_photo. popupTimeoutTask closes it after 2000 ms unless
        // dismissPopup has already run.
        popupWindow.showAtLocation(rl_photo, Gravity.TOP, 0, 0);
        BaseApp.getMainHandler().postDelayed(popupTimeoutTask, 2000);
    }

    /**
     * 上传失败
     */
    private void showUploadFailed(View contentView) {
        TextView tvUploadResult = contentView.findViewById(R.id.tv_upload_result);
        tvUploadResult.setText("上传失败");
        ImageView ivUploadResult = contentView.findViewById(R.id.iv_upload_result);
        ivUploadResult.setBackgroundResource(R.drawable.ic_upload_failed);
        // Both result paths refresh the visible tab, so a failed upload also reloads the list.
        refreshCurrentPage();
    }

    /**
     * 上传成功
     */
    private void showUploadSuccess(View contentView) {
        TextView tvUploadResult = contentView.findViewById(R.id.tv_upload_result);
        tvUploadResult.setText("已上传至《我的发布》");
        ImageView ivUploadResult = contentView.findViewById(R.id.iv_upload_result);
        ivUploadResult.setBackgroundResource(R.drawable.ic_upload_success);
        // Only the success path sets a listener on btn_publish. Its click refreshes the visible
        // tab again and leaves the popup open.
        contentView.findViewById(R.id.btn_publish).setOnClickListener(view -> onPublishClick(view));
        refreshCurrentPage();
    }

    private void onPublishClick(View view) {
        refreshCurrentPage();
    }

    private void onProgressTick() {
        updateUploadProgress();
    }

    private void onPopupTimeout() {
        dismissPopup();
    }

    public void refreshCurrentPage() {
        // Tab 0 gets FragmentCache's all-list fragment, whose finishRefresh starts autoRefresh.
        // Any other index gets the mine-list fragment's refreshList.
        if (tab_viewPager.getCurrentItem() == 0) {
            FragmentCache.getInstance().getSchoolActivityAllListFragment().finishRefresh();
        } else {
            FragmentCache.getInstance().getSchoolActivityMineListFragment().refreshList();
        }
    }

    /**
     * Restores the uploading tasks and keeps the last one that has no exception and a status other
     * than 3 or 4. If tasks exist but none qualifies, polling stops and the retry button and error
     * text appear. If no task is restored at all, the bar hides and the success popup shows, just
     * as event 20052 does.
     */
    public void updateUploadProgress() {
        UploadTask task = null;
        uploadTasks = OkUpload.restore(UploadManager.getInstance().getUploading());
        if (uploadTasks.size() > 0) {
            for (UploadTask<?> uploadTask : uploadTasks) {
                Progress progress = uploadTask.progress;
                // 取最后一个未出错、未暂停的任务
                if (progress.exception == null) {
                    if (progress.status != 3 && progress.status != 4) {
                        task = uploadTask;
                    }
                }
            }


            if (task != null) {
                // A fraction of exactly 0 or 1 leaves the bar untouched, but polling still
                // continues below. Example: a fraction of 0.456 shows 45%, because the int cast
                // truncates.
                if (task.progress.fraction > 0.0 && task.progress.fraction < 1.0) {
                    rl_seek.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                    seekBar.setProgress((int) (task.progress.fraction * 100));
                    tv_progress.setTextColor(Color.parseColor("#999999"));
                    tv_progress.setText("进度值 " + (int) (task.progress.fraction * 100) + "%");
                    String extra1 = (String) task.progress.extra1;
                    // extra1 holds the task's PhotoItem as JSON. Its path serves as the thumbnail
                    // tag, the same tag the 20050 event sets.
                    PhotoItem photoItem = gson.fromJson(extra1, PhotoItem.class);
                    if (!photoItem.getPath().equals(iv_upload.getTag())) {
                        ImageLoader.getInstance().loadImage(getActivity(), new File(photoItem.getPath()), 2, 6, iv_upload, R.drawable.placeholder);
                        iv_upload.setTag(photoItem.getPath());
                    }
                }
            }
            if (task != null) {
                BaseApp.getMainHandler().postDelayed(hideProgressTask, 1000);
            } else {
                reDownload.setVisibility(View.VISIBLE);
                tv_progress.setText("上传出错，请检查网络后重试");
                tv_progress.setTextColor(Color.parseColor("#FF6F61"));
                reDownload.setOnClickListener(view -> retryUpload(view));
            }
        } else {
            rl_seek.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            seekBar.setProgress(0);
            showUploadPopup(true);
        }
    }

    /**
     * Runs on a click of reDownload. It clears every restored task's exception and rebuilds any
     * missing request with UploadRequestBuilder. It sets a StringConvert on each request but
     * restarts only the task at the last index, then resumes polling after 1000 ms.
     */
    private void retryUpload(View view) {
        reDownload.setVisibility(View.GONE);
        tv_progress.setTextColor(Color.parseColor("#999999"));
        tv_progress.setText("开始上传");

        uploadTasks = OkUpload.restore(UploadManager.getInstance().getUploading());

        if (uploadTasks.size() > 0) {
            for (int i = 0; i < uploadTasks.size(); i++) {
                // 重置异常信息
                uploadTasks.get(i).progress.exception = null;
                Request<?, ? extends Request> request = uploadTasks.get(i).progress.request;
                if (request == null) {
                    request = UploadRequestBuilder.buildUploadRequest(uploadTasks.get(i));
                    uploadTasks.get(i).progress.request = request;
                }
                request.converter(new StringConvert());
                if (i == uploadTasks.size() - 1) {
                    // 重新开始上传
                    uploadTasks.get(i).restart();
                    // 延时刷新上传进度
                    BaseApp.getMainHandler().postDelayed(hideProgressTask, 1000);
                }
            }
        }
    }

}
