/*
 * Callback for a token refresh, giving either the new refresh token string or the Volley error.
 */
package com.brarilia.oauth2.model.listener;

import com.android.volley.VolleyError;

public interface RefreshTokenListener {
    public void onRefreshTokenSuccess(String refreshToken);

    public void onRefreshTokenError(VolleyError error);
}
