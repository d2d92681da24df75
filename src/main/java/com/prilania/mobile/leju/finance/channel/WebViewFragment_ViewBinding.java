/*
 * Binds a WebViewFragment's progress bar, web view and load layout to views found under a given
 * root view, and clears those fields again on unbind. The constructor fills all three at once, and
 * unbind may run only once per binding.
 */
package com.prilania.mobile.leju.finance.channel;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.ExtendedWebView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class WebViewFragment_ViewBinding implements Unbinder {
    private WebViewFragment target;

    public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is absent or the view is not of the
        // requested class.
        target.web_progress =  Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'web_progress'", ProgressBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview_layout, "field 'webView'", ExtendedWebView.class);
        target.webLoadLayout =  Utils.findRequiredViewAsType(source, R.id.web_load_layout, "field 'webLoadLayout'", LoadLayout.class);
    }

    @Override
    public void unbind() {

        WebViewFragment target = this.target;
        // Clearing the target before the fields makes a second unbind call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.web_progress = null;
        target.webView = null;
        target.webLoadLayout = null;
    }
}
