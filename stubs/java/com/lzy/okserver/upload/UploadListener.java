// Stand-in for OkServer's upload listener (com.lzy.okserver.upload.UploadListener): a task keeps
// one listener per tag; onFinish gets the converted server reply.
package com.lzy.okserver.upload;

import com.lzy.okserver.ProgressListener;

public abstract class UploadListener<T> implements ProgressListener<T> {
    public final Object tag;

    public UploadListener(Object tag) {
        this.tag = tag;
    }
}
