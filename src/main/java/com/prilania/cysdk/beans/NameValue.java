/*
 * A name and value pair with public fields; the no-argument form leaves both null.
 */
package com.prilania.cysdk.beans;

public class NameValue {
    public String name;
    public String value;

    public NameValue() {
    }

    public NameValue(String name, String value) {
        super();
        this.name = name;
        this.value = value;
    }
}
