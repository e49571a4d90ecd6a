// Stand-in for Aliyun short-video SDK's crop settings (com.aliyun.svideosdk.crop.CropParam).
package com.aliyun.svideosdk.crop;

import com.aliyun.svideosdk.common.struct.common.MediaType;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;

/**
 * This stub has setters only, while the SDK class also has getters, and no code here reads the
 * stored values because every crop fails before using them.
 */
public class CropParam {
    private String inputPath;
    private String outputPath;
    private int outputWidth;
    private int outputHeight;
    private VideoDisplayMode scaleMode;
    private MediaType mediaType;
    private VideoCodecs videoCodec;
    private VideoQuality quality;
    private int videoBitrateMode;
    private int videoBitrate;
    private int frameRate;

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    public void setScaleMode(VideoDisplayMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public void setVideoCodec(VideoCodecs videoCodec) {
        this.videoCodec = videoCodec;
    }

    public void setQuality(VideoQuality quality) {
        this.quality = quality;
    }

    public void setVideoBitrateMode(int videoBitrateMode) {
        this.videoBitrateMode = videoBitrateMode;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }
}
