/*
 * Fetches the teaching classes for the school id kept in shared preferences, shows them in a
 * single-choice picker and broadcasts the class the user picks. showPicker is the entry point:
 * with no picker yet it calls loadClasses, whose response reaches onClassesLoaded, which builds
 * the picker through setupClassPicker, titles the view with the first entry and calls showPicker
 * again, now opening it. classes and pickerAdapter are cached between calls, and clear resets both
 * so the next showPicker fetches again. If the server returns an empty list, classes is non-null
 * but no picker exists, so showPicker does nothing until clear is called.
 */
package com.syderio.director.presenter;

import android.graphics.Color;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageEventPhotosSelectClass;
import com.syderio.director.model.response.GetTeachClassesResponse;
import com.syderio.director.view.IndicatorHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * class picker
 */

public class ClassPickerPresenter extends BasePresenter<IndicatorHolder> {

    //classes
    private List<GetTeachClassesResponse.TeachClassesData> classes;
    //picker
    private SinglePicker<GetTeachClassesResponse.TeachClassesData> pickerAdapter;

    public ClassPickerPresenter(BaseActivity activity) {
        super(activity);
    }

    private void setupClassPicker() {
        // An existing picker is dismissed before it is replaced, so an old dialog does not stay on
        // screen.
        if (this.pickerAdapter != null) {
            this.pickerAdapter.dismiss();
        }
        // With no classes, no entry is added and no new picker is built.
        if (this.classes == null || this.classes.size() == 0) return;
        // Each name is cut in place to the text after its first underscore, e.g. "x_Class A"
        // becomes "Class A"; a name without an underscore gives indexOf -1, so substring(0,
        // length) keeps it whole, and a null name throws and is skipped by the empty catch.
        for (GetTeachClassesResponse.TeachClassesData calssData : classes)
            try {
                int index = calssData.Name.indexOf("_");
                calssData.Name = calssData.Name.substring(index + 1, calssData.Name.length());
            } catch (Exception e) {
            }
        // An extra "all" entry with a null Key is put at index 0, so picking it posts a null key,
        // and it is the entry used for the first title.
        GetTeachClassesResponse.TeachClassesData lessonData = new GetTeachClassesResponse.TeachClassesData();
        lessonData.Name = activity.getString(R.string.all);
        lessonData.Key = null;
        classes.add(0, lessonData);

        this.pickerAdapter = new SinglePicker<>(this.activity, this.classes);
        this.pickerAdapter.setTextColor(Color.parseColor("#FFFF6F61"));
        // Selections go to onClassPicked, which does not use the position.
        this.pickerAdapter.setOnItemPickListener((position, data) -> this.onClassPicked(position, data));
    }

    private void onClassesLoaded(GetTeachClassesResponse response) {
        this.activity.dismissProgress();
        int code = response.code;
        if (code == 200) {
            this.classes = response.data;
            this.setupClassPicker();
            // After setupClassPicker, index 0 is the "all" entry; showPicker now finds the new
            // picker and opens it rather than loading again.
            if (this.classes != null && this.classes.size() != 0) {
                this.showClassName(this.classes.get(0).Key, this.classes.get(0).Name);
                this.showPicker();
            }
        } else {
            // Any other code sends the server message, or the generic network-error string when it
            // is null, through FaceErrorMessages to handleError.
            this.handleError(code, FaceErrorMessages.prefixErrorMessage(code, response.msg != null ? response.msg : UiUtils.getString(R.string.network_error)));
        }
    }

    private void onClassesError(Throwable error) {
        activity.dismissProgress();
        // classes stays null, so the next showPicker retries the request.
        ToastUtils.showShort("获取班级失败，请重试");
    }

    private void cancelRequest(LoadingDialog loadingDialog) {
        // Unsubscribing keeps a late getClasses result from reaching onClassesLoaded; the dialog
        // argument is not read.
        subscription.unsubscribe();
    }

    private void onClassPicked(int pos, GetTeachClassesResponse.TeachClassesData classesData) {
        // The event carries the name, the key (null for "all") and the indicator view's current
        // item, so the view must be attached when an item is picked.
        EventBus.getDefault().post(new MessageEventPhotosSelectClass(classesData.Name, classesData.Key, getView().getIndicatorView().getCurrentItem()));
        // The chosen name is stored under "className" in shared preferences.
        SPUtils.getInstance().put("className", classesData.Name);
        this.showClassName(classesData.Key, classesData.Name);
    }

    public void clear() {
        this.classes = null;
        this.pickerAdapter = null;
    }

    /**
     * Only the name reaches the title view; the id parameter is not read.
     */
    public void showClassName(String classestId, String classesName) {
        this.getView().getTitleView().setText(classesName);
    }


    public void showPicker() {
        if (this.pickerAdapter != null) {
            this.pickerAdapter.show();
        } else {
            this.loadClasses();
        }
    }

    /**
     * get Classes
     */
    public void loadClasses() {
        // A cached list, even an empty one, skips the request.
        if (this.classes != null) return;
        this.subscription =
                DirectorApi.getInstance().getClasses(SPUtils.getInstance().getString("schoolId"))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> this.onClassesLoaded(response), ex -> this.onClassesError(ex));
        // Dismissing the loading dialog calls cancelRequest and stops the pending request.
        this.activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), this::cancelRequest);
    }
}
