/*
 * A screen for viewing, picking, resetting, deleting and uploading the cookbook photo for one day,
 * built on a shared scrollable form layout and driven by CookBookPhotoPresenter2. The getters
 * satisfy ScrollableFormViews by assigning this layout's views to the interface's roles. The "day"
 * extra is read when the presenter is created, and the "dataUrl" extra is read in initData. Each
 * click is forwarded to a presenter method, and onDestroy asks the presenter to recycle its
 * bitmap.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.CookBookPhotoPresenter2;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.view.ScrollableFormViews;

public class CookBookForWeekActivity extends BaseActivity<ScrollableFormViews, CookBookPhotoPresenter2>
        implements ScrollableFormViews {

    @BindView(R.id.tv_del)
    TextView tv_del;

    @BindView(R.id.iv_upload)
    ImageView iv_upload;

    @BindView(R.id.ibtn_del)
    ImageButton ibtn_del;

    @BindView(R.id.pv_image)
    ImageView pv_image;

    @BindView(R.id.sv_layout)
    ScrollView sv_layout;

    /**
     * Set from the intent in createPresenter; null if the extra is absent.
     */
    String day;

    /**
     * The roles do not follow the view names: the upload image fills the back-image role and the
     * delete button fills the more-button role.
     */
    @Override
    public ImageView getBackImage() {
        return iv_upload;
    }

    @Override
    public ImageButton getMoreButton() {
        return ibtn_del;
    }

    @Override
    public TextView getTitleText() {
        // Returns the base class's toolbar subtitle, which this screen uses as its upload action.
        return mToolbarSubTitle;
    }

    @Override
    public ScrollView getScrollContainer() {
        return sv_layout;
    }

    @Override
    public TextView getSubmitText() {
        return tv_del;
    }

    @Override
    public ImageView getIconImage() {
        return pv_image;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scrollable_form;
    }

    @Override
    protected CookBookPhotoPresenter2 createPresenter() {
        // Read here because the presenter needs the day when it is constructed.
        day = getIntent().getStringExtra("day");
        return new CookBookPhotoPresenter2(this, day);
    }

    @Override
    public void initView() {
        // Calls super first so the base class finishes its setup before the subtitle and title are
        // set.
        super.initView();
        setSubTitle("上传");

        setTitle(getString(R.string.app_name_cookbook));

        // Tapping the toolbar subtitle uploads the locally chosen photo.
        setToolbarSubTitleClickListener(this::onSubTitleClick);
    }

    @Override
    public void afterInitData() {
        super.afterInitData();

        iv_upload.setOnClickListener(this::onUploadClick);
        ibtn_del.setOnClickListener(this::onDeleteClick);
        tv_del.setOnClickListener(this::onTextDeleteClick);
    }

    @Override
    public void initData() {
        super.initData();
        // Passed to the presenter unchanged, even if null.
        String photoUrl = getIntent().getStringExtra("dataUrl");
        presenter.setPhotoUrl(photoUrl);
    }

    private void onUploadClick(View view) {
        presenter.pickPhoto();
    }

    private void onDeleteClick(View view) {
        presenter.resetPhoto();
    }

    private void onTextDeleteClick(View view) {
        // The text button asks for confirmation before deleting, while the image button above
        // resets the photo directly.
        presenter.confirmDeletePhoto();
    }

    private void onSubTitleClick(View view) {
        presenter.uploadLocalPhoto();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy while the presenter is still in place.
        presenter.recycleBitmap();
        super.onDestroy();
    }
}
