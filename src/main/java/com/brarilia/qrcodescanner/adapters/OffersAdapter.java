/*
 * Feeds a RecyclerView with one row per offer, filling in the store name, availability text and
 * icon, prices, rating and a store logo that Picasso loads from the offer's logo address. The list
 * given to the constructor is kept by reference and refilled in place by replaceOffers. A row tap
 * casts the context to ProductUrlListener and passes it that offer's product URL.
 */
package com.brarilia.qrcodescanner.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brarilia.qrcodescanner.R;
import com.brarilia.qrcodescanner.brariliaOffers.models.OffersBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OffersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemCount reports zero while this list is null.
     */
    private List<OffersBean> offers;
    /**
     * Used for Picasso, for availability text and icons, and for the arrow color, and cast to
     * ProductUrlListener when a row is tapped.
     */
    private Context context;

    public OffersAdapter(Context context, List<OffersBean> offers) {
        this.offers = offers;
        this.context = context;
    }

    public void replaceOffers(List<OffersBean> newOffers) {
        // The same list object is cleared and refilled rather than replaced, so any caller holding
        // it sees the new contents too.
        offers.clear();
        offers.addAll(newOffers);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout.
        return inflateHolder(parent, viewType);
    }

    public OffersViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item, parent, false);
        return new OffersViewHolder(view);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates OffersViewHolder instances.
        bindOffer((OffersViewHolder) holder, position);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void bindOffer(final OffersViewHolder holder, final int position) {
        final OffersBean bean = offers.get(position);
        holder.bind(bean);

        // The barcode drawable is shown while the logo loads and stays in place if loading fails.
        Picasso.with(context)
                .load(bean.getStoreLogo())
                .error(R.drawable.barcode_icon)
                .placeholder(R.drawable.barcode_icon)
                .into(holder.storeImage);
    }

    @Override
    public int getItemCount() {
        return offers != null ? offers.size() : 0;
    }

    public class OffersViewHolder extends RecyclerView.ViewHolder {

        /**
         * These initializers run after the super(itemView) call in the constructor, so itemView is
         * already set when the lookups happen.
         */
        private TextView storeNameView = itemView.findViewById(R.id.store_name_tv);
        private TextView stockIndicatorText = itemView.findViewById(R.id.stock_indicator_tv);
        private TextView priceView = itemView.findViewById(R.id.product_price_tv);
        private TextView shippingView = itemView.findViewById(R.id.shipping_price_tv);
        private ImageView storeImage = itemView.findViewById(R.id.store_picture_iv);
        private ImageView arrowView = itemView.findViewById(R.id.arrow_right);
        private ImageView stockIcon = itemView.findViewById(R.id.stock_indicator_iv);
        private RatingBar ratingBar = itemView.findViewById(R.id.store_rating);

        public OffersViewHolder(View itemView) {
            super(itemView);
        }

        private void bind(OffersBean offersBean) {
            // When the bean, its availability text or its availability icon is null, this call
            // updates no view and sets no click listener.
            if (offersBean != null && offersBean.getAvailability(context) != null && offersBean.getAvailabilityIcon(context) != null) {
                storeNameView.setText(offersBean.getStoreName());
                stockIndicatorText.setText(offersBean.getAvailability(context));
                priceView.setText(offersBean.getFullProductPrice());
                shippingView.setText(offersBean.getShippingPrice());
                stockIcon.setImageDrawable(offersBean.getAvailabilityIcon(context));
                ratingBar.setRating(offersBean.getUserreview_rating());
                // SRC_ATOP paints the system darker gray over the arrow's opaque pixels only.
                arrowView.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(android.R.color.darker_gray), PorterDuff.Mode.SRC_ATOP));
                // A new listener is set on each bind so that a tap opens the URL of the offer
                // currently shown in this row.
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ProductUrlListener) context).openUrl(offersBean.getProductUrl());
                    }
                });
            }

        }
    }

    /**
     * The context passed to OffersAdapter must implement this, because row taps cast it to this
     * type.
     */
    public interface ProductUrlListener {
        void openUrl(String url);
    }
}
