package com.quatenex.appupdate.updatelib;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP calls of the update service; call them from a worker thread.
 */
class HttpHelper {
    private static final int TIMEOUT = 20000;
    private static final int MAX_REDIRECTS = 5;

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setUseCaches(false);
        return conn;
    }

    /**
     * GETs the page and returns its body, or null when the status is not 200.
     */
    static String get(Context context, String url) throws IOException {
        HttpURLConnection conn = open(url);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return IOUtils.toString(in, "UTF-8");
            } finally {
                IOUtils.closeQuietly(in);
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Follows redirects (also across http/https) with HEAD requests, so no body is fetched, and
     * returns the final address. Returns the url unchanged when it does not redirect or cannot be
     * reached.
     */
    static String getReslUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String current = url;
        try {
            for (int i = 0; i < MAX_REDIRECTS; i++) {
                HttpURLConnection conn = open(current);
                conn.setRequestMethod("HEAD");
                conn.setInstanceFollowRedirects(false);
                try {
                    int code = conn.getResponseCode();
                    String location = conn.getHeaderField("Location");
                    if (code < 300 || code >= 400 || TextUtils.isEmpty(location)) {
                        break;
                    }
                    current = new URL(new URL(current), location).toString();
                } finally {
                    conn.disconnect();
                }
            }
        } catch (Exception e) {
            return url;
        }
        return current;
    }

    /**
     * Downloads url into dest (parent folders are created), reporting progress after each block.
     * Returns the path of the written file; throws when the server answers with an error.
     */
    static String get(Context context, String url, File dest, ProgressListener listener) throws IOException {
        HttpURLConnection conn = open(getReslUrl(context, url));
        InputStream in = null;
        OutputStream out = null;
        try {
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long max = conn.getContentLength();
            File dir = dest.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            in = new BufferedInputStream(conn.getInputStream());
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (listener != null) {
                    listener.onProgressChanged(done, max);
                }
            }
            out.flush();
            return dest.getAbsolutePath();
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
            conn.disconnect();
        }
    }
}
