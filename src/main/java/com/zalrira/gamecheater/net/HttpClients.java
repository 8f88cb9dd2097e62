package com.zalrira.gamecheater.net;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * The one HTTP client of the app: Apache HttpClient 4.5 with time limits. The app's servers are
 * plain http, so only http is registered (Android's own old org.apache.http.conn.ssl classes
 * shadow the ones that 4.5's https factory needs).
 */
final class HttpClients {

    private static HttpClient client;

    static synchronized HttpClient getHttpClient() {
        if (client == null) {
            RequestConfig config = RequestConfig.custom()
                    .setConnectTimeout(15000)
                    .setConnectionRequestTimeout(15000)
                    .setSocketTimeout(30000)
                    .build();
            PoolingHttpClientConnectionManager connections = new PoolingHttpClientConnectionManager(
                    RegistryBuilder.<ConnectionSocketFactory>create()
                            .register("http", PlainConnectionSocketFactory.getSocketFactory())
                            .build());
            client = HttpClientBuilder.create()
                    .setConnectionManager(connections)
                    .setDefaultRequestConfig(config)
                    .build();
        }
        return client;
    }
}
