/*
 * Highlights a keyword inside a title in one fixed theme color by handing the work to
 * StringUtils.setHighLightString. The bean overloads pass only the bean's title.
 */
package com.prilania.mobile.leju.finance.util;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.TodayHeadBean;

/**
 * Shows a title with the searched keyword highlighted.
 */
public class SpanStringUtil {

    public static void setSpanString(TextView textView, String text, String keyword) {
        StringUtils.setHighLightString(textView, text, keyword,
                ContextCompat.getColor(textView.getContext(), R.color.common_color_11));
    }

    /**
     * The bean itself must not be null. A null title is fine, because the highlight method then
     * shows an empty text.
     */
    public static void setSpanString(TextView textView, ArticleBean bean, String keyword) {
        setSpanString(textView, bean.title, keyword);
    }

    public static void setSpanString(TextView textView, TodayHeadBean bean, String keyword) {
        setSpanString(textView, bean.title, keyword);
    }
}
