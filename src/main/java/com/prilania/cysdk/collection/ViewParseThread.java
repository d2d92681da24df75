/*
 * Runs on its own thread, turning a JSON description of WebView elements into ViewNode objects
 * with screen bounds and handing them to the circle tip window. run reads the host view through
 * the bridge and converts each element's x, y, w and h by screen density. It then moves each
 * rectangle by the host view's screen position and clips it to the host's visible area. Page-level
 * fields (widgets, text, limited text id) go only on the first node. A parsing error ends the
 * loop, but the nodes built so far are still delivered.
 */
package com.prilania.cysdk.collection;

import android.graphics.Rect;
import android.view.View;

import com.prilania.cysdk.circle.CircleManager;
import com.prilania.cysdk.circle.DisplayUtils;
import com.prilania.cysdk.event.ViewInfo;
import com.prilania.cysdk.utils.StringUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewParseThread extends Thread{
    private String json;
    private VdsJsHelper.JsBridge jsBridge;
    public ViewParseThread(String json, VdsJsHelper.JsBridge jsBridge) {
        this.json = json;
        this.jsBridge = jsBridge;
    }

    @Override
    public void run() {
        // Null or empty input produces no update.
        if (StringUtils2.isEmpty(json)) {
            return;
        }
        ArrayList<ViewNode> outArray = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing viewArray throws before outArray exists, so nothing is delivered.
            JSONArray viewArray = jsonObject.getJSONArray("viewArray");
            // Gives no update if the host view has already been collected.
            View decorView = jsBridge.host.getViewRef().get();
            if (decorView == null) {
                return;
            }
            // Once this list exists, any later JSONException or NumberFormatException still
            // delivers the nodes parsed so far, possibly none.
            outArray =  new ArrayList<>(viewArray.length());
            String viewHost = jsonObject.getString("host");
            String viewUrl = jsonObject.getString("url");
            String widgets = jsonObject.getString("widgets");
            boolean isContainText = "1".equals(jsonObject.getString("isContainText"));
            String limitedTextId = jsonObject.getString("limitedTextID");
            String text = StringUtils2.removeSpecialChars(StringUtils2.decodeText(jsonObject.getString("text")));
            int[] xy = new int[2];
            // The host view's screen position; element coordinates are relative to it.
            decorView.getLocationOnScreen(xy);
            Rect visible = new Rect();
            decorView.getGlobalVisibleRect(visible);

            for (int i = 0; i < viewArray.length(); i++) {
                JSONObject element = viewArray.getJSONObject(i);
                ViewNode viewNode;

                // Only the first element carries the page-wide widgets and text; its display text
                // starts out equal to text.
                if (i == 0) {
                    viewNode = new ViewNode();
                    viewNode.widgets = widgets;
                    viewNode.containsText = isContainText;
                    viewNode.limitedTextId = limitedTextId;
                    viewNode.text = text;
                    viewNode.displayText = text;
                } else {
                    viewNode = new ViewNode();
                }
                viewNode.visible = true;


                ViewInfo viewInfo = new ViewInfo();
                viewInfo.host = viewHost;
                viewInfo.url = viewUrl;
                viewInfo.height = element.optString("h", null);
                viewInfo.nodeType = element.optString("nodeType", null);
                viewNode.viewInfo = viewInfo;

                viewNode.view = decorView;
                // id and elementId both come from ID, defaulting to an empty string.
                viewNode.id = element.optString("ID", "");
                viewNode.path = element.optString("path", "");
                viewNode.elementId = element.optString("ID", "");
                // Float.parseFloat throws on a missing or non-numeric field; the exception is
                // caught below and parsing stops at that element.
                float x = Float.parseFloat(element.optString("x"));             //记录元素左上角的x、y坐标，宽、高
                float y = Float.parseFloat(element.optString("y"));
                float w = Float.parseFloat(element.optString("w"));
                float h = Float.parseFloat(element.optString("h"));

                // With density 3 and x=10, y=20, w=100, h=50: left is 30, top 60, width 300 (300.5
                // truncated) and height 150, so right is 330 and bottom 210. Left and top are
                // truncated, while width and height are rounded to the nearest pixel.
                int left = (int) (x * DisplayUtils.getDensity());
                int top = (int) (y * DisplayUtils.getDensity());
                int right = (int) (w * DisplayUtils.getDensity() + 0.5);
                int bottom = (int) (h * DisplayUtils.getDensity() + 0.5);
                right += left;
                bottom += top;
                viewNode.bounds = new Rect(left, top, right, bottom);

                // Shifts from host-relative to screen coordinates: with the host at (0, 72), the
                // rect above becomes (30, 132, 330, 282). Rect.intersect leaves a rect unchanged
                // when it does not overlap the visible area, so an element entirely outside it
                // keeps its unclipped bounds.
                viewNode.bounds.offset(xy[0], xy[1]);
                viewNode.bounds.intersect(visible);
                outArray.add(viewNode);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        if (outArray == null) {
            return;
        }
        // Delivered only when the circle manager and its tip window both exist; otherwise the
        // parsed nodes are dropped.
        if(CircleManager.getInstance() != null && CircleManager.getInstance().getTipWindow() != null){
            CircleManager.getInstance().getTipWindow().updateNodes(outArray);
        }
    }
}
