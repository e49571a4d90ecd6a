/*
 * Hosts a tabbed photo feed with search, a date filter, a class picker, a floating menu for adding
 * photos or videos, and an upload progress bar with a result popup. EventBus messages drive most
 * of it: a 20002 message builds the tab pager, tab changes post a per-tab message, and upload
 * events or a one-second polling loop keep the progress bar current. The polling loop is
 * progressRunnable posted on the app's main handler. updateUploadState reposts it while an upload
 * is live, and the loop is removed on close, on destroy and before each 20012 restart. Media
 * picked through the floating menu comes back through two activity-result launchers, which open
 * the matching add screen with the selection.
 */
package com.syderio.director.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.download.UploadRequestBuilder;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MessageEventUploadProgress;
import com.syderio.director.model.data.PhotoItem;
import com.syderio.director.ui.activity.DownloadAndUploadMainActivity;
import com.syderio.director.ui.activity.SchoolActivityAlbumAddMainActivity;
import com.syderio.director.ui.activity.SchoolVideoAddMainActivity;
import com.syderio.director.ui.adapter.CampusFeedPagerAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.KeyboardUtil;
import com.syderio.director.util.UiUtils;
import com.syderio.director.presenter.ClassPickerPresenter;
import com.syderio.director.view.IndicatorHolder;
import com.syderio.director.widget.DragFloatActionButton;
import com.syderio.director.widget.FloatingActionMenu;
import com.syderio.director.widget.SubActionButton;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.curtain.GuideBuilder;
import com.syderio.director.widget.curtain.GuideController;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.director.widget.viewpager.indicator.transition.TextStyleBuilder;
import com.syderio.director.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.director.widget.viewpager.indicator.slidebar.SlideBar;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkUpload;
import com.lzy.okserver.upload.UploadTask;
import com.tencent.qcloud.tuikit.tuicontact.R;

import com.google.gson.Gson;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own IndicatorHolder view for the ClassPickerPresenter, handing out the tab indicator
 * and the class label through getIndicatorView and getTitleView.
 */
