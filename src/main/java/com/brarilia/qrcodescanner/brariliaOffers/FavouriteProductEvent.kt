/*
 * Event carrying a favourite product and whether it is now marked favourite.
 */
package com.brarilia.qrcodescanner.brariliaOffers

import com.brarilia.qrcodescanner.brariliaOffers.models.FavouriteProduct

data class FavouriteProductEvent(
    val product: FavouriteProduct,
    val isFavourite: Boolean)
