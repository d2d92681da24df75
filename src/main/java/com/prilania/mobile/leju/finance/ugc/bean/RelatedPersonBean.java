/*
 * Serializable record of a related news item: cover, state, title, summary and news id.
 */
package com.prilania.mobile.leju.finance.ugc.bean;

import java.io.Serializable;

public class RelatedPersonBean implements Serializable {
    private static final long serialVersionUID = 599995853266042560L;
    public String cover;
    public int state;
    public String title;
    public String summary;
    public String news_id;
}
