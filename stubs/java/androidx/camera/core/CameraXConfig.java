// Stand-in for AndroidX CameraX's configuration (androidx.camera.core.CameraXConfig), which the
// registry here doesn't serve: the application supplies one through Provider.
package androidx.camera.core;

import androidx.annotation.NonNull;

public final class CameraXConfig {
    private final String implementation;

    public CameraXConfig(String implementation) {
        this.implementation = implementation;
    }

    public interface Provider {
        @NonNull
        CameraXConfig getCameraXConfig();
    }
}
