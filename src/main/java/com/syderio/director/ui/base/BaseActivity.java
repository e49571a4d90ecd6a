/*
 * Base for the app's activities: it pairs each screen with a presenter and wraps a shared toolbar,
 * dialogs, date pickers and drop-down filter or search popups. onCreate fixes the setup order. The
 * activity joins BaseApp.activityStack, the init hook runs, the presenter is created and attached,
 * the layout is set and ButterKnife binds the toolbar, then initView, initData and afterInitData
 * run. The loading dialog, confirm dialog and popup each live in a single field, so the show and
 * dismiss helpers act on the latest one. Push data read from the launching intent is kept in
 * jpushExtras and checked again in onDestroy.
 */
package com.syderio.director.ui.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.ui.activity.WebViewActivity;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.SystemUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.InputDialog2;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.director.widget.dialog.listener.DialogClickListener;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.tencent.qcloud.tuikit.tuicontact.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * V is the view type the presenter is attached to; onCreate casts this activity to V, so a
 * subclass must implement it.
 */
public abstract class BaseActivity<V, T extends BasePresenter<V>> extends AppCompatActivity {
    protected T presenter;
    protected View contentView;
    /**
     * Created on first use by showProgress, showDialogWithDismiss, showSuccessToast or
     * showErrorToast and reused after that; null until one of them runs.
     */
    public LoadingDialog messageDialog;
    public InputDialog2 confirmDialog;
    /**
     * Built once in onCreate and reused by every confirm-dialog helper, so those helpers only work
     * after onCreate.
     */
    public InputDialog2.InputDialogBuilder confirmDialogBuilder;
    /**
     * Optional binding: a layout without app_bar leaves this null, and initToolbar checks for that
     * before setting elevation.
     */
    @Nullable
    @BindView(R.id.app_bar)
    public RelativeLayout mAppBar;
    @BindView(R.id.ll_toolbar_navigation)
    public LinearLayout mToolbarNavigation;
    @BindView(R.id.iv_toolbar_more)
    public ImageView mIbToolbarMore;
    @BindView(R.id.tv_toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.tv_toolbar_sub_title)
    public TextView mToolbarSubTitle;
    @BindView(R.id.tv_title_cancel)
    TextView tvTitleCancel;
    /**
     * Holds only the most recent popup from showMorePopup or showSearchPopup; each call replaces
     * it, and dismissPopup closes just that one.
     */
    AnchoredPopupWindow popupWindow;
    /**
     * These three views come from the latest popup of their kind and stay null until such a popup
     * has been shown; the getters below read them directly.
     */
    TextView endDateView;
    EditText searchEdit;
    TextView startDateView;
    public TimePickerView timePicker;
    /**
     * Set by handleIntentExtras from the payload's n_extras value; when it is non-empty, onDestroy
     * may restart the app.
     */
    public String jpushExtras;
    /**
     * Created at the end of onCreate, after the init hooks, so it is still null while initView,
     * initData and afterInitData run.
     */
    public PromptDialog promptDialog;

    /**
     * Subclasses override this to hide the back navigation; initToolbar reads it once.
     */
    protected boolean isNavigationVisible() {
        return true;
    }

    protected abstract T createPresenter();

    protected abstract int getLayoutId();

    public void afterInitData() {
    }

    public void init() {
    }

    public void initData() {
    }

    public void initView() {
    }

