/*
 * Collects request settings through chained setters and hands them to HttpRequest. The defaults
 * are POST, an empty header map, an empty body, no gzip, and the server URL from Config.
 */
package com.prilania.cysdk.net;

import com.prilania.cysdk.config.Config;

import java.util.HashMap;
import java.util.Map;

public class RequestBuilder {

    private String method = "POST";
    private Map<String, String> headers = new HashMap<>();
    private byte[] body = new byte[0];
    private long timeout = 0;
    private boolean gzip = false;
    /**
     * Config is read once, when the builder is constructed.
     */
    private String url = Config.getServerUrl();

    public RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder setMethod(String method) {
        this.method = method;
        return this;
    }

    public RequestBuilder setGzip(boolean gzip) {
        this.gzip = gzip;
        return this;
    }


    public RequestBuilder setBody(byte[] body) {
        this.body = body;
        return this;
    }


    /**
     * The builder's own header map is passed, not a copy.
     */
    public HttpRequest build() {
        return new HttpRequest(url, method, headers, body, gzip);
    }

}
