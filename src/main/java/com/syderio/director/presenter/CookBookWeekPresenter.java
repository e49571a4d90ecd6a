/*
 * Backs a weekly meal-menu screen. loadWeek fetches a week of meals for a date,
 * handleBookDataResponse turns each meal's comma-joined image paths into media entries, and
 * bindMealAdapter shows the meals of currentDate. refreshWeekView then fills the seven-day strip
 * and dateList from Monday to Sunday. onDaySelected switches days from that cached data without a
 * new request, and saveMeal either submits a meal straight away or first asks for upload slots for
 * local images and hands them to an upload service. currentDate, bookData, dateList and the
 * inherited subscription field are shared by these steps, so currentDate must be set by loadWeek
 * before any other date method runs.
 */
package com.syderio.director.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.download.UploadToAliServiceEditMeal;
import com.syderio.director.model.bean.CookBookBean;
import com.syderio.director.model.bean.UploadDataBean;
import com.syderio.director.model.response.CookBookResponse;
import com.syderio.director.model.response.CreateUploadImageResponse;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.view.SettingsMenuViews;
import com.syderio.director.ui.activity.CookBookForWeekActivity;
import com.syderio.director.ui.activity.CookBookShowActivity;
import com.syderio.director.ui.adapter.CookBookRecycleAdapter;
import com.syderio.director.ui.adapter.SelectGridImageAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import rx.Subscription;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Drives a view that exposes a label, a recycler panel, seven pairs of day text views and seven
 * day layouts, and is bound to a BaseActivity.
 */
public class CookBookWeekPresenter extends BasePresenter<SettingsMenuViews> {

    /**
     * One yyyy-MM-dd pattern used to parse and format every date string the presenter stores,
     * compares or sends, so all of them must keep this exact shape.
     */
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    CookBookRecycleAdapter adapter;
    /**
     * Selected day as a yyyy-MM-dd string; loadWeek and onDaySelected set it, and the week
     * navigation, refreshWeekView, openWeekActivity and both request paths read it.
     */
    String currentDate;

    /**
     * Days returned by the last successful week request, kept so onDaySelected can switch days
     * without fetching again.
     */
    List<CookBookResponse.BookData> bookData;

    /**
     * Row holder last passed to saveMeal.
     */
    private CookBookRecycleAdapter.Holder holder;

