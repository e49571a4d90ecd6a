/*
 * Batch-uploads photos to fill an album: the user picks images, they are compressed off the UI
 * thread, and the grid and counters update until the required count is met. Control runs from
 * openPicker through pickerLauncher to onPickerResult, which starts processTask on ThreadUtils.
 * The compression callback appends to selectedMedia and posts refreshView back to the UI thread.
 * Once the remaining count reaches zero, the remaining-count label becomes the submit button that
 * hands albumId, the selected list and the album position to VideoUploadPresenter. Dismissing the
 * loading dialog cancels the queued task.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.app.AppConstants;
import com.syderio.director.presenter.VideoUploadPresenter;
import com.syderio.director.ui.adapter.SelectGridImageAdapter3;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.PictureHelper;
import com.syderio.director.util.ThreadUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.director.widget.FullyGridLayoutManager;
import com.syderio.director.widget.GridSpacingItemNotBothDecoration;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * Extends the raw BaseActivity, so every presenter call casts to VideoUploadPresenter.
 */
public class AlbumModeAddPhotoMainActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_remain_count)
    TextView tv_remain_count;

    /**
     * Photos still needed, from the "count" extra (0 if absent); it caps both the picker and the
     * grid.
     */
    private int maxCount;
    private int albumPosition;
    private String albumId;

    private ActivityResultLauncher<Intent> pickerLauncher;
    /**
     * Compressed photos accepted so far; the adapter shows this list and the upload sends it.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Raw picker output awaiting compression; replaced on each picker result before processTask
     * reads it.
     */
    private ArrayList<LocalMedia> pendingMedia = new ArrayList<>();

    private SelectGridImageAdapter3 selectAdapter;
    private SelectGridImageAdapter3.AddClickListener onAddClickListener = this::openPicker;

    /**
     * The androidx result API requires registration before the activity reaches STARTED, which is
     * why initView calls this.
     */
    private ActivityResultLauncher<Intent> registerPickerLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPickerResult);
    }

    @Override
    protected VideoUploadPresenter createPresenter() {
        return new VideoUploadPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_add_photo;
    }

    @Override
    public void initView() {
        setTitle("批量上传");
        maxCount = getIntent().getIntExtra("count", 0);
        albumPosition = getIntent().getIntExtra("pos", 0);
        albumId = getIntent().getStringExtra("albumId");
        tv_remain_count.setText("还需上传" + maxCount + "张照片即可成册");

        final FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 10, true, true));
        selectAdapter = new SelectGridImageAdapter3(this, onAddClickListener);
        // The adapter holds this same list, so later additions appear once refreshView resets the
        // adapter.
        selectAdapter.setMedias(selectedMedia == null ? new ArrayList<>() : selectedMedia);
        selectAdapter.setMaxCount(maxCount);
        recyclerView.setAdapter(selectAdapter);
        selectAdapter.setOnItemClickListener(this::onItemClick);
        // Removing a photo in the grid recomputes the counts without reopening the picker.
        selectAdapter.setRemovedListener(this::updateRemainCount);

        pickerLauncher = registerPickerLauncher();
    }

    private void onSubmitClick(View view) {
        ((VideoUploadPresenter) presenter).uploadFiles(albumId, selectedMedia, albumPosition);
    }

    private void onPickerResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            pendingMedia = PictureSelector.obtainSelectorList(result.getData());
            // Dismissing this dialog calls startProcessing, which cancels processTask.
            showDialogWithDismiss("图片处理中，请稍等", this::startProcessing);
            ThreadUtils.execute(processTask);
        }
    }

    /**
     * The compression callback may not run on the UI thread, so the view update is posted there.
     */
    public void postRefresh() {
        ThreadUtils.runOnUiThread(this::refreshView);
    }

    private void startProcessing(LoadingDialog dialog) {
        ThreadUtils.cancel(processTask);
    }

    private void refreshView() {
        selectAdapter.setMedias(selectedMedia);
        recyclerView.setAdapter(selectAdapter);
        // Example: maxCount 20 with 5 selected gives remain 15 and a "still need 15" message; with
        // 20 selected, remain 0 turns the label into the submit button.
        int remain = maxCount - selectedMedia.size();
        if (remain > 0) {
            tv_remain_count.setText("还需上传" + remain + "张照片即可成册");
            // Replaces any submit listener set earlier, so taps do nothing while photos are still
            // missing.
            tv_remain_count.setOnClickListener(view -> {

            });
        } else {
            tv_remain_count.setText("立即上传");
            tv_remain_count.setBackgroundResource(R.drawable.bg_litai_btn);
            tv_remain_count.setOnClickListener(this::onSubmitClick);
        }
        tv_count.setText("已上传" + selectedMedia.size() + "张");
        // Closes the loading dialog opened in onPickerResult now that the grid is current.
        dismissProgress();
    }

    private final Runnable processTask = new Runnable() {
        @Override
        public void run() {
            // Photos larger than AppConstants.MAX_PHOTO_SIZE are compressed before they are added
            // to the selection.
            PictureHelper.convertAndCompress(pendingMedia, AppConstants.MAX_PHOTO_SIZE, false, new com.netease.image.library.callback.ImageCompressCallback() {

                @Override
                public void onSuccess(ArrayList<com.netease.image.library.bean.ImageInfo> localMedias) {
                    selectedMedia.addAll(PictureHelper.toLocalMedia(localMedias));
                    postRefresh();
                }

                @Override
                public void onFailure(ArrayList<com.netease.image.library.bean.ImageInfo> originalMedias, String error) {
                    // On failure selectedMedia is left unchanged, and only the dialog is closed
                    // and a toast shown on the UI thread.
                    ThreadUtils.runOnUiThread(() -> {
                        dismissProgress();
                        Toast.makeText(AlbumModeAddPhotoMainActivity.this, "图片处理失败", Toast.LENGTH_SHORT).show();
                    });
                }
            });
        }
    };

    private void onItemClick(int position, View v) {
        // Preview needs at least one photo; the position comes from the adapter's click.
        if (selectedMedia.size() > 0) {
            PictureSelectorUtil.preview(this, position, selectedMedia, false);
        }
    }

    private void onSubmitButtonClick(View view) {
        ((VideoUploadPresenter) presenter).uploadFiles(albumId, selectedMedia, albumPosition);
    }

    /**
     * Same count logic as refreshView but without resetting the adapter or dismissing a dialog,
     * since a removal happens on the UI thread.
     */
    private void updateRemainCount() {
        int remain = maxCount - selectedMedia.size();
        if (remain > 0) {
            tv_remain_count.setText("还需上传" + remain + "张照片即可成册");
            tv_remain_count.setOnClickListener(view -> {

            });
        } else {
            tv_remain_count.setText("立即上传");
            tv_remain_count.setBackgroundResource(R.drawable.bg_litai_btn);
            tv_remain_count.setOnClickListener(this::onSubmitButtonClick);
        }
        tv_count.setText("已上传" + selectedMedia.size() + "张");
    }

    private void openPicker() {
        // The selection limit is maxCount minus photos already chosen, so with maxCount 20 and 5
        // chosen the picker allows 15 more.
        PictureSelectorHelper.getInstance().launchWithCropAndSelection(SelectMimeType.ofImage(), 2, true, false, false, maxCount - selectedMedia.size(), 0,
                new ArrayList<>(), 1001, 3, pickerLauncher, null);
    }
}
