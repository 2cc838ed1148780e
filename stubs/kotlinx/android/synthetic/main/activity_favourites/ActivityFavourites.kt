// Stand-in for kotlin-android-extensions views of activity_favourites (the plugin does not run on
// Kotlin 2). No `toolbar`: the activity's own field is meant.
package kotlinx.android.synthetic.main.activity_favourites

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brarilia.qrcodescanner.R

val Activity.toolbar_container: FrameLayout get() = findViewById(R.id.toolbar_container)
val Activity.favouriteProductsList: RecyclerView get() = findViewById(R.id.favouriteProductsList)
val Activity.emptyContent: View get() = findViewById(R.id.emptyContent)
val Activity.noFavProducts: TextView get() = findViewById(R.id.noFavProducts)
val Activity.heart: ImageView get() = findViewById(R.id.heart)
val Activity.basket: ImageView get() = findViewById(R.id.basket)
