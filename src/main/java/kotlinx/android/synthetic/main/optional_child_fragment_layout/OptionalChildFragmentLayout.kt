package kotlinx.android.synthetic.main.optional_child_fragment_layout

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.prilania.mobile.leju.finance.R
import com.prilania.mobile.leju.finance.view.widget.LoadLayout

/**
 * View properties of layout optional_child_fragment_layout, as the Kotlin Android Extensions
 * plugin generated them for fragments: each one looks the view up in the fragment's view.
 */
val Fragment.title_view: LinearLayout
    get() = view!!.findViewById<LinearLayout>(R.id.title_view)!!

/**
 * view!! throws before onCreateView returns and after onDestroyView. The trailing !! throws when
 * the layout lacks the id.
 */
val Fragment.vp_content: ViewPager
    get() = view!!.findViewById<ViewPager>(R.id.vp_content)!!

val Fragment.load_layout: LoadLayout
    get() = view!!.findViewById<LoadLayout>(R.id.load_layout)!!
