/*
 * Drives a home dashboard. It fetches home data, stores user and feature flags in SPUtils, and
 * fills a banner, three donut charts and two top-three score boards on the view holder. Requests
 * are chained. A successful home response triggers the school attendance and health count
 * requests. A successful health count triggers the teacher attendance request, and a successful
 * teacher attendance triggers the album parameter request. Switching school saves the new login
 * identity, uploads push-client info and reloads the home data as a switch, which posts extra
 * events. The last home payload is kept in mainData and read by every chart and center-text
 * builder, so those builders only run after a successful response.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.MainActivity;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.model.bean.AdImgInfosBean;
import com.syderio.director.model.bean.AttCountBean;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MyValueFormatter;
import com.syderio.director.model.request.UpClientInfoRequest;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetAlbumFileParmsResponse;
import com.syderio.director.model.response.GetHealthCountResponse;
import com.syderio.director.model.response.GetSchoolAttCountResponse;
import com.syderio.director.model.response.GetTeachAttCountResponse;
import com.syderio.director.model.response.MainResponse;
import com.syderio.director.model.response.SwitchSchoolResponse;
import com.syderio.director.view.MediaDetailHolder;
import com.syderio.director.ui.activity.AttendanceForClasssActivity;
import com.syderio.director.ui.activity.NoticeDetailMainActivity;
import com.syderio.director.ui.activity.NotificationListActivity;
import com.syderio.director.ui.activity.WebViewActivity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.fragment.MainFragmentNew;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.IMUtils;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.SystemUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.MyChart;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.director.widget.lanner.AdBannerItem;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.xuexiang.xui.widget.banner.transform.DepthTransformer;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Uses the activity, subscription and error helpers inherited from BasePresenter. The subscription
 * field is shared by every request that assigns it, so cancelling a loading dialog stops whichever
 * request was stored there last.
 */
public class MainPresenter extends BasePresenter<MediaDetailHolder> {
    /**
     * Holds the last successful home payload, or null before the first success. Chart, banner and
     * persistence code all read it instead of taking a parameter.
     */
    public MainResponse.MainData mainData;
    /**
     * Holds today's school attendance counts. It is cleared when a new count request starts and
     * set only on success, so openAttendance passes data only after the latest request has
     * succeeded.
     */
    private AttCountBean attCount;
    private MainFragmentNew fragment;
    /**
     * Remembers whether the last requestMainData call was a school switch, so reloadMainData can
     * post the same switch event again without a new request.
     */
    private boolean forceRefresh = false;
    private String emptyText = "";
    /**
     * Filter id for the health count request. It starts at 0 and is kept between calls when the
     * caller passes null.
     */
    private int selectedId = 0;

    /**
     * The fragment must already be attached, because its activity is cast to BaseActivity here and
     * kept as the presenter's activity.
     */
    public MainPresenter(MainFragmentNew context) {
        super((BaseActivity) context.getActivity());
        // Kept so applyMainData can ask the fragment to rebuild its menu after new data arrives.
        this.fragment = context;
    }

    //饼状图样式。
    private void setupBusChart() {
        // Styles the bus donut. It reads mainData through buildBusCenterText, so it must not run
        // before a successful home response.
        MyChart mChart = getView().getThirdChart();
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        // The center text shows the picked-up count over the boarded count and is rebuilt on every
        // call, so it reflects the current mainData.
        mChart.setCenterText(buildBusCenterText());
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        // A 75 percent hole leaves a thin ring around the center text; the transparent ring is
        // turned off so only the solid hole shows.
        mChart.setHoleRadius(75f);
        mChart.setTransparentCircleRadius(0f);
        mChart.setDrawCenterText(true);
        // Rotating by -90 degrees starts the first slice at the top of the ring.
        mChart.setRotationAngle(-90);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        // Slice labels and the legend are hidden; the numbers appear only in the center text.
        mChart.setDrawEntryLabels(false);
        mChart.animateY(1400, Easing.EaseInOutQuad);
        Legend l = mChart.getLegend();
        l.setEnabled(false);
        // Fills the chart after styling, so the Y animation set above plays on the new data.
        setupBusPie();
    }

    //饼状图样式。
    private void setupBindingChart() {
        // Styles the binding-review donut the same way as the other two charts. It adds 10 units
        // of top and bottom offset because this chart alone draws its values outside the slices.
        MyChart mChart = getView().getChartView();
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(0, 10, 0, 10);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setCenterText(buildBindingCenterText());
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setHoleRadius(75f);
        mChart.setTransparentCircleRadius(0f);
        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(-90);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setDrawEntryLabels(false);
        mChart.animateY(1400, Easing.EaseInOutQuad);
        Legend l = mChart.getLegend();
        l.setEnabled(false);
        // Fills this chart with audited and not-audited counts after styling.
        setupBindingPie();
    }

    /**
     * Handles the IM connection with the signature from the home response. When the user is online
     * the unread count is refreshed. A new login is started if the user is offline, was kicked off
     * or has an expired signature, so both steps can run in the same call.
     */
    private void loginTim(String userSig) {
        if (IMUtils.isOnline) {
            IMUtils.refreshUnreadCount();
        }
        //Tim离线或用户被踢等，则重新登录
        if (!IMUtils.isOnline || IMUtils.isKickedOffline || IMUtils.isUserSigExpired) {
            IMUtils.loginWithSig(userSig);
        }
    }

