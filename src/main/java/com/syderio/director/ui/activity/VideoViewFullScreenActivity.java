/*
 * Plays one video full screen from the intent's "url" extra. When "local" is true the extra is
 * treated as a file path; otherwise it is resolved through ImageLoader.getImageUrl. initView sets
 * up the controller, starts playback and loads a thumbnail. The back button and lifecycle
 * callbacks finish, pause, resume and release the player.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.CacheVideoView;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.dueeeke.videocontroller.StandardVideoController;
import com.tencent.qcloud.tuicore.R;

import java.io.File;

public class VideoViewFullScreenActivity extends BaseActivity {

    @BindView(R.id.videoView)
    CacheVideoView videoView;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videoview_fullscreen;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void afterInitData() {
        ll_back.setOnClickListener(v -> onBackClick(v));
    }

    @Override
    public void initView() {
        StatusBarUtils.setColor(VideoViewFullScreenActivity.this, UiUtils.getColor(R.color.black), 0);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        boolean local = intent.getBooleanExtra("local", false);
        StandardVideoController controller = new StandardVideoController(this);
        videoView.setVideoController(controller);
        controller.setInfoVisibility(View.GONE);

        // Playback starts only when a url was passed; local paths become file URIs.
        if (url != null) {
            videoView.setUrl(local ? Uri.fromFile(new File(url)).toString() : ImageLoader.getImageUrl(url, 0));
            videoView.start();
        }
        // For remote videos the thumbnail is requested by appending a snapshot query to the
        // resolved URL; local ones load the file URI directly.
        ImageLoader.getInstance().loadImage(this, local ? Uri.fromFile(new File(url)) : ImageLoader.getImageUrl(url, 0) + "?x-oss-process=video/snapshot,t_0,f_jpg,ar_auto", 0,0, controller.getThumb(), R.drawable.icon_default);
    }


    @Override
    public void onBackPressed() {
        if (videoView == null || !videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }
}
