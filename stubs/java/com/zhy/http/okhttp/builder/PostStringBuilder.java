/*
 * Stand-in for okhttputils' PostStringBuilder (com.zhy.http.okhttp.builder): a POST whose body is
 * the given string, sent as plain text unless a media type is given.
 */
package com.zhy.http.okhttp.builder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    protected Request buildRequest() {
        if (content == null) {
            throw new IllegalArgumentException("the content can not be null !");
        }
        return requestBuilder(parsedUrl()).post(RequestBody.create(mediaType, content)).build();
    }
}
