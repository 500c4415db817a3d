// Stand-in for the servers the game's bridges reach besides the game server: the photo-upload parameter endpoint
// (/photo), the Alibaba OSS object store (PUT /<bucket>/<key>) and the record log server (/record). Runs on 127.0.0.1,
// records every request and keeps the objects that are PUT (a GET of the same path gives one back); any other path
// gets 404.
package com.standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Any method but PUT on a stored path answers with the stored object, so a DELETE removes nothing
 * here, unlike OSS, where DELETE removes the object. A missing path gets 404 with an empty body,
 * where OSS sends an XML error document.
 */
public class LocalServer {
    private final HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, byte[]> objects = Collections.synchronizedMap(new HashMap<String, byte[]>());
    private int photos;

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /** "http://127.0.0.1:port". */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Every request as "METHOD uri body" (a PUT's body as "N bytes"), oldest first. */
    public List<String> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        URI uri = exchange.getRequestURI();
        byte[] body = exchange.getRequestBody().readAllBytes();
        requests.add(method + " " + uri + " " + (method.equals("PUT") ? body.length + " bytes" : new String(body, StandardCharsets.UTF_8)));
        byte[] reply = new byte[0];
        int status = HttpURLConnection.HTTP_OK;
        if (method.equals("PUT")) {
            objects.put(uri.getPath(), body);
            exchange.getResponseHeaders().add("ETag", "\"" + md5(body) + "\"");
            exchange.getResponseHeaders().add("x-oss-request-id", "req-" + requests.size());
        } else if (objects.containsKey(uri.getPath())) {
            reply = objects.get(uri.getPath());
        } else if (uri.getPath().equals("/photo") || uri.getPath().equals("/record")) {
            reply = (uri.getPath().equals("/photo") ? photoParams(uri.getRawQuery()) : "{}").getBytes(StandardCharsets.UTF_8);
        } else {
            status = HttpURLConnection.HTTP_NOT_FOUND;
        }
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    /** Bucket "avatar" and an object key named after the uid parameter, or numbered when the request has none. */
    private synchronized String photoParams(String query) {
        String name = String.valueOf(++photos);
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("uid=") && pair.length() > 4) {
                    name = URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8);
                }
            }
        }
        return "{\"alyAvatar\":\"avatar\",\"fileName\":\"head/" + name + ".png\"}";
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
