/*
 * Panel with two tappable text choices, standard and high definition. Each of the three
 * constructors stores the context and inflates the layout into this frame. A tap sends type 0 or 1
 * to the optional listener, then colours the tapped choice orange and the other white; until the
 * first tap the colours come from the layout.
 */
package com.ralsanex.szb.pull.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralsanex.szb.SzbResources;

/**
 * 分辨率切换模块
 */

public class _ResolutionPanel extends FrameLayout implements View.OnClickListener{

    public interface DefinitionChangeListener{
        /**
         * The type is 0 for the standard-definition view and 1 for the high-definition one, as
         * sent by onClick.
         */
        public void onDefinitionChanged(int type);
    }

    private TextView sdTextView;
    private TextView hdTextView;
    private Context context;
    private DefinitionChangeListener definitionListener;

    public _ResolutionPanel(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public _ResolutionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public _ResolutionPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView(){
        // Inflates with this panel as the root, so the returned view can find both text views;
        // both then use this panel as their click handler.
        View v = LayoutInflater.from(context).inflate(SzbResources.LayoutRes.resolution_panel_layout,this);
        sdTextView = v.findViewById(SzbResources.IdRes.sd_tv);
        hdTextView = v.findViewById(SzbResources.IdRes.hd_tv);
        sdTextView.setOnClickListener(this);
        hdTextView.setOnClickListener(this);
    }

    /**
     * A null listener is allowed; taps still recolour the two choices.
     */
    public void setDefintionChangeListener(DefinitionChangeListener definitionChangeListener){
        this.definitionListener = definitionChangeListener;
    }

    @Override
    public void onClick(View v) {
        // Compares view identity against the two stored text views, so clicks from any other view
        // do nothing; the listener runs before the recolouring.
        if (v == sdTextView){
            if (definitionListener != null)
                definitionListener.onDefinitionChanged(0);
            sdTextView.setTextColor(context.getResources().getColor(SzbResources.ColorRes.color_fd7522));
            hdTextView.setTextColor(context.getResources().getColor(SzbResources.ColorRes.white));
        } else if(v == hdTextView){
            if (definitionListener != null)
                definitionListener.onDefinitionChanged(1);
            sdTextView.setTextColor(context.getResources().getColor(SzbResources.ColorRes.white));
            hdTextView.setTextColor(context.getResources().getColor(SzbResources.ColorRes.color_fd7522));
        }
    }
}
