/*
 * Two-way hook: one method receives a token string, and the other must supply one.
 */
package com.brarilia.oauth2.model.listener;

public interface TrustedTokenListener {
    public void onTrustedTokenReceived(String refreshToken);

    public String onTrustedTokenRetrieved();
}
