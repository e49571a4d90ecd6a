// Stand-in for OkGo's GET request (com.lzy.okgo.request.GetRequest).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request generateRequest(BodyWrapper wrapBody) {
        // Unlike OkGo's GetRequest, which tags the request it builds, this stub sets no tag.
        return new okhttp3.Request.Builder().url(url).headers(headers.build()).get().build();
    }
}
