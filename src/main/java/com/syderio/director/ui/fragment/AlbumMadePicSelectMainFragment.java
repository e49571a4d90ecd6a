/*
 * A bottom dialog for picking photos from a pager of two or three tabs, handing the picks to a
 * WebViewJsBridge. The tabs are AlbumReplacePictureSelectorFragment (only when hasReplaceTab is
 * set), AlbumBabyPictureSelectorFragment and AlbumLocalPictureSelectorFragment, so every page
 * index shifts by one with the replace tab. Child pages report selection changes and refresh
 * requests through EventBus, and the dialog keeps a running count in static fields. On confirm
 * there are two paths. If local media was picked, it is compressed on a worker thread and then
 * uploaded together with the album picks. If only album photos were picked, an id string is built
 * and delivered directly.
 */
package com.syderio.director.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.AlbumMadePersonalPhoto;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.util.PictureHelper;
import com.syderio.director.util.WebViewJsBridge;
import com.syderio.director.widget.InputDialog2;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.SelectorProviders;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述： 选择照片的对话框
 */
public class AlbumMadePicSelectMainFragment extends DialogFragment {

    /**
     * Static, so every instance shares it. It changes only by the signed deltas of 30031 events,
     * and no code here resets it to zero.
     */
    public static int selectedCount = 0;
    /**
     * Static and overwritten by each constructor call, so the most recently built dialog sets the
     * limit used by all instances.
     */
    public static int maxCount;

    /**
     * Must be assigned by the caller before showDialog runs, because showDialog dereferences it
     * without a null check.
     */
    public InputDialog2.InputDialogBuilder dialogBuilder;
    public InputDialog2 dialog;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentPagerItems pagerItems;
    private FragmentPagerItemAdapter pagerAdapter;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * firstTab is assigned only when the replace tab exists. secondTab and thirdTab always hold
     * the AlbumBabyPictureSelectorFragment and AlbumLocalPictureSelectorFragment tabs, at indices
     * 1 and 2 or 0 and 1.
     */
    private View firstTab, secondTab, thirdTab;
    /**
     * Both lists are captured in the confirm handler just before uploadTask starts, and the worker
     * thread and its callbacks read them from these fields.
     */
    private ArrayList<AlbumMadePersonalPhoto> selectedPhotos;
    private ArrayList<LocalMedia> selectedMedia;
    private LoadingDialog progressDialog;
    private String originPath, originPid;
    private String albumId;
    private String studentId;
    /**
     * A value of exactly 1 means full screen height minus 120 pixels; any other value scales the
     * screen height (see onStart).
     */
    private final double screenRatio;
    /**
     * When true, every page index below is one higher than without it.
     */
    private final boolean hasReplaceTab; //是否含有替换相册照片的tab
    private WebViewJsBridge uploader; // HTML 上传任务、结果处理者

