// Stand-in for WeChat's OAuth server (https://api.weixin.qq.com): its code exchange is answered by GameServer.
// install() routes that host's https URLs here for the whole JVM; every other URL keeps the JDK's own handler.
package com.standin.server;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.nio.charset.StandardCharsets;

public class WechatOAuthServer extends URLStreamHandler implements URLStreamHandlerFactory {
    private static boolean installed;
    private final URL https;

    private WechatOAuthServer() throws MalformedURLException {
        https = new URL("https://localhost/");
    }

    /** Once per JVM; a factory set before (by an earlier sandbox) stays. */
    public static synchronized void install() {
        if (installed) {
            return;
        }
        installed = true;
        try {
            URL.setURLStreamHandlerFactory(new WechatOAuthServer());
        } catch (Error alreadySet) {
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        return "https".equals(protocol) ? this : null;
    }

    @Override
    protected URLConnection openConnection(final URL url) throws IOException {
        if (!"api.weixin.qq.com".equals(url.getHost())) {
            // the JDK's https handler, kept by a URL made before the factory was set
            return new URL(https, url.toExternalForm()).openConnection();
        }
        return new HttpURLConnection(url) {
            @Override
            public int getResponseCode() {
                return HTTP_OK;
            }

            @Override
            public InputStream getInputStream() {
                // Every request to api.weixin.qq.com is answered as a GET with no body, whatever
                // its method. getOutputStream is not overridden, so writing a request body fails
                // with URLConnection's UnknownServiceException.
                return new ByteArrayInputStream(GameServer.handle("GET", url.toString(), null).getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public void connect() {
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }
        };
    }
}
