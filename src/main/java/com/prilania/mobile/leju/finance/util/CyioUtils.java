/*
 * Wraps the Cyio tracking SDK behind one shared instance. hasInitSDK configures Tracker in the
 * main process and sets up the crash handler. setEventObject and setEventMap turn their arguments
 * into a JSON object string and pass it through setEventId to Tracker, while addPageElement and
 * setFragmentLifeListener forward straight to the SDK.
 */
package com.prilania.mobile.leju.finance.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.prilania.cysdk.callback.CrashHandler;
import com.prilania.cysdk.collection.ExceptionHandler;
import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.collection.Tracker;
import com.prilania.cysdk.collection.glide_lifecycle.LifeCycleBinder;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CyioUtils {
	
	public static String EVENT_FLASH_NEWS_SHARE = "FlashNewsShare";
	public static String EVENT_NEWS_NewsZan = "NewsZan";
	public static String EVENT_NEWS_COMMENT = " NewsComment";
	public static String EVENT_NEWS_SHARE = "NewsShare";
	public static String EVENT_NEWS_VIEW = " NewsView";
	public static String EVENT_FLASH_TABBAR_CLICK = "TabbarClick";
	

	public CyioUtils() {

	}

	/**
	 * The holder class is loaded, and the instance created, on the first getInstance call.
	 */
	static class SingleInstanceModel{
		private static final CyioUtils INSTANCE = new CyioUtils();
	}

	public static CyioUtils getInstance(){
		return SingleInstanceModel.INSTANCE;
	}

	/**
	 * 是否初始化SDK
	 * @param context
	 * @param channel
	 */
	public void hasInitSDK(Context context, String channel, ExceptionHandler exceptionHandler) {
		boolean isInstant = Tracker.isMainProcess(context);
		// Tracker is configured only when Tracker.isMainProcess returns true; the crash handler is
		// set up either way.
		if(isInstant) {
			SdkSettings.ready = false;
			Tracker.init(context, "YOUR_CYIO_APP_KEY");
			Tracker.setBackgroundChannel(channel);
			Tracker.getInstance().setExceptionHandler(exceptionHandler);
			Tracker.setDebugEnabled(false);
		}
		//CYIO调用
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(context);
	}
		
	/**
	 * 发送事件
	 * eg:  param1 value1 param2 value2 ...
	 * @param eventId
	 * @param objects
	 */
	public void setEventObject(String eventId , Object ... objects){
		JSONObject jsonObject = new JSONObject();
		try {
			// Arguments are read as key, value pairs, so an odd count throws
			// ArrayIndexOutOfBoundsException on the last key.
			for(int i = 0 ; i < objects.length; i += 2){
				// String.valueOf turns a null value into the text "null", so only values whose
				// text is empty are left out: ("page", "home", "tab", "") yields {"page":"home"}.
				String value = String.valueOf(objects[i + 1]);
				if(!TextUtils.isEmpty(value)){
					jsonObject.put(String.valueOf(objects[i]), value);
				}
			}
		} catch (JSONException e) {
			// A JSONException ends the loop, but the pairs added so far are still sent.
			e.printStackTrace();
		}
		setEventId(eventId,jsonObject.toString());
	}

	/**
	 * 将map集合 添加到事件中
	 * @param eventId
	 * @param map
	 */
	public void setEventMap(String eventId,Map<String,Object> map){
		JSONObject jsonObject = new JSONObject();
		try {
			// A null map throws here; entries are copied without the empty-value filter that
			// setEventObject applies.
			Set<Map.Entry<String, Object>> entries = map.entrySet();
			for (Map.Entry<String, Object> entry : entries) {
				jsonObject.put(entry.getKey(),entry.getValue());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		setEventId(eventId,jsonObject.toString());
	}

	/**
	 * 添加页面信息
	 * @param page
	 * @param jsonObject
	 */
	public void addPageElement(String page, JSONObject jsonObject) {
		Tracker.addElementEvent(page, jsonObject);
	}
	
	/**
	 * 发送cyio事件id
	 * @param eventId
	 * @param value
	 */
	public void setEventId(String eventId , String value){
		// value is the JSON text built by the two methods above, or any string a caller passes
		// directly.
		Tracker.getInstance().track(eventId, value);
	}
	
	/**
	 * CYIO触发fragment声明周期
	 * @param fragment
	 */
	public void setFragmentLifeListener(Fragment fragment){
		LifeCycleBinder.bind(fragment);
	}
}
