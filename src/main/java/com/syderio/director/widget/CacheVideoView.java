package com.syderio.director.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.danikula.videocache.HttpProxyCacheServer;
import com.dueeeke.videoplayer.player.VideoView;
import com.syderio.director.util.ImageLoaderHolder;

/**
 * Video view that, with the cache on, plays web videos through the app's video cache, so a
 * video seen once is played from the phone the next time.
 */
public class CacheVideoView extends VideoView {
    private boolean cacheEnabled;

    public CacheVideoView(Context context) {
        super(context);
    }

    public CacheVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * The app's one video cache.
     */
    public HttpProxyCacheServer getCacheServer() {
        return ImageLoaderHolder.getImageLoader(getContext());
    }

    @Override
    public void setUrl(String url) {
        if (cacheEnabled && url != null && url.startsWith("http")) {
            url = getCacheServer().getProxyUrl(url, true);
        }
        super.setUrl(url);
    }
}