    //轮播控件
    private void setupBanner() {
        // Rebuilds the banner only when home data exists, has at least one ad and the view is
        // still attached; otherwise the previous banner is left as it is.
        if (mainData != null) {
            if (mainData.AdImgInfos == null || mainData.AdImgInfos.size() == 0) {
                return;
            }
            if (getView() == null) {
                return;
            }
            // Two lists are built in the same order. The banner widget shows pages, and the click
            // handler looks up itemList by the same position, so both lists must keep one entry
            // per ad.
            List<AdBannerItem> itemList = new ArrayList<>();
            List<BannerItem> pages = new ArrayList<>();
            for (AdImgInfosBean bean : mainData.AdImgInfos) {
                AdBannerItem item = new AdBannerItem();
                item.setImageUrl(ImageLoader.getImageUrl(bean.ImgUri, 0));
                item.setAdImgInfos(bean);
                item.setTitle(bean.Title);
                // The ad's Type value is stored as the item's index.
                item.setIndex(bean.Type);
                itemList.add(item);

                BannerItem page = new BannerItem();
                page.setImgUrl(ImageLoader.getImageUrl(bean.ImgUri, 0));
                // A null title becomes empty, and every "000" substring is removed from the text
                // shown on the page. The full title is still kept in itemList for the click
                // handling.
                page.setTitle(bean.Title == null ? "" : bean.Title.replace("000", ""));
                pages.add(page);
            }
            // Replaces the whole page source on each call, with a depth transition between pages.
            SimpleImageBanner banner = getView().getBannerView()
                    .setSource(pages)
                    .setTransformerClass(DepthTransformer.class)
                    .setAutoScrollEnable(false);
            banner.startScroll();
            // A new listener is set on every rebuild and captures this call's itemList, so clicks
            // always map to the current ads.
            getView().getBannerView().setOnItemClickListener((view, item, position) -> onBannerClick(itemList, view, item, position));
        }
    }

    // 设置最佳成绩
    private void showTopScores(MainResponse.MainData mainData) {
        // With no teacher scores, the empty placeholder views are shown and all three podium slots
        // are hidden. Otherwise the placeholders are hidden and slots are filled as the list size
        // allows: a list of 2 shows first and second and hides third, and entries after index 2
        // are ignored.
        if (mainData.TopTeachScore == null || mainData.TopTeachScore.size() == 0) {
            getView().getBadgeImage().setVisibility(View.VISIBLE);
            getView().getNinthLabel().setVisibility(View.VISIBLE);
            getView().getLeftAvatar().setVisibility(View.GONE);
            getView().getCoverImage().setVisibility(View.GONE);
            getView().getRatingView().setVisibility(View.GONE);
            getView().getSummaryView().setVisibility(View.GONE);
            getView().getThirdAvatar().setVisibility(View.GONE);
            getView().getSeventhIcon().setVisibility(View.GONE);
            getView().getUnitView().setVisibility(View.GONE);
            getView().getTenthLabel().setVisibility(View.GONE);
            getView().getFifthAvatar().setVisibility(View.GONE);
            getView().getSixthIcon().setVisibility(View.GONE);
            getView().getEighthLabel().setVisibility(View.GONE);
            getView().getEleventhLabel().setVisibility(View.GONE);
        } else {
            getView().getBadgeImage().setVisibility(View.GONE);
            getView().getNinthLabel().setVisibility(View.GONE);
            getView().getLeftAvatar().setVisibility(View.VISIBLE);
            getView().getCoverImage().setVisibility(View.VISIBLE);
            getView().getRatingView().setVisibility(View.VISIBLE);
            getView().getSummaryView().setVisibility(View.VISIBLE);
            //第一名头像
            getView().getRatingView().setText(mainData.TopTeachScore.get(0).Name);
            // Teacher avatars use the oval default head image while loading or on failure. The
            // class board below uses the circle default.
            ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(mainData.TopTeachScore.get(0).HeadImg, 0), 1, 0, getView().getLeftAvatar(), R.mipmap.pic_default_head_oval);
            getView().getSummaryView().setText(String.valueOf(mainData.TopTeachScore.get(0).Score));
            //第二名
            if (mainData.TopTeachScore.size() > 1) {
                getView().getThirdAvatar().setVisibility(View.VISIBLE);
                getView().getSeventhIcon().setVisibility(View.VISIBLE);
                getView().getUnitView().setVisibility(View.VISIBLE);
                getView().getTenthLabel().setVisibility(View.VISIBLE);

                getView().getUnitView().setText(mainData.TopTeachScore.get(1).Name);
                getView().getTenthLabel().setText(String.valueOf(mainData.TopTeachScore.get(1).Score));
                ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(mainData.TopTeachScore.get(1).HeadImg, 0), 1, 0, getView().getThirdAvatar(), R.mipmap.pic_default_head_oval);
            } else {
                getView().getThirdAvatar().setVisibility(View.GONE);
                getView().getSeventhIcon().setVisibility(View.GONE);
                getView().getUnitView().setVisibility(View.GONE);
                getView().getTenthLabel().setVisibility(View.GONE);
            }

