/*
 * Shows a preview of a notice template passed in the intent: a background picture, the title and
 * text, a list of message items parsed from the template's JSON, and optional looping music with a
 * spinning icon. initView reads the extras, fills the views and passes the parsed items to
 * bindTemplate, which sets up the music and the list. The resumed flag is set in onResume and
 * cleared in onPause, and it decides whether bindTemplate and onMusicClick start sound. onStart
 * and onStop restart and pause the player, and onDestroy releases it. Submit returns the template
 * to the caller with RESULT_OK.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.model.bean.MessageItemBean;
import com.syderio.director.model.bean.NoticeTemplate;
import com.syderio.director.ui.adapter.MessageDetailItemAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AudioPlayer;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.widget.GridSpacingItemNotBothDecoration;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tuicore.R;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * As a video state listener it pauses the music for play states 1, 2, 3 and 5 and starts it for
 * any other state.
 */
public class NoticeTemplatePreviewMainActivity extends BaseActivity implements OnVideoViewStateChangeListener {

    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    @BindView(com.tencent.qcloud.tuikit.tuichat.R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @BindView(2131362971)
    ImageView iv_music;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    /**
     * This is the rotation currently on the music icon, or null when none runs; stopMusicAnimation
     * relies on that null.
     */
    private RotateAnimation musicAnimation;

    /**
     * These are the items parsed from the template's ContentJson. The list stays null when
     * ContentJson is empty, and in that case bindTemplate is never called.
     */
    private ArrayList<MessageItemBean> messageItems;

    private MessageDetailItemAdapter messageAdapter;
    private AudioPlayer musicPlayer;
    /**
     * This is true when selectedPicturePath is a file on the device rather than a value passed
     * through ImageLoader.getImageUrl.
     */
    private boolean localFile;
    private String selectedPicturePath;
    /**
     * Only bindTemplate sets this. It is true when the template has a MusicUrl, and onMusicClick
     * reads it.
     */
    boolean hasMusic = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_template_preview;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        setTitle("预览模板");

        // The intent must carry extras, but the template under data may be null, and then only the
        // selected picture is shown.
        NoticeTemplate tem = (NoticeTemplate) getIntent().getExtras().getSerializable("data");
        selectedPicturePath = getIntent().getExtras().getString("selectedPicture");
        localFile = getIntent().getExtras().getBoolean("local_file", false);
        if (localFile) {
            ImageLoader.getInstance().loadImage(this, new File(selectedPicturePath), 0, 0, iv_bg, 2131231219);
        } else {
            ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(selectedPicturePath, 0), 0, 0, iv_bg, 2131231219);
        }

