// Stand-in for okhttputils' request builder base (com.zhy.http.okhttp.builder.OkHttpRequestBuilder):
// url and headers shared by every request kind.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Map<String, String> headers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String value) {
        // After headers(null) this throws; okhttputils creates a new map instead.
        headers.put(key, value);
        return (T) this;
    }

    public abstract RequestCall build();
}
