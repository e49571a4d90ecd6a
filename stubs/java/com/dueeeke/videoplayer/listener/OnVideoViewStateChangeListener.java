// Stand-in for DKPlayer's state listener (com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener):
// player states are 10 normal, 11 full screen, 12 tiny; play states are -1 error, 0 idle,
// 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed.
package com.dueeeke.videoplayer.listener;

public interface OnVideoViewStateChangeListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
