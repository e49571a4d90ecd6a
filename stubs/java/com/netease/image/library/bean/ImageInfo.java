// Stand-in for the NetEase image compression library's (com.netease.image.library) ImageInfo: an
// image's original path and, once compressed, the path of the compressed copy.
package com.netease.image.library.bean;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    private final String originalPath;
    private String compressPath;

    public ImageInfo(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
