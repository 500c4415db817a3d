/*
 * Runs HTTP GETs through one static DefaultHttpClient backed by a pooling connection manager, so
 * every caller shares the same connection pool. The Context argument is not used.
 */
package org.cocos2dx.update.http;

import android.content.Context;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

/**
 * GET requests share one client, so their connections are pooled.
 */
public class HttpFactory {
	private static final DefaultHttpClient client = new DefaultHttpClient(new PoolingClientConnectionManager());

	/**
	 * The caller owns the returned response and must consume or close its entity so the connection
	 * goes back to the pool.
	 */
	public static HttpResponse execute(Context context, HttpGet get) throws IOException {
		return client.execute(get);
	}
}
