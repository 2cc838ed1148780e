/*
 * Room entity for a saved favourite product, also mapped by Gson with serialized names matching
 * its column names. Fields declared var, such as targetPrice, can be changed in place, and the
 * price-drop seek listener sets targetPrice before the product is inserted.
 */
package com.brarilia.qrcodescanner.brariliaOffers.models

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.util.Date

@Entity(tableName = "FavouriteProducts")
data class FavouriteProduct(
        @PrimaryKey @ColumnInfo(name = "id") val id: Long,
        @SerializedName("productName") @ColumnInfo(name = "productName") val productName: String,
        @SerializedName("productEan") @ColumnInfo(name = "productEan") var productEan: String,
        @SerializedName("currentLowestPrice") @ColumnInfo(name = "currentLowestPrice") val currentLowestPrice: Double,
        @SerializedName("lastTimeChecked") @ColumnInfo(name = "lastTimeChecked") var lastTimeChecked: Date,
        @SerializedName("latestPriceChecked") @ColumnInfo(name = "latestPriceChecked") var latestPriceChecked: Double,
        @SerializedName("currency") @ColumnInfo(name = "currency") val currency: String,
        @SerializedName("pictureUrl") @ColumnInfo(name = "pictureUrl") var pictureUrl: String?,
        @SerializedName("targetPrice") @ColumnInfo(name = "targetPrice") var targetPrice: Int? = 0
)
