/*
 * Posts a price-drop notification that opens FavouriteProductsActivity when tapped, and records
 * each posting with Analytics. showPriceDropNotification first builds the tap intent and its
 * PendingIntent, then picks a builder by API level. On Android O and later it registers the
 * channel through createChannel before building. On older versions it sets priority and vibration
 * on a compat builder instead. Both branches post under the same notification id.
 */
package com.brarilia.qrcodescanner.services

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat

import com.brarilia.qrcodescanner.R
import com.brarilia.qrcodescanner.activities.FavouriteProductsActivity
import com.brarilia.qrcodescanner.utils.Analytics

object PriceDropNotifier {

    private val TAG = PriceDropNotifier::class.java.simpleName

    /**
     * The channelId argument is used only on O and later. NEW_TASK lets the intent start from a
     * non-activity context, and CLEAR_TASK makes the favourites screen the only activity in its
     * task.
     */
    fun showPriceDropNotification(context: Context, channelId: String, message: String) {
        // Create intent
        val notifIntent = Intent(context, FavouriteProductsActivity::class.java).apply {
            // Bundle - add extra
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("IS_PRICE_DROP" , true)
        }

        // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses one PendingIntent and
        // refreshes its extras. FLAG_IMMUTABLE stops other apps from changing it.
        val pendingIntent = PendingIntent.getActivity(context, 0, notifIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second channel, so
            // repeating this call on every notification is harmless.
            createChannel(context, channelId)
            val mBuilder = Notification.Builder(context, channelId)
                    .setSmallIcon(R.drawable.app_icon)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(context.getString(R.string.lower_price))
                    .setContentText(message)
                    .setAutoCancel(true)


            val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
            // Both branches use id 1, so a new price drop replaces the previous notification
            // instead of stacking beside it.
            notificationManager.notify(1, mBuilder.build())
            Analytics.trackEvent("favouriteProductNotification_show", null)
        } else {
            val mBuilder: NotificationCompat.Builder = NotificationCompat.Builder(context, context.getString((R.string.app_notification)))
                    .setSmallIcon(R.drawable.app_icon)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(context.getString((R.string.lower_price)))
                    .setContentText(message)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setVibrate(longArrayOf())

            val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
            notificationManager.notify(1, mBuilder.build())
            Analytics.trackEvent("favouriteProductNotification_show", null)
        }


    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createChannel(context:Context,channelId: String) {
        val name = context.getString(R.string.price_drop_notif_channel_name)
        val description = context.getString(R.string.price_drop_notif_channel_desc)
        val mChannel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH)
        mChannel.description = description
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(mChannel)
    }
}
