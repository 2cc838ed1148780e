/*
 * Handles the dialog's confirm button. Unless the seek bar sits at zero, it inserts the product
 * into the favourites database under a timeout and records an analytics event. It then posts a
 * FavouriteProductEvent marked favourite on the default EventBus and refreshes the periodic query
 * worker.
 */
package com.brarilia.qrcodescanner.brariliaOffers

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.SeekBar
import com.brarilia.qrcodescanner.R
import com.brarilia.qrcodescanner.brariliaOffers.models.FavouriteProduct
import com.brarilia.qrcodescanner.databases.FavouriteProductsDatabase
import com.brarilia.qrcodescanner.databases.TimedExecutor
import com.brarilia.qrcodescanner.services.PeriodicQueryWorker
import com.brarilia.qrcodescanner.utils.Analytics
import de.greenrobot.event.EventBus
import java.util.concurrent.Callable

internal class PriceDropConfirmListener constructor(
    private val view: View?,
    private val context: Context,
    private val product: FavouriteProduct
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // A zero target is rejected by returning early, so nothing is saved, though the dialog
        // still closes after the click.
        if (view != null) {
            val currentProgress =
                view.findViewById<SeekBar>(R.id.priceDropSeekBar).progress
            if (currentProgress == 0) return
        }

        TimedExecutor.runWithTimeout(Callable {
                FavouriteProductsDatabase.getDatabase(context).favouriteProductDao()
                    .insert(product)
                // Callable needs a return value, and the result of runWithTimeout is ignored here.
                0
                }
        )

        Analytics.trackEvent(
            "favouriteProduct_add",
            null
        )

        EventBus.getDefault().post(FavouriteProductEvent(product, true))

        PeriodicQueryWorker.refresh()
    }
}