    /**
     * Stores the arguments in fields for onViewCreated to pack into page arguments, and sets the
     * shared static limit.
     */
    public AlbumMadePicSelectMainFragment(double screenRatio, boolean hasReplaceTab,
                                          String originPath, String originPid, int maxCount, String albumId, String studentId, WebViewJsBridge uploader) {
        super();
        this.screenRatio = screenRatio;
        this.hasReplaceTab = hasReplaceTab;
        this.originPath = originPath;
        this.originPid = originPid;
        this.albumId = albumId;
        AlbumMadePicSelectMainFragment.maxCount = maxCount;
        this.uploader = uploader;
        this.studentId = studentId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The title feature is requested here, before DialogFragment attaches the inflated view as
        // the dialog content, because Android only accepts window feature requests before content
        // is added.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
        // EventBus throws if the same subscriber registers twice, so the guard keeps a recreated
        // view from failing here.
        if(!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_dialog_personal_img_select, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; the guard covers a fragment destroyed
        // before its view was created.
        if(EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * 结束对话框的时候
     *
     * @param dialog d
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // 关闭加载中框
        if (progressDialog != null) progressDialog.close();
        // 通知本地相册页结束
        if (hasReplaceTab) {
            // The AlbumLocalPictureSelectorFragment page sits at index 2 with the replace tab and
            // at 1 without it. The count and instanceof checks let a dismissal before the adapter
            // is built pass without touching any page.
            if (pagerAdapter != null && pagerAdapter.getCount() > 2
                    && pagerAdapter.getPage(2) instanceof AlbumLocalPictureSelectorFragment)
                ((AlbumLocalPictureSelectorFragment) pagerAdapter.getPage(2)).onKeyBackFragmentFinish();
        } else {
            if (pagerAdapter != null && pagerAdapter.getCount() > 1
                    && pagerAdapter.getPage(1) instanceof AlbumLocalPictureSelectorFragment)
                ((AlbumLocalPictureSelectorFragment) pagerAdapter.getPage(1)).onKeyBackFragmentFinish();
        }
        // Called after the child page has been told to finish, so that page still exists when it
        // is notified.
        super.onDismiss(dialog);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // For event 30031 the message count is a signed delta. Positive deltas are added only
        // while the count is below maxCount, and a full count instead shows the limit message.
        // Example with maxCount 9: at 8, +1 gives 9 and the label reads "确定(9/9)"; the next +1 is
        // refused with the message.
        if (event.getMessage() == 30031) {
            // 选中某一张照片的时候
            if (event.getMessageCount() > 0) {
                if (selectedCount < maxCount) {
                    selectedCount += event.getMessageCount();
                    confirmButton.setText("确定(" + selectedCount + "/" + maxCount + ")");
                } else {
                    // Goes through dialogBuilder, so that builder must already be set; the button
                    // closes the message via hideDialog.
                    showDialog("最多只能选择" + maxCount + "张照片", "确定", false, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlbumMadePicSelectMainFragment.this.hideDialog();
                        }
                    });
                }
            } else {
                // Zero and negative deltas (deselections) are applied with no bound check,
                // lowering the count and the label.
                selectedCount += event.getMessageCount();
                confirmButton.setText("确定(" + selectedCount + "/" + maxCount + ")");
            }

        } else if (event.getMessage() == 30035) {

            // For event 30035 a message count of 1 refreshes the AlbumBabyPictureSelectorFragment
            // page and any other value reloads the AlbumLocalPictureSelectorFragment page. The
            // casts assume the page order built in onViewCreated and a non-null adapter.
            if (hasReplaceTab) {
                if (event.getMessageCount() == 1) {
                    // 宝宝相册拍的
                    ((AlbumBabyPictureSelectorFragment) pagerAdapter.getPage(1)).refreshData();
                } else {
                    // 本地相册拍的
                    ((AlbumLocalPictureSelectorFragment) pagerAdapter.getPage(2)).reloadLocalMedia();
                }
            } else {
                if (event.getMessageCount() == 1) {
                    // 宝宝相册拍的
                    ((AlbumBabyPictureSelectorFragment) pagerAdapter.getPage(0)).refreshData();
                } else {
                    // 本地相册拍的
                    ((AlbumLocalPictureSelectorFragment) pagerAdapter.getPage(1)).reloadLocalMedia();
                }
            }
        }
    }

