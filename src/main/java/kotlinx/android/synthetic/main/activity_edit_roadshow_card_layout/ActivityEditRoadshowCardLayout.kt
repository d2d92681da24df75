package kotlinx.android.synthetic.main.activity_edit_roadshow_card_layout

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.prilania.mobile.leju.finance.R

/**
 * View properties of layout activity_edit_roadshow_card_layout, as the Kotlin Android Extensions
 * plugin generated them for activities: each one looks the view up in the activity's content.
 */
val Activity.back: View
    get() = findViewById(R.id.back)

/**
 * Each read calls findViewById again with no caching. It throws when the current content lacks the
 * id or has a view of another type there.
 */
val Activity.upload_img: View
    get() = findViewById(R.id.upload_img)

val Activity.fl_card: FrameLayout
    get() = findViewById(R.id.fl_card)

val Activity.iv_card: ImageView
    get() = findViewById(R.id.iv_card)
