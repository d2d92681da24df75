/*
 * Shows a short message in a container and hides it again after 2000 ms. The constructor finds the
 * text view and starts the container hidden. Each show method makes the container visible, sets
 * its text and posts a delayed hide. Nothing here cancels a hide posted earlier, so a hide from
 * one call can end a tip shown after it sooner.
 */
package com.prilania.mobile.leju.finance.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.util.ActivityUtil;

public class TipHelper {

    private TextView tipText;
    private Context context;
    private View container;

    public TipHelper(Context context, View container) {
        this.context = context;
        this.container = container;
        this.tipText = (TextView) ActivityUtil.findById(container, R.id.tv_tip_info);
        // The container starts hidden until one of the show methods is called.
        this.container.setVisibility(View.GONE);
    }

    public void showUpdatingTip(String group) {
        container.setVisibility(View.VISIBLE);
        // The group string is formatted into the string resource.
        tipText.setText(context.getString(R.string.recommend_updating_tip, group));
        ActivityUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.setVisibility(View.GONE);
            }
        }, 2000L);
    }
    /**
     * Shows the given text as is, with the same 2000 ms hide.
     */
    public void showTip(String msg) {
        container.setVisibility(View.VISIBLE);
        tipText.setText(msg);
        ActivityUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.setVisibility(View.GONE);
            }
        }, 2000L);
    }


    public void showLoadFinish() {
        container.setVisibility(View.VISIBLE);
        tipText.setText(context.getString(R.string.loadmore_finish_hint));
        ActivityUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.setVisibility(View.GONE);
            }
        }, 2000L);
    }

    /**
     * Hides the container at once. Hides already posted still run later.
     */
    public void hideTip() {
        container.setVisibility(View.GONE);
    }
}
