/*
 * Stand-in for okhttputils' OkHttpUtils (com.zhy.http.okhttp), which no registry serves: the entry
 * point for GET and string-POST requests, carried out by okhttp3.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

public class OkHttpUtils {
    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }
}
