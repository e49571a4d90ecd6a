/*
 * Drives a paged album editor. Page data is requested from the presenter in initData, and the
 * previous, next and preview buttons are wired afterwards in afterInitData; these buttons move
 * currentIndex through the SViewPager. When the presenter reports the current page as loaded, it
 * is saved through loadPageDetail first, and the pager moves only when the callback reports
 * position 0; position -1 means the save failed. An uploading flag is set by the preview save and
 * by main-thread EventBus messages. It drives the loading overlay and makes back presses ask for
 * confirmation.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;

import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.presenter.AlbumMadePhotoPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.view.AlbumMadeView;
import com.syderio.director.view.ScrollCallback;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.syderio.director.widget.viewpager.viewpager.SViewPager;
import com.luck.picture.lib.R;
import com.lxj.xpopup.widget.LoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumMadeMainActivity extends BaseActivity<AlbumMadeView, AlbumMadePhotoPresenter> implements AlbumMadeView {
    @BindView(2131365085)
    SViewPager viewPager;//分页滑动控件
    @BindView(2131364421)
    TextView tv_album_name;
    @BindView(2131363161)
    LinearLayout ll_back;
    @BindView(2131364728)
    TextView tv_page;
    @BindView(2131364753)
    TextView tv_preview;
    @BindView(2131362960)
    ImageView iv_last;
    @BindView(2131362976)
    ImageView iv_next;
    @BindView(R.id.loading)
    LoadingView loading;
    @BindView(2131364628)
    TextView tv_loading;
    @BindView(2131363166)
    LinearLayout ll_bottom;

    /**
     * Intent extras read in initView and forwarded unchanged to requestPages; each is null when
     * its extra is absent.
     */
    private String albumId;
    private String studentId;
    private String studentName;
    private String className;
    private String timeTask;

    /**
     * Zero-based page shown in the pager. Only the previous and next handlers change it, and they
     * stop at 0 and at getPageCount() - 1.
     */
    private int currentIndex = 0;
    /**
     * True while a save or upload is in progress, which makes onBackPressed and onKeyDown ask
     * before leaving. Each place that changes it also switches the loading overlay, so the flag
     * and the overlay stay in step.
     */
    private boolean uploading = false;

    /**
     * Built in initView; when the launched screen returns RESULT_OK, this activity finishes.
     */
    private ActivityResultLauncher<Intent> resultLauncher;


    /**
     * registerForActivityResult must be called before the activity is started. Any result code
     * other than RESULT_OK leaves this screen open.
     */
    private ActivityResultLauncher<Intent> createResultLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            onPhotoSaveResult(result);
        });
    }

    private void onPhotoSaveResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            finish();
        }
    }

    /**
     * If the current page is loaded, this shows the overlay, hides the bottom bar and saves the
     * page, reporting upload progress in tv_loading. A failure (position -1) restores the bar and
     * shows a retry message. Any other position leaves the overlay up, because in this class only
     * that failure branch and onMessageEvent clear it. When the page is not loaded, the activity
     * finishes at once.
     */
    private void onPreviewClick(View view) {
        if (presenter.isItemLoaded(currentIndex)) {
            loading.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.GONE);
            tv_loading.setVisibility(View.VISIBLE);
            uploading = true;
            presenter.loadPageDetail(currentIndex, new ScrollCallback() {
                @Override
                public void onPageSelected(int position) {
                    if (position == -1) {
                        loading.setVisibility(View.GONE);
                        ll_bottom.setVisibility(View.VISIBLE);
                        tv_loading.setVisibility(View.GONE);
                        uploading = false;
                        showProgress("照片保存失败，请重试");
                    }
                }

                @Override
                public void onPageScrolled(int leftPage, int progress) {
                    // For example, leftPage 3 and progress 45 show a count of 3 and 45%.
                    tv_loading.setText("还剩下" + leftPage + "个文件待上传,当前文件进度：" + progress + "%");
                }
            });
        } else {
            loading.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);
            tv_loading.setVisibility(View.GONE);
            uploading = false;
            finish();
        }
    }

    /**
     * Steps back one page; at index 0 only a toast is shown. A loaded page is saved first, and the
     * pager moves only on position 0, so after a failed save the index stays where it was. An
     * unloaded page moves at once.
     */
    private void onPrevClick(View view) {
        if (currentIndex == 0) {
            Toast.makeText(this, "已是第一张", Toast.LENGTH_SHORT).show();
            return;
        }
        if (presenter.isItemLoaded(currentIndex)) {
            presenter.loadPageDetail(currentIndex, new ScrollCallback() {
                @Override
                public void onPageSelected(int position) {
                    if (position == 0) {
                        // The decrement comes before setCurrentItem so that the pager and tv_page
                        // both read the new index.
                        currentIndex--;
                        viewPager.setCurrentItem(currentIndex, true);
                        tv_page.setText(presenter.getPageIndex(currentIndex));
                    } else if (position == -1) {
                        showProgress("照片保存失败，请重试");
                    }
                }

                @Override
                public void onPageScrolled(int leftPage, int progress) {
                    tv_loading.setText("还剩下" + leftPage + "个文件待上传\n当前文件进度：" + progress + "%");
                }
            });
        } else {
            currentIndex--;
            viewPager.setCurrentItem(currentIndex, true);
            tv_page.setText(presenter.getPageIndex(currentIndex));
        }
    }

    /**
     * Mirror of onPrevClick, moving forward. The bound check uses getPageCount() - 1: with 5
     * pages, index 4 shows the toast and index 3 moves to 4.
     */
    private void onNextClick(View view) {
        if (currentIndex == presenter.getPageCount() - 1) {
            Toast.makeText(this, "已是最后一张", Toast.LENGTH_SHORT).show();
            return;
        }
        if (presenter.isItemLoaded(currentIndex)) {
            presenter.loadPageDetail(currentIndex, new ScrollCallback() {
                @Override
                public void onPageSelected(int position) {
                    if (position == 0) {
                        currentIndex++;
                        viewPager.setCurrentItem(currentIndex, true);
                        tv_page.setText(presenter.getPageIndex(currentIndex));
                    } else if (position == -1) {
                        showProgress("照片保存失败，请重试");
                    }
                }

                @Override
                public void onPageScrolled(int leftPage, int progress) {
                    tv_loading.setText("还剩下" + leftPage + "个文件待上传\n当前文件进度：" + progress + "%");
                }
            });
        } else {
            currentIndex++;
            viewPager.setCurrentItem(currentIndex, true);
            tv_page.setText(presenter.getPageIndex(currentIndex));
        }
    }

    /**
     * Sends the on-screen back button through onBackPressed so it gets the same exit confirmation
     * as the system back.
     */
    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    protected AlbumMadePhotoPresenter createPresenter() {
        return new AlbumMadePhotoPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_made_detail_main;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparent(this,null);
        albumId = getIntent().getStringExtra("albumId");
        studentId = getIntent().getStringExtra("studentId");
        studentName = getIntent().getStringExtra("studentName");
        className = getIntent().getStringExtra("className");
        timeTask = getIntent().getStringExtra("timeTask");

        ll_back.setOnClickListener(this::onBackClick);

        resultLauncher = createResultLauncher();

        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initData() {
        // Passes true on this first request, together with the extras read in initView.
        presenter.requestPages(true, albumId, studentId, studentName, className, timeTask);
    }

    @Override
    public void afterInitData() {
        // The listeners are attached only after initData has issued the page request.
        tv_preview.setOnClickListener(this::onPreviewClick);
        iv_last.setOnClickListener(this::onPrevClick);
        iv_next.setOnClickListener(this::onNextClick);
    }

    @Override
    public void onBackPressed() {
        // Confirmation is needed while uploading or whenever the presenter reports the current
        // page as loaded; otherwise back proceeds normally.
        if (uploading || presenter.isItemLoaded(currentIndex)) {
            showTwoButtonDialog("照片保存中，退出将会丢失数据，确认退出吗？", "确认", "取消", this::onExitConfirmed, this::onExitCancelled);
        } else {
            super.onBackPressed();
        }
    }

    private void onExitConfirmed(View view) {
        dismissDialog();
        // Calls the superclass version directly, skipping this class's override so the dialog is
        // not shown a second time.
        super.onBackPressed();
    }

    private void onExitCancelled(View view) {
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded like the registration, so a destroy without a prior registration never reaches
        // unregister.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * While uploading, super is not called for back, so leaving waits for the user's
     * choice.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (uploading && keyCode == KeyEvent.KEYCODE_BACK) {
            showTwoButtonDialog("照片保存中，退出将会丢失数据，确认退出吗？", "确认", "取消", view -> onKeyExitConfirmed(keyCode, event, view), this::onKeyExitCancelled);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ends the same way as onExitConfirmed, so a confirmed exit behaves alike from the key path
     * and the back-press path.
     */
    private void onKeyExitConfirmed(int keyCode, KeyEvent event, View view) {
        dismissDialog();
        // Leaves through super once the exit is confirmed.
        super.onBackPressed();
    }

    private void onKeyExitCancelled(View view) {
        dismissDialog();
    }

    @Override
    public TextView getPageTextView() {
        return tv_page;
    }

    @Override
    public SViewPager getViewPager() {
        return this.viewPager;
    }

    @Override
    public ImageView getLastButton() {
        return iv_last;
    }

    @Override
    public ImageView getNextButton() {
        return iv_next;
    }

    /**
     * Runs on the main thread, so it can change views directly. Only message code 30020 is
     * handled. A confirmStatus of 0 clears the overlay and uploading; any other value shows the
     * overlay and sets uploading, so status 1, for example, puts back presses behind the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage() == 30020) {
            if (messageEvent.getConfirmStatus() == 0) {
                loading.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.VISIBLE);
                tv_loading.setVisibility(View.GONE);
                uploading = false;
            } else {
                loading.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.GONE);
                tv_loading.setVisibility(View.VISIBLE);
                uploading = true;
            }
        }
    }
}
