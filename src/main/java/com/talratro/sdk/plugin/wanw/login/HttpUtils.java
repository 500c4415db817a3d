/*
 * Performs a blocking GET with 20-second connect and read timeouts. It returns the whole body as
 * bytes, or null for any reply other than 200 and for any exception.
 */
package com.talratro.sdk.plugin.wanw.login;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP helper; call it off the main thread.
 */
final class HttpUtils {

    /**
     * Returns the body of a 200 reply, or null when the request fails.
     */
    static byte[] get(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            // Any status other than 200, including other 2xx codes, gives null just like a network
            // failure, so callers cannot tell the two apart.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the body in 4 KB chunks until read returns -1; the body's size is bounded
            // only by available memory.
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, whether the body was read, refused or an exception was thrown,
            // so the connection is always released.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
