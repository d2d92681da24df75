package kotlinx.android.synthetic.main.optional_fragment_layout

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.prilania.mobile.leju.finance.R
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * View properties of layout optional_fragment_layout, as the Kotlin Android Extensions plugin
 * generated them for fragments: each one looks the view up in the fragment's view.
 */
val Fragment.status_bar_header: View
    get() = view!!.findViewById<View>(R.id.status_bar_header)!!

/**
 * Each read needs the fragment's view to exist, that is, between onCreateView and onDestroyView. A
 * missing id throws instead of giving null.
 */
val Fragment.search_view: View
    get() = view!!.findViewById<View>(R.id.search_view)!!

val Fragment.tab_layout: MagicIndicator
    get() = view!!.findViewById<MagicIndicator>(R.id.tab_layout)!!

val Fragment.view_pager: ViewPager
    get() = view!!.findViewById<ViewPager>(R.id.view_pager)!!
