/*
 * Declares the operations on saved favourite products: listing them or their EANs, checking for,
 * inserting and deleting by EAN, and recording price checks.
 */
package com.brarilia.qrcodescanner.databases;

import com.brarilia.qrcodescanner.brariliaOffers.models.FavouriteProduct;

import java.util.Date;
import java.util.List;

public interface FavouriteProductDao {

    List<FavouriteProduct> getAllProducts();

    List<String> getAllEans();

    int deleteByEan(String ean);

    boolean hasEan(String ean);

    void insert(FavouriteProduct product);

    void updatePrice(String ean, double lowestPr, Date date, double latestPr);
}