        if(tem != null) {
            tv_title.setText(tem.Title);
            if (!StringUtils.isEmpty(tem.Content)) {
                tv_content.setText(tem.Content);
            } else {
                tv_content.setVisibility(View.GONE);
            }

            // A template image is loaded into iv_bg after the selected picture, so it takes the
            // place of that picture.
            if (!StringUtils.isEmpty(tem.ImgUrl)) {
                ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(tem.ImgUrl, 0), 0, 0, iv_bg, 2131231219);
            }
        if (!StringUtils.isEmpty(tem.ContentJson)) {
            // A JSON parse failure falls back to an empty list, so the adapter still gets a list.
            try {
                Type type = new TypeToken<ArrayList<MessageItemBean>>() {
                }.getType();
                messageItems = new Gson().fromJson(tem.ContentJson, type);
            } catch (Exception e) {
                messageItems = new ArrayList<>();
            }
            // Music and the item list are set up only here, so a template with a MusicUrl but
            // empty ContentJson plays nothing.
            bindTemplate(tem);
            }
        }

        // Both listeners capture tem, which may be null. Submit then returns a null template, and
        // the image click does nothing.
        btnSubmit.setOnClickListener(v -> onSubmitClick(tem, v));
        iv_bg.setOnClickListener(v -> onPreviewImageClick(tem, v));

    }

    /**
     * The player is created once and reused. It gets the URL and looping, but prepare and the icon
     * rotation run only while resumed. Without music the icon is hidden and any rotation is
     * cancelled. The list adapter is built from messageItems, so messageItems must be set before
     * this call.
     */
    public void bindTemplate(NoticeTemplate template) {

        if (!StringUtils.isEmpty(template.MusicUrl)) {
            if (musicPlayer == null) {
                musicPlayer = new AudioPlayer();
            }
            iv_music.setOnClickListener(v -> onMusicClick(v));
            hasMusic = true;
            iv_music.setVisibility(View.VISIBLE);
            musicPlayer.playUrl(ImageLoader.getImageUrl(template.MusicUrl, 0));
            musicPlayer.setLooping(true);
            // When not resumed, a later click while resumed reaches prepare through onMusicClick
            // unless the player reports that it is paused.
            if (resumed) {
                musicPlayer.prepare();
                startMusicAnimation();
            }
        } else {
            iv_music.setVisibility(View.GONE);
            hasMusic = false;
            stopMusicAnimation();
        }

        tv_title.setText(template.Title == null ? "" : template.Title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(
                new GridSpacingItemNotBothDecoration(1, 0, true, false)
        );
        messageAdapter = new MessageDetailItemAdapter(messageItems, false, this);
        recyclerView.setAdapter(messageAdapter);
    }

    /**
     * This previews the template's ImgUrl as a one-item list starting at index 0, even when iv_bg
     * shows the selected picture instead.
     */
    private void onPreviewImageClick(NoticeTemplate mTemplate, View v) {
        if (mTemplate == null) {
            return;
        }
        ArrayList<LocalMedia> localMedia = new ArrayList<>();
        LocalMedia localMedia1 = new LocalMedia();
        localMedia1.setPath(ImageLoader.getImageUrl(mTemplate.ImgUrl, 0));
        localMedia.add(localMedia1);
        PictureSelectorUtil.preview(NoticeTemplatePreviewMainActivity.this, 0, localMedia, false);
    }

    /**
     * The template is returned under the data key, the same key
     * NoticeTemplateSelectMainActivity.onActivityResult reads.
     */
    private void onSubmitClick(NoticeTemplate mTemplate, View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", mTemplate);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A click toggles playback. A playing player is paused and its icon stops. Otherwise the icon
     * spins, and only while resumed a paused player is started again while any other player is
     * prepared. With no player and no music, the click only stops the animation.
     */
    private void onMusicClick(View v) {
        if (musicPlayer == null && !hasMusic) {
            stopMusicAnimation();
        } else if(musicPlayer!=null){
            if(musicPlayer.isPlaying()){
                stopMusicAnimation();
                musicPlayer.pause();
            }else {
                startMusicAnimation();
                if(resumed){
                    if (musicPlayer.isPaused())
                        musicPlayer.start();
                    else
                        musicPlayer.prepare();
                }
            }
        }
    }

    private void startMusicAnimation() {
        try {
            // The icon turns about its own centre, one full turn every 10 seconds at a linear
            // rate, repeating Integer.MAX_VALUE times, so it does not end on its own.
            musicAnimation = new RotateAnimation(
                    0.0F, 360.0F,
                    Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F);
            musicAnimation.setDuration(10000L);
            musicAnimation.setRepeatCount(Integer.MAX_VALUE);
            musicAnimation.setInterpolator(new LinearInterpolator());
            musicAnimation.setFillAfter(true);
            iv_music.startAnimation(musicAnimation);
        } catch (Exception e) {
        }
    }

    private void stopMusicAnimation() {
        if (musicAnimation != null) {
            musicAnimation.cancel();
            // Setting the field to null lets this method run again without effect.
            musicAnimation = null;
        }
    }

    private void releaseMusicPlayer() {
        if (musicPlayer != null) {
            musicPlayer.releasePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        releaseMusicPlayer();
        // The isRegistered check keeps unregister from being called for a subscriber that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * This is true between onResume and onPause, and gates whether sound is started.
     */
    private boolean resumed = false;

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == 2 || playState == 3 || playState == 1 || playState == 5) {
            if (musicPlayer != null) {
                musicPlayer.pause();
                stopMusicAnimation();
            }
        } else {
            if (musicPlayer != null) {
                musicPlayer.start();
                startMusicAnimation();
            }
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStart() {
        // Only a player that reports paused is restarted, such as one paused by onStop.
        if (musicPlayer != null && musicPlayer.isPaused()) {
            musicPlayer.start();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Music pauses whenever the activity stops being visible.
        if (musicPlayer != null)
            musicPlayer.pause();
        super.onStop();
    }


}
