package com.brarilia.qrcodescanner.activities

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import com.brarilia.qrcodescanner.R
import com.brarilia.qrcodescanner.utils.PrefsHelper
import kotlinx.android.synthetic.main.activity_ads_choice.*
import org.jetbrains.anko.intentFor

/**
 * Asks the user to choose personalized or generic ads, saves the choice and moves on to
 * MainActivity.
 */
class AdsChoiceActivity : AppCompatActivity() {

    companion object {

        /**
         * Tells whether the user made an advertisement choice, either generic or personalized
         *
         * @param context context of the Activity
         * @return true if the user chose the kind of advertisement, false otherwise
         */
        fun hasAdsChoice(context: Context): Boolean {
            // either of the two keys in the preferences marks a made choice
            return PrefsHelper.contains(context, "personalized_ads") ||
                    PrefsHelper.contains(context, "generic_ads")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A choice made before (here or in the settings) goes straight on to the scanner.
        if (hasAdsChoice(this)) {
            openMainActivity()
            return
        }
        setContentView(R.layout.activity_ads_choice)

        personalizedAdsChoice.setOnClickListener {
            Log.d("AdsChoiceActivity", "personalized ads choice")
            // hasAdsChoice checks only whether the key exists, so the stored value itself is never
            // read.
            PrefsHelper.putBoolean(this, "personalized_ads", true)
            openMainActivity()
        }

        genericAdsChoice.setOnClickListener {
            Log.d("AdsChoiceActivity", "generic ads choice")
            PrefsHelper.putBoolean(this, "generic_ads", true)
            openMainActivity()
        }
    }

    private fun openMainActivity() {
        startActivity(intentFor<MainActivity>())
        // Finishing keeps Back from returning to the choice screen.
        finish()
    }
}
