/*
 * Connects each @BindView field of OffersActivity to the view with its id in the given root view,
 * and clears them again on unbind. The constructor looks the views up one by one and fails on any
 * that is missing or of the wrong type. unbind drops the activity reference first, so a second
 * call throws.
 */
package com.brarilia.qrcodescanner.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarilia.qrcodescanner.R;

public class OffersActivity_ViewBinding implements Unbinder {
  private OffersActivity target;

  public OffersActivity_ViewBinding(OffersActivity target, View source) {
    this.target = target;

    // Each lookup passes the field's name for the error message, so a missing id or a view of
    // another class stops binding at that field.
    target.offersRecyclerView = Utils.findRequiredViewAsType(source, R.id.offers_list_rv, "field 'offersRecyclerView'", RecyclerView.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", FrameLayout.class);
    target.productNameInHeader = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameInHeader'", TextView.class);
    target.productIconInHeader = Utils.findRequiredViewAsType(source, R.id.product_image_iv, "field 'productIconInHeader'", ImageView.class);
    target.imageToAnimate = Utils.findRequiredView(source, R.id.progress_indicator, "field 'imageToAnimate'");
    target.productNameAndCodeHolder = Utils.findRequiredView(source, R.id.product_name_and_code_holder_ll, "field 'productNameAndCodeHolder'");
    target.productDetailsHolder = Utils.findRequiredView(source, R.id.product_details_rl, "field 'productDetailsHolder'");
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.static_progress, "field 'infoLayout'", LinearLayout.class);
    target.barcodeSearchLayout = Utils.findRequiredViewAsType(source, R.id.barcode_search_layout, "field 'barcodeSearchLayout'", ViewGroup.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.barcode_search_webview, "field 'webView'", WebView.class);
    target.barcodeSearchProgress = Utils.findRequiredViewAsType(source, R.id.barcode_search_progress, "field 'barcodeSearchProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    OffersActivity target = this.target;
    // Clearing target before the fields makes unbind work once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in OffersActivity finds null.
    target.offersRecyclerView = null;
    target.toolbarContainer = null;
    target.productNameInHeader = null;
    target.productIconInHeader = null;
    target.imageToAnimate = null;
    target.productNameAndCodeHolder = null;
    target.productDetailsHolder = null;
    target.infoLayout = null;
    target.barcodeSearchLayout = null;
    target.webView = null;
    target.barcodeSearchProgress = null;
  }
}
