// Stand-in for UpdateAppUtils' (com.vector.update_app) HttpManager: the network calls the update
// checker makes, which the app implements.
package com.vector.update_app;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

public interface HttpManager extends Serializable {

    void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callBack);

    void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callBack);

    /** Downloads url into path/fileName; uiThreadCallBack asks for the callbacks on the main thread. */
    void download(@NonNull String url, @NonNull String path, @NonNull String fileName,
                  @NonNull FileCallback callback, boolean uiThreadCallBack);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        void onProgress(float progress, long total);

        void onBefore();

        void onResponse(File file);

        void onError(String error);
    }
}
