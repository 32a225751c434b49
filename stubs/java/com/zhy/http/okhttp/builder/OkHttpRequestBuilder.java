// Stand-in for the okhttputils library (com.zhy.http.okhttp), written on real OkHttp 3: common request builder base.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;
import okhttp3.Request;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;

    public T url(String url) { this.url = url; return (T) this; }

    public T tag(Object tag) { this.tag = tag; return (T) this; }

    public abstract RequestCall build();

    protected Request.Builder requestBuilder(String finalUrl) {
        Request.Builder b = new Request.Builder().url(finalUrl);
        if (tag != null) b.tag(tag);
        return b;
    }
}
