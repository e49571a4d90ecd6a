/*
 * Drives a weekly lesson-plan screen. loadWeekLessonPlan fetches one week on the IO scheduler and
 * handles the reply on the main thread. There, handleWeekLessonPlanResponse stores the list and
 * fills the seven day rows through showLessonPlans. When the first entry's Date has at least 10
 * characters, it then starts loadLessonImage for that day and builds the "MM.dd~MM.dd" range text.
 * The image reply either swaps the text content for a clickable picture or keeps the text visible.
 * Both requests write the same lessonPlanSubscription field, and lessonPlans and dateRange persist
 * between calls for the date getters.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.LessonPlanBean;
import com.syderio.director.model.response.CustomResponse2;
import com.syderio.director.model.response.GetWeekLessonPlanResponse;
import com.syderio.director.ui.activity.LessonPlanMainActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.view.LessonPlanView;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;

import rx.Subscription;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LessonPlanPresenter extends BasePresenter<LessonPlanView> {
    /**
     * Holds whichever request started last, from loadWeekLessonPlan or loadLessonImage; the
     * chained image request replaces the week request's reference, and cancelSubscription
     * unsubscribes only what is stored here.
     */
    private Subscription lessonPlanSubscription;
    /**
     * Set to true when an image reply carries data longer than two characters; no code in this
     * class sets it back to false.
     */
    private boolean hasImage = false;
    /**
     * Null until a week reply succeeds with a first Date of at least 10 characters; then it holds
     * the "日期: " prefix followed by the padded start and end month.day pair.
     */
    private String dateRange;
    /**
     * Last list from a code-200 week reply, which may be null; getStartDateText and getEndDateText
     * read its first and last entries.
     */
    private ArrayList<LessonPlanBean> lessonPlans;

    public LessonPlanPresenter(LessonPlanMainActivity activity) {
        super(activity);
    }

    /**
     * Shared error path for both requests; it closes the progress dialog before handing the
     * throwable to the base class.
     */
    private void onLoadError(Throwable throwable) {
        activity.dismissProgress();
        handleThrowable(throwable);
    }

    /**
     * Cancel callback of the loading dialog; the dialog argument is not used, and unsubscribing
     * stops the pending reply from reaching the handlers.
     */
    private void cancelSubscription(LoadingDialog dialog) {
        lessonPlanSubscription.unsubscribe();
    }

    /**
     * Opens a one-item preview at position 0 only when bigUrl is non-null; the previewed path is
     * the raw response data, not the sized URL.
     */
    private void onImageClick(String bigUrl, CustomResponse2 response, View v) {
        if (bigUrl != null) {
            ArrayList<LocalMedia> localMedias = new ArrayList<>();

            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(response.data);

            localMedias.add(localMedia);
            PictureSelectorUtil.preview(activity, 0, localMedias, false);
        }
    }

    /**
     * index is the week index the request was made with. Code 200 with data longer than two
     * characters is treated as an image: the date row for that index is shown, the picture
     * replaces the text content, and it loads at size 300 with a default drawable. Any other data
     * shows the text content instead. Non-200 codes go to handleError with a prefixed message,
     * using the local unknown-error string when msg is null.
     */
    private void handleLessonImageResponse(int index, CustomResponse2 response) {
        int code = response.code;
        activity.dismissProgress();
        if (code==200) {
            if (response.data != null && response.data.length() > 2) {
                hasImage = true;
                ((LessonPlanMainActivity)this.activity).setDateVisibility(index, View.VISIBLE);
                String bigUrl = ImageLoader.getImageUrl(response.data,300);
                getView().getPvImage().setVisibility(View.VISIBLE);
                getView().getRlContent().setVisibility(View.GONE);
                // Each successful image reply installs a new listener, so the click always
                // previews the latest reply's data.
                getView().getPvImage().setOnClickListener(v -> onImageClick(bigUrl, response, v));
                ImageLoader.getInstance().loadImage(activity, bigUrl, 0, 0, getView().getPvImage(), R.drawable.default_image);
            } else {
                getView().getPvImage().setVisibility(View.GONE);
                getView().getRlContent().setVisibility(View.VISIBLE);
            }
        } else {
            String msg = response.msg;
            if (msg == null) {
                // 本地定义错误消息
                msg = UiUtils.getString(R.string.unknown_error_msg);
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, msg));
        }
    }

    /**
     * On code 200 the list is stored and rendered first, even when it is null or empty. Only then
     * does the method check whether the first entry has a usable Date for the image request and
     * the date range. On the success path it does not dismiss progress itself, because the chained
     * image handler does. Without a usable first Date, the loading dialog is swapped for a retry
     * message.
     */
    private void handleWeekLessonPlanResponse(int index, String classId, GetWeekLessonPlanResponse response) {
        int code = response.code;
        if(code==200) {
            lessonPlans = response.data;
            showLessonPlans(response.data);
            if (response.data!=null&& response.data.size() > 0 && !StringUtils.isEmpty(response.data.get(0).Date) && response.data.get(0).Date.length() > 9) {
                ((LessonPlanMainActivity) activity).setDateVisibility(index, View.GONE);
                // substring(0, 10) keeps the "yyyy-MM-dd" part of the longer timestamp, which is
                // the form the image request is sent with.
                loadLessonImage(classId, response.data.get(0).Date.substring(0, 10), index);
               Calendar calStart = Calendar.getInstance();
                calStart.setTime(TimeUtils.string2Date(response.data.get(0).Date, new SimpleDateFormat("yyyy-MM-dd hh:mm:ss")));
                // Calendar.MONTH is zero-based, so month index 2 becomes 3 and is padded to "03";
                // day 9 becomes "09" while day 15 stays "15". The text ends with "~" so the end
                // half can be appended.
                dateRange = "日期: " + (calStart.get(Calendar.MONTH) + 1 < 10 ? "0" + (calStart.get(Calendar.MONTH) + 1) : (calStart.get(Calendar.MONTH) + 1)) + "." + (calStart.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calStart.get(Calendar.DAY_OF_MONTH) : calStart.get(Calendar.DAY_OF_MONTH)) + "~";
                Calendar calEnd = Calendar.getInstance();
                // The end half comes from the last entry, whatever the list size; this Date gets
                // no empty or length check, unlike the first entry's.
                calEnd.setTime(TimeUtils.string2Date(response.data.get(response.data.size() - 1).Date, new SimpleDateFormat("yyyy-MM-dd hh:mm:ss")));
                dateRange = dateRange + (calEnd.get(Calendar.MONTH) + 1 < 10 ? "0" + (calEnd.get(Calendar.MONTH) + 1) : (calEnd.get(Calendar.MONTH) + 1)) + "." + (calEnd.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calEnd.get(Calendar.DAY_OF_MONTH) : calEnd.get(Calendar.DAY_OF_MONTH));
                // Only week index 0 pushes the range into the activity's date text; other indexes
                // just keep it in dateRange for getDateRange.
                if (this.activity != null && index == 0) {
                    ((LessonPlanMainActivity) this.activity).setDateText(dateRange);
                }
            } else {
                activity.dismissProgress();
                // Replaces the loading dialog with a retry message instead of leaving the screen
                // blank.
                activity.showProgress("数据出错，请重试");
            }
        }else{
            String msg = response.msg;
            if (msg == null) {
                msg = UiUtils.getString(R.string.unknown_error_msg);
            }
            String message = FaceErrorMessages.prefixErrorMessage(code, msg);
            handleError(code, message);
        }
    }

    /**
     * Fills day rows in list order: position 0 goes into row 01, labelled Monday, through position
     * 6 into row 07, labelled Sunday. Entries past the seventh are ignored, and rows beyond the
     * list size keep whatever they showed before. A label gets the first 10 characters of Date in
     * parentheses only when Date has at least 10 characters. Empty morning or afternoon content
     * shows the "无课程" placeholder.
     */
    public void showLessonPlans(ArrayList<LessonPlanBean> lessonPlans) {
        // Returns without effect when no view is attached, including for replies that arrive
        // later.
        if (getView()==null) return;
        if(lessonPlans!=null) {
            // 星期一
            if (lessonPlans.size() > 0) {
                // The length > 9 check keeps substring(0, 10) inside the string; a shorter Date
                // leaves the previous label untouched.
                if (!StringUtils.isEmpty(lessonPlans.get(0).Date) && lessonPlans.get(0).Date.length() > 9) {
                    getView().getTvDay01().setText("星期一" + " (" + lessonPlans.get(0).Date.substring(0, 10) + ")");
                }
                getView().getEdtAm01().setText(StringUtils.isEmpty(lessonPlans.get(0).AmContent) ? "无课程" : lessonPlans.get(0).AmContent);
                getView().getEdtPm01().setText(StringUtils.isEmpty(lessonPlans.get(0).PmContent) ? "无课程" : lessonPlans.get(0).PmContent);
            }
            if (lessonPlans.size() > 1) {
                if (!StringUtils.isEmpty(lessonPlans.get(1).Date) && lessonPlans.get(1).Date.length() > 9) {
                    getView().getTvDay02().setText("星期二" + " (" + lessonPlans.get(1).Date.substring(0, 10) + ")");
                }
                getView().getEdtAm02().setText(StringUtils.isEmpty(lessonPlans.get(1).AmContent) ? "无课程" : lessonPlans.get(1).AmContent);
                getView().getEdtPm02().setText(StringUtils.isEmpty(lessonPlans.get(1).PmContent) ? "无课程" : lessonPlans.get(1).PmContent);
            }
            if (lessonPlans.size() > 2) {
                if (!StringUtils.isEmpty(lessonPlans.get(2).Date) && lessonPlans.get(2).Date.length() > 9) {
                    getView().getTvDay03().setText("星期三" + " (" + lessonPlans.get(2).Date.substring(0, 10) + ")");
                }
                getView().getEdtAm03().setText(StringUtils.isEmpty(lessonPlans.get(2).AmContent) ? "无课程" : lessonPlans.get(2).AmContent);
                getView().getEdtPm03().setText(StringUtils.isEmpty(lessonPlans.get(2).PmContent) ? "无课程" : lessonPlans.get(2).PmContent);
            }
            if (lessonPlans.size() > 3) {
                if (!StringUtils.isEmpty(lessonPlans.get(3).Date) && lessonPlans.get(3).Date.length() > 9) {
                    getView().getTvDay04().setText("星期四" + " (" + lessonPlans.get(3).Date.substring(0, 10) + ")");
                }
                getView().getEdtAm04().setText(StringUtils.isEmpty(lessonPlans.get(3).AmContent) ? "无课程" : lessonPlans.get(3).AmContent);
                getView().getEdtPm04().setText(StringUtils.isEmpty(lessonPlans.get(3).PmContent) ? "无课程" : lessonPlans.get(3).PmContent);
            }
            if (lessonPlans.size() > 4) {
                if (!StringUtils.isEmpty(lessonPlans.get(4).Date) && lessonPlans.get(4).Date.length() > 9) {
                    getView().getTvDay05().setText("星期五" + " (" + lessonPlans.get(4).Date.substring(0, 10) + ")");
                }
                getView().getEdtAm05().setText(StringUtils.isEmpty(lessonPlans.get(4).AmContent) ? "无课程" : lessonPlans.get(4).AmContent);
                getView().getEdtPm05().setText(StringUtils.isEmpty(lessonPlans.get(4).PmContent) ? "无课程" : lessonPlans.get(4).PmContent);
            }
            if (lessonPlans.size() > 5) {
                if (!StringUtils.isEmpty(lessonPlans.get(5).Date) && lessonPlans.get(5).Date.length() > 9) {
                    getView().getTvDay06().setText("星期六" + " (" + lessonPlans.get(5).Date.substring(0, 10) + ")");
                }
                getView().getEdtAm06().setText(StringUtils.isEmpty(lessonPlans.get(5).AmContent) ? "无课程" : lessonPlans.get(5).AmContent);
                getView().getEdtPm06().setText(StringUtils.isEmpty(lessonPlans.get(5).PmContent) ? "无课程" : lessonPlans.get(5).PmContent);
            }
            if (lessonPlans.size() > 6) {
                if (!StringUtils.isEmpty(lessonPlans.get(6).Date) && lessonPlans.get(6).Date.length() > 9) {
                    getView().getTvDay07().setText("星期日" + " (" + lessonPlans.get(6).Date.substring(0, 10) + ")");
                }
                getView().getEdtAm07().setText(StringUtils.isEmpty(lessonPlans.get(6).AmContent) ? "无课程" : lessonPlans.get(6).AmContent);
                getView().getEdtPm07().setText(StringUtils.isEmpty(lessonPlans.get(6).PmContent) ? "无课程" : lessonPlans.get(6).PmContent);
            }
        }
    }

    /**
     * date should already be "yyyy-MM-dd", as cut by the week handler. index is passed through so
     * the reply toggles the matching date row.
     */
    public void loadLessonImage(String classId, String date, int index) {
        this.lessonPlanSubscription = DirectorApi.getInstance()
                .getWeekPlanImage(classId,date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    this.handleLessonImageResponse(index, response);
                },this::onLoadError);
    }

    /**
     * index is sent as the week parameter and also reused to choose which date row to toggle.
     * Subscribing before the dialog opens means the dialog's cancel callback finds this request
     * already stored.
     */
    public void loadWeekLessonPlan(boolean showProgress, int index, String classId) {
        lessonPlanSubscription = DirectorApi.getInstance()
                .getWeekLessonPlan(classId, index)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleWeekLessonPlanResponse(index, classId, response),this::onLoadError);
        // Without showProgress no dialog opens here, though the reply handlers still call
        // dismissProgress.
        if (showProgress) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.default_loading_msg),this::cancelSubscription);
        }
    }

    /**
     * Null until a week reply has produced a range.
     */
    public String getDateRange() {
        return dateRange;
    }

    /**
     * Returns the last entry's date as unpadded "M.d", parsed with TimeUtils' default pattern;
     * month index 11 and day 5 give "12.5". It returns null when the list is null or empty, or the
     * date is empty.
     */
    public String getEndDateText(){
        String endDateText=null;
        if(lessonPlans!=null&&lessonPlans.size()>0){
            String date=lessonPlans.get(lessonPlans.size()-1).Date;
            if (!StringUtils.isEmpty(date)){
                Calendar calEnd = Calendar.getInstance();
                calEnd.setTime(TimeUtils.string2Date(date));
                endDateText=(calEnd.get(Calendar.MONTH) + 1)+ "."+
                        calEnd.get(Calendar.DAY_OF_MONTH);
            }
        }
        return endDateText;
    }

    /**
     * Same as getEndDateText but reads the first entry; the local named calEnd holds the start
     * date.
     */
    public String getStartDateText(){
        String startDateText=null;
        if(lessonPlans!=null&&lessonPlans.size()>0){
            String date=lessonPlans.get(0).Date;
            if (!StringUtils.isEmpty(date)){
                Calendar calEnd = Calendar.getInstance();
                calEnd.setTime(TimeUtils.string2Date(date));
                startDateText=(calEnd.get(Calendar.MONTH) + 1)+ "."+
                        calEnd.get(Calendar.DAY_OF_MONTH);
            }
        }
        return startDateText;
    }
}
