/*
 * Pairs a string map of request parameters with a raw byte body. Both are stored and returned as
 * the same references and may stay null.
 */
package com.prilania.cysdk.beans;

import java.util.Map;

public class RequestPayload {

    private Map<String, String> params;

    private byte[] data;

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

}
