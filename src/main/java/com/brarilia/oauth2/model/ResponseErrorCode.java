/*
 * Holds constant error codes and has no instance members. Most are strings: some are word codes
 * and some only look numeric. One int sentinel stands for an unknown code.
 */
package com.brarilia.oauth2.model;

public final class ResponseErrorCode {
    /**
     * Cannot clash with any real HTTP or API code.
     */
    public static final int ResponseErrorUnknown = Integer.MIN_VALUE;
    /**
     * Every code from here on is a String, even the numeric-looking ones. An int status must be
     * turned into text, for example 400 into "400", before an equals check with these can match.
     */
    public static final String ReponseCodeAppInstancePending = "appInstance_already_pending";
    public static final String ResponseCodeAppInstanceAlreadyExist = "appInstance_already_exist";
    public static final String ResponseCodeEmailAlreadyExist = "21111";
    public static final String ResponseCodeInvalidPurchase = "21410";
    public static final String ResponseCodePurchaseAlreadyAssociated = "21445";
    /**
     * These compare as text, so "400" does not match "0400" or " 400"; the caller must pass the
     * exact digits.
     */
    public static final String ResponseError400 = "400";
    public static final String ResponseError401 = "401";
    public static final String ResponseError500 = "500";
    public static final String ResponseError1203 = "1203";
    public static final String ResponseError409 = "409";
    public static final String ResponseCodeRetriesExceeded = "retries_exceeded";
    public static final String ResponseCodeRequiredCaptcha = "required_captcha";
    public static final String ResponseCodeInvalidOtp = "invalid_otp";
    public static final String ResponseCodeExpiredToken = "expired_token";
    public static final String ResponseCodeExpiredOtp = "expired_otp";
    public static final String ResponseError1101 = "1101";
    public static final String ResponseCodeInvalidCredentials = "invalid_credentials";
    /**
     * Same value as ResponseCodeInvalidOtp, so a check against either constant matches the same
     * string.
     */
    public static final String MessageInvalidOtp = "invalid_otp";
    public static final String ResponseError1005 = "1005";
    public static final String ResponseError1204 = "1204";
    public static final String ResponseCodeDisabledAccount = "disabled_account";

}
