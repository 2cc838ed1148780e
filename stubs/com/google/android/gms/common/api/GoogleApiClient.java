// Stand-in for Play services' GoogleApiClient (Google sign-in service): keeps the connection-failure
// listener; the local connection never fails, so it is only kept.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

public class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(com.google.android.gms.common.ConnectionResult result);
    }

    private final OnConnectionFailedListener failedListener;

    private GoogleApiClient(OnConnectionFailedListener failedListener) {
        this.failedListener = failedListener;
    }

    public static final class Builder {
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            failedListener = listener;
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public Builder addApi(Api<?> api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(failedListener);
        }
    }
}