    static {
        // Lets AppCompat load vector drawables from resources on platform versions below 21.
        if (Build.VERSION.SDK_INT < 21) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    private void initToolbar() {
        RelativeLayout relativeLayout = this.mAppBar;
        // Elevation is set only when app_bar exists and the API level is above 21.
        if (!(relativeLayout == null || Build.VERSION.SDK_INT <= 21)) {
            relativeLayout.setElevation(10.6f);
        }
        this.mToolbarNavigation.setVisibility(isNavigationVisible() ? View.VISIBLE : View.GONE);
        // Tapping the navigation area behaves like the system back key.
        this.mToolbarNavigation.setOnClickListener(view -> BaseActivity.this.onNavigationClick(view));
    }

    public void showLoadingMessage(String message) {
        LoadingDialog loadingDialog = this.messageDialog;
        if (loadingDialog != null) {
            loadingDialog.setMessage(message);
        }
    }

    public void setSubTitle(String subTitle) {
        this.mToolbarSubTitle.setText(subTitle);
        // subTitle must not be null. An empty string hides the subtitle.
        this.mToolbarSubTitle.setVisibility(subTitle.length() > 0 ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        this.mToolbarTitle.setText(title);
    }

    public void setMoreButton(boolean visible, View.OnClickListener onClickListener) {
        this.mIbToolbarMore.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.mIbToolbarMore.setOnClickListener(onClickListener);
    }

    public void setMoreButtonBackground(int backgroundRes) {
        this.mIbToolbarMore.setBackgroundResource(backgroundRes);
    }

    /**
     * The cast requires the more button's parent to be a LinearLayout. Sizes are given in dp and
     * converted, so widthDp 24 becomes dp2px(24) pixels.
     */
    public void setMoreButtonStyle(int backgroundRes, int widthDp, int heightDp) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.mIbToolbarMore.getLayoutParams();
        layoutParams.width = UiUtils.dp2px(widthDp);
        layoutParams.height = UiUtils.dp2px(heightDp);
        this.mIbToolbarMore.setLayoutParams(layoutParams);
        this.mIbToolbarMore.setBackgroundResource(backgroundRes);
    }

    public void setMoreButtonPopup(boolean visible, View.OnClickListener onClickListener) {
        this.mIbToolbarMore.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The popup opens below the app bar, not below the button, and the passed listener goes to
        // the popup's reset view rather than to this button.
        this.mIbToolbarMore.setOnClickListener(v -> BaseActivity.this.showMorePopupFromClick(onClickListener, v));
    }

    public void setMoreButtonSearchPopup(boolean visible, View.OnClickListener onClickListener) {
        this.mIbToolbarMore.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.mIbToolbarMore.setOnClickListener(v -> BaseActivity.this.showSearchPopupFromClick(onClickListener, v));
    }

    public void showTimePicker(TextView textView, Calendar startDate, Calendar endDate, SimpleDateFormat simpleDateFormat, boolean[] zArr) {
        // The chosen date is written back into textView using simpleDateFormat. The picker starts
        // at the date parsed from the view's current text, or at now when the text is empty, and
        // only offers dates from startDate to endDate.
        this.timePicker = new TimePickerBuilder(this, (date, view) -> textView.setText(TimeUtils.date2String(date, simpleDateFormat))).isDialog(true).isCyclic(false).setRangDate(startDate, endDate).setType(zArr).build();
        if (!StringUtils.isEmpty(textView.getText().toString())) {
            this.timePicker.setDate(AppUtils2.parseDate(textView.getText().toString()));
        } else {
            this.timePicker.setDate(Calendar.getInstance());
        }
        this.timePicker.show();
    }

    /**
     * Works like showTimePicker, except textView only seeds the starting date; putting the chosen
     * date anywhere is left to onTimeSelectListener.
     */
    public void showTimePickerWithListener(TextView textView, OnTimeSelectListener onTimeSelectListener, Calendar startDate, Calendar endDate, SimpleDateFormat simpleDateFormat, boolean[] zArr) {
        this.timePicker = new TimePickerBuilder(this, onTimeSelectListener).isDialog(true).isCyclic(false).setRangDate(startDate, endDate).setType(zArr).build();
        if (!StringUtils.isEmpty(textView.getText().toString())) {
            this.timePicker.setDate(AppUtils2.parseDate(textView.getText().toString()));
        } else {
            this.timePicker.setDate(Calendar.getInstance());
        }
        this.timePicker.show();
    }

    public void showProgress(String message) {
        if (this.messageDialog == null) {
            this.messageDialog = new LoadingDialog(this);
        }
        this.messageDialog.showLoading(message);
    }

    /**
     * The dismiss listener is attached only when this call creates the dialog, so it is never set
     * if showProgress or a toast created the dialog earlier. Nothing happens while the dialog is
     * already showing.
     */
    public void showDialogWithDismiss(String message, DialogClickListener dialogClickListener) {
        if (this.messageDialog == null) {
            this.messageDialog = new LoadingDialog(this);
            this.messageDialog.setOnDismissListener(dialogClickListener);
        }
        if (!this.messageDialog.isShowing()) {
            this.messageDialog.showMessage(message, LoadingDialog.DialogMode.Clear);
        }
    }

    public void showSimpleDialog(String message, String buttonText, boolean cancelable, View.OnClickListener onClickListener) {
        // Each confirm-dialog helper reconfigures the shared builder and keeps the built dialog in
        // confirmDialog, which dismissDialog closes.
        this.confirmDialog = this.confirmDialogBuilder.setCancelable(cancelable).setText(message).setSingleButtonAction(buttonText, onClickListener).setSingleButton(false);
        this.confirmDialog.show();
    }

    public void showSuccessToast(String message) {
        if (this.messageDialog == null) {
            this.messageDialog = new LoadingDialog(this);
        }
        this.messageDialog.showSuccess(message);
    }

    public void showErrorToast(String message) {
        if (this.messageDialog == null) {
            this.messageDialog = new LoadingDialog(this);
        }
        this.messageDialog.showError(message, LoadingDialog.DialogMode.Clear);
    }

    public void showTwoButtonDialog(String message, String confirmText, String cancelText, View.OnClickListener onConfirm, View.OnClickListener onCancel) {
        this.confirmDialog = this.confirmDialogBuilder.setText(message).setPositiveButton(confirmText, onConfirm).setCancelable(false).setNegativeButton(cancelText, onCancel).setDualButtons(false, "");
        this.confirmDialog.show();
    }

    /**
     * Unlike showTwoButtonDialog, this one adds a title and a hint and passes true with
     * initialText to setDualButtons.
     */
    public void showTwoButtonDialogWithTitle(String title, String hint, String confirmText, String cancelText, String initialText, View.OnClickListener onConfirm, View.OnClickListener onCancel) {
        this.confirmDialog = this.confirmDialogBuilder.setTitle(title).setHint(hint).setPositiveButton(confirmText, onConfirm).setCancelable(false).setNegativeButton(cancelText, onCancel).setDualButtons(true, initialText);
        this.confirmDialog.show();
    }

    public void dismissDialog() {
        Dialog dialog = this.confirmDialog;
        if (dialog != null && dialog.isShowing()) {
            this.confirmDialog.dismiss();
        }
    }

    public void dismissProgress() {
        LoadingDialog loadingDialog = this.messageDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void dismissPopup() {
        PopupWindow popupWindow2 = this.popupWindow;
        if (popupWindow2 != null && popupWindow2.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * Only usable after showSearchPopup has bound searchEdit; before that the field is null.
     */
    public String getSearchText() {
        return this.searchEdit.getText().toString();
    }

    public String getEndDateText() {
        return this.endDateView.getText().toString();
    }

    public String getStartDateText() {
        return this.startDateView.getText().toString();
    }

    @SuppressLint("WrongConstant")
    private void bindFilterViews(View view, View.OnClickListener onClickListener) {
        // Tapping either date field opens a year-month-day picker that runs from 2018-01-01 to
        // today and writes the result back into that field.
        this.startDateView = (TextView) view.findViewById(R.id.tv_start_date);
        this.startDateView.setOnClickListener(v -> BaseActivity.this.showStartDatePicker(v));
        this.endDateView = (TextView) view.findViewById(R.id.tv_end_date);
        this.endDateView.setOnClickListener(v -> BaseActivity.this.showEndDatePicker(v));
        ((TextView) view.findViewById(R.id.tv_reset)).setOnClickListener(onClickListener);
    }

    private void bindSearchViews(View view, View.OnClickListener onClickListener) {
        this.searchEdit = (EditText) view.findViewById(R.id.edt_search);
        ((TextView) view.findViewById(R.id.tv_reset)).setOnClickListener(onClickListener);
    }

    private void showStartDatePicker(View view) {
        // The six flags choose which picker columns show. Only the first three, year, month and
        // day in this picker library, are on, which matches the yyyy-MM-dd format.
        showTimePicker(this.startDateView, AppUtils2.parseDate("2018-01-01"), Calendar.getInstance(), new SimpleDateFormat("yyyy-MM-dd"), new boolean[]{true, true, true, false, false, false});
    }

    private void showEndDatePicker(View view) {
        showTimePicker(this.endDateView, AppUtils2.parseDate("2018-01-01"), Calendar.getInstance(), new SimpleDateFormat("yyyy-MM-dd"), new boolean[]{true, true, true, false, false, false});
    }

    private void showMorePopupFromClick(View.OnClickListener onClickListener, View view) {
        showMorePopup(this.mAppBar, onClickListener);
    }

    private void showSearchPopupFromClick(View.OnClickListener onClickListener, View view) {
        showSearchPopup(this.mAppBar, onClickListener);
    }

    /**
     * The payload comes from the intent's data URI string first, and from the JMessageExtra string
     * extra only when that is empty. It must be a JSON object: n_extras is stored, and the open is
     * reported to JPush with msg_id and with rom_type narrowed to a byte. A payload that is not
     * valid JSON is ignored and leaves jpushExtras as it was.
     */
    public void handleIntentExtras() {
        String payload;
        if (getIntent() == null) {
            return;
        }
        if (getIntent().getData() != null) {
            payload = getIntent().getData().toString();
        } else {
            payload = null;
        }
        if (TextUtils.isEmpty(payload) && getIntent().getExtras() != null) {
            payload = getIntent().getExtras().getString("JMessageExtra");
        }
        if (!TextUtils.isEmpty(payload)) {
            try {
                JSONObject jSONObject = new JSONObject(payload);
                this.jpushExtras = jSONObject.optString("n_extras");
                JPushInterface.reportNotificationOpened(this, jSONObject.optString("msg_id"), (byte) jSONObject.optInt("rom_type"));
            } catch (JSONException unused) {
            }
        }
    }

    public void showMorePopup(View view, View.OnClickListener onClickListener) {
        // Every call builds a new popup view and window, so the date views bound here replace
        // those of any earlier filter popup.
        View inflate = LayoutInflater.from(this).inflate(R.layout.popup_filter, null);
        bindFilterViews(inflate, onClickListener);
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT constants: full width, and only as tall
        // as the content.
        this.popupWindow = new AnchoredPopupWindow(inflate, -1, -2);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        this.popupWindow.setAnimStyle(-1);
        this.popupWindow.setMaskColor(Color.parseColor("#a0000000"));
        this.popupWindow.clearAnchors();
        this.popupWindow.setBottomAnchor(view);
        // Opens directly below the anchor, with no offset.
        this.popupWindow.showAsDropDown(view, 0, 0);
    }

    public void showSearchPopup(View view, View.OnClickListener onClickListener) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.popup_search, null);
        bindSearchViews(inflate, onClickListener);
        this.popupWindow = new AnchoredPopupWindow(inflate, -1, -2);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        this.popupWindow.setAnimStyle(-1);
        this.popupWindow.setMaskColor(Color.parseColor("#a0000000"));
        this.popupWindow.clearAnchors();
        this.popupWindow.setBottomAnchor(view);
        this.popupWindow.showAsDropDown(view, 0, 0);
    }

    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void openActivityClearTop(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // If an instance of cls is already in the task, the activities above it are finished, so
        // no new copy is stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Added here and removed in onDestroy, so activityStack holds the activities that have
        // been created and not yet destroyed.
        BaseApp.activityStack.add(this);
        PictureSelectorHelper.init(this);
        this.confirmDialogBuilder = new InputDialog2.InputDialogBuilder(this);
        init();
        this.presenter = createPresenter();
        T t = this.presenter;
        // createPresenter may return null for screens that have no presenter.
        if (t != null) {
            t.attachView((V) this);
        }
        int layoutId = getLayoutId();
        // A layout id of 0 skips setContentView. ButterKnife still binds the required toolbar
        // views, so they must then exist in the window's content.
        if (layoutId != 0) {
            this.contentView = LayoutInflater.from(this).inflate(layoutId, null, false);
            setContentView(this.contentView);
        }
        // Binding must come after setContentView and before initToolbar, which uses the bound
        // views.
        ButterKnife.bind(this);
        initToolbar();
        StatusBarUtils.setColor(this, UiUtils.getColor(R.color.colorPrimary), 0);
        // Runs before the initView hook, so jpushExtras is already set there.
        handleIntentExtras();
        initView();
        initData();
        afterInitData();
        this.promptDialog = new PromptDialog(this);
        this.promptDialog.getDefaultBuilder().touchAble(true).round(3.0f).loadingDuration(3000L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pickers start from the screen in front, not from one that was created earlier.
        PictureSelectorHelper.init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApp.activityStack.remove(this);
        T t = this.presenter;
        if (t != null) {
            t.detachView();
        }
        // Opened from a push notification: relaunch unless the app process is running with task state 1
        if (!StringUtils.isEmpty(this.jpushExtras)
                && (!SystemUtils.isProcessRunning(getApplicationContext(), getPackageName())
                || SystemUtils.getTaskState(this, getPackageName()) != 1)) {
            BaseApp.restartApp();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // While the loading dialog shows, back only closes it and super is skipped for this press.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        LoadingDialog loadingDialog = this.messageDialog;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            this.messageDialog.dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which handleIntentExtras then reads.
        setIntent(intent);
        handleIntentExtras();
    }

    /**
     * The web screen receives url and title as string extras.
     */
    public void openWebView(String url, String title) {
        Intent intent = new Intent(this, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        startIntent(intent);
    }

    public void setToolbarSubTitleClickListener(View.OnClickListener onClickListener) {
        this.mToolbarSubTitle.setOnClickListener(onClickListener);
    }

    public void setTvTitleCancelEnable(View.OnClickListener onClickListener) {
        // The cancel text takes the place of the back navigation.
        this.mToolbarNavigation.setVisibility(View.GONE);
        this.tvTitleCancel.setVisibility(View.VISIBLE);
        this.tvTitleCancel.setOnClickListener(onClickListener);
    }
}
