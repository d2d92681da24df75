/*
 * Turns touches into click records for an impression collector. setTouchArea stores the latest
 * touch point as an {x, y} screen coordinate, and handleEvent is called once per ViewNode. When
 * the node's eventType is 2 and its view's on-screen bounds contain that point, handleEvent
 * appends the node's ClickLog to the collector's node list. The touch point must be set before
 * handleEvent runs, otherwise nothing is recorded.
 */
package com.prilania.cysdk.event;

import android.view.View;

import com.prilania.cysdk.beans.ClickLog;
import com.prilania.cysdk.collection.ImpressionCollector;
import com.prilania.cysdk.collection.ViewNode;
import com.prilania.cysdk.utils.Logger2;

public class ClickCollector extends TouchHandler {
    private ImpressionCollector collector;
    private int[] mTouchArea;

    /**
     * 传递触发事件的曝光集合
     */
    public ClickCollector(ImpressionCollector impression) {
        collector = impression;
    }

    /**
     * 接收手势事件input
     *
     * @param touchArea
     */
    public void setTouchArea(int[] touchArea) {
        this.mTouchArea = touchArea;
    }


    /**
     * View绑定的handler,处理手势事件，生成EventObject并添加至collection
     *
     * @param node
     */
    @Override
    public void handleEvent(ViewNode node) {
        int eventType = node.eventType;
        boolean inView = isPointInView(node.view, mTouchArea);
        if (eventType == 2 && inView) {
            ClickLog clickq = node.toClickLog();
            collector.getNodes().add(clickq);
            Logger2.info("", "=================添加点击事件" + collector.getNodes().size());
        }
    }

    private boolean isPointInView(View v, int[] targetXY) {
        // The check holds the class-wide lock, so bounds checks from every ClickCollector instance
        // run one at a time.
        synchronized (ClickCollector.class) {
            // A node without a view, or a call before setTouchArea, counts as a miss.
            if (v == null || targetXY == null) {
                return false;
            }
            int[] location = new int[2];
            v.getLocationOnScreen(location);

            int left = location[0];
            int top = location[1];
            int right = left + v.getWidth(); //获取控件的宽
            int bottom = top + v.getHeight();//获取控件的高

            // Edges are inclusive. A view at (100, 200) sized 50×30 accepts x from 100 to 150 and
            // y from 200 to 230, so a point on the right or bottom edge still matches.
            if (targetXY[0] >= left && targetXY[0] <= right && targetXY[1] >= top && targetXY[1] <= bottom) {
                return true;
            } else {
                return false;
            }
        }
    }

}
