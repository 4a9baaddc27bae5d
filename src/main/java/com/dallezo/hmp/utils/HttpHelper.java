/*
 * Sends form-encoded POST requests and returns their bodies as UTF-8 text. sendPostRequest passes
 * the URL through serverUrl, writes the body and hands the connection to readResponse, which
 * checks the status before reading anything. Setting hmp.server sends every request to another
 * host without changing the URLs callers pass.
 */
package com.dallezo.hmp.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelper {

    /**
     * The URL as written, or with its scheme and host replaced by the system property
     * hmp.server (e.g. http://127.0.0.1:8077) where that is set.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("hmp.server");
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    /** POSTs a form body to the URL and returns the response body. */
    public static String sendPostRequest(String body, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
        // Connecting may take up to 15 seconds, and each read may wait up to 60 seconds, before an
        // exception is thrown.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(60000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        return readResponse(connection);
    }

    /** The response body of a finished request; an IOException when its status is not 2xx. */
    public static String readResponse(HttpURLConnection connection) throws IOException {
        int status = connection.getResponseCode();
        // Integer division keeps the hundreds digit: 204 gives 2 and passes, while 404 gives 4 and
        // throws before the body is read.
        if (status / 100 != 2) {
            throw new IOException("HTTP " + status + " from " + connection.getURL());
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream response = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            response.write(buffer, 0, n);
        }
        in.close();
        connection.disconnect();
        return response.toString("UTF-8");
    }
}