    public CookBookWeekPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Opens the image picker preselected with the meal's current images, then shows the result in
     * two grids that share one list.
     */
    public void pickMealImages(CookBookBean beans, SelectGridImageAdapter adapter, SelectGridImageAdapter adapter1, RecyclerView selectRecycleView_note, RecyclerView selectRecycleView) {
        AppUtils2.initAppConfig();
        // The bean's existing list is passed as the current selection, so reopening the picker
        // starts from the images already chosen.
        PictureSelectorHelper.getInstance().launchWithCropAndSelection(SelectMimeType.ofImage(), 2, true, false, false, 4, 0, beans.localMediaArrayList, 2, 2, null, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // The list is created on first use so that clear and addAll below always have a
                // target.
                if (beans.localMediaArrayList == null) {
                    beans.localMediaArrayList = new ArrayList<>();
                }
                // Clearing and refilling keeps the same list object, so both adapters and the bean
                // keep seeing one shared list.
                beans.localMediaArrayList.clear();
                beans.localMediaArrayList.addAll(result);
                adapter.setMedias(beans.localMediaArrayList == null ? new ArrayList<>() : beans.localMediaArrayList);
                adapter1.setMedias(beans.localMediaArrayList == null ? new ArrayList<>() : beans.localMediaArrayList);
                // adapter1 allows up to four entries, while adapter is capped at the number just
                // picked, so picking three gives adapter a limit of three.
                adapter1.setMaxCount(4);
                adapter.setMaxCount(beans.localMediaArrayList != null ? beans.localMediaArrayList.size() : 0);
                selectRecycleView.setAdapter(adapter1);
                selectRecycleView_note.setAdapter(adapter);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Ignores its arguments and reloads the week of currentDate, so the same day stays selected
     * and shows the saved data from the server.
     */
    public void onSubmitSucceeded(String foodNames, int pos) {
        loadWeek(currentDate);
    }


    /**
     * Splits the meal's images into already-remote paths and local files that need upload. With no
     * local files the meal is submitted at once. Otherwise only upload slots are requested here,
     * and handleUploadImageResponse passes the rest on to the upload service.
     */
    public void saveMeal(CookBookBean itemData, String foodNames, CookBookRecycleAdapter.Holder holder, int pos) {
        this.holder = holder;
        StringBuilder FilePath = new StringBuilder();
        int count = 0;
        boolean isImageNeedUpload = false;
        ArrayList<LocalMedia> imagesNeedUpload = new ArrayList<>();
        // A null or empty image list leaves FilePath empty, so the meal is submitted with no
        // images.
        if (itemData.localMediaArrayList != null && itemData.localMediaArrayList.size() > 0) {
            for (LocalMedia localMediaBean : itemData.localMediaArrayList) {
                // 已在服务器上的图片只拼接路径，本地图片需要上传
                if (StringUtils.isEmpty(FileUtils2.getMediaPath(localMediaBean)) || FileUtils2.getMediaPath(localMediaBean).contains("images.example") || FileUtils2.getMediaPath(localMediaBean).contains(AppConstants.BASE_URL) || FileUtils2.getMediaPath(localMediaBean).contains("https://")) {
                    // A path is treated as remote when its media path is empty or contains one of
                    // the listed markers. Remote paths are comma-joined in list order, so images
                    // p1 (remote), a local file, then p2 (remote) give FilePath "p1,p2", count 1
                    // and one entry in imagesNeedUpload.
                    if (!StringUtils.isEmpty(FilePath.toString())) {
                        FilePath.append(",");
                        FilePath.append(localMediaBean.getPath());
                    } else {
                        FilePath.append(localMediaBean.getPath());
                    }
                    continue;
                } else {
                    // count must equal imagesNeedUpload.size(), because it is the number of upload
                    // slots asked of the server.
                    count++;
                    isImageNeedUpload = true;
                    imagesNeedUpload.add(localMediaBean);
                }
            }
        }

        // The bean keeps only the remote paths; the upload path sends these on as originUrl, and
        // the direct path sends them as the meal's file path.
        itemData.FilePath = FilePath.toString();
        itemData.FoodNames = foodNames;

        if (isImageNeedUpload) {
            // This subscription is local, not the inherited field, so the loading dialog below
            // cancels only this slot request.
            Subscription subscription = DirectorApi.getInstance().createUploadImages(count).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response ->

                            handleUploadImageResponse(imagesNeedUpload, itemData, pos, response),

                    this::handleThrowable);
            activity.showDialogWithDismiss(UiUtils.getString(R.string.action_loading), dialog -> {
                subscription.unsubscribe();
            });
        } else {
            // Nothing local to upload, so the names and the remote path string go straight to the
            // edit request.
            submitMealData(itemData, foodNames, pos);
        }
    }

    /**
     * Sends the meal for currentDate and the bean's MealTypeId with the given names and
     * itemData.FilePath, which saveMeal must have filled in first.
     */
    public void submitMealData(CookBookBean itemData, String foodNames, int pos) {
        // Stored in the inherited field, the same one loadWeek uses, so dismissing the dialog
        // unsubscribes whichever of these two requests was stored last.
        subscription = DirectorApi.getInstance().editMeals(currentDate, itemData.MealTypeId, foodNames, itemData.FilePath).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response ->

                        handleSubmitResponse(foodNames, pos, response),

                this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.action_loading), dialog -> {
            cancelSubmitRequest(dialog);
        });
    }

    public String getCurrentDate() {
        return currentDate;
    }

    /**
     * Dates of the shown week as yyyy-MM-dd strings, Monday first, filled by refreshWeekView and
     * read by index in onDaySelected.
     */
    List<String> dateList = new ArrayList<>();

    /**
     * Moves seven days back from currentDate and loads that week, so the same weekday stays
     * selected; currentDate must already be set or parsing has nothing to read.
     */
    @SuppressLint("WrongConstant")
    public void loadPreviousWeek() {
        Calendar c = Calendar.getInstance();
        c.setTime(TimeUtils.string2Date(currentDate, dateFormat));
        c.add(Calendar.DATE, -7);
        loadWeek(TimeUtils.date2String(c.getTime(), dateFormat));
    }

    /**
     * Same as loadPreviousWeek but seven days forward.
     */
    @SuppressLint("WrongConstant")
    public void loadNextWeek() {
        Calendar c = Calendar.getInstance();
        c.setTime(TimeUtils.string2Date(currentDate, dateFormat));
        c.add(Calendar.DATE, 7);
        loadWeek(TimeUtils.date2String(c.getTime(), dateFormat));
    }

    /**
     * Entry point for showing a week: sets currentDate first so the response handlers and
     * refreshWeekView work on the new day.
     */
    public void loadWeek(String date) {
        this.currentDate = date;
        // A fresh list lets refreshWeekView, after the response, put the new week's dates at
        // indexes 0 to 6.
        dateList = new ArrayList<>();
        subscription = DirectorApi.getInstance().getMealDays(currentDate).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                response -> handleBookDataResponse(response),
                this::handleThrowable);
        // Dismissing the loading dialog cancels the week request through cancelBookRequest.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.action_loading), dialog -> {
            cancelBookRequest(dialog);
        });
    }

    /**
     * Unsubscribes the inherited subscription field, which holds the week request unless a submit
     * request was started after it.
     */
    private void cancelBookRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Runs on the main thread. On code 200 it rebuilds each meal's media list from its
     * comma-joined FilePath and then redraws; any other code goes to handleError with the server
     * message, or a fallback string when msg is null.
     */
    private void handleBookDataResponse(CookBookResponse response) {
        int code = response.code;
        activity.dismissProgress();
        // bookData is replaced only on success, so after a failed request onDaySelected still
        // works from the previous week's data.
        if (code == 200) {
            bookData = response.data;
            for (CookBookResponse.BookData book : bookData) {
                // Days with a null MealFoods are skipped through an empty list rather than
                // failing.
                for (CookBookBean cookBookBean : book.MealFoods == null ? new ArrayList<CookBookBean>() : book.MealFoods) {
                    if (!StringUtils.isEmpty(cookBookBean.FilePath)) {
                        ArrayList<LocalMedia> photos = new ArrayList<>();
                        // This reverses the joining in saveMeal: "p1,p2" becomes two LocalMedia
                        // entries. Meals with an empty FilePath keep whatever localMediaArrayList
                        // they already had.
                        for (String filePath : cookBookBean.FilePath.split(",")) {
                            LocalMedia localMedia = new LocalMedia();
                            // Path and real path are both set to the same image URL, so media code
                            // that reads either one gets the remote address.
                            localMedia.setPath(ImageLoader.getImageUrl(filePath, 0));
                            localMedia.setRealPath(ImageLoader.getImageUrl(filePath, 0));
                            photos.add(localMedia);
                        }
                        cookBookBean.localMediaArrayList = photos;
                    }
                }
            }
            // Redraws only after every meal's media list is built, so the adapter never shows
            // half-converted rows.
            bindMealAdapter();
        } else {
            String customMsg = response.msg;
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, customMsg == null ? UiUtils.getString(R.string.company_bind_operation_failed) : customMsg));
        }
    }

    /**
     * Shows the meals of currentDate in the recycler panel and then redraws the week strip; it
     * does nothing if the view is gone.
     */
    private void bindMealAdapter() {
        if (getView() == null) {
            return;
        }
        //刷新菜单项详细信息列表
        adapter = new CookBookRecycleAdapter(activity, new ArrayList<>(), CookBookWeekPresenter.this);
        // An empty adapter is set first, so a day with no matching entry shows an empty list
        // instead of the previous day's meals.
        getView().getRecyclerPanel().setAdapter(adapter);
        if (bookData != null && bookData.size() > 0) {
            for (CookBookResponse.BookData bookData : bookData) {
                // Compares the first ten characters of the server date, the length of a yyyy-MM-dd
                // string, so any time part the server adds is ignored.
                if (bookData.Date.substring(0, 10).equals(currentDate)) {
                    List<CookBookBean> MealFoods = bookData.MealFoods;
                    if (MealFoods == null) {
                        MealFoods = new ArrayList<>();
                    }
                    // If more than one entry matches, the last one wins, because each match
                    // replaces the adapter.
                    adapter = new CookBookRecycleAdapter(activity, MealFoods, CookBookWeekPresenter.this);
                    getView().getRecyclerPanel().setAdapter(adapter);
                }
            }
        }
        // Runs even when no day matched, so the strip and label always follow currentDate.
        refreshWeekView();
    }

    /**
     * Success needs both code 200 and a true data flag; a 200 with false only closes the progress
     * dialog and shows nothing else.
     */
    private void handleSubmitResponse(String foodNames, int pos, CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            if (response.data) {
                activity.showSuccessToast("提交成功");
                onSubmitSucceeded(foodNames, pos);
            }
        } else {
            String customMsg = response.msg;
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, customMsg == null ? UiUtils.getString(R.string.company_bind_operation_failed) : customMsg));
        }
    }

    /**
     * Unsubscribes the inherited subscription field, which the submit request shares with the week
     * request.
     */
    private void cancelSubmitRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Colors the two text views of a day only when that day is today. It never clears colors, so
     * refreshWeekView resets all tabs first through the activity.
     */
    public void highlightToday(Date date, TextView tv, TextView tv2) {
        String currentDay = TimeUtils.date2String(date, dateFormat);
        // Both sides are formatted with the same pattern, so the check compares calendar days and
        // ignores the time of day.
        if (currentDay.equals(TimeUtils.getNowString(dateFormat))) {
            tv2.setTextColor(Color.parseColor("#88FF6F61"));
            tv.setTextColor(Color.parseColor("#FFFF6F61"));
        }
    }

    /**
     * Switches the shown day to index which of dateList, where 0 is Monday and 6 is Sunday, using
     * only the cached bookData with no request.
     */
    @SuppressLint("WrongConstant")
    public void onDaySelected(int which) {
        if (getView() == null) {
            return;
        }
        // Needs a full week in dateList, which only exists after refreshWeekView has run; until
        // then taps are ignored.
        if (dateList == null || dateList.size() < 7) {
            return;
        }
        // Indexes from the front, so after loadWeek resets the list, which maps onto that week's
        // Monday-to-Sunday dates.
        currentDate = dateList.get(which);
        Calendar c = Calendar.getInstance();
        c.setTime(TimeUtils.string2Date(currentDate, dateFormat));
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        // Label shows year and 1-based month, because Calendar.MONTH counts from 0; March is
        // stored as 2 and shown as 3.
        getView().getLabelText().setText(year + "." + month);
        // Same empty-then-match approach as bindMealAdapter, so a day with no data shows an empty
        // list.
        adapter = new CookBookRecycleAdapter(activity, new ArrayList<>(), CookBookWeekPresenter.this);
        getView().getRecyclerPanel().setAdapter(adapter);
        if (bookData != null && bookData.size() > 0) {
            for (CookBookResponse.BookData bookData : bookData) {
                if (dateList.get(which).equals(bookData.Date.substring(0, 10))) {
                    List<CookBookBean> MealFoods = bookData.MealFoods;
                    if (MealFoods == null) {
                        MealFoods = new ArrayList<>();
                    }
                    adapter = new CookBookRecycleAdapter(activity, MealFoods, CookBookWeekPresenter.this);
                    getView().getRecyclerPanel().setAdapter(adapter);
                }
            }
        }

        // Redraws the strip so the selected-day marker moves to the tapped day.
        refreshWeekView();

    }

    /**
     * Draws the week strip around currentDate and appends its seven dates to dateList. Each
     * weekday case marks the selected slot in white with the selection background, then walks a
     * Calendar from Monday to Sunday, numbering and today-checking the other six slots. Every case
     * calls resetTabColors on the activity, so the activity must be a CookBookShowActivity.
     */
    @SuppressLint("WrongConstant")
    public void refreshWeekView() {
        if (getView() == null) {
            return;
        }
        // Parses currentDate fresh on each call, so the strip always follows the latest selected
        // day.
        Calendar c = Calendar.getInstance();
        c.setTime(TimeUtils.string2Date(currentDate, dateFormat));
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int dday = c.get(Calendar.DAY_OF_MONTH);
        // Same year.month label as onDaySelected, set here so loading a week updates it too.
        getView().getLabelText().setText(year + "." + month);
        //设置日期选中状态
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            // Slot order for every case is Monday in footer/hint, Tuesday in secondary/primary,
            // Wednesday in value/note, Thursday in info/caption, Friday in title/head, Saturday in
            // tertiary/status and Sunday in quaternary/extra.
            case Calendar.SUNDAY:
                ((CookBookShowActivity) activity).resetTabColors();
                // 周日
                getView().getQuaternaryText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getExtraText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getQuaternaryText().setText("" + dday);
                getView().getSecondLayout().setBackgroundResource(R.mipmap.lunar_select);

                // Sunday is the last day of this Monday-first week, so the walk starts six days
                // back, on Monday.
                c.add(Calendar.DATE, -6);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getFooterText(), getView().getHintText());

                getView().getFooterText().setText("" + c.get(Calendar.DAY_OF_MONTH));

                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getSecondaryText(), getView().getPrimaryText());
                getView().getSecondaryText().setText("" + c.get(Calendar.DAY_OF_MONTH));

                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));

                highlightToday(c.getTime(), getView().getValueText(), getView().getNoteText());
                getView().getValueText().setText("" + c.get(Calendar.DAY_OF_MONTH));

                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));

                highlightToday(c.getTime(), getView().getInfoText(), getView().getCaptionText());
                getView().getInfoText().setText("" + c.get(Calendar.DAY_OF_MONTH));

                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));

                highlightToday(c.getTime(), getView().getTitleText(), getView().getHeadText());
                getView().getTitleText().setText("" + c.get(Calendar.DAY_OF_MONTH));

                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                // Sunday itself is appended last, after Saturday, which keeps dateList in
                // Monday-to-Sunday order.
                dateList.add(currentDate);
                highlightToday(c.getTime(), getView().getTertiaryText(), getView().getStatusText());
                getView().getTertiaryText().setText("" + c.get(Calendar.DAY_OF_MONTH));

                break;
            // Monday is the first slot, so currentDate goes in first and the walk only moves
            // forward.
            case Calendar.MONDAY:
                // 周一
                ((CookBookShowActivity) activity).resetTabColors();
                getView().getFooterText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getHintText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getFooterText().setText("" + dday);
                getView().getFirstLayout().setBackgroundResource(R.mipmap.lunar_select);

                dateList.add(currentDate);

                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getSecondaryText(), getView().getPrimaryText());
                getView().getSecondaryText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getValueText(), getView().getNoteText());
                getView().getValueText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getInfoText(), getView().getCaptionText());
                getView().getInfoText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getTitleText(), getView().getHeadText());
                getView().getTitleText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getTertiaryText(), getView().getStatusText());
                getView().getTertiaryText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getQuaternaryText(), getView().getExtraText());
                getView().getQuaternaryText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                break;
            // For Tuesday and later days, the case steps back to Monday, adds the days before the
            // selected one, adds currentDate, and then jumps two days to skip over the selected
            // day.
            case Calendar.TUESDAY:
                // 周二
                ((CookBookShowActivity) activity).resetTabColors();
                getView().getSecondaryText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getPrimaryText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getSecondaryText().setText("" + dday);
                getView().getSeventhLayout().setBackgroundResource(R.mipmap.lunar_select);
                // One day back reaches Monday.
                c.add(Calendar.DATE, -1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                // Tuesday is added right after Monday so index 1 stays Tuesday.
                dateList.add(currentDate);

                highlightToday(c.getTime(), getView().getFooterText(), getView().getHintText());
                getView().getFooterText().setText("" + c.get(Calendar.DAY_OF_MONTH));

                // A step of two moves from Monday to Wednesday, past the selected Tuesday, whose
                // slot was already filled above.
                c.add(Calendar.DATE, 2);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getValueText(), getView().getNoteText());
                getView().getValueText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getInfoText(), getView().getCaptionText());
                getView().getInfoText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getTitleText(), getView().getHeadText());
                getView().getTitleText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getTertiaryText(), getView().getStatusText());
                getView().getTertiaryText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getQuaternaryText(), getView().getExtraText());
                getView().getQuaternaryText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                break;
            case Calendar.WEDNESDAY:
                // 周三
                ((CookBookShowActivity) activity).resetTabColors();
                getView().getValueText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getNoteText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getValueText().setText("" + dday);
                getView().getSixthLayout().setBackgroundResource(R.mipmap.lunar_select);
                // Wednesday minus two gives Monday.
                c.add(Calendar.DATE, -2);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getFooterText(), getView().getHintText());
                getView().getFooterText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                // currentDate goes in at index 2, between Tuesday and the jump to Thursday.
                dateList.add(currentDate);
                highlightToday(c.getTime(), getView().getSecondaryText(), getView().getPrimaryText());
                getView().getSecondaryText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                // From Tuesday a step of two lands on Thursday, skipping the selected Wednesday.
                c.add(Calendar.DATE, 2);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getInfoText(), getView().getCaptionText());
                getView().getInfoText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getTitleText(), getView().getHeadText());
                getView().getTitleText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getTertiaryText(), getView().getStatusText());
                getView().getTertiaryText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getQuaternaryText(), getView().getExtraText());
                getView().getQuaternaryText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                break;
            case Calendar.THURSDAY:
                // 周四
                ((CookBookShowActivity) activity).resetTabColors();
                getView().getInfoText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getCaptionText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getInfoText().setText("" + dday);
                getView().getFifthLayout().setBackgroundResource(R.mipmap.lunar_select);
                // Thursday minus three gives Monday; currentDate goes in at index 3 below.
                c.add(Calendar.DATE, -3);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getFooterText(), getView().getHintText());
                getView().getFooterText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getSecondaryText(), getView().getPrimaryText());
                getView().getSecondaryText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                dateList.add(currentDate);
                highlightToday(c.getTime(), getView().getValueText(), getView().getNoteText());
                getView().getValueText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                // Jumps from Wednesday to Friday past the selected Thursday.
                c.add(Calendar.DATE, 2);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getTitleText(), getView().getHeadText());
                getView().getTitleText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getTertiaryText(), getView().getStatusText());
                getView().getTertiaryText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getQuaternaryText(), getView().getExtraText());
                getView().getQuaternaryText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                break;
            case Calendar.FRIDAY:
                // 周五
                ((CookBookShowActivity) activity).resetTabColors();
                getView().getTitleText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getHeadText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getTitleText().setText("" + dday);
                getView().getFourthLayout().setBackgroundResource(R.mipmap.lunar_select);
                // Friday minus four gives Monday; currentDate goes in at index 4 after Thursday.
                c.add(Calendar.DATE, -4);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getFooterText(), getView().getHintText());
                getView().getFooterText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getSecondaryText(), getView().getPrimaryText());
                getView().getSecondaryText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getValueText(), getView().getNoteText());
                getView().getValueText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                dateList.add(currentDate);
                highlightToday(c.getTime(), getView().getInfoText(), getView().getCaptionText());
                getView().getInfoText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DATE, 2);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getTertiaryText(), getView().getStatusText());
                getView().getTertiaryText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getQuaternaryText(), getView().getExtraText());
                getView().getQuaternaryText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                break;
            // Saturday minus five gives Monday; currentDate goes in at index 5, and the final step
            // of two reaches Sunday.
            case Calendar.SATURDAY:
                // 周六
                ((CookBookShowActivity) activity).resetTabColors();
                getView().getTertiaryText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getStatusText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getTertiaryText().setText("" + dday);
                getView().getThirdLayout().setBackgroundResource(R.mipmap.lunar_select);
                c.add(Calendar.DATE, -5);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getFooterText(), getView().getHintText());

                getView().getFooterText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getSecondaryText(), getView().getPrimaryText());
                getView().getSecondaryText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getValueText(), getView().getNoteText());
                getView().getValueText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getInfoText(), getView().getCaptionText());
                getView().getInfoText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DATE, 1);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                dateList.add(currentDate);
                highlightToday(c.getTime(), getView().getTitleText(), getView().getHeadText());
                getView().getTitleText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DATE, 2);
                dateList.add(TimeUtils.date2String(c.getTime(), dateFormat));
                highlightToday(c.getTime(), getView().getQuaternaryText(), getView().getExtraText());
                getView().getQuaternaryText().setText("" + c.get(Calendar.DAY_OF_MONTH));
                break;
            // Calendar only returns the seven weekday constants, so this branch adds no dates.
            default:
                break;
        }

    }

    //打开周菜谱页面
    public void openWeekActivity() {
        // Opens the week-menu screen with currentDate as the "day" extra, parsed and formatted
        // again in the shared pattern.
        Calendar c = Calendar.getInstance();
        c.setTime(TimeUtils.string2Date(currentDate, dateFormat));
        Intent intent = new Intent(activity, CookBookForWeekActivity.class);
        intent.putExtra("day", TimeUtils.date2String(c.getTime(), dateFormat));
        activity.startIntent(intent);
    }

    //处理图片上传响应
    private void handleUploadImageResponse(ArrayList selectListActivity, CookBookBean itemData, int pos, CreateUploadImageResponse res) {
        // Runs after upload slots are created. On code 200 with at least one slot, it starts the
        // upload service with everything it needs to finish the edit itself; an empty slot list
        // closes the dialog and reports a retry message.
        int code = res.code;
        if (code == 200) {
            ArrayList<UploadDataBean> uploadDataBeans = res.data;
            if (uploadDataBeans == null || uploadDataBeans.size() == 0) {
                activity.dismissProgress();
                handleError(code, "图片上传失败，请重试");
            } else {
                // The bundle carries the local images, the slots, currentDate, the meal type, the
                // names, the row position and the remote path string, so the service can submit
                // the meal after uploading.
                Intent intent = new Intent(activity, UploadToAliServiceEditMeal.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectListActivity", selectListActivity);
                bundle.putSerializable("data", res.data);
                bundle.putString("date", currentDate);
                bundle.putString("mealTypeId", itemData.MealTypeId);
                bundle.putString("foodNames", itemData.FoodNames);
                bundle.putInt("pos", pos);
                // originUrl holds only the already-remote paths from saveMeal, so the uploaded
                // images can be joined to them.
                bundle.putString("originUrl", itemData.FilePath);
                intent.putExtras(bundle);
                activity.startService(intent);
            }
        } else {
            // A non-200 code is reported with the server message, or a fallback string when msg is
            // null.
            String customMsg = res.msg;
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, customMsg == null ? UiUtils.getString(R.string.company_bind_operation_failed) : customMsg));
        }
    }
}
