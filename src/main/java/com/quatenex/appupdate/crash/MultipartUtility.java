/*
 * Sends a file as the body of a POST request and hands the server's reply to an UploadCallback.
 * The constructor opens the connection and its output stream right away. upload writes a prefix
 * and then the file's bytes into that stream, and finish reads the status and reply, disconnects
 * and calls the callback. Calls must come in that order, and bodyComplete is the only state passed
 * from upload to finish.
 */
package com.quatenex.appupdate.crash;

import com.quatenex.appupdate.updatelib.IOUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

class MultipartUtility {
    private HttpURLConnection httpConn;
    private OutputStream outputStream;
    // Cleared when the body could not be written whole; finish then reports failure.
    private boolean bodyComplete = true;

    public MultipartUtility(String requestURL, UploadCallback callback) throws IOException {
        listener = callback;
        URL url = new URL(requestURL);

        httpConn = (HttpURLConnection) url.openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true); // indicates POST method
        httpConn.setDoInput(true);
        httpConn.setRequestProperty("http.useragent", System.getProperty("http.agent"));
        httpConn.setRequestProperty("User-Agent", System.getProperty("http.agent"));
        // Getting the output stream connects the request, and HttpURLConnection refuses header
        // changes after that, so every request property must be set above this line.
        outputStream = httpConn.getOutputStream();
    }

    /**
     * When the file is null or missing, nothing is written and bodyComplete stays true, so finish
     * judges the status alone. A null prefix throws a NullPointerException out of this method,
     * because only IOException and its subclass are caught; the finally block still runs.
     */
    void upload(File uploadFile, String prefix) {
        if (uploadFile != null && uploadFile.exists()) {
            BufferedInputStream inputStream = null;
            try {
                outputStream.write(prefix.getBytes());
                inputStream = new BufferedInputStream(new FileInputStream(uploadFile));
                byte[] buffer = new byte[8192];
                int bytesRead;
                // Copies in chunks of up to 8192 bytes until read returns -1 at end of file.
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                bodyComplete = false;
            } catch (IOException e) {
                e.printStackTrace();
                bodyComplete = false;
            } finally {
                IOUtils.closeQuietly(inputStream);
                IOUtils.closeQuietly(outputStream);
            }
        }
    }

    void finish() throws IOException {
        // Only a whole body answered with status 200 counts as success; anything else leaves the
        // result null, and the callback still runs.
        boolean success = bodyComplete && (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK);
        String response = null;
        if (success) {
            InputStream input = httpConn.getInputStream();
            String encoding = httpConn.getContentEncoding();
            // A missing Content-Encoding falls back to the text "UTF-8", which does not contain
            // "gzip", so the reply is read without decompression.
            if (encoding == null) encoding = "UTF-8";
            if (encoding.contains("gzip")) {
                input = new GZIPInputStream(input);
            }
            try {
                response = IOUtils.toString(input, httpConn.getRequestProperty("charset"));
            } finally {
                IOUtils.closeQuietly(input);
            }
        }
        // Disconnects before the callback, so the callback receives only the reply text already
        // read.
        httpConn.disconnect();
        if (listener != null)
            listener.onFinish(response, success);
    }

    interface UploadCallback {
        void onFinish(String res, boolean success);
    }

    private UploadCallback listener;
}
