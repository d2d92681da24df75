/*
 * Empty serializable type with no fields or behavior.
 */
package com.prilania.mobile.leju.finance.news.bean;

import java.io.Serializable;

public class NewsLikeBean implements Serializable {
}
