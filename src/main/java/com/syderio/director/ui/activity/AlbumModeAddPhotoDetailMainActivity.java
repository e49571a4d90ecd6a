/*
 * Lets the user choose a replacement photo for an album slot and returns it to the caller. The
 * presenter loads the album's photos into a four-column grid with pull-to-refresh and paging. Its
 * header cell opens the device gallery, the chosen image is cropped with UCrop to the width:height
 * ratio from the intent, and the result goes back through setResult. Extra "local" is false with
 * the photo's ImgPath when an existing photo is confirmed, and true with the cropped file's path
 * after a crop. onActivityResult routes the picker result into cropping and the crop result into
 * returning.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.presenter.AlbumPhotoPresenter;
import com.syderio.director.view.AlbumModeAddPhotoDetailView;
import com.syderio.director.ui.adapter.SelectGridImageAdapterForAlbum;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.UriPathUtils;
import com.syderio.director.widget.FullyGridLayoutManager;
import com.syderio.director.widget.GridSpacingItemNotBothDecoration;
import com.syderio.director.widget.RefreshRecyclerView;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class AlbumModeAddPhotoDetailMainActivity extends BaseActivity<AlbumModeAddPhotoDetailView, AlbumPhotoPresenter> implements AlbumModeAddPhotoDetailView {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;

    /**
     * Request code of the gallery picker; onActivityResult compares against it to start cropping.
     */
    private int requestCode = 1;

    private String albumId;
    private String studentId;
    private int width;
    private int height;
    private int angel;

    /**
     * Passed to every presenter load so the grid's header item always opens the gallery picker.
     */
    private final SelectGridImageAdapterForAlbum.OnHeaderClickListener imageSelectListener = new SelectGridImageAdapterForAlbum.OnHeaderClickListener() {

        @Override
        public void onClick() {
            openImagePicker();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_add_photo_detail;
    }

    @Override
    protected AlbumPhotoPresenter createPresenter() {
        return new AlbumPhotoPresenter(this);
    }

    @Override
    public void initView() {
        setTitle("替换照片");
        setSubTitle("确定");
        setToolbarSubTitleClickListener(this::onConfirmClick);

        albumId = getIntent().getStringExtra("albumId");
        studentId = getIntent().getStringExtra("studentId");
        // Width and height default to 0 when the caller omits them and later feed the crop aspect
        // ratio unchanged.
        width = getIntent().getIntExtra("width", 0);
        height = getIntent().getIntExtra("height", 0);
        angel = getIntent().getIntExtra("angel", 0);

        final FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Span count 4 matches the layout manager's four columns so spacing is computed per
        // column.
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 10, true, true));

        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::refreshPhotos);
        recyclerView.setOnLoadMoreListener(this::loadMorePhotos);

        presenter.loadPhotos(true, albumId, studentId, imageSelectListener);
    }

    private void onConfirmClick(View view) {
        // Confirming without a selection, or with an empty ImgPath, shows a prompt and leaves the
        // screen open with no result set.
        if (presenter.getSelectedPhoto() == null || StringUtils.isEmpty(presenter.getSelectedPhoto().ImgPath)) {
            showProgress("请选择一张图片");
            return;
        }

        Intent intent = new Intent();
        // false tells the caller the url is an existing album photo path, not a local file.
        intent.putExtra("local", false);
        intent.putExtra("url", presenter.getSelectedPhoto() != null ? presenter.getSelectedPhoto().ImgPath : "");
        setResult(RESULT_OK, intent);
        finish();
    }

    private void refreshPhotos() {
        presenter.loadPhotos(false, albumId, studentId, imageSelectListener);
    }

    private void loadMorePhotos() {
        presenter.loadNextPage();
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public RefreshRecyclerView getPhotoListView() {
        return recyclerView;
    }

    @Override
    public void onActivityResult(int activityRequestCode, int resultCode, Intent data) {
        super.onActivityResult(activityRequestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The gallery result starts cropping; only the crop's result finishes the screen.
            if (activityRequestCode == requestCode) {
                Uri sourceUri = data.getData();
                if (sourceUri != null) {
                    startCropping(sourceUri);
                }
            } else if (activityRequestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            } else if (activityRequestCode == 3) {
                handleCropResult(data);
            }
        }
        // Checked outside the RESULT_OK block because UCrop reports failure with its own result
        // code.
        if (resultCode == UCrop.RESULT_ERROR) {
            showCropError(data);
        }
    }

    private void openImagePicker() {
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
        }
        startActivityForResult(Intent.createChooser(intent, "选择图片"), requestCode);
    }

    private void startCropping(@NonNull Uri sourceUri) {
        // Names the output "<imageDir><albumId>_<current millis>_edit.png", so each crop writes a
        // new file instead of overwriting an earlier one.
        String nowWaterMarkName = FileUtils2.getImageDir() + albumId + "_" + TimeUtils.getNowDate().getTime() + "_edit.png";
        final Uri targetUri = Uri.fromFile(new File(nowWaterMarkName));
        UCrop uCrop = UCrop.of(sourceUri, targetUri);
        uCrop = applyAspectRatio(uCrop);
        uCrop.start(this);
    }

    private UCrop applyAspectRatio(UCrop uCrop) {
        return uCrop.withAspectRatio(width, height);
    }

    private void showCropError(@NonNull Intent result) {
        // UCrop may return no Throwable, in which case the generic unexpected-error string is
        // shown.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(AlbumModeAddPhotoDetailMainActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(AlbumModeAddPhotoDetailMainActivity.this, R.string.ucrop_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            Intent intent = new Intent();
            intent.putExtra("local", true);
            // Converts the crop's content Uri to a filesystem path because the caller receives a
            // plain string in "url".
            intent.putExtra("url", UriPathUtils.getPath(this, resultUri));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(AlbumModeAddPhotoDetailMainActivity.this, "裁剪出错请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
