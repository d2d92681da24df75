/*
 * TouchHandler that records in maxTextSize the largest TextView text size among accepted nodes
 * that carry visible text, starting from zero for each new instance.
 */
package com.prilania.cysdk.circle;

import android.text.TextUtils;
import android.widget.TextView;

import com.prilania.cysdk.collection.ViewNode;
import com.prilania.cysdk.event.TouchHandler;
import com.prilania.cysdk.resource.MetaDataReader;

class TextSizeMeasurer extends TouchHandler {

	private ViewNode target;
	private CircleManager host;
	
	float maxTextSize;
	
	TextSizeMeasurer(CircleManager host, ViewNode target) {
		this.host = host;
		this.target = target;
		maxTextSize = 0;
	}
	
	@Override
	public boolean accepts(ViewNode node) {
		// The target node is always accepted. Other nodes must pass the base check and must not be
		// marked as ignored by MetaDataReader.
		return node == target ? true : super.accepts(node) && !MetaDataReader.isIgnored(node.view);
	}

	@Override
	public void handleEvent(ViewNode node) {
		// Text counts only if it is non-empty and has at least one printable character. Views that
		// are not TextViews contribute size 0, which never raises the maximum.
		if(!TextUtils.isEmpty(node.text) && TextUtils.isGraphic(node.text)){
			float currentTextSize = 0;
			if(node.view instanceof TextView){
				currentTextSize = ((TextView)node.view).getTextSize();
			}
			if(currentTextSize > maxTextSize){
				maxTextSize = currentTextSize;
			}
		}
	}

}
