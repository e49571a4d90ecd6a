// Stand-in for the NetEase image compression library's (com.netease.image.library)
// ImageCompressCallback: told on the main thread when a batch is compressed.
package com.netease.image.library.callback;

import com.netease.image.library.bean.ImageInfo;

import java.util.ArrayList;

public interface ImageCompressCallback {
    void onSuccess(ArrayList<ImageInfo> images);

    /** Some images could not be compressed; the list holds them all, error names the failures. */
    void onFailure(ArrayList<ImageInfo> images, String error);
}
