// Stand-in for the Facebook SDK's ShareApi (share service): sends nothing and answers on the main
// looper: an error without an access token, else a share.
package com.facebook.share;

import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

public final class ShareApi {

    public static void share(ShareContent content, final FacebookCallback<Sharer.Result> callback) {
        final boolean loggedIn = AccessToken.getCurrentAccessToken() != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loggedIn) {
                callback.onSuccess(new Sharer.Result());
            } else {
                callback.onError(new FacebookException("No access token"));
            }
        });
    }
}
