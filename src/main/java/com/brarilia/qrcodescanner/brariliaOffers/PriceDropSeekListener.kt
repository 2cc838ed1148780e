/*
 * Reacts to seek bar movement in the price-drop dialog by showing the chosen amount with the
 * currency. For a nonzero value it stores the amount as the product's target price. A zero value
 * shows an error and turns the label red instead.
 */
package com.brarilia.qrcodescanner.brariliaOffers

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.brarilia.qrcodescanner.R
import com.brarilia.qrcodescanner.brariliaOffers.models.FavouriteProduct

class PriceDropSeekListener constructor(
    private val price: Double,
    private val indication: TextView,
    private val context: Context,
    private val currency: String,
    private val errorView: TextView,
    private val product: FavouriteProduct
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seek: SeekBar?, progress: Int, fromUser: Boolean) {
        indication.text =
                context.getString(R.string.priceDropIndication, progress.toString(), currency)
        // On zero, targetPrice is left untouched, so it keeps the last nonzero value chosen, or
        // its initial value if none was chosen: for example, moving to 5 and then to 0 leaves 5.
        if (progress == 0) {
            errorView.visibility = View.VISIBLE
            errorView.text = context.getString(R.string.priceDropNotZeroError)
            indication.setTextColor(ContextCompat.getColor(context, R.color.red_btn))
        } else {
            errorView.visibility = View.GONE
            indication.setTextColor(ContextCompat.getColor(context, R.color.accent))
            product.targetPrice = progress
        }
    }

    override fun onStartTrackingTouch(seek: SeekBar?) = Unit
    override fun onStopTrackingTouch(seek: SeekBar?) = Unit
}
