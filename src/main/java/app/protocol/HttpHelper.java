package app.protocol;

import android.text.TextUtils;

import app.util.FileCacheUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;

/**
 * Plain HTTP for ApiClient: sends the given text to the given URL and returns the reply body as
 * UTF-8 text. A failed request or an HTTP error status is logged and gives "", as ApiClient
 * returns when a call fails.
 */
public class HttpHelper {

    private static final String JSON_TYPE = "application/json; charset=";

    public static String post(String url, String body) {
        return request(url, JSON_TYPE + "UTF-8", body.getBytes(StandardCharsets.UTF_8), false, false, 0);
    }

    /**
     * @param gzip            asks for a gzip-compressed reply
     * @param useCaches       lets the connection use the HTTP caches that the platform keeps
     * @param timeoutSeconds  connect and read timeout; 0 keeps the default
     */
    public static String get(String url, boolean gzip, boolean useCaches, int timeoutSeconds) {
        return request(url, null, null, gzip, useCaches, timeoutSeconds);
    }

    public static String fetch(String url, boolean gzip, boolean useCaches, int timeoutSeconds) {
        return get(url, gzip, useCaches, timeoutSeconds);
    }

    /**
     * Posts body in the given charset (UTF-8 when empty), trying up to attempts times.
     */
    public static String postWithOptions(String url, String body, String charset, int attempts) {
        Charset cs = TextUtils.isEmpty(charset) ? StandardCharsets.UTF_8 : Charset.forName(charset);
        String reply = "";
        for (int i = 0; i < attempts && reply.isEmpty(); i++) {
            reply = request(url, JSON_TYPE + cs.name(), body.getBytes(cs), false, false, 0);
        }
        return reply;
    }

    /**
     * Posts the file's bytes, with the parameters in the query as "parameter".
     */
    public static String postFile(String url, String params, File file) {
        byte[] data;
        try {
            data = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return request(url + "?parameter=" + params, "application/octet-stream", data, false, false, 0);
    }

    /**
     * Posts body, with the parameters in the query as "parameter".
     */
    public static String postWithBody(String url, String params, String body) {
        return request(url + "?parameter=" + params, JSON_TYPE + "UTF-8", body.getBytes(StandardCharsets.UTF_8), false, false, 0);
    }

    private static String request(String url, String contentType, byte[] body, boolean gzip, boolean useCaches,
                                  int timeoutSeconds) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(encode(url)).openConnection();
            connection.setUseCaches(useCaches);
            if (timeoutSeconds > 0) {
                connection.setConnectTimeout(timeoutSeconds * 1000);
                connection.setReadTimeout(timeoutSeconds * 1000);
            }
            if (gzip) {
                connection.setRequestProperty("Accept-Encoding", "gzip");
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            InputStream in = connection.getInputStream();
            if ("gzip".equals(connection.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            try (InputStream reply = in) {
                return FileCacheUtils.readAll(reply);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * ApiClient appends JSON to queries as it is; quotes what a URL may not hold.
     */
    private static String encode(String url) throws IOException {
        try {
            URL u = new URL(url);
            return new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(),
                    u.getRef()).toASCIIString();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }
}
