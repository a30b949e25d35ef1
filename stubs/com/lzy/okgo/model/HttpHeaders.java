// Stand-in for OkGo 3's com.lzy.okgo.model.HttpHeaders: the app only passes it through (never builds one).
package com.lzy.okgo.model;

public class HttpHeaders {
}
