/*
 * Sends its request in the constructor: after the parent setup, connect gets 0, a URI built from
 * the query (an empty map when it is null), a null third argument and only a success listener.
 */
package com.jaldalio.nbox.http;

import android.content.Context;

import com.google.common.base.Optional;

import java.net.URL;
import java.util.Collections;
import java.util.Map;

public class NboxGetRequest extends ApiRequest {
    public static final String URI_EVENTS = "/rest/events";

    public NboxGetRequest(Context context, URL url, String path,
                         String apiKey, Map<String, String> query,
                         OnSuccessListener onSuccessListener) {

        super(context, url, path, apiKey);

        connect(0, buildUri(Optional.fromNullable(query).or(Collections.<String, String>emptyMap())), null,
                onSuccessListener, null);
    }
}
