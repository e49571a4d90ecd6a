/*
 * Shows the meals for one chosen date in a RecyclerView and saves edits to a single meal.
 * selectDate first searches the cached bookDataList, matching the first 10 characters of each
 * entry's Date, and calls loadBookData only when nothing matches; the response becomes the new
 * cache, with each comma-separated FilePath turned into LocalMedia entries for the adapter. Saving
 * goes through uploadImagesAndSave: if any picked image still needs uploading it requests upload
 * slots and hands the meal as JSON to the UploadToAliServiceEditMealDL service, otherwise it calls
 * saveMeal directly. The date field, set by selectDate and loadBookData, is read by saveMeal and
 * the upload path, and holder is remembered for collapsing the row after a save.
 */
package com.syderio.director.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.download.UploadToAliServiceEditMealDL;
import com.syderio.director.model.bean.CookBookBean;
import com.syderio.director.model.bean.CookBookModel;
import com.syderio.director.model.bean.MessageEventSelectCookBookDayNutrition;
import com.syderio.director.model.bean.UploadDataBean;
import com.syderio.director.model.request.EditMealPiontDLRequest;
import com.syderio.director.model.response.CookBookResponse;
import com.syderio.director.model.response.CreateUploadImageResponse;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.view.CookBookDLOneView;
import com.syderio.director.ui.activity.SelectFoodClassifyMainActivity;
import com.syderio.director.ui.adapter.CookBookDLFragmentOneRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.fragment.CookBookDLOneFragment;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import com.google.gson.Gson;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CookBookPresenter extends BasePresenter<CookBookDLOneView> {

    /**
     * Rebuilt every time a date is shown and null before that; the update methods check for null
     * except notifyItemChanged.
     */
    CookBookDLFragmentOneRecycleAdapter bookAdapter;
    /**
     * Row holder of the meal last passed to uploadImagesAndSave; refreshItem collapses this row
     * after a successful save.
     */
    CookBookDLFragmentOneRecycleAdapter.Holder holder;

    /**
     * The date in view; compared with the first 10 characters of each BookData.Date and sent with
     * every save.
     */
    String date;
    /**
     * Last getMealDays result; selectDate searches it before making a request.
     */
    List<CookBookResponse.BookData> bookDataList;
    CookBookDLOneFragment fragment;

    public CookBookPresenter(CookBookDLOneFragment fragment) {
        // The fragment must be hosted by a BaseActivity for this cast; the fragment itself is kept
        // for the adapter and for startActivityForResult.
        super(((BaseActivity) fragment.getActivity()));
        this.fragment = fragment;
    }

    /**
     * Every cached entry for the date gets a new adapter and a nutrition event; the loop does not
     * stop at the first match, so with duplicate dates the last one is shown. If the view is gone,
     * the method returns after setting date and posts nothing.
     */
    @SuppressLint("WrongConstant")
    public void selectDate(String chooseDate) {
        date = chooseDate;
        boolean isExist = false;
        if (bookDataList != null && bookDataList.size() > 0) {
            for (CookBookResponse.BookData mBookData : bookDataList) {
                if (date.equals(mBookData.Date.substring(0, 10))) {
                    isExist = true;
                    List<CookBookBean> foodslist = mBookData.MealFoods;
                    // A day with no meal list gets an empty list so the adapter is never built
                    // with null.
                    if (foodslist == null) {
                        foodslist = new ArrayList<>();
                    }
                    bookAdapter = new CookBookDLFragmentOneRecycleAdapter(activity, foodslist, this, fragment);
                    if (getView() == null) return;
                    getView().getRecycleView().setAdapter(bookAdapter);
                    EventBus.getDefault().post(new MessageEventSelectCookBookDayNutrition(20205, date));
                }
            }
        }
        // With no cached entry for the date, the data is fetched, which also replaces the cache.
        if (!isExist) {
            loadBookData(date);
        }
    }

    /**
     * App configuration is reinitialised before the callback runs.
     */
    public void onDialogConfirm(CookBookPresenter.Callback callback) {
        AppUtils2.initAppConfig();
        callback.onConfirm();
    }

    /**
     * Uses the holder stored by uploadImagesAndSave, so it collapses the row that was saved.
     */
    public void refreshItem(CookBookBean foodsBean, int pos) {
        if (bookAdapter != null)
            bookAdapter.collapseRow(holder, foodsBean, pos);
    }

    public void updateModels(int p, ArrayList<CookBookModel> foods) {
        if (bookAdapter != null) {
            bookAdapter.setFoods(foods, p);
        }
    }

    public void updateModel(CookBookModel mModel, int childPos, int groupPos) {
        if (bookAdapter != null)
            bookAdapter.replaceFood(mModel, childPos, groupPos);
    }

    /**
     * Has no null check, so it needs a date to have been shown first.
     */
    public void notifyItemChanged(int childPos, int groupPos) {
        bookAdapter.removeFood(childPos, groupPos);
    }


    /**
     * Server-side images are joined into FilePath and the rest are counted for upload. For
     * example, two newly picked local files and one image already on the server give FilePath
     * equal to that one path, uploadPicCount 2 and needUpload true.
     */
    public void uploadImagesAndSave(CookBookBean foodsBean, int groupPos, CookBookDLFragmentOneRecycleAdapter.Holder viewHolder) {
        holder = viewHolder;
        StringBuilder sb = new StringBuilder();
        boolean needUpload = false;
        int uploadPicCount = 0;
        if (foodsBean.localMediaArrayList != null && foodsBean.localMediaArrayList.size() > 0) {
            for (LocalMedia media : foodsBean.localMediaArrayList) {
                // files not yet on the server are counted for upload, the others are kept as paths
                if (!StringUtils.isEmpty(FileUtils2.getMediaPath(media)) &&
                        !FileUtils2.getMediaPath(media).contains("media-host.example") && !FileUtils2.getMediaPath(media).contains(AppConstants.BASE_URL)) {
                    needUpload = true;
                    uploadPicCount++;
                } else {
                    // A comma goes only between entries, never before the first.
                    if (!StringUtils.isEmpty(sb.toString())) {
                        sb.append(",");
                        sb.append(media.getPath());
                    } else {
                        sb.append(media.getPath());
                    }
                }
            }
        }
        // FilePath is set before either branch, so both the service path and saveMeal carry only
        // the server-side paths; local files travel in localMediaArrayList.
        foodsBean.FilePath = sb.toString();

        if (needUpload) {

            // Asks for uploadPicCount upload slots; closing the loading dialog unsubscribes this
            // request only.
            Subscription mSub = DirectorApi.getInstance()
                    .createUploadImages(uploadPicCount)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(it -> handleUploadImageResponse(foodsBean, groupPos, it), e -> handleThrowable(e));

            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> {
                mSub.unsubscribe();
            });
        } else {
            saveMeal(foodsBean, groupPos);
        }

    }

    /**
     * With code 200 and a non-empty slot list, the group position and date are written into the
     * bean, the whole bean is serialised with Gson, and the service is started with the JSON and
     * the slots; an empty list closes the progress and shows a retry message instead.
     */
    private void handleUploadImageResponse(CookBookBean foodsBean, int groupPos, CreateUploadImageResponse response) {
        int code = response.code;
        if (code == 200) {
            ArrayList<UploadDataBean> data = response.data;
            if (data != null && data.size() != 0) {
                foodsBean.pos = groupPos;
                foodsBean.checkedDate = date;
                Gson gson = new Gson();
                String jsonStr = gson.toJson(foodsBean);
                Intent intent = new Intent(activity, UploadToAliServiceEditMealDL.class);
                Bundle bundle = new Bundle();
                bundle.putString("jsonData", jsonStr);
                bundle.putSerializable("data", data);
                intent.putExtras(bundle);
                activity.startService(intent);
            } else {
                activity.dismissProgress();
                activity.showProgress("图片上传失败，请重试");
            }
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, response.msg == null ? UiUtils.getString(R.string.internet_failed) : response.msg));
        }
    }

    /**
     * Sends the current date field, not a date stored in the bean, so the date in view must be the
     * meal's date.
     */
    public void saveMeal(CookBookBean foodsBean, int groupPos) {
        subscription = DirectorApi.getInstance()
                .editMealPiontDL(new EditMealPiontDLRequest(date, foodsBean.MealTypeId, foodsBean.Foods, foodsBean.FilePath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> handleEditResponse(foodsBean, groupPos, it), e -> handleThrowable(e));

        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> {
            cancelEdit(dialog);
        });
    }

    /**
     * Success needs both code 200 and response.data true; only then is a toast shown and the row
     * collapsed.
     */
    private void handleEditResponse(CookBookBean foodsBean, int groupPos, CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            if (response.data) {
                activity.showSuccessToast("提交成功");
                refreshItem(foodsBean, groupPos);
            }
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, response.msg == null ? UiUtils.getString(R.string.internet_failed) : response.msg));
        }
    }

    /**
     * Cancels whatever request is in subscription at the moment, which loadBookData and saveMeal
     * share.
     */
    private void cancelEdit(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * The food picker receives the foods and the group position; its result returns to the
     * fragment under request code 1000.
     */
    public void openFoodClassify(ArrayList<CookBookModel> foods, int groupPos) {

        Intent intent = new Intent(fragment.getActivity(), SelectFoodClassifyMainActivity.class);
        intent.putExtra("data", foods);
        intent.putExtra("pos", groupPos);
        fragment.startActivityForResult(intent, 1000);
    }

    /**
     * Also sets date, so later saves use the fetched date.
     */
    public void loadBookData(String date) {
        this.date = date;
        subscription = DirectorApi.getInstance()
                .getMealDays(this.date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> handleBookDataResponse(date, it), e -> {
                    handleThrowable(e);
                });
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> {
            cancelLoad(dialog);
        });
    }

    /**
     * The response replaces the cache. Each FilePath such as "a.jpg,b.jpg" becomes two LocalMedia
     * entries whose path and real path come from ImageLoader.getImageUrl; days with no meal list
     * are skipped.
     */
    private void handleBookDataResponse(String date, CookBookResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            bookDataList = response.data;
            for (CookBookResponse.BookData mBookData : bookDataList) {
                if (mBookData.MealFoods == null) continue;
                for (CookBookBean mCookBookBean : mBookData.MealFoods) {
                    if (!StringUtils.isEmpty(mCookBookBean.FilePath)) {
                        ArrayList<LocalMedia> imageList = new ArrayList<>();
                        String[] files = mCookBookBean.FilePath.split(",");
                        for (String url : files) {
                            LocalMedia media = new LocalMedia();
                            media.setPath(ImageLoader.getImageUrl(url, 0));
                            media.setRealPath(ImageLoader.getImageUrl(url, 0));
                            imageList.add(media);
                        }
                        mCookBookBean.localMediaArrayList = imageList;
                    }
                }
            }
            // The adapter is rebuilt before the nutrition event is posted for the date.
            refreshAdapter();

            EventBus.getDefault().post(new MessageEventSelectCookBookDayNutrition(20205, date));
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, (response.msg == null) ? UiUtils.getString(R.string.internet_failed) : response.msg));
        }
    }

    private void cancelLoad(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * An empty adapter is set first so a date with no entry shows an empty list instead of the
     * previous date's meals; a matching entry then replaces it.
     */
    private void refreshAdapter() {
        if (getView() == null) return;
        bookAdapter = new CookBookDLFragmentOneRecycleAdapter(activity, new ArrayList<>(), this, fragment);
        getView().getRecycleView().setAdapter(bookAdapter);
        if (bookDataList != null && bookDataList.size() > 0) {
            for (CookBookResponse.BookData mBookData : bookDataList) {
                if (mBookData.Date.substring(0, 10).equals(date)) {
                    List<CookBookBean> foodslist = mBookData.MealFoods;
                    if (foodslist == null) {
                        foodslist = new ArrayList<>();
                    }
                    bookAdapter = new CookBookDLFragmentOneRecycleAdapter(activity, foodslist, this, fragment);
                    getView().getRecycleView().setAdapter(bookAdapter);
                }
            }
        }
    }

    /**
     * Passed to onDialogConfirm, which calls onConfirm after the app configuration is
     * reinitialised.
     */
    public interface Callback {
        void onConfirm();
    }

}
