/*
 * Shows price offers for a scanned product code. The code arrives in the starting intent, is drawn
 * as a barcode image, and is sent to OffersClient while the barcode pulses. The reply comes back
 * as an OffersReceivedEvent over EventBus, which is registered only between onResume and onPause.
 * A non-empty list is sorted, shown in the list and saved to history, while an empty one switches
 * to a web search in the page's WebView. A worker thread totals each offer's price and shipping
 * and posts a FavouriteProductEvent, whose handler sets the toolbar button to add or remove the
 * favourite. The main-thread handler and the pulse animation are built in onCreate and must exist
 * before any event arrives.
 */
package com.brarilia.qrcodescanner.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarilia.common.id.HardwareIdentifiers;
import com.brarilia.common.ui.dialogs.RateMeDialog;
import com.brarilia.qrcodescanner.R;
import com.brarilia.qrcodescanner.adapters.OffersAdapter;
import com.brarilia.qrcodescanner.brariliaOffers.FavouriteProductEvent;
import com.brarilia.qrcodescanner.brariliaOffers.FavouriteProductSaver;
import com.brarilia.qrcodescanner.brariliaOffers.OffersClient;
import com.brarilia.qrcodescanner.brariliaOffers.OffersReceivedEvent;
import com.brarilia.qrcodescanner.brariliaOffers.models.FavouriteProduct;
import com.brarilia.qrcodescanner.brariliaOffers.models.OffersBean;
import com.brarilia.qrcodescanner.databases.FavouriteProductsDatabase;
import com.brarilia.qrcodescanner.databases.HistoryDbHelper;
import com.brarilia.qrcodescanner.databases.TimedExecutor;
import com.brarilia.qrcodescanner.utils.Analytics;
import com.brarilia.qrcodescanner.utils.DividerDecoration;
import com.brarilia.qrcodescanner.utils.NetworkUtils;
import com.brarilia.qrcodescanner.utils.RateMeHelper;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class OffersActivity extends BaseToolbarActivity implements OffersAdapter.ProductUrlListener {
    private static final String TAG = OffersActivity.class.getSimpleName();
    /**
     * The scanned product code. It stays empty when neither intent extra is present, and is then
     * still used for the offers request, the favourites lookup and the search.
     */
    private String eanCode = "";
    private OffersAdapter offersAdapter;
    /**
     * Volatile because worker threads started in onEventMainThread read it after the main thread
     * replaces it; the event's list replaces it rather than being copied into it.
     */
    private volatile List<OffersBean> offers = new ArrayList<>();
    /**
     * Main-looper handler that ends the loading phase; onEventMainThread hands it a message whose
     * hasOffers flag picks the branch.
     */
    private Handler handler;
    private ImageView staticBarcodeImage;
    private ImageView smallBarcodeImage;
    private ImageView offersBarcodeImage;
    /**
     * One bitmap shared by the three barcode image views; this activity owns it and recycles it in
     * onDestroy.
     */
    private Bitmap barcodeBitmap;
    private AnimatorSet pulseAnimatorSet;

    @BindView(R.id.offers_list_rv)
    RecyclerView offersRecyclerView;

    @BindView(R.id.toolbar_container)
    FrameLayout toolbarContainer;

    @BindView(R.id.product_name_tv)
    TextView productNameInHeader;

    @BindView(R.id.product_image_iv)
    ImageView productIconInHeader;

    @BindView(R.id.barcode_search_webview)
    WebView webView;

    @BindView(R.id.progress_indicator)
    View imageToAnimate;

    @BindView(R.id.product_name_and_code_holder_ll)
    View productNameAndCodeHolder;

    @BindView(R.id.product_details_rl)
    View productDetailsHolder;

    @BindView(R.id.static_progress)
    LinearLayout infoLayout;

    @BindView(R.id.barcode_search_layout)
    ViewGroup barcodeSearchLayout;

    @BindView(R.id.barcode_search_progress)
    ProgressBar barcodeSearchProgress;

    /**
     * Packs the scanned Barcode as a parcelable extra under the key that onCreate reads back.
     */
    public static void start(Context context, Barcode barcode) {
        Intent starter = new Intent(context, OffersActivity.class);
        starter.putExtra("barcode_extra", barcode);
        context.startActivity(starter);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);
        ButterKnife.bind(this);
        setupToolbar(toolbarContainer, R.string.offers_activity_name, true);
        setToolbarColor(toolbarColor);
        // The favourite button stays hidden here; it gets its image and listener only from
        // setupFavouriteButton, once the worker reports the favourite state.
        setToolbarButtonVisible(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Must follow ButterKnife.bind, since it looks up child views inside the bound containers.
        bindBarcodeViews();

        // The adapter starts on the empty list; replaceOffers later swaps in the received one.
        offersAdapter = new OffersAdapter(this, offers);
        offersRecyclerView.setAdapter(offersAdapter);
        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Stops the loading pulse before either outcome is shown. createPulseAnimation
                // runs later in onCreate, but always before any event can arrive, because EventBus
                // registration waits for onResume.
                pulseAnimatorSet.cancel();
                Bundle bundle = msg.getData();
                if (bundle.getBoolean("hasOffers")) {
                    Analytics.AnalyticsTracker.trackContentSelected(OffersActivity.this, "offers_shown", "");
                    revealProductDetails(productDetailsHolder);
                } else {
                    // No offers: the loader is hidden and a web search for the EAN loads in the
                    // WebView, with its progress bar hidden again in onPageFinished.
                    infoLayout.setVisibility(View.GONE);
                    barcodeSearchLayout.setVisibility(View.VISIBLE);
                    barcodeSearchProgress.setVisibility(View.VISIBLE);
                    webView.loadUrl("http://www.google.com/search?q=" + eanCode);
                }
            }
        };

        // The barcode extra supplies both the code and the drawn image. A later ean_extra
        // overrides the code but leaves any drawn image as it is, and with only ean_extra no image
        // is made.
        if (getIntent().hasExtra("barcode_extra")) {
            Barcode barcode = getIntent().getParcelableExtra("barcode_extra");
            eanCode = barcode.rawValue;
            showBarcodeImage(barcode);
        }

        if (getIntent().hasExtra("ean_extra")) {
            eanCode = getIntent().getStringExtra("ean_extra");
        }
        ((TextView) findViewById(R.id.ean_tv)).setText(eanCode);
        createPulseAnimation();

        // Offline, no request is made and the pulse never starts, so the screen stays on the
        // no-connection message.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The request and the pulse start 100 ms later on the main thread; the offers come
            // back as an OffersReceivedEvent.
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    String brariliaIdentifier = HardwareIdentifiers.getIdentifier(OffersActivity.this, HardwareIdentifiers.ID_TYPE.BRARILIA);
                    Log.d(TAG, brariliaIdentifier);
                    OffersClient.getProductOffers(brariliaIdentifier, eanCode);
                    pulseAnimatorSet.start();
                }
            }, 100);
        } else {
            TextView infoLayoutTV = infoLayout.findViewById(R.id.static_loader_message_tv);
            infoLayoutTV.setText(getString(R.string.result_no_internetConnection));
        }
    }

    /**
     * Pulses the loading barcode between 90% and 110% on both axes, one second each way, repeating
     * until the offers result arrives or the screen goes away.
     */
    private void createPulseAnimation() {
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(staticBarcodeImage, View.SCALE_X, 0.9f, 1.1f);
        objectAnimatorX.setDuration(1000);
        objectAnimatorX.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimatorX.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(staticBarcodeImage, View.SCALE_Y, 0.9f, 1.1f);
        objectAnimatorY.setDuration(1000);
        objectAnimatorY.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimatorY.setRepeatMode(ObjectAnimator.REVERSE);

        pulseAnimatorSet = new AnimatorSet();
        pulseAnimatorSet.playTogether(objectAnimatorX, objectAnimatorY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The onEventMainThread methods receive events only from here until onPause.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Recycling frees the pixel memory shared by all three barcode views; nulling the field
        // prevents a second recycle.
        if (barcodeBitmap != null && !barcodeBitmap.isRecycled()) {
            barcodeBitmap.recycle();
            barcodeBitmap = null;
        }
        // Cancelling stops the infinitely repeating pulse from outliving the activity.
        pulseAnimatorSet.cancel();
        webView.destroy();
        super.onDestroy();
    }

    private void bindBarcodeViews() {
        offersBarcodeImage = productDetailsHolder.findViewById(R.id.offers_barcode_image);
        // The header product image stays hidden until revealProductDetails shows a view with the
        // same id after offers load.
        productIconInHeader.setVisibility(View.GONE);
        staticBarcodeImage = infoLayout.findViewById(R.id.static_barcod_iv);
        smallBarcodeImage = barcodeSearchLayout.findViewById(R.id.small_barcode_image);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ends the spinner shown when the fallback search started.
                barcodeSearchProgress.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
    }


    /**
     * Runs on the main thread when OffersClient's reply arrives. With at least one offer, it
     * labels the header, sorts the list with OffersBean.offersBeanComparator, starts the price and
     * history workers, fills the list and header image, and may show the rate dialog. Null or
     * empty input only sets hasOffers to false.
     */
    public void onEventMainThread(OffersReceivedEvent offerEvent) {
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        if (offerEvent != null && offerEvent.getOffers() != null && offerEvent.getOffers().size() > 0) {
            offers = offerEvent.getOffers();
            productNameInHeader.setText(offerEvent.getOffers().get(0).getProductLabel());
            bundle.putBoolean("hasOffers", true);
            msg.setData(bundle);

            // Read before sorting, so the name comes from the first offer in the order received.
            final String productName = offerEvent.getOffers().get(0).getProductLabel();
            // Worker that totals every offer and looks up the favourite state off the main thread,
            // then posts the result as a FavouriteProductEvent.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    List<Double> prices = new ArrayList<>();
                    if (offers.size() > 0) {
                        // The currency is the text after the first space of the first offer's full
                        // price, and it is paired with the lowest total whichever offer that total
                        // came from.
                        String currency = extractCurrency(offers.get(0).getFullProductPrice());
                        for (OffersBean bean : offers) {
                            Log.d(TAG, " /nStore:  " + bean.getStoreName() + "Shipping Price: " + bean.getShippingPrice() + "Full Price: " + bean.getFullProductPrice());
                            String fullPrice = bean.getFullProductPrice();
                            String shippingPrice = bean.getShippingPrice();
                            Pair<String, String> offerPrices = new Pair<>(fullPrice, shippingPrice);
                            // An offer whose price or shipping can't be parsed totals 0.
                            double finalPrice = computeTotalPrice(offerPrices);
                            prices.add(finalPrice);
                            // After the loop the list is ascending, so prices.get(0) is the lowest
                            // total; for example, totals 12.5, 9.99 and 0 put 0 first.
                            Collections.sort(prices);
                            Log.d(TAG, "Sorted: " + prices.toString());
                        }

                        FavouriteProductsDatabase database = FavouriteProductsDatabase.getDatabase(OffersActivity.this);
                        boolean isFavourite = database.favouriteProductDao().hasEan(eanCode);
                        // The lowest total is passed as both price arguments; the
                        // FavouriteProductEvent method below handles the event on the main thread.
                        EventBus.getDefault().post(new FavouriteProductEvent(new FavouriteProduct(0, productName, eanCode, prices.get(0),
                                new Date(), prices.get(0), currency, offers.get(0).getProductImageUrl(), 0), isFavourite));
                    }
                }
            });
            // Sorted before either worker starts, so both threads and the adapter see the same
            // order.
            Collections.sort(offers, OffersBean.offersBeanComparator);
            thread.start();
            // Stores the sorted offers in the scan history.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HistoryDbHelper.saveOffers(OffersActivity.this, offers, eanCode, productName);
                }
            }).start();
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            offersRecyclerView.setLayoutManager(layoutManager);
            offersAdapter.replaceOffers(offers);
            Picasso.with(this).load(offerEvent.getOffers().get(0).getProductImageUrl()).into(productIconInHeader);
            RateMeHelper.RateMeHelperImpl.maybeShowRateDialog(this, "barcodecode");
        } else {
            bundle.putBoolean("hasOffers", false);
            msg.setData(bundle);
        }
        // Called directly rather than sent, so the outcome is shown synchronously within this
        // event.
        handler.handleMessage(msg);
    }

    /**
     * Also fires after a favourite is removed, which turns the button back to add.
     */
    public void onEventMainThread(FavouriteProductEvent favouriteEvent) {
        FavouriteProduct product = favouriteEvent.getProduct();
        setupFavouriteButton(product.getProductName(), product.getProductEan(), product.getCurrentLowestPrice(),
                favouriteEvent.isFavourite(), product.getCurrency(), product.getPictureUrl());
    }

    public void onEventMainThread(RateMeDialog.Companion.RatingUpdatedEvent ratingUpdatedEvent) {
        Log.d(TAG, "Received stars: " + ratingUpdatedEvent.getResponse());
        // Passes the dialog's star response on to RateMeHelper.
        RateMeHelper.RateMeHelperImpl.onRatingUpdated(this, ratingUpdatedEvent.getResponse());
    }

    /**
     * Bounce-slides the details panel from the loading barcode's Y position to 30 px over one
     * second. It swaps the loader for the panel at the start and shows name, EAN, image and list
     * at the end; a null view reaches the same end state with no animation.
     */
    private void revealProductDetails(final View view) {
        if (view != null) {
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0f, staticBarcodeImage.getY(), 30f);
            translateAnimation.setDuration(1000);
            translateAnimation.setInterpolator(new BounceInterpolator());
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    view.setVisibility(View.VISIBLE);
                    infoLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    productNameAndCodeHolder.setVisibility(View.VISIBLE);
                    productNameAndCodeHolder.findViewById(R.id.product_ean_holder_ll).setVisibility(View.VISIBLE);
                    imageToAnimate.findViewById(R.id.product_image_iv).setVisibility(View.VISIBLE);
                    offersRecyclerView.setVisibility(View.VISIBLE);
                    // Each reveal adds one more divider decoration to the list.
                    offersRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getDrawable(OffersActivity.this,
                            R.drawable.custom_item_decorator)));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(translateAnimation);
        } else {
            infoLayout.setVisibility(View.GONE);
            productNameAndCodeHolder.setVisibility(View.VISIBLE);
            productNameAndCodeHolder.findViewById(R.id.product_ean_holder_ll).setVisibility(View.VISIBLE);
            imageToAnimate.findViewById(R.id.product_image_iv).setVisibility(View.VISIBLE);
            offersRecyclerView.setVisibility(View.VISIBLE);
            offersRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getDrawable(OffersActivity.this,
                    R.drawable.custom_item_decorator)));
        }
    }

    /**
     * Encodes the raw value at barcode_large_size wide by barcode_small_size high. A value that is
     * invalid for the chosen format makes encode throw, and that exception is caught below.
     */
    private void showBarcodeImage(Barcode barcode) {
        int barcodeWidth = getResources().getDimensionPixelSize(R.dimen.barcode_large_size);
        int barcodeHeight = getResources().getDimensionPixelSize(R.dimen.barcode_small_size);
        try {
            final BitMatrix barcodeMatrix = new MultiFormatWriter().encode(barcode.rawValue,
                    toBarcodeFormat(barcode.format), barcodeWidth, barcodeHeight);
            barcodeBitmap = toBitmap(barcodeMatrix);
            if (barcodeBitmap != null) {
                smallBarcodeImage.setImageBitmap(barcodeBitmap);
                staticBarcodeImage.setImageBitmap(barcodeBitmap);
                offersBarcodeImage.setImageBitmap(barcodeBitmap);
            }
        } catch (WriterException | IllegalArgumentException e) {
            // the barcode images stay empty
        }
    }

    /**
     * Turns each set module into a black pixel and each clear one into white, row by row; in a
     * 3-wide matrix, (x 1, y 2) lands at index 2*3+1 = 7. Returns null if anything fails.
     */
    private Bitmap toBitmap(BitMatrix matrix) {
        Bitmap bmp = null;
        try {
            final int width = matrix.getWidth();
            final int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = matrix.get(x, y) ? 0 : 0xFFFFFF;
                }
            }
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            bmp.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (Exception ex) {
            Log.e(TAG, "error creating the barcode bitmap");
        }
        return bmp;
    }

    /**
     * Only EAN-13 and UPC-A map across; every other format is encoded as EAN-8, whose writer
     * rejects values of other lengths with IllegalArgumentException.
     */
    private BarcodeFormat toBarcodeFormat(int displayFormat) {
        switch (displayFormat) {
            case Barcode.EAN_13:
                return BarcodeFormat.EAN_13;
            case Barcode.UPC_A:
                return BarcodeFormat.UPC_A;
            default:
                return BarcodeFormat.EAN_8;
        }
    }

    @Override
    public void openUrl(String url) {
        if (!url.equals("")) {
            Analytics.AnalyticsTracker.trackContentSelected(this, "offer_clicked", url);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(url));
            startActivity(browserIntent);
        } else {
            Toast.makeText(this, getString(R.string.offer_no_url), Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Sets the toolbar icon from the favourite state and attaches a click handler that either
     * deletes the favourite row for the EAN or opens FavouriteProductSaver to add it.
     */
    private void setupFavouriteButton(final String name, final String ean, final double price, final boolean hasFavourite,
                                      final String currency, final String pictureUrl) {

        if (hasFavourite) {
            setToolbarButtonImage(R.drawable.ic_remove_favourite);
        } else setToolbarButtonImage(R.drawable.ic_add_favourite);
        setToolbarButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final FavouriteProduct product = new FavouriteProduct(0, name, ean, price, new Date(),
                        price, currency, pictureUrl, 0);
                if (hasFavourite) {

                    // The delete runs through TimedExecutor.runWithTimeout, and the row count it
                    // returns decides what follows.
                    Integer result = TimedExecutor.runWithTimeout(new Callable<Integer>() {
                        @Override
                        public Integer call() throws Exception {
                            return deleteFavourite();
                        }

                        public Integer deleteFavourite() throws Exception {
                            Log.d(TAG, "entered");
                            FavouriteProductsDatabase database = FavouriteProductsDatabase.getDatabase(OffersActivity.this);
                            return database.favouriteProductDao().deleteByEan(ean);
                        }
                    });
                    // A non-zero count means at least one row was deleted; only then is the button
                    // switched back to add. Null means the delete failed or timed out.
                    if (result != null && result != 0) {
                        Analytics.trackEvent("favouriteProduct_remove", null);
                        // Posting false makes the FavouriteProductEvent handler redraw the button
                        // as add.
                        EventBus.getDefault().post(new FavouriteProductEvent(product, false));
                    }

                    Log.d(TAG, "The result is : " + result);
                } else {
                    FavouriteProductSaver.show(OffersActivity.this, price, currency, product);
                }
            }
        });
    }

    // Prices come as "<amount> <currency>", the last '.' or ',' marking the decimals; returns 0 when
    // they can't be parsed
    public static double computeTotalPrice(Pair<String, String> prices) {
        double result;
        try {
            String productPriceString = prices.first;
            String shippingPriceString = prices.second;
            int spaceIndex = productPriceString.indexOf(" ");
            // Keeps digits and separators, drops every '.' or ',' that has another one after it,
            // then turns a remaining ',' into '.'. For example, 1.234,56 EUR becomes 1.234,56,
            // then 1234,56, then 1234.56, and shipping 4,99 becomes 4.99, totalling 1239.55. An
            // empty shipping string fails parseDouble and returns 0.
            String productPrice = productPriceString.replaceAll("[^0-9.,]", "").replaceAll("[.,](?=.*[.,])", "").replace(",", ".");
            String shippingPrice = shippingPriceString.replaceAll("[^0-9.,]", "").replaceAll("[.,](?=.*[.,])", "").replace(",", ".");

            // Only logged; it plays no part in the result.
            String currency = productPriceString.substring(spaceIndex + 1);


            Log.d(TAG, "Product Price is : " + productPrice + " shipping price is: " + shippingPrice + " and currency is: " + currency);
            double finalProductPrice = Double.parseDouble(productPrice);
            double finalShippingPrice = Double.parseDouble(shippingPrice);
            result = finalProductPrice + finalShippingPrice;
            Log.d(TAG, "Total price is: " + result);
        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
            return 0;
        }
        return result;


    }

    private String extractCurrency(String price) {
        // Returns the text after the first space, so 12.50 USD gives USD; with no space, indexOf
        // is -1 and the whole string comes back.
        int index = price.indexOf(" ");
        return price.substring(index + 1);
    }

}
