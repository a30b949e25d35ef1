// Stand-in for OkGo 3 (com.lzy.okgo.OkGo): the entry point the app calls to start a POST.
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    /** One client for every request, as the app never configures its own. */
    public static final OkHttpClient CLIENT = new OkHttpClient();

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
