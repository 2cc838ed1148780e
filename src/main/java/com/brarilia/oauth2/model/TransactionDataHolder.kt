/*
 * Immutable value holder for the fields of one purchase transaction, with data-class equality,
 * copy and toString but no logic.
 */
package com.brarilia.oauth2.model

import com.brarilia.common.GSONModel

data class TransactionDataHolder(
    val orderId: String,
    val price: String,
    val currency: String,
    val runtime: Int,
    val subscriptionType: String,
    val subscription: Int,
    val purchaseType: String,
    val appAcronym: String,
    val packageName: String,
    val purchaseSkuId: String,
    val token: String) : GSONModel
