// Stand-in for DKPlayer's global settings (com.dueeeke.videoplayer.player.VideoViewConfig).
package com.dueeeke.videoplayer.player;

public class VideoViewConfig {
    /**
     * Only the player factory is kept, unlike DKPlayer's config, which holds further settings.
     */
    public final PlayerFactory playerFactory;

    private VideoViewConfig(Builder builder) {
        playerFactory = builder.playerFactory;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private PlayerFactory playerFactory;

        public Builder setPlayerFactory(PlayerFactory playerFactory) {
            this.playerFactory = playerFactory;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
