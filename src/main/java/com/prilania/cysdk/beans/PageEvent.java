/*
 * Builds a page-view log record on top of BaseLog and serializes it as a JSON object with short
 * keys. Getters substitute placeholders for empty values, so most keys always carry a string, and
 * the creation time is captured when the object is built.
 */
package com.prilania.cysdk.beans;

import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.utils.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class PageEvent extends BaseLog{
	private String title;
	private String timestamp;  
	private String source;
	private String network;
	private String screen;
	private String ref;
	private String sessionId;
	
	public PageEvent(){
		// The timestamp is fixed at construction in epoch milliseconds, so it reflects when the
		// event object was created, not when it is sent.
		this.timestamp = String.valueOf(System.currentTimeMillis());
		
	}
	
	public String getTitle() {
		return StringUtils2.isEmpty(title) ? " " : title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTimestamp() {
		return StringUtils2.isEmpty(timestamp) ? " " : timestamp;
	}
	
	public String getSource() {
		// An empty or null source is reported as "NONE", unlike the other fields, which fall back
		// to a single space.
		return StringUtils2.isEmpty(source) ? "NONE" : source;
	}
	
	public void setSource(String source) {
		this.source = source;
	}
	
	public String getNetwork() {
		return StringUtils2.isEmpty(network) ? " " : network;
	}
	
	public void setNetwork(String network) {
		this.network = network;
	}
	
	// Screen and ref are only reported while page info collection is enabled
	public String getScreen() {
		return SdkSettings.getInstance().isPositionFlag() && !StringUtils2.isEmpty(screen) ? screen : " ";
	}
	
	public void setScreen(String screen) {
		this.screen = screen;
	}
	
	public String getRef() {
		return SdkSettings.getInstance().isPositionFlag() && !StringUtils2.isEmpty(ref) ? ref : " ";
	}
	
	public void setRef(String ref) {
		this.ref = ref;
	}
	
	
	public String getSessionId2() {
		return sessionId;
	}
	public void setSessionId2(String sessionId) {
		this.sessionId = sessionId;
	}
	
	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put("a", getPagePath());// Page url
			// Comes from this class's own session field, which may be null and then leaves the key
			// out; "s2" below comes from the inherited getSessionId instead.
			json.put("ap", getSessionId2());//session id
			json.put("b", getPageId());// Page id
			json.put("c", getAppKey());
			json.put("e", getClientId());// Client id
			json.put("f", getDeviceModel());// Device model
			json.put("g", getOsName());// OS name
			json.put("h", getOsVersion());// OS version
			// The app version is read from a static setting rather than the base log, and gets the
			// same single-space fallback as the getters.
			String ver = SdkSettings.versionName;
			if (StringUtils2.isEmpty(ver)) {
				ver = " ";
			}
			json.put("i", ver);// App version name
			json.put("k", getTitle()); //Title
			json.put("t1", getTimestamp());//timestamp
			json.put("n", getSource()); //source
			json.put("o", getNetwork()); //network
			json.put("s", getScreen()); //screen
			json.put("t", getRef());//ref
			json.put("u", getSdkVersion());// SDK version
			json.put("s2", getSessionId()); // Session id
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	@Override
	public String toJsonString() {
		return toString();
	}

}
