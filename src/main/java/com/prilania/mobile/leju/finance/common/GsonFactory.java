package com.prilania.mobile.leju.finance.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson that parses the API's JSON into beans.
 */
public class GsonFactory {

    private static Gson gson;

    /**
     * Builds one shared Gson on first use. synchronized keeps two threads from creating two.
     * serializeNulls writes null fields as JSON null instead of dropping them.
     */
    public static synchronized Gson createGson() {
        if (gson == null) {
            gson = new GsonBuilder().serializeNulls().create();
        }
        return gson;
    }
}
