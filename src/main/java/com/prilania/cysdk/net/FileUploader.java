/*
 * Builds a multipart/form-data POST by hand: each map entry becomes a text part, the byte array
 * becomes a part named "file" typed image/jpeg, and a closing boundary ends the body. For codes of
 * 400 and up the body is read from the error stream, otherwise from the input stream, and returned
 * as UTF-8 text, so HTTP errors come back as the server's response body.
 */
package com.prilania.cysdk.net;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Posts form fields and one file as multipart/form-data and returns the response body.
 */
public class FileUploader {
    /**
     * Every part starts with "--" plus this string, and the body ends with it followed by "--"; it
     * must not appear inside any field value or file bytes.
     */
    private static final String BOUNDARY = "----CyioFormBoundary7MA4YWxkTrZu0gW";
    private static final String LINE_END = "\r\n";

    public static String upload(String url, Map<String, String> params, byte[] data, String fileName) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 10 s to connect, then 60 s allowed for each read.
        connection.setConnectTimeout(10 * 1000);
        connection.setReadTimeout(60 * 1000);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        try {
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    out.write(("--" + BOUNDARY + LINE_END).getBytes("UTF-8"));
                    out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END).getBytes("UTF-8"));
                    // A null value is sent as an empty field, not as the text "null".
                    out.write((entry.getValue() == null ? "" : entry.getValue()).getBytes("UTF-8"));
                    out.write(LINE_END.getBytes("UTF-8"));
                }
            }
            if (data != null) {
                out.write(("--" + BOUNDARY + LINE_END).getBytes("UTF-8"));
                // fileName is written into the header as is; a null name gives filename="null".
                out.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"" + LINE_END).getBytes("UTF-8"));
                out.write(("Content-Type: image/jpeg" + LINE_END + LINE_END).getBytes("UTF-8"));
                out.write(data);
                out.write(LINE_END.getBytes("UTF-8"));
            }
            out.write(("--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
            out.flush();
            out.close();

            // Reading the response code completes the request. getErrorStream may return null, and
            // then an empty string is returned.
            InputStream is = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            if (is != null) {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    result.write(buffer, 0, len);
                }
                is.close();
            }
            return result.toString("UTF-8");
        } finally {
            // Runs on success and on IOException, so the connection is released either way.
            connection.disconnect();
        }
    }
}
