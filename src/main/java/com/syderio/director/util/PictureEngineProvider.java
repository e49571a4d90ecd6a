/*
 * Supplies the engine set that the picture selector library asks for through
 * PictureSelectorEngine. Only the image loader is supplied; every other factory method returns
 * null, so compression, sandbox copying, Uri-to-file conversion, custom loaders, video playback
 * and layout injection fall back to the library's handling of an absent engine. The result
 * listener it hands out ignores the selected media.
 */
package com.syderio.director.util;

import com.syderio.picselector_util.ImageEngine2;
import com.luck.picture.lib.basic.IBridgeLoaderFactory;
import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.ExtendLoaderEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.luck.picture.lib.engine.SandboxFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.engine.VideoPlayerEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnInjectLayoutResourceListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class PictureEngineProvider implements PictureSelectorEngine {

    private static final String TAG = "x2";

    static String getTag(){
        return TAG;
    }


    @Override
    public ImageEngine createImageLoaderEngine() {
        // The loader is whatever ImageEngine2.getInstance yields; no loader is built here.
        return ImageEngine2.getInstance();
    }

    @Override
    public CompressFileEngine createCompressFileEngine() {
        return null;
    }

    @Override
    public CompressEngine createCompressEngine() {
        return null;
    }

    @Override
    public OnInjectLayoutResourceListener createLayoutResourceListener() {
        return null;
    }

    @Override
    public UriToFileTransformEngine createUriToFileTransformEngine() {
        return null;
    }

    @Override
    public ExtendLoaderEngine createLoaderDataEngine() {
        return null;
    }


    @Override
    public OnResultCallbackListener<LocalMedia> getResultCallbackListener() {
        // A new anonymous listener is built on each call. onResult drops the list and onCancel
        // only reads the tag, so picked items never come back through this listener.
        return new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {

            }

            @Override
            public void onCancel() {
                getTag();
            }
        };
    }

    @Override
    public SandboxFileEngine createSandboxFileEngine() {
        return null;
    }

    @Override
    public VideoPlayerEngine createVideoPlayerEngine() {
        return null;
    }

    @Override
    public IBridgeLoaderFactory onCreateLoader() {
        return null;
    }
}
