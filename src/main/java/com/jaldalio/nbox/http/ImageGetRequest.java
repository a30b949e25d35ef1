/*
 * Starts an image request as soon as it is constructed: the parent takes the context, URL, path
 * and key, then makeImageRequest gets the built URI and both listeners, with a null query turned
 * into an empty map.
 */
package com.jaldalio.nbox.http;

import android.content.Context;

import com.google.common.base.Optional;

import java.net.URL;
import java.util.Collections;
import java.util.Map;

public class ImageGetRequest extends ApiRequest {
    public static final String QR_CODE_GENERATOR = "/qr/";

    public ImageGetRequest(Context context, URL url, String path,
        String apiKey, Map<String, String> query,
        OnImageSuccessListener onSuccessListener,
        OnErrorListener onErrorListener) {

        super(context, url, path, apiKey);

        makeImageRequest(buildUri(Optional.fromNullable(query).or(
                Collections.<String, String>emptyMap())),
            onSuccessListener, onErrorListener);
    }
}
