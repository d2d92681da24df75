/*
 * A ListView that reports which list items were shown and which were clicked. Scroll callbacks
 * record the visible range. When the list goes idle, or while its top row is on screen,
 * collectExposure reads each row's item by reflection into a JSON string keyed by its content id.
 * exposeItems then drops ids already sent, and sendExposure adds shared fields and posts the
 * batch. An item click goes through collectItemData and sendClick the same way before the caller's
 * own click listener runs. The field mapping built from the class named by the view's tag decides
 * which item fields are read.
 */
package com.ralsanex.exposure;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralsanex.exposure.tracking.ExposureConfig;
import com.ralsanex.exposure.tracking.ExposureLog;
import com.ralsanex.exposure.tracking.ExposureParams;
import com.ralsanex.exposure.tracking.JsonPoster;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as both its scroll listener and its click listener; listeners set by callers
 * are stored separately and called from these callbacks.
 */
public class ExposureListView extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private Context context;
    /**
     * Index of the first visible row and the number of visible rows, as last reported by onScroll;
     * collectExposure reads them to bound its range.
     */
    private volatile int firstVisible;
    private volatile int visibleCount;
    /**
     * Maps item field names to report keys, and its "content_id" entry names the item field used
     * as the event key. It stays null if building it failed, and then nothing is collected.
     */
    private Map<String, String> fieldMapping;

    /**
     * Start of the next collection range. It is moved to the first visible row after each pass, so
     * rows above that are not scanned again.
     */
    private volatile int lastExposed;

    /**
     * Optional; passed with fieldMapping to ExposureParams.getPageChannel to fill each event's
     * page_channel.
     */
    private PageChannelProvider pageChannelProvider;
    private ArrayList<String> reservedKeys = new ArrayList<>();

    //已曝光Id缓存，重复曝光不上报
    private Map<String, String> exposedCache = new HashMap<>();
    //点击事件缓存，重复点击不上报
    private ArrayList<String> clickedKeys = new ArrayList<>();


    public ExposureListView(Context context) {
        super(context);
        this.context = context;
        initialize();
    }

    /**
     * The tag is read during construction, so it must come from the XML attributes, which View
     * applies in this super call.
     */
    public ExposureListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }

    public ExposureListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initialize();
    }


    public ExposureListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initialize();
    }

    /**
     * Requires a non-empty ExposureConfig.deviceId and a set tag, otherwise construction fails
     * with NullPointerException, so the config must be filled before any of these views is
     * created.
     */
    private void initialize() {
        if (TextUtils.isEmpty(ExposureConfig.deviceId)){
            throw new NullPointerException("ExposureListView is not init");
        } else if (getTag() == null){
            throw new NullPointerException("ExposureListView in xml not set tag,tag\u2018s value is inflated on Activity's name or Fragment's name");
        }

        try {
            // The tag must be a String holding a fully qualified class name. If the cast, the
            // class lookup or the mapping build throws, the exception is printed, fieldMapping
            // stays null and neither listener is installed, so this view reports nothing.
            fieldMapping = ExposureParams.buildPageParams(Class.forName((String) getTag()));
            setOnScrollListener(this);
            setOnItemClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * True when some part of the view is on screen and not fully clipped by its parents, as
     * getLocalVisibleRect reports.
     */
    private boolean isViewVisible() {
        Rect rect = new Rect();
        return getLocalVisibleRect(rect);
    }

    public void setExposurePageChannelListener(PageChannelProvider pageChannelProvider) {
        this.pageChannelProvider = pageChannelProvider;
    }

    @Override
    public void deferNotifyDataSetChanged() {
        super.deferNotifyDataSetChanged();
    }

    /**
     * Always installs this view as the real click listener so that clicks can be reported, and
     * keeps the caller's listener for onItemClick to invoke. Null values and ExposureListView
     * instances are not stored, which stops the call from initialize from making the view forward
     * clicks to itself.
     */
    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(this);
        if (listener != null){
            if (!(listener instanceof ExposureListView)){
                userItemClickListener = listener;
            }
        }
    }

    private AdapterView.OnItemClickListener userItemClickListener;

    private AbsListView.OnScrollListener userScrollListener;

    /**
     * Scroll events reach callers only through this method, because setOnScrollListener ignores
     * its argument. Both scroll callbacks forward to this listener before doing their own work.
     */
    public void setScrollListener(AbsListView.OnScrollListener listener){
        this.userScrollListener = listener;
    }

    /**
     * Ignores the argument and re-installs this view, so the exposure scroll handling cannot be
     * replaced.
     */
    @Override
    @Deprecated
    public void setOnScrollListener(OnScrollListener listener) {
        super.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null){
            userScrollListener.onScrollStateChanged(view, scrollState);
        }

        ExposureLog.logDebug("ExposureListView", "scrollState:" + scrollState);

        // On idle the range runs from lastExposed to the end of the visible rows, so it also
        // covers rows passed during the scroll since the previous pass.
        if (scrollState == SCROLL_STATE_IDLE) {
            exposeItems(collectExposure());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null){
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Stored for collectExposure, which may run later from onScrollStateChanged.
        firstVisible = firstVisibleItem;
        visibleCount = visibleItemCount;

        ExposureLog.logDebug("ExposureListView", "isVisible:" + isViewVisible());

        // While the first row is showing and the view itself is on screen, rows are exposed on
        // every scroll callback without waiting for idle. exposeItems filters out the repeats.
        if (firstVisibleItem == 0 && isViewVisible()) {
            exposeItems(collectExposure());
        }
    }

    /**
     * 根据第一条曝光条目及可见条目确定曝光范围，收集曝光数据
     */
    private Map<String, String> collectExposure() {
        // A null result is treated by exposeItems as nothing to send.
        if (fieldMapping == null || fieldMapping.size() == 0) {
            return null;
        }
        Map<String, String> exposureData = new HashMap<>();
        // The range runs from lastExposed up to, but not including, firstVisible + visibleCount.
        // With lastExposed 0, firstVisible 3 and visibleCount 5 it reads rows 0 to 7 and then sets
        // lastExposed to 3. A later pass with firstVisible 6 and visibleCount 5 reads rows 3 to
        // 10.
        for (int i = lastExposed; i < firstVisible + visibleCount; i++) {
            Map<String, String> item = collectItemData(i, false);
            // Each row gives at most one entry keyed by its content id, so rows that share an id
            // collapse to the last one read.
            exposureData.putAll(item);
        }

        lastExposed = firstVisible;
        return exposureData;
    }

    /**
     * 收集ListView中处于可视范围内的数据
     */
    private Map<String, String> collectItemData(int position, boolean isClick) {

        // Any exception leaves this map empty, because the entry is added only after every field
        // has been read; the exception is printed, not thrown.
        Map<String, String> data = new HashMap<>();
        try {
            // The item comes from the adapter through getItemAtPosition; a null item yields no
            // entry.
            Object itemData = getItemAtPosition(position);
            if (itemData == null) {
                return data;
            }
            JSONObject exposureData = new JSONObject();
            String id = "";
            Class itemClz = itemData.getClass();
            // getDeclaredFields sees only the fields declared on the item's own class, not
            // inherited ones, so mapped fields must be declared there.
            Field[] fields = itemClz.getDeclaredFields();
            for (Field field : fields) {
                // Only fields whose names are keys in fieldMapping are read, and each value is
                // stored under its mapped report name. The position is written as click_area or
                // expose_area once per matched field, always with the same value.
                if (!field.isSynthetic() && fieldMapping.containsKey(field.getName())) {
                    if (isClick){
                        exposureData.put("click_area", position);
                    } else {
                        exposureData.put("expose_area", position);
                    }

                    field.setAccessible(true);
                    exposureData.put(fieldMapping.get(field.getName()), field.get(itemData));
                    // The "content_id" entry names the id field, which is reached only if it is
                    // also a mapping key; its value must be a String, or the cast throws and the
                    // row yields nothing. Example: mapping {content_id: newsId, newsId: item_id,
                    // title: item_title} and an item at position 5 with newsId "n42" and title
                    // "Hi" give key "n42" with JSON holding expose_area 5, item_id "n42" and
                    // item_title "Hi".
                    if (field.getName().equals(fieldMapping.get("content_id"))) {
                        Field idField = itemClz.getDeclaredField(fieldMapping.get("content_id"));
                        idField.setAccessible(true);
                        id = (String) idField.get(itemData);
                    }
                }
            }
            // Rows without a non-empty id are dropped, since the id is the key used for
            // de-duplication.
            if (!TextUtils.isEmpty(id)) {
                data.put(id, exposureData.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Synchronized so that the check-then-add on exposedCache is not interleaved between callers.
     * It removes from data, in place, every id already cached and caches the new ones before
     * posting. For example, with cache {a} and data {a, b}, only b is sent and the cache becomes
     * {a, b}.
     */
    public synchronized void exposeItems(Map<String, String> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        // Duplicates are gathered first and removed afterwards, because removing from data while
        // iterating its keySet would throw ConcurrentModificationException.
        ArrayList<String> duplicateKeys = new ArrayList<>();
        for (String key : data.keySet()) {
            if (exposedCache.containsKey(key)) {
                duplicateKeys.add(key);
            } else {
                exposedCache.put(key, data.get(key));
            }
        }
        for (String key : duplicateKeys) {
            data.remove(key);
        }
        sendExposure(data);
    }

    /**
     * 发送点击事件
     */
    private void sendClick(Map<String, String> data) {
        // data comes from collectItemData, so it holds at most one entry.
        try {
            if (data.size() == 0) {
                return;
            }
            JSONArray eventData = new JSONArray();
            for (String key : data.keySet()) {
                // An id already in clickedKeys ends the loop, so a repeat click on the same item
                // sends nothing.
                if (clickedKeys.contains(key)){
                    break;
                }
                String jsonData = data.get(key);
                if (!TextUtils.isEmpty(jsonData)) {
                    // The stored JSON is parsed again and the shared fields are added:
                    // page_channel from ExposureParams, the current time in milliseconds, deviceId
                    // under both business_name and app_id, and user_flag set to appName, or to
                    // appVersion when appName is empty.
                    JSONObject jsonObject = new JSONObject(jsonData);
                    jsonObject.put("page_channel", ExposureParams.getPageChannel(pageChannelProvider, fieldMapping));
                    jsonObject.put("click_time", System.currentTimeMillis());
                    jsonObject.put("channel_type", "app");
                    jsonObject.put("business_name", ExposureConfig.deviceId);
                    jsonObject.put("app_id", ExposureConfig.deviceId);
                    jsonObject.put("version", "1.0.0");
                    jsonObject.put("user_flag", !TextUtils.isEmpty(ExposureConfig.appName) ? ExposureConfig.appName : ExposureConfig.appVersion);
                    ExposureLog.logDebug("ExposureListView", "exposureClickEventData:" + jsonObject.toString());
                    eventData.put(jsonObject);
                    // The key is recorded only after its event is built. A parse failure aborts
                    // the loop into the catch, so nothing from that call is marked or posted.
                    clickedKeys.add(key);
                }
            }
            // Nothing is posted when every entry was skipped.
            if (eventData.length() != 0) {
                JsonPoster.postJsonAsync(ExposureConfig.statsHost + "?site=bigdata&ctl=collect&act=click", eventData.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送曝光事件
     */
    private void sendExposure(Map<String, String> data) {
        // Builds one event per entry the same way sendClick does, but with expose_time and
        // device_type, and posts them all as one JSON array to the expose endpoint of statsHost.
        // An exception while building drops the whole batch, even though exposeItems has already
        // cached its ids.
        try {
            if (data.size() == 0) {
                return;
            }
            JSONArray eventData = new JSONArray();
            for (String key : data.keySet()) {
                String jsonData = data.get(key);
                if (!TextUtils.isEmpty(jsonData)) {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    jsonObject.put("page_channel", ExposureParams.getPageChannel(pageChannelProvider, fieldMapping));
                    jsonObject.put("expose_time", System.currentTimeMillis());
                    jsonObject.put("channel_type", "app");
                    jsonObject.put("device_type", "android");
                    jsonObject.put("business_name", ExposureConfig.deviceId);
                    jsonObject.put("app_id", ExposureConfig.deviceId);
                    jsonObject.put("version", "1.0.0");
                    jsonObject.put("user_flag", !TextUtils.isEmpty(ExposureConfig.appName) ? ExposureConfig.appName : ExposureConfig.appVersion);
                    ExposureLog.logDebug("ExposureListView", "exposureEventData:" + jsonObject.toString());
                    eventData.put(jsonObject);
                }
            }
            JsonPoster.postJsonAsync(ExposureConfig.statsHost + "?site=bigdata&ctl=collect&act=expose", eventData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the click first and only then forwards to the listener stored by
     * setOnItemClickListener, so the caller's handler runs after the event has been handed to
     * JsonPoster.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e("ExposureListView", "clicked:" + position);
        sendClick(collectItemData(position, true));

        if (userItemClickListener != null){
            userItemClickListener.onItemClick(parent, view, position, id);
        }
    }
}
