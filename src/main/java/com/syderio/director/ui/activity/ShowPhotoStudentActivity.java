package com.syderio.director.ui.activity;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEventPhotos;
import com.syderio.director.model.data.PhotoItem;
import com.syderio.director.presenter.StudentPhotoPresenter;
import com.syderio.director.ui.adapter.PhotoPagerAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.widget.PhotoViewPager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * A student's photos one by one, from "urlList" (PhotoItems) opened at "pos", titled with
 * "studentName". The current photo can be downloaded or deleted; a deleted photo leaves the pager
 * and is posted as MessageEventPhotos "deleted" so the list behind drops it too.
 */
public class ShowPhotoStudentActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    PhotoViewPager viewPager;
    @BindView(R.id.tv_pager)
    TextView tv_pager;
    @BindView(R.id.tv_download)
    TextView tv_download;
    @BindView(R.id.tv_delete)
    TextView tv_delete;

    private ArrayList<PhotoItem> photoItems = new ArrayList<>();
    private int currentIndex;

    @Override
    protected StudentPhotoPresenter createPresenter() {
        return new StudentPhotoPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_showphoto_student;
    }

    @Override
    public void initView() {
        photoItems = (ArrayList<PhotoItem>) getIntent().getSerializableExtra("urlList");
        currentIndex = getIntent().getIntExtra("pos", 0);
        String studentName = getIntent().getStringExtra("studentName");
        setTitle(studentName != null ? studentName : "");
        tv_download.setOnClickListener(v -> ((StudentPhotoPresenter) presenter).onDownloadClick(photoItems.get(currentIndex)));
        tv_delete.setOnClickListener(v -> ((StudentPhotoPresenter) presenter).confirmDelete(photoItems.get(currentIndex).getPHOTO_ID()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                showPageLabel();
            }
        });
    }

    @Override
    public void initData() {
        showPhotos();
        viewPager.setCurrentItem(currentIndex, false);
    }

    private void showPhotos() {
        ArrayList<LocalMedia> localMedias = new ArrayList<>();
        for (PhotoItem item : photoItems) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(ImageLoader.getImageUrl(item.getIMGPATH(), 0));
            localMedia.setRealPath(ImageLoader.getImageUrl(item.getIMGPATH(), 0));
            localMedia.setCompressPath(ImageLoader.getImageUrl(item.getTHUMBNAILPATH(), 0));
            localMedia.setSize(item.getSize());
            localMedias.add(localMedia);
        }
        viewPager.setAdapter(new PhotoPagerAdapter(getSupportFragmentManager(), localMedias));
        showPageLabel();
    }

    /**
     * 1-based: position 0 of 12 shows "(1/12)".
     */
    private void showPageLabel() {
        tv_pager.setText("(" + (currentIndex + 1) + "/" + photoItems.size() + ")");
    }

    /**
     * Called by the presenter once the server has deleted the current photo.
     */
    public void onPhotoDeleted() {
        PhotoItem deleted = photoItems.remove(currentIndex);
        EventBus.getDefault().post(new MessageEventPhotos("deleted", deleted, currentIndex));
        if (photoItems.isEmpty()) {
            finish();
            return;
        }
        if (currentIndex >= photoItems.size()) {
            currentIndex = photoItems.size() - 1;
        }
        showPhotos();
        viewPager.setCurrentItem(currentIndex, false);
    }
}
