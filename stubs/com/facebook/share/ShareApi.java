// Stand-in for the Facebook SDK's ShareApi (share service): records the content, sends nothing, and
// answers on the main looper: an error without an access token, else a share.
package com.facebook.share;

import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

import java.util.ArrayList;
import java.util.List;

public final class ShareApi {

    private static final List<ShareContent> shared = new ArrayList<>();

    public static void share(final ShareContent content, final FacebookCallback<Sharer.Result> callback) {
        final boolean loggedIn = AccessToken.getCurrentAccessToken() != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loggedIn) {
                shared.add(content);
                callback.onSuccess(new Sharer.Result());
            } else {
                callback.onError(new FacebookException("No access token"));
            }
        });
    }
}
