// Stand-in for OkGo 3 (com.lzy.okgo.OkGo): the entry point the app calls to start a POST.
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    /** One client for every request, as the app never configures its own. */
    public static final OkHttpClient CLIENT = new OkHttpClient();

    private static final OkGo INSTANCE = new OkGo();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** Cancels the queued and running calls whose request carries this tag; their callbacks get onError. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : CLIENT.dispatcher().queuedCalls()) if (tag.equals(call.request().tag())) call.cancel();
        for (Call call : CLIENT.dispatcher().runningCalls()) if (tag.equals(call.request().tag())) call.cancel();
    }
}
