/*
 * Binds favourite products from a mutable list handed in by the caller into card rows, loading
 * each picture with Picasso and filling prices and dates through HTML string resources. The
 * activity refills the list through replaceItems and takes single rows out through removeAt, which
 * leaves notifying to the caller. Tapping a card opens OffersActivity with that product's EAN.
 */
package com.brarilia.qrcodescanner.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brarilia.qrcodescanner.R
import com.brarilia.qrcodescanner.activities.OffersActivity
import com.brarilia.qrcodescanner.brariliaOffers.models.FavouriteProduct
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.recycler_view_favourites_item.view.*
import org.jetbrains.anko.intentFor

@Suppress("DEPRECATION")
class FavouritesAdapter(
        private val favouritesList: MutableList<FavouriteProduct>
        ) : RecyclerView.Adapter<FavouritesAdapter.FavouriteViewHolder>() {



    /**
     * Holds the inflated card; binding reaches its child views through synthetic properties.
     */
    class FavouriteViewHolder(val item: View) : RecyclerView.ViewHolder(item)


    /**
     * Replaces the adapter's items with the given list and refreshes the view
     */
    fun replaceItems(newItems: List<FavouriteProduct>) {
        /**
         * Clearing and refilling in place keeps the constructor's list object as the adapter's
         * backing list.
         */
        favouritesList.clear()
        favouritesList.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavouriteViewHolder {
        // Inflated with attachToRoot false, since the RecyclerView attaches rows itself.
        return FavouriteViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.recycler_view_favourites_item, parent, false)
        )
    }

    @SuppressLint("StringFormatMatches")
    override fun onBindViewHolder(holder: FavouriteViewHolder, position: Int) {

        val favouriteProduct = favouritesList[position]
        val cardView = holder.item


        // Picasso loads pictureUrl asynchronously into the image view.
        Picasso.with(cardView.context)
                .load(favouriteProduct.pictureUrl)
                .into(cardView.productPicture)


        cardView.productName.text = favouriteProduct.productName


        // Target price and currency fill the resource's placeholders, and Html.fromHtml renders
        // any markup in it.
        cardView.targetPriceTv.text = Html.fromHtml( holder.itemView.context.getString(R.string.target_price_favourite,
                favouriteProduct.targetPrice, favouriteProduct.currency))

        cardView.lastCheckedOn.text = Html.fromHtml(holder.itemView.context.getString(R.string.favItemLastCheckDate,
                favouriteProduct.lastTimeChecked.toString()))


        cardView.initialPriceTv.text = Html.fromHtml(holder.itemView.context.getString(R.string.initialPrice,
           "${favouriteProduct.currentLowestPrice} ${favouriteProduct.currency}"))


        cardView.lowestPriceTv.text = Html.fromHtml(holder.itemView.context.getString(R.string.newLowPrice,
            "${favouriteProduct.latestPriceChecked}  ${favouriteProduct.currency}"))

        // The star shows when the last checked price is at or below the target: 45 against 50
        // shows it, 50 against 50 too, 55 hides it. Both branches set visibility because recycled
        // rows keep the previous state.
        if (favouriteProduct.latestPriceChecked <= favouriteProduct.targetPrice as Int) {
            cardView.new_price_Star.visibility = View.VISIBLE
        }else{
            cardView.new_price_Star.visibility = View.GONE
        }

        holder.item.setOnClickListener {
            startOffersActivity(cardView.context, favouriteProduct.productEan )
        }


    }

    /**
     * Throws for a position outside the list.
     */
    fun removeAt(position: Int): FavouriteProduct {
        return favouritesList.removeAt(position)
    }

    override fun getItemCount(): Int {
        return favouritesList.size
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets the card's context, which may not be an Activity, start
     * OffersActivity.
     */
    private fun startOffersActivity(context: Context, ean: String) {
        context.startActivity(context.intentFor<OffersActivity>("ean_extra" to ean)
                .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        )
    }

}
