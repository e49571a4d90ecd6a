// Stand-in for DKPlayer's global holder (com.dueeeke.videoplayer.player.VideoViewManager): the
// settings every new VideoView starts from.
package com.dueeeke.videoplayer.player;

public class VideoViewManager {
    private static VideoViewConfig config = VideoViewConfig.newBuilder().build();

    public static void setConfig(VideoViewConfig videoViewConfig) {
        if (videoViewConfig != null) {
            config = videoViewConfig;
        }
    }

    public static VideoViewConfig getConfig() {
        return config;
    }
}
