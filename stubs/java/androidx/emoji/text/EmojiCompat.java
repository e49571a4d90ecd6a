// Stand-in for AndroidX EmojiCompat (androidx.emoji.text.EmojiCompat), which the registry here
// doesn't serve: init keeps the one instance built from the given config.
package androidx.emoji.text;

import androidx.annotation.NonNull;

public class EmojiCompat {
    private static volatile EmojiCompat instance;
    private final Config config;

    private EmojiCompat(Config config) {
        this.config = config;
    }

    public static EmojiCompat init(@NonNull Config config) {
        if (instance == null) {
            synchronized (EmojiCompat.class) {
                if (instance == null) {
                    instance = new EmojiCompat(config);
                }
            }
        }
        return instance;
    }

    public abstract static class Config {
        protected Config() {
        }
    }
}