public class PhotosFragment extends BaseFragment<IndicatorHolder, ClassPickerPresenter>
        implements IndicatorHolder {
    @BindView(R.id.indicator)
    ScrollIndicatorView indicatorView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_upload)
    ImageView iv_upload;
    @BindView(R.id.reDownload)
    AppCompatImageView reDownload;
    @BindView(R.id.close_upload)
    AppCompatImageView close_upload;
    @BindView(com.tencent.qcloud.tuikit.tuichat.R.id.view_line)
    View view_line;
    @BindView(com.vanwei.app.avlibrary.R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.rl_photo)
    RelativeLayout rl_photo;
    @BindView(R.id.floatingActionButton)
    DragFloatActionButton floatingActionButton;
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.iv_date)
    ImageView iv_date;
    @BindView(R.id.rl_seek)
    RelativeLayout rl_seek;
    @BindView(R.id.tv_select_class)
    TextView tv_select_class;
    /**
     * Assigned only in setupIndicator, so search, date filtering, tab jumps and the 30006 repost
     * all depend on a 20002 message having been handled first.
     */
    private IndicatorViewPager indicatorPager;
    private CampusFeedPagerAdapter pagerAdapter;
    /**
     * Set true by a 20024 message and false again when the view is destroyed or memory runs low;
     * while false, a 20002 message rebuilds the pager and 30006 is ignored.
     */
    private boolean pageVisible = false;
    private AnchoredPopupWindow uploadPopup;
    private FloatingActionMenu floatingMenu;
    /**
     * Refilled from the upload database on every poll and retry, so it holds only a snapshot of
     * the tasks at that moment.
     */
    private List<UploadTask<?>> uploadTasks;
    /**
     * Locale.ROOT keeps the decimal separator a dot, so the formatted fraction can be read back
     * with Float.parseFloat whatever the device locale is.
     */
    private DecimalFormat percentFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
    /**
     * Replaced by each picker result; the latest non-empty selection is what gets passed on under
     * "datas".
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private ActivityResultLauncher<Intent> albumPickLauncher;
    private ActivityResultLauncher<Intent> videoPickLauncher;

    /**
     * Ignores cancelled results and empty selections; otherwise opens the album add screen with
     * the picked media as a parcelable list under the key "datas".
     */
    private void handleAlbumResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) return;
        selectedMedia = PictureSelector.obtainSelectorList(result.getData());
        if (selectedMedia.size() == 0)
            return;
        Intent intent = new Intent(getActivity(), SchoolActivityAlbumAddMainActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("datas", (ArrayList<? extends Parcelable>) selectedMedia);
        intent.putExtras(extras);
        startIntent(intent);
    }
    /**
     * Same flow as handleAlbumResult, but the selection goes to the video add screen.
     */
    private void handleVideoResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) return;
        selectedMedia = PictureSelector.obtainSelectorList(result.getData());
        if (selectedMedia.size() == 0)
            return;
        Intent intent = new Intent(getActivity(), SchoolVideoAddMainActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("datas", (ArrayList<? extends Parcelable>) selectedMedia);
        intent.putExtras(extras);
        startIntent(intent);
    }
    /**
     * Launches the image selector with fixed options passed by position; the result returns
     * through albumPickLauncher into handleAlbumResult, so that launcher must already be
     * registered by initViews.
     */
    private void onAddImageClick(View view) {
        final int cropRatio = 3;
        final int themeStyle = 2;
        final boolean enablePreview = true;
        final boolean isCamera = false;
        final boolean singleSelect = false;
        final int minFrameSize = 50;
        final int frameWidth = 0;
        PictureSelectorHelper.getInstance().launchWithCropAndSelection(SelectMimeType.ofImage(), themeStyle, enablePreview, isCamera, singleSelect, minFrameSize, frameWidth, new ArrayList<>(), 1002, cropRatio, albumPickLauncher, null);
    }
    /**
     * Video counterpart of onAddImageClick; results arrive through videoPickLauncher into
     * handleVideoResult.
     */
    private void onAddVideoClick(View view) {
        final int cropRatio = 3;
        final int themeStyle = 2;
        final boolean enablePreview = true;
        final boolean isCamera = false;
        final boolean singleSelect = false;
        final int minFrameWidth = 1;
        final int minVideoDuration = 1;
        PictureSelectorHelper.getInstance().launchWithCropAndSelection(SelectMimeType.ofVideo(), themeStyle, enablePreview, isCamera, singleSelect, minFrameWidth, minVideoDuration, new ArrayList<>(), 1003, cropRatio, videoPickLauncher, null);
    }

    /**
     * Target of the three-second delayed post in showUploadPopup; dismissPopup does nothing when
     * no popup is showing.
     */
    private void hidePopupDelayed() {
        dismissPopup();
    }

    /**
     * One polling step. It restores the uploading tasks and keeps the last one in list order whose
     * progress has no exception and whose status is neither ERROR nor PAUSE; for tasks A running,
     * B paused, C running it picks C. If such a task exists it reposts progressRunnable one second
     * later, so polling lasts as long as a live task remains. If every task is failed or paused it
     * shows the retry button, and if there are no tasks at all it shows the success popup.
     */
    public void updateUploadState() {
        //当前上传的任务
        uploadTasks = OkUpload.restore(UploadManager.getInstance().getUploading());
        if (uploadTasks.size() > 0) {
            UploadTask mCurrenTask = null;
            for (UploadTask uploadTask : uploadTasks) {
                if (uploadTask.progress.exception != null) {
                } else {
                    if (uploadTask.progress.status == Progress.ERROR || uploadTask.progress.status == Progress.PAUSE) {
                    } else {
                        mCurrenTask = uploadTask;
                    }
                }
            }
            // The bar is updated only for a fraction strictly between 0 and 1; a fraction of 0.456
            // shows 45 on the seek bar and in the text, while a task at 0 or 1 leaves the bar
            // unchanged but still keeps polling.
            if (mCurrenTask != null && mCurrenTask.progress.fraction > 0 && mCurrenTask.progress.fraction < 1) {
                rl_seek.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                seekBar.setProgress((int) (mCurrenTask.progress.fraction * 100));
                tv_progress.setTextColor(Color.parseColor("#999999"));
                tv_progress.setText("进度值 " + (int) (mCurrenTask.progress.fraction * 100) + "%");
                // extra1 is read as a JSON-serialized PhotoItem, whose path picks the thumbnail.
                String mData = (String) mCurrenTask.progress.extra1;
                PhotoItem photoItem = jsonParser.fromJson(mData, PhotoItem.class);
                // The view tag remembers the loaded path, so the thumbnail is reloaded only when
                // the active file changes and not on every one-second tick.
                if (!photoItem.getPath().equals(iv_upload.getTag())) {
                    ImageLoader.getInstance().loadImage(getActivity(), new File(photoItem.getPath()), 2, 6, iv_upload, R.drawable.icon_default);
                    iv_upload.setTag(photoItem.getPath());
                }
            }
            if (mCurrenTask != null) {
                BaseApp.getMainHandler().postDelayed(progressRunnable, 1000);
            } else {
                // No live task is left here, so polling stops until the retry button calls
                // retryUpload.
                reDownload.setVisibility(View.VISIBLE);
                tv_progress.setText("上传出错，请检查网络后重试");
                tv_progress.setTextColor(Color.parseColor("#FF6F61"));
                reDownload.setOnClickListener(this::retryUpload);
            }
        } else {
            // An empty upload list is taken as all uploads finished: the bar is hidden and reset
            // and the success popup is shown, which happens on every call that finds the list
            // empty, including one started by a 20012 message.
            rl_seek.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            seekBar.setProgress(0);
            showUploadPopup(true);

        }
    }

    /**
     * Reloads the album fragment cached at the current tab index with the search text and the
     * chosen date, which is null until a date has been picked; the cache list and the pager must
     * share the same index order.
     */
    private void onSearchClick(View view) {
        albumFragment = FragmentCache.getInstance().getAlbumPhotoFragments().get(indicatorPager.getCurrentItem());
        albumFragment.loadPhotos(edt_search.getText().toString(), indicatorPager.getCurrentItem(), selectedDate);
        KeyboardUtil.hideKeyboard(requireActivity());

    }

    /**
     * Set only by the date picker, in yyyy-MM-dd form; it stays null until then and is kept for
     * later searches.
     */
    private String selectedDate;
    /**
     * Last album fragment a search or date filter was sent to; it is fetched again on every use.
     */
    AlbumPhotoFragment albumFragment;

    /**
     * Opens the host activity's time picker with a throwaway TextView, ranging from the earliest
     * date given in the code up to now. On selection it stores the date and runs the same load as
     * onSearchClick, so the current search text is applied together with the date. The cast
     * requires the host to be a BaseActivity.
     */
    private void onDateClick(View view) {
        BaseActivity activity = (BaseActivity) getActivity();
        TextView tvDate = new TextView(getActivity());
        activity.showTimePickerWithListener(tvDate, (date, v) -> {
            selectedDate = TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd"));
            albumFragment = FragmentCache.getInstance().getAlbumPhotoFragments().get(indicatorPager.getCurrentItem());
            albumFragment.loadPhotos(edt_search.getText().toString(), indicatorPager.getCurrentItem(), selectedDate);
            KeyboardUtil.hideKeyboard(requireActivity());
        }, AppUtils2.parseDate("2020-01-01"), Calendar.getInstance(),
                new SimpleDateFormat("yyyy-MM-dd"), new boolean[]{true, true, true, false, false, false}
        );
    }

    /**
     * Hides the progress bar and stops polling while leaving the divider line as it is; polling
     * resumes only when updateUploadState runs again, as through a 20012 message or retryUpload.
     */
    private void onCloseUploadClick(View view) {
        rl_seek.setVisibility(View.GONE);
        BaseApp.getMainHandler().removeCallbacks(progressRunnable);
    }

    /**
     * Tapping the progress area opens the download and upload list screen.
     */
    private void onSeekAreaClick(View view) {
        openActivity(DownloadAndUploadMainActivity.class);
    }

    private void onSelectClassClick(View view) {
        presenter.showPicker();
    }

    /**
     * Setting empty text also fires afterTextChanged, which hides this clear icon again.
     */
    private void onClearSearchClick(View view) {
        edt_search.setText("");
        KeyboardUtils.hideSoftInput(getActivity());
    }

    @Override
    public ScrollIndicatorView getIndicatorView() {
        return indicatorView;
    }

    @Override
    public TextView getTitleView() {
        return tv_select_class;
    }

    /**
     * Wires the click and text listeners and registers both result launchers; the EventBus check
     * keeps a repeated call from registering the fragment twice.
     */
    @Override
    @SuppressLint("SimpleDateFormat")
    public void initViews(View parent) {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Clears the stored class name, so the tab change handler shows the all-classes label
        // until a class is picked again.
        SPUtils.getInstance().put("className", "");
        initFloatingMenu();
        tv_search.setOnClickListener(this::onSearchClick);
        iv_date.setOnClickListener(this::onDateClick);
        close_upload.setOnClickListener(this::onCloseUploadClick);
        rl_seek.setOnClickListener(this::onSeekAreaClick);
        tv_select_class.setOnClickListener(this::onSelectClassClick);
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while the search box holds text.
                if (!StringUtils.isEmpty(edt_search.getText().toString())) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);

                }
            }
        });
        iv_close.setOnClickListener(this::onClearSearchClick);
        // Registration must not move into the click handlers, since the activity-result API
        // rejects registration once the fragment has started.
        albumPickLauncher = registerAlbumLauncher();
        videoPickLauncher = registerVideoLauncher();
    }

    private ActivityResultLauncher<Intent> registerAlbumLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleAlbumResult);
    }

    private ActivityResultLauncher<Intent> registerVideoLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleVideoResult);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photos;
    }

    @Override
    protected ClassPickerPresenter createPresenter() {
        // The presenter is built from the host activity, so the fragment must be attached to a
        // BaseActivity.
        return new ClassPickerPresenter((BaseActivity) getActivity());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callback ends the one-second polling chain so it does not outlive the
        // fragment; EventBus is then unregistered so no further events reach it.
        BaseApp.getMainHandler().removeCallbacks(progressRunnable);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Marks the page as not visible, so the next 20002 message rebuilds the pager for the new
        // view.
        pageVisible = false;
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        // Same reset as onDestroyView.
        pageVisible = false;
        super.onLowMemory();
    }

    /**
     * Body of progressRunnable; each tick runs one polling step.
     */
    private void onProgressTick() {
        updateUploadState();
    }

    /**
     * Resets the text to the starting state, then prepares each restored task: its error is
     * cleared, a request is rebuilt from the stored task info when none is held, and a String
     * converter is set. Only the last task in the list is restarted; with three tasks all three
     * are prepared but only index 2 restarts. Polling then begins one second later.
     */
    private void retryUpload(View view) {
        reDownload.setVisibility(View.GONE);
        tv_progress.setTextColor(Color.parseColor("#999999"));
        tv_progress.setText("开始上传");
        //查询要上传的任务信息
        uploadTasks = OkUpload.restore(UploadManager.getInstance().getUploading());
        if (uploadTasks != null && uploadTasks.size() > 0) {
            for (int i = 0; i < uploadTasks.size(); i++) {
                //清除报错
                uploadTasks.get(i).progress.exception = null;
                //获取上传请求对象
                Request request = uploadTasks.get(i).progress.request;
                if (request == null) {
                    //根据任务信息构造出请求对象
                    request = UploadRequestBuilder.buildUploadRequest(uploadTasks.get(i));
                    //保存请求对象
                    uploadTasks.get(i).progress.request = request;
                }
                //设置回调接口，回调为String格式
                request.converter(new StringConvert());
                if (i == uploadTasks.size() - 1) {
                    uploadTasks.get(i).restart();
                    BaseApp.getMainHandler().postDelayed(progressRunnable, 1000);
                }
            }
        }
    }

    /**
     * Dispatches on the numeric message code on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() == 20002) {
            // The pager is built when the page is not marked visible, the indicator has no
            // adapter, or the adapter has no pages; otherwise an existing pager is left untouched,
            // since setupIndicator would replace its adapter.
            if (!pageVisible || (indicatorPager != null && indicatorPager.getAdapter() == null)
                    || pagerAdapter == null || pagerAdapter.getCount() == 0) {
                setupIndicator();
                // Both the indicator and the pager are moved so the highlighted tab and the shown
                // page stay in step.
                indicatorView.setCurrentItem(0, true);
                indicatorPager.setCurrentItem(0, true);
            }
        } else if (event.getMessage() == 20024) {
            pageVisible = true;
        } else if (event.getMessage() == 20011) {
            showGuide();
        } else if (event.getMessage() == 20012) {
            // Removing before posting keeps a single polling chain; without it every 20012 message
            // would start another one-second loop.
            BaseApp.getMainHandler().removeCallbacks(progressRunnable);
            BaseApp.getMainHandler().post(progressRunnable);
        } else
        if (event.getMessage() == 20014) {
            floatingMenu.close(true);
        } else
        if (event.getMessage() == 20015) {
            // Clearing the box also hides the clear icon through the text watcher.
            edt_search.setText("");
        } else
        if (event.getMessage() == 20016) {
            // Switches to tab index 1 in both the indicator and the pager.
            indicatorView.setCurrentItem(1,true);
            indicatorPager.setCurrentItem(1,true);
        }
        else if (event.getMessage() == 30006) {
            // Ignored unless the page is visible; it reposts the message for the current tab with
            // the same mapping the page change listener uses for tabs 0 to 6, then clears the
            // presenter.
            if (pageVisible) {
                int currentIndex = indicatorPager.getCurrentItem();
                if (currentIndex == 0) {
                    EventBus.getDefault().post(new MessageEvent(20046));
                } else if (currentIndex == 1) {
                    EventBus.getDefault().post(new MessageEvent(20040));
                } else if (currentIndex == 2) {
                    EventBus.getDefault().post(new MessageEvent(20041));
                } else if (currentIndex == 3) {
                    EventBus.getDefault().post(new MessageEvent(20042));
                } else if (currentIndex == 4) {
                    EventBus.getDefault().post(new MessageEvent(20043));
                } else if (currentIndex == 5) {
                    EventBus.getDefault().post(new MessageEvent(20044));
                } else if (currentIndex == 6) {
                    EventBus.getDefault().post(new MessageEvent(20045));
                }
                presenter.clear();
            }
        }
    }

    @Override
    public void onPause() {
        // Closes the floating menu with animation so it does not stay open while the fragment is
        // paused.
        floatingMenu.close(true);
        super.onPause();
    }

    /**
     * Shows the floating-button guide only while the stored flag is unset. The flag is written in
     * onShow, so a guide that never reaches onShow is tried again on the next 20011 message.
     */
    private void showGuide() {
        //设置引导页
        boolean hasShowedGuideForIndexFragment = SPUtils.getInstance().getBoolean("hasShowedGuideForV02PhotoFragment");
        if (!hasShowedGuideForIndexFragment) {
            GuideBuilder builder = new GuideBuilder(this)
                    .setTargetView(floatingActionButton)
                    .setLayout(R.layout.view_guide_upload_float_button)
                    .setCallback(new GuideBuilder.GuideListener() {
                        @Override
                        public void onShow(GuideController controller) {
                            SPUtils.getInstance().put("hasShowedGuideForV02PhotoFragment", true);
                        }

                        @Override
                        public void onViewCreated(GuideController controller) {
                            // The guide closes only through its confirm view.
                            controller.getView(R.id.iv_known).setOnClickListener(v -> controller.dismiss());
                        }
                    });

            builder.show();
        }
    }

    public void dismissPopup() {
        if (uploadPopup != null && uploadPopup.isShowing())
            uploadPopup.dismiss();
    }

    /**
     * Builds two sub buttons from one builder by swapping its content view between them, then
     * attaches both to the draggable button. Each listener sets a fixed start angle before
     * animating, so opening always turns the button from 0 to 45 degrees and closing from 45 back
     * to 0, even when tapped mid-animation.
     */
    public void initFloatingMenu() {
        SubActionButton.SubActionButtonBuilder float_menu = new SubActionButton.SubActionButtonBuilder(getActivity());
        ImageView photo_icon = new ImageView(getActivity());
        ImageView video_icon = new ImageView(getActivity());
        photo_icon.setScaleType(ImageView.ScaleType.FIT_XY);
        video_icon.setScaleType(ImageView.ScaleType.FIT_XY);
        photo_icon.setImageResource(R.drawable.photo_add);
        FrameLayout layoutPhotos = float_menu.setContentView(photo_icon).build();
        layoutPhotos.setOnClickListener(this::onAddImageClick);
        video_icon.setImageResource(R.drawable.video_add);
        floatingActionButton.setImageResource(R.drawable.icon_float_add_upload);
        FrameLayout layoutVideo = float_menu.setContentView(video_icon).build();
        layoutVideo.setOnClickListener(this::onAddVideoClick);
        FloatingActionMenu.FloatingActionMenuBuilder floatingBuilder = new FloatingActionMenu.FloatingActionMenuBuilder(getActivity());
        floatingMenu = floatingBuilder.addSubActionView(layoutVideo).addSubActionView(layoutPhotos)
                .attachTo(floatingActionButton).build();
        floatingMenu.setStateChangeListener(new com.syderio.director.widget.FloatingActionMenu.FloatingMenuListener() {
            @Override
            public void onMenuOpened(FloatingActionMenu menu) {
                floatingActionButton.setRotation(0);
                final PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 45f);
                final ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(floatingActionButton, pvhR);
                animation.start();
            }

            @Override
            public void onMenuClosed(FloatingActionMenu menu) {
                floatingActionButton.setRotation(45);
                final PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 0f);
                final ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(floatingActionButton, pvhR);
                animation.start();
            }
        });
    }

    /**
     * Styles the tab text and slide bar, then creates a new pager and adapter from the child
     * fragment manager each time it runs, replacing any earlier ones.
     */
    private void setupIndicator() {
        indicatorView.setOnTransitionListener(new TextStyleBuilder()
                .setColor(0xFF000000, 0xFF333333).setSize(18.199999f, 14.0f));
        indicatorView.setScrollBar(new SlideBar(getActivity(),
                R.drawable.cornor_slide_bar,
                UiUtils.dp2px(40),
                UiUtils.dp2px(6),
                ScrollBar.ScrollBarGravity.BOTTOM
        ));
        // With a limit of 8, pages within eight positions of the current one are kept alive, so
        // the tab fragments keep their views while switching.
        viewPager.setOffscreenPageLimit(8);
        indicatorPager = new IndicatorViewPager(indicatorView, viewPager);
        pagerAdapter = new CampusFeedPagerAdapter(getChildFragmentManager(), (BaseActivity) getActivity());
        indicatorPager.setAdapter(pagerAdapter);
        indicatorPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                tv_select_class.setClickable(true);
                tv_select_class.setTextColor(getResources().getColor(R.color.red_principal));
                tv_select_class.setBackgroundResource(R.drawable.cornor_select_classname_red);
                presenter.showClassName("", StringUtils.isEmpty(SPUtils.getInstance().getString("className")) ? "所有班级" : SPUtils.getInstance().getString("className"));

                if (currentItem == 0) {
                    EventBus.getDefault().post(new MessageEvent(20046));
                } else if (currentItem == 1) {
                    EventBus.getDefault().post(new MessageEvent(20040));
                } else if (currentItem == 2) {
                    EventBus.getDefault().post(new MessageEvent(20041));
                } else if (currentItem == 3) {
                    EventBus.getDefault().post(new MessageEvent(20042));
                } else if (currentItem == 4) {
                    EventBus.getDefault().post(new MessageEvent(20043));
                } else if (currentItem == 5) {
                    EventBus.getDefault().post(new MessageEvent(20044));
                } else if (currentItem == 6) {
                    EventBus.getDefault().post(new MessageEvent(20045));

                    tv_select_class.setTextColor(getResources().getColor(R.color.grey));
                    tv_select_class.setBackgroundResource(R.drawable.cornor_select_classname_full_grey);
                    presenter.showClassName("", "所有班级");
                    tv_select_class.setClickable(false);
                } else if (currentItem == 7) {
                    EventBus.getDefault().post(new MessageEvent(20047));
                    tv_select_class.setTextColor(getResources().getColor(R.color.grey));
                    tv_select_class.setBackgroundResource(R.drawable.cornor_select_classname_full_grey);
                    presenter.showClassName("", "所有班级");
                    tv_select_class.setClickable(false);
                }
            }
        });
    }

    /**
     * Fills the popup with the uploaded text and icon.
     */
    private void showUploadedView(View view) {
        TextView textView = view.findViewById(R.id.tv_details);
        textView.setText("已上传至《我的发布》");
        ImageView imageView = view.findViewById(R.id.iv_details);
        imageView.setBackgroundResource(R.drawable.icon_uploaded);
    }

    /**
     * A new popup is built on each call, after the shown one is dismissed, and replaces the
     * previous reference. It is anchored to the top of rl_photo.
     */
    public void showUploadPopup(boolean isSuccess) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_upload_status, null);
        // Any shown popup is dismissed before the reference is replaced, so the earlier one is not
        // left on screen without a handle.
        dismissPopup();
        uploadPopup = new AnchoredPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow是否能响应外部点击事件
        uploadPopup.setFocusable(true);
        // 设置PopupWindow可响应点击事件
        uploadPopup.setBackgroundDrawable(new BitmapDrawable());
        // 设置动画
        uploadPopup.setAnimationStyle(R.style.popupanim);
        // 设置动画方式
        uploadPopup.setAnimStyle(-1);
        // 设置背景颜色
        uploadPopup.setMaskColor(Color.parseColor("#000000"));
        if (!isSuccess) {
            showUploadFailedView(contentView);
        } else {
            showUploadedView(contentView);
        }
        // Shown at the top of rl_photo with no offset.
        uploadPopup.showAtLocation(rl_photo, Gravity.TOP, 0, 0);
        // 三秒后自动消失
        BaseApp.getMainHandler().postDelayed(this::hidePopupDelayed, 3000);
    }

    /**
     * Failure counterpart of showUploadedView.
     */
    private void showUploadFailedView(View view) {
        TextView textView = view.findViewById(R.id.tv_details);
        textView.setText("上传失败");
        ImageView imageView = view.findViewById(R.id.iv_details);
        imageView.setBackgroundResource(R.drawable.icon_failed);
    }

    /**
     * Used by updateUploadState to read the PhotoItem from extra1; field initializers run at
     * construction, so it is ready before any poll despite being declared here.
     */
    private Gson jsonParser = new Gson();

    /**
     * Type 20050 shows the bar and thumbnail, 20051 updates the progress, and 20052 and 20053 hide
     * and reset the bar and show the success or failure popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUploadProgress event) {
        UploadFileInfo info = event.getUploadFileInfo();
        if (event.getMessageType() == 20051) {
            long uploadedSize = event.getUploadedSize();
            long totalSize = event.getTotalSize();
            if (info != null) {
                // Example: 1234 of 5000 bytes gives 0.2468, formatted to "0.25" and parsed to
                // 0.25, so the bar and text show 25; rounding to two decimals makes the bar move
                // in whole percent steps.
                float percent = Float.parseFloat(percentFormat.format((float) uploadedSize / totalSize));
                seekBar.setProgress((int)(percent*100));
                tv_progress.setTextColor(Color.parseColor("#999999"));
                tv_progress.setText("进度值 " + (int) (percent * 100) + "%");
            }
        } else if (event.getMessageType() == 20050) {
            rl_seek.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            // Same tag check as in polling, so a repeated start event for the same file does not
            // reload the thumbnail.
            if (!info.getFilePath().equals(iv_upload.getTag())) {
                ImageLoader.getInstance().loadImage(getActivity(), new File(info.getFilePath()), 2, 6, iv_upload, R.drawable.icon_default);
                iv_upload.setTag(info.getFilePath());
            }
        } else if (event.getMessageType() == 20052) {
            rl_seek.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            seekBar.setProgress(0);
            showUploadPopup(true);
        } else if (event.getMessageType() == 20053) {
            rl_seek.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            seekBar.setProgress(0);
            showUploadPopup(false);
        }
    }

    /**
     * A single shared Runnable, so removeCallbacks with this instance cancels the polls posted
     * from this fragment, which a fresh method reference per call could not do.
     */
    public Runnable progressRunnable = this::onProgressTick;

}
