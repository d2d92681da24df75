/*
 * Holds one grid entry for DragView: the channel bean, the title copied from it when built, the
 * views inflated for it, and flags that set its text colour and whether it can be deleted.
 */
package com.prilania.mobile.leju.finance.home.channel;

import android.view.View;
import android.widget.ImageView;

import com.prilania.mobile.leju.finance.channel.bean.ChannelBean;

public class ChannelItem {

    public View itemView;
    public View newTipView;
    public View dotView;
    public ImageView deleteButton;

    public boolean removable = true;
    public boolean editable = true;
    public boolean highlighted = false;

    public String title;

    public ChannelBean channelBean;

    public ChannelItem(ChannelBean channelBean) {
        this.channelBean = channelBean;
        this.title = channelBean.title;
    }
}
