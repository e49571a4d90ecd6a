// Stand-in for okhttputils' GET builder (com.zhy.http.okhttp.builder.GetBuilder).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Headers;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        // A null header map throws here; okhttputils skips it.
        return new RequestCall(new Request.Builder().url(url).headers(Headers.of(headers)).get().build());
    }
}
