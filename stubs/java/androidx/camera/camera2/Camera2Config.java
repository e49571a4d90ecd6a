// Stand-in for AndroidX CameraX's Camera2 backend config (androidx.camera.camera2.Camera2Config),
// which the registry here doesn't serve.
package androidx.camera.camera2;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraXConfig;

public final class Camera2Config {
    private Camera2Config() {
    }

    @NonNull
    public static CameraXConfig defaultConfig() {
        return new CameraXConfig("camera2");
    }
}
