/*
 * Shows the price-drop dialog for a product: a seek bar running from zero to the whole part of the
 * price, plus confirm and cancel buttons. The seek listener writes the chosen value into the same
 * product instance that the confirm listener later saves. That shared object is what carries the
 * target price into the database.
 */
package com.brarilia.qrcodescanner.brariliaOffers

import android.content.Context
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.widget.SeekBar
import android.widget.TextView
import com.brarilia.qrcodescanner.R
import com.brarilia.qrcodescanner.brariliaOffers.models.FavouriteProduct

class FavouriteProductSaver {

    companion object {
        private val tag: String = Companion::class.java.simpleName

        @JvmStatic
        fun show(context: Context, price: Double, currency: String, product: FavouriteProduct) {

            val builder = AlertDialog.Builder(context)
            val inflater = LayoutInflater.from(context)
            val dialogView = inflater.inflate(R.layout.dialog_price_drop_setup, null)
            builder.setView(dialogView)

            builder.setPositiveButton(
                R.string.priceDropDialogPositive,
                PriceDropConfirmListener(dialogView, context, product)
            )
            builder.setNegativeButton(R.string.priceDropDialogNegative, PriceDropDismissListener)

            val seekBar = dialogView.findViewById<SeekBar>(R.id.priceDropSeekBar)
            val priceDropIndication = dialogView.findViewById<TextView>(R.id.priceDropIndication)
            val priceDropErrorTextView =
                dialogView.findViewById<TextView>(R.id.errorTextView)
            // Floor drops the cents so the bar's top is a whole amount: a price of 19.99 gives max
            // 19, and a price under 1 gives max 0, leaving only zero to pick.
            seekBar.max = Math.floor(price).toInt()
            seekBar.setOnSeekBarChangeListener(
                PriceDropSeekListener(
                    price,
                    priceDropIndication,
                    context,
                    currency,
                    priceDropErrorTextView,
                    product
                )
            )

            builder.create().show()
        }
    }
}
