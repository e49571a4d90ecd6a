// Stand-in for AndroidX's bundled emoji font config (androidx.emoji.bundled.BundledEmojiCompatConfig),
// which the registry here doesn't serve.
package androidx.emoji.bundled;

import android.content.Context;

import androidx.emoji.text.EmojiCompat;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {
    public BundledEmojiCompatConfig(Context context) {
    }
}
