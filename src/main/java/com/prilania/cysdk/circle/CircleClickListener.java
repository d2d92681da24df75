/*
 * Handles a click on the circle tip window by building a page-rename request and checking it in
 * the background with a PageCheckTask. The request describes the manager's current activity and is
 * marked as disabled. When that activity is the recorded foreground web activity, the resumed page
 * address becomes its class name, and the task is told the page is a web page.
 */
package com.prilania.cysdk.circle;

import android.os.AsyncTask;
import android.view.View;

import com.prilania.cysdk.beans.RenameLog;
import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.utils.Logger2;
import com.prilania.cysdk.utils.StringUtils2;

public class CircleClickListener implements View.OnClickListener {
    private CircleTipWindowA tipWindow;

    public CircleClickListener(CircleTipWindowA tipWindow) {
        this.tipWindow = tipWindow;
    }

    @Override
    public void onClick(View view) {
        boolean inWeb = false;
        String url = Config.resumedPage;

        RenameLog param = new RenameLog(tipWindow.getCircleManager().getActivity());
        param.setEnabled(false);

        Logger2.info("", "===================ConstFile.webAct = " + Config.foregroundActivity + "--------circleTipWin.getCircleManager().getActivity() = " + tipWindow.getCircleManager().getActivity());
        // Activities are matched by hashCode, not by reference. When no foreground activity is
        // recorded, the page stays native and keeps the name taken from the activity.
        if (null != Config.foregroundActivity && tipWindow.getCircleManager().getActivity().hashCode() == Config.foregroundActivity.hashCode()) {  // 当前为H5页面时使用页面地址
            inWeb = true;
            Logger2.info("", "===================圈选h5页面，修改页面为去掉协议后的MD5加密字符串");
            if (!StringUtils2.isEmpty(url)) {
                param.setClassName(url);
            }
        }
        Logger2.info("", "====================检验页面是否重复定义 param = " + param.toJsonObject().toString());
        PageCheckTask pageCheckTask = new PageCheckTask(tipWindow, inWeb);
        // The task runs on the shared thread pool, so clicks in quick succession can have several
        // checks in flight at once.
        pageCheckTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{param.toJsonObject().toString()});
    }
}
