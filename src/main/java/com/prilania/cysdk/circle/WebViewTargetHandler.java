/*
 * TouchHandler bound to a CircleManager. Its handleEvent picks out nodes whose view is a WebView.
 */
package com.prilania.cysdk.circle;

import android.webkit.WebView;

import com.prilania.cysdk.collection.ViewNode;
import com.prilania.cysdk.event.TouchHandler;

class WebViewTargetHandler extends TouchHandler {

	private CircleManager host;
	
	WebViewTargetHandler(CircleManager host){
		this.host = host;
	}
	
	@Override
	public void handleEvent(ViewNode node) {
		if(node.view instanceof WebView){
			WebView webView = (WebView) node.view;
		}
	}

}