            //第三名
            if (mainData.TopTeachScore.size() > 2) {
                getView().getFifthAvatar().setVisibility(View.VISIBLE);
                getView().getSixthIcon().setVisibility(View.VISIBLE);
                getView().getEighthLabel().setVisibility(View.VISIBLE);
                getView().getEleventhLabel().setVisibility(View.VISIBLE);

                getView().getEighthLabel().setText(mainData.TopTeachScore.get(2).Name);
                getView().getEleventhLabel().setText(String.valueOf(mainData.TopTeachScore.get(2).Score));
                ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(mainData.TopTeachScore.get(2).HeadImg, 0), 1, 0, getView().getFifthAvatar(), R.mipmap.pic_default_head_oval);
            } else {
                getView().getFifthAvatar().setVisibility(View.GONE);
                getView().getSixthIcon().setVisibility(View.GONE);
                getView().getEighthLabel().setVisibility(View.GONE);
                getView().getEleventhLabel().setVisibility(View.GONE);
            }
        }

        //班级成绩排名
        if (mainData.TopClassScore == null || mainData.TopClassScore.size() == 0) {
            getView().getFirstIcon().setVisibility(View.VISIBLE);
            getView().getLeftLabel().setVisibility(View.VISIBLE);
            getView().getSecondAvatar().setVisibility(View.GONE);
            getView().getFifthIcon().setVisibility(View.GONE);
            getView().getTwelfthLabel().setVisibility(View.GONE);
            getView().getScoreView().setVisibility(View.GONE);
            getView().getFourthAvatar().setVisibility(View.GONE);
            getView().getFourthIcon().setVisibility(View.GONE);
            getView().getDetailView().setVisibility(View.GONE);
            getView().getTimeView().setVisibility(View.GONE);
            getView().getRightAvatar().setVisibility(View.GONE);
            getView().getSecondIcon().setVisibility(View.GONE);
            getView().getDateView().setVisibility(View.GONE);
            getView().getRankView().setVisibility(View.GONE);
        } else {
            getView().getFirstIcon().setVisibility(View.GONE);
            getView().getLeftLabel().setVisibility(View.GONE);
            getView().getSecondAvatar().setVisibility(View.VISIBLE);
            getView().getFifthIcon().setVisibility(View.VISIBLE);
            getView().getTwelfthLabel().setVisibility(View.VISIBLE);
            getView().getScoreView().setVisibility(View.VISIBLE);
            //第一名
            getView().getTwelfthLabel().setText(mainData.TopClassScore.get(0).Name);
            getView().getScoreView().setText(String.valueOf(mainData.TopClassScore.get(0).Score));
            ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(mainData.TopClassScore.get(0).HeadImg, 0), 1, 0, getView().getSecondAvatar(), R.mipmap.pic_default_head_circle);
            //第二名
            if (mainData.TopClassScore.size() > 1) {
                getView().getFourthAvatar().setVisibility(View.VISIBLE);
                getView().getFourthIcon().setVisibility(View.VISIBLE);
                getView().getDetailView().setVisibility(View.VISIBLE);
                getView().getTimeView().setVisibility(View.VISIBLE);
                getView().getDetailView().setText(mainData.TopClassScore.get(1).Name);
                getView().getTimeView().setText(String.valueOf(mainData.TopClassScore.get(1).Score));
                ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(mainData.TopClassScore.get(1).HeadImg, 0), 1, 0, getView().getFourthAvatar(), R.mipmap.pic_default_head_circle);
            } else {
                getView().getFourthAvatar().setVisibility(View.GONE);
                getView().getFourthIcon().setVisibility(View.GONE);
                getView().getDetailView().setVisibility(View.GONE);
                getView().getTimeView().setVisibility(View.GONE);
            }
            //第三名
            if (mainData.TopClassScore.size() > 2) {
                getView().getRightAvatar().setVisibility(View.VISIBLE);
                getView().getSecondIcon().setVisibility(View.VISIBLE);
                getView().getDateView().setVisibility(View.VISIBLE);
                getView().getRankView().setVisibility(View.VISIBLE);
                getView().getDateView().setText(mainData.TopClassScore.get(2).Name);
                getView().getRankView().setText(String.valueOf(mainData.TopClassScore.get(2).Score));
                ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(mainData.TopClassScore.get(2).HeadImg, 0), 1, 0, getView().getRightAvatar(), R.mipmap.pic_default_head_circle);
            } else {
                getView().getRightAvatar().setVisibility(View.GONE);
                getView().getSecondIcon().setVisibility(View.GONE);
                getView().getDateView().setVisibility(View.GONE);
                getView().getRankView().setVisibility(View.GONE);
            }
        }

    }

    //根据点击的banker跳转
    private void openAdLink(AdImgInfosBean bean) {
        // Opens an ad as a two-screen back stack. startActivities places the notification list
        // with type 4 underneath and the detail screen on top, so Back from the detail returns to
        // that list.
        if (bean == null) {
            return;
        }
        Intent topIntent = new Intent(activity, NotificationListActivity.class);
        topIntent.putExtra("type", 4);

        Intent[] intents = new Intent[2];
        intents[0] = topIntent;
        // A non-empty Uri opens the web view. Without a Uri, a notice id is required; if both are
        // empty nothing is launched, and the list screen is not opened either.
        if (StringUtils.isEmpty(bean.Uri)) {
            if (StringUtils.isEmpty(bean.NoticeId)) {
                return;
            }
            Intent destIntent = new Intent(activity, NoticeDetailMainActivity.class);
            Bundle bundle = new Bundle();
            // Null fields are replaced with empty strings so the receiving screen always finds
            // string extras.
            bundle.putString("noticeId", bean.NoticeId == null ? "" : bean.NoticeId);
            bundle.putString("title", bean.Title == null ? "" : bean.Title);
            bundle.putInt("type_notice", 4);
            destIntent.putExtras(bundle);
            destIntent.putExtra("isBanner", true);
            intents[1] = destIntent;
        } else {
            Intent destIntent = new Intent(activity, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", bean.Uri);
            bundle.putString("title", "校园宝");
            bundle.putString("title2", bean.Title);
            bundle.putInt("type_notice", 4);
            bundle.putString("noticeId", bean.NoticeId == null ? "" : bean.NoticeId);
            // The notice id is passed under both noticeId and msgId for the web view.
            bundle.putString("msgId", bean.NoticeId == null ? "" : bean.NoticeId);
            bundle.putString("posterImg", bean.ImgPath == null ? "" : bean.ImgPath);
            destIntent.putExtras(bundle);
            destIntent.putExtra("isBanner", true);
            intents[1] = destIntent;
        }
        activity.startActivities(intents);
    }

    //获取相册云相册参数
    private void applyAlbumParams(GetAlbumFileParmsResponse response) {
        // Copies upload limits from the server into the static fields of AppConstants, where other
        // code can read them, and pushes the selection limits into the picture selector. Any
        // non-200 code leaves the old limits in place.
        if (getView() == null) {
            return;
        }
        if (response.code == 200) {
            // Server values are multiplied by 1000. The photo values are computed in floating
            // point and truncated to int, so a MaxSelectStorageSize of 1.5 becomes 1500.
            AppConstants.MAX_FILE_SIZE = response.data.VideoParms.MaxStorageSize * 1000;
            AppConstants.MAX_RECORD_SECONDS = response.data.VideoParms.MaxTime;
            AppConstants.MAX_IMAGE_SELECT_SIZE = (int) (response.data.PhotoParms.MaxSelectStorageSize * 1000.0);
            AppConstants.FRAME_RATE = response.data.VideoParms.MaxFrame;
            AppConstants.MAX_VIDEO_BITRATE = response.data.VideoParms.MaxRate;
            AppConstants.MAX_VIDEO_LONG_SIDE = response.data.VideoParms.MaxLongSide;
            AppConstants.MAX_PHOTO_SIZE = (int) (response.data.PhotoParms.MaxStorageSize * 1000.0);
            AppConstants.MAX_PHOTO_LONG_SIDE = response.data.PhotoParms.MaxLongSide;

            // The picture selector is set from the constants after they are updated, so the image
            // size, video size and recording length agree with AppConstants.
            PictureSelectorHelper.getInstance().setImageMaxFileSize(AppConstants.MAX_IMAGE_SELECT_SIZE);
            PictureSelectorHelper.getInstance().setVideoMaxFileSize(AppConstants.MAX_FILE_SIZE);
            PictureSelectorHelper.getInstance().setMaxDurationSecond(AppConstants.MAX_RECORD_SECONDS);
        } else {
            handleError(response.code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.from_api_error)));
        }
    }

    /**
     * Handles the school switch result. On success it stops the refresh spinner, closes the
     * progress dialog, shows a toast, stores the new login through saveAdmLoginInfo and posts
     * event 30005.
     */
    private void onSwitchSchoolResult(SwitchSchoolResponse response) {
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            activity.showSuccessToast("切换成功");
            saveAdmLoginInfo(response.data);
            EventBus.getDefault().post(new MessageEvent(30005));
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.from_api_error)));
        }
    }

    /**
     * On a network failure the dialog is closed before the shared handler reports the error.
     */
    private void onSwitchSchoolError(Throwable throwable) {
        activity.dismissProgress();
        handleThrowable(throwable);
    }

    /**
     * Used as the loading dialog's dismiss callback and unsubscribes whatever request the shared
     * subscription field holds.
     */
    private void cancelSwitchRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * After the client info upload succeeds, the home data is requested again with a dialog but
     * not as a switch, which resets forceRefresh to false.
     */
    private void onUpClientInfoResult(CustomResponse response) {
        if (response.code == 200) {
            requestMainData(true, false);
        } else {
            handleError(response.code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.from_api_error)));
        }
    }

    private void onUpClientInfoError(Throwable throwable) {
        activity.dismissProgress();
        handleThrowable(throwable);
    }

    /**
     * The view check runs only on the success path. Five counters are written as plain numbers,
     * and the data is cached in attCount for openAttendance.
     */
    private void onSchoolAttCount(GetSchoolAttCountResponse response) {
        int code = response.code;
        if (code == 200) {
            if (getView() == null) {
                return;
            }
            getView().getHeadlineView().setText(String.valueOf(response.data.Total));
            getView().getTagView().setText(String.valueOf(response.data.Arrived));
            getView().getNoteView().setText(String.valueOf(response.data.NotArrive));
            getView().getValueView().setText(String.valueOf(response.data.OutSchool));
            getView().getSubheadlineView().setText(String.valueOf(response.data.Leave));
            attCount = response.data;
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.from_api_error)));
        }
    }

    private void onSchoolAttError(Throwable throwable) {
        activity.showProgress(UiUtils.getString(R.string.from_message_activity));
    }

    /**
     * On success the health counters are filled and the teacher attendance request starts. On any
     * failure the rest of the chain stops here.
     */
    private void onHealthCount(GetHealthCountResponse response) {
        int code = response.code;
        if (code == 200) {
            if (getView() == null) {
                return;
            }
            getView().getCaptionView().setText(String.valueOf(response.data.Normal));
            getView().getFifthLabel().setText(String.valueOf(response.data.Abnormal));
            getView().getThirdLabel().setText(String.valueOf(response.data.NotChecked));
            requestTeachAttCount();
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.from_api_error)));
        }
    }

    private void onHealthError(Throwable throwable) {
        activity.showProgress(UiUtils.getString(R.string.error_net));
    }

    /**
     * Fills the teacher attendance counters. The approve count is appended to a localized prefix
     * string. On success the chain continues with the album parameter request.
     */
    private void onTeachAttCount(GetTeachAttCountResponse response) {
        int code = response.code;
        if (code == 200) {
            if (getView() == null) {
                return;
            }
            getView().getFirstCaption().setText(String.valueOf(response.data.Total));
            getView().getRightLabel().setText(String.valueOf(response.data.NotArrive));
            getView().getSecondCaption().setText(String.valueOf(response.data.Normal));
            getView().getSeventhLabel().setText(String.valueOf(response.data.Late));
            getView().getRemarkView().setText(String.valueOf(response.data.Leave));
            getView().getSixthLabel().setText(String.valueOf(response.data.LeaveEarly));
            getView().getThirteenthLabel().setText(activity.getString(R.string.main_change) + response.data.Approve);
            requestAlbumParams();
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.from_api_error)));
        }
    }

    /**
     * Handles the home response. isSwitch is true when the request came from a school switch.
     */
    private void onMainDataResult(boolean isSwitch, MainResponse response) {
        if (getView() == null) {
            return;
        }
        // The refresh spinner and progress dialog are cleared before the code check, so they close
        // on both success and error codes.
        getView().getRefreshLayout().setRefreshing(false);
        int code = response.code;

        activity.dismissProgress();

        if (code == 200) {
            // mainData must be set before setupBanner, applyMainData and the chart builders run,
            // because they all read the field.
            mainData = response.data;
            // These four flags are saved directly from the response; applyMainData then saves
            // EnrollCodeEnable a second time along with the user fields.
            SPUtils.getInstance().put("EnrollCodeEnable", response.data.EnrollCodeEnable);
            SPUtils.getInstance().put("MealType", response.data.MealType);
            SPUtils.getInstance().put("ShowStudentImGroup", response.data.ShowStudentImGroup);
            SPUtils.getInstance().put("IsLiveMode", response.data.IsLiveMode);

            setupBanner();
            applyMainData();
            if (isSwitch) {
                // Event 20004 is posted only for switch requests, after the new data has been
                // applied.
                EventBus.getDefault().post(new MessageEvent(20004));
            }
            // Stores the IM signature in IMUtils and also keeps it locally. Event 20058 with 0 is
            // posted instead of logging in when the server does not ask for an immediate IM login.
            String userSig = IMUtils.userSig = response.data.TimUserSig;
            if (!response.data.LoginTimRightNow) {
                EventBus.getDefault().post(new MessageEvent(20058, 0));
            } else {
                loginTim(userSig);
            }
            showTopScores(response.data);
            // Starts two requests in parallel. Only the health request continues the chain on to
            // teacher attendance and album parameters.
            requestSchoolAttCount();
            requestHealthCount(null);

        } else {
            // On an error code, event 20058 with 0 is posted just as when the server skips the IM
            // login.
            EventBus.getDefault().post(new MessageEvent(20058, 0));
            getView().getRefreshLayout().setRefreshing(false);
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.from_api_error)));
        }
    }

    /**
     * The dialog is closed before the view check, so it closes even when the view is gone. The
     * event and spinner updates run only while the view exists.
     */
    private void onMainDataError(Throwable throwable) {
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(20058, 0));
        getView().getRefreshLayout().setRefreshing(false);
        handleThrowable(throwable);
    }

    /**
     * Dismiss callback for the home loading dialog. It unsubscribes the last request stored in the
     * shared subscription field.
     */
    private void cancelMainRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * position is an index into the banner pages, and it matches itemList because setupBanner
     * built both lists in the same order.
     */
    private void onBannerClick(List<AdBannerItem> itemList, View view, BannerItem item, int position) {
        AdBannerItem its = itemList.get(position);
        if (its != null) {
            openAdLink(its.getAdImgInfos());
        }
    }

    /**
     * Logs out of IM first so the old account's session does not carry over. Then it overwrites
     * the stored identity, using empty strings for null fields; message_tag falls back to
     * "unknown" when there is no school id.
     */
    private void saveAdmLoginInfo(SwitchSchoolResponse.AdmLoginInfo info) {
        IMUtils.logout();
        SPUtils.getInstance().put("userId", info.UserId == null ? "" : info.UserId);
        SPUtils.getInstance().put("schoolId", info.SchoolId == null ? "" : info.SchoolId);
        SPUtils.getInstance().put("schoolName", info.SchoolName == null ? "" : info.SchoolName);
        SPUtils.getInstance().put("Cookie", info.Ticket == null ? "" : info.Ticket);
        SPUtils.getInstance().put("message_tag", info.SchoolId == null ? "unknown" : info.SchoolId);
        SPUtils.getInstance().put("userHeadImageUrl", info.HeadImgUrl == null ? "" : info.HeadImgUrl);
        SPUtils.getInstance().put("trueName", info.TrueName == null ? "" : info.TrueName);
        // Uploads the push client for the new account, then reloads the home data as a switch,
        // which sets forceRefresh and later posts event 20004.
        upClientInfo();
        requestMainData(true, true);
    }

    //饼状图数据
    private void setupArrivalPie() {
        // Builds two slices: arrived teachers, then teachers not yet arrived. For example, 30
        // arrived out of 40 gives slices of 30 and 10.
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(mainData.ArrivedTeacherCount, ""));
        //如果都为0，那么主动插入item并设为最大值。设为MAX_VALUE不显示
        if (mainData.ArrivedTeacherCount == 0 && mainData.TotalTeacherCount == 0) {
            // When both counts are zero, a MAX_VALUE slice fills the ring with the second color,
            // so the chart shows an empty track instead of nothing.
            entries.add(new PieEntry(Integer.MAX_VALUE, ""));
        }
        //如果不为0，则放入数据
        else {
            entries.add(new PieEntry(mainData.TotalTeacherCount - mainData.ArrivedTeacherCount, ""));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        //不显示图标
        dataSet.setDrawIcons(false);
        //图之间的距离
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.rgb(151, 155, 254));
        colors.add(Color.rgb(233, 237, 255));
        // Colors are applied in entry order, so the first color marks the arrived slice and the
        // second marks the remainder.
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);
        PieData data = new PieData(dataSet);
        // Setting new data, clearing any tapped highlight and invalidating the chart redraws it
        // without a selection left from the old data.
        getView().getSecondChart().setData(data);
        // undo all highlights
        getView().getSecondChart().highlightValues(null);
        getView().getSecondChart().invalidate();
    }


    //饼状图数据
    private void setupBusPie() {
        // The first slice is boarded minus picked up, and the second is picked up. For example, 12
        // boarded and 5 picked up gives 7 and 5. When both are zero, the first slice becomes
        // MAX_VALUE and the second stays 0.
        ArrayList<PieEntry> entries = new ArrayList<>();
        //如果都为0，那么主动插入item并设为最大值。设为MAX_VALUE不显示
        if (mainData.BusGetOnCount == 0 && mainData.BusPickupCount == 0) {
            entries.add(new PieEntry(Integer.MAX_VALUE, ""));
        }
        //如果不为0，则放入数据
        else {
            entries.add(new PieEntry(mainData.BusGetOnCount - mainData.BusPickupCount, ""));
        }
        entries.add(new PieEntry(mainData.BusPickupCount, ""));
        PieDataSet dataSet = new PieDataSet(entries, "");
        //不显示图标
        dataSet.setDrawIcons(false);
        //图之间的距离
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.rgb(255, 197, 62));
        colors.add(Color.rgb(252, 232, 199));
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);
        PieData data = new PieData(dataSet);
        getView().getThirdChart().setData(data);
        // undo all highlights
        getView().getThirdChart().highlightValues(null);
        getView().getThirdChart().invalidate();
    }

    //饼状图数据
    private void setupBindingPie() {
        // Two labelled slices: audited, then not audited. If both counts are zero, the second
        // slice is set to MAX_VALUE so the ring is drawn in the background color.
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(mainData.BindingAuditedCount, "已审:"));

        //如果都为0，那么主动插入item并设为最大值。设为MAX_VALUE不显示
        if (mainData.BindingAuditedCount == 0 && mainData.BindingNotAuditedCount == 0) {
            entries.add(new PieEntry(Integer.MAX_VALUE, "未审:"));
        }
        //如果不为0，则放入数据
        else {
            entries.add(new PieEntry(mainData.BindingNotAuditedCount, "未审:"));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        //不显示图标
        dataSet.setDrawIcons(false);
        //图之间的距离
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.rgb(151, 155, 254));
        colors.add(Color.rgb(233, 237, 255));
        dataSet.setColors(colors);
        // Values are drawn outside the slices with two-part connector lines in each slice's color,
        // which needs the extra offsets set in setupBindingChart.
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setUsingSliceColorAsValueLineColor(true);
        dataSet.setValueLinePart1Length(0.5f);
        dataSet.setValueLinePart2Length(0.5f);
        dataSet.setDrawValues(true);
        //数值显示在饼图外部
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data = new PieData(dataSet);

        // The formatter receives the entry list and the real total of audited plus not audited.
        // The total does not include the MAX_VALUE placeholder.
        MyValueFormatter formatter = new MyValueFormatter(entries, mainData.BindingAuditedCount + mainData.BindingNotAuditedCount);
        data.setValueFormatter(formatter);
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.parseColor("#FF979BFE"));

        getView().getChartView().setData(data);
        // undo all highlights
        getView().getChartView().highlightValues(null);
        getView().getChartView().invalidate();
    }

    private SpannableString buildArrivalCenterText() {
        // The text is the label, the arrived count, a second label and the total, one per line.
        // With 30 arrived and 40 in total, the label covers index 0 to 4, the count 5 to 7, the
        // second label 8 to 11 and the total from 12 to the end. len+6, len+9 and len+10 assume
        // both labels keep their current lengths.
        SpannableString span = new SpannableString("已到人数\n" + mainData.ArrivedTeacherCount + "\n总人数\n" + mainData.TotalTeacherCount);
        // Labels are drawn at 0.7 size in a translucent shade, and numbers at full size in the
        // solid chart color.
        span.setSpan(new RelativeSizeSpan(0.7f), 0, 4, 0);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#7A979BFE")), 0, 4, 0);
        span.setSpan(new RelativeSizeSpan(1f), 5, String.valueOf(mainData.ArrivedTeacherCount).length() + 5, 0);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF979BFE")), 5, String.valueOf(mainData.ArrivedTeacherCount).length() + 6, 0);
        span.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(mainData.ArrivedTeacherCount).length() + 6, String.valueOf(mainData.ArrivedTeacherCount).length() + 9, 0);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#7A979BFE")), String.valueOf(mainData.ArrivedTeacherCount).length() + 6, String.valueOf(mainData.ArrivedTeacherCount).length() + 9, 0);
        span.setSpan(new RelativeSizeSpan(1f), String.valueOf(mainData.ArrivedTeacherCount).length() + 10, span.length(), 0);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF979BFE")), String.valueOf(mainData.ArrivedTeacherCount).length() + 10, span.length(), 0);
        return span;
    }

    private SpannableString buildBusCenterText() {
        // Laid out like the arrival text, but the second label has four characters. With 5 picked
        // up, the count sits at index 5, the second label at 7 to 11 and the boarded count from 12
        // onward. Changing either label's length breaks these offsets.
        SpannableString span = new SpannableString("已接人数\n" + mainData.BusPickupCount + "\n上车人数\n" + mainData.BusGetOnCount);
        span.setSpan(new RelativeSizeSpan(0.7f), 0, 4, 0);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#7AFFC53E")), 0, 4, 0);
        span.setSpan(new RelativeSizeSpan(1f), 5, String.valueOf(mainData.BusPickupCount).length() + 5, 0);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFC53E")), 5, String.valueOf(mainData.BusPickupCount).length() + 5, 0);
        span.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(mainData.BusPickupCount).length() + 6, String.valueOf(mainData.BusPickupCount).length() + 10, 0);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#7AFFC53E")), String.valueOf(mainData.BusPickupCount).length() + 6, String.valueOf(mainData.BusPickupCount).length() + 10, 0);
        span.setSpan(new RelativeSizeSpan(1f), String.valueOf(mainData.BusPickupCount).length() + 11, span.length(), 0);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFC53E")), String.valueOf(mainData.BusPickupCount).length() + 11, span.length(), 0);
        return span;
    }

    private SpannableString buildBindingCenterText() {
        // A fixed three-character label, a newline, then the audited plus not-audited total from
        // index 4, drawn at twice the size.
        SpannableString span = new SpannableString("总人数\n" + (mainData.BindingAuditedCount + mainData.BindingNotAuditedCount));
        span.setSpan(new RelativeSizeSpan(0.9f), 0, 3, 0);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#7A979BFE")), 0, 3, 0);
        span.setSpan(new RelativeSizeSpan(2f), 4, span.length(), 0);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF979BFE")), 4, span.length(), 0);
        return span;
    }

    private void setupArrivalChart() {
        // Styles the arrival donut. Like the other two chart setups, it builds its center text
        // from mainData and then calls its data setup.
        MyChart mChart = getView().getSecondChart();
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setCenterText(buildArrivalCenterText());
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setHoleRadius(75f);
        mChart.setTransparentCircleRadius(0f);
        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(-90);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setDrawEntryLabels(false);
        mChart.animateY(1400, Easing.EaseInOutQuad);
        Legend l = mChart.getLegend();
        l.setEnabled(false);
        // Fills the arrival chart after styling so the animation plays on the new data.
        setupArrivalPie();
    }

    /**
     * Requests the home data for the stored user id and the JPush registration id. forceRefresh is
     * set first so reloadMainData can later tell whether this request was a switch.
     */
    public void requestMainData(boolean showDialog, boolean isSwitch) {
        forceRefresh = isSwitch;
        // The subscription is stored in the shared field before the dialog is shown, so dismissing
        // the dialog cancels this request.
        subscription = DirectorApi.getInstance().getHomeVM(SPUtils.getInstance().getString("userId"), JPushInterface.getRegistrationID(activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onMainDataResult(isSwitch, result), throwable -> onMainDataError(throwable));
        if (showDialog) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.app_loading), dialog -> cancelMainRequest(dialog));
        }
    }

    //保存用户信息，刷新图表并设置推送别名和标签
    public void applyMainData() {
        // Does nothing until a home response has succeeded. The chart setups below depend on
        // mainData being present.
        if (mainData != null) {
            SPUtils.getInstance().put("trueName", mainData.TrueName == null ? "" : mainData.TrueName);
            SPUtils.getInstance().put("schoolId", mainData.SchoolId == null ? "" : mainData.SchoolId);
            SPUtils.getInstance().put("sign", mainData.Sign == null ? "" : mainData.Sign);
            SPUtils.getInstance().put("userHeadImageUrl", mainData.HeadImgUrl == null ? "" : mainData.HeadImgUrl);
            SPUtils.getInstance().put("userPhoneNum", mainData.CellPhone == null ? "" : mainData.CellPhone);
            SPUtils.getInstance().put("OnLiveEnable", mainData.OnLiveEnable);
            SPUtils.getInstance().put("EnrollCodeEnable", mainData.EnrollCodeEnable);

            // The fragment menu is rebuilt after the feature flags above are saved.
            fragment.initMenuData();

            ((MainActivity) activity).postStatusEvent();
            // The school name comes from storage rather than mainData; it is written by
            // saveAdmLoginInfo.
            getView().getFourthLabel().setText(SPUtils.getInstance().getString("schoolName"));
            ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(mainData.HeadImgUrl, 0), 1, 0, getView().getThirdIcon(), 2131231215);
            setupArrivalChart();
            setupBusChart();
            setupBindingChart();
            //jpush绑定别名
            JPushInterface.setAlias(activity, 1000, SPUtils.getInstance().getString("userId"));
            Set<String> sets = new HashSet<>();
            sets.add(mainData.SchoolId);
            // Tags the device with its school id plus one environment tag, chosen by whether
            // BASE_URL equals this fixed address. The tags are sent with sequence number 100.
            if (AppConstants.BASE_URL.equals("https://www.xiaoyuanbao.example/")) {
                sets.add("xiaoyuanbao");
            } else {
                sets.add("xiaoyuanbao_test");
            }
            JPushInterface.setTags(activity, 100, sets);
        }
    }

    /**
     * Opens the attendance screen. The cached school counts are attached only when the latest
     * count request has succeeded.
     */
    public void openAttendance() {
        Intent intent = new Intent(activity, AttendanceForClasssActivity.class);
        if (attCount != null) {
            intent.putExtra("data", attCount);
        }
        activity.startIntent(intent);
    }

    /**
     * Reloads without a loading dialog and not as a switch, so forceRefresh becomes false.
     */
    public void refreshMain() {
        requestMainData(false, false);
    }

    /**
     * Last step of the request chain. Its result updates the global upload limits.
     */
    public void requestAlbumParams() {
        subscription = DirectorApi.getInstance().getAlbumFileParms().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> applyAlbumParams(response), this::handleThrowable);
    }

    /**
     * The request is stored in the shared subscription field before the dialog appears, so
     * dismissing the dialog cancels the switch.
     */
    public void switchSchool(String schoolId) {
        subscription = DirectorApi.getInstance()
                .switchSchool(schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSwitchSchoolResult(response), error -> onSwitchSchoolError(error));
        activity.showDialogWithDismiss(UiUtils.getString(R.string.app_loading), dialog -> cancelSwitchRequest(dialog));
    }

    /**
     * Without a JPush registration id, nothing is uploaded and any progress dialog is closed, so
     * the reload that a successful upload would trigger never happens.
     */
    public void upClientInfo() {
        if (StringUtils.isEmpty(JPushInterface.getRegistrationID(activity))) {
            activity.dismissProgress();
            return;
        }
        // Sends the registration id with the vendor id, device model, SDK level as a string, and
        // app version name.
        subscription = DirectorApi.getInstance().upClientInfo(new UpClientInfoRequest(JPushInterface.getRegistrationID(activity), SystemUtils.getVendorId(),
                DeviceUtils.getModel(), String.valueOf(DeviceUtils.getSDKVersionCode()), AppUtils.getAppVersionName()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onUpClientInfoResult(response), error -> onUpClientInfoError(error));
    }

    /**
     * attCount is cleared before the request, so openAttendance never attaches counts from an
     * earlier request. This request is not stored in subscription, so the loading dialogs cannot
     * cancel it.
     */
    public void requestSchoolAttCount() {
        attCount = null;
        DirectorApi.getInstance().getSchoolAttCount(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSchoolAttCount(response), error -> onSchoolAttError(error));
    }

    /**
     * A null id keeps the previous filter, which starts at 0. The home response path passes null,
     * so a filter chosen earlier survives a refresh.
     */
    public void requestHealthCount(Integer id) {
        if (id != null) {
            selectedId = id;
        }
        // Today's date is sent in year-month-day form; the third argument is null.
        DirectorApi.getInstance().getHealthCount(selectedId, TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onHealthCount(response), error -> onHealthError(error));
    }

    /**
     * Re-applies the cached home data without a network call. If the last requestMainData was a
     * switch, event 20004 is posted again.
     */
    public void reloadMainData() {
        applyMainData();
        if (forceRefresh) {
            EventBus.getDefault().post(new MessageEvent(20004));
        }
    }

    /**
     * Counts teacher attendance for today's date. Network errors go to the shared handler, and the
     * album request runs only after a success.
     */
    public void requestTeachAttCount() {
        DirectorApi.getInstance().getTeachAttCount(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"))).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onTeachAttCount(response), this::handleThrowable);
    }
}
