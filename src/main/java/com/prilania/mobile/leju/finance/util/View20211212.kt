/*
 * A card view that inflates one layout holding a button, a title and a description, and puts a
 * background image behind it. The inflated content fills the width, and its height is derived from
 * the screen width. The setters only pass text and click listeners on to those inner views, and
 * setDesc first turns #-marked spans into bold coloured HTML.
 */
package com.prilania.mobile.leju.finance.util

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.prilania.mobile.leju.finance.LejuApplication
import com.prilania.mobile.leju.finance.R

class View20211212 : FrameLayout {
    private val view: View
    private val bt: TextView
    private val title: TextView
    private val desc: TextView

    /**
     * All three constructors repeat the same inflate, lookup, background and addView steps, so any
     * change has to be made in each one.
     */
    constructor(context: Context?, attrs: AttributeSet? , defStyleAttr:Int) : super(context, attrs, defStyleAttr){
        view = View.inflate(getContext(),R.layout.view20211212,null) as RelativeLayout
        bt = view.findViewById(R.id.bt)
        title = view.findViewById(R.id.title)
        desc = view.findViewById(R.id.desc)
        setBackgroundResource(R.mipmap.bg_ceo_20211212)
        // Height is (screenWidth - 30*density) * 82/345, truncated to an Int. With screenWidth
        // 1080 and density 3 this gives 990*82/345 ≈ 235.3, so 235 px.
        addView(view,FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,((LejuApplication.screenWidth- 30*LejuApplication.density)*82/345).toInt()))
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        view = View.inflate(getContext(),R.layout.view20211212,null) as RelativeLayout
        bt = view.findViewById(R.id.bt)
        title = view.findViewById(R.id.title)
        desc = view.findViewById(R.id.desc)
        setBackgroundResource(R.mipmap.bg_ceo_20211212)
        addView(view,FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,((LejuApplication.screenWidth- 30*LejuApplication.density)*82/345).toInt()))
     }
    constructor(context: Context?) : super(context){
        view = View.inflate(getContext(),R.layout.view20211212,null) as RelativeLayout
        bt = view.findViewById(R.id.bt)
        title = view.findViewById(R.id.title)
        desc = view.findViewById(R.id.desc)
        setBackgroundResource(R.mipmap.bg_ceo_20211212)
        addView(view,FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,((LejuApplication.screenWidth- 30*LejuApplication.density)*82/345).toInt()))
    }

    // Text containing '#' is turned into HTML font markup before display
    fun setDesc(str:String){
        // An empty string clears any earlier text instead of leaving it shown.
        if (TextUtils.isEmpty(str)){
            this.desc.setText("")
            return
        }
            if (str.contains("#")){
                // Each #...# pair becomes a bold span padded by spaces, and any unmatched #
                // becomes closing tags. The colour is written as '= and only changed to '# at the
                // end, because the second replace would otherwise eat that #. For example, "up
                // #5%# today" becomes "up <font color='#FFD5A0'><b> 5% </b></font> today".
                this.desc.setText(Html.fromHtml(str.replace("#([^#]*)#".toRegex(), "<font color='=FFD5A0'><b> $1 </b></font>")
                        .replace("#".toRegex(), " </b></font>")
                        .replace("='=".toRegex(), "='#")))
                return
            }
        this.desc.setText(str)
    }

    fun setTitle(str:String){
        this.title.setText(str)

    }
    fun setBt(str:String){
        this.bt.setText(str)

    }
    fun setBtClick(viewClick:OnClickListener){
        // Only the button gets this listener.
        this.bt.setOnClickListener(viewClick)
    }
    fun setViewClick(viewClick:OnClickListener){
        // The listener goes on the whole inflated content, not on the FrameLayout itself.
        this.view.setOnClickListener(viewClick)
    }
}
