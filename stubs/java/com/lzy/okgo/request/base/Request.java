// Stand-in for OkGo's request base (com.lzy.okgo.request.base.Request): url, headers and the
// converter for the result.
package com.lzy.okgo.request.base;

import com.lzy.okgo.convert.Converter;

import okhttp3.Headers;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final Headers.Builder headers = new Headers.Builder();
    protected Converter<T> converter;

    protected Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.set(key, value);
        }
        return (R) this;
    }

    /**
     * Takes any converter, so a request of unknown result type can be given one.
     */
    @SuppressWarnings("unchecked")
    public R converter(Converter<?> converter) {
        this.converter = (Converter<T>) converter;
        return (R) this;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    /**
     * The OkHttp request to send, with its body wrapped by wrapBody (which may be null).
     */
    public abstract okhttp3.Request generateRequest(BodyWrapper wrapBody);

    public interface BodyWrapper {
        okhttp3.RequestBody wrap(okhttp3.RequestBody body);
    }
}
