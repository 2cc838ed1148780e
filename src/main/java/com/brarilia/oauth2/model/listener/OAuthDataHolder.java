/*
 * Storage contract for OAuth state: tokens, expiry and saved times, user, device and app instance
 * data, and ids such as the hardware id and FCM token. Values are strings except the two long
 * times. User and device data can only be saved here, while the saved date, FCM token and ids can
 * only be read.
 */
package com.brarilia.oauth2.model.listener;

public interface OAuthDataHolder {
    public String getAnonymousAccessToken();

    public long getExpirationDate();

    public long getSavedDate();

    public void saveRefreshToken(String token);

    public String getRefreshToken();

    public void savePermanentAnonymousAccessToken(String token);

    public String getPermanentAccessToken();

    public void savePermanentAccessToken(String token);

    public void saveExpirationDate(long date);

    public void saveUserData(String data);

    public void saveDeviceData(String data);

    public String getFcmToken();

    public String getOEuserId();

    public String getOEdeviceId();

    public String getAppInstance();

    public void saveAppInstance(String data);

    public String getHardwareId();

    public String getAppInstanceId();
}
