/*
 * Overlay view that holds ViewNode matchers built from tracking tags for the current package and
 * page. It walks the current view tree with its TouchHandler when tags are set or an item is
 * bound. The first show() adds it to the WindowManager at full screen size, and later calls only
 * make it visible again. setFloatType must be called before that first show, because the window
 * type is read only at that moment.
 */
package com.prilania.cysdk.circle;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import com.prilania.cysdk.beans.TrackingEvent;
import com.prilania.cysdk.collection.DeviceInfo2;
import com.prilania.cysdk.collection.ImpressionHelper;
import com.prilania.cysdk.collection.ViewNode;
import com.prilania.cysdk.event.TouchHandler;
import com.prilania.cysdk.resource.ViewNameResolver;

public class TagsWindow extends PartFrameLayout {

	private ViewNode currentItem;
	private List<ViewNode> items = new ArrayList<ViewNode>();
	private int floatType;

	private int state = 0;
	private TouchHandler listener = new TagsViewHandler(this);

	public TagsWindow(Context context) {
		super(context);
	}

	public void show(){
		if (getParent() != null) {
			setVisibility(VISIBLE);
		} else {
		    // On the first showing it becomes a screen-sized translucent window anchored at the
		    // top left, with the type taken from setFloatType.
		    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                    DisplayUtils.getScreenWidth(),
                    DisplayUtils.getScreenHeight(),
                    this.floatType,
                    312,
                    PixelFormat.TRANSLUCENT);
			layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		    layoutParams.setTitle("TagsWindow:" + getContext().getPackageName());
		    WindowManager wm = (WindowManager)getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		    wm.addView(this, layoutParams);
		}
	}

	/**
	 * currentItem is assigned before the walk, so getClassI() already returns the new item while
	 * the handler runs.
	 */
	public void bindItem(ViewNode item){
		currentItem = item;
		removeAllViews();
		setVisibility(VISIBLE);
		state = 0;
		ImpressionHelper.traverse(ViewNameResolver.getAllViews(), listener);
	}

	public void hide(){
		setVisibility(GONE);
		currentItem = null;
		removeAllViews();
	}

    @Override
	public void setVisibility(int visibility){
		super.setVisibility(visibility);
	}

	/**
	 * Replaces all items. Only "elem" tags whose filter package equals the app's package reach
	 * addTag, which may still drop them. The view walk runs only if at least one item remains.
	 * Null or empty input leaves the list cleared. Each element must be a TrackingEvent, or the
	 * cast throws.
	 */
	public void setTags(List tags) {
		clearItems();
		if(tags == null || tags.size() == 0) return;
		String packageName = DeviceInfo2.getInstance().getPackageName();
		for(Object tag : tags){
			TrackingEvent tagEvent = (TrackingEvent)tag;
			if(tagEvent.eventType.equals("elem") && packageName.equals(tagEvent.filter.packageName)){
				addTag(tagEvent);
			}
		}
		if(items.size() > 0){
			ImpressionHelper.traverse(ViewNameResolver.getAllViews(), listener);
		}
	}

	/**
	 * Turns a tag's filter into a ViewNode for the current page. Tags with a null page name apply
	 * on every page, and the rest apply only where the page name matches. Nothing is added when
	 * there is no current activity.
	 */
	public void addTag(TrackingEvent tag){
		Activity activity = CircleManager.getInstance().getActivity();
		if(activity == null){
			return;
		}
		String pageName = DeviceInfo2.getInstance().getPageName(activity);
		// 全局的
		if(tag.filter.pageName != null){
			if(!tag.filter.pageName.equals(pageName)){
				return;
			}
		}
		ViewNode item = new ViewNode();
		if(!TextUtils.isEmpty(tag.filter.text)){
			item.text = tag.filter.text;
		}
		// An index of -2 marks a missing or non-numeric index. "3" gives hasIndex true and index
		// 3. "x" gives hasIndex true and index -2. An empty value gives hasIndex false and index
		// -2.
		item.hasIndex = !TextUtils.isEmpty(tag.filter.index);
		if (item.hasIndex) {
			try {
				item.index = Integer.valueOf(tag.filter.index);
			} catch (NumberFormatException ex) {
				item.index = -2;
			}
		} else {
			item.index = -2;
		}
		
		item.kind = tag.filter.kind;
		items.add(item);
	}

	public void clearItems(){
		items.clear();
		removeAllViews();
	}

	public void setFloatType(int floatType) {
		this.floatType = floatType;
	}

	public ViewNode getClassI() {
		return currentItem;
	}

	/**
	 * Returns the live list rather than a copy, so callers see later changes.
	 */
	public List getList(){
		return items;
	}
}
