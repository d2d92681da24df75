package com.prilania.mobile.leju.finance.view;

import android.content.Context;
import android.util.AttributeSet;

import com.prilania.mobile.leju.finance.authentication.bean.TagBean;
import com.prilania.mobile.leju.finance.view.flowlayout.FlowLayout;

/**
 * A wrapping list of toggle tags; a screen that lists tags is told when one is toggled.
 */
public class TagListView extends FlowLayout {

    /**
     * Layout is all FlowLayout's; this class only adds this listener type.
     */
    public interface OnTagChangeListener {
        void onTagChanged(TagView view, TagBean tag);
    }

    public TagListView(Context context) {
        super(context);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
