package com.syderio.director.util;

import android.content.Context;

import d.e.a.f_2;

public class ImageLoaderHolder {
    private static f_2 imageLoader;

    /**
     * Created on first call and reused; the first caller's context is the one kept.
     */
    public static f_2 getImageLoader(Context context){
        if (imageLoader == null){
            imageLoader = createImageLoader(context);
        }
        return imageLoader;
    }

    private static f_2 createImageLoader(Context context){
        return new f_2.b_2(context).c(1024*1024*1024).a();
    }
}
