// Stand-in for OkServer's download task (com.lzy.okserver.download.DownloadTask): downloads the
// request's body over OkHttp into folder/fileName, resuming with a Range request after a pause,
// keeps its record through DownloadManager and reports to its listeners on the main thread.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask implements Runnable {
    private static final long REFRESH_MS = 300;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Progress progress;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();

    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
        progress.request = request;
    }

    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    /**
     * Stored and saved, but the pool here queues tasks in arrival order, unlike OkServer, which
     * runs waiting tasks by priority.
     */
    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask extra2(Serializable extra2) {
        progress.extra2 = extra2;
        return this;
    }

    public DownloadTask extra3(Serializable extra3) {
        progress.extra3 = extra3;
        return this;
    }

    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    /**
     * One listener per tag: a listener with the tag of an earlier one replaces it.
     */
    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    public void unRegister(DownloadListener listener) {
        synchronized (listeners) {
            listeners.values().remove(listener);
        }
    }

    public void unRegister(String tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    /**
     * Queues the download when it is new, paused or failed; a finished one whose file is gone is
     * downloaded again.
     */
    public void start() {
        synchronized (this) {
            switch (progress.status) {
                case Progress.NONE:
                case Progress.PAUSE:
                case Progress.ERROR:
                    progress.status = Progress.WAITING;
                    break;
                // A finished task whose file is missing is downloaded again here, and one whose
                // file exists is reported finished whatever its length; OkServer instead reports
                // an error that asks for restart() unless the file exists with totalSize bytes.
                case Progress.FINISH:
                    File file = progress.filePath == null ? null : new File(progress.filePath);
                    if (file != null && file.exists()) {
                        post(l -> l.onFinish(file, progress));
                        return;
                    }
                    restart();
                    return;
                default:
                    return;
            }
        }
        // The record is saved here; OkServer's start throws IllegalStateException when save() was
        // not called first.
        save();
        post(l -> l.onStart(progress));
        OkDownload.getInstance().getThreadPool().getExecutor().execute(this);
    }

    /**
     * Drops what was downloaded and starts over.
     */
    public void restart() {
        pause();
        synchronized (this) {
            deleteFile();
            progress.currentSize = 0;
            progress.totalSize = -1;
            progress.fraction = 0;
            progress.speed = 0;
            progress.exception = null;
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
            OkDownload.getInstance().getThreadPool().getExecutor().remove(this);
            save();
            post(l -> l.onProgress(progress));
        }
    }

    public void remove() {
        remove(false);
    }

    public void remove(boolean isDeleteFile) {
        pause();
        synchronized (this) {
            if (isDeleteFile) {
                deleteFile();
            }
            progress.status = Progress.NONE;
        }
        DownloadManager.getInstance().delete(progress.tag);
        OkDownload.getInstance().removeTask(progress.tag);
        post(l -> l.onRemove(progress));
        synchronized (listeners) {
            listeners.clear();
        }
    }

    private void deleteFile() {
        if (progress.filePath != null) {
            new File(progress.filePath).delete();
        }
    }

    @Override
    public void run() {
        long start;
        synchronized (this) {
            if (progress.status != Progress.WAITING) {
                return;
            }
            progress.status = Progress.LOADING;
            File old = progress.filePath == null ? null : new File(progress.filePath);
            if (old == null || !old.exists() || old.length() != progress.currentSize) {
                progress.currentSize = 0;
            }
            start = progress.currentSize;
        }
        post(l -> l.onProgress(progress));
        Request<?, ? extends Request> request = progress.request != null ? progress.request : OkGo.<File>get(progress.url);
        okhttp3.Request httpRequest = request.generateRequest(null);
        if (start > 0) {
            httpRequest = httpRequest.newBuilder().header("Range", "bytes=" + start + "-").build();
        }
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(httpRequest).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("download failed: HTTP " + response.code() + " for " + progress.url);
            }
            if (response.code() != 206) {
                start = 0;
            }
            if (TextUtils.isEmpty(progress.fileName)) {
                progress.fileName = fileName(response, progress.url);
            }
            File folder = new File(TextUtils.isEmpty(progress.folder) ? OkDownload.getInstance().getFolder() : progress.folder);
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("can't create " + folder);
            }
            File file = new File(folder, progress.fileName);
            progress.filePath = file.getAbsolutePath();
            progress.totalSize = body.contentLength() < 0 ? -1 : start + body.contentLength();
            progress.currentSize = start;
            if (copy(body.byteStream(), file, start)) {
                return;
            }
        } catch (Exception e) {
            synchronized (this) {
                if (progress.status != Progress.LOADING) {
                    stopped();
                    return;
                }
                progress.status = Progress.ERROR;
                progress.speed = 0;
                progress.exception = e;
            }
            save();
            post(l -> l.onError(progress));
            return;
        }
        synchronized (this) {
            progress.status = Progress.FINISH;
            progress.totalSize = progress.currentSize;
            progress.fraction = 1f;
            progress.speed = 0;
        }
        save();
        File file = new File(progress.filePath);
        post(l -> l.onProgress(progress));
        post(l -> l.onFinish(file, progress));
    }

    /**
     * Writes the body from offset on; true when the task was paused or removed meanwhile.
     */
    private boolean copy(InputStream in, File file, long offset) throws IOException {
        byte[] buf = new byte[8192];
        long lastTime = SystemClock.elapsedRealtime();
        long lastSize = progress.currentSize;
        try (InputStream input = in; RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(offset);
            out.seek(offset);
            int n;
            while ((n = input.read(buf)) != -1) {
                out.write(buf, 0, n);
                synchronized (this) {
                    if (progress.status != Progress.LOADING) {
                        stopped();
                        return true;
                    }
                    progress.currentSize += n;
                    if (progress.totalSize > 0) {
                        progress.fraction = progress.currentSize * 1f / progress.totalSize;
                    }
                }
                long now = SystemClock.elapsedRealtime();
                if (now - lastTime >= REFRESH_MS) {
                    progress.speed = (progress.currentSize - lastSize) * 1000 / (now - lastTime);
                    lastTime = now;
                    lastSize = progress.currentSize;
                    post(l -> l.onProgress(progress));
                }
            }
        }
        return false;
    }

    /**
     * The worker leaves off after a pause (record kept) or a remove (record already gone).
     */
    private void stopped() {
        progress.speed = 0;
        if (progress.status == Progress.PAUSE) {
            save();
            post(l -> l.onProgress(progress));
        }
    }

    private static String fileName(Response response, String url) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            int i = disposition.toLowerCase().indexOf("filename=");
            if (i >= 0) {
                String name = disposition.substring(i + 9).replace("\"", "").trim();
                int end = name.indexOf(';');
                name = end >= 0 ? name.substring(0, end) : name;
                if (!name.isEmpty()) {
                    return new File(name).getName();
                }
            }
        }
        String path = response.request().url().encodedPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            name = URLDecoder.decode(name, "UTF-8");
        } catch (Exception ignored) {
            // keep the encoded name
        }
        return name.isEmpty() ? "download_" + Math.abs(url.hashCode()) : name;
    }

    private void post(Event event) {
        List<DownloadListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners.values());
        }
        MAIN.post(() -> {
            for (DownloadListener listener : copy) {
                event.send(listener);
            }
        });
    }

    private interface Event {
        void send(DownloadListener listener);
    }
}
