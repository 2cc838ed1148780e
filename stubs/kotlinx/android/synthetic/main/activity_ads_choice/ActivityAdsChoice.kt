// Stand-in for kotlin-android-extensions views of activity_ads_choice (the plugin does not run on Kotlin 2).
package kotlinx.android.synthetic.main.activity_ads_choice

import android.app.Activity
import android.view.View
import com.brarilia.qrcodescanner.R

val Activity.personalizedAdsChoice: View get() = findViewById(R.id.personalizedAdsChoice)
val Activity.genericAdsChoice: View get() = findViewById(R.id.genericAdsChoice)
