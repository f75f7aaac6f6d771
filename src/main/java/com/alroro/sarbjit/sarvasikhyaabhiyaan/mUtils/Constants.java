/*
 * Holds the server endpoint and builds HTTP clients with preset timeouts for the loopj library;
 * each call returns a new client.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;

public class Constants {

    /**
     * The trailing '?' lets callers append query parameters directly; HOST_URL1 is the same
     * address without it.
     */
    public static final String HOST_URL = "https://api.service.example/mobilelistener.aspx?";
    public static final String HOST_URL1 = "https://api.service.example/mobilelistener.aspx";

    public static AsyncHttpClient getClient() {
        AsyncHttpClient client = new AsyncHttpClient();
        // Times are in milliseconds: 200 s to connect, 500 s for the response, and one retry after
        // a 50 s wait.
        client.setConnectTimeout(200000);
        client.setTimeout(500000);
        client.setMaxRetriesAndTimeout(1, 50000);

        return client;
    }

    public static SyncHttpClient getSyncClient() {
        SyncHttpClient syncHttpClient = new SyncHttpClient();
        // The blocking client uses shorter limits: 100 s each, with one retry after 10 s.
        syncHttpClient.setConnectTimeout(100000);
        syncHttpClient.setTimeout(100000);
        syncHttpClient.setMaxRetriesAndTimeout(1, 10000);
        return syncHttpClient;
    }

}
