/*
 * Hosts the main tabbed screen, where a bottom tab bar switches between cached fragments in one
 * frame by hiding and showing them. The centre tab works differently: it opens a popup menu of
 * create actions (upload photos or video, post a notice or child task, open the album web page,
 * apply for leave). Setup registers SDKs, the push receiver, EventBus, the menu, both media-picker
 * launchers and the first fragments, then loads the teacher's classes, which are later passed to
 * the task and album screens. EventBus events update the badge count, close the screen, reload
 * classes or show an 8-second result tip after an upload. Picked photos are compressed on a
 * background thread before the album screen opens, while picked videos go straight to the video
 * screen.
 */
package com.syderio.director;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cn.jpush.android.api.JPluginPlatformInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.MyApp;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.download.greendao.DBManager;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MessageEventUploadProgress;
import com.syderio.director.model.response.GetTeachClassesResponse;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.syderio.director.ui.activity.AddChildTaskMainActivity;
import com.syderio.director.ui.activity.AddMessageNewActivity;
import com.syderio.director.ui.activity.LeaveApplyActivity;
import com.syderio.director.ui.activity.LoginActivityTeacher;
import com.syderio.director.ui.activity.SchoolActivityAlbumAddMainActivity;
import com.syderio.director.ui.activity.SchoolInspectionListActivity;
import com.syderio.director.ui.activity.SchoolNoticeListMainActivity;
import com.syderio.director.ui.activity.SchoolVideoAddMainActivity;
import com.syderio.director.ui.activity.SurveyTaskMainNewActivity;
import com.syderio.director.ui.activity.WebViewActivity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.fragment.FragmentCache;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.ThreadUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.PictureHelper;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.syderio.director.widget.tab.AlphaTabsIndicator;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import rx.Subscription;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity {
    @BindView(R.id.tab_bar)
    AlphaTabsIndicator alphaTabsIndicator;

    /**
     * Fragment currently visible in the frame. showFragment compares against it to skip switching
     * to the same fragment and hides it before showing the next one. Tab 1 compares against it to
     * decide between refreshing and switching.
     */
    private BaseFragment currentFragment;
    /**
     * Create menu, built once by createMenuPopup and reused afterwards. Tab 2 toggles it, and
     * every menu handler dismisses it before acting.
     */
    private AnchoredPopupWindow menuPopup;
    /**
     * Rebuilt on every showTipPopup call, so it only ever holds the latest tip, which dismissPopup
     * and the tip's action button close.
     */
    private AnchoredPopupWindow tipPopup;
    /**
     * Media most recently returned by either picker; the image path replaces it with the
     * compressed list before the album screen reads it, so onImagePicked, processImagesTask and
     * its callback all share this field.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList();
    @BindView(R.id.ll_main)
    LinearLayout ll_main;

    /**
     * Posts event code 20022 to all EventBus subscribers; onMessageEvent in this class does not
     * handle that code.
     */
    public void postStatusEvent() {
        EventBus.getDefault().post(new MessageEvent(20022));
    }

    /**
     * Forwarded the activity's start and stop; onStart uses it without a null check, so initView
     * must assign it before the first onStart.
     */
    private JPluginPlatformInterface pushInterface;


    /**
     * Static flag that is true between onResume and onPause, so other classes can check whether
     * this screen is in front.
     */
    public static boolean isForeground = false;

    private MessageReceiver messageReceiver;

    /**
     * Class list from loadTeachClasses with an all-classes entry at index 0; it stays null until a
     * load succeeds, so screens opened earlier receive null under the "classes" key.
     */
    private List<GetTeachClassesResponse.TeachClassesData> teachClasses;

    // 照片/视频
    private ActivityResultLauncher<Intent> imagePickerLauncher;

    private ActivityResultLauncher<Intent> videoPickerLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this screen calls the API directly in loadTeachClasses.
        return null;
    }

    @Override
    protected boolean isNavigationVisible() {
        return false;
    }

    @Override
    public void initView() {

        ((MyApp) getApplicationContext()).initSdks();
        ((MyApp) getApplicationContext()).initJPush();
        // 注册推送
        registerMessageReceiver();
        // The status bar starts white to match the default home tab; later tab switches recolor it
        // per tab.
        StatusBarUtils.setColor(MainActivity.this, UiUtils.getColor(R.color.white), 0);


        // Empties the fragment manager's added and active collections before any fragment is added
        // here, so fragments left from an earlier instance are not kept alongside the new ones.
        clearFragmentState();

        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Asks only while app notifications are off: the first button opens the notification
        // settings, and the second only closes the dialog.
        if (!isNotificationEnabled(this)) {
            // 是否允许接受推送消息提示
            showTwoButtonDialog("是否允许葱米亲亲为您推送宝宝的消息？", "是", "否",
                    this::onEnableNotificationClick, this::onNotificationDenied);
        }

        pushInterface = new JPluginPlatformInterface(this);

        createMenuPopup();

        // The message fragment is added first so currentFragment is non-null; the showFragment
        // call below then hides it and adds the new home fragment, leaving the message fragment
        // attached but hidden for tab 4.
        currentFragment = FragmentCache.getInstance().getMessageFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.frame, currentFragment).commit();

        // Both launchers are registered during setup because registerForActivityResult must be
        // called before the activity reaches the STARTED state.
        imagePickerLauncher = registerImagePicker();
        videoPickerLauncher = registerVideoPicker();

        showFragment(FragmentCache.getInstance().getMainFragmentNew());

        // Starts the class request behind a loading dialog that cancels the request when
        // dismissed.
        loadTeachClasses();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so the fragment cache is reset before this activity's setup
        // asks it for fragments.
        FragmentCache.getInstance().release();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Pairs with onResume, which sets the flag; the receiver unregistration matches
        // registerMessageReceiver in initView.
        BaseApp.isLoggedIn = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // 取消注册推送
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);

        // Each cached fragment gets its view and lifecycle teardown called directly, and only then
        // is the cache released.
        FragmentCache.getInstance().getMainFragmentNew().onDestroyView();
        FragmentCache.getInstance().getMainFragmentNew().onDestroy();

        FragmentCache.getInstance().getMessageFragment().onDestroyView();
        FragmentCache.getInstance().getMessageFragment().onDestroy();
        FragmentCache.getInstance().getInformationMainFragment().onDestroyView();
        FragmentCache.getInstance().getInformationMainFragment().onDestroy();
        FragmentCache.getInstance().getSchoolActivityFragment().onDestroyView();
        FragmentCache.getInstance().getSchoolActivityFragment().onDestroy();

        FragmentCache.getInstance().release();
        super.onDestroy();
    }

    private void clearFragmentState() {
        // Reads the fields mAdded and mActive by reflection on the concrete manager class. Any
        // failure, such as a missing field or a different type, is caught and printed, and
        // whatever was cleared before the failure stays cleared.
        Class mFragmentManagerClass = getSupportFragmentManager().getClass();
        try {
            Field childFMadded = mFragmentManagerClass.getDeclaredField("mAdded");
            childFMadded.setAccessible(true);
            ArrayList<Fragment> mAdded = (ArrayList<Fragment>) childFMadded.get(getSupportFragmentManager());
            if (mAdded != null) {
                mAdded.clear();
            }

            Field childFMactive = mFragmentManagerClass.getDeclaredField("mActive");
            childFMactive.setAccessible(true);
            SparseArray<Fragment> mActive = (SparseArray<Fragment>) childFMactive.get(getSupportFragmentManager());
            if (mActive != null) {
                mActive.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Empty override with no super call, so no state is written into outState and a recreated
     * activity gets no saved fragments to restore.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open message dialog. Otherwise it sends the user to the home screen
        // instead of finishing this activity, and normal back handling runs only if launching home
        // throws.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (messageDialog != null && messageDialog.isShowing()) {
                messageDialog.dismiss();
                return false;
            }

            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            } catch (Exception e) {
                return super.onKeyDown(keyCode, event);
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void afterInitData() {
        // Tab clicks are wired here; onTabSelected handles indices 0 to 4.
        alphaTabsIndicator.setOnTabChangedListner(this::onTabSelected);
    }

    /**
     * Handles three codes. 20005 sets the badge count on tab 4, the messages tab, from the event.
     * 20021 finishes this activity, and 30005 reloads the class list. Any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        //收到的消息是哪条
        if (event.getMessage() == 20005) {// 更新未读消息
            alphaTabsIndicator
                    .getTabView(4)
                    .showNumber(event.getMessageCount());
        } else if (event.getMessage() == 20021) {// 关闭MainActivity
            finish();
        } else if (event.getMessage() == 30005) {
            loadTeachClasses();
        }

    }

    /**
     * Passes teachClasses under "classes" and starts with request code 1000; the value is null if
     * no class load has succeeded yet.
     */
    private void openAddChildTask() {
        Intent intent = new Intent(MainActivity.this, AddChildTaskMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("classes", (Serializable) teachClasses);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1000);
    }

    /**
     * Does nothing when the target is already shown. A fragment not yet added is added to the
     * frame, hiding the current one if there is one, while an added fragment is shown and the
     * current one hidden. currentFragment is only updated after the commit call, so an
     * IllegalStateException from the transaction leaves it unchanged and is swallowed.
     */
    private void showFragment(BaseFragment fragment) {

        try {
            if (fragment == currentFragment) return;

            if (!fragment.isAdded()) { // 先判断是否被add过
                if (currentFragment == null) {
                    getSupportFragmentManager().beginTransaction().add(R.id.frame, fragment).commit(); // add下一个到Activity中
                } else {
                    getSupportFragmentManager().beginTransaction().hide(currentFragment).add(R.id.frame, fragment).commit(); // 隐藏当前的fragment，add下一个到Activity中
                }
            } else {
                getSupportFragmentManager().beginTransaction().hide(currentFragment).show(fragment).commit(); // 隐藏当前的fragment，显示下一个
            }
            currentFragment = fragment;
        } catch (IllegalStateException ex) {
            String msg = ex.getMessage();
            if (msg != null) {

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared here and set in onResume, so the flag tracks the resumed state.
        isForeground = false;
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Marks the user as logged in each time this screen resumes; onDestroy clears the flag.
        BaseApp.isLoggedIn = true;
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The push plugin's start and stop calls follow the activity's own onStart and onStop.
        pushInterface.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        pushInterface.onStop(this);
    }


    /**
     * 是否开启了通知
     */
    public static boolean isNotificationEnabled(Context context) {
        // Reports the app-wide notification switch, not the state of individual channels.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();
    }

    // 是否允许接受推送消息提示
    private void onEnableNotificationClick(View view) {
        dismissDialog();
        openNotificationSettings(this);
    }

    /**
     * Tries the app's notification settings page first, putting the package and uid under several
     * extra keys. If starting it throws, it falls back to the app details page, and a second
     * failure is only printed.
     */
    public static void openNotificationSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
            // Returning here skips the fallback once the first settings page has started.
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 出现异常则跳转到应用设置界面
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 是否允许接受推送消息提示
    private void onNotificationDenied(View view) {
        dismissDialog();
    }

    /**
     * Registered only with the local broadcast manager for this one action, so only in-process
     * broadcasts with that action reach the receiver; onDestroy unregisters it.
     */
    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();

        filter.setPriority(1000);
        filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
    }


    /**
     * Treats each matching push broadcast as a forced logout: user data is cleared and a
     * one-button dialog leads to the login screen.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    final String messge = intent.getStringExtra("message");
                    String extras = intent.getStringExtra("extras");

                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                    if (!StringUtils.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }


                    // User data is cleared before the dialog appears, so it is gone even if the
                    // dialog is never confirmed.
                    BaseApp.clearUserData();
                    showSimpleDialog(UiUtils.getString(R.string.account_logged_in_another_place), "确定", false, this::onReloginClick);

                }
            } catch (Exception e) {

            }
        }

        /**
         * finish() here closes the outer MainActivity, since the receiver has no finish of its
         * own.
         */
        private void onReloginClick(View view) {
            dismissProgress();
            openActivity(LoginActivityTeacher.class);
            finish();
        }

    }

    /**
     * The "index" extra picks a screen. 0 shows getMainFragment (not the getMainFragmentNew used
     * by the tab bar), 1 shows or refreshes school activities, 2 shows information and 3 shows
     * messages. These numbers skip the menu slot, so 2 and 3 here match tabs 3 and 4, and the tab
     * bar's own selection is not changed. Any other value does nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            int index = intent.getIntExtra("index", 0);
            intent.getBooleanExtra("show", false);
            intent.getBooleanExtra("show_xyfc", false);
            switch (index) {
                case 0:
                    StatusBarUtils.setColor(MainActivity.this, UiUtils.getColor(R.color.white), 0);
                    showFragment(FragmentCache.getInstance().getMainFragment());
                    break;
                case 1:
                    if (currentFragment == FragmentCache.getInstance().getSchoolActivityFragment()) {
                        FragmentCache.getInstance().getSchoolActivityFragment().refreshCurrentPage();
                    } else {
                        showFragment(FragmentCache.getInstance().getSchoolActivityFragment());
                        StatusBarUtils.setColor(MainActivity.this, UiUtils.getColor(R.color.window_background), 0);
                    }

                    break;
                case 2:

                    StatusBarUtils.setColor(MainActivity.this, UiUtils.getColor(R.color.white), 0);
                    showFragment(FragmentCache.getInstance().getInformationMainFragment());
                    break;

                case 3:


                    StatusBarUtils.setColor(MainActivity.this, UiUtils.getColor(R.color.white), 0);
                    showFragment(FragmentCache.getInstance().getMessageFragment());
                    break;
            }
        }
    }


    /**
     * Index 2 is the centre create button, which toggles the menu popup at the bottom of ll_main
     * instead of switching fragments, so currentFragment stays the same. Only tab 1 uses the
     * window_background status bar color; all other tabs use white.
     */
    private void onTabSelected(int index) {
        switch (index) {
            case 0:

                StatusBarUtils.setColor(MainActivity.this, UiUtils.getColor(R.color.white), 0);
                showFragment(FragmentCache.getInstance().getMainFragmentNew());

                break;
            case 1:

                // Selecting the school activity tab again calls refreshCurrentPage instead of
                // switching.
                if (currentFragment == FragmentCache.getInstance().getSchoolActivityFragment()) {
                    FragmentCache.getInstance().getSchoolActivityFragment().refreshCurrentPage();
                } else {

                    showFragment(FragmentCache.getInstance().getSchoolActivityFragment());
                    StatusBarUtils.setColor(MainActivity.this, UiUtils.getColor(R.color.window_background), 0);
                }
                break;

            case 2:
                if (menuPopup != null && menuPopup.isShowing()) {
                    menuPopup.dismiss();
                } else {
                    if (menuPopup != null)
                        menuPopup.showAtLocation(ll_main, Gravity.BOTTOM, 0, 0);
                }

                break;
            case 3:
                StatusBarUtils.setColor(MainActivity.this, UiUtils.getColor(R.color.white), 0);
                showFragment(FragmentCache.getInstance().getInformationMainFragment());
                break;
            case 4:
                StatusBarUtils.setColor(MainActivity.this, UiUtils.getColor(R.color.white), 0);
                showFragment(FragmentCache.getInstance().getMessageFragment());
                break;
            default:

                break;
        }
    }

    /**
     * 0 opens the image picker and 1 the video picker; any other value does nothing. The two calls
     * differ in mime type, two numeric arguments, request code and launcher, and results come back
     * through that launcher to onImagePicked or onVideoPicked.
     */
    public void openMediaPicker(int mediaType) {
        AppUtils2.initAppConfig();
        if (mediaType == 0) {
            PictureSelectorHelper.getInstance().launchWithCropAndSelection(
                    SelectMimeType.ofImage(), // 只选择图片
                    2,
                    true,
                    false,
                    false,
                    50,
                    0,
                    new ArrayList<>(),                 // 已选中的媒体列表（为空）
                    1002,              // 自定义请求码
                    3,
                    imagePickerLauncher,              // ActivityResultLauncher（图片）
                    null
            );
        } else if (mediaType == 1) {
            PictureSelectorHelper.getInstance().launchWithCropAndSelection(
                    SelectMimeType.ofVideo(), // 只选择视频
                    2,
                    true,
                    false,
                    false,
                    1,
                    1,
                    new ArrayList<>(),                 // 已选中的媒体列表（为空）
                    1003,              // 自定义请求码
                    3,
                    videoPickerLauncher,              // ActivityResultLauncher（视频）
                    null
            );
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUploadProgress messageEvent) {
        // Maps upload results to tips. Success codes show a tip with an action button, and failure
        // codes show one without it. The third argument picks the list the button opens: 1
        // notices, 2 child tasks, 3 inspections. A successful notice also posts event 20004. Any
        // other code is ignored.
        switch (messageEvent.getMessageType()) {

            case 21052:
                EventBus.getDefault().post(new MessageEvent(20004));
                // 通知发布成功
                showTipPopup(true, "通知发布成功", 1);
                break;
            case 21053:
                showTipPopup(false, "通知发布失败", 1);
                break;
            case 21054:
                showTipPopup(true, "亲子任务发布成功", 2);
                break;
            case 21055:
                showTipPopup(false, "亲子任务发布失败", 2);
                break;
            case 20106:
                // 园所巡检发布成功
                showTipPopup(true, "园所巡检发布成功", 3);
                break;
            case 20107:
                showTipPopup(false, "园所巡检发布失败", 3);
                break;
        }
    }


    /**
     * Called when the image-processing dialog is dismissed; it cancels processImagesTask through
     * ThreadUtils, and the dialog argument itself is not used.
     */
    private void startProcessingImages(LoadingDialog dialog) {
        ThreadUtils.cancel(processImagesTask);
    }

    /**
     * Compresses selectedMedia to AppConstants.MAX_PHOTO_SIZE off the main thread. On success it
     * replaces selectedMedia with the converted list and, on the UI thread, opens the album upload
     * screen. On failure it closes the dialog and shows the error text, or the generic load-fail
     * string when the message is null.
     */
    private final Runnable processImagesTask = new Runnable() {
        @Override
        public void run() {
            PictureHelper.convertAndCompress(
                    selectedMedia,
                    AppConstants.MAX_PHOTO_SIZE, false, new com.netease.image.library.callback.ImageCompressCallback() {
                        @Override
                        public void onSuccess(ArrayList<com.netease.image.library.bean.ImageInfo> imageInfoList) {
                            selectedMedia = PictureHelper.toLocalMedia(imageInfoList);
                            ThreadUtils.runOnUiThread(() -> openAlbumActivity()

                            );
                        }

                        @Override
                        public void onFailure(ArrayList<com.netease.image.library.bean.ImageInfo> imageInfoList, String errorMessage) {
                            ThreadUtils.runOnUiThread(() -> {
                                dismissProgress();
                                showProgress(errorMessage != null ? errorMessage : UiUtils.getString(R.string.error_loadfail));
                            });
                        }

                        private void openAlbumActivity() {
                            // Sends both the compressed media and the class list, so the album
                            // screen gets null classes if the class load never succeeded.
                            Intent intent = new Intent(MainActivity.this, SchoolActivityAlbumAddMainActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("datas", selectedMedia);
                            bundle.putSerializable("classes", (Serializable) teachClasses);
                            intent.putExtras(bundle);
                            startIntent(intent);

                            dismissProgress();
                        }
                    });
        }
    };

    /**
     * Requests classes for the school id saved in SPUtils on the IO scheduler and delivers the
     * result on the main thread. The subscription starts before the dialog is shown, and
     * dismissing the dialog unsubscribes, which drops a response that has not arrived yet.
     */
    public void loadTeachClasses() {
        Subscription subscription = DirectorApi.getInstance().getClasses(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onTeachClassesLoaded,
                        this::onTeachClassesError
                );
        showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> subscription.unsubscribe());
    }

    /**
     * Code 200 stores the list and prepends an all-classes item, and 10010 or 10011 ask the user
     * to log in again. Any other code shows the server message, or the load-fail text when it is
     * null, prefixed by FaceErrorMessages with the code. For example, code 500 with a null msg
     * shows the load-fail text prefixed for 500.
     */
    private void onTeachClassesLoaded(GetTeachClassesResponse response) {
        int code = response.code;
        switch (code) {
            default:
                String msg = response.msg;
                if (msg == null) {
                    msg = UiUtils.getString(R.string.error_loadfail);
                }
                showProgress(FaceErrorMessages.prefixErrorMessage(code, msg));
                break;
            case 10011:
            case 10010:
                showSimpleDialog(UiUtils.getString(R.string.relogin_please), "确定", true, this::onLogoutClick);
                break;
            case 200:
                teachClasses = response.data;
                GetTeachClassesResponse.TeachClassesData info = new GetTeachClassesResponse.TeachClassesData();
                info.Name = "全部班级";
                info.Key = "";
                // Inserted at index 0 with an empty Key, so the all-classes choice comes first in
                // every screen that receives this list.
                teachClasses.add(0, info);
                dismissProgress();
                break;
        }
    }

    /**
     * Same exit as the push-logout path, except that here user data is cleared only when the
     * button is pressed.
     */
    private void onLogoutClick(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * A network or parsing failure shows the generic load-fail text, and teachClasses keeps
     * whatever value it had before.
     */
    public void onTeachClassesError(Throwable throwable) {
        dismissProgress();
        showProgress(UiUtils.getString(R.string.error_loadfail));
    }

    private void onAddMessageClick(View view) {
        menuPopup.dismiss();
        openActivity(AddMessageNewActivity.class);
    }

    private void onAddChildTaskClick(View view) {
        menuPopup.dismiss();
        openAddChildTask();
    }

    /**
     * Picking is blocked while the local database still holds school activity upload records; the
     * toast says whether uploads are still running (BaseApp.isRestarting) or have failed and need
     * handling.
     */
    private void onUploadImageClick(View view) {
        menuPopup.dismiss();
        if (DBManager.getInstance().querySchoolActivityList() != null && DBManager.getInstance().querySchoolActivityList().size() > 0) {
            com.xuexiang.xutil.tip.ToastUtils.toast(BaseApp.isRestarting ? "照片/视频上传中，请稍等" : "不可操作该功能\n请处理上传失败的照片/视频");
        } else {
            openMediaPicker(0);
        }
    }

    /**
     * Opens the album web page in a WebViewActivity without its top bar. The query carries the
     * school id, app version code and saved Cookie as token, plus an "up" value drawn from 0 to
     * 999998 so the URL differs on each open.
     */
    private void onAlbumClick(View view) {
        menuPopup.dismiss();
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("hideTopBar", true);
        intent.putExtra("url", AppConstants.BASE_URL + "mobileWeb/appAlbum/#/pages/index/addAlbum" +
                "?back=1" +
                "&schoolUser=1" +
                "&schoolId=" + SPUtils.getInstance().getString("schoolId") +
                "&appVersionCode=" + AppUtils.getAppVersionCode() +
                "&token=" + SPUtils.getInstance().getString("Cookie") +
                "&up=" + (new Random()).nextInt(999999));
        startActivity(intent);
    }

    private void onLeaveApplyClick(View view) {
        menuPopup.dismiss();
        openActivity(LeaveApplyActivity.class);
    }

    /**
     * Applies the same pending-upload check as the image entry, then opens the video picker.
     */
    private void onUploadVideoClick(View view) {
        menuPopup.dismiss();
        if (DBManager.getInstance().querySchoolActivityList() != null && DBManager.getInstance().querySchoolActivityList().size() > 0) {
            com.xuexiang.xutil.tip.ToastUtils.toast(BaseApp.isRestarting ? "照片/视频上传中，请稍等" : "不可操作该功能\n请处理上传失败的照片/视频");
        } else {
            openMediaPicker(1);
        }
    }

    private void onMenuCancelClick(View view) {
        menuPopup.dismiss();
    }

    /**
     * 创建菜单
     */
    public void createMenuPopup() {
        // Built once, at full width and with a translucent black mask, and anchored to mAppBar so
        // it sits above the bottom bar when shown.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_add_upload_image_menu, null);
        bindMenuListeners(contentView);
        menuPopup = new AnchoredPopupWindow(contentView, (ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setFocusable(true);
        menuPopup.setBackgroundDrawable(new BitmapDrawable());
        menuPopup.setAnimationStyle(R.style.Animation2);       // 自定义动画
        menuPopup.setAnimStyle(-1);
        menuPopup.setMaskColor(Color.parseColor("#a0000000"));

        menuPopup.clearAnchors();
        menuPopup.setBottomAnchor(mAppBar);
    }

    /**
     * Binds each menu row to its handler; every handler dismisses the menu before doing its own
     * work.
     */
    private void bindMenuListeners(View contentView) {

        contentView.findViewById(R.id.upload_image)
                .setOnClickListener(view -> onUploadImageClick(view));
        contentView.findViewById(R.id.upload_video)
                .setOnClickListener(view -> onUploadVideoClick(view));
        contentView.findViewById(R.id.add_message)
                .setOnClickListener(view -> onAddMessageClick(view));
        contentView.findViewById(R.id.add_child_task)
                .setOnClickListener(view -> onAddChildTaskClick(view));
        contentView.findViewById(R.id.album_add)
                .setOnClickListener(view -> onAlbumClick(view));
        contentView.findViewById(R.id.leave_apply)
                .setOnClickListener(view -> onLeaveApplyClick(view));
        contentView.findViewById(R.id.cancel)
                .setOnClickListener(view -> onMenuCancelClick(view));
    }

    /**
     * 创建提示
     */
    public void showTipPopup(boolean isSuccess, String tip, int index) {
        // 加载自定义布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_tip, null);
        // Any tip still visible is closed before the new one is built, so only one tip popup shows
        // at a time.
        dismissPopup();
        tipPopup = new AnchoredPopupWindow(contentView, (ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT);
        tipPopup.setFocusable(true);
        tipPopup.setBackgroundDrawable(new BitmapDrawable());
        tipPopup.setAnimationStyle(R.style.Animation3);        // 自定义动画
        tipPopup.setAnimStyle(-1);
        tipPopup.setMaskColor(Color.parseColor("#000000"));
        if (isSuccess) {
            setupTipViewWithAction(contentView, tip, index);
        } else {
            setupTipView(contentView, tip);
        }
        // Shown at the top of ll_main; the main handler then calls onTipTimeout after 8000 ms,
        // which closes the tip if it is still showing.
        tipPopup.showAtLocation(ll_main, Gravity.TOP, 0, 0);

        // 设置8 秒钟后自动隐藏
        BaseApp.getMainHandler().postDelayed(this::onTipTimeout, 8000);
    }

    /**
     * Success style: the action button is visible and opens the list chosen by index, on the
     * orange bottom-rounded background.
     */
    private void setupTipViewWithAction(View contentView, String tip, int index) {
        TextView tvMessage = contentView.findViewById(R.id.tv_message);
        View tvComplate = contentView.findViewById(R.id.tv_complate);
        View llContent = contentView.findViewById(R.id.ll_content);

        tvMessage.setText(tip);
        tvComplate.setVisibility(View.VISIBLE);
        tvComplate.setOnClickListener(view -> onTipActionClick(index, view));
        llContent.setBackgroundResource(R.drawable.shape_solid_fe8627w_rectangle_radius_bottom);
    }

    /**
     * Failure style: the action button is hidden and the background is red, so the user has
     * nothing to open.
     */
    private void setupTipView(View contentView, String tip) {
        TextView tvMessage = contentView.findViewById(R.id.tv_message);
        TextView tvComplate = contentView.findViewById(R.id.tv_complate);
        View llContent = contentView.findViewById(R.id.ll_content);

        tvMessage.setText(tip);
        tvComplate.setVisibility(View.GONE);
        llContent.setBackgroundResource(R.drawable.shape_solid_red_rectangle_radius_bottom);
    }

    /**
     * Index values match the callers in the upload-progress handler; any other value only
     * dismisses the tip.
     */
    private void onTipActionClick(int index, View view) {
        tipPopup.dismiss();
        switch (index) {
            case 3:
                openActivity(SchoolInspectionListActivity.class);
                break;
            case 2:
                openActivity(SurveyTaskMainNewActivity.class);
                break;
            case 1:
                openActivity(SchoolNoticeListMainActivity.class);
                break;
        }
    }

    private void onTipTimeout() {
        dismissPopup();
    }

    /**
     * Only closes the tip popup; the create menu is handled separately.
     */
    @Override
    public void dismissPopup() {
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
    }


    private ActivityResultLauncher<Intent> registerImagePicker() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    onImagePicked(result);
                }
        );
    }

    /**
     * An empty result returns before any dialog opens. Otherwise a dialog opens whose dismissal
     * cancels the task, and the compression is then queued through ThreadUtils.execute.
     */
    private void onImagePicked(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            selectedMedia = PictureSelector.obtainSelectorList(result.getData());
            if (selectedMedia.size() == 0) return;

            showDialogWithDismiss("图片处理中，请稍等", dialog -> startProcessingImages(dialog));

            //开始处理图片
            ThreadUtils.execute(processImagesTask);


        }
    }

    private ActivityResultLauncher<Intent> registerVideoPicker() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    onVideoPicked(result);
                }
        );
    }

    /**
     * Videos skip compression and go straight to the video add screen with the picked list; unlike
     * the album screen, it gets no class list.
     */
    private void onVideoPicked(ActivityResult result) {

        if (result.getResultCode() == RESULT_OK) {
            selectedMedia = PictureSelector.obtainSelectorList(result.getData());
            if (selectedMedia.size() == 0) {
                return;
            }

            Intent intent = new Intent(MainActivity.this, SchoolVideoAddMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("datas", selectedMedia);
            intent.putExtras(bundle);
            startIntent(intent);
        }
    }
}
