/*
 * Screen for one day's weekly-plan image. A presenter keyed by the "day" extra handles fetching,
 * picking, uploading, resetting and deleting the image. The activity only wires clicks to
 * presenter calls and exposes its views through the ScrollDetailHolder getters. The fetch starts
 * in initData, and the presenter's bitmap is released when the screen is destroyed.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.presenter.CookBookPhotoPresenter;
import com.syderio.director.view.ScrollDetailHolder;

public class PlanForWeekActivity extends BaseActivity<ScrollDetailHolder, CookBookPhotoPresenter> implements ScrollDetailHolder {
    @BindView(R.id.iv_upload)
    ImageView iv_upload;
    @BindView(R.id.pv_image)
    ImageView pv_image;
    @BindView(R.id.tv_del)
    TextView tv_del;
    @BindView(R.id.ibtn_del)
    ImageButton ibtn_del;
    @BindView(R.id.sv_layout)
    ScrollView sv_layout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plan_for_week;
    }

    /**
     * Read inside createPresenter because the presenter is constructed with it.
     */
    String day;
    @Override
    protected CookBookPhotoPresenter createPresenter() {
        day = getIntent().getStringExtra("day");
        return new CookBookPhotoPresenter(this, day);
    }

    @Override
    public ImageView getTopIcon() {
        return iv_upload;
    }

    @Override
    public ImageButton getCloseButton() {
        return ibtn_del;
    }

    @Override
    public TextView getTitleView() {
        // Hands out the toolbar subtitle inherited from BaseActivity, which initView labels and
        // turns into the upload trigger.
        return mToolbarSubTitle;
    }

    @Override
    public ScrollView getScrollContainer() {
        return sv_layout;
    }

    @Override
    public TextView getBodyView() {
        return tv_del;
    }

    @Override
    public ImageView getBottomIcon() {
        return pv_image;
    }

    @Override
    public void afterInitData() {
        super.afterInitData();
        iv_upload.setOnClickListener(v -> onUploadClick(v));
        ibtn_del.setOnClickListener(v -> onDeleteClick(v));
        tv_del.setOnClickListener(v -> onDelTextClick(v));
    }

    @Override
    public void initData() {
        super.initData();
        presenter.fetchImage();
    }

    @Override
    public void initView() {
        super.initView();
        setSubTitle("上传");
        setTitle("周计划");
        // Tapping the toolbar subtitle uploads, while tapping the top image only picks an image.
        setToolbarSubTitleClickListener(v -> presenter.uploadPlan());
    }

    private void onDelTextClick(View v) {
        presenter.deletePlan();
    }

    private void onDeleteClick(View v) {
        presenter.resetImage();
    }

    private void onUploadClick(View v) {
        presenter.selectImage();
    }

    @Override
    protected void onDestroy() {
        // Bitmap memory is released through the presenter before the base class finishes
        // destruction.
        presenter.recycleBitmap();
        super.onDestroy();
    }
}
