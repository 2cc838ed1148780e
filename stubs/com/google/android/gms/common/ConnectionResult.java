// Stand-in for Play services' ConnectionResult (Google sign-in service); the local client never
// reports one.
package com.google.android.gms.common;

public final class ConnectionResult {
}
