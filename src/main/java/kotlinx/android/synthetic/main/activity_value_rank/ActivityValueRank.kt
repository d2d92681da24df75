package kotlinx.android.synthetic.main.activity_value_rank

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.prilania.mobile.leju.finance.R
import com.prilania.mobile.leju.finance.view.widget.LoadLayout

/**
 * View properties of layout activity_value_rank, as the Kotlin Android Extensions plugin
 * generated them for activities: each one looks the view up in the activity's content.
 */
val Activity.status_bar_header_rl: View
    get() = findViewById(R.id.status_bar_header_rl)

/**
 * Each read looks the view up again, so keep it in a local for repeated use. A missing id throws
 * here instead of giving null.
 */
val Activity.title_rl: View
    get() = findViewById(R.id.title_rl)

val Activity.back_fl: ImageView
    get() = findViewById(R.id.back_fl)

val Activity.share_fl: ImageView
    get() = findViewById(R.id.share_fl)

val Activity.tv_title: TextView
    get() = findViewById(R.id.tv_title)

val Activity.list_view: ListView
    get() = findViewById(R.id.list_view)

/**
 * activity_week_news1's package declares the same name on Activity, so import it from one package
 * only.
 */
val Activity.load_layout: LoadLayout
    get() = findViewById(R.id.load_layout)
