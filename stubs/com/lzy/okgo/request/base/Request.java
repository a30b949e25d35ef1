// Stand-in for OkGo 3's com.lzy.okgo.request.base.Request: builder setters (each returns this) and execute,
// which sends the call on OkHttp's own threads and runs the callbacks on the main thread:
// onStart, then onSuccess or onError, then onFinish.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected String cacheKey;
    protected CacheMode cacheMode;
    protected HttpHeaders headers;

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers = headers;
        return (R) this;
    }

    protected abstract okhttp3.Request buildRequest();

    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onStart(this);
        } else {
            main.post(() -> callback.onStart(this));
        }
        OkGo.CLIENT.newCall(buildRequest()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String msg = e.getMessage() != null ? e.getMessage() : e.toString();
                finish(main, callback, false, new Response<T>(null, msg));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response r = response) {
                    String body = r.body() != null ? r.body().string() : "";
                    // A reply counts as success unless it is "not found" or a server error.
                    boolean ok = r.code() != 404 && r.code() < 500;
                    finish(main, callback, ok, new Response<T>((T) body, r.message()));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    private void finish(Handler main, final Callback<T> callback, final boolean ok, final Response<T> response) {
        main.post(() -> {
            if (ok) callback.onSuccess(response);
            else callback.onError(response);
            callback.onFinish();
        });
    }
}
