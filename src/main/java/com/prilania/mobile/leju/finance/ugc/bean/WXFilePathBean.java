/*
 * Serializable wrapper that lets a list of file path strings travel as one object.
 */
package com.prilania.mobile.leju.finance.ugc.bean;

import java.io.Serializable;
import java.util.List;

public class WXFilePathBean implements Serializable {
    private static final long serialVersionUID = 7497514411449155375L;

    public List<String> wXPathlist;

}
