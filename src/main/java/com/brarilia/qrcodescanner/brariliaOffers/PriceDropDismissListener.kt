/*
 * Cancel-button handler that does nothing, since the AlertDialog dismisses itself after the click.
 */
package com.brarilia.qrcodescanner.brariliaOffers

import android.content.DialogInterface

internal object PriceDropDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = Unit
}
