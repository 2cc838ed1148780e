package com.brarilia.qrcodescanner.brariliaOffers;

import android.net.Uri;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.brarilia.common.config.ServerConfig;
import com.brarilia.qrcodescanner.QrScannerApplication;
import com.brarilia.qrcodescanner.brariliaOffers.models.OffersBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import de.greenrobot.event.EventBus;

/**
 * Fetches the offers of a product (by EAN) from the offers server:
 * GET {baseUrl}offers?ean=EAN&uid=ID answers {"ean": ..., "offers": [OffersBean, ...]}.
 */
public class OffersClient {
    private static final String TAG = OffersClient.class.getSimpleName();

    /**
     * Base URL of the offers server, ending with "/".
     */
    public static String baseUrl = ServerConfig.apiUrl;

    /**
     * Gson fills only the offers field by name; the ean key of the answer is ignored.
     */
    private static class OffersResponse {
        ArrayList<OffersBean> offers;
    }

    /**
     * Asynchronous, through the app's Volley queue; always posts an OffersReceivedEvent on the
     * main thread, with an empty list when the request or the answer fails.
     */
    public static void getProductOffers(String brariliaIdentifier, String ean) {
        request(brariliaIdentifier, ean, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // parse never throws for a malformed body, so every answer still posts exactly one
                // event.
                EventBus.getDefault().post(new OffersReceivedEvent(parse(response)));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "offers request failed: " + error);
                EventBus.getDefault().post(new OffersReceivedEvent(new ArrayList<OffersBean>()));
            }
        });
    }

    /**
     * The same request for background work, waiting for its answer (never call it on the main
     * thread, which delivers the answer); throws when the server can't be reached or answers
     * with an error.
     */
    public static List<OffersBean> getProductOffersBlocking(String id, String ean) throws InterruptedException, ExecutionException {
        RequestFuture<String> future = RequestFuture.newFuture();
        // The future serves as both listener and error listener; an error answer makes get throw
        // ExecutionException.
        request(id, ean, future, future);
        // get has no timeout, so this waits for as long as Volley keeps retrying.
        return parse(future.get());
    }

    private static void request(String id, String ean, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        QrScannerApplication.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, offersUrl(id, ean), listener, errorListener));
    }

    private static String offersUrl(String id, String ean) {
        // appendQueryParameter percent-encodes the values, so an EAN or id with reserved
        // characters stays intact.
        return Uri.parse(baseUrl + "offers").buildUpon()
                .appendQueryParameter("ean", ean)
                .appendQueryParameter("uid", id)
                .build().toString();
    }

    /**
     * A mutable list (the screen sorts it in place); empty when the answer has no offers or
     * does not parse.
     */
    private static ArrayList<OffersBean> parse(String json) {
        try {
            // Gson returns null for an empty body, and JsonSyntaxException is a
            // JsonParseException, so both end in the empty list.
            OffersResponse response = new Gson().fromJson(json, OffersResponse.class);
            if (response != null && response.offers != null) {
                return response.offers;
            }
        } catch (JsonParseException e) {
            Log.e(TAG, "offers answer not understood", e);
        }
        return new ArrayList<>();
    }
}
