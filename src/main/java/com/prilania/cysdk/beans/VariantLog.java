/*
 * Serializes which variant a device received as compact JSON. It holds the page and client ids, OS
 * and device details, the release channel, the construction-time timestamp under t5 and the
 * variant, plus a fixed mm value of 2.
 */
package com.prilania.cysdk.beans;

import org.json.JSONException;
import org.json.JSONObject;

import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.utils.StringUtils2;

public class VariantLog extends BaseLog {
    /**
     * 时间戳
     */
    private String timestamp = System.currentTimeMillis() + "";

    private String variant;


    public String getTimestamp() {
        return timestamp;
    }

    public String getVariant() {
        return StringUtils2.isBlank(variant) ? " " : variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }


    /**
     * Builds the JSON directly. A blank channel or variant is written as a single space, while the
     * timestamp is always set at construction.
     */
    public String toJsonString() {
        JSONObject pjs = new JSONObject();
        try {
            // 页面路径
            pjs.put("a", getPagePath());
            // 页面id
            pjs.put("b", getPageId());
            // clienid
            pjs.put("e", getClientId());
            // 客户端
            pjs.put("g", getOsName());
            // 设备型号
            pjs.put("f", getDeviceModel());
            // 系统版本
            pjs.put("h", getOsVersion());
            // 发布渠道
            pjs.put("i", StringUtils2.isBlank(SdkSettings.getInstance().getChannel()) ? " " : SdkSettings.getInstance().getChannel());

            // 时间戳
            pjs.put("t5", getTimestamp());
            // variant
            pjs.put("va", getVariant());

            pjs.put("mm", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pjs.toString();
    }

    /**
     * Returns Object's default text, not the JSON; toJsonString gives the payload.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
