// Stand-in for the NVR player's tap listener (com.vanwei.app.avlibrary.VideoClickSimple).
package com.vanwei.app.avlibrary;

public abstract class VideoClickSimple {
    public void click(VideoViewNvr videoView) {
    }

    public void doubleClick(VideoViewNvr videoView) {
    }
}
