/*
 * Plays one network video in a CacheVideoView with a standard controller; the address and optional
 * title come from intent extras. initView prepares the address and starts playback. The lifecycle
 * overrides pause, resume and release the player, and back presses go to the player first.
 */
package com.syderio.director.ui.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.widget.CacheVideoView;
import com.dueeeke.videocontroller.StandardVideoController;

public class NetworkVideoActivity extends BaseActivity {

    @BindView(2131365036)
    CacheVideoView videoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_video_play;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        String url = getIntent().getStringExtra("url");
        // An empty url shows the error text through showProgress and skips all player setup, so
        // nothing plays.
        if (TextUtils.isEmpty(url)) {
            showProgress("播放地址错误");
            return;
        }
        url = ImageLoader.getImageUrl(url,null);
        try {
            url = Uri.encode(url, "-![.:/,%?&=]");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置视频地址
        videoView.setUrl(url);
        StandardVideoController controller = new StandardVideoController(this);
        controller.setInfoVisibility(View.GONE);

        videoView.setVideoController(controller);
        // Caching is switched off before start, so playback streams straight from the address.
        videoView.setCacheEnabled(false);
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        // The player gets the press first, and the activity closes only when the player does not
        // consume it.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }
}
