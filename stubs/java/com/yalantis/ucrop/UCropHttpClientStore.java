// Stand-in for uCrop's (com.yalantis.ucrop) UCropHttpClientStore: the OkHttp client that fetches
// images given by http(s) address.
package com.yalantis.ucrop;

import okhttp3.OkHttpClient;

public final class UCropHttpClientStore {
    public static final UCropHttpClientStore INSTANCE = new UCropHttpClientStore();

    private OkHttpClient client;

    private UCropHttpClientStore() {
    }

    public synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public synchronized void setClient(OkHttpClient client) {
        this.client = client;
    }
}
