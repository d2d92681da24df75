/*
 * Process-wide singleton that holds one ViewPager and switches its page on request; setViewPager
 * must run before selectItem has any effect.
 */
package com.prilania.mobile.leju.finance.channel.box;

import androidx.viewpager.widget.ViewPager;

public class ChannelPagerController {

    /**
     * volatile so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    private volatile static ChannelPagerController instance;

    private ViewPager viewPager;

    private ChannelPagerController() {

    }

    public static ChannelPagerController getInstance() {
        if (instance == null) {
            synchronized (ChannelPagerController.class) {
                if (instance == null) {
                    instance = new ChannelPagerController();
                }
            }
        }
        return instance;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void selectItem(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }
}
