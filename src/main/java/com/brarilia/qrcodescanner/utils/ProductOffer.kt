/*
 * Holds one offer parsed by Gson, with each property bound to the JSON key in its SerializedName.
 * The keys for the two review properties are spelled differently from the property names, so
 * incoming JSON must use those spellings. Text fields are nullable, while sortorder and the review
 * fields are plain Ints.
 */
package com.brarilia.qrcodescanner.utils

import com.google.gson.annotations.SerializedName

data
class ProductOffer(
        @SerializedName("affiliate")
        var affiliate: String?,
        @SerializedName("affiliate_image")
        var affiliate_image: String?,
        @SerializedName("availability")
        var availability: String?,
        @SerializedName("availability_code")
        var availability_code: String?,
        @SerializedName("id")
        var id: String?,
        @SerializedName("label")
        var label: String?,
        @SerializedName("fprice")
        var fprice: String?,
        @SerializedName("sortorder")
        var sortorder: Int,
        @SerializedName("image_url")
        var image_url: String?,
        @SerializedName("shipping")
        var shipping: String?,
        @SerializedName("url")
        var url: String?,
        @SerializedName("userrview_count")
        var userreview_count: Int,
        @SerializedName("ussereview_rating")
        var userreview_rating: Int)
