/*
 * Holds one shared constant, emptyValue, whose value is null rather than an empty string.
 */
package com.brarilia.qrcodescanner;

public final class ConstantsHolder {
    public final static String emptyValue = null;
}
