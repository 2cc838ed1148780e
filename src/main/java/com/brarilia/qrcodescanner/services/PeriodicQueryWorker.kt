/*
 * WorkManager runs this worker on a background thread, where the blocking offers request and the
 * Room queries are allowed. For each favourite it fetches offers and takes the cheapest total. It
 * stores that price and the lowest price seen, then gathers the favourites at or below their
 * target into one notification text.
 */
package com.brarilia.qrcodescanner.services

import android.content.Context
import android.util.Log
import android.util.Pair
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.brarilia.common.id.HardwareIdentifiers
import com.brarilia.qrcodescanner.activities.OffersActivity
import com.brarilia.qrcodescanner.brariliaOffers.OffersClient
import com.brarilia.qrcodescanner.databases.FavouriteProductsDatabase
import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

/**
 * Checks the prices of all favourites and posts one price-drop notification listing every
 * favourite whose latest price reached its target.
 */
class PeriodicQueryWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    companion object {
        private val TAG = PeriodicQueryWorker::class.java.simpleName
        private const val CHANNEL_ID = "price_drop"

        /**
         * (Re)schedules the price check twice a day while a network is connected.
         */
        @JvmStatic
        fun refresh() {
            // REPLACE with one unique name means repeated calls leave a single scheduled chain
            // rather than piling up requests.
            WorkManager.getInstance().enqueueUniquePeriodicWork(
                "PeriodicQueryWorker", ExistingPeriodicWorkPolicy.REPLACE,
                PeriodicWorkRequest.Builder(PeriodicQueryWorker::class.java, 12, TimeUnit.HOURS)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .build()
            )
        }
    }

    override fun doWork(): ListenableWorker.Result {
        val dao = FavouriteProductsDatabase.getDatabase(applicationContext).favouriteProductDao()
        val id = HardwareIdentifiers.getIdentifier(applicationContext, HardwareIdentifiers.ID_TYPE.BRARILIA)
        val drops = ArrayList<String>()
        for (product in dao.getAllProducts()) {
            val offers = try {
                OffersClient.getProductOffersBlocking(id, product.productEan)
            } catch (e: ExecutionException) {
                Log.e(TAG, "price check failed", e)
                // One failed request retries the whole run later; prices already written for
                // earlier favourites stay and are written again on the retry.
                return ListenableWorker.Result.retry()
            }
            // A product with no offers keeps its stored prices and cannot trigger a drop.
            if (offers.isEmpty()) continue
            val latest = offers.minOf { OffersActivity.computeTotalPrice(Pair(it.fullProductPrice, it.shippingPrice)) }
            // The lowest passed on is the smaller of the stored lowest and the latest total: a
            // stored 10.0 and a latest 11.0 pass 10.0. With a target of 11.0 the product is still
            // listed, since the test is <=.
            dao.updatePrice(product.productEan, Math.min(product.currentLowestPrice, latest), Date(), latest)
            val target = product.targetPrice
            if (target != null && latest <= target) drops.add("${product.productName}: $latest ${product.currency}")
        }
        if (drops.isNotEmpty()) {
            PriceDropNotifier.showPriceDropNotification(applicationContext, CHANNEL_ID, drops.joinToString("\n"))
        }
        return ListenableWorker.Result.success()
    }
}
