package com.zalrira.gamecheater.net;

import org.apache.http.client.HttpClient;

/** TODO(skeleton) */
final class HttpClients {
	static HttpClient getHttpClient() { return null; }
}
