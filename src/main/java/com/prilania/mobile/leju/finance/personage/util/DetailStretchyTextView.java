/*
 * Shows a block of text that folds to a maximum number of lines, with a toggle and a divider that
 * appear only when the text runs longer than that limit. setContent resets the text to unlimited
 * lines and marks it expanded, and the next onLayout measures the full line count and folds it.
 * Each toggle click flags another measure and requests layout, and onLayout then flips between
 * folded and expanded. The limit is lineCount when positive, else 8.
 */
package com.prilania.mobile.leju.finance.personage.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;
import com.widget.MoreTextView;

public class DetailStretchyTextView extends LinearLayout {
    /**
     * Zero or a negative value means DEFAULT_MAX_LINE_COUNT is used.
     */
    private int lineCount = 0;
    private static final int DEFAULT_MAX_LINE_COUNT = 8;
    private TextView contentText;
    private MoreTextView more;
    private View line;

    private MoreTextView.OnMoreClickListener mListener;
    private static final int STATE_NONE = 0;        //无
    private static final int STATE_CLOSE = 1;       //收起 可点展开
    private static final int STATE_SPREAD = 2;      //展开 可点收起

    private int contentTextLineCount; //段落行数
    private CharSequence charSequence;

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public DetailStretchyTextView(Context context) {
        super(context);
        init(context);
    }

    public DetailStretchyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DetailStretchyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.stretchy_text, this);
        view.setPadding(0, -1, 0, 0);
        contentText = (TextView) view.findViewById(R.id.content_textview);
        more = (MoreTextView) view.findViewById(R.id.text_more);
        line = view.findViewById(R.id.line);
        more.setVisibility(GONE);
        line.setVisibility(GONE);
        // The listener fires only for a click made while expanded, that is the click that folds
        // the text; the new layout pass then flips the state.
        more.setOnMoreClickListener(() -> {
            if (mState == STATE_SPREAD) {
                if (mListener != null) {
                    mListener.onClick();
                }
            }
            needsMeasure = true;
            requestLayout();
        });
    }

    /**
     * 设置展开和收起的文字
     */
    public void setMoreText(String expandText, String collapseText) {
        more.setText(expandText, collapseText);
    }

    /**
     * 设置折叠文字点击事件
     */
    public void setOnMoreClickListener(MoreTextView.OnMoreClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 使用此方法设置文本可改变行数
     * 如果使用此方法设置内容显示一系列行就被认为是新的内容
     */
    public final void setContent(CharSequence charSequence) {
        this.charSequence = charSequence;
        contentText.setMaxLines(Integer.MAX_VALUE);
        contentText.setText(charSequence, TextView.BufferType.NORMAL);
        needsMeasure = true;
        isFirstObtainLineCount = true;
        contentTextLineCount = 0;
        requestLayout();
        // Setting the state after requestLayout still counts because layout runs later; that first
        // pass sees expanded and folds long text.
        mState = STATE_SPREAD;
    }

    boolean needsMeasure = false;
    private int mState = 0;
    private boolean isFirstObtainLineCount = false;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Without a pending measure, or with empty text, layout changes nothing, so ordinary
        // relayouts never toggle the state.
        if (!needsMeasure || TextUtils.isEmpty(charSequence)) {
            return;
        }
        needsMeasure = !needsMeasure;
        // The count is read only on the first pass after setContent, while max lines is still
        // unlimited, so folding later does not shrink it.
        if (isFirstObtainLineCount) {
            isFirstObtainLineCount = false;
            //获取行数
            contentTextLineCount = contentText.getLineCount();
        }
        int maxLine = lineCount > 0 ? lineCount : DEFAULT_MAX_LINE_COUNT;
        // With lineCount 0 the limit is 8: five lines set the state to none and hide the toggle,
        // while twelve lines fold to 8 on the first pass and show all 12 after a click.
        if (contentTextLineCount <= maxLine) {
            mState = STATE_NONE;
            more.setVisibility(GONE);
            line.setVisibility(GONE);
        } else {
            line.setVisibility(VISIBLE);
            if (mState == STATE_SPREAD) {
                more.setVisibility(VISIBLE); //如果是展开状态 则收起到最大行数
                contentText.setMaxLines(maxLine);
                mState = STATE_CLOSE;
            } else if (mState == STATE_CLOSE) {
                more.setVisibility(VISIBLE); //如果是关闭状态 则完整显示内容
                contentText.setMaxLines(Integer.MAX_VALUE);
                mState = STATE_SPREAD;
            }
        }
    }

    /**
     * 自动关闭详情
     */
    public void autoClose() {
        // Acts only when expanded, by calling performClick on the toggle view.
        if (mState == STATE_SPREAD && more != null) {
            more.performClick();
        }
    }
}
