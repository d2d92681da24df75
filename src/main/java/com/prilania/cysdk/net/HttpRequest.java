/*
 * Sends one HTTP request through HttpURLConnection and returns a Pair of status code and response
 * bytes. For GET, execute appends the body to the URL as a query string. For other methods it
 * writes the body, gzip-compressed when the flag is set. It then reads the success or error
 * stream, inflating it when the server declares gzip. Failures become codes 601 to 606, with the
 * exception message as the body. The lastModified and responseHeaders fields are filled in as a
 * side effect of execute.
 */
package com.prilania.cysdk.net;

import android.util.Pair;

import com.prilania.cysdk.utils.Logger2;
import com.prilania.cysdk.utils.StringUtils2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class HttpRequest {
    private long lastModified;
    private String url;
    private String method;
    private Map<String, String> headers;
    private byte[] body;
    private boolean gzip;
    private Map<String, List<String>> responseHeaders;

    public HttpRequest(String url, String method, Map<String, String> headers, byte[] body, boolean gzip) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.gzip = gzip;
    }


    /**
     * The first element of the result is the real HTTP status or one of the codes 601 to 606. The
     * catch order matters: UnknownHostException, SocketTimeoutException and SSLException are all
     * IOExceptions, so they must be caught before IOException.
     */
    public Pair execute() {
        boolean isPost = method.equals("POST");
        boolean success = false;
        String exceptionEncountered = null;
        Pair responsePair = null;
        InputStream is = null;
        OutputStream os = null;
        HttpURLConnection connection = null;
        try {
            if (method.equals("GET")) {
                //拼接参数
                url += "?" + new String(body);
            }
            // This local shadows the field, so this.url is read explicitly.
            URL url = new URL(this.url);


            connection = (HttpURLConnection) url.openConnection();

            // An HttpsURLConnection takes the default SSL socket factory when it is created. That
            // is why a fresh connection is opened after the factory is installed.
            if (connection instanceof HttpsURLConnection) {
                installSystemTrustManager();
                connection = (HttpsURLConnection) url.openConnection();
            }

            // Exceeding either limit throws SocketTimeoutException, which is reported as 602.
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(60 * 1000);

            // The headers map must be non-null. Caller headers are set first, so the
            // Accept-Encoding set below for GET replaces any caller value for that key.
            for (String headerName : headers.keySet()) {
                connection.setRequestProperty(headerName, headers.get(headerName));
            }

            // GET relies on the connection's default method and asks for a gzip response. Other
            // methods set the method explicitly and flag a compressed body with a custom header.
            if (method.equals("GET")) {
                connection.setRequestProperty("Accept-Encoding", "gzip");
            } else {
                connection.setRequestMethod(method);
                if (gzip) {
                    connection.setRequestProperty("Accept-Encoding-SDK", "sdk_gzip");
                }

                // setDoOutput must be called before getOutputStream. A null body still sends an
                // empty request body.
                connection.setDoOutput(true);
                os = connection.getOutputStream();
                if (this.body != null) {
                    if (gzip) {
                        os.write(gzipCompress(this.body));
                    } else {
                        os.write(this.body);
                    }
                }

                os.flush();
                os.close();
            }

            // Responses of 400 and above are read from the error stream, because getInputStream
            // throws for them.
            boolean errorStream = false;
            int code = connection.getResponseCode();
            if (code >= 400) {
                errorStream = true;
            }

            // URLConnection reports 0 when no Last-Modified header is present.
            this.lastModified = connection.getLastModified();
            this.responseHeaders = connection.getHeaderFields();

            if (errorStream) {
                is = connection.getErrorStream();
            } else {
                is = connection.getInputStream();
            }

            // getErrorStream may return null, hence the null checks. The GZIPInputStream
            // constructor reads the gzip header and can throw an IOException, which is reported as
            // 604.
            if (is != null && "gzip".equalsIgnoreCase(connection.getHeaderField("Content-Encoding"))) {
                is = new GZIPInputStream(is);
            }
            // With no stream, the body is an empty array.
            responsePair = new Pair(code, is != null ? readStream(is) : new byte[0]);
            if (is != null) {
                is.close();
            }

            // Only exactly 200 counts as success.
            if (code == HttpURLConnection.HTTP_OK) {
                success = true;
            }
        } catch (UnknownHostException e) {
            String message = !StringUtils2.isEmpty(e.getMessage()) ? e.getMessage() : "UnknownHostException" ;
            exceptionEncountered = "uh";
            responsePair = new Pair(601, message.getBytes());
        } catch (SocketTimeoutException e) {
            String message = !StringUtils2.isEmpty(e.getMessage()) ? e.getMessage() : "SocketTimeoutException" ;
            exceptionEncountered = "timeout";
            responsePair = new Pair(602, message.getBytes());
        } catch (SSLException e) {
            String message = !StringUtils2.isEmpty(e.getMessage()) ? e.getMessage() : "SSLException" ;
            exceptionEncountered = "ssl";
            responsePair = new Pair(603, message.getBytes());
        } catch (IOException e) {
            String message = !StringUtils2.isEmpty(e.getMessage()) ? e.getMessage() : "IOException" ;
            exceptionEncountered = "io";
            responsePair = new Pair(604, message.getBytes());
        } catch (ArrayIndexOutOfBoundsException e) {
            String message = !StringUtils2.isEmpty(e.getMessage()) ? e.getMessage() : "ArrayIndexOutOfBoundsException" ;
            exceptionEncountered = "aioob";
            responsePair = new Pair(605, message.getBytes());
        } catch (Exception e) {
            String defaultMsg = "OtherException";
            String message = e.getMessage();
            String secondMsg = "";
            if (e.getCause() != null) {
                secondMsg = e.getCause().getMessage();
            }
            message = !StringUtils2.isEmpty(message) ? message : defaultMsg;
            secondMsg = !StringUtils2.isEmpty(secondMsg) ? secondMsg : message;
            exceptionEncountered = "other";
            responsePair = new Pair(606, secondMsg.getBytes());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }

            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }

        // This reads the field, so a GET logs the URL with its query. The body is decoded with the
        // platform charset.
        Logger2.info("CYData.HttpService", "performRequest: code " + responsePair.first + " url:" + url + " response : " + new String((byte[]) responsePair.second));

        if (isPost && !success && exceptionEncountered == null) {
            String.valueOf(responsePair.first);
        }

        return responsePair;
    }


    /**
     * Compresses the data into an in-memory buffer. If an IOException occurs, it is printed and
     * whatever bytes were produced are returned.
     */
    public byte[] gzipCompress(byte[] data) {
        byte compressed[] = null;
        ByteArrayOutputStream out = null;
        GZIPOutputStream gzout = null;
        try {
            out = new ByteArrayOutputStream();
            gzout = new GZIPOutputStream(out);
            gzout.write(data);
            gzout.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (gzout != null) {
                try {
                    gzout.close();
                } catch (IOException e) {
                }
            }
        }
        // This is read after close, so the gzip trailer written by close is included.
        compressed = out.toByteArray();
        return compressed;
    }

    /**
     * Passing a null KeyStore makes the factory use the platform's default trust store. The
     * resulting context replaces the process-wide default factory for every later
     * HttpsURLConnection. On failure the exception is only printed and the previous default stays
     * in place.
     */
    public static void installSystemTrustManager() {
        try {
            // Use the platform's default certificate validation
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            TrustManager[] trustManagers = factory.getTrustManagers();
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustManagers, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads in 8 KB chunks until read returns -1 and concatenates them. The whole body is also
     * logged at debug level.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] byts = new byte[1024 * 8];
        int len = 0;
        while ((len = inputStream.read(byts, 0, byts.length)) != -1) {
            buffer.write(byts, 0, len);
        }

        Logger2.debug("", "===================返回的数据： "  + new String(buffer.toByteArray()));
        buffer.flush();
        return buffer.toByteArray();
    }


}
