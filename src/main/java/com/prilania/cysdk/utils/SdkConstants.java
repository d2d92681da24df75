/*
 * Holds two public static strings, both empty; they are not final, so any caller can reassign
 * them.
 */
package com.prilania.cysdk.utils;

public class SdkConstants {

    public static String defaultString = "";
    public static String emptyString = "";
}
