/*
 * Lets the user choose a background image, either from a presenter-loaded, paged grid of posters
 * or from a picture picker, and returns the choice to the caller. The grid, refresh layout and
 * empty-state views reach the presenter through the getters, and initData hands it the picker
 * launcher. Confirming from the toolbar returns the presenter's selected path with local_file
 * false. A picker result is compressed off the main thread, and the first compressed file's path
 * comes back with local_file true; both routes set RESULT_OK and finish.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.app.AppConstants;
import com.syderio.director.presenter.PicturePickerPresenter;
import com.syderio.director.view.RefreshIconHolder2;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.PictureHelper;
import com.syderio.director.util.ThreadUtils;
import com.syderio.director.widget.FullyGridLayoutManager;
import com.syderio.director.widget.GridSpacingItemNotBothDecoration;
import com.syderio.director.widget.RefreshRecyclerView;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class MessageSelectBgMainActivity extends BaseActivity<RefreshIconHolder2, PicturePickerPresenter>
        implements RefreshIconHolder2 {

    @BindView(R.id.iv_no_msg)
    ImageView imageView;
    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_no)
    TextView textView;
    /**
     * Registered in initView, before initData passes it to the presenter;
     * registerForActivityResult has to be called before the activity reaches the started state.
     */
    private ActivityResultLauncher<Intent> pickerLauncher;
    private String localPath = "";
    /**
     * Shared by the picker callback, the compression task and its callbacks; it is replaced first
     * by the picker's list and then by the compressed list.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();

    @Override
    public void initView() {
        setTitle(getResources().getString(2131887719));

        setSubTitle("确定");
        setToolbarSubTitleClickListener(this::onConfirmClick);

        // A two-column vertical grid; the spacing decoration uses the same column count with a
        // spacing of 20.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(layoutManager);
        recycleView.addItemDecoration(new GridSpacingItemNotBothDecoration(2, 20, false, false));
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        recycleView.setOnLoadMoreListener(() -> onLoadMoreData());
        recycleView.setFooterResource(R.layout.layout_refresh_footer);

        pickerLauncher = registerPicker();
    }

    private ActivityResultLauncher<Intent> registerPicker() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onPickResult);
    }

    /**
     * Results other than RESULT_OK, such as a cancelled picker, are ignored and the screen stays
     * open.
     */
    private void onPickResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            selectedMedia = PictureSelector.obtainSelectorList(result.getData());
            // An empty selection shows a message and stops before any compression starts.
            if (selectedMedia.size() == 0) {
                showProgress("选取照片出错，请重新选择");
                return;
            }
            // The callback handed to the dialog is startCompression, which cancels compressTask
            // through ThreadUtils.
            showDialogWithDismiss("图片处理中，请稍等", this::startCompression);
            // 执行后续压缩图片操作
            ThreadUtils.execute(compressTask);
        }
    }

    private void startCompression(LoadingDialog dialog) {
        ThreadUtils.cancel(compressTask);
    }

    /**
     * Runs off the main thread; its callbacks switch back with ThreadUtils.runOnUiThread before
     * touching views, setting the result or finishing.
     */
    private final Runnable compressTask = new Runnable() {
        @Override
        public void run() {
            // Images are compressed against AppConstants.MAX_PHOTO_SIZE.
            PictureHelper.convertAndCompress(selectedMedia, AppConstants.MAX_PHOTO_SIZE,
                    true, new com.netease.image.library.callback.ImageCompressCallback() {
                        @Override
                        public void onSuccess(ArrayList<com.netease.image.library.bean.ImageInfo> list) {
                            // The compressed results are converted back to LocalMedia and
                            // overwrite the picker's list.
                            selectedMedia = PictureHelper.toLocalMedia(list);
                            ThreadUtils.runOnUiThread(this::returnLocalFile);
                        }

                        @Override
                        public void onFailure(ArrayList<com.netease.image.library.bean.ImageInfo> list, String s) {
                            // On failure only a toast is shown; no result is set and the activity
                            // stays open.
                            ThreadUtils.runOnUiThread(() -> showErrorToast("图片处理失败，请重试"));
                        }

                        private void returnLocalFile() {
                            // Only the first item's path is returned, even if several images were
                            // picked.
                            localPath = selectedMedia.get(0).getPath();
                            BitmapFactory.decodeFile(localPath);

                            Intent intent = new Intent();
                            intent.putExtra("url", localPath);
                            // local_file true marks url as a path on the device, in contrast to
                            // the presenter path sent by onConfirmClick with false.
                            intent.putExtra("local_file", true);
                            setResult(RESULT_OK, intent);
                            finish();
                            dismissProgress();
                        }
                    });
        }
    };

    private void onConfirmClick(View view) {
        Intent intent = new Intent();
        // The path comes from whatever the presenter currently holds as selected in the poster
        // grid.
        intent.putExtra("url", presenter.getSelectedPath());
        intent.putExtra("local_file", false);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_bg_message_main;
    }

    private void onRefreshData() {
        // Swipe refresh reloads posters from the start, while onLoadMoreData asks for the
        // following page.
        presenter.reloadPosters();
    }

    private void onLoadMoreData() {
        presenter.loadNextPosterPage();
    }

    @Override
    protected PicturePickerPresenter createPresenter() {
        return new PicturePickerPresenter(this);
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public ImageView getIconView() {
        return imageView;
    }

    @Override
    public TextView getTitleView() {
        return textView;
    }

    @Override
    public void initData() {
        // The first poster load also passes the picker launcher, so the presenter can open the
        // picker whose result arrives in onPickResult.
        presenter.loadPosters(true, pickerLauncher);
    }
}
