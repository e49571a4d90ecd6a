// Stand-in for AndroidVideoCache's (com.danikula.videocache) HttpProxyCacheServer: keeps played
// videos in the app's cache folder. The first request for an http(s) address starts a download of
// the whole file in the background and plays from the network; later requests play the cached
// file once it is complete.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;

public class HttpProxyCacheServer {
    private final File cacheDir;
    private final Set<String> downloading = new HashSet<>();
    private long maxCacheSize = Long.MAX_VALUE;

    public HttpProxyCacheServer(Context context) {
        this.cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    /** The cached file's address when it is complete (and allowed), else url itself. */
    public String getProxyUrl(String url, boolean allowCachedFileUri) {
        File file = cacheFile(url);
        if (file.exists()) {
            if (allowCachedFileUri) {
                return Uri.fromFile(file).toString();
            }
        } else {
            download(url, file);
        }
        return url;
    }

    private synchronized void download(String url, File file) {
        if (!url.startsWith("http") || !downloading.add(url)) {
            return;
        }
        new Thread(() -> {
            // Written under a temporary name, so a half-done file is never taken as cached.
            File partial = new File(file.getPath() + ".download");
            cacheDir.mkdirs();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(partial)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    connection.disconnect();
                }
                partial.renameTo(file);
                trimCache();
            } catch (IOException e) {
                partial.delete();
            }
            synchronized (HttpProxyCacheServer.this) {
                downloading.remove(url);
            }
        }, "video-cache").start();
    }

    /** Deletes the oldest cached files while the folder holds more than the maximum size. */
    private void trimCache() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        for (int i = 0; i < files.length && total > maxCacheSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    private File cacheFile(String url) {
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b));
            }
            return new File(cacheDir, name.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {
        private final Context context;
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            this.context = context;
        }

        /** Largest size of the cache folder, in bytes. */
        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            HttpProxyCacheServer server = new HttpProxyCacheServer(context);
            server.maxCacheSize = maxCacheSize;
            return server;
        }
    }
}
