/*
 * Gathers the views that fall inside the area the user dragged in the circle tip window. Every
 * visible node is accepted. Each one that is trackable, or has text and is not excluded, is
 * measured into the tip window's current view rect and tested against the drawn part rect. A match
 * gets a screenshot rectangle scaled by the display scale and its widget type, and is added to the
 * tip window's node list.
 */
package com.prilania.cysdk.circle;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilania.cysdk.beans.ScreenshotParcelable;
import com.prilania.cysdk.collection.ViewCompatHelper;
import com.prilania.cysdk.collection.ViewNode;
import com.prilania.cysdk.resource.MetaDataReader;
import com.prilania.cysdk.event.ViewInfo;
import com.prilania.cysdk.event.TouchHandler;
import com.prilania.cysdk.utils.Logger2;

/**
 * 收集与圈选区域匹配的元素
 */
class CircleNodeCollector extends TouchHandler {
    private CircleTipWindowA tipWindow;

    CircleNodeCollector(CircleTipWindowA tipWindow) {
        this.tipWindow = tipWindow;
    }

    /** Every node the user sees is checked against the mask, as the drag picked it: clickable or not. */
    @Override
    public boolean accepts(ViewNode node) {
        return CircleTipWindowA.isViewVisibleToUser(node.view);
    }

    @Override
    public void handleEvent(ViewNode node) {
        // A trackable view always continues. A non-trackable view is skipped when it is excluded
        // or has empty text.
        if (!MetaDataReader.isTrackable(node.view) && (node.excluded || TextUtils.isEmpty(node.text))) {
            return;
        }
        // Fills the tip window's current rect with this node's bounds; the containment tests and
        // screenshot below read that rect.
        MetaDataReader.fillViewRect(node.view, tipWindow.getCurViewRect(), node.position);

        boolean isWebArea = false;
        boolean isWebViewAnyway = node.view instanceof WebView || ViewCompatHelper.isWebView(node.view);
        Rect webRect = new Rect();
        // For web views the rect is widened by 10 on the right and bottom before testing
        // containment, so a web view slightly larger than the drawn area still matches.
        if (isWebViewAnyway) {
            webRect = tipWindow.getCurViewRect();
            webRect.right = tipWindow.getCurViewRect().right + 10;
            webRect.bottom = tipWindow.getCurViewRect().bottom + 10;
            webRect.top = tipWindow.getCurViewRect().top;
            webRect.left = tipWindow.getCurViewRect().left;
            isWebArea = isWebViewAnyway && tipWindow.containsRect(webRect, tipWindow.getPartLayoutRect());
        }

        // Matches when the drawn area nearly contains the view, or when a widened web view is
        // contained.
        if (tipWindow.isNearlyContained(tipWindow.getPartLayoutRect(), tipWindow.getCurViewRect()) || isWebArea) {

            // Example: scale 2.0 with left 15 and width 101 gives "30" and "202". The int cast
            // truncates, so scale 1.5 with width 101 gives "151".
            double times = DisplayUtils.getScale();

            // 按比例换算圈选区域
            ScreenshotParcelable screenshot = new ScreenshotParcelable();
            screenshot.left = String.valueOf((int) (tipWindow.getCurViewRect().left * times));
            screenshot.top = String.valueOf((int) (tipWindow.getCurViewRect().top * times));
            screenshot.width = String.valueOf((int) (tipWindow.getCurViewRect().width() * times));
            screenshot.height = String.valueOf((int) (tipWindow.getCurViewRect().height() * times));
            node.screenshot = screenshot;

            ViewInfo viewInfo = new ViewInfo();
            viewInfo.widgetType = MetaDataReader.getWidgetType(node.view);  // 将元素对象包装进事件对象
            node.viewInfo = viewInfo; //将元素对象包装进事件对象

            Logger2.info("", "===============--------------------------------找到一个匹配的====" + node.view.getClass());
            //查看列表中的子元素
            if (node.view.getParent() instanceof ListView) {
                Logger2.info("", "========--------------圈选的是listView");
            }
            if (node.view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) node.view;
                int childCount = vg.getChildCount();
                for (int k = 0; k < childCount; k++) {
                    View child = vg.getChildAt(k);
                    Logger2.info("", "========------------元素的子元素====" + child.getClass());

                    if (child instanceof TextView) {
                        Logger2.info("", "========------------当前圈选元素的子元素----文本内容" + ((TextView) child).getText().toString());
                    } else if (child instanceof ImageView) {
                        Logger2.info("", "========------------当前圈选元素的子元素----为图片");
                    }
                }
            }
            // Appended to the tip window's list; nothing in this class clears it.
            tipWindow.getViewNodes().add(node);
        }
    }

}
