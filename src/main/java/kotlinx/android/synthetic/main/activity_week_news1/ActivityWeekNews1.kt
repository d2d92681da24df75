/*
 * Extension properties that give an Activity typed access to the views of the weekly-news layout
 * by id. Each getter calls findViewById on every read, with no caching. Reading one before
 * setContentView, or on an activity showing another layout, finds no view.
 */
package kotlinx.android.synthetic.main.activity_week_news1

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prilania.mobile.leju.finance.R
import com.prilania.mobile.leju.finance.view.widget.LoadLayout
import com.widget.behavior.WeekNewsBehaviorView

/**
 * View properties of layout activity_week_news1, as the Kotlin Android Extensions plugin
 * generated them for activities: each one looks the view up in the activity's content.
 */
val Activity.root: View
    get() = findViewById(R.id.root)

val Activity.header_back: View
    get() = findViewById(R.id.header_back)

val Activity.week_news_image_bg: View
    get() = findViewById(R.id.week_news_image_bg)

val Activity.week_news_image: ImageView
    get() = findViewById(R.id.week_news_image)

val Activity.week_news_title: TextView
    get() = findViewById(R.id.week_news_title)

val Activity.subscribe_tv: TextView
    get() = findViewById(R.id.subscribe_tv)

val Activity.look_list: TextView
    get() = findViewById(R.id.look_list)

val Activity.filter: View
    get() = findViewById(R.id.filter)

val Activity.filter_year: View
    get() = findViewById(R.id.filter_year)

val Activity.tv_year: TextView
    get() = findViewById(R.id.tv_year)

val Activity.filter_month: View
    get() = findViewById(R.id.filter_month)

val Activity.tv_month: TextView
    get() = findViewById(R.id.tv_month)

val Activity.filter_body: View
    get() = findViewById(R.id.filter_body)

/**
 * The view under this id must be an androidx RecyclerView for this typed getter to work.
 */
val Activity.recyclerView: RecyclerView
    get() = findViewById(R.id.recyclerView)

val Activity.bottom_sheet: WeekNewsBehaviorView
    get() = findViewById(R.id.bottom_sheet)

/**
 * The package for activity_value_rank also declares a load_layout on Activity; the import chooses
 * which one a screen uses.
 */
val Activity.load_layout: LoadLayout
    get() = findViewById(R.id.load_layout)
