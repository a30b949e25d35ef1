/*
 * Subclasses build a URI with buildUri, then call connect for a text reply or makeImageRequest for
 * a bitmap. Each call starts a new thread that runs request, which sends the API key header, an
 * optional JSON POST body, and reads the whole reply. Results and errors reach the listeners
 * through one Handler on the main looper. Non-2xx codes, replies shorter than their declared
 * length and bytes that are not an image all become IOExceptions handled by fail.
 */
package com.jaldalio.nbox.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * A request to the daemon's REST interface: the daemon URL, the path and the API key come from the
 * constructor. The request runs on its own thread; listeners are answered on the main thread.
 */
public abstract class ApiRequest {

    private static final String TAG = "ApiRequest";
    private static final String HEADER_API_KEY = "X-API-Key";

    public interface OnSuccessListener {
        void onSuccess(String result);
    }

    public interface OnImageSuccessListener {
        void onImageSuccess(Bitmap result);
    }

    public interface OnErrorListener {
        void onError(Exception error);
    }

    /**
     * Bound to the main looper when it is created, so an ApiRequest can be constructed on any
     * thread.
     */
    private final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    protected final Context mContext;
    private final URL mUrl;
    private final String mPath;
    private final String mApiKey;

    public ApiRequest(Context context, URL url, String path, String apiKey) {
        mContext = context;
        mUrl = url;
        mPath = path;
        mApiKey = apiKey;
    }

    protected Uri buildUri(Map<String, String> params) {
        Uri.Builder uriBuilder = Uri.parse(mUrl.toString()).buildUpon().path(mPath);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return uriBuilder.build();
    }

    /**
     * requestMethod 0 is GET, 1 is POST (with requestBody as JSON).
     */
    protected void connect(int requestMethod, Uri uri, String requestBody,
                           OnSuccessListener listener, OnErrorListener errorListener) {
        new Thread(() -> {
            try {
                // listener is called without a null check, while errorListener may be null (see
                // fail).
                String result = new String(request(requestMethod, uri, requestBody), "UTF-8");
                mMainThreadHandler.post(() -> listener.onSuccess(result));
            } catch (IOException e) {
                fail(uri, e, errorListener);
            }
        }).start();
    }

    protected void makeImageRequest(Uri uri, OnImageSuccessListener listener,
                                    OnErrorListener errorListener) {
        new Thread(() -> {
            try {
                // Images are always fetched with GET (method 0) and no body.
                byte[] bytes = request(0, uri, null);
                // decodeByteArray returns null for bytes it cannot decode; turning that into an
                // IOException sends it down the same error path as a failed request.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) {
                    throw new IOException("No image in the reply");
                }
                mMainThreadHandler.post(() -> listener.onImageSuccess(bitmap));
            } catch (IOException e) {
                fail(uri, e, errorListener);
            }
        }).start();
    }

    /**
     * Always logs the failure; the error callback is optional and is skipped when errorListener is
     * null.
     */
    private void fail(Uri uri, IOException e, OnErrorListener errorListener) {
        Log.w(TAG, "Request to " + uri + " failed", e);
        if (errorListener != null) {
            mMainThreadHandler.post(() -> errorListener.onError(e));
        }
    }

    private byte[] request(int requestMethod, Uri uri, String requestBody) throws IOException {
        // A new connection is opened for each call and disconnected in finally, whether the call
        // returns or throws.
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        try {
            connection.setRequestProperty(HEADER_API_KEY, mApiKey);
            // Any value other than 1 keeps HttpURLConnection's default method, GET.
            if (requestMethod == 1) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // The output stream is opened even when requestBody is null, so such a POST is
                // sent with an empty body.
                try (OutputStream out = connection.getOutputStream()) {
                    if (requestBody != null) {
                        out.write(requestBody.getBytes("UTF-8"));
                    }
                }
            }
            int code = connection.getResponseCode();
            // Integer division checks the status class: 204 gives 2 and passes, while 301 (3) and
            // 404 (4) throw.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
            }
            try (InputStream in = connection.getInputStream()) {
                byte[] body = ByteStreams.toByteArray(in);
                // getContentLength is -1 when no length header is sent, so this check applies only
                // to declared lengths; e.g. 1000 declared but 600 read throws.
                if (connection.getContentLength() > body.length) {
                    throw new IOException("Reply cut off");   // the daemon ended while answering
                }
                return body;
            }
        } finally {
            connection.disconnect();
        }
    }
}
