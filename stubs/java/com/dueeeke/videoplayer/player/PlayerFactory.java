// Stand-in for DKPlayer's player engine factory (com.dueeeke.videoplayer.player.PlayerFactory).
package com.dueeeke.videoplayer.player;

public abstract class PlayerFactory {
}