    /**
     * Runs on the Thread started from the confirm handler. It compresses selectedMedia to
     * AppConstants.MAX_PHOTO_SIZE and passes the result to the uploader through the callback
     * below.
     */
    private final Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            // 2、调整并压缩图片
            PictureHelper.convertAndCompress(selectedMedia, AppConstants.MAX_PHOTO_SIZE, false, new com.netease.image.library.callback.ImageCompressCallback() {
                // Sends the compressed local files and the album photos chosen at confirm time in
                // one call, so both kinds of pick reach the uploader together.
                private void uploadSelected(ArrayList<LocalMedia> mediaList) {
                    uploader.uploadImages(mediaList, selectedPhotos);
                }

                @Override
                public void onSuccess(final ArrayList<com.netease.image.library.bean.ImageInfo> files) {
                    // 3、上传照片到服务器
                    final ArrayList<LocalMedia> mediaList = PictureHelper.toLocalMedia(files);
                    // The conversion back to LocalMedia happens on the callback's thread, and only
                    // the upload call is posted to the main thread.
                    BaseApp.runOnMainThread(() -> uploadSelected(mediaList));
                }

                // A failure shows the loading dialog's failure text, then the dialog closes.
                @Override
                public void onFailure(ArrayList<com.netease.image.library.bean.ImageInfo> e, String message) {
                    // progressDialog is created in the confirm handler before this task's thread
                    // starts, so it is set by the time a failure arrives.
                    BaseApp.runOnMainThread(() -> progressDialog.loadFailed());
                }


            });
        }
    };

    /**
     * The window is sized here rather than in onCreateView because the dialog and its window exist
     * by onStart. It is anchored to the bottom, uses full width, and takes its height from
     * screenRatio.
     */
    @Override
    public void onStart() {
        // 先执行完onCreateView，然后再执行onStart、onResume
        super.onStart();
        // 获取dialog对象
        Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);
        Window window = dialog.getWindow();
        // 设置dialog背景为透明
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

        DisplayMetrics dm = new DisplayMetrics();
        Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 设置dialog对齐方式、宽高等属性
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Worked values on a 2000-pixel screen: a ratio of 1 gives 2000 - 120 = 1880, and a ratio
        // of 0.6 gives (int) 1200.0 = 1200. The cast truncates any fraction.
        int height = ScreenUtils.getScreenHeight();

        if (screenRatio == 1)            height -= 120;
        else  height = (int) (height * screenRatio);
        attributes.height = height;
        // The slide animation style comes from the picker view library's resources.
        attributes.windowAnimations = com.bigkoo.pickerview.R.style.picker_view_slide_anim;  //动画效果
        window.setAttributes(attributes);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = view.findViewById(R.id.viewpagertab);
        viewPager = view.findViewById(R.id.vpPager);
        cancelButton = view.findViewById(R.id.but_cancel);
        confirmButton = view.findViewById(R.id.but_confirm);
        // The count label is set only for multi-pick dialogs; with a limit of 1 the button keeps
        // the text from the layout.
        if (maxCount > 1) {
            confirmButton.setText("确定(" + selectedCount + "/" + maxCount + ")");
        }

        //listener
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlbumBabyPictureSelectorFragment fragment01;
                // With the replace tab showing, confirm only closes the dialog and delivers
                // nothing. Otherwise the album picks are read from the
                // AlbumBabyPictureSelectorFragment page at index 1 or 0.
                if (hasReplaceTab && viewPager.getCurrentItem() == 0) {
                    dismiss();
                    return;
                } else if (hasReplaceTab) {
                    fragment01 = (AlbumBabyPictureSelectorFragment) pagerAdapter.getPage(1);
                } else {
                    fragment01 = (AlbumBabyPictureSelectorFragment) pagerAdapter.getPage(0);
                }

                selectedPhotos = fragment01.getSelectedPhotos();
                // Local picks come from the picture selector library's shared config rather than
                // from the AlbumLocalPictureSelectorFragment page.
                selectedMedia = SelectorProviders.getInstance().getSelectorConfig().getSelectedResult();
                // With no album photos and a selector count of zero, confirm does nothing and the
                // dialog stays open.
                if ((selectedPhotos == null || selectedPhotos.size() == 0) && SelectorProviders.getInstance().getSelectorConfig().getSelectCount() == 0) {
                    return;
                } else {
                    // Local media takes precedence. When any exists, the upload path sends the
                    // album picks along with it, so the id-string branch runs only for album-only
                    // selections.
                    if (selectedMedia.size() > 0) {
                        // The loading dialog is shown before the worker starts, so uploadTask's
                        // failure callback always finds it.
                        progressDialog = new LoadingDialog(getActivity());
                        progressDialog.setLoadingText(getContext().getResources().getString(R.string.hitn_xml_data)).setSuccessText("上传成功").setInterceptBack(false).setDimissListener(() -> {
                        }).show();
                        new Thread(uploadTask).start(); // 开启上传任务
                    } else if (selectedPhotos != null && selectedPhotos.size() > 0) {
                        // Each photo becomes "1^ImgPath^FileId", and entries are joined by commas
                        // only after the first. Example: two photos a.jpg/11 and b.jpg/12 give
                        // "1^a.jpg^11,1^b.jpg^12".
                        StringBuilder resultIds = new StringBuilder();
                        for (AlbumMadePersonalPhoto f : selectedPhotos) {
                            if (!StringUtils.isEmpty(resultIds.toString())) {
                                resultIds.append(",");
                                resultIds.append("1");
                                resultIds.append("^");
                                resultIds.append(f.ImgPath);
                                resultIds.append("^");
                                resultIds.append(f.FileId);
                            } else {
                                resultIds.append("1");
                                resultIds.append("^");
                                resultIds.append(f.ImgPath);
                                resultIds.append("^");
                                resultIds.append(f.FileId);
                            }
                        }

                        // The joined string goes to the uploader with a second argument of 0, and
                        // the dialog closes right after.
                        uploader.deliverResult(resultIds.toString(), 0); // 通知结果
                        dismiss(); // 退出对话框、不提示
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The same arguments go to the replace and AlbumBabyPictureSelectorFragment pages; the
        // AlbumLocalPictureSelectorFragment page is created without arguments.
        Bundle arg = new Bundle();
        arg.putString("originPath", originPath);
        arg.putString("originPid", originPid);
        arg.putString("albumId", albumId);
        arg.putString("studentId", studentId);
        pagerItems = new FragmentPagerItems(getActivity());

        // This order fixes the indices that onDismiss, onMessageEvent and the confirm handler rely
        // on: [replace], AlbumBabyPictureSelectorFragment, AlbumLocalPictureSelectorFragment.
        if (hasReplaceTab) {
            pagerItems.add(FragmentPagerItem.of("替换照片", AlbumReplacePictureSelectorFragment.class, arg));
        }
        pagerItems.add(FragmentPagerItem.of("宝宝相册", AlbumBabyPictureSelectorFragment.class, arg));
        pagerItems.add(FragmentPagerItem.of("本地相册", AlbumLocalPictureSelectorFragment.class));
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pagerItems);
        // A limit of 3 covers every page, so all pages are instantiated and the getPage lookups
        // elsewhere can find them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);

        // Page 0 starts highlighted. A highlighted tab has the selected background and orange
        // title, and the others get the unselected background and white title. Without the replace
        // tab, firstTab stays null and only secondTab and thirdTab are coloured.
        if (hasReplaceTab) {
            firstTab = tabLayout.getTabAt(0);
            secondTab = tabLayout.getTabAt(1);
            thirdTab = tabLayout.getTabAt(2);

            firstTab.setBackgroundColor(getResources().getColor(R.color.tab_select_backgroud));
            secondTab.setBackgroundColor(getResources().getColor(R.color.tab_unselect_backgroud));
            thirdTab.setBackgroundColor(getResources().getColor(R.color.tab_unselect_backgroud));

            // Each tab's title TextView is found by the id text_title inside that tab's view.
            TextView tv_01 = (TextView) firstTab.findViewById(cn.jpush.client.android.R.id.text_title);
            TextView tv_02 = (TextView) secondTab.findViewById(cn.jpush.client.android.R.id.text_title);
            TextView tv_03 = (TextView) thirdTab.findViewById(cn.jpush.client.android.R.id.text_title);
            tv_01.setTextColor(Color.parseColor("#FFB023"));
            tv_02.setTextColor(Color.parseColor("#FFFFFF"));
            tv_03.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            secondTab = tabLayout.getTabAt(0);
            thirdTab = tabLayout.getTabAt(1);

            secondTab.setBackgroundColor(getResources().getColor(R.color.tab_select_backgroud));
            thirdTab.setBackgroundColor(getResources().getColor(R.color.tab_unselect_backgroud));

            TextView tv_02 = (TextView) secondTab.findViewById(cn.jpush.client.android.R.id.text_title);
            TextView tv_03 = (TextView) thirdTab.findViewById(cn.jpush.client.android.R.id.text_title);

            tv_02.setTextColor(Color.parseColor("#FFB023"));
            tv_03.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // Recolours the tabs on each page change. Each position means a different tab depending on
        // hasReplaceTab.
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override //某一页被选中的时候
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        if (hasReplaceTab) {
                            firstTab.setBackgroundColor(getResources().getColor(R.color.tab_select_backgroud));
                            secondTab.setBackgroundColor(getResources().getColor(R.color.tab_unselect_backgroud));
                            thirdTab.setBackgroundColor(getResources().getColor(R.color.tab_unselect_backgroud));

                            TextView tv_01 = (TextView) firstTab.findViewById(cn.jpush.client.android.R.id.text_title);
                            TextView tv_02 = (TextView) secondTab.findViewById(cn.jpush.client.android.R.id.text_title);
                            TextView tv_03 = (TextView) thirdTab.findViewById(cn.jpush.client.android.R.id.text_title);

                            tv_01.setTextColor(Color.parseColor("#FFB023"));
                            tv_02.setTextColor(Color.parseColor("#FFFFFF"));
                            tv_03.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            secondTab.setBackgroundColor(getResources().getColor(R.color.tab_select_backgroud));
                            thirdTab.setBackgroundColor(getResources().getColor(R.color.tab_unselect_backgroud));

                            TextView tv_02 = (TextView) secondTab.findViewById(cn.jpush.client.android.R.id.text_title);
                            TextView tv_03 = (TextView) thirdTab.findViewById(cn.jpush.client.android.R.id.text_title);

                            tv_02.setTextColor(Color.parseColor("#FFB023"));
                            tv_03.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                        break;
                    // Without the replace tab, position 1 is the AlbumLocalPictureSelectorFragment
                    // tab, so thirdTab is highlighted and secondTab is reset.
                    case 1:
                        if (hasReplaceTab) {
                            firstTab.setBackgroundColor(getResources().getColor(R.color.tab_unselect_backgroud));
                            secondTab.setBackgroundColor(getResources().getColor(R.color.tab_select_backgroud));
                            thirdTab.setBackgroundColor(getResources().getColor(R.color.tab_unselect_backgroud));

                            TextView tv_01 = (TextView) firstTab.findViewById(cn.jpush.client.android.R.id.text_title);
                            TextView tv_02 = (TextView) secondTab.findViewById(cn.jpush.client.android.R.id.text_title);
                            TextView tv_03 = (TextView) thirdTab.findViewById(cn.jpush.client.android.R.id.text_title);
                            tv_01.setTextColor(Color.parseColor("#FFFFFF"));
                            tv_02.setTextColor(Color.parseColor("#FFB023"));
                            tv_03.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            thirdTab.setBackgroundColor(getResources().getColor(R.color.tab_select_backgroud));
                            secondTab.setBackgroundColor(getResources().getColor(R.color.tab_unselect_backgroud));

                            TextView tv_02 = (TextView) secondTab.findViewById(cn.jpush.client.android.R.id.text_title);
                            TextView tv_03 = (TextView) thirdTab.findViewById(cn.jpush.client.android.R.id.text_title);

                            tv_03.setTextColor(Color.parseColor("#FFB023"));
                            tv_02.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                        break;
                    // Position 2 exists only with the replace tab; the case then falls into
                    // default, which only breaks.
                    case 2:
                        // 有替换照片选项卡
                        if (hasReplaceTab) {
                            firstTab.setBackgroundColor(getResources().getColor(R.color.tab_unselect_backgroud));
                            secondTab.setBackgroundColor(getResources().getColor(R.color.tab_unselect_backgroud));
                            thirdTab.setBackgroundColor(getResources().getColor(R.color.tab_select_backgroud));

                            TextView tv_01 = (TextView) firstTab.findViewById(cn.jpush.client.android.R.id.text_title);
                            TextView tv_02 = (TextView) secondTab.findViewById(cn.jpush.client.android.R.id.text_title);
                            TextView tv_03 = (TextView) thirdTab.findViewById(cn.jpush.client.android.R.id.text_title);
                            tv_01.setTextColor(Color.parseColor("#FFFFFF"));
                            tv_02.setTextColor(Color.parseColor("#FFFFFF"));
                            tv_03.setTextColor(Color.parseColor("#FFB023"));
                        }
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };

        // Set on the SmartTabLayout, which installs its own listener on the ViewPager and forwards
        // page events to this one.
        tabLayout.setOnPageChangeListener(pageChangeListener);
    }


    /**
     * Closes the limit message only if one was created and is still showing.
     */
    public void hideDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * canceledOutsize is passed straight to setCancelable. The dialog returned by the builder is
     * kept in the field so hideDialog can close it.
     */
    public void showDialog(String message, String buttonText, boolean canceledOutsize, View.OnClickListener listener) {
        dialog = dialogBuilder.setCancelable(canceledOutsize).setText(message).setSingleButtonAction(buttonText, listener).setSingleButton(false);
        dialog.show();
    }
}
