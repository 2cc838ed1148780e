/*
 * Event wrapping the list of offers that were received.
 */
package com.brarilia.qrcodescanner.brariliaOffers

import com.brarilia.qrcodescanner.brariliaOffers.models.OffersBean

data class OffersReceivedEvent(
    val offers: List<OffersBean>
)
