package com.prilania.cysdk.beans;

/**
 * This is a plain mutable pair; both fields are public and may be null.
 */
public class KeyValue {

    /**
     * key
     */
    public String key;

    /**
     * value
     */
    public String value;

    public KeyValue() {
    }

    /**
     * 包含key,value 的构造函数
     *
     * @param key
     * @param value
     */
    public KeyValue(String key, String value) {
        super();
        this.key = key;
        this.value = value;
    }
}
