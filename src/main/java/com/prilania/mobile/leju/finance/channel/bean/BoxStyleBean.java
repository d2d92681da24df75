/*
 * Pairs an int position with a list of BoxBean sections; it is the type of the box field in each
 * channel payload bean here.
 */
package com.prilania.mobile.leju.finance.channel.bean;

import java.io.Serializable;
import java.util.List;

public class BoxStyleBean implements Serializable {

    public int position;
    public List<BoxBean> list;
}
