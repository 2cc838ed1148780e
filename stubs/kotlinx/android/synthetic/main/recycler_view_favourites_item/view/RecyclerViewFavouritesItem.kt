// Stand-in for kotlin-android-extensions views of recycler_view_favourites_item (the plugin does
// not run on Kotlin 2).
package kotlinx.android.synthetic.main.recycler_view_favourites_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brarilia.qrcodescanner.R

val View.productPicture: ImageView get() = findViewById(R.id.productPicture)
val View.productName: TextView get() = findViewById(R.id.productName)
val View.targetPriceTv: TextView get() = findViewById(R.id.targetPriceTv)
val View.lastCheckedOn: TextView get() = findViewById(R.id.lastCheckedOn)
val View.initialPriceTv: TextView get() = findViewById(R.id.initialPriceTv)
val View.lowestPriceTv: TextView get() = findViewById(R.id.lowestPriceTv)
val View.new_price_Star: ImageView get() = findViewById(R.id.new_price_Star)
