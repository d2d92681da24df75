/*
 * Provides a two-line newsflash ticker built on TextSwitcher. It holds a list of timeline items
 * and an index, shows each item's content or title, and reports clicks with the current index. A
 * NewsflashAutoScroller advances the list. The view starts that scroller when it has window focus
 * and is attached or shown, and stops it on focus loss, detach or an empty or hidden state.
 */
package com.prilania.mobile.leju.finance.view.textswitcher;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.optional.bean.NewsflashBean;

import java.util.List;

public class NewsflashTextSwitcher extends TextSwitcher {

    private Context context;
    private int index;
    private List<NewsflashBean.NewsflashTimeLineBean> texts;
    private OnItemClickListener callback;
    /**
     * This stays null until setScrollInterval() is called; until then startTimer() and stopTimer()
     * do nothing.
     */
    private NewsflashAutoScroller timer;
    private boolean focused;
    private boolean attached;

    public void setScrollInterval(int interval){
        timer = new NewsflashAutoScroller(this, interval);
    }

    /**
     * TextView.setTextSize(float) treats this value as scaled pixels.
     */
    float textSize = 17.0f;
    public NewsflashTextSwitcher(Context context, AttributeSet attrs) {
        super(context,attrs);

        this.context = context;
        this.setFactory(() -> createTextView());
        Animation anim_in = AnimationUtils.loadAnimation(NewsflashTextSwitcher.this.context, R.anim.anim_textswitcher_slide_in);
        Animation anim_out = AnimationUtils.loadAnimation(NewsflashTextSwitcher.this.context, R.anim.anim_textswitcher_slide_out);
        this.setInAnimation(anim_in);
        this.setOutAnimation(anim_out);
    }

    private View createTextView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(textSize);
        // This adds four density-independent pixels of spacing between lines, converted with the
        // application's density.
        textView.setLineSpacing(4* LejuApplication.density,1f);
        textView.setTextColor(getResources().getColor(R.color.color_323538));
        textView.setLines(2);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Each click reports the index being shown at click time, not the view that was clicked.
        textView.setOnClickListener(v->onTextClicked(v));
        return textView;
    }

    private void onTextClicked(View v){
        if(callback != null) {
            this.callback.onItemClick(index);
        }
    }


    public void setTexts(List<NewsflashBean.NewsflashTimeLineBean> texts) {
        // An equal list keeps the current index, so a refresh with the same data resumes scrolling
        // without jumping back to the first item.
        if(this.texts != null && this.texts.equals(texts)){
            startTimer();
        } else {
            this.texts = texts;
            // A new non-empty list restarts at the first item, and a null or empty list stops
            // scrolling.
            if (texts != null && texts.size() > 0) {
                index = 0;
                updateText();
                startTimer();
            } else {
                stopTimer();
            }
        }
    }

    public void setCallback(OnItemClickListener callback) {
        this.callback = callback;
    }

    public void showNextText() {
        // A hidden view or an empty list stops the timer here instead of advancing.
        if(isShown() && texts != null && texts.size() > 0) {
            if (index < texts.size() - 1) {
                ++index;
            } else {
                index = 0;
            }
            updateText();
        }else {
            stopTimer();
        }
    }

    /**
     * The scroller polls this and pauses itself when it returns true.
     */
    public boolean isEmpty(){
        return texts == null || texts.size()==0;
    }

    /**
     * Content is preferred, then title, then an empty string; an item with blank content and title
     * "A" shows "A".
     */
    private void updateText() {
        NewsflashBean.NewsflashTimeLineBean item = texts.get(index);
        if(TextUtils.isEmpty(item.content)){
            if(TextUtils.isEmpty(item.title)){
                setText("");
            } else {
                setText(item.title);
            }
        }else {
            setText(item.content);
        }
    }

    private void startTimer(){
        if (timer != null){
            timer.start();
        }
    }

    private void stopTimer(){
        if (timer != null){
            timer.stop();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        focused = hasWindowFocus;
        // Scrolling runs only while the window has focus and the view is attached.
        if(focused && attached){
            startTimer();
        }else {
            stopTimer();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only a start is triggered here; isShown() also checks the ancestors, and hidden states
        // are left to showNextText() to stop.
        if(isShown()){
            startTimer();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Focus may arrive before attachment, so both events check the same pair of flags.
        if(focused && attached){
            startTimer();
        }else {
            stopTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
