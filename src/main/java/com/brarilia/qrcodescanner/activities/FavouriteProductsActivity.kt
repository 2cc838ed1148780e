/*
 * Shows the user's favourite products in a list that is reloaded from FavouriteProductsDatabase on
 * a background thread on every resume. onCreate builds the toolbar, then the recycler view with an
 * empty adapter and a swipe helper, so the adapter exists before onResume or any swipe uses it.
 * onResume either hands the rows to the adapter or, when there are none, shows the empty-state
 * views with tinted heart and basket icons. A swipe takes the row out of the adapter at once and
 * deletes it by EAN in the background; a snackbar then offers to insert it again and reload the
 * list.
 */
package com.brarilia.qrcodescanner.activities

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.annotation.ColorInt
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.View
import com.brarilia.qrcodescanner.R
import com.brarilia.qrcodescanner.adapters.FavouritesAdapter
import com.brarilia.qrcodescanner.brariliaOffers.models.FavouriteProduct
import com.brarilia.qrcodescanner.databases.FavouriteProductsDatabase
import com.brarilia.qrcodescanner.utils.Analytics
import com.brarilia.qrcodescanner.utils.SwipeToDeleteCallback
import kotlinx.android.synthetic.main.activity_favourites.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class FavouriteProductsActivity : BaseToolbarActivity() {

        /**
         * Created in setupRecyclerView during onCreate; onResume, the swipe callback and the undo
         * action all read it.
         */
        private lateinit var favouritesListAdapter: FavouritesAdapter
        private val tag = FavouriteProductsActivity::class.java.simpleName

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            setContentView(R.layout.activity_favourites)

            setupToolbar(toolbar_container, R.string.favourite_headline, showLogo = true)
            setSupportActionBar(toolbar)
            setToolbarButtonVisible(false)
            // Shows the up arrow in the action bar.
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
            }

            this.setupRecyclerView()

            // Only the presence of the "IS_PRICE_DROP" extra is checked, never its value.
            if(intent.hasExtra("IS_PRICE_DROP")) Analytics.trackEvent("favouriteProductNotification_click", null)

        }

        override fun onResume() {
            super.onResume()

            // Fetched on the UI thread before the background query, but tinted and shown only when
            // the list comes back empty.
            val heartDrawable = resources.getDrawable(R.drawable.favourite_heart)
            val basketDrawable = resources.getDrawable(R.drawable.shopping_basket)

            // The query runs on every resume, so returning to this screen shows the rows currently
            // stored.
            doAsync {
                val products = FavouriteProductsDatabase.getDatabase(this@FavouriteProductsActivity)
                        .favouriteProductDao().getAllProducts()

                uiThread {
                    with(products) {
                        // With rows, the list view is shown and both empty-state views hidden;
                        // three stored products give a three-row list.
                        if (!this.isEmpty()) {
                            with (products) {
                                favouritesListAdapter.replaceItems(this)
                                favouriteProductsList.visibility = View.VISIBLE
                                emptyContent.visibility = View.GONE
                                noFavProducts.visibility = View.GONE

                            }
                        }
                        else {
                            // Switches the receiver back to the activity, so `this` passed to
                            // getColor is a Context, not the product list.
                            with(this@FavouriteProductsActivity) {
                                favouriteProductsList.visibility = View.GONE
                                emptyContent.visibility = View.VISIBLE
                                noFavProducts.visibility = View.VISIBLE

                                tintDrawable(heartDrawable, ContextCompat.getColor(this, R.color.favourites_heart_colour))
                                heart.setImageDrawable(heartDrawable)

                                tintDrawable(basketDrawable, ContextCompat.getColor(this, R.color.primary))
                                basket.setImageDrawable(basketDrawable)

                            }
                        }
                    }
                }
            }
        }




        private fun setupRecyclerView() {
            // The adapter keeps and edits this same list object; replaceItems clears and refills
            // it.
            val products: ArrayList<FavouriteProduct> = arrayListOf()
            favouritesListAdapter = FavouritesAdapter(products)

            with(favouriteProductsList) {
                adapter = favouritesListAdapter
                layoutManager = LinearLayoutManager(this@FavouriteProductsActivity)
                addItemDecoration(DividerItemDecoration(applicationContext, DividerItemDecoration.VERTICAL))
            }
            // Attached after the adapter is assigned, so swipes act on the adapter just set.
            attachSwipeHelper()
        }


        /**
         * A null drawable is skipped; SRC_ATOP paints the colour only where the drawable already
         * has pixels, keeping its shape.
         */
        private fun tintDrawable(drawable: Drawable?, @ColorInt color: Int) {
            if (null != drawable) {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            }
        }


        private fun attachSwipeHelper() {

            // The callback is created with the application context.
            val swipeToDeleteCallback = object: SwipeToDeleteCallback(this.applicationContext) {
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

                    if(viewHolder != null) {
                        val position = viewHolder.adapterPosition

                        // removeAt returns the removed product, kept so its EAN drives the delete
                        // and the undo can insert it again.
                        val favProduct = favouritesListAdapter.removeAt(position)
                        favouritesListAdapter.notifyDataSetChanged()

                        doAsync {
                            // deleteByEan returns the count of deleted rows; zero means no row
                            // matched, so no undo is offered.
                            val rowsCount = FavouriteProductsDatabase.getDatabase(this@FavouriteProductsActivity)
                                    .favouriteProductDao().deleteByEan(favProduct.productEan)

                            // The snackbar appears, on the UI thread, only when the database
                            // reports at least one deleted row.
                            if (rowsCount > 0) uiThread { showDeleteSnackbar(favProduct) }
                        }

                    }

                }
            }

            // Forwards swipe gestures on the list to the callback.
            val itemTouchHelper = ItemTouchHelper(swipeToDeleteCallback)
            itemTouchHelper.attachToRecyclerView(favouriteProductsList)
        }

        private fun showDeleteSnackbar(product: FavouriteProduct) {

            // Anchored to the toolbar container and shown for LENGTH_LONG.
            val snackbar = Snackbar.make(
                    toolbar_container,
                    getString(R.string.delete_item),
                    Snackbar.LENGTH_LONG
            ).setAction(getString(R.string.undo_button), {

                // The undo action inserts the saved product again (same id), then reloads every
                // row and hands them to the adapter on the UI thread.
                doAsync {
                    // Insert and reload run in order on the same background thread, so the
                    // reloaded rows include the restored product.
                    FavouriteProductsDatabase.getDatabase(this@FavouriteProductsActivity)
                            .favouriteProductDao().insert(product)

                    val products = FavouriteProductsDatabase.getDatabase(this@FavouriteProductsActivity)
                            .favouriteProductDao().getAllProducts()

                    uiThread {
                        favouritesListAdapter.replaceItems(products)
                    }

                }

            })
            snackbar.show()
        }

    }
