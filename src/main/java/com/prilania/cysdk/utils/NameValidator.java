package com.prilania.cysdk.utils;

import java.util.regex.Pattern;

/**
 * Names of tagged elements may use only digits, letters, Chinese characters and underscores.
 */
public class NameValidator {
    /**
     * Letters, digits, underscore and the CJK ideograph block. The + rejects the empty string.
     */
    private static final Pattern NAME = Pattern.compile("^[0-9a-zA-Z_\u4e00-\u9fa5]+$");

    public static boolean isValid(String name) {
        return name != null && NAME.matcher(name).matches();
    }
}
