// Stand-in for DKPlayer's ExoPlayer engine factory (com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory).
package com.dueeeke.videoplayer.exo;

import android.content.Context;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class ExoMediaPlayerFactory extends PlayerFactory {
    /**
     * The context is unused and no engine is made, unlike DKPlayer's factory, which creates
     * ExoPlayer-based players.
     */
    public static ExoMediaPlayerFactory create(Context context) {
        return new ExoMediaPlayerFactory();
    }
}
