/*
 * Binds offers to rows of the offer drawer for a RecyclerView. setOffers swaps in a whole list and
 * redraws every row. onBindViewHolder fills each row from its offer: the total price when there is
 * one, a coloured availability marker, and the shop logo loaded by Picasso. A tap on a row passes
 * that row's offer to whatever OfferClickListener is set at the moment of the tap.
 */
package de.ka.soluteoverlay.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import api.soluten.model.SoluteNOffer;

import com.squareup.picasso.Picasso;

import de.ka.soluteoverlay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the offer drawer: shop logo and name, price, shipping and availability; a tap on a row
 * goes to the listener.
 */
public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.ViewHolder> {

    public interface OfferClickListener {
        void onOfferClicked(SoluteNOffer offer);
    }

    /**
     * Starts as an empty list, so getItemCount returns 0 before setOffers is first called.
     */
    private List<SoluteNOffer> offers = new ArrayList<>();
    private OfferClickListener offerClickListener;

    public void setOffers(List<SoluteNOffer> offers) {
        // Keeps the caller's list itself rather than a copy, and the list must be non-null because
        // getItemCount calls size on it. Later edits to that list reach the screen only after
        // another notify.
        this.offers = offers;
        // Redraws every row, because the adapter does not track which offers changed.
        notifyDataSetChanged();
    }

    public List<SoluteNOffer> getOffers() {
        // Returns the same list instance the adapter reads from, not a snapshot.
        return offers;
    }

    public void setOfferClickListener(OfferClickListener listener) {
        offerClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.solute_overlayoffers_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SoluteNOffer offer = offers.get(position);
        holder.shopName.setText(offer.shop_name);
        // The total price wins. An offer whose total is null shows its base price instead.
        holder.price.setText(offer.price_total_formatted != null ? offer.price_total_formatted : offer.price_formatted);
        holder.shipping.setText(offer.price_shipping_formatted);
        holder.availability.setBackgroundResource(availabilityDrawable(offer.availability_code));
        // Holders are recycled, so the logo is reset to transparent when there is no image.
        // Without that, a row could keep the previous shop's logo.
        if (offer.shop_image != null) {
            Picasso.with(holder.itemView.getContext()).load(offer.shop_image).into(holder.shopLogo);
        } else {
            holder.shopLogo.setImageResource(android.R.color.transparent);
        }
        // A new listener is set on each bind so that it captures the offer of this position. A
        // recycled row never reports its old offer.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // receives clicks. A null listener ignores the tap.
                if (offerClickListener != null) offerClickListener.onOfferClicked(offer);
            }
        });
    }

    /**
     * Calling equals on the constant means a null or unknown code matches no branch and falls
     * through to the gray marker.
     */
    private static int availabilityDrawable(String code) {
        if (SoluteNOffer.AVAILABILITY_CODE_GREEN.equals(code)) return R.drawable.availability_green;
        if (SoluteNOffer.AVAILABILITY_CODE_YELLOW.equals(code)) return R.drawable.availability_yellow;
        if (SoluteNOffer.AVAILABILITY_CODE_RED.equals(code)) return R.drawable.availability_red;
        return R.drawable.availability_gray;
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not call findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView shopLogo;
        final TextView shopName;
        final TextView price;
        final TextView shipping;
        final View availability;

        ViewHolder(View itemView) {
            super(itemView);
            shopLogo = itemView.findViewById(R.id.overlayoffer_shop_logo);
            shopName = itemView.findViewById(R.id.overlayoffer_shop_name);
            price = itemView.findViewById(R.id.overlayoffer_price);
            shipping = itemView.findViewById(R.id.overlayoffer_shipping);
            availability = itemView.findViewById(R.id.overlayoffer_availability);
        }
    }
}
