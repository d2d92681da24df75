/*
 * A floating anchor window that the user drags over the app to pick a view for event tagging, plus
 * a highlight mask window and a tags window that sit alongside it. init creates the mask and tags
 * windows, and show2 then adds the anchor itself. While a drag is in progress, onTouchEvent moves
 * the anchor and rescans the views under the finger through resetSelection and refreshMask. It
 * sizes the mask over the chosen node, or asks a WebView's script for an element box, which comes
 * back through applyMaskJson. On release it performs a click, refreshes tags, or reports the
 * picked node through a background WidgetCheckTask. viewNodes, targetRect, hitViews, hitOffsetX/Y
 * and the mask's layout params are the state these steps share.
 */
package com.prilania.cysdk.circle;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.collection.Tracker;
import com.prilania.cysdk.collection.VdsJsHelper;
import com.prilania.cysdk.beans.TagStore;
import com.prilania.cysdk.beans.WidgetLog;
import com.prilania.cysdk.event.TouchHandler;
import com.prilania.cysdk.collection.DeviceInfo2;
import com.prilania.cysdk.collection.ImpressionHelper;
import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.collection.ViewCompatHelper;
import com.prilania.cysdk.collection.ViewNode;
import com.prilania.cysdk.resource.ConnectionChecker;
import com.prilania.cysdk.resource.MetaDataReader;
import com.prilania.cysdk.resource.PackageResources;
import com.prilania.cysdk.resource.ViewNameResolver;
import com.prilania.cysdk.utils.Logger2;
import com.prilania.cysdk.utils.Md5Util;
import com.prilania.cysdk.utils.StringUtils2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleTipWindowA extends PartFrameLayout {
    /**
     * Shared with CircleUseHelperFrameLayout, which uses it to place its arrow. It stays 0 until a
     * CircleTipWindowA has run init, which sets it to 48dp in pixels.
     */
    static             int              anchorSize           = 0;
    /**
     * 减去这个误差后, 才可确定为在该元素内部
     */
    private final      int              edgeMargin           = 10;
    private            WindowManager    windowManager;
    private            PartFrameLayout  maskView;
    private            TagsWindow       tagsWindow;
    /**
     * 单击还是拖拽的判断阈值, 手指移动较小时视为单击
     */
    private            int              touchSlop;
    /**
     * downX/downY are the touch point inside the anchor view, and the raw fields are screen
     * coordinates. moveWindowToTouch subtracts the inner offset so the anchor keeps the same spot
     * under the finger.
     */
    private            float            downX, downY;
    private            float            downRawX, downRawY;
    private            float            currentRawX, currentRawY;
    private            float            upRawX, upRawY;
    /**
     * Size of the mask as last applied by refreshMask or applyMaskJson, read back by
     * getPartLayoutRect.
     */
    private            int              partWidth;
    private            int              partHeight;
    /**
     * 2005 is WindowManager.LayoutParams.TYPE_TOAST. Below KitKat init switches to 2002
     * (TYPE_PHONE), and show2 then requires overlay permission.
     */
    private            int              windowType           = 2005;
    private            boolean          dragging             = false;
    private            Point            touchPoint           = null;
    /**
     * While true, refreshMask keeps the mask GONE. The value is also handed to the edit window.
     * resetTags and applyMaskJson set it back to false.
     */
    private            boolean          maskHidden           = false;
    /**
     * Screen left/top of the WebView being hovered. It is added to the script's element box in
     * applyMaskJson and subtracted from the release point before endTargetElement.
     */
    private            int              hitOffsetX;
    private            int              hitOffsetY;
    /**
     * Snapshot of the view hierarchies taken on ACTION_DOWN, traversed on each qualifying move and
     * again on release, then set to null.
     */
    private            View[]           hitViews;
    private            Rect             curViewRect          = new Rect();
    private            List<ViewNode>   viewNodes            = new ArrayList<>();
    private            boolean          hasTarget = false;
    /**
     * Non-null only while refreshMask has found a node during the current drag. The release branch
     * of onTouchEvent uses it to choose between reporting a node and a click or refresh.
     */
    private            Rect             targetRect;
    private            View             hoverView;
    private            Comparator       zOrderComparator     = new ViewNodeComparator(this);
    private            TouchHandler     scanCallback         = new ViewNodeCollector(this);
    private            TouchHandler     hitCallback          = new CircleNodeCollector(this);
    private            ViewNode         currentViewNode;
    /**
     * Looked up once by reflection on the first isViewVisibleToUser call and reused afterwards.
     */
    private static      Method isVisibleToUserMethod = null;

    //****************************************************************************************************
    public CircleTipWindowA(Context context) {
        super(context);
        // Runs init here, so constructing the anchor already adds the mask and tags windows to the
        // window manager.
        init();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////

    CircleManager getCircleManager(){
        return CircleManager.getInstance();
    }

    public void init() {
        setBackgroundDrawable(PackageResources.getMipmap("cy_center_circle"));
        // The mask, anchor moves and removeWindows all go through this one manager.
        windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Drag threshold; for example, at density 2.0 this is 8px.
        touchSlop = MetaDataReader.dpToPx(getContext(), 4.0F);
        anchorSize = MetaDataReader.dpToPx(getContext(), 48.0F);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            windowType = 2002;
        }
        // Creates the mask before the anchor is shown, because refreshMask and the release handler
        // read the mask's layout params unconditionally.
        createMask();
        setOnClickListener(new CircleClickListener(this));
    }


    /**
     * The mask starts at zero size and NOT_TOUCHABLE, so touches go through it to the anchor and
     * the app. It only gets bounds when refreshMask or applyMaskJson re-adds it.
     */
    private void createMask() {
        maskView = new PartFrameLayout(getContext());
        maskView.setBackgroundDrawable(PackageResources.getDrawable2("cydata_hit_view_bg"));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0, windowType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.setTitle("MaskWindow:" + getContext().getPackageName());
        windowManager.addView(maskView, params);
        tagsWindow = new TagsWindow(getContext());
        tagsWindow.setFloatType(windowType);
        tagsWindow.show();
        // Tags are loaded only while collection is enabled; otherwise the tags window is shown
        // empty.
        if (SdkSettings.getInstance().isCollectEnabled()) {
            tagsWindow.setTags(TagStore.getInstance().getTags());
        }
    }


    /**
     * The first call adds the anchor window. Any later call, once the anchor has a parent, only
     * makes the anchor and tags window visible again and brings the anchor to the front.
     */
    public void show2() {
        refreshPermissions();
        if (getParent() == null) {
            Point                point    = SdkSettings.getInstance().getFloatPosition();
            Activity             activity = getCircleManager().getActivity();
            // With TYPE_TOAST no permission check is made. With the other type, a missing overlay
            // permission shows a toast and the anchor is not added.
            if (windowType != 2005 && !ConnectionChecker.canDrawOverlays()) {
                Toast.makeText(activity, "缺少 SYSTEM_ALERT_WINDOW 权限无法圈选, 请使用Android 4.4以上系统", Toast.LENGTH_SHORT).show();
                return;
            }
            // Centres the anchor. For example, on a 1080x1920 screen with a 144px anchor the
            // position is (468, 888).
            if (SdkSettings.getInstance().shouldResetAnchor() || point.x < 0 || point.y < 0) {
                point.x = (DisplayUtils.getScreenWidth() - anchorSize) / 2;
                point.y = (DisplayUtils.getScreenHeight() - anchorSize) / 2;
            }
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(//
                    anchorSize, anchorSize, windowType,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.LEFT | Gravity.TOP; // 确保重力方向为左上角
            params.x = point.x;
            params.y = point.y;
            // The anchor is added through the activity's application WindowManager, while later
            // moves use the windowManager field.
            WindowManager circleManager = (WindowManager) activity.getApplication().getSystemService(Context.WINDOW_SERVICE);
            params.setTitle("AnchorWindow:" + getContext().getPackageName());
            circleManager.addView(this, params);
        } else {
            setVisibility(View.VISIBLE);
            tagsWindow.setVisibility(View.VISIBLE);
            bringToFront();
        }
    }


    private void refreshPermissions() {
        boolean permissionList = SdkSettings.getInstance().shouldResetAnchor();
    }

    //****************************************************************************************************** 以下是圈选交互
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN records the start and snapshots views. MOVE past touchSlop on either axis drags the
        // window, and rescans once the anchor has left the down point. UP/CANCEL hides the mask,
        // saves the position and resolves the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                currentRawX = event.getRawX();
                currentRawY = event.getRawY();
                dragging = true;
                hitViews = ViewNameResolver.getAllViews();
                tagsWindow.clearItems();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    currentRawX = event.getRawX();
                    currentRawY = event.getRawY();
                    // 任一方向移动超过阈值即视为拖动
                    if (Math.abs(currentRawX - downRawX) >= touchSlop || Math.abs(currentRawY - downRawY) >= touchSlop) {
                        // The window is moved before its visible rect is read, so the containment
                        // test below uses the new position.
                        moveWindowToTouch();
                        Rect globalVisibleRect = new Rect();
                        getGlobalVisibleRect(globalVisibleRect); // 该方法可以取得只显示一部分的View的可见区域
                        // 浮窗已离开按下点时, 重新查找当前位置下的View
                        if (!globalVisibleRect.contains((int) downRawX, (int) downRawY)) {
                            // Exposed through getPoint.
                            touchPoint = new Point((int) currentRawX, (int) currentRawY);
                            resetSelection();
                        }
                        return true;
                    }
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                upRawX = event.getRawX();
                upRawY = event.getRawY();
                dragging = false;
                // Width is zeroed only in the params object. The next refreshMask sees the size
                // differs and re-adds the mask.
                maskView.setVisibility(View.GONE);
                maskView.getLayoutParams().width = 0;
                // show2 reads this back as the anchor's top-left the next time it adds the window.
                SdkSettings.getInstance().saveFloatPosition((int) upRawX, (int) upRawY);
                boolean result;
                if (targetRect == null) {
                    // For example, with touchSlop 8, a finger that moved 3px on x and 5px on y
                    // counts as a click.
                    if (Math.abs(currentRawX - downRawX) < touchSlop && Math.abs(currentRawY - downRawY) < touchSlop) {
                        //单击操作
                        performClick();
                    } else {
                        //圈选过程
                        tagsWindow.setVisibility(SdkSettings.getInstance().isCollectEnabled() ? View.VISIBLE : View.GONE);
                        // The drag ended without a highlighted node, so only the tags are
                        // refreshed.
                        getCircleManager().refreshTags();
                    }
                    result = false;
                } else {
                    // Nodes are recollected with hitCallback at release. The first collected node
                    // is the one reported or passed to the WebView.
                    viewNodes.clear();
                    // 反转后最上层的View在前面
                    reverseArray(hitViews);
                    ImpressionHelper.traverse(hitViews, hitCallback);
                    Logger2.debug("CheckViewNodeUP", "========================****=======viewNodes.size() = " + viewNodes.size());
                    if (viewNodes.size() > 0) {
                        ViewNode          nodeToReport = viewNodes.get(0);
                        View              nodeView     = nodeToReport.view;
                        nodeToReport.buildNodeId();
                        Logger2.debug("CheckViewNodeUP", "========================****=======view = " + nodeView + "-----viewnodeId = " + nodeToReport.getNodeId());
                        // For a WebView, the release point is made relative to the WebView with
                        // the offsets saved by refreshMask, and the script resolves the element.
                        if (nodeView instanceof WebView || ViewCompatHelper.isWebView(nodeView)) {
                            endTargetElement(nodeView, upRawX - hitOffsetX, upRawY - hitOffsetY);
                        } else {
                            // The sort runs after nodeToReport was taken, so it reorders only the
                            // list handed to WidgetCheckTask.
                            Collections.sort(viewNodes, zOrderComparator);
                            reportViewNode(nodeToReport);
                        }
                        resetTags();
                    } else {
                        //取消选中
                        getCircleManager().refreshTags();
                    }
                    result = true;
                    // Cleared so the next gesture starts without a target.
                    targetRect = null;
                }
                hitViews = null;
                // Cancels any delayed task that refreshMask posted during this drag.
                removeCallbacks(delayedHideTask);
                return result;
        }
        return false;
    }

    /**
     * 上报选中的ViewNode
     *
     * @param nodeToReport 选中的ViewNode
     */
    public void reportViewNode(ViewNode nodeToReport) {
        // Builds a mode-1 WidgetLog with the node id and widgets and serialises it to JSON. A
        // WidgetCheckTask on the thread pool then receives it together with the whole viewNodes
        // list.
        WidgetLog entity = new WidgetLog(getCircleManager().getActivity());
        entity.setMode(1);
        nodeToReport.buildNodeId();
        entity.setIndexId(nodeToReport.getNodeId());
        entity.setWidgets(nodeToReport.getWidgets());
        new WidgetCheckTask(this, "elem", viewNodes, nodeToReport.getNodeId())
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, entity.toJsonObject().toString());
    }

    /**
     * Same as reportViewNode, but for a caller-supplied list, and it also hides the mask and sets
     * a hashed page class name. An empty list fails at get(0).
     */
    public void reportViewNodes(List<ViewNode> nodesToReport) {
        maskView.setVisibility(View.GONE);

        WidgetLog entity = new WidgetLog(getCircleManager().getActivity());
        // nullToEmpty keeps toMd5 from receiving null when no page is recorded.
        entity.setClassName(Md5Util.toMd5(StringUtils2.nullToEmpty(Config.resumedPage)));
        ViewNode          nodeToReport = nodesToReport.get(0);
        entity.setMode(1);
        nodeToReport.buildNodeId();
        entity.setIndexId(nodeToReport.getNodeId());
        entity.setWidgets(nodeToReport.getWidgets());

        new WidgetCheckTask(this, "elem", nodesToReport, nodeToReport.getNodeId())
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, entity.toJsonObject().toString());
    }

    /**
     * Reverses in place. For example, [a, b, c] becomes [c, b, a], and for odd lengths the middle
     * element stays. Null or length ≤ 1 is left unchanged.
     */
    private void reverseArray(Object[] objects) {
        if (objects == null || objects.length <= 1) {
            return;
        }
        Object temp;
        for (int i = 0; i < objects.length / 2; i++) {
            temp = objects[i];
            objects[i] = objects[objects.length - i - 1];
            objects[objects.length - i - 1] = temp;
        }
    }


    /**
     * 启动编辑视图(新增, 修改事件)
     *
     * @param flatPagePath 取平化的页面路径
     * @param viewNodes    本次圈选的View集合
     * @param statsKey     统计标识
     */
    public void showEditWindow(String flatPagePath, List<ViewNode> viewNodes, String statsKey) {
        // Hides the anchor before the edit dialog opens. The current page name is passed both as
        // the pinyin path and as the last argument.
        setVisibility(GONE);
        EditWindowAq window = new EditWindowAq();
        String           pinyinPagePath = DeviceInfo2.getInstance().getCurrentPageName();
        window.showForNodes(getCircleManager().getActivity(), viewNodes, pinyinPagePath, flatPagePath, maskHidden,  DeviceInfo2.getInstance().getCurrentPageName());
        window.setStatsKey(statsKey);
        showDialog(window, EditWindowAq.class.getName());
    }

    /**
     * Variant that opens the edit window without the maskHidden flag and with class-name mode
     * turned on.
     */
    public void showEditWindowWithFlag(String flatPagePath, List<ViewNode> viewNodes, String statsKey) {
        setVisibility(GONE);

        EditWindowAq window = new EditWindowAq();
        String           pinyinPagePath = DeviceInfo2.getInstance().getCurrentPageName();
        window.showForNodesSimple(getCircleManager().getActivity(), viewNodes, pinyinPagePath, flatPagePath, DeviceInfo2.getInstance().getCurrentPageName());
        window.setUseClassName(true);
        window.setStatsKey(statsKey);
        showDialog(window, EditWindowAq.class.getName());
    }

    public void showTargetWindow(List<ViewNode> viewNodes, JSONArray targetElements, String flatPagePath) {
        setVisibility(GONE);
        ShowTargetWindow window = new ShowTargetWindow();
        window.loadTargets(getCircleManager().getActivity(), targetElements, viewNodes, flatPagePath);
        showDialog(window, ShowTargetWindow.class.getName());
    }

    public void showPageTargetWindow(String flatPagePath, String pinyinPagePath, String className, String viewName) {
        setVisibility(View.GONE);
        ShowPageTargetWindow window = new ShowPageTargetWindow();
        window.init(getCircleManager().getActivity(), flatPagePath, pinyinPagePath, className, viewName, true);
        showDialog(window, ShowTargetWindow.class.getName());
    }

    //******************************************************************************************************

    /**
     * 根据手势更新浮窗位置
     */
    private void moveWindowToTouch() {
        // Places the window's top-left at the raw finger position minus the inner touch offset.
        // For example, raw x 500 with downX 20 gives 480. The result is then clamped to the
        // screen.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        int                        x      = (int) (currentRawX - downX);
        int                        y      = (int) (currentRawY - downY);
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }
        int  orientation = getContext().getResources().getConfiguration().orientation;
        boolean isVertical = orientation == Configuration.ORIENTATION_PORTRAIT;
        // 横屏时宽高的上限互换
        int maxX = DisplayUtils.getScreenWidth() - getWidth();
        int maxY = DisplayUtils.getScreenHeight() - getHeight();
        if (x > (isVertical ? maxX : maxY)) {
            x = isVertical ? maxX : maxY;
        }
        if (y > (isVertical ? maxY : maxX)) {
            y = isVertical ? maxY : maxX;
        }
        // Clamps again in case the upper cap above was negative.
        if (y < 0) {
            y = 0;
        }
        params.x = x;
        params.y = y;
        windowManager.updateViewLayout(this, params);
    }


    /**
     * For example, with edgeMargin 10, a 100x50 container and a 91x45 child inside it match (9 <
     * 10, 5 < 10), but a 90-wide child does not.
     */
    public boolean isNearlyContained(Rect container, Rect child) {
        // 包含且边界差小于误差
        return container.contains(child) //
                && container.width() - child.width() < edgeMargin
                && container.height() - child.height() < edgeMargin;
    }

    public boolean containsRect(Rect container, Rect child) {
        return container.contains(child);
    }


    /**
     * Clears the previous pick, traverses the snapshot with scanCallback, then lets refreshMask
     * act on whatever viewNodes now holds.
     */
    private void resetSelection() {
        currentViewNode = null;
        targetRect = null;
        viewNodes.clear();
        hasTarget = false;
        ImpressionHelper.traverse(hitViews, scanCallback);
        refreshMask();
    }

    //*****************************************************************************************************************

    /**
     * 更新掩模的显示, WebView内的元素交由JS处理
     */
    private void refreshMask() {
        if (viewNodes.size() > 0) {
            // Takes the last collected node, whereas the release handler takes the first after its
            // own traversal.
            currentViewNode = viewNodes.get(viewNodes.size() - 1);
            targetRect = new Rect();
            MetaDataReader.fillViewRect(currentViewNode.view, targetRect, currentViewNode.padding);
            if (currentViewNode.view instanceof WebView || ViewCompatHelper.isWebView(currentViewNode.view)) {
                // Saves the WebView's origin so the script can be given, and can answer in,
                // coordinates relative to the WebView.
                hitOffsetX = targetRect.left;
                hitOffsetY = targetRect.top;
                moveTargetElement(currentViewNode.view, currentRawX - targetRect.left, currentRawY - targetRect.top);
                hoverView = currentViewNode.view;
            } else {

                WindowManager.LayoutParams maskParams = (WindowManager.LayoutParams) maskView.getLayoutParams();
                maskView.setVisibility(maskHidden ? View.GONE : View.VISIBLE);
                // 位置或尺寸变化时才重新添加掩模
                if (targetRect.left != maskParams.x || //
                        targetRect.top != maskParams.y || //
                        targetRect.width() != maskParams.width || //
                        targetRect.height() != maskParams.height) {
                    maskParams.width = targetRect.width();
                    maskParams.height = targetRect.height();
                    maskParams.x = targetRect.left;
                    maskParams.y = targetRect.top;
                    // The mask is removed and re-added with the new params rather than updated in
                    // place.
                    windowManager.removeView(maskView);
                    windowManager.addView(maskView, maskParams);
                    partWidth = targetRect.width();
                    partHeight = targetRect.height();
                    resetTags();
                    // Only nodes with a listener id other than -1 schedule delayedHideTask after 3
                    // seconds. resetTags and the release handler cancel it.
                    if (currentViewNode.hasListener && currentViewNode.listenerId != -1) {
                        postDelayed(delayedHideTask, 3000);
                    }
                }
            }
        } else {
            // No node under the finger, so the mask is collapsed and any WebView hover is
            // cancelled.
            maskView.setVisibility(GONE);
            maskView.getLayoutParams().width = 0;
            resetTags();
            cancelHover();
        }
    }


    /**
     * Handles the element box sent by the WebView script, in CSS pixels relative to hitOffsetX/Y.
     * A missing field makes Float.parseFloat throw NumberFormatException, which is caught like a
     * JSONException.
     */
    public void applyMaskJson(String body) {
        Logger2.debug("", "=====================json = " + body);
        if (StringUtils2.isEmpty(body)) {
            return;
        }
        maskHidden = false;
        // Fields parsed before a failure keep their values and the rest stay 0, and the mask is
        // still re-added below.
        int x = 0, y = 0;
        int width = 0;
        int height = 0;
        try {
            JSONObject json = new JSONObject(body);
            x = (int) Float.parseFloat(json.optString("x"));
            y = (int) Float.parseFloat(json.optString("y"));
            width = (int) Float.parseFloat(json.optString("w"));
            height = (int) Float.parseFloat(json.optString("h"));
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        WindowManager.LayoutParams maskParams = (WindowManager.LayoutParams) maskView.getLayoutParams();
        maskView.setVisibility(maskHidden ? View.GONE : View.VISIBLE);
        // 按屏幕密度换算为像素, 并加上WebView的偏移
        maskParams.width = (int) (width * DisplayUtils.getDensity() + 0.5);
        maskParams.height = (int) (height * DisplayUtils.getDensity() + 0.5);
        maskParams.x = (int) (x * DisplayUtils.getDensity()) + hitOffsetX;
        maskParams.y = (int) (y * DisplayUtils.getDensity()) + hitOffsetY;
        Logger2.debug("", "=====================param = (" + maskParams.width + " , " + maskParams.height + " , " + maskParams.x + " , " + maskParams.y + ")");

        windowManager.removeView(maskView);
        windowManager.addView(maskView, maskParams);
        // Recorded so getPartLayoutRect reports the box from the script.
        partWidth = maskParams.width;
        partHeight = maskParams.height;
    }


    /**
     * Cancels the pending delayed task, hides the tags window and clears maskHidden. It runs
     * whenever the mask moves or a pick is reported.
     */
    private void resetTags() {
        removeCallbacks(delayedHideTask);
        tagsWindow.hide();
        maskHidden = false;
    }

    /**
     * Posted by refreshMask and removed by resetTags and on release.
     */
    private Runnable delayedHideTask = new AddTagTask(this);


    /**
     * Converts screen pixels to CSS pixels before calling the script. For example, 550px at
     * density 2.75 becomes 200.
     */
    public void moveTargetElement(View view, float x, float y) {
        x = x / DisplayUtils.getDensity();
        y = y / DisplayUtils.getDensity();
        MetaDataReader.callJavascript(view, "webviewJSbridge.getTargetElementForMove", x, y);
    }

    public void endTargetElement(View view, float x, float y) {
        x = x / DisplayUtils.getDensity();
        y = y / DisplayUtils.getDensity();
        MetaDataReader.callJavascript(view, "webviewJSbridge.getTargetElementForEnd", x, y);
    }

    public void cancelHover() {
        // Only the WebView last hovered in refreshMask is told to cancel, and the reference is
        // then dropped.
        if (hoverView != null) {
            MetaDataReader.callJavascript(hoverView, "cycenter_bridge.cancelHover");
            hoverView = null;
        }
    }

    /**
     * Calls View's hidden isVisibleToUser through reflection. Any reflection failure leaves the
     * result false.
     */
    public static boolean isViewVisibleToUser(View view) {
        boolean isVisible = false;
        try {
            if (isVisibleToUserMethod == null) {
                Class viewClazz = Class.forName("android.view.View");
                // 获取隐藏的声明方法
                isVisibleToUserMethod = viewClazz.getDeclaredMethod("isVisibleToUser");
                isVisibleToUserMethod.setAccessible(true); //绕过Java反射机制的安全检查
            }
            isVisible = (boolean) isVisibleToUserMethod.invoke(view);
        } catch (IllegalAccessException | ClassNotFoundException | NoSuchMethodException | InvocationTargetException e) {
            // 反射失败时视为不可见
        }
        return isVisible;
    }

    private void showDialog(DialogFragment fragment, String className) {
        getCircleManager().showDialog(fragment, className);
    }

    /**
     * 停用圈选功能, 取消所有的浮层
     */
    public void removeWindows() {
        windowManager.removeView(this);
        windowManager.removeView(maskView);
        if (tagsWindow != null) {
            tagsWindow.clearItems();
            windowManager.removeView(tagsWindow);
        }
    }


    /**
     * @param tips 标签列表
     */
    public void setTags(List tips) {
        tagsWindow.setTags(tips);
    }


    public boolean isDragging() {
        return dragging;
    }

    /**
     * Takes the elements a WebView page reported under the finger.
     */
    public void updateNodes(ArrayList<ViewNode> nodes) {
        viewNodes.clear();
        viewNodes.addAll(nodes);
        postInvalidate();
    }

    /**
     * Hands the elements a WebView page reported to the page's bridge helper for parsing; they
     * come back through updateNodes.
     */
    public void send(String message) {
        // The helper is held weakly, so nothing is parsed once it has been released.
        java.lang.ref.WeakReference<VdsJsHelper> ref = Tracker.getInstance().getVdsHelperRef();
        if (ref != null && ref.get() != null) {
            ref.get().parseNodes(message);
        }
    }

    /**
     * Returns the live list that onTouchEvent and refreshMask read, not a copy.
     */
    public List<ViewNode> getViewNodes() {
        return viewNodes;
    }

    public Rect getCurViewRect() {
        return curViewRect;
    }

    public Point getPoint() {
        return touchPoint;
    }

    public ViewNode getViewNode() {
        return currentViewNode;
    }

    public TagsWindow getTagsWindow() {
        return tagsWindow;
    }


    /**
     * Combines the mask's current origin with the size last recorded in partWidth/partHeight.
     */
    public Rect getPartLayoutRect() {
        Rect rect = new Rect();
        WindowManager.LayoutParams maskParams = (WindowManager.LayoutParams) maskView.getLayoutParams();
        rect.left = maskParams.x;
        rect.top = maskParams.y;
        rect.right = maskParams.x + partWidth;
        rect.bottom = maskParams.y + partHeight;
        return rect;
    }
}
