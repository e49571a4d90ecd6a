// Stand-in for OkGo's cache policy (com.lzy.okgo.cache.CacheMode).
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
