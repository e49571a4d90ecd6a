// Stand-in for OkGo's request with a body (com.lzy.okgo.request.base.BodyRequest).
package com.lzy.okgo.request.base;

import okhttp3.RequestBody;

public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    protected RequestBody requestBody;
    protected boolean isMultipart;

    protected BodyRequest(String url) {
        super(url);
    }

    @SuppressWarnings("unchecked")
    public R upRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R isMultipart(boolean isMultipart) {
        // Stored but never read in this stub, so it does not change the body; in OkGo it makes the
        // body multipart even without files.
        this.isMultipart = isMultipart;
        return (R) this;
    }

    protected abstract String method();

    @Override
    public okhttp3.Request generateRequest(BodyWrapper wrapBody) {
        RequestBody body = requestBody != null ? requestBody : RequestBody.create(null, new byte[0]);
        if (wrapBody != null) {
            body = wrapBody.wrap(body);
        }
        return new okhttp3.Request.Builder().url(url).headers(headers.build()).method(method(), body).build();
    }
}
