// Stand-in for the kotlin-android-extensions views of layout activity_ads_choice (the compiler
// plugin does not run on Kotlin 2): each property looks its view up by id.
package kotlinx.android.synthetic.main.activity_ads_choice

import android.app.Activity
import android.view.View
import com.brarilia.qrcodescanner.R

val Activity.personalizedAdsChoice: View get() = findViewById(R.id.personalizedAdsChoice)
val Activity.genericAdsChoice: View get() = findViewById(R.id.genericAdsChoice)
