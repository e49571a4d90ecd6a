/*
 * Runs the campus broadcast screen: a record view whose finished MP3 is checked and handed to
 * CampusVoicePresenter for upload, and a bottom popup holding a searchable, paged device list. The
 * activity is the presenter's ChatHolder, so its getters give the presenter the lists, titles,
 * refresh layout and popup to fill. initData and onResume read alarmManager, which only initView
 * sets, so initView has to run before them. On Android 12 and later both check exact-alarm
 * permission before the presenter connects, and otherwise offer the system settings page, which
 * comes back with request code 1000. EventBus volume events go to the presenter while the activity
 * is registered.
 */
package com.syderio.director.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEventUpdateVolSpeed;
import com.syderio.director.presenter.CampusVoicePresenter;
import com.syderio.director.view.ChatHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.director.widget.dialog.listener.DialogClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.view.MP3RecordView;
import com.xuexiang.xui.utils.KeyboardUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 校园广播首页
public class CampusBroadcastMainActivity extends BaseActivity<ChatHolder, CampusVoicePresenter> implements ChatHolder {
    /**
     * The refresh layout, list, search field, icon and title fields below come from the inflated
     * popup layout in initPopupView, not from the activity layout, so they stay null until
     * initPopup has run.
     */
    private RefreshLayout refreshLayout;
    private RecyclerView popupRecyclerView;
    private EditText searchEditText;
    private AnchoredPopupWindow devicePopupWindow;
    private ImageView popupImageView;
    private TextView titleView;
    /**
     * The bound fields below are filled by CampusBroadcastMainActivity_ViewBinding and nulled
     * again by its unbind.
     */
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.tv_device)
    TextView tv_device;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.btn_speak)
    Button btn_speak;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.ll_)
    LinearLayout ll_;
    /**
     * Record view that drives btn_speak, writes the MP3 file and reports completion or errors to
     * the listener set in afterInitData.
     */
    @BindView(2131365078)
    MP3RecordView mViewRecord;

    /**
     * Set in initView and read by initData and onResume on Android 12 and later to check
     * exact-alarm permission.
     */
    AlarmManager alarmManager;

    /**
     * Tapping the ll row only asks the presenter to open its device selector; the popup itself is
     * toggled by iv_add.
     */
    private void onSpeakClick(View view) {
        presenter.openDeviceSelector();
    }

    /**
     * Wires the popup's close button, paging and search on the freshly inflated view; it runs
     * inside initPopup before the window object exists.
     */
    private void initPopupView(View view
    ) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        popupRecyclerView = view.findViewById(R.id.recycle_view);
        popupImageView = view.findViewById(R.id.iv_no_msg);
        titleView = view.findViewById(R.id.tv_no);
        // The search field is looked up by an id from the tuicontact library's R class, so the
        // popup layout must hold a view with that id.
        searchEditText = view.findViewById(com.tencent.qcloud.tuikit.tuicontact.R.id.edt_search);
        // devicePopupWindow is assigned only after this method returns. That is enough, because this
        // listener runs on a later click.
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                devicePopupWindow.dismiss();
            }
        });
        // With auto load more on, the layout calls onLoadMore by itself once the list is scrolled
        // to its end.
        refreshLayout.setEnableAutoLoadMore(true);
        popupRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // onRefresh restarts the search through the presenter, and onLoadMore asks the presenter for the next page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refreshSearch();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is consumed; returning false for every other action
                // leaves it to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    KeyboardUtils.hideSoftInput(textView);
                    doSearch();

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Page index 0 and a reset no-more-data flag make a new keyword start from the first page and
     * allow paging again after an earlier search ran out of results.
     */
    private void doSearch() {
        presenter.setPageIndex(0);
        refreshLayout.resetNoMoreData();
        presenter.searchMusic(true, searchEditText.getText().toString());
    }

    /**
     * Container under the record controls; iv_add also passes it as the parent view when showing
     * the popup.
     */
    @Override
    public LinearLayout getInputLayout() {
        return ll_;
    }

    @Override
    public TextView getSubtitleView() {
        return titleView;
    }

    /**
     * Returns devicePopupWindow, the device selection popup.
     */
    @Override
    public AnchoredPopupWindow getMapContainer() {
        return devicePopupWindow;
    }

    /**
     * Returns the popup's device list, while getRecyclerView returns the activity's own list, so
     * the presenter writes to two different lists.
     */
    @Override
    public RecyclerView getMessageList() {
        return popupRecyclerView;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public RefreshLayout getRefreshHeader() {
        return refreshLayout;
    }

    /**
     * Icon from the popup layout (iv_no_msg), next to titleView, which getSubtitleView returns.
     */
    @Override
    public ImageView getIconView() {
        return popupImageView;
    }

    /**
     * Returns tv_device, whose text is also sent with every upload as the selected device.
     */
    @Override
    public TextView getTitleView() {
        return tv_device;
    }


    @Override
    public MP3RecordView getRecordView() {
        return mViewRecord;
    }

    @Override
    protected CampusVoicePresenter createPresenter() {
        return new CampusVoicePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_campus_broadcast_main;
    }

    /**
     * Builds the device popup at full width and half the screen height, so a screen 2400 px tall
     * gets a 1200 px popup. Being focusable with a background drawable lets it take key input and
     * close on an outside touch. The mask is black at alpha 0xA0, and the window is anchored below
     * mAppBar.
     */
    public void initPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.select_device_view, null);
        initPopupView(view);
        devicePopupWindow = new AnchoredPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.getScreenHeight() / 2);
        devicePopupWindow.setFocusable(true);
        devicePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        devicePopupWindow.setAnimationStyle(R.style.popup_window_anim3_style);
        devicePopupWindow.setAnimStyle(-1);
        devicePopupWindow.setMaskColor(Color.parseColor("#a0000000"));
        devicePopupWindow.clearAnchors();
        devicePopupWindow.setBottomAnchor(mAppBar);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void afterInitData() {
        // Registers the click and record listeners; it reads presenter, mViewRecord and the popup,
        // so it needs initView to have run first.
        ll.setOnClickListener(this::onSpeakClick);
        mViewRecord.setOnRecordCompleteListener(new MP3RecordView.OnRecordCompleteListener() {
            //关闭弹窗
            private void dismissOnClick(View view) {
                // 关闭对话框
                dismissDialog();
            }

            @Override
            public void onRecordComplete(String filePath, int milliseconds) {
                // Only recordings that pass the presenter's 32k bitrate check are sent, together
                // with the file name, the length in milliseconds and the current device label; any
                // other file only brings up a dialog.
                if (presenter.isBitrate32k(filePath)) {
                    presenter.requestOssInfo(filePath, FileUtils2.getFileName(filePath), milliseconds, tv_device.getText().toString());
                } else {
                    showSimpleDialog("录音文件格式异常,发送失败，请重试", "确定", true, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissOnClick(view);
                        }
                    });
                }
            }

            @Override
            public void onError(String errInfo) {
                // 错误信息弹窗
                if (errInfo != null && errInfo.contains("连接失败")) {
                    String errMessage = errInfo;
                    String confirmText = "重连";
                    String cancelText = "取消";
                    View.OnClickListener confirmListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 重连按钮点击事件处理
                            dismissDialog();
                            // A waiting dialog with an empty dismiss callback stays up while
                            // ensureConnected reconnects.
                            showDialogWithDismiss("请稍等", new DialogClickListener() {
                                @Override
                                public void onDismiss(LoadingDialog dialog) {
                                }
                            });
                            presenter.ensureConnected();
                        }
                    };
                    View.OnClickListener cancelListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 取消按钮点击事件处理
                            dismissDialog();
                        }
                    };
                    showTwoButtonDialog(errMessage, confirmText, cancelText, confirmListener, cancelListener);
                } else {
                    showProgress(errInfo);
                }

            }
        });

        // Each tap clears the keyword and search text and reloads the list from the start, then
        // toggles the popup: it is dismissed if showing, otherwise shown at the bottom of the
        // window. The null checks cover taps before initPopup has run.
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.setKeyword("");
                if (searchEditText != null) {
                    searchEditText.setText("");
                }
                refreshLayout.resetNoMoreData();
                presenter.refreshSearch();
                if (devicePopupWindow != null && devicePopupWindow.isShowing()) {
                    devicePopupWindow.dismiss();
                } else if (devicePopupWindow != null) {
                    devicePopupWindow.showAtLocation(ll_, Gravity.BOTTOM, 0, 0);
                }

            }
        });
    }

    @Override
    public void initData() {

        // Exact-alarm permission exists only from Android 12 (API 31); older versions go straight
        // to the account request and permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                presenter.requestMqttAccount();
                presenter.checkPermission();
            } else {
                String message = "为了与网络音箱保持连接，我们需要使用系统的相关权限，请先授予该权限";
                String confirmText = "确定";
                String cancelText = "取消";
                View.OnClickListener confirmListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 确定按钮点击事件处理
                        dismissDialog();
                        // The package URI opens the exact-alarm settings page for this app; the
                        // result comes back to onActivityResult under code 1000.
                        Intent scheduleIntent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                                Uri.parse("package:com.syderio.director"));
                        startActivityForResult(scheduleIntent, 1000);
                    }
                };
                View.OnClickListener cancelListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 取消按钮点击事件处理
                        dismissDialog();
                    }
                };
                showTwoButtonDialog(message, confirmText, cancelText, confirmListener, cancelListener);
            }
        } else {
            presenter.requestMqttAccount();
            presenter.checkPermission();
        }


    }

    @Override
    public void initView() {
        setTitle("校园广播");
        // The record view gets the speak button, the current permission state and tv_device; the
        // output file sits in the drhCache directory and is named by the current time in
        // milliseconds, so 12345 gives "12345.mp3".
        mViewRecord.init(btn_speak, presenter.isPermissionGranted(), tv_device);
        mViewRecord.setFilePath(FileUtils2.getDirPath("drhCache") + TimeUtils.getNowMills() + ".mp3");
        //注册订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        initPopup();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1000 is the exact-alarm settings request; the result code is not checked, so the
        // account request and permission check run again whether or not the user granted it.
        if (requestCode == 1000) {
            presenter.requestMqttAccount();
            presenter.checkPermission();
        }
    }

    @Override
    protected void onDestroy() {
        //解绑定EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread; events with an empty terminal id are dropped, and others send their
     * volume to that terminal through the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUpdateVolSpeed event) {

        // 检查事件,然后进行通信
        if (!StringUtils.isEmpty(event.getTerminalId())) {
            presenter.updateDeviceVolume(event.getTerminalId(), event.getVol());
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, so the permission dialog comes back on each
        // resume while exact alarms are still not allowed; super.onResume runs after the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                presenter.ensureConnected();
            } else {
                String message = "为了与网络音箱保持连接，我们需要使用系统的相关权限，请先授予该权限";
                String confirmText = "确定";
                String cancelText = "取消";
                View.OnClickListener confirmListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 确定按钮点击事件处理
                        dismissDialog();
                        Intent scheduleIntent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                                Uri.parse("package:com.syderio.director"));
                        startActivityForResult(scheduleIntent, 1000);
                    }
                };
                View.OnClickListener cancelListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 取消按钮点击事件处理
                        dismissDialog();
                    }
                };
                showTwoButtonDialog(message, confirmText, cancelText, confirmListener, cancelListener);
            }
        } else {
            presenter.ensureConnected();
        }


        super.onResume();
    }

}
