/*
 * Captcha callback: a token string on success, an int code on error.
 */
package com.brarilia.oauth2.model.listener;

public interface ReCaptchaListener {
    public void onCaptchaSuccess(String captchaToken);

    public void onCaptchaError(int errorCode);
}
