/*
 * Lazily creates one HttpProxyCacheServer and reuses it for every later call. The context from the
 * first call is the one it is built with.
 */
package com.syderio.director.util;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

public class ImageLoaderHolder {
    private static HttpProxyCacheServer imageLoader;

    public static HttpProxyCacheServer getImageLoader(Context context){
        if (imageLoader == null){
            imageLoader = createImageLoader(context);
        }
        return imageLoader;
    }

    private static HttpProxyCacheServer createImageLoader(Context context){
        // The cache cap is 1024*1024*1024 bytes, which is 1 GiB.
        return new HttpProxyCacheServer.Builder(context).maxCacheSize(1024*1024*1024).build();
    }
}
