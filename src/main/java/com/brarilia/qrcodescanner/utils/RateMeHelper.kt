/*
 * Decides when to show the rate-me dialog and routes the chosen star rating. Counters and flags
 * live in preferences through PrefsHelper. maybeShowRateDialog counts qrcode and barcodecode
 * actions, shows RateMeDialog once their sum reaches threshold, and clears that state whenever the
 * installed version code is newer than the stored one. onRatingUpdated then opens the store for
 * high ratings or a survey for low ones, or clears the state. Version data comes from the package
 * manager, with null or 0 when the package is not found.
 */
package com.brarilia.qrcodescanner.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.widget.Toast

import com.brarilia.common.id.HardwareIdentifiers
import com.brarilia.common.ui.dialogs.RateMeDialog
import com.brarilia.qrcodescanner.QrScannerApplication
import com.brarilia.qrcodescanner.R

import java.util.Locale

class RateMeHelper {

    companion object RateMeHelperImpl {

        private val TAG = RateMeHelperImpl::class.java.simpleName
        /**
         * Thresholds
         */
        private var threshold: Int = 2

        private var marketUrl = "market://details?id=com.brarilia.qrcodescanner"
        private var playStoreUrl = "http://play.google.com/store/apps/details?id=com.brarilia.qrcodescanner"

        private var surveyUrl = "https://www.research.net/r/BT3B5G8?"

        /**
         * Worked example with threshold 2 and fresh state. The first qrcode call sees 0 and stores
         * 1, and a later barcodecode call sees a sum of 1 and stores 1 for offers. The next call
         * sees a sum of 2 and shows the dialog. After that, the flag blocks both branches until a
         * newer version resets it. Types other than these two strings, including null, count
         * nothing.
         */
        fun maybeShowRateDialog(activity: Activity, type: String?) {
            var versionCodeRated = PrefsHelper.getInt(activity, "appVersionCodeRated", 0)
            var offersReturned = PrefsHelper.getInt(activity, "offersReturnedNo", 0)
            var qrsScanned = PrefsHelper.getInt(activity, "qrsScannedWithAuc", 0)
            var shown = PrefsHelper.getBoolean(activity, "rateMeDialogWasShownForAppVersion", false)

            // Passing the old stored version keeps that value unchanged. It is replaced by the
            // current version only when the dialog is shown.
            if (getVersionCode() > versionCodeRated) {
                resetRateState(activity, versionCodeRated)
            }

            // Check if to show it or not
            val actionsTriggered = offersReturned + qrsScanned
            // The check uses equality, not >=, so the dialog can appear only at exactly threshold
            // actions. The flag is read again from preferences so that a reset just above is taken
            // into account.
            val shouldShow = actionsTriggered == threshold && !PrefsHelper.getBoolean(activity, "rateMeDialogWasShownForAppVersion", false)
            if (shouldShow) {
                PrefsHelper.putBoolean(activity, "rateMeDialogWasShownForAppVersion", true)
                PrefsHelper.putInt(activity, "appVersionCodeRated", getVersionCode())
                Log.d(TAG, "Show Rate Me dialog for app version ${getVersionCode()}")

                // The cast requires the caller to be an AppCompatActivity, because the dialog is
                // shown through its support fragment manager.
                val fragmentManager = (activity as AppCompatActivity).supportFragmentManager

                val title = activity.getString(R.string.rate_dialog_title)
                val description = activity.getString(R.string.rate_dialog_description)
                val ctaPositive = activity.getString(R.string.rate_dialog_positive_CTA)
                val ctaNegative = activity.getString(R.string.rate_dialog_negative_CTA)
                RateMeDialog.showRateMe(fragmentManager, title, description, ctaPositive, ctaNegative, null, ContextCompat.getColor(activity ,R.color.white_text_color), R.drawable.app_icon, null)
            } else if (actionsTriggered < threshold && !shown) {
                when (type) {
                    "qrcode" -> PrefsHelper.putInt(activity, "qrsScannedWithAuc", qrsScanned + 1)
                    "barcodecode" -> PrefsHelper.putInt(activity, "offersReturnedNo", offersReturned + 1)
                }
            }
        }

        /**
         * The default version 0 makes any positive installed version code look newer, so the next
         * maybeShowRateDialog call resets again.
         */
        private fun resetRateState(context: Context, versionCode: Int = 0) {
            PrefsHelper.putInt(context, "offersReturnedNo", 0)
            PrefsHelper.putInt(context, "qrsScannedWithAuc", 0)
            PrefsHelper.putBoolean(context, "rateMeDialogWasShownForAppVersion", false)
            PrefsHelper.putInt(context, "appVersionCodeRated", versionCode)
        }

        fun onRatingUpdated(context: Context, numberOfStars: Int) {
            // Four or more stars go to the store and one to three go to the survey. Zero or
            // negative values reset the rating state.
            if (numberOfStars >= 4) {
                openMarket(context)
            } else if (numberOfStars in 1..3) {
                openWebRedirect(context)
            } else {
                resetRateState(context)
            }
        }

        fun openMarket(context: Context) {
            // Tries the store app's market URI first, then the web store page. It shows a toast
            // only when neither can be handled.
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse(marketUrl)))
            } catch (e: ActivityNotFoundException) {
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl)))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, R.string.no_media_apps_error, Toast.LENGTH_LONG).show()
                }
            }
        }

        private fun openWebRedirect(ctx: Context) {

            // The version label joins versionName and versionCode with no separator, so "2.1" and
            // 45 give "2.145". A null label appears as the text null.
            val url = surveyUrl + "DeviceID=" + HardwareIdentifiers.getIdentifier(ctx, HardwareIdentifiers.ID_TYPE.BRARILIA) +
                    "&ProductVersion=" + getVersionLabel() +
                    "&PlatformType=android" +
                    "&BundleID=com.brarilia.qrcodescanner" +
                    "&lang=${getLanguage()}"

            Log.d(TAG, "The redirect url: ${url}")

            try {
            ctx.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(ctx, ctx.getString(R.string.no_media_apps_error), Toast.LENGTH_LONG).show()
            }
        }

        /**
         * Swallows NameNotFoundException and returns null so that callers can fall back to a
         * default.
         */
        private fun getPackageInfo(): PackageInfo? {
            try {
                return QrScannerApplication.getInstance().packageManager.getPackageInfo(QrScannerApplication.getInstance().getPackageName(), 0)
            } catch (e: PackageManager.NameNotFoundException) {
            }

            return null
        }

        private fun getVersionLabel(): String? {
            val packageInfo = getPackageInfo()

            return if (packageInfo != null) {
                "${packageInfo.versionName}${packageInfo.versionCode}"
            } else null
        }

        fun getVersionCode(): Int {
            val packageInfo = getPackageInfo()

            return if (packageInfo != null) {
                Log.d(TAG, "Current AppVersion Code: ${packageInfo.versionCode}")
                packageInfo.versionCode
            } else 0
        }

        fun getLanguage(): String {
            return Locale.getDefault().language
        }
    }
}
