/*
 * Checks GsonUtil's two helpers: one maps a JSONObject to a class, the other maps a JSONArray to a
 * TypeToken type, and an empty object or array gives null instead of a bean with null fields.
 */
package com.prilania.mobile.leju.finance.util;

import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Every screen maps the API's JSON to its beans through GsonUtil. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GsonUtilTest {
    /**
     * The fields have no setters, so Gson fills them by reflection.
     */
    public static class Item {
        String id;
        String title;
    }

    @Test
    public void parsesNonEmptyJsonAndGivesNullForEmpty() throws Exception {
        Item item = GsonUtil.parseDataByGson(new JSONObject("{\"id\":\"7\",\"title\":\"t\"}"), Item.class);
        assertEquals("7", item.id);
        assertEquals("t", item.title);

        List<Item> items = GsonUtil.parseTypeTokenDataByGson(new JSONArray("[{\"id\":\"1\"},{\"id\":\"2\"}]"),
                new TypeToken<List<Item>>() { });
        assertEquals(2, items.size());
        assertEquals("2", items.get(1).id);

        // An empty object and an empty array both give null.
        assertNull(GsonUtil.parseDataByGson(new JSONObject(), Item.class));
        assertNull(GsonUtil.parseDataByGson(new JSONArray(), Item.class));
    }
}
