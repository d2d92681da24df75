/*
 * A RecyclerView that reports which items were shown and which were tapped, reading item objects
 * from the list of an ExposureItemsProvider. A scroll listener tracks the first and last visible
 * positions from a LinearLayoutManager. When scrolling goes idle, while the first item is on
 * screen, or when the adapter reports onChanged, collectExposure turns each item in range into a
 * JSON string keyed by its content id. exposeItems then drops ids already sent, and sendExposure
 * posts the rest. Taps are detected by ExposureTouchListener and reported once per id through
 * sendClick.
 */
package com.ralsanex.exposure;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsanex.exposure.tracking.ExposureConfig;
import com.ralsanex.exposure.tracking.ExposureItemsProvider;
import com.ralsanex.exposure.tracking.ExposureListener;
import com.ralsanex.exposure.tracking.ExposureLog;
import com.ralsanex.exposure.tracking.ExposureParams;
import com.ralsanex.exposure.tracking.JsonPoster;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExposureRecycleView extends androidx.recyclerview.widget.RecyclerView {

    private Context context;
    private Map<String, String> fieldMapping;

    /**
     * First and last visible adapter positions. They are updated only from onScrolled with a
     * LinearLayoutManager and are both 0 until then.
     */
    private volatile int firstVisible;
    private volatile int lastVisible;

    //已曝光Id缓存，重复曝光不上报
    private Map<String, String> exposedCache = new HashMap<>();
    //点击事件缓存，重复点击不上报
    private ArrayList<String> clickedKeys = new ArrayList<>();

    /**
     * Start of the next collection range, moved to firstVisible after each pass.
     */
    private volatile int lastExposed;
    private PageChannelProvider pageChannelProvider;

    /**
     * Source of item objects by adapter position. If it is never set, collectItemData fails inside
     * its try block and collects nothing.
     */
    private ExposureItemsProvider dataSource;
    private LayoutManager layoutManager;

    private ExposureListener itemListener;

    public ExposureRecycleView(Context context) {
        super(context);
        initialize(context);
    }

    public ExposureRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public ExposureRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * Required for any reporting: collectItemData uses the adapter position as an index into this
     * provider's list, so the list must be in adapter order for the right item to be reported.
     */
    public void setExposureDataListener(ExposureItemsProvider listener){
        dataSource = listener;
    }

    public void setExposurePageChannelListener(PageChannelProvider pageChannelProvider) {
        this.pageChannelProvider = pageChannelProvider;
    }


    /**
     * Requires a non-empty ExposureConfig.deviceId and a tag set from the XML attributes,
     * otherwise construction fails with NullPointerException.
     */
    private void initialize(final Context context) {

        if (TextUtils.isEmpty((ExposureConfig.deviceId))){
            throw new NullPointerException("ExposureRecycleView is not init");
        } else if (getTag() == null){
            throw new NullPointerException("ExposureRecycleView in xml not set tag,tag\u2018s value is inflated on Activity's name or Fragment's name");
        }
        this.context = context;

        try {
            // If the tag is not a String class name or the mapping build throws, the exception is
            // printed and the touch listener is skipped. The scroll listener below is still added,
            // but collectExposure returns null without a mapping, so nothing is reported.
            fieldMapping = ExposureParams.buildPageParams(Class.forName((String) getTag()));
            addOnItemTouchListener(new ExposureTouchListener(this, new ExposureListener() {
                @Override
                public void onViewExposed(View exposedView) {
                    if (itemListener != null){
                        itemListener.onViewExposed(exposedView);
                    }
                    int position = getChildAdapterPosition(exposedView);
                    sendClick(collectItemData(position, true));

                }

                @Override
                public void onViewHidden(View hiddenView) {
                    if (itemListener != null){
                        itemListener.onViewHidden(hiddenView);
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On idle the range runs from lastExposed through lastVisible, so it includes
                // items passed during the scroll since the previous pass.
                if (newState == SCROLL_STATE_IDLE) {
                    exposeItems(collectExposure());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // RecyclerView also calls onScrolled with dx and dy of 0 after a layout that
                // changes the visible range, so positions are filled in before any user scroll.
                layoutManager = recyclerView.getLayoutManager();
                Log.e("ExposureRecycleView", "onScrolled dx:" + dx);

                // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, update
                // the range; with any other layout manager firstVisible and lastVisible keep their
                // earlier values.
                if (layoutManager instanceof LinearLayoutManager){
                    final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // Both methods return -1 when no item is visible. lastExposed then becomes -1,
                    // and the next pass starts at a position that collects nothing.
                    lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                    firstVisible = linearLayoutManager.findFirstVisibleItemPosition();

                    ExposureLog.logDebug("ExposureListView", "isVisible:" + isViewVisible());

                    // Exposes on each scroll event while the first item is shown and the view is
                    // on screen; exposedCache filters the repeats.
                    if (firstVisible == 0 && isViewVisible()){
                        exposeItems(collectExposure());
                    }
                }
            }
        });
    }



    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter == null) {
            return;
        }
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                exposeItems(collectExposure());
            }
        });


    }

    /**
     * True when some part of the view is on screen and not fully clipped by its parents, per
     * getLocalVisibleRect.
     */
    private boolean isViewVisible() {
        Rect rect = new Rect();
        return getLocalVisibleRect(rect);
    }

    /**
     * The upper bound is inclusive here. With lastExposed 0, firstVisible 3 and lastVisible 7 it
     * reads positions 0 to 7 and moves lastExposed to 3; positions at or past the provider's list
     * size add nothing. It returns null without a field mapping, which exposeItems treats as
     * nothing to send.
     */
    private synchronized Map<String, String> collectExposure() {
        if ( fieldMapping == null || fieldMapping.size() == 0) {
            return null;
        }
        Map<String, String> exposureData = new HashMap<>();

        for (int i = lastExposed; i <= lastVisible; i++) {
            Map<String, String> item = collectItemData(i, false);
            exposureData.putAll(item);
        }
        lastExposed = firstVisible;
        return exposureData;
    }

    /**
     * Removes from data, in place, each id already in exposedCache and caches the rest before
     * sending. For example, with cache {a} and data {a, b}, only b is posted. Duplicates are
     * removed after the loop so the keySet is not changed while it is being iterated.
     */
    public synchronized void exposeItems(Map<String, String> data) {
        if (data == null || data.size() == 0) {
            return;
        }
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
        try {
            if (data.size() == 0) {
                return;
            }
            // The input has at most one entry from collectItemData. Each event is the stored JSON
            // plus page_channel, the click time in milliseconds, deviceId under both business_name
            // and app_id, and user_flag from appName or, when that is empty, appVersion.
            JSONArray eventData = new JSONArray();
            for (String key : data.keySet()) {
                // An id already in clickedKeys ends the loop, so each item is reported as clicked
                // only once.
                if (clickedKeys.contains(key)){
                    break;
                }
                String jsonData = data.get(key);
                if (!TextUtils.isEmpty(jsonData)) {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    jsonObject.put("page_channel", ExposureParams.getPageChannel(pageChannelProvider, fieldMapping));
                    jsonObject.put("click_time", System.currentTimeMillis());
                    jsonObject.put("channel_type", "app");
                    jsonObject.put("business_name", ExposureConfig.deviceId);
                    jsonObject.put("app_id", ExposureConfig.deviceId);
                    jsonObject.put("version", "1.0.0");
                    jsonObject.put("user_flag", !TextUtils.isEmpty(ExposureConfig.appName) ? ExposureConfig.appName : ExposureConfig.appVersion);


                    eventData.put(jsonObject);
                    ExposureLog.logDebug("ExposureListView", "exposureClickEventData:" + jsonObject.toString());
                    clickedKeys.add(key);
                }
            }
            // Nothing is posted when the entry was skipped.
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
        try {
            if (data.size() == 0) {
                return;
            }
            // Builds one event per entry: the stored JSON plus the same shared fields as a click,
            // with expose_time and device_type in place of click_time. All events go in one array
            // to the expose endpoint. An exception while building drops the batch, although
            // exposeItems has already cached those ids.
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
                    ExposureLog.logDebug("ExposureRecycleView", "exposureEventData:" + jsonObject.toString());
                    eventData.put(jsonObject);
                }
            }
            JsonPoster.postJsonAsync(ExposureConfig.statsHost + "?site=bigdata&ctl=collect&act=expose", eventData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收集列表中处于可视范围内数据
     */
    private Map<String, String> collectItemData(int position,boolean isClick) {
        Map<String,String> data = new HashMap<>();
        try {
            // A null list, a position at or past its size, or a null item yields an empty map. If
            // dataSource was never set, the exception is caught with the same result.
            if (dataSource.getItems() == null) {
                return data;
            }
            if (dataSource.getItems().size() <= position){
                return data;
            }
            Object itemData = dataSource.getItems().get(position);
            if (itemData == null){
                return data;
            }
            JSONObject exposureData = new JSONObject();
            String id = "";
            Class itemClz = itemData.getClass();
            // Only fields declared on the item's own class are seen, not inherited ones. Each
            // field named as a key in fieldMapping is stored under its mapped report name,
            // together with the position as click_area or expose_area.
            Field[] fields = itemClz.getDeclaredFields();
            for (Field field : fields) {
                if (!field.isSynthetic() && fieldMapping.containsKey(field.getName())) {
                    if (isClick){
                        exposureData.put("click_area",position);
                    } else {
                        exposureData.put("expose_area",position);
                    }
                    field.setAccessible(true);
                    exposureData.put(fieldMapping.get(field.getName()), field.get(itemData));
                    // The "content_id" entry names the id field. It is read only when that field
                    // is also a mapping key, and it must hold a String, or the cast throws and
                    // nothing is returned. For mapping {content_id: newsId, newsId: item_id} and
                    // an item at position 2 with newsId "n7", the result is key "n7" with JSON
                    // holding expose_area 2 and item_id "n7".
                    if (field.getName().equals(fieldMapping.get("content_id"))) {
                        Field idField = itemClz.getDeclaredField(fieldMapping.get("content_id"));
                        idField.setAccessible(true);
                        id = (String) idField.get(itemData);
                    }
                }
            }
            // Items without a non-empty id are dropped, since the id is the key for
            // de-duplication.
            if (!TextUtils.isEmpty(id)) {
                data.put(id, exposureData.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
