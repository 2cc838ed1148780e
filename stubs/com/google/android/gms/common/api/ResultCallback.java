// Stand-in for Play services' ResultCallback (Google sign-in service).
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
