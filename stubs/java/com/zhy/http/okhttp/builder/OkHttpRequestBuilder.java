/*
 * Stand-in for okhttputils' OkHttpRequestBuilder (com.zhy.http.okhttp.builder): the URL and
 * headers that every request builder shares.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * The library's builder also takes an id and a tag, and the id is handed back to the callback;
 * this one has neither.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /** A second value under the same name replaces the first. */
    @SuppressWarnings("unchecked")
    public T addHeader(String key, String val) {
        headers.put(key, val);
        return (T) this;
    }

    public RequestCall build() {
        return new RequestCall(buildRequest());
    }

    protected abstract Request buildRequest();

    protected Request.Builder requestBuilder(HttpUrl httpUrl) {
        Headers.Builder h = new Headers.Builder();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                h.add(e.getKey(), e.getValue());
            }
        }
        return new Request.Builder().url(httpUrl).headers(h.build());
    }

    protected HttpUrl parsedUrl() {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("url is not valid: " + url);
        }
        return httpUrl;
    }
}
