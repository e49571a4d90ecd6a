// Stand-in for DKPlayer's ijkplayer engine factory (com.dueeeke.videoplayer.ijk.IjkPlayerFactory).
package com.dueeeke.videoplayer.ijk;

import android.content.Context;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class IjkPlayerFactory extends PlayerFactory {
    public static IjkPlayerFactory create(Context context) {
        return new IjkPlayerFactory();
    }
}
