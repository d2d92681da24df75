/*
 * Shows a comment count for one source id and keeps it in step with other views through the shared
 * CommentObserverRegistry. Callers hand in state and count with setData, either as strings or as
 * ints. That call registers the view under its source id, broadcasts the state, and then refreshes
 * the label through setState(int, int), which also tells an optional listener. Attaching to a
 * window registers the view again under its current id, and detaching unregisters it.
 */
package com.widget.link;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.util.Logger;

public class CommentView extends LinearLayout implements StateObserver {
    private CommentStateListener stateListener;
    /**
     * Last state received; setData reports it to the registry as a flag that is true only when it
     * equals 1.
     */
    private int state = 0;
    private int count = 0;

    private String sourceId;

    private TextView countView;
    private Context context;
    private String tag = CommentView.class.getSimpleName();

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public CommentView(Context context) {
        super(context);

        init(context, null);
    }

    private void init(Context context, AttributeSet attributeSet) {
        // Eleven scaled pixels are turned into raw pixels here, and the label is later sized in
        // COMPLEX_UNIT_PX so Android does not scale them a second time; at a scaledDensity of 2.0
        // this gives 22 px.
        int textSize    = (int) (LejuApplication.scaledDensity * 11);
        int left        = scale(4);
        this.setGravity(Gravity.CENTER);
        this.context = context;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = left;

        countView = new TextView(context);
        countView.setTextColor(getResources().getColor(R.color.color_8bbd94));
        countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        countView.setGravity(Gravity.CENTER_VERTICAL);
        addView(countView, params);
        // The label stays hidden until setState(int, int) receives a positive count.
        countView.setVisibility(GONE);
    }

    /**
     * Converts dp to pixels and truncates, so 4 dp gives 6 px at density 1.5 and 11 px at 2.75.
     */
    private int scale(int dp) {
        return (int)(dp * LejuApplication.density);
    }

    /**
     * Does nothing here, because this view only changes when it gets a count as well as a state.
     */
    @Override
    public void setState(int state) {

    }

    @Override
    public void setState(int state, int count) {
        this.state = state;

        if (null != countView)
            countView.setTextColor(getResources().getColor(R.color.color_8bbd94));

        if (null != countView) {
            // A count of zero or less hides the label, while a count of 3 shows the text "3".
            if (count > 0) {
                countView.setVisibility(VISIBLE);
                countView.setText(count + "");
            } else {
                countView.setVisibility(GONE);
            }
        }

        this.count = count;

        // The listener runs on every update, including the one that setData triggers.
        if (null != stateListener) {
            stateListener.onStateChange(state, count, sourceId);
        }
    }

    /**
     * A string that cannot be parsed, including null, logs its stack trace and becomes 0, so "abc"
     * and "5" give state 0 and 5.
     */
    public void setData(String state, String count, String sourceId) {
        int stateNum = 0;
        int countNum = 0;

        try {
            stateNum = Integer.valueOf(state);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            countNum = Integer.valueOf(count);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        setData(stateNum, countNum, sourceId);
    }

    public void setData(int state, int count, String sourceId) {
        this.state      = state;
        this.count      = count;
        this.sourceId = sourceId;

        // Registration comes before the broadcast, and the view's own label is updated last
        // through setState.
        CommentObserverRegistry.getInstance().register(sourceId, this);
        CommentObserverRegistry.getInstance().notifyState(this.state == 1, this.sourceId, this.count);

        setState(state, this.count);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // If setData has not run yet, the view registers under a null id.
        CommentObserverRegistry.getInstance().register(sourceId, this);

        Logger.errorWithTag(tag, "onAttachedToWindow: " + sourceId);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        CommentObserverRegistry.getInstance().unregister(this);

        Logger.errorWithTag(tag, "onDetachedFromWindow: " + sourceId);
    }

    public void setOnStateChangeListener(CommentStateListener listener) {
        this.stateListener = listener;
    }

    /**
     * Receives the state, count and source id after each setState(int, int).
     */
    public interface CommentStateListener {
        void onStateChange(int state, int count, String sourceId);
    }
}
