// Stand-in for OkGo 3's com.lzy.okgo.model.Response: the body and message handed to the callbacks.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final String message;

    public Response(T body, String message) {
        this.body = body;
        this.message = message;
    }

    /** The whole reply body; never null on success ("" when empty). */
    public T body() {
        return body;
    }

    /** HTTP status message or failure text; never null. */
    public String message() {
        return message;
    }
}
