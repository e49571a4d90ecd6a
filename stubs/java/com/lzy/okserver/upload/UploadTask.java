// Stand-in for OkServer's upload task (com.lzy.okserver.upload.UploadTask): sends the record's
// request over OkHttp, counting the body as it goes out, converts the reply with the request's
// converter and reports to its listeners on the main thread.
package com.lzy.okserver.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkUpload;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class UploadTask<T> implements Runnable {
    private static final long REFRESH_MS = 300;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Progress progress;
    private final Map<Object, UploadListener<T>> listeners = new LinkedHashMap<>();

    public UploadTask(Progress progress) {
        this.progress = progress;
    }

    public UploadTask<T> save() {
        UploadManager.getInstance().replace(progress);
        return this;
    }

    /**
     * One listener per tag: a listener with the tag of an earlier one replaces it.
     */
    public UploadTask<T> register(UploadListener<T> listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    public void unRegister(String tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    public void start() {
        synchronized (this) {
            if (progress.status == Progress.FINISH) {
                post(l -> l.onFinish(null, progress));
                return;
            }
            if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
                return;
            }
            progress.status = Progress.WAITING;
        }
        // The record is saved here; OkServer's start throws IllegalStateException when save() was
        // not called first.
        save();
        post(l -> l.onStart(progress));
        // Queued in arrival order, with progress.priority taking no part, unlike OkServer's upload
        // pool, which orders waiting tasks by priority.
        OkUpload.getInstance().getExecutor().execute(this);
    }

    /**
     * Sends the whole request again.
     */
    public void restart() {
        pause();
        synchronized (this) {
            progress.currentSize = 0;
            progress.fraction = 0;
            progress.speed = 0;
            progress.status = Progress.NONE;
        }
        save();
        start();
    }

    public void pause() {
        boolean waiting;
        synchronized (this) {
            waiting = progress.status == Progress.WAITING;
            if (waiting || progress.status == Progress.LOADING) {
                progress.status = Progress.PAUSE;
                progress.speed = 0;
            }
        }
        if (waiting) {
            OkUpload.getInstance().getExecutor().remove(this);
            save();
            post(l -> l.onProgress(progress));
        }
    }

    public void remove() {
        pause();
        synchronized (this) {
            progress.status = Progress.NONE;
        }
        UploadManager.getInstance().delete(progress.tag);
        OkUpload.getInstance().removeTask(progress.tag);
        post(l -> l.onRemove(progress));
        synchronized (listeners) {
            listeners.clear();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        synchronized (this) {
            if (progress.status != Progress.WAITING) {
                return;
            }
            progress.status = Progress.LOADING;
            progress.currentSize = 0;
            progress.fraction = 0;
        }
        post(l -> l.onProgress(progress));
        T result;
        try {
            Request<T, ? extends Request> request = (Request<T, ? extends Request>) progress.request;
            if (request == null) {
                throw new IllegalStateException("the upload record has no request");
            }
            Converter<T> converter = request.getConverter();
            if (converter == null) {
                throw new IllegalStateException("the upload request has no converter");
            }
            okhttp3.Request httpRequest = request.generateRequest(CountingBody::new);
            try (Response response = OkGo.getInstance().getOkHttpClient().newCall(httpRequest).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("upload failed: HTTP " + response.code() + " for " + progress.url);
                }
                result = converter.convertResponse(response);
            }
        } catch (Throwable e) {
            synchronized (this) {
                progress.speed = 0;
                if (progress.status != Progress.LOADING) {
                    if (progress.status == Progress.PAUSE) {
                        save();
                        post(l -> l.onProgress(progress));
                    }
                    return;
                }
                progress.status = Progress.ERROR;
                progress.exception = e;
            }
            save();
            post(l -> l.onError(progress));
            return;
        }
        synchronized (this) {
            progress.status = Progress.FINISH;
            progress.fraction = 1f;
            progress.speed = 0;
        }
        save();
        post(l -> l.onProgress(progress));
        post(l -> l.onFinish(result, progress));
    }

    private void post(Event<T> event) {
        List<UploadListener<T>> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners.values());
        }
        MAIN.post(() -> {
            for (UploadListener<T> listener : copy) {
                event.send(listener);
            }
        });
    }

    private interface Event<T> {
        void send(UploadListener<T> listener);
    }

    /**
     * Counts the bytes written into the progress; stops the write once the task is paused.
     */
    private class CountingBody extends RequestBody {
        private final RequestBody delegate;

        CountingBody(RequestBody delegate) {
            this.delegate = delegate;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            progress.totalSize = contentLength();
            long[] last = {SystemClock.elapsedRealtime(), 0};
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    synchronized (UploadTask.this) {
                        if (progress.status != Progress.LOADING) {
                            throw new IOException("upload paused");
                        }
                    }
                    super.write(source, byteCount);
                    progress.currentSize += byteCount;
                    if (progress.totalSize > 0) {
                        progress.fraction = progress.currentSize * 1f / progress.totalSize;
                    }
                    long now = SystemClock.elapsedRealtime();
                    if (now - last[0] >= REFRESH_MS) {
                        progress.speed = (progress.currentSize - last[1]) * 1000 / (now - last[0]);
                        last[0] = now;
                        last[1] = progress.currentSize;
                        post(l -> l.onProgress(progress));
                    }
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
