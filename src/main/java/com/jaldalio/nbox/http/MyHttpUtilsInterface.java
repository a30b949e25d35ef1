/*
 * Callbacks relayed by doPost: onStart before sending, onSuccess or onError with the response,
 * then onAfter.
 */
package com.jaldalio.nbox.http;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface MyHttpUtilsInterface {
    void onSuccess(Response response);
    void onError(Response response);
    void onAfter();
    void onStart(Request request);
}
