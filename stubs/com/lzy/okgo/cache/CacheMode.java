// Stand-in for OkGo 3's com.lzy.okgo.cache.CacheMode. Accepted and kept; every request goes to the network.
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT, NO_CACHE
}
