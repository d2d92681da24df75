/*
 * Builds a user-interaction log record on top of BaseLog and serializes it as a JSON object with
 * short keys, adding page name, element id, event type and URL to the shared device and session
 * fields.
 */
package com.prilania.cysdk.beans;

import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.collection.Tracker;
import com.prilania.cysdk.utils.Logger2;
import com.prilania.cysdk.utils.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class UserEventLog extends BaseLog{
	private String timestamp;
	// page_name 页面名称 v1
	private String pageName;
	//elementId 事件id  x
	private String elementId;
	//事件类型 y4
	private String eventType;
	//url  ur
	private String url;

	public UserEventLog(){
		this.timestamp = String.valueOf(System.currentTimeMillis());
		
	}
	
	/**
	 * Fetches the user id from Tracker on every call and logs it, so each serialization reads the
	 * current value.
	 */
	public String getUid() {
		String uid = Tracker.getUid();
		Logger2.info("CYIO","===========================UserEventLog===uid = " + uid);
		return uid;
	}
	
	public String getPageName() {
		
		return pageName;
	}
	
	public String getEventType() {
		return eventType;
	}
	
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	
	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
	
	public String getTimestamp() {
		return timestamp;
	}

	public String getElementId() {
		return elementId;
	}
	
	public void setElementId(String elementId) {
		this.elementId = elementId;
	}
	
	@Override
	public String toJsonString() {
		return toString();
	};
	
	public String getUrl() {
		// An empty URL is sent as "none"; page name, element id and event type have no fallback,
		// and a null among them leaves its key out, because JSONObject.put with a null value
		// removes the mapping.
		return StringUtils2.isEmpty(url) ? "none" : url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	@Override
	public synchronized String toString() {

		JSONObject json = new JSONObject();
		try {
			json.put("a", getPagePath());// Page url
			json.put("b", getPageId());// Page id
			
			json.put("c", getAppKey());
			
			json.put("d",getUid());
			json.put("e", getClientId());// Client id
			
			json.put("g", getOsName());// OS name
			
			
			json.put("t1", getTimestamp());// timestamp
			json.put("pt", SdkSettings.getInstance().getPageType());// page type
			
			json.put("v1",getPageName());
			
			json.put("x",getElementId());
			
			json.put("u", getSdkVersion());// SDK version
			json.put("s2", getSessionId()); // Session id
			json.put("y4", getEventType());
			json.put("ur", getUrl());
			// "w2" is always the constant "0".
			json.put("w2", "0");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

}
